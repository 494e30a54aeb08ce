/*
 * Shows a dialog that previews a shared image, can save an image to the device album, and shares
 * the ShareModel to four platforms through WzhShareApp. It is built on the first show and reused,
 * so the preview shows the ShareModel's image path as it was at that moment. The path used for
 * saving is separate from the preview path and is supplied through getJobImgPath before the save
 * button is tapped. Share taps close the dialog right away and the share result is not passed on.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.share.WzhShareApp;
import com.galdedex.wzh_lib.util.AlbumNotifyHelper;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.File;

public class ShareJobTestDialog implements View.OnClickListener {
    private Activity mActivity;
    private ShareModel mShareModel;
    private String mImgPath;//用于 保存
    private WzhShareApp mWzhShareApp;
    private Dialog mShareDialog;


    public ShareJobTestDialog(Activity activity, ShareModel shareModel) {
        this.mActivity = activity;
        this.mShareModel = shareModel;
        this.mWzhShareApp = new WzhShareApp(activity);
    }


    /**
     * Stores the path that savePhoto inserts into the media store; without it, a save tap only
     * shows the failure toast.
     */
    public void getJobImgPath(String imgPath) {
        mImgPath = imgPath;
    }


    public void show() {
        // The preview, its sizing and all click wiring are set up only on this first build.
        if (mShareDialog == null) {
            mShareDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View view = WzhUiUtil.getContentView(mActivity, R.layout.dialog_share_job_test);
            mShareDialog.setContentView(view);

            Window window = mShareDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth();
                window.setAttributes(lp);
            }


            //图片
            ImageView iv_dialog_sjt = (ImageView) view.findViewById(R.id.iv_dialog_sjt);
            String shareImgPath = mShareModel.getShareImgPath();
            // A null or empty share path leaves the preview with no image loaded.
            if (!TextUtils.isEmpty(shareImgPath)) {
                File file = new File(shareImgPath);
                WzhUiUtil.loadImage(mActivity, file,
                        iv_dialog_sjt, R.drawable.default_bg);
            }
            ViewGroup.LayoutParams picLp = iv_dialog_sjt.getLayoutParams();
            // Preview size example: on a 1080x1920 screen the image is 1080px minus 50dp wide and
            // 1280px high, which is two thirds of the height.
            picLp.width = WzhUiUtil.getScreenWidth() -  WzhUiUtil.dip2px(mActivity, 50);
            picLp.height = WzhUiUtil.getScreenHeight() * 2 / 3;
            iv_dialog_sjt.setLayoutParams(picLp);

            //保存图片
            TextView tv_dialog_sjt_save = (TextView) view.findViewById(R.id.tv_dialog_sjt_save);
            //分享
            ImageView iv_dialog_wechat = (ImageView) view.findViewById(R.id.iv_dialog_wechat);
            ImageView iv_dialog_friend = (ImageView) view.findViewById(R.id.iv_dialog_friend);
            ImageView iv_dialog_qq = (ImageView) view.findViewById(R.id.iv_dialog_qq);
            ImageView iv_dialog_weibo = (ImageView) view.findViewById(R.id.iv_dialog_weibo);

            tv_dialog_sjt_save.setOnClickListener(this);
            iv_dialog_wechat.setOnClickListener(this);
            iv_dialog_friend.setOnClickListener(this);
            iv_dialog_qq.setOnClickListener(this);
            iv_dialog_weibo.setOnClickListener(this);
        }
        mShareDialog.show();
    }


    @Override
    public void onClick(View v) {
        // The save text goes to savePhoto and the four icons go to share; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_dialog_friend:
                share(WechatMoments.NAME);
                break;
            case R.id.iv_dialog_qq:
                share(QQ.NAME);
                break;
            case R.id.iv_dialog_wechat:
                share(Wechat.NAME);
                break;
            case R.id.iv_dialog_weibo:
                share(SinaWeibo.NAME);
                break;
            case R.id.tv_dialog_sjt_save:
                savePhoto();
                break;
        }
    }

    private void savePhoto() {
        if (TextUtils.isEmpty(mImgPath)) {
            WzhUiUtil.showToast("图片无法保存");
        } else { //可使用
            // Passes the current time as the media store timestamp, and the success toast follows
            // whenever the path is non-empty.
            AlbumNotifyHelper.insertImageToMediaStore(mActivity, mImgPath, System.currentTimeMillis());
            WzhUiUtil.showToast("图片已保存到相册");
        }
    }

    //分享
    private void share(String platformName) {
        // The empty callback means a successful share is not reported to any caller.
        mWzhShareApp.shareWherePlatformName(platformName, mShareModel, new WzhShareApp.onWzhShareAppListener() {
            @Override
            public void onShareSuccess() {
            }
        });
        // Closes the dialog right after the share starts, not when it finishes.
        mShareDialog.dismiss();
    }

}
