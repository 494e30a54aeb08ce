/*
 * Colors each occurrence of a keyword inside a text with foreground spans. Text, keyword, resolved
 * color and result stay in instance fields between calls, so one instance handles one text at a
 * time.
 */
package com.galdedex.selectcollege.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字中的关键字变色 (搜索结果高亮)。用法: setData -> fillColor -> getResult -> clear
 */
public class StringFormatUtil {
    private Context mContext;
    private String mWholeStr;
    private String mHighlightStr;
    private int mColor;
    private SpannableStringBuilder mResult;

    public StringFormatUtil(Context context) {
        mContext = context;
    }

    /**
     * @param colorId 关键字颜色资源
     */
    public void setData(String wholeStr, String highlightStr, int colorId) {
        mWholeStr = wholeStr;
        mHighlightStr = highlightStr;
        // Resolves the color resource to an ARGB int now, using the context given at construction.
        mColor = ContextCompat.getColor(mContext, colorId);
    }

    /**
     * 所有出现的关键字都变色;文字为空时没有结果
     */
    public void fillColor() {
        // With empty text, mResult keeps whatever it held before, which is null after clear.
        if (TextUtils.isEmpty(mWholeStr)) {
            return;
        }
        mResult = new SpannableStringBuilder(mWholeStr);
        // An empty keyword leaves the text uncolored and prevents an endless loop, since indexOf
        // of an empty string at end returns end itself.
        if (TextUtils.isEmpty(mHighlightStr)) {
            return;
        }
        int start = mWholeStr.indexOf(mHighlightStr);
        while (start >= 0) {
            int end = start + mHighlightStr.length();
            mResult.setSpan(new ForegroundColorSpan(mColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: in "aaa" the keyword
            // "aa" colors only 0 to 2.
            start = mWholeStr.indexOf(mHighlightStr, end);
        }
    }

    public SpannableStringBuilder getResult() {
        return mResult;
    }

    public void clear() {
        mWholeStr = null;
        mHighlightStr = null;
        mResult = null;
    }
}
