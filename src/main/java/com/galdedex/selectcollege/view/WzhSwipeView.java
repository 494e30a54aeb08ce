/*
 * Hosts a swipe-to-reveal menu: the first child is the content and the second is a menu laid out
 * just past its right edge. A ViewDragHelper moves the content left between 0 and minus the menu
 * width. Each position change drags the menu along, scales and fades it by the open fraction, and
 * notifies the listener. On release the content snaps open or closed with a settle animation that
 * computeScroll keeps running. Children are read in onFinishInflate and their sizes in
 * onSizeChanged.
 */
package com.galdedex.selectcollege.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * 如果需要对菜单的view进行动画处理，可以在${onSwipe} ${onClose} ${onOpen} 这三个方法对子view进行处理
 */
public class WzhSwipeView extends FrameLayout {

    private ViewDragHelper mViewDragHelper;
    private int mSwipeWidth;
    private int mSwipeHeight;
    private View mSwipeView;
    private View mContentView;
    private int mContentWidth;
    private int mContentHeight;
    private OnWzhSwipedListener mOnWzhSwipedListener;
    private boolean isCanSwipe = true;
    private ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
//该方法返回值代表是否捕获该子view
        @Override
        public boolean tryCaptureView(View view, int i) {
            //分析操作展开菜单的效果： 先操作contentView，带着Swipe_view一起动
            // 如果是非展开：swipe_view的left值 = contentView的right
            return isCanSwipe && (view == mContentView || view == mSwipeView);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
//            在该方法中确保Swipe_view和contentview是贴在一起的，而且是在contentview的右边
            int newLeft = mSwipeView.getLeft() + dx;
            mSwipeView.layout(newLeft, 0, newLeft + mSwipeWidth, mSwipeHeight);
            float percent = Math.abs(mContentView.getLeft()) * 1.0f / mSwipeWidth; //菜单滑出的比例
            if (percent <= 0)
                percent = 0;
            else if (percent >= 1)
                percent = 1;
            dispatchSwipeVewAnim(percent);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // xvel 水平速度
            super.onViewReleased(releasedChild, xvel, yvel);
            // Only releasing the content decides the end state. Any leftward speed opens, and a
            // stationary release opens once at least half the menu shows. Anything else, including
            // rightward speed, closes. With a 200 px menu, a stop at left -120 opens and a stop at
            // -80 closes.
            float releaseWidth = (float) (mSwipeWidth * 0.5);
            int mContentViewWidth = Math.abs(mContentView.getLeft());
            if (releasedChild == mContentView) {
                if (xvel < 0) {//当左滑速度为负时，直接开启菜单
                    openSwipe();
                } else if (xvel == 0 && mContentViewWidth >= releaseWidth) {
                    openSwipe();
                } else {
                    closeSwipe();
                }
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Content is held between closed (0) and fully open (-mSwipeWidth). A drag on the menu
            // is pinned to the content's right edge, so the menu never moves on its own.
            if (child == mContentView) {
                if (left <= -mSwipeWidth) {
                    left = -mSwipeWidth;
                } else if (left >= 0) {
                    left = 0;
                }
            } else if (child == mSwipeView) {
                left = mContentView.getRight();
                mSwipeView.layout(left, 0, left + mSwipeWidth, mSwipeHeight);
            }
            return left;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper start a horizontal drag even over children that
            // consume clicks.
            return mSwipeWidth;
        }
    };
    private int lastX;
    private int lastY;

    public WzhSwipeView(Context context) {
        this(context, null);
    }

    public WzhSwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WzhSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCanSwipe(boolean canSwipe) {
        isCanSwipe = canSwipe;
    }

    private void initView() {
        mViewDragHelper = ViewDragHelper.create(this, mCallback);
    }

    private void dispatchSwipeVewAnim(float percent) {
        Log.e("tag", "percent:" + percent);
        // Scale runs linearly from 0.5 to 1 and alpha from 0 to 1, e.g. percent 0.3 gives scale
        // 0.65 and alpha 0.3.
        ViewHelper.setScaleX(mSwipeView, evaluate(percent, 0.5f, 1.0f));
        ViewHelper.setScaleY(mSwipeView, evaluate(percent, 0.5f, 1.0f));
        ViewHelper.setAlpha(mSwipeView, evaluate(percent, 0.0f, 1.0f));

        if (mOnWzhSwipedListener != null) {
            if (percent == 0)
                mOnWzhSwipedListener.onClose(this);
            else if (percent == 1)
                mOnWzhSwipedListener.onOpen(this);
            else
                mOnWzhSwipedListener.onSwipe(this);
        }
    }

