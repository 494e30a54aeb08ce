/*
 * Vertical index bar that splits its height into equal cells, one per WORDS entry, draws each
 * label centred in its cell, and maps touch Y to a cell. During a press or drag, the listener is
 * called once each time the finger enters a different cell. mTouchIndex remembers the last
 * reported cell and is reset to -1 by any other action, so the next press reports again even on
 * the same letter.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galdedex.wzh_lib.R;

/**
 * 右侧 A-Z 字母快速索引条，手指按到的字母通过监听回调
 */
public class WzhQuickBarView extends View {
    /**
     * The order and the count of 27 entries set the cell layout for both drawing and touch
     * mapping.
     */
    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell has been reported yet in the current gesture.
     */
    private int mTouchIndex = -1;
    private OnWordChangerListener mOnWordChangerListener;

    public WzhQuickBarView(Context context) {
        this(context, null);
    }

    public WzhQuickBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.wzh_text_gray));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnWordChangerListener(OnWordChangerListener onWordChangerListener) {
        mOnWordChangerListener = onWordChangerListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) WORDS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < WORDS.length; i++) {
            // Adding half a cell reaches the cell centre, and subtracting the mean of ascent and
            // descent moves the baseline so the glyph is vertically centred; ascent is negative,
            // so the baseline shifts down.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Index from the Y fraction: with height 540, y 105 gives 105/540*27 = 5.25, which
                // truncates to 5, the letter F. Y at or below the bottom gives 27 or more and
                // fails the range check. A slightly negative Y truncates to 0.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                if (index >= 0 && index < WORDS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mOnWordChangerListener != null) {
                        mOnWordChangerListener.onWordChanger(WORDS[index]);
                    }
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                mTouchIndex = -1;
                break;
        }
        // Always consuming the event keeps MOVE events arriving after DOWN.
        return true;
    }

    public interface OnWordChangerListener {
        void onWordChanger(String word);
    }
}
