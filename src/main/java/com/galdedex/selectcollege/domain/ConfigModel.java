/*
 * Holds server configuration: prices as floats, share texts, the user protocol, rule text and a
 * hide flag. Most string getters pass their field through WzhFormatUtil.changeTextNotNull, while
 * getShareDiary returns its field as stored. isHideExpert derives a boolean from getHide(), the
 * only method here that interprets a value.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 配置信息对象
 */
public class ConfigModel implements Serializable {

    /**
     * VIP price as a float; the float getters here return the stored value unchanged, so an unset
     * price reads as 0.
     */
    private float priceVip;
    private String shareTravel;
    private String userProtocol;
    /**
     * Raw hide flag; read it through getHide() or isHideExpert(), which compare it as a string
     * code.
     */
    private String hide;
    private float vipBalance;//VIP平台服务

    public float getVipBalance() {
        return vipBalance;
    }

    public void setVipBalance(float vipBalance) {
        this.vipBalance = vipBalance;
    }

    /**
     * Stored and returned as set; no method here reads it besides its getter.
     */
    private float linBalance;//(临时)

    public float getLinBalance() {
        return linBalance;
    }

    public void setLinBalance(float linBalance) {
        this.linBalance = linBalance;
    }

    private float priceVipLine;//vip续费专家一线价格

    public float getPriceVipLine() {
        return priceVipLine;
    }

    public void setPriceVipLine(float priceVipLine) {
        this.priceVipLine = priceVipLine;
    }

    /**
     * Expert service text, read back through changeTextNotNull in getExpertService().
     */
    private String expertService;//专家服务
    public String getHide() {
        // Passes "1" as the second argument to changeTextNotNull, the value read when hide was not
        // set; isHideExpert then treats that value as hide.
        return WzhFormatUtil.changeTextNotNull(hide, "1");
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getExpertService() {
        return WzhFormatUtil.changeTextNotNull(expertService);
    }

    public void setExpertService(String expertService) {
        this.expertService = expertService;
    }

    private String shareRed;//答题分享
    private String redRule;//答题规则
    private String infoSelect;//选校分享
    private String shareExam;//考测中心分享
    private String shareArticle;//好文分享
    /**
     * Read through getShareTravelAfter(), which passes it through changeTextNotNull like
     * shareTravel.
     */
    private String shareTravelAfter;
    private float priceRec;//掐指一算价格
    private String shareLoop;//环路逼学
    private String shareReg;//注册分享
    private String shareDiary;//分享日记

    public String getShareRed() {
        return WzhFormatUtil.changeTextNotNull(shareRed);
    }

    public void setShareRed(String shareRed) {
        this.shareRed = shareRed;
    }

    public String getRedRule() {
        return WzhFormatUtil.changeTextNotNull(redRule);
    }

    public void setRedRule(String redRule) {
        this.redRule = redRule;
    }

    public String getInfoSelect() {
        return WzhFormatUtil.changeTextNotNull(infoSelect);
    }

    public void setInfoSelect(String infoSelect) {
        this.infoSelect = infoSelect;
    }

    public String getShareExam() {
        return WzhFormatUtil.changeTextNotNull(shareExam);
    }

    public void setShareExam(String shareExam) {
        this.shareExam = shareExam;
    }

    public String getUserProtocol() {
        return WzhFormatUtil.changeTextNotNull(userProtocol);
    }

    public void setUserProtocol(String userProtocol) {
        this.userProtocol = userProtocol;
    }

    public String getShareLoop() {
        return WzhFormatUtil.changeTextNotNull(shareLoop);
    }

    public void setShareLoop(String shareLoop) {
        this.shareLoop = shareLoop;
    }

    public String getShareDiary() {
        // Unlike the other share getters, this one returns the field as stored, so it is null
        // until setShareDiary is called.
        return shareDiary;
    }

    public void setShareDiary(String shareDiary) {
        this.shareDiary = shareDiary;
    }

    public String getShareArticle() {
        return WzhFormatUtil.changeTextNotNull(shareArticle);
    }

    public void setShareArticle(String shareArticle) {
        this.shareArticle = shareArticle;
    }

    public float getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(float priceVip) {
        this.priceVip = priceVip;
    }

    public String getShareTravelAfter() {
        return WzhFormatUtil.changeTextNotNull(shareTravelAfter);
    }

    public void setShareTravelAfter(String shareTravelAfter) {
        this.shareTravelAfter = shareTravelAfter;
    }

    public float getPriceRec() {
        return priceRec;
    }

    public void setPriceRec(float priceRec) {
        this.priceRec = priceRec;
    }

    public String getShareTravel() {
        return WzhFormatUtil.changeTextNotNull(shareTravel);
    }

    public void setShareTravel(String shareTravel) {
        this.shareTravel = shareTravel;
    }

    public String getShareReg() {
        return WzhFormatUtil.changeTextNotNull(shareReg);
    }

    public void setShareReg(String shareReg) {
        this.shareReg = shareReg;
    }

    /**
     * 判断是否隐藏专家
     */
    public boolean isHideExpert() {
        // Only the exact string "1" hides experts; any other value from getHide() shows them.
        return "1".equals(getHide());
    }
}
