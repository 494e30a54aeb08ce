/*
 * Describes one shared story entry with author name, avatar, title, content and cover. Every text
 * getter passes its field through WzhFormatUtil.changeTextNotNull, and the type code is reduced to
 * a single video flag.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 学长说/状元说
 */
public class SaidModel implements Serializable {

    private String name;
    private String avatar;
    private String title;
    private String content;
    private String face;//封面
    private String type;//1-图文 2-视频

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public String getAvatar() {
        return WzhFormatUtil.changeTextNotNull(avatar);
    }

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public String getFace() {
        return WzhFormatUtil.changeTextNotNull(face);
    }

    public boolean isVideoType() {
        // Only the exact string "2" counts as video. "1", null or any other value reads as not
        // video, and calling equals on the literal avoids dereferencing a null type.
        return "2".equals(type);
    }
}
