/*
 * Shows a reusable password-entry dialog and passes the trimmed text to a listener when the pay
 * button is pressed. The dialog and its views are built on the first show and reused afterwards.
 * Closing the dialog clears the password field.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

public class PayDialog {

    private Dialog mPayDialog;
    private EditText mEt_dialog_pwd;
    private Button mBtn_dialog_pay;
    private Activity mActivity;

    public PayDialog(Activity _activity) {
        this.mActivity = _activity;
    }

    /**
     * The click listener is set on every call, so the button reports to the listener from the
     * latest call. The dialog is as wide as the screen minus 100dp and can't be closed by touching
     * outside it.
     */
    public void showPayDialog(final OnPayListener _onPayListener){
        if (mPayDialog == null){
            mPayDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View payView = WzhUiUtil.getContentView(mActivity, R.layout.dialog_pay);
            mPayDialog.setCanceledOnTouchOutside(false);
            mPayDialog.setContentView(payView);
            Window window = mPayDialog.getWindow();

            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 100);
                window.setAttributes(lp);
            }

            mEt_dialog_pwd = (EditText) payView.findViewById(R.id.et_dialog_pwd);
            mBtn_dialog_pay = (Button) payView.findViewById(R.id.btn_dialog_pay);
        }
        mBtn_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_onPayListener != null){
                    // The dialog stays open after a press; callers close it with dismiss.
                    _onPayListener.onPay(WzhAppUtil.getTextTrimContent(mEt_dialog_pwd));
                }
            }
        });
        mPayDialog.show();
        mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mEt_dialog_pwd.setText("");
            }
        });
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismiss(){
        if (mPayDialog != null){
            mPayDialog.dismiss();
        }
    }

    public interface OnPayListener {
        void onPay(String _pwd);
    }
}
