/*
 * Fragment version of the receiver base. initView registers the subclass's receiver and filter
 * with the host activity's LocalBroadcastManager, and onDestroy unregisters the receiver after the
 * base call. Both steps need both hooks to return non-null values.
 */
package com.galdedex.selectcollege.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * 类描述：专门用于广播接收器的基类方法
 */
public abstract class BaseReceiverFragment extends BaseFragment {
    protected BroadcastReceiver mReceiver;
    protected IntentFilter mIntentFilter;

    @Override
    protected View initView() {
        mReceiver = initBroadcastReceiver();
        mIntentFilter = initIntentFilter();
        if (mReceiver != null && mIntentFilter != null) {
            // getActivity() is the context here, so the fragment must be attached when initView
            // runs.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mIntentFilter);
        }
        return super.initView();
    }

    protected abstract BroadcastReceiver initBroadcastReceiver();

    protected abstract IntentFilter initIntentFilter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null && mIntentFilter != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
    }
}
