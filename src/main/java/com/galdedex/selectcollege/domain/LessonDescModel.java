/*
 * Holds a course introduction and returns it through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 课程介绍
 */
public class LessonDescModel implements Serializable {

    private String intro;

    public String getIntro() {
        return WzhFormatUtil.changeTextNotNull(intro);
    }
}
