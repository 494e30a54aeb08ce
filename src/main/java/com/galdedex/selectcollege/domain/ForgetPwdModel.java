/*
 * Carries a phone number, a verification code and an isSetting flag for the forgot-password and
 * registration flows; the string getters pass their fields through changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 忘记密码、注册用的 - 对象
 */

public class ForgetPwdModel implements Serializable{

    private String phone;
    private String code;
    /**
     * Plain flag with no logic here; it changes only through setSetting.
     */
    private boolean isSetting;

    public boolean isSetting() {
        return isSetting;
    }

    public void setSetting(boolean setting) {
        isSetting = setting;
    }

    public String getPhone() {
        return WzhFormatUtil.changeTextNotNull(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return WzhFormatUtil.changeTextNotNull(code);
    }

    public void setCode(String code) {
        this.code = code;
    }
}
