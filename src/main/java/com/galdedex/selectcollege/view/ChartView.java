/*
 * Draws a salary line chart with one column per value. setData stores the labels, values and a
 * label flag, then invalidates. onDraw places a dot at each value's height and drops a dashed line
 * from it to a black baseline. It joins neighbouring dots with segments and can write each value
 * above its dot. Paints, paths and the text-bound Rect are built once in init and reused on every
 * draw.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;

/**
 * 薪资增长折线图
 */
public class ChartView extends View {

    private String[] year;
    private float[] salary;
    private Context mContext;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private Paint mPointPaint;
    private Rect mTextBound;
    private Path mLinePath;
    private Path mDottedLinePath;
    private Paint mDottedLinePaint;
    private int mScreenHeight;
    private int mScreenWidth;
    private float drawY;
    private int textSize;
    private boolean drawText = false;

    public ChartView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidth = 0, mHeight = 0;
        // Width must be EXACTLY: AT_MOST throws and UNSPECIFIED leaves it 0. A wrapped height
        // becomes 1.5 times the width, e.g. 400 px wide gives 600 px tall.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            mHeight = mWidth * 3 / 2;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData supplies a non-empty salary array and a year array. Each
        // value gets a column of width/count pixels (integer division), with its dot in the
        // middle. For example, 1080 px and 6 values give columns of 180 and dots at x = 90, 270,
        // 450 and so on.
        if (salary != null && salary.length > 0 && year != null) {
            //基线
            int baseX = getMeasuredWidth() / salary.length;
            float maxSalary;
            // Without value labels the top of the scale is raised by 10% to leave headroom. A
            // maximum of 10000 gives 11000, so the highest dot sits about 9% of baseY below the
            // top.
            if (drawText) {
                maxSalary = getMax(salary);
            } else {
                maxSalary = getMax(salary) * 1.1f;
            }

            //绘制x轴文字
            mTextPaint.setColor(Color.BLACK);
            // Labels are spaced by salary.length but counted by year.length, so they line up with
            // the dots only when both arrays have the same length.
            for (int i = 0; i < year.length; i++) {
                String text = year[i];
                mTextPaint.getTextBounds(text, 0, text.length(), mTextBound);
                canvas.drawText(text, baseX * (i + 0.5f) - mTextBound.width() / 2, getMeasuredHeight() - mTextBound.height() / 2, mTextPaint);
            }

            //基线
            float baseY = getMeasuredHeight() - mTextBound.height() * 2;
            // baseY lies two text heights above the bottom, measured with the last year label's
            // bounds still in mTextBound. It is both the axis line and the y of a zero value.
            mLinePaint.setColor(Color.BLACK);
            canvas.drawLine(0, getMeasuredHeight() - mTextBound.height() * 2, getMeasuredWidth(), getMeasuredHeight() - mTextBound.height() * 2, mLinePaint);

            //线条颜色
            mLinePaint.setColor(getResources().getColor(R.color.blue_text));
            mTextPaint.setColor(getResources().getColor(R.color.blue_text));
            //绘制折线
            for (int i = 0; i < salary.length; i++) {
                // y is (1 - value/max) * baseY, so the maximum lands at 0 and zero lands on the
                // baseline. With labels on, a dot equal to the maximum is pushed down two text
                // heights so its label stays inside the view. That offset uses whatever mTextBound
                // last measured.
                if (drawText) {
                    if (salary[i] == maxSalary) {
                        drawY = (1 - salary[i] / maxSalary) * baseY + mTextBound.height() * 2;
                    } else {
                        drawY = (1 - salary[i] / maxSalary) * baseY;
                    }
                } else {
                    drawY = (1 - salary[i] / maxSalary) * baseY;
                }
                canvas.drawCircle(baseX * (i + 0.5f), drawY, textSize / 4, mPointPaint);
                //绘制虚线
                mDottedLinePath.reset();
                mDottedLinePath.moveTo(baseX * (i + 0.5f), drawY);
                mDottedLinePath.lineTo(baseX * (i + 0.5f), baseY);
                canvas.drawPath(mDottedLinePath, mDottedLinePaint);
                if (drawText) {
                    String text = String.valueOf(salary[i]);
                    mTextPaint.getTextBounds(text, 0, text.length(), mTextBound);
                    canvas.drawText(text, baseX * (i + 0.5f) - mTextBound.width() / 2, drawY - mTextBound.height(), mTextPaint);
                }
                if (i == salary.length - 1) {
                    continue;
                }
                // The segment end recomputes the next point's y with the same rule as drawY,
                // including the shift for a maximum value, so each segment meets both dots.
                mLinePath.reset();
                mLinePath.moveTo(baseX * (i + 0.5f), drawY);
                if (drawText) {
                    if (salary[i + 1] == maxSalary) {
                        mLinePath.lineTo(baseX * (i + 1.5f), (1 - salary[i + 1] / maxSalary) * baseY + mTextBound.height() * 2);
                    } else {
                        mLinePath.lineTo(baseX * (i + 1.5f), (1 - salary[i + 1] / maxSalary) * baseY);
                    }
                } else {
                    mLinePath.lineTo(baseX * (i + 1.5f), (1 - salary[i + 1] / maxSalary) * baseY);
                }

                canvas.drawPath(mLinePath, mLinePaint);
            }
        }

    }

    /**
     * Returns the largest value, or 0 for null or empty input. onDraw only calls it with a
     * non-empty array.
     */
    private float getMax(float[] salary) {
        float maxValue;
        if (salary != null && salary.length > 0) {
            maxValue = salary[0];
            for (int i = 1; i < salary.length; i++) {
                if (salary[i] > maxValue) {
                    maxValue = salary[i];
                }
            }
            System.out.println(maxValue);
        } else {
            maxValue = 0;
        }
        return maxValue;
    }

    private void init() {
        mScreenWidth = WzhUiUtil.getScreenWidth();
        // Line width and text size scale against a 1080-pixel-wide screen in integer math. On a
        // 720-pixel screen lw is 2*720/1080 = 1 and textSize is 26.
        int lw = 2 * mScreenWidth / 1080;//线宽适配
        mTextBound = new Rect();
        mLinePath = new Path();

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setAntiAlias(true);
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setColor(getResources().getColor(R.color.blue_text));
        mDottedLinePaint.setStrokeWidth(lw);
        PathEffect effects = new DashPathEffect(new float[]{10, 10}, 1);
        mDottedLinePaint.setPathEffect(effects);
        mDottedLinePath = new Path();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        textSize = 40 * mScreenWidth / 1080;//文字大小适配
        mTextPaint.setTextSize(textSize);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(lw);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(getResources().getColor(R.color.blue_text));

    }

    /**
     * The arrays are kept by reference, so later changes to them show on the next redraw. Setting
     * drawText to true also turns off the 10% headroom.
     */
    public void setData(String[] year, float[] salary, boolean drawText) {
        this.drawText = drawText;
        this.year = year;
        this.salary = salary;
        invalidate();
    }
}
