/*
 * Validates login form fields. Each check shows a toast for the first rule that fails and returns
 * true on error, or false when the input passes, so callers stop on true.
 */
package com.galdedex.wzh_lib.util;

import android.text.TextUtils;

/**
 * 输入检查：不合格时提示并返回 true
 */
public class WzhCheckUtil {

    public static boolean phoneError(String phone) {
        if (TextUtils.isEmpty(phone)) {
            WzhUiUtil.showToast("请输入手机号");
            return true;
        }
        // Needs exactly eleven digits with nothing else; "13800138000" passes, while "1380013800"
        // and "+8613800138000" fail.
        if (!phone.matches("\\d{11}")) {
            WzhUiUtil.showToast("请输入正确的手机号");
            return true;
        }
        return false;
    }

    public static boolean pwdError(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            WzhUiUtil.showToast("请输入密码");
            return true;
        }
        // Only the length is checked, so six spaces pass.
        if (pwd.length() < 6) {
            WzhUiUtil.showToast("密码不能少于6位");
            return true;
        }
        return false;
    }

    public static boolean codeError(String code) {
        if (TextUtils.isEmpty(code)) {
            WzhUiUtil.showToast("请输入验证码");
            return true;
        }
        return false;
    }
}
