/*
 * Treats the user as logged out when the stored user id is empty. In that case a container shows a
 * prompt view whose button opens the login screen instead of its real content.
 */
package com.galdedex.selectcollege.other;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhUiUtil;

public class UserNoLogin {
    /**
     * Created and added to a container only on the first addNoLoginView call.
     */
    private View mNoLoginView;//未登录提示 控件

    //跳转登录页面
    public static void goToLogin(BaseActivity activity) {
        LoginActivity.start(activity);
    }


    //是否未登录
    public boolean isNoLogin() {
        // The user counts as logged out when the user id is null or empty.
        return TextUtils.isEmpty(MainApp.getUserId_2());
    }

    //添加 未登录的控件 之中 并且隐藏其他控件
    public void addNoLoginView(ViewGroup viewGroup, ViewGroup srcView, final BaseActivity activity) {
        if (viewGroup == null || srcView == null) {
            return;
        }
        // The prompt is added only to the container passed on the first call.
        if (mNoLoginView == null) {
            mNoLoginView = getNoLoginView(activity);
            viewGroup.addView(mNoLoginView);
        }
        //其他控件隐藏
        int count = viewGroup.getChildCount();
        // Hides every child, including the prompt and srcView when they are children. The next two
        // steps then make exactly one of those two visible; for example, a logged-out user sees
        // the prompt VISIBLE and srcView GONE.
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            view.setVisibility(View.GONE);
        }

        //登录页面 可见
        mNoLoginView.setVisibility(isNoLogin() ? View.VISIBLE : View.GONE);
        //内容可见
        srcView.setVisibility(isNoLogin() ? View.GONE : View.VISIBLE);
    }

    //返回未登录控件
    private View getNoLoginView(final BaseActivity activity) {
        View view = WzhUiUtil.getContentView(activity, R.layout.item_no_login);
        TextView tv_item_nl_login = (TextView) view.findViewById(R.id.tv_item_nl_login);

        tv_item_nl_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin(activity);
            }
        });

        return view;
    }

}
