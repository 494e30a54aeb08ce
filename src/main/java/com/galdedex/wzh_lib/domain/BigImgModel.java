/*
 * Serializable holder of a list of image addresses and the index to show first; the position is
 * stored as given and not checked against the list.
 */
package com.galdedex.wzh_lib.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 查看大图：图片列表和当前位置
 */
public class BigImgModel implements Serializable {
    private List<String> imgList;
    private int position;

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
