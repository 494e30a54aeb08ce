/*
 * Horizontal row that inflates wzh_item_enter_view into itself and fills the title, content, hint
 * and arrow visibility from the WzhItemEnterView XML attributes. After construction only the
 * content text can be reached, through setTvContent and getTvContent. The arrow shows unless
 * wie_show_arrow is false.
 */
package com.galdedex.wzh_lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.wzh_lib.R;

/**
 * 一行可点击的条目：左边标题，右边内容和箭头
 */
public class WzhItemEnterView extends LinearLayout {
    private TextView mTvContent;

    public WzhItemEnterView(Context context) {
        this(context, null);
    }

    public WzhItemEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.wzh_item_enter_view, this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_wie_title);
        mTvContent = (TextView) findViewById(R.id.tv_wie_content);

        // With the one-argument constructor attrs is null, so every attribute falls back to its
        // default: no text and the arrow shown.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WzhItemEnterView);
        tvTitle.setText(ta.getString(R.styleable.WzhItemEnterView_wie_title));
        mTvContent.setText(ta.getString(R.styleable.WzhItemEnterView_wie_content));
        mTvContent.setHint(ta.getString(R.styleable.WzhItemEnterView_wie_hint));
        boolean showArrow = ta.getBoolean(R.styleable.WzhItemEnterView_wie_show_arrow, true);
        // Recycled as soon as the values are read; the TypedArray must not be touched after this.
        ta.recycle();
        findViewById(R.id.tv_wie_arrow).setVisibility(showArrow ? View.VISIBLE : View.GONE);
    }

    public void setTvContent(String content) {
        mTvContent.setText(content);
    }

    public String getTvContent() {
        // Returns the displayed text, not the hint, so when only the hint is showing this is an
        // empty string.
        return mTvContent.getText().toString();
    }
}
