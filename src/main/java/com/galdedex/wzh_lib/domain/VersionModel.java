/*
 * Read-only holder of a version string, a url and content text; with private fields and no
 * setters, the values can only be filled reflectively, for example by Gson.
 */
package com.galdedex.wzh_lib.domain;

import java.io.Serializable;

/**
 * 服务器上的版本信息
 */
public class VersionModel implements Serializable {
    private String version;
    private String url;
    private String content;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
