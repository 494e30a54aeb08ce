/*
 * Shares a ShareModel to a ShareSDK platform and runs third-party login through ShareSDK, both on
 * a new thread behind WzhWaitDialog. shareWherePlatformName starts a thread that calls
 * setShareContent, which maps the model's fields onto Platform.ShareParams by platform name and
 * calls Platform.share; the wait dialog is hidden once that call returns. threeLogin starts a
 * thread that registers a listener, authorizes and then removes the account, and hands each result
 * back through WzhUiUtil.postMainThread. The held Activity supplies the dialog and the resources
 * for the fallback app-icon image.
 */
package com.galdedex.wzh_lib.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;

public class WzhShareApp {
    /**
     * Activity used for the wait dialog and for loading the app icon when a share has no image.
     */
    private Activity mContext;

    public WzhShareApp(Activity context) {
        mContext = context;
    }

    /**
     * Builds parameters in a fixed order: platform-specific share type, then title, title link,
     * text, image, and finally the site URLs, before handing them to Platform.share. Only the
     * WeChat branch sets a share type; the others create plain parameters.
     */
    private void setShareContent(String platformName, ShareModel shareModel, final onWzhShareAppListener onWzhShareAppListener) {
        if (shareModel == null) {
            throw new IllegalArgumentException("分享的实体不能为空");
        }
        String qqAndZoneTitleUrl = shareModel.getQqAndZoneTitleUrl();
        String shareTitle = shareModel.getShareTitle();
        String qZoneAndWechatUrl = shareModel.getqZoneAndWechatUrl();
        String shareContent = shareModel.getShareContent();
        String shareImgPath = shareModel.getShareImgPath();
        System.out.println(shareModel.getqZoneAndWechatUrl());
        Platform.ShareParams shareParams;
        if (platformName.equals(QQ.NAME)) {
            shareParams = new Platform.ShareParams();

        } else if (platformName.equals(QZone.NAME)) {
            shareParams = new Platform.ShareParams();

        } else if (platformName.equals(Wechat.NAME) || platformName.equals(WechatMoments.NAME)) {
            // For WeChat and Moments the type follows what is present: a link gives a webpage
            // share, otherwise an image path gives an image share, otherwise text only. For
            // example, an empty link with path "/sdcard/a.png" picks SHARE_IMAGE.
            shareParams = new Platform.ShareParams();
            if (!TextUtils.isEmpty(qZoneAndWechatUrl)) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);

            } else {
                boolean isHasImgPath = !TextUtils.isEmpty(shareImgPath);
                if (isHasImgPath) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);

                } else {
                    shareParams.setShareType(Platform.SHARE_TEXT);
                }
            }


        } else if (platformName.equals(SinaWeibo.NAME)) {
            shareParams = new Platform.ShareParams();

        } else {
            shareParams = new Platform.ShareParams();
        }
        // A non-empty title is used both as the title and as the site name.
        if (!TextUtils.isEmpty(shareTitle)) {
            if (platformName.equals(WechatMoments.NAME)) {
            }
            shareParams.setTitle(shareTitle);
            shareParams.setSite(shareTitle);
        }
        if (!TextUtils.isEmpty(qqAndZoneTitleUrl)) {
            shareParams.setTitleUrl(qqAndZoneTitleUrl);
        }

        if (!TextUtils.isEmpty(shareContent)) {
            if (platformName.equals(SinaWeibo.NAME) && !TextUtils.isEmpty(qZoneAndWechatUrl)) {
                shareParams.setText(shareContent + qZoneAndWechatUrl);

            } else {
                shareParams.setText(shareContent);
            }
        }
        boolean isHasImgPath = !TextUtils.isEmpty(shareImgPath);
        if (isHasImgPath) {
            // 网络图片用地址，本地图片用路径
            if (shareImgPath.contains("http://") || shareImgPath.contains("https://")) {
                shareParams.setImageUrl(shareImgPath);

            } else {
                shareParams.setImagePath(shareImgPath);
            }

        } else {
            // With no image path, the app icon is decoded to a Bitmap and
            // WzhImgUtil.getAppIconPath returns a file path for it, so the share is given an image
            // path even when the model has none.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), WzhSystemUtil.getAppIcon(mContext));
            String appIconPath = WzhImgUtil.getAppIconPath(mContext, bitmap);
            System.out.println("appIconPath:" + appIconPath);
            shareParams.setImagePath(appIconPath);
        }
        // The same link is sent as both site URL and URL.
        if (!TextUtils.isEmpty(qZoneAndWechatUrl)) {
            shareParams.setSiteUrl(qZoneAndWechatUrl);
            shareParams.setUrl(qZoneAndWechatUrl);
        }

        final Platform platform = ShareSDK.getPlatform(platformName);
        // Only onComplete reaches the caller's listener; onError shows a failure toast and
        // onCancel does nothing, so the caller gets no callback for those outcomes.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                WzhUiUtil.showToast("已分享");
                if (onWzhShareAppListener != null) {
                    onWzhShareAppListener.onShareSuccess();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                System.out.println("throwable:" + throwable);
                WzhUiUtil.showToast("分享失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(shareParams);

    }

    /**
     * Checks the model on the calling thread, so a null model throws before the wait dialog
     * appears; the share is built and sent on a new thread, and the dialog is hidden after
     * setShareContent returns. A null listener is allowed.
     */
    public void shareWherePlatformName(final String platformName, final ShareModel shareModel, final onWzhShareAppListener onWzhShareAppListener) {
        if (shareModel == null) {
            throw new IllegalArgumentException("分享的实体不能为空");
        }
        WzhWaitDialog.showDialog(mContext);
        new Thread() {
            @Override
            public void run() {
                setShareContent(platformName, shareModel, onWzhShareAppListener);
                WzhWaitDialog.hideDialog();
            }
        }.start();
    }


    /**
     * 三方登陆
     */
    public void threeLogin(final String platformName, final onWzhThreeLoginListener onWzhThreeLoginListener) {
        WzhWaitDialog.showDialog(mContext);

        new Thread() {
            @Override
            public void run() {
                final Platform platform = ShareSDK.getPlatform(platformName);
                // Each callback hides the wait dialog first, then posts the caller's listener call
                // through WzhUiUtil.postMainThread; a null listener is skipped.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(final Platform platform, final int i, final HashMap<String, Object> hashMap) {
                        WzhWaitDialog.hideDialog();
                        WzhUiUtil.postMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onWzhThreeLoginListener != null) {
                                    onWzhThreeLoginListener.onThreeLoginComplete(platform, hashMap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Platform platform, final int i, final Throwable throwable) {
                        WzhWaitDialog.hideDialog();
                        WzhUiUtil.postMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onWzhThreeLoginListener != null) {
                                    onWzhThreeLoginListener.onThreeLoginError(platform, i, throwable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(final Platform platform, final int i) {
                        WzhWaitDialog.hideDialog();
                        WzhUiUtil.postMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onWzhThreeLoginListener != null) {
                                    onWzhThreeLoginListener.onThreeLoginCancel(platform, i);
                                }
                            }
                        });

                    }
                });
                // authorize is called before removeAccount(true) on the same platform object, both
                // on this background thread.
                platform.authorize();
                platform.removeAccount(true);
            }
        }.start();
    }


    // 分享成功的回调
    public interface onWzhShareAppListener {
        void onShareSuccess();
    }


    /**
     * Receives the outcome of threeLogin, delivered through WzhUiUtil.postMainThread; the Platform
     * and HashMap are those given to the ShareSDK listener.
     */
    public interface onWzhThreeLoginListener {
        //三方登陆完成
        void onThreeLoginComplete(Platform platform, HashMap<String, Object> hashMap);

        //三方登陆错误
        void onThreeLoginError(Platform platform, int i, Throwable throwable);

        //三方登陆取消
        void onThreeLoginCancel(Platform platform, int i);
    }
}
