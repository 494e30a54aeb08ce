/*
 * Carries one carousel image and its link; both getters hand the raw field to
 * WzhFormatUtil.changeTextNotNull before returning it.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 首页轮播图:图片及点击打开的链接
 */
public class ArticleImgModel implements Serializable {

    private String img;
    private String url;

    public String getImg() {
        return WzhFormatUtil.changeTextNotNull(img);
    }

    public String getUrl() {
        return WzhFormatUtil.changeTextNotNull(url);
    }
}
