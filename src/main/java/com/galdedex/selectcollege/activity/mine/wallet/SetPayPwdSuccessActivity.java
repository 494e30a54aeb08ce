/*
 * Final screen of the payment password flow; its title depends on whether the passed model already
 * had a pay password. Pressing finish marks both the passed model and the MainApp model with
 * passwordPay "0" and saves the MainApp one. It then posts the passed model on EventBus, which
 * refreshes WalletActivity and closes any open SetPayPwdActivity or SetPayPwd2Activity.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

public class SetPayPwdSuccessActivity extends BaseActivity {

    @BindView(R.id.btn_spps_finish)
    Button btnSppsFinish;
    @BindView(R.id.tv_spps_title)
    TextView tvSppsTitle;

    private UserModel mUserModel;

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int viewId() {
        return R.layout.activity_set_pay_pwd_success;
    }

    @Override
    protected void initData() {
        // Unlike the other screens, this one has no MainApp fallback, so the model must come in
        // the intent.
        mUserModel = CommonUtil.getUserModel(getIntent());
        tvSppsTitle.setText(mUserModel.hasPayPwd() ? "成功修改支付密码" : "已设置支付密码!");
    }

    @OnClick(R.id.btn_spps_finish)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
            case R.id.btn_spps_finish:
                mUserModel.setPasswordPay("0");//用于返回上页
                // The app-wide copy is changed and persisted separately because the posted object
                // is the intent's copy.
                MainApp.getUserModel().setPasswordPay("0");
                MainApp.saveUserModel(MainApp.getUserModel());
                EventBus.getDefault().post(mUserModel);//更新钱包界面
                finish();
                break;
            default:
                break;
        }
    }

}
