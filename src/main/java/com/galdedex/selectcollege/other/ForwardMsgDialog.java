/*
 * Shows a confirmation dialog before forwarding a message, with a header, optional text, an
 * optional image, and cancel and send buttons. The first show() builds the views and caches them.
 * Every call refills all the content and rebinds both buttons, so nothing carries over between
 * calls. Cancel only closes the dialog. Send closes it and then calls onSendContent.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * Description：转发消息
 */
public class ForwardMsgDialog {

    private Activity mActivity;
    private Dialog mDialog;
    private ImageView mIv_dialog_fm_img;
    private TextView mTv_dialog_fm_content;
    private TextView mTv_dialog_fm_cancel;
    private TextView mTv_dialog_fm_send;
    private TextView mTv_dialog_fm_name;

    public ForwardMsgDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(final String title, final String content, final String img, final OnSendContentListener onSendContentListener) {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            final View contentView = WzhUiUtil.getContentView(mActivity, R.layout.dialog_forward_msg);
            mIv_dialog_fm_img = (ImageView) contentView.findViewById(R.id.iv_dialog_fm_img);
            mTv_dialog_fm_content = (TextView) contentView.findViewById(R.id.tv_dialog_fm_content);
            mTv_dialog_fm_cancel = (TextView) contentView.findViewById(R.id.tv_dialog_fm_cancel);
            mTv_dialog_fm_send = (TextView) contentView.findViewById(R.id.tv_dialog_fm_send);
            mTv_dialog_fm_name = (TextView) contentView.findViewById(R.id.tv_dialog_fm_name);
            // The width is the screen width minus dip2px(80); the height is left to the layout.
            mDialog.setContentView(contentView);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 80);
            window.setAttributes(lp);
        }
        // With an empty title, the header is the plain send label. Otherwise a space and the title
        // are added after it.
        mTv_dialog_fm_name.setText(TextUtils.isEmpty(title) ? "发送" : ("发送 " + title));
        // The text view is hidden when content is empty. Its text is also reset to "", so text
        // from an earlier show does not remain.
        mTv_dialog_fm_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        mTv_dialog_fm_content.setText(TextUtils.isEmpty(content) ? "" : content);
        // The image view is hidden when img is empty, but loadImage still runs with default_bg as
        // the placeholder.
        mIv_dialog_fm_img.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        WzhUiUtil.loadImage(mActivity, img, mIv_dialog_fm_img, R.drawable.default_bg);
        mTv_dialog_fm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mTv_dialog_fm_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs.
                mDialog.dismiss();
                if (onSendContentListener != null) {
                    onSendContentListener.onSendContent();
                }
            }
        });
        mDialog.show();
    }

    public interface OnSendContentListener {
        void onSendContent();
    }

}
