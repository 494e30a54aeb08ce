/*
 * Shows the about screen: a title, the app name joined to the installed version, and a button that
 * opens the registration protocol screen. The base class hooks supply the title, layout and data,
 * and the bound button click goes to onClick.
 */
package com.galdedex.selectcollege.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.user.RegisterProtocolActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhSystemUtil;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.btn_aa_protocol)
    Button btnAaProtocol;
    @BindView(R.id.tv_aa_version)
    TextView tvAaVersion;
    @BindView(R.id.tv_aa_bottom)
    TextView tvAaBottom;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("关于我们");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        //显示版本号
        String resName = getResources().getString(R.string.app_name);
        String versionName = WzhSystemUtil.getVersionName(this);
        // The name and version are joined with a bare "v", so an app named X at version 1.2 shows
        // as Xv1.2.
        tvAaVersion.setText(resName + "v" + versionName);
    }

    @OnClick({R.id.btn_aa_protocol})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_aa_protocol:
                WzhAppUtil.startActivity(this, RegisterProtocolActivity.class);
                // This runs right after the protocol screen is requested, so the base class
                // transition follows that launch.
                bottomInActivity();
                break;
        }
    }
}