    /**
     * Blends two ARGB ints channel by channel with the same linear rule as evaluate. Fraction 0.5
     * from 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F.
     */
    public int evaluateColor(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                (startB + (int) (fraction * (endB - startB)));
    }

    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    /**
     * 关闭menu
     */
    public void closeSwipe() {
        // smoothSlideViewTo returns true while the content still has to move, and the posted frame
        // leads to computeScroll, which advances the slide. When the content is already in place,
        // both children are laid out directly at their closed positions.
        boolean isContentViewContinueSmooth = mViewDragHelper.smoothSlideViewTo(mContentView, 0, 0);
        if (isContentViewContinueSmooth)
            ViewCompat.postInvalidateOnAnimation(this); //这里是衍生出来涉及的动画知识
        else {
            mContentView.layout(0, 0, mContentWidth, mContentHeight);
            mSwipeView.layout(mContentWidth, 0, mContentWidth + mSwipeWidth, mSwipeHeight);
        }
    }

    /**
     * 打开menu
     */
    private void openSwipe() {
        // Same flow as closeSwipe but toward left = -mSwipeWidth, with the menu placed at the
        // content's new right edge.
        boolean isContentViewContinueSmooth = mViewDragHelper.smoothSlideViewTo(mContentView, -mSwipeWidth, 0);
        if (isContentViewContinueSmooth)
            ViewCompat.postInvalidateOnAnimation(this); //这里是衍生出来涉及的动画知识
        else {
            mContentView.layout(-mSwipeWidth, 0, mContentWidth - mSwipeWidth, mContentHeight);
            mSwipeView.layout(mContentView.getRight(), 0, mContentView.getRight() + mSwipeWidth, mSwipeHeight);
        }
    }

    /**
     * 该方法辅助ViewDragHelper.smoothSlideViewTo 实现平滑动画效果
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the slide and returns true while motion remains, so posting
        // another frame repeats this until it ends.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);//这里是衍生出来涉及的动画知识
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the drag helper first. Returning true keeps the rest of the gesture
        // coming here.
        mViewDragHelper.processTouchEvent(event);
        //请求将父控件不拦截事件
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY hold the previous event's position, so the comparison is made
                // between consecutive events.
                if (Math.abs(x - lastX) > Math.abs(y - lastY)) {
                    requestDisallowInterceptTouchEvent(true); //当水平方向滑动的距离大于垂直方向的时候，禁止父控件拦截事件
                }
                break;
        }

        lastY = y;
        lastX = x;
        return true;
    }

    /**
     * 该方法在inflate加载完布局文件之后调用
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fewer than two children is rejected. Only the first two are used, as content and menu.
        if (getChildCount() < 2) {
            throw new IllegalArgumentException("You need two child least");
        }
        mContentView = getChildAt(0); //获取第一个子空间
        mSwipeView = getChildAt(1);
    }


    /**
     * 该方法在onMeasure方法执行完后执行
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mContentWidth = mContentView.getMeasuredWidth();
        mContentHeight = mContentView.getMeasuredHeight();

        mSwipeWidth = mSwipeView.getMeasuredWidth();
        mSwipeHeight = mSwipeView.getMeasuredHeight();
    }


    /**
     * 将菜单view摆放在contentView的右边
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout places both children at the left edge, so the menu is then moved just past
        // the content's right edge, outside the view until dragged in.
        mSwipeView.layout(mContentWidth, 0, mContentWidth + mSwipeWidth, mSwipeHeight);
    }

    public void setOnWzhSwipedListener(OnWzhSwipedListener onWzhSwipedListener) {
        mOnWzhSwipedListener = onWzhSwipedListener;
    }

    /**
     * Called from dispatchSwipeVewAnim on each position change: onClose at fraction 0, onOpen at 1
     * and onSwipe in between.
     */
    public interface OnWzhSwipedListener {
        void onClose(WzhSwipeView swipeRightMenu);

        void onOpen(WzhSwipeView swipeRightMenu);

        void onSwipe(WzhSwipeView swipeRightMenu);

    }
}
