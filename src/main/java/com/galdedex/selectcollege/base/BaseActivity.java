/*
 * Builds a shared screen frame: it inflates a base layout with a title bar (back icon, centered
 * title, right icon, right text) and a content container, then fills the container with the layout
 * the subclass names through viewId. The back icon calls onBackPressed, while the right icon and
 * text send their clicks to this activity. initTitleBar runs before the subclass layout is
 * inflated and bound, so fields that ButterKnife fills are still unset inside it and only the
 * title-bar fields are ready there.
 */
package com.galdedex.selectcollege.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.base.WzhBaseActivity;
import com.galdedex.wzh_lib.util.WzhUiUtil;

public abstract class BaseActivity extends WzhBaseActivity {
    //返回
    public ImageView ivBaseBack;
    //标题
    public TextView tvBaseCenterTitle;
    //右图
    public ImageView ivBaseRight;
    //右文字
    public TextView tvBaseRight;
    //标题栏
    public RelativeLayout rlBaseTitle;
    //内容
    public LinearLayout llBaseContent;

    @Override
    protected View initView() {
        View view = WzhUiUtil.getContentView(this, R.layout.activity_base);
        //返回
        ivBaseBack = (ImageView) view.findViewById(R.id.iv_base_back);
        //标题
        tvBaseCenterTitle = (TextView) view.findViewById(R.id.tv_base_center_title);
        //右图
        ivBaseRight = (ImageView) view.findViewById(R.id.iv_base_right);
        //右文字
        tvBaseRight = (TextView) view.findViewById(R.id.tv_base_right);
        //标题栏
        rlBaseTitle = (RelativeLayout) view.findViewById(R.id.rl_base_title);
        //内容
        llBaseContent = (LinearLayout) view.findViewById(R.id.ll_base_content);
        ivBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Passing this relies on the base activity being a click listener, so subclasses handle
        // taps on the right icon and right text in its onClick.
        ivBaseRight.setOnClickListener(this);
        tvBaseRight.setOnClickListener(this);
        //标题栏控制
        initTitleBar();
        //内容显示
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llBaseContent.addView(contentView(), lp);
        return view;
    }

    /**
     * 内容设置
     */
    private View contentView() {
        View view = WzhUiUtil.getContentView(BaseActivity.this, viewId());
        // The activity is the bind target, so the subclass's annotated fields are pointed into
        // this content view and not into the title bar.
        ButterKnife.bind(BaseActivity.this, view);
        return view;
    }

    protected abstract void initTitleBar();

    protected abstract int viewId();

    @Override
    protected Context getAppContext() {
        return BaseActivity.this;
    }
}
