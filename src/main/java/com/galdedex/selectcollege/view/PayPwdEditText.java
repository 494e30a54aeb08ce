/*
 * Implements a numeric password entry drawn as a row of cells, with an invisible EditText laid
 * over them that holds the real text. After each edit, afterTextChanged redraws every cell from
 * that text through showCells. It fires the finish listener when the length equals the number of
 * cells. initStyle must be called to build the cells and set the length limit; until then mCells
 * is empty and nothing is drawn.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码输入框:一排格子,每格一位数字;透明的输入框盖在格子上接收输入
 */
public class PayPwdEditText extends FrameLayout {
    private EditText mEditText;
    private LinearLayout mLlCells;
    /**
     * Starts as an empty array so that showCells and the length check can run before initStyle.
     */
    private TextView[] mCells = new TextView[0];
    /**
     * Masking with dots is the default.
     */
    private boolean mShowPwd = true;
    private OnTextFinishListener mOnTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLlCells = new LinearLayout(context);
        addView(mLlCells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText = new EditText(context);
        // The transparent background, transparent text and hidden cursor keep the EditText on top,
        // taking focus and keystrokes, while only the cells beneath it are visible.
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                // Example with 6 cells: typing the sixth digit makes the length 6 and calls
                // onFinish with all six digits; deleting and retyping a digit fires it again.
                if (s.length() == mCells.length && mOnTextFinishListener != null) {
                    mOnTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId          格子背景
     * @param pwdLength        位数
     * @param splitLineWidth   格子间分隔线宽 dp
     * @param splitLineColorId 分隔线颜色资源
     * @param pwdColorId       文字颜色资源
     * @param pwdSize          文字大小 sp
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColorId,
                          int pwdColorId, int pwdSize) {
        Context context = getContext();
        // Clearing the old cells lets initStyle be called again with a different length.
        mLlCells.removeAllViews();
        mLlCells.setBackgroundResource(bgResId);
        // Caps the text at pwdLength characters, so the text never outgrows the cells.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Converts dp to px and rounds up; for example, 0.5dp at density 3 is 1.5px, which becomes
        // 2px, so a thin separator never collapses to 0.
        int lineWidth = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics()));
        mCells = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            // Separators go only between cells, so pwdLength cells get pwdLength minus 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(ContextCompat.getColor(context, splitLineColorId));
                mLlCells.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(ContextCompat.getColor(context, pwdColorId));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Zero width with weight 1 splits the width left after the separators equally among
            // the cells.
            mLlCells.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        // Redraws any text already typed into the newly built cells.
        showCells();
    }

    private void showCells() {
        String pwd = getPwdText();
        for (int i = 0; i < mCells.length; i++) {
            // Cells past the typed length stay empty; filled cells show a dot when masking and the
            // digit itself otherwise.
            mCells[i].setText(i >= pwd.length() ? "" : mShowPwd ? "●" : String.valueOf(pwd.charAt(i)));
        }
    }

    public String getPwdText() {
        return mEditText.getText().toString();
    }

    /**
     * @param showPwd true-以圆点显示 false-显示数字
     */
    public void setShowPwd(boolean showPwd) {
        mShowPwd = showPwd;
        showCells();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mOnTextFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
