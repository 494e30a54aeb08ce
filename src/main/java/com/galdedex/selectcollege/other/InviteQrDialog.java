/*
 * Shows a dialog with a QR code made from the given string, plus an avatar, a title and a content
 * line. A long press on the code saves the bitmap to the photo album and shows a snackbar.
 * Everything is built on the first show(), so later calls reuse the first QR, avatar and texts.
 * Later calls ignore their arguments, apart from rebinding the long-press listener. mIsJoinGroup
 * only changes the name used for the saved image.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.utils.QRCodeUtil;
import com.galdedex.wzh_lib.util.WzhImgUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

/**
 * Description：邀请二维码
 */
public class InviteQrDialog {

    private Activity mActivity;
    private Dialog mDialog;
    private ImageView mIv_dialog_iq_ewm;
    /**
     * Stays null if QR generation throws, which turns the long-press save into a no-op.
     */
    private Bitmap qrBitmap;
    private LinearLayout mLl_dialog_iq_content;
    private boolean mIsJoinGroup; // 是否群加入

    public InviteQrDialog(Activity activity, boolean isJoinGroup) {
        mActivity = activity;
        mIsJoinGroup = isJoinGroup;
    }

    public void show(String qrContent, String avatar, String title, String content) {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            Window window = mDialog.getWindow();
            if (window != null) {
                // The dialog pops in with the pop_ewm_style window animation.
                window.setWindowAnimations(R.style.pop_ewm_style); // 设置浮出动画
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 80);
                window.setAttributes(lp);
            }
            final View contentView = WzhUiUtil.getContentView(mActivity, R.layout.dialog_invite_qr);
            mDialog.setContentView(contentView);
            mLl_dialog_iq_content = (LinearLayout) contentView.findViewById(R.id.ll_dialog_iq_content);
            mIv_dialog_iq_ewm = (ImageView) contentView.findViewById(R.id.iv_dialog_iq_ewm);
            WzhCircleImageView civ_dialog_iq_avatar = (WzhCircleImageView) contentView.findViewById(R.id.civ_dialog_iq_avatar);
            TextView tv_dialog_iq_title = (TextView) contentView.findViewById(R.id.tv_dialog_iq_title);
            TextView tv_dialog_iq_content = (TextView) contentView.findViewById(R.id.tv_dialog_iq_content);
            // The try block also covers the avatar and texts, so a WriterException leaves those
            // unfilled as well.
            try {
                // The QR side is the screen width minus dip2px(100), which is 20 narrower than the
                // dialog (80 inset). At 1080px and density 3, that gives a 780px code in an 840px
                // dialog.
                int width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 100);
                qrBitmap = QRCodeUtil.Create2DCode(qrContent, width, width);
                mIv_dialog_iq_ewm.setImageBitmap(qrBitmap);
                WzhUiUtil.loadImage(mActivity, avatar, civ_dialog_iq_avatar, R.mipmap.logo_share);
                tv_dialog_iq_title.setText(TextUtils.isEmpty(title) ? "" : title);
                tv_dialog_iq_content.setText(TextUtils.isEmpty(content) ? "" : content);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        mIv_dialog_iq_ewm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saving needs a generated bitmap. The saved name is a label chosen by
                // mIsJoinGroup, followed by the app name in parentheses.
                if (qrBitmap != null) {
                    WzhImgUtil.saveBitmapToAlbum(mActivity, (mIsJoinGroup ? "入群二维码" : "我的二维码") + "(" + mActivity.getResources().getString(R.string.app_name) + ")", qrBitmap);
                    Snackbar snackbar = Snackbar.make(mLl_dialog_iq_content, "二维码已保存", Snackbar.LENGTH_SHORT);
                    WzhUiUtil.showSnackBar(snackbar, mActivity.getResources().getColor(R.color.blue_text), mActivity.getResources().getColor(R.color.white), 0);
                    snackbar.show();
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        mDialog.show();
    }
}
