/*
 * Draws a square progress indicator: a stroked arc sweeping from the top in proportion to a
 * percentage, a filled disc inside it, and a centred label that falls back to the number. Colors,
 * percentage, label and direction come from XML attributes in init. Setters can change them later,
 * and each setter triggers a redraw.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galdedex.selectcollege.R;

/**
 * 圆环进度条
 */
public class CircleProgressView extends View {

    private Paint mArcPaint;
    private RectF mArcRectF;
    private int mArcColor;
    private int mCircleColor;
    private int mArcProgress;
    private int mArcWidth = 10;
    private boolean mIsArcForward;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private String mText;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Defaults when attributes are absent: red arc and disc, 50 percent, no label, clockwise
        // sweep.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        mArcColor = typedArray.getColor(R.styleable.CircleProgressView_cp_line_color, Color.RED);
        mCircleColor = typedArray.getColor(R.styleable.CircleProgressView_cp_solid_color, Color.RED);
        mArcProgress = typedArray.getInteger(R.styleable.CircleProgressView_cp_percent, 50);
        mText = typedArray.getString(R.styleable.CircleProgressView_cp_label);
        mIsArcForward = typedArray.getBoolean(R.styleable.CircleProgressView_cp_sweep_forward, true);
        //Arc 圆弧
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setColor(mArcColor);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcRectF = new RectF();
        //Circle
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCircleColor);
        //text
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStrokeWidth(20);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(60);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSize(widthMeasureSpec);
        int height = getSize(heightMeasureSpec);
        // The smaller side wins, so the view is square. For example, exact width 300 with wrapped
        // height and 1000 available gives 300 and 200, so 200 by 200.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private int getSize(int measureSpec) {
        // An EXACTLY size never goes below 200, AT_MOST caps at 200, and UNSPECIFIED gives 200.
        int result = 200;  //200 默认尺寸
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = Math.max(result, size);
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // These hold the full width and height, and half of each is the centre. The arc box uses
        // the width for both sides and is inset by the stroke width so the stroke stays inside.
        int centerX = getMeasuredWidth();
        int centerY = getMeasuredHeight();
        mArcRectF.set(mArcWidth, mArcWidth, centerX - mArcWidth, centerX - mArcWidth);
        // One percent is 3.6 degrees and 270 degrees is the top. For example, 25 sweeps 90 degrees
        // clockwise to the right side, or anticlockwise when forward is false. Values above 100
        // are not clamped.
        float sweepAngle = mIsArcForward ? mArcProgress * 3.6f : -mArcProgress * 3.6f;
        canvas.drawArc(mArcRectF, 270, sweepAngle, false, mArcPaint);
        int minW = Math.min(centerX, centerY); //取最小尺寸
        // Disc radius is 3/8 of the smaller side, e.g. 200 gives (200 - 50) / 2 = 75.
        int radius = (minW - minW / 4) / 2;
        canvas.drawCircle(centerX / 2, centerY / 2, radius, mCirclePaint);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Shifting by half of ascent minus descent centres the glyph box on the vertical middle.
        float baseLine = centerY / 2 + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
        canvas.drawText(TextUtils.isEmpty(mText) ? String.valueOf(mArcProgress) : mText, centerX / 2, baseLine, mTextPaint);

    }

    public void setArcColor(int arcColor) {
        mArcColor = arcColor;
        mArcPaint.setColor(arcColor);
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        mCircleColor = circleColor;
        mCirclePaint.setColor(circleColor);
        invalidate();
    }

    public void setArcProgress(int progress) {
        mArcProgress = progress;
        invalidate();
    }

    public void setArcForward(boolean arcForward) {
        mIsArcForward = arcForward;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }
}
