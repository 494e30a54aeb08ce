/*
 * Shows the withdrawal rules as plain text. The protocol layout is reused, with its scroll view
 * shown, its WebView hidden, and the text read from a raw resource.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhFileUtil;

import java.io.InputStream;

public class WithdrawRuleActivity extends BaseActivity {

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.wv_protocol)
    WebView wvProtocol;
    @BindView(R.id.nsv_protocol)
    NestedScrollView nsvProtocol;
    @BindView(R.id.fl_protocol)
    FrameLayout flProtocol;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("提现规则");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initData() {
        // Both visibilities are set explicitly because the shared layout holds two display modes
        // and this screen needs only the text one.
        nsvProtocol.setVisibility(View.VISIBLE);
        wvProtocol.setVisibility(View.GONE);
        // The whole raw file is read into one string before it is set on the TextView.
        InputStream inputStream = getResources().openRawResource(R.raw.withdrawa_rule);
        String protocol = WzhFileUtil.readFileByInputStream(inputStream);
        tvProtocol.setText(protocol);
    }

}
