/*
 * Inflates the layout id returned by viewIds with the host activity as context, binds the
 * fragment's annotated fields to it, and returns it.
 */
package com.galdedex.selectcollege.base;

import android.view.View;

import butterknife.ButterKnife;

import com.galdedex.wzh_lib.base.WzhBaseFragment;
import com.galdedex.wzh_lib.util.WzhUiUtil;

public abstract class BaseFragment extends WzhBaseFragment {

    @Override
    protected View initView() {
        View view = WzhUiUtil.getContentView(getActivity(), viewIds());
        ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int viewIds();
}
