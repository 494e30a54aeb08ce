/*
 * Vertical layout with a content TextView capped at MAX_LINES and a toggle TextView below it.
 * setText resets to the collapsed state and, after layout, shows the toggle only when the text
 * runs past four lines. Each toggle click flips mIsOpen, switching between unlimited lines and
 * four and swapping the label between wzh_more_open and wzh_more_close.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.wzh_lib.R;

/**
 * 超过几行时折叠的文字，点击 展开/收起
 */
public class WzhMoreTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_LINES = 4;
    private TextView mTvContent;
    private TextView mTvMore;
    private boolean mIsOpen;

    public WzhMoreTextView(Context context) {
        this(context, null);
    }

    public WzhMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wzh_more_text_view, this);
        mTvContent = (TextView) findViewById(R.id.tv_wmt_content);
        mTvMore = (TextView) findViewById(R.id.tv_wmt_more);
        mTvMore.setOnClickListener(this);
    }

    public void setText(String text) {
        // Each new text starts collapsed, even if the previous text was expanded.
        mIsOpen = false;
        mTvContent.setMaxLines(MAX_LINES);
        mTvMore.setText(R.string.wzh_more_open);
        mTvContent.setText(text);
        //排版后才知道行数
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                // Five or more lines show the toggle; exactly four keeps it hidden, since nothing
                // is cut off.
                mTvMore.setVisibility(mTvContent.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        mIsOpen = !mIsOpen;
        // Integer.MAX_VALUE lifts the line limit while expanded.
        mTvContent.setMaxLines(mIsOpen ? Integer.MAX_VALUE : MAX_LINES);
        mTvMore.setText(mIsOpen ? R.string.wzh_more_close : R.string.wzh_more_open);
    }
}
