/*
 * Puts a loading page over a FrameLayout's content and drives it through loading. addLoadView adds
 * the page and calls startLoad, which shows the loading state and posts the listener's loadData to
 * the main thread. When the caller reports back through loadDataFinish, loadResult decides the
 * outcome. Success removes the page and calls initSuccess; any other result shows that state, and
 * its retry button runs startLoad again.
 */
package com.galdedex.wzh_lib.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.List;

/**
 * 在容器上显示 加载中/空数据/加载失败 的页面，加载成功后移除并初始化内容
 */
public class WzhLoadUi {
    private Context mContext;
    private FrameLayout mContainer;
    private WzhLoadPagerView mLoadPagerView;
    private ILoadUiListener mLoadUiListener;
    private boolean mIsSuccess;//第一次成功后不再处理加载结果
    /**
     * This main-looper handler both defers loadData and moves loadDataFinish onto the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public WzhLoadUi(Context context) {
        mContext = context;
    }

    /**
     * 把加载页面盖在容器的内容上，并开始加载数据
     */
    public void addLoadView(FrameLayout container, ILoadUiListener loadUiListener) {
        mContainer = container;
        mLoadUiListener = loadUiListener;
        mLoadPagerView = new WzhLoadPagerView(mContext);
        mLoadPagerView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        container.addView(mLoadPagerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        startLoad();
    }

    private void startLoad() {
        mLoadPagerView.showLoading();
        //调用者在addLoadView之后还会设置参数，所以放到下一次消息循环中加载
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mLoadUiListener.loadData();
            }
        });
    }

    /**
     * 数据加载结束后调用，按结果显示页面 (可在任何线程调用, 页面在主线程处理)
     */
    public void loadDataFinish() {
        // Off the main thread, the method reposts itself and runs again on the main thread, so all
        // the view work below happens there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataFinish();
                }
            });
            return;
        }
        // After the first success every later call does nothing; the null check covers a call made
        // before addLoadView.
        if (mIsSuccess || mLoadUiListener == null) {
            return;
        }
        // The result comes from the listener, not from an argument, so the caller must have its
        // result ready before calling loadDataFinish.
        WzhLoadPagerView.LoadTaskResult result = mLoadUiListener.loadResult();
        if (result == WzhLoadPagerView.LoadTaskResult.SUCCESS) {
            mIsSuccess = true;
            mContainer.removeView(mLoadPagerView);
            mLoadUiListener.initSuccess();
        } else {
            mLoadPagerView.showResult(result);
        }
    }

    /**
     * null为失败，空列表为空数据，其余为成功
     */
    public WzhLoadPagerView.LoadTaskResult checkLoadData(Object data) {
        // Examples: null gives ERROR, an empty ArrayList gives EMPTY, and a non-empty list or any
        // non-list object gives SUCCESS.
        if (data == null) {
            return WzhLoadPagerView.LoadTaskResult.ERROR;
        }
        if (data instanceof List && ((List) data).isEmpty()) {
            return WzhLoadPagerView.LoadTaskResult.EMPTY;
        }
        return WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    public interface ILoadUiListener {
        /**
         * 加载数据
         */
        void loadData();

        /**
         * 加载的结果
         */
        WzhLoadPagerView.LoadTaskResult loadResult();

        /**
         * 第一次加载成功后初始化页面
         */
        void initSuccess();
    }
}
