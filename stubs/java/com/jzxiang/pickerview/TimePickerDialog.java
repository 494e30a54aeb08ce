// Stand-in for the TimePickerDialog library: a DialogFragment showing a DatePicker (year, month, day);
// 确定 hands the chosen day (00:00 local time) in milliseconds to the OnDateSetListener.
// Built with new TimePickerDialog.Builder().setCallBack(listener).build(), shown with show(fragmentManager, tag).
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener mCallBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker datePicker = new DatePicker(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setView(datePicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        // Only a date is picked, so hour and minute are always zero; the library's
                        // default picker type also includes them.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (mCallBack != null) {
                            mCallBack.onDateSet(TimePickerDialog.this, calendar.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    /**
     * Unlike the library's builder, only the callback can be set here.
     */
    public static class Builder {
        private OnDateSetListener mCallBack;

        public Builder setCallBack(OnDateSetListener listener) {
            mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mCallBack = mCallBack;
            return dialog;
        }
    }
}
