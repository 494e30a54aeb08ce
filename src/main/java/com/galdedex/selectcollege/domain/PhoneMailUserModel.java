/*
 * Serializable contact-style entry with a name, phone, photo id, send flag and optional UserModel,
 * sorted by the pinyin of its name. The pinyin field is recomputed from mailName on every read, so
 * a value given to setMailNamePinYin is overwritten and ordering always follows the current name.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.util.WzhPinyinUtil;

import java.io.Serializable;

public class PhoneMailUserModel implements Serializable,Comparable<PhoneMailUserModel>{

    private int index;
    private String mailName, mailNamePinYin, photoId,phone;
    private boolean isSend;
    private UserModel user;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Converts the name through WzhPinyinUtil and lowercases any non-empty result, so letter case
     * does not affect ordering. An empty or null result is returned unchanged.
     */
    public String getMailNamePinYin() {
        mailNamePinYin = WzhPinyinUtil.getPinYin(getMailName());
        if (!TextUtils.isEmpty(mailNamePinYin)) {
            mailNamePinYin = mailNamePinYin.toLowerCase();
        }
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
        return mailName;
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
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Lexicographic String comparison. A null pinyin on this entry, or on the other entry, throws
     * NullPointerException.
     */
    @Override
    public int compareTo(PhoneMailUserModel o) {
        return getMailNamePinYin().compareTo(o.getMailNamePinYin());
    }
}
