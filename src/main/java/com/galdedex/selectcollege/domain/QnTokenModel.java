/*
 * Carries two strings, img and video. Their getters pass them through
 * WzhFormatUtil.changeTextNotNull, while the setters store values as given.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class QnTokenModel implements Serializable {
    private String img;
    private String video;

    public String getImg() {
        return WzhFormatUtil.changeTextNotNull(img);
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return WzhFormatUtil.changeTextNotNull(video);
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
