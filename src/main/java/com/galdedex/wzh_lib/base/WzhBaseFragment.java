/*
 * Base fragment with a fixed setup order. onCreateView takes the content view from initView, then
 * onViewCreated calls initData once that view exists, so initData can use the views built in
 * initView. The shared click handler closes the soft keyboard; subclasses keep that only if their
 * onClick calls super.
 */
package com.galdedex.wzh_lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdedex.wzh_lib.util.WzhUiUtil;

public abstract class WzhBaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化显示的View
     */
    protected abstract View initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onClick(View v) {
        WzhUiUtil.closeKeyboard(getActivity());
    }
}
