/*
 * Shows a per-question countdown in a text view. startCountDown starts a CountDownTimer that
 * rewrites the remaining seconds on each tick. The listener's countDownFinished fires when the
 * timer runs out or when endCountDown stops a running timer. mTimer being non-null marks a
 * countdown in progress, so the listener fires at most once per started countdown.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 答题倒计时:显示剩余秒数,到 0 时回调
 */
public class CountDownView extends AppCompatTextView {

    /* 每题的秒数*/
    private static final int COUNT_DOWN_SECONDS = 10;

    private CountDownTimer mTimer;
    private OnCountDownFinishListener mOnCountDownFinishListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // Restarting cancels the previous timer without notifying the listener.
        if (mTimer != null) mTimer.cancel();
        setText(String.valueOf(COUNT_DOWN_SECONDS));
        mTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 9400 ms left shows 10 and 8999 ms shows 9, so the
                // label never drops a second early.
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText("0");
                // The timer is cleared before notifying, so a later endCountDown finds nothing
                // running and does not fire the listener a second time.
                mTimer = null;
                mOnCountDownFinishListener.countDownFinished();
            }
        }.start();
    }

    /**
     * 停止倒计时 (已作答或离开本题); 正在计时时回调, 由调用方判断答案
     */
    public void endCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mOnCountDownFinishListener.countDownFinished();
        }
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mOnCountDownFinishListener = listener;
    }

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }
}
