/*
 * Pairs an address-book contact with an optional matching app user for an invite-or-add list. A
 * contact counts as an app user only when user is non-null. That check switches the name, avatar,
 * id and phone getters and the button text. Contacts sort by the pinyin of their name through
 * compareTo.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhPinyinUtil;

import java.io.Serializable;

public class PhoneContactModel implements Serializable, Comparable<PhoneContactModel> {
    private UserModel user;
    /**
     * 联系人
     */
    private String mailName;
    /**
     * 联系人名字的拼音
     */
    private String mailNamePinYin;
    /**
     * 通讯录中的手机号
     */
    private String phone;
    /**
     * 头像路径
     */
    private String photoId;
    /**
     * 判断是否是好友
     * 1是
     */
    private String isFan;

    private int index;
    private boolean isSend;

    public String getIsFan() {
        return WzhFormatUtil.changeTextNotNull(isFan);
    }

    public void setIsFan(String isFan) {
        this.isFan = isFan;
    }
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMailNamePinYin() {
        // The pinyin is recomputed from the name on every call and overwrites the field, so a
        // value given to setMailNamePinYin is replaced on the next read.
        mailNamePinYin = WzhPinyinUtil.getPinYin(getMailName());
        return mailNamePinYin;
    }

    public void setMailNamePinYin(String mailNamePinYin) {
        this.mailNamePinYin = mailNamePinYin;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public String getMailName() {
        return WzhFormatUtil.changeTextNotNull(mailName);
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhone() {
        return WzhFormatUtil.changeTextNotNull(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int compareTo(PhoneContactModel o) {
        // Each comparison converts both names again, so sorting n contacts repeats the pinyin
        // conversion on the order of n log n times. Names with equal pinyin compare as equal.
        return getMailNamePinYin().compareTo(o.getMailNamePinYin());
    }

    public String getUserName() {
        return user != null ? "选大学:" + user.getName() : "暂未成为选大学用户";
    }

    public String getUserAvatar() {
        return user != null ? user.getAvatar() : "";
    }

    public String getUserId() {
        return user != null ? user.getId() : "";
    }

    public String getUserPhone() {
        // Falls back to the address-book phone when no app user matched.
        return user != null ? user.getPhone() : getPhone();
    }

    public boolean isCollegeUser() {
        return user != null;
    }

    /**
     * 获取button的实时文字
     */
    public String getSendName() {
        // isSend is checked first, so a sent row shows 已发送 even for an app user. Otherwise app
        // users get 添加 and everyone else gets 邀请.
        return isSend ? "已发送" : isCollegeUser() ? "添加" : "邀请";
    }

    /**
     * 是否已经添加好友
     */
    public boolean isFriend() {
        // Only the exact string "1" counts as a friend.
        return "1".equals(getIsFan());
    }
}
