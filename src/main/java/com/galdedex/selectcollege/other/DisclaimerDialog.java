/*
 * Shows a large dialog holding disclaimer text read from a raw resource, with decline and agree
 * buttons. Each button dismisses the dialog and then reports the choice to a listener. The first
 * showDialog() builds the dialog, wires the buttons and loads the text, then caches it. Later
 * calls just show the cached dialog again, so the activity and listener from the first call stay
 * in use.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhFileUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.InputStream;

/**
 * Description：免责声明
 */
public class DisclaimerDialog {

    private Dialog mDialog;

    public void showDialog(final Activity activity, final OnAgreeListener onAgreeListener) {
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.DialogBlackBgStyle);
            final View contentView = WzhUiUtil.getContentView(activity, R.layout.dialog_disclaimer);
            mDialog.setContentView(contentView);
            // A touch outside is ignored. The Dialog is still cancelable by the back key, and then
            // neither listener method runs.
            mDialog.setCanceledOnTouchOutside(false);

            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is inset by 80 in width and 200 in height, with both values converted
                // by dip2px, so the text area scrolls or clips within a fixed box.
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(activity, 80);
                lp.height = WzhUiUtil.getScreenHeight() - WzhUiUtil.dip2px(activity, 200);
                window.setAttributes(lp);
            }

            final TextView tv_dis_content = (TextView) contentView.findViewById(R.id.tv_dis_content);
            final TextView tv_dis_no = (TextView) contentView.findViewById(R.id.tv_dis_no);
            TextView tv_dis_agree = (TextView) contentView.findViewById(R.id.tv_dis_agree);
            tv_dis_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback, so it is already closed when
                    // the listener reacts.
                    mDialog.dismiss();
                    if (onAgreeListener != null) {
                        onAgreeListener.onNoAgree();
                    }
                }
            });
            tv_dis_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (onAgreeListener != null) {
                        onAgreeListener.onAgree();
                    }
                }
            });

            // The raw disclaimer file is read once, on first build, and the text is kept for later
            // shows.
            InputStream is = activity.getResources().openRawResource(R.raw.disclaimer);
            tv_dis_content.setText(WzhFileUtil.readFileByInputStream(is));
        }
        mDialog.show();

    }

    public interface OnAgreeListener {
        void onAgree();

        void onNoAgree();
    }

}
