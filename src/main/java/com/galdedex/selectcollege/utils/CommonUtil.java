/*
 * Gathers app-wide helpers that share only static state. They add the current user's id and token
 * to request parameters, and persist the expert flag and last login credentials through WzhSpUtil.
 * They also send an SMS code and run the button countdown, pass a UserModel between screens, and
 * open image, date and year choices. sendCode reads the flag stored by saveExpertType to choose
 * its endpoint; with nothing stored it defaults to the non-expert one. The public mutable fields
 * sIsOnLine and sExpertOrderModel are visible to any caller.
 */
package com.galdedex.selectcollege.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.main.BigImgActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.wzh_lib.domain.BigImgModel;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhCheckUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共方法
 */
public class CommonUtil {

    /* 是否是线上:false-线下 (登录页的开关)*/
    public static boolean sIsOnLine = true;

    /* 当前咨询的订单,聊天页使用*/
    public static ExpertOrderModel sExpertOrderModel;

    /* 验证码倒计时秒数*/
    private static final int CODE_SECONDS = 60;

    /**
     * 请求参数中加入当前用户id和token(未登录时userId为空,请求时不发送)
     */
    public static void putUserIdWithToken(Map<String, String> map) {
        // userId falls back to an empty string when MainApp has no user model; entries already in
        // map under these keys are overwritten.
        UserModel userModel = MainApp.getUserModel();
        map.put("userId", userModel == null ? "" : userModel.getId());
        map.put("token", MainApp.getToken());
    }

    /**
     * 保存是否是专家
     */
    public static void saveExpertType(boolean isExpertType) {
        // Stored under the key expertType, which isExpertType and removeExpertType also use.
        WzhSpUtil.putSp("expertType", isExpertType);
    }

    public static boolean isExpertType() {
        // Returns false when nothing has been saved, or after removeExpertType.
        return WzhSpUtil.getSp().getBoolean("expertType", false);
    }

    public static void removeExpertType() {
        WzhSpUtil.removeSp("expertType");
    }

    /**
     * 保存上次登录的账号和密码,登录页下次显示
     */
    public static void savePhoneAndPwd(boolean isExpert, String phone, String pwd) {
        // Expert and normal logins keep separate key pairs, so saving one does not overwrite the
        // other.
        WzhSpUtil.putSp(isExpert ? "expertPhone" : "phone", phone);
        WzhSpUtil.putSp(isExpert ? "expertPwd" : "password", pwd);
    }

    /**
     * 发送验证码,成功后按钮倒计时
     *
     * @param type 1-注册 2-找回密码 3-支付密码 4-登录
     */
    public static void sendCode(Activity activity, final TextView tvCode, String phone, String type) {
        // An invalid phone number ends the call before the button is disabled or any request is
        // sent.
        if (WzhCheckUtil.phoneError(phone)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        // The button stays disabled until the countdown finishes or the request fails, which
        // blocks repeated sends meanwhile.
        tvCode.setEnabled(false);
        WzhWaitDialog.showDialog(activity);
        // The endpoint depends on the stored expert flag, not on a parameter.
        WzhOkHttpManager.getInstance().wzhPost(isExpertType() ?
                        "https://www.campus-app.example:8080/api/loginApiController/sendSMSExpert" :
                        "https://www.campus-app.example:8080/api/loginApiController/sendSMSUser", map,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        WzhUiUtil.showToast("验证码已发送");
                        // On success the countdown takes over re-enabling the button.
                        countDown(tvCode);
                    }

                    @Override
                    public void onError() {
                        WzhWaitDialog.hideDialog();
                        // On failure the button is enabled at once so the user can retry.
                        tvCode.setEnabled(true);
                    }
                });
    }

    private static void countDown(final TextView tvCode) {
        // The current label is saved so that onFinish can put it back.
        final CharSequence text = tvCode.getText();
        // Runs for 60 000 ms in total and ticks every 1000 ms.
        new CountDownTimer(CODE_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 59 400 ms left, (59400 + 999) / 1000 = 60 shows
                // "60s", and with 1 ms left it shows "1s", so the label never reads 0s before
                // onFinish.
                tvCode.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvCode.setText(text);
                tvCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * 带着用户跳转,目标页用getUserModel取出
     */
    public static void goToActivityWithUserModel(Context context, UserModel userModel, Class<?> cls) {
        // Passes userModel as a Serializable extra under the key userModel; getUserModel reads it
        // back with the same key.
        WzhAppUtil.startActivity(context, cls, null, null,
                new String[]{"userModel"}, new Serializable[]{userModel});
    }

    public static UserModel getUserModel(Intent intent) {
        // Returns null when the intent carries no userModel extra.
        return (UserModel) intent.getSerializableExtra("userModel");
    }

    /**
     * 加载头像,没有时显示默认头像
     */
    public static void loadAvatarImage(Context context, String url, WzhCircleImageView imageView) {
        WzhUiUtil.loadImage(context, url, imageView, R.mipmap.pic_head_sculpture);
    }

    /**
     * 今年及之前4年,从近到远
     */
    public static List<String> get5Year() {
        // If the current year is Y, the list holds Y, Y-1, Y-2, Y-3 and Y-4 as strings.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            years.add(String.valueOf(year - i));
        }
        return years;
    }

    /**
     * 查看大图,从第position张开始
     */
    public static void goToBigImg(BaseActivity activity, int position, List<String> imgs) {
        BigImgModel bigImgModel = new BigImgModel();
        // position is the index in imgs of the first image shown.
        bigImgModel.setPosition(position);
        bigImgModel.setImgList(imgs);
        BigImgActivity.start(activity, bigImgModel);
    }

    public static void goToBigImg(BaseActivity activity, String img) {
        // Wraps the single image in a one-element list and opens it at index 0.
        List<String> imgs = new ArrayList<>();
        imgs.add(img);
        goToBigImg(activity, 0, imgs);
    }

    /**
     * 选择年月日
     */
    public static void showYearMonthDayDialog(FragmentActivity activity, OnDateSetListener listener) {
        // Uses the builder's defaults for everything except the callback; the dialog is shown as a
        // fragment tagged yearMonthDay.
        new TimePickerDialog.Builder().setCallBack(listener).build()
                .show(activity.getSupportFragmentManager(), "yearMonthDay");
    }
}
