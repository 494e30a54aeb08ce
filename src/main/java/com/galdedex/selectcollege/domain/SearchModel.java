/*
 * Holds a single search history entry as raw content text, stored and returned without any
 * formatting.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 搜索记录
 */
public class SearchModel implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
