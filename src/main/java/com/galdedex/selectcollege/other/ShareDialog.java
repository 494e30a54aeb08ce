/*
 * Shows a bottom dialog that shares one ShareModel to WeChat, WeChat Moments, QQ or Sina Weibo
 * through WzhShareApp. The dialog is inflated on the first showShareDialog call and reused after
 * that. Each icon goes through onClick to share, which starts the share with the matching ShareSDK
 * platform name and closes the dialog at once. A successful share is passed on to the optional
 * listener given at construction.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.share.WzhShareApp;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * 分享 dialog
 */
public class ShareDialog implements View.OnClickListener {
    private Activity mActivity;
    private WzhShareApp mWzhShareApp;
    private Dialog mShareDialog;
    private ShareModel mShareModel;
    private Bitmap mBitmap;

    /**
     * May be null; share checks for null before calling it.
     */
    private OnShareSuccessListener mOnShareSuccessListener;

    public ShareDialog(Activity activity, ShareModel shareModel) {
        // Convenience form with no success listener.
        this(activity, shareModel, null);
    }

    public ShareDialog(Activity activity, ShareModel shareModel, OnShareSuccessListener onShareSuccessListener) {
        this.mActivity = activity;
        this.mShareModel = shareModel;
        this.mWzhShareApp = new WzhShareApp(activity);
        this.mOnShareSuccessListener = onShareSuccessListener;
    }


    public void showShareDialog() {
        // Window setup and click wiring happen only on the first call; later calls just show the
        // same dialog.
        if (mShareDialog == null) {
            mShareDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View view = WzhUiUtil.getContentView(mActivity, R.layout.dialog_share);
            mShareDialog.setContentView(view);

            Window window = mShareDialog.getWindow();
            // Slides in from the bottom and spans the full screen width.
            window.setWindowAnimations(R.style.pop_translate_up);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WzhUiUtil.getScreenWidth();
            window.setAttributes(lp);

            ImageView iv_dialog_wechat = (ImageView) view.findViewById(R.id.iv_dialog_wechat);
            ImageView iv_dialog_friend = (ImageView) view.findViewById(R.id.iv_dialog_friend);
            ImageView iv_dialog_qq = (ImageView) view.findViewById(R.id.iv_dialog_qq);
            ImageView iv_dialog_weibo = (ImageView) view.findViewById(R.id.iv_dialog_weibo);

            iv_dialog_wechat.setOnClickListener(this);
            iv_dialog_friend.setOnClickListener(this);
            iv_dialog_qq.setOnClickListener(this);
            iv_dialog_weibo.setOnClickListener(this);
        }
        mShareDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_dialog_friend:
                share(WechatMoments.NAME, mOnShareSuccessListener);
                break;
            case R.id.iv_dialog_qq:
                share(QQ.NAME, mOnShareSuccessListener);
                break;
            case R.id.iv_dialog_wechat:
                share(Wechat.NAME, mOnShareSuccessListener);
                break;
            case R.id.iv_dialog_weibo:
                share(SinaWeibo.NAME, mOnShareSuccessListener);
                break;
        }
    }

    private void share(String platformName, final OnShareSuccessListener onShareSuccessListener) {
        // The success callback can come after the dialog has closed, because the dismiss below
        // does not wait for the share result.
        mWzhShareApp.shareWherePlatformName(platformName, mShareModel, new WzhShareApp.onWzhShareAppListener() {
            @Override
            public void onShareSuccess() {
                if(onShareSuccessListener!=null) {
                    onShareSuccessListener.onShareSuccess();
                }
            }
        });
        // Only clicks on the dialog's own icons reach this method, so the dialog already exists
        // when it is dismissed here.
        mShareDialog.dismiss();
    }

    /**
     * 要分享的图片 (分享时用的是 ShareModel 里它已保存的路径)
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public interface OnShareSuccessListener{
        void onShareSuccess();
    }
}
