/*
 * Joins three strings into one SpannableString and gives each piece its own tap target, reported
 * through the matching listener method. Each piece gets a ClickableSpan with the underline turned
 * off and a ForegroundColorSpan. The first two pieces use blue_text and the third uses black. The
 * pieces sit back to back, so the span boundaries come only from the lengths of the earlier
 * strings. The ClickableSpans respond to taps only when the TextView showing the result has a
 * movement method such as LinkMovementMethod.
 */
package com.galdedex.selectcollege.other;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galdedex.selectcollege.R;

public class CommentText {

    private Context mContext;

    public CommentText(Context context) {
        mContext = context;
    }

    /**
     * All three strings must be non-null because their lengths are read. The ranges are [0, len1),
     * [len1, len1+len2) and [len1+len2, total). For example, "Tom", " replied ", "hi" gives 0–3,
     * 3–12 and 12–14.
     */
    public SpannableString getSpan(String content1, String content2, String content3, final OnSpannableClickListener onSpannableClickListener) {
        SpannableString spannableInfo = new SpannableString(content1 + content2 + content3);
        int start = 0;
        int end = content1.length();

        final int start2 = content1.length();
        int end2 = content1.length() + content2.length();

        final int start3 = content1.length() + content2.length();
        // Equal to the total string length; it is the same sum written in a different order.
        int end3 = content1.length() + content3.length() + content2.length();

        ClickableSpan firstClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link drawing, and the next line then removes
                // the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // With a null listener, taps on the span do nothing.
                if (onSpannableClickListener != null) {
                    onSpannableClickListener.firstClick();
                }
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableInfo.setSpan(firstClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_text));
        spannableInfo.setSpan(firstColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan secondClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                if (onSpannableClickListener != null) {
                    onSpannableClickListener.secondClick();
                }
            }
        };
        spannableInfo.setSpan(secondClickSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_text));
        spannableInfo.setSpan(secondColorSpan, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan thirdClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                if (onSpannableClickListener != null) {
                    onSpannableClickListener.thirdClick();
                }
            }
        };
        // The third piece is still clickable even though it is drawn in black rather than the link
        // blue.
        spannableInfo.setSpan(thirdClickSpan, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan thirdColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.black));
        spannableInfo.setSpan(thirdColorSpan, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableInfo;
    }

    /**
     * Has one method per piece, in the order the pieces appear in the text.
     */
    public interface OnSpannableClickListener {
        void firstClick();

        void secondClick();

        void thirdClick();
    }

}
