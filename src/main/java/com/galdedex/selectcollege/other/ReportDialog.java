/*
 * Lets the user toggle any of four report reasons in a dialog. When the report button is pressed,
 * it sends the chosen reasons' texts, joined by WzhFormatUtil.joinComma, to a listener. The
 * dialog, its views and the listener are set up on the first show only. Later shows redisplay the
 * same dialog with the earlier selection.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog implements View.OnClickListener {

    private Dialog mReportDialog;
    private TextView mTv_dialog_r1;
    private TextView mTv_dialog_r2;
    private TextView mTv_dialog_r3;
    private TextView mTv_dialog_r4;
    private OnReportListener mOnReportListener;
    /**
     * Trimmed texts of the selected reasons, in the order they were selected.
     */
    private List<String> mMsgList = new ArrayList<>();

    public void showReportDialog(Activity _context, OnReportListener _onReportListener){
        if (mReportDialog == null){
            mReportDialog = new Dialog(_context, R.style.DialogBlackBgStyle);
            View dialogView = WzhUiUtil.getContentView(_context, R.layout.dialog_report);
            mReportDialog.setContentView(dialogView);
            Window window = mReportDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WzhUiUtil.getScreenWidth() - WzhUiUtil.dip2px(_context, 100);
            window.setAttributes(lp);
            mTv_dialog_r1 = (TextView) dialogView.findViewById(R.id.tv_dialog_r1);
            mTv_dialog_r2 = (TextView) dialogView.findViewById(R.id.tv_dialog_r2);
            mTv_dialog_r3 = (TextView) dialogView.findViewById(R.id.tv_dialog_r3);
            mTv_dialog_r4 = (TextView) dialogView.findViewById(R.id.tv_dialog_r4);
            Button btn_dialog_report = (Button) dialogView.findViewById(R.id.btn_dialog_report);
            // Toggles the first reason on when the dialog is built, so it starts selected and its
            // text is already in mMsgList.
            selectReport(mTv_dialog_r1);
            mTv_dialog_r1.setOnClickListener(this);
            mTv_dialog_r2.setOnClickListener(this);
            mTv_dialog_r3.setOnClickListener(this);
            mTv_dialog_r4.setOnClickListener(this);
            btn_dialog_report.setOnClickListener(this);
            // Stored only on the first call; a listener passed to later calls is not used.
            mOnReportListener = _onReportListener;
        }
        mReportDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_report:
                report();
                break;
            case R.id.tv_dialog_r1:
                selectReport(mTv_dialog_r1);
                break;
            case R.id.tv_dialog_r2:
                selectReport(mTv_dialog_r2);
                break;
            case R.id.tv_dialog_r3:
                selectReport(mTv_dialog_r3);
                break;
            case R.id.tv_dialog_r4:
                selectReport(mTv_dialog_r4);
                break;
        }
    }

    /**
     * With no listener set, this does nothing and leaves the dialog open. With one, it dismisses
     * the dialog before calling onReport. An empty selection still reports, using whatever
     * joinComma returns for an empty list.
     */
    private void report() {
        if (mOnReportListener != null) {
            String reportMsg = WzhFormatUtil.joinComma(mMsgList);
            mReportDialog.dismiss();
            mOnReportListener.onReport(reportMsg);
        }
    }

    private void selectReport(TextView _tv){
        // The view's new selected state decides the list change: selected adds its text, and
        // deselected removes one matching entry if present. For example, after the initial pick,
        // tapping r2 and then r1 leaves only r2's text.
        _tv.setSelected(!_tv.isSelected());
        String msg = WzhAppUtil.getTextTrimContent(_tv);
        if (_tv.isSelected()){
            mMsgList.add(msg);
        }else{
            if (mMsgList.contains(msg)) {
                mMsgList.remove(msg);
            }
        }
    }

    public interface OnReportListener{
        void onReport(String _msg);
    }
}
