/*
 * Thin static helpers around Context: starting activities with extras, opening the browser, dialer
 * and package installer, hashing a password, and setting badge counts, rotations and one-shot size
 * callbacks on views. The intent-launching methods add FLAG_ACTIVITY_NEW_TASK when the context may
 * not be an activity, because a non-activity context can only start activities in a new task.
 * getResources reads from the application context held by WzhLibMainApp, so that context must be
 * set up before it is called.
 */
package com.galdedex.wzh_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.wzh_lib.WzhLibMainApp;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用相关的工具
 */
public class WzhAppUtil {

    public static void startActivity(Context context, Class<?> clazz) {
        // All extra arrays are null, so the intent carries no extras.
        startActivity(context, clazz, null, null, null, null);
    }

    /**
     * 跳转页面，keys/values 为基本类型或字符串，serializableKeys/serializableValues 为对象
     */
    public static void startActivity(Context context, Class<?> clazz, String[] keys, Object[] values,
                                     String[] serializableKeys, Serializable[] serializableValues) {
        Intent intent = new Intent(context, clazz);
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                // values must be at least as long as keys. Boxed primitives and strings are
                // Serializable, so the cast succeeds for them; any other value that is not
                // Serializable throws ClassCastException.
                intent.putExtra(keys[i], (Serializable) values[i]);
            }
        }
        if (serializableKeys != null) {
            for (int i = 0; i < serializableKeys.length; i++) {
                intent.putExtra(serializableKeys[i], serializableValues[i]);
            }
        }
        // A context that is not an activity, such as the application or a service, has no task to
        // join, so the new task flag is needed for the start to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Resources getResources() {
        return WzhLibMainApp.getContext().getResources();
    }

    public static String getTextTrimContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 密码的 SHA-1 (十六进制小写)，服务器保存的就是这个值
     */
    public static String getShaPwd(String pwd) {
        try {
            // SHA-1 yields 20 bytes and the loop turns each into two lowercase hex digits, so the
            // result is always 40 characters. UTF-8 makes the hash independent of the device
            // charset. NoSuchAlgorithmException is wrapped as unchecked.
            byte[] bytes = MessageDigest.getInstance("SHA-1").digest(pwd.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // For a byte argument %02x prints the unsigned value, so the byte -1 becomes "ff"
                // with no sign.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 角标数量：0 隐藏，超过 99 显示 99+
     */
    public static void setNotifyNum(TextView textView, int num) {
        // Zero or negative counts hide the view but still set its text; for example, 0 gives GONE
        // with text "0".
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        setNotifyNum2(textView, num);
    }

    /**
     * 只设置数量文字，显示与否由调用者决定
     */
    public static void setNotifyNum2(TextView textView, int num) {
        // 100 becomes "99+", while 99 stays "99".
        textView.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /**
     * View 布局完成后回调它的宽高
     */
    public static void getViewWidthHeight(final View view, final IMeasuredViewListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the callback fire only once, on the first
                // layout pass after registration, when getWidth and getHeight hold laid-out
                // values.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listener.onMeasureWH(view.getWidth(), view.getHeight());
            }
        });
    }

    public static void startRotate180(ImageView imageView) {
        // The rotation is absolute, so calling this twice leaves the view at 180 degrees;
        // endRotate180 animates it back to 0.
        imageView.animate().rotation(180).setDuration(200).start();
    }

    public static void endRotate180(ImageView imageView) {
        imageView.animate().rotation(0).setDuration(200).start();
    }

    public static void goToBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "http://" + url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_CALL dials at once and needs the CALL_PHONE permission granted at runtime.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 安装下载的 apk (7.0 起经 FileProvider: 包名 + ".fileprovider")
     */
    public static void installApk(Activity activity, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
