/*
 * Models an article as received, plus two display flags kept only on the client. Text getters
 * route each field through WzhFormatUtil.changeTextNotNull, while the counts and the
 * collect/praise flags have setters so callers can change them in place on an existing instance.
 * The raw createDate has no getter of its own; it is only read back through one of two formatting
 * helpers.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 文章(好文、院校新闻)
 */
public class ArticleModel implements Serializable {

    private String id;
    private String title;
    private String face;//封面
    private String content;//html
    private String schoolName;
    private String createDate;
    private int readNum;
    private int praiseNum;
    private int commentNum;
    private String isCollect;//1-已收藏
    private String isPraise;//1-已点赞

    /* 本地使用 */
    private boolean isFirst;
    private boolean isShow;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return WzhFormatUtil.changeTextNotNull(title);
    }

    public String getFace() {
        return WzhFormatUtil.changeTextNotNull(face);
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public String getSchoolName() {
        return WzhFormatUtil.changeTextNotNull(schoolName);
    }

    /**
     * Both this and getFormtDate format the same raw createDate, through
     * WzhTimeUtil.getPublishTime here and WzhTimeUtil.subYearMonthDay there.
     */
    public String getCreateDate() {
        return WzhTimeUtil.getPublishTime(createDate);
    }

    /**
     * 年月日
     */
    public String getFormtDate() {
        return WzhTimeUtil.subYearMonthDay(createDate);
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * isCollect and getIsCollectBoolean give the same answer: true only when the stored flag is
     * exactly "1", so null or "0" read as not collected.
     */
    public boolean isCollect() {
        return "1".equals(isCollect);
    }

    public boolean getIsCollectBoolean() {
        return isCollect();
    }

    /**
     * Same rule as isCollect: only "1" counts as praised, and getIsPraiseBoolean just forwards
     * here.
     */
    public boolean isPraise() {
        return "1".equals(isPraise);
    }

    public boolean getIsPraiseBoolean() {
        return isPraise();
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
