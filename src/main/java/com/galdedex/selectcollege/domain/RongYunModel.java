/*
 * Holds a rongyunToken string and a userId string with plain getters and setters. Both are
 * returned exactly as stored, with no defaulting.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

public class RongYunModel implements Serializable {
    private String rongyunToken;
    private String userId;

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
