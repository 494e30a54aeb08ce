/*
 * Holds the text, links and image location for one share, filled through setters and read by
 * WzhShareApp when it builds platform share parameters. Four of the getters pass their field
 * through WzhFormatUtil.changeTextNotNull before returning it; the image path getter does not.
 */
package com.galdedex.wzh_lib.share;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class ShareModel implements Serializable {

    private String shareTitle; // share标题

    /**
     * Sent as the title link whenever it is non-empty, whatever the platform.
     */
    private String qqAndZoneTitleUrl;//qq和qq空间的标题链接
    private String shareContent;
    private String shareImgPath;

    private String qZoneAndWechatUrl; // qq空间和微信的链接地址


    public String getShareTitle() {
        return WzhFormatUtil.changeTextNotNull(shareTitle);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getQqAndZoneTitleUrl() {
        return WzhFormatUtil.changeTextNotNull(qqAndZoneTitleUrl);
    }

    public void setQqAndZoneTitleUrl(String qqAndZoneTitleUrl) {
        this.qqAndZoneTitleUrl = qqAndZoneTitleUrl;
    }

    /**
     * 分享内容
     */
    public String getShareContent() {
        return WzhFormatUtil.changeTextNotNull(shareContent);
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * 获取分享图片路径
     */
    public String getShareImgPath() {
        // Returned as stored, without changeTextNotNull, so it may be null; WzhShareApp treats
        // null or empty as no image and falls back to the app icon.
        return shareImgPath;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }

    public String getqZoneAndWechatUrl() {
        return WzhFormatUtil.changeTextNotNull(qZoneAndWechatUrl);
    }

    public void setqZoneAndWechatUrl(String qZoneAndWechatUrl) {
        this.qZoneAndWechatUrl = qZoneAndWechatUrl;
    }
}
