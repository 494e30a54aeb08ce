/*
 * Shows a dialog where the user types a money amount, with the user's balance shown to two
 * decimals. The trimmed text goes to a listener only if it is non-empty and greater than zero. The
 * first show() builds the dialog and its views and keeps them in fields. Each later call only
 * rebinds the award button and shows the dialog again. dismiss() hides it without discarding it,
 * so typed text survives until the next show.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * Description：奖励弹窗
 */
public class AwardDialog {

    private Activity mActivity;
    private Dialog mAwardDialog;
    private EditText mEt_dialog_money;
    private Button mBtn_dialog_award;

    public AwardDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(final IAwardMoneyListener iAwardMoneyListener) {
        if (mAwardDialog == null) {
            // The dialog, layout and view references are created once. The balance label is filled
            // only in this block, so it keeps the balance read at first show.
            mAwardDialog = new Dialog(mActivity, R.style.DialogBlackBgStyle);
            View view = WzhUiUtil.getContentView(mActivity, R.layout.dialog_award);
            mAwardDialog.setCanceledOnTouchOutside(false);
            mAwardDialog.setContentView(view);

            Window window = mAwardDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus the pixel size WzhUiUtil.dip2px gives for 100 (for
            // example 1080 minus 300 = 780 at a density of 3).
            lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(mActivity, 100);
            window.setAttributes(lp);

            mEt_dialog_money = (EditText) view.findViewById(R.id.et_dialog_money);
            TextView tv_dialog_balance = (TextView) view.findViewById(R.id.tv_dialog_balance);
            tv_dialog_balance.setText("余额:" + WzhFormatUtil.get2DecimalPoint(MainApp.getUserModel().getBalance()));
            WzhFormatUtil.printf2Point(mEt_dialog_money);

            mBtn_dialog_award = (Button) view.findViewById(R.id.btn_dialog_award);
        }

        // The listener is replaced on every show(), so the click handler uses the callback passed
        // to the latest call.
        mBtn_dialog_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String money = WzhAppUtil.getTextTrimContent(mEt_dialog_money);
                // Checks run in order: an empty string is rejected first. Any other value is
                // parsed, so "0" or "0.00" fails the greater-than-zero check while "12.5" passes.
                if (TextUtils.isEmpty(money)) {
                    WzhUiUtil.showToast("请输入金额");
                } else if (Float.parseFloat(money) <= 0) {
                    WzhUiUtil.showToast("输入金额必须大于0");
                } else {
                    System.out.println("money:" + money);
                    // 发送回调
                    if (iAwardMoneyListener != null) {
                        // The dialog stays open after the callback; the caller decides when to
                        // call dismiss().
                        iAwardMoneyListener.onAwardMoney(money);
                    }
                }
            }
        });
        mAwardDialog.show();
    }

    /**
     * Does nothing if show() has never built the dialog.
     */
    public void dismiss() {
        if (mAwardDialog != null) {
            mAwardDialog.dismiss();
        }
    }

    public interface IAwardMoneyListener {
        /**
         * The amount arrives as the trimmed, unparsed text.
         */
        void onAwardMoney(String moeny);
    }

}
