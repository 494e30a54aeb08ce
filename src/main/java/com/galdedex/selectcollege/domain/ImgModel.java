/*
 * Holds one image url, returned as stored without any null replacement.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 图片
 */
public class ImgModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
