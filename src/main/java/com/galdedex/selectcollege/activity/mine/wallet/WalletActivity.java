/*
 * Wallet home screen showing the balance and the locked total, with links to recharge, withdraw,
 * account, balance list, payment password and reward screens. The model comes from the intent and
 * is replaced in one of two ways: by an EventBus UserModel event, or, after a recharge, by a fresh
 * server fetch that is also saved to MainApp. Both paths redraw the amounts through
 * setWalletDetail. The expert flag is read once in initData; it picks which group of rows is shown
 * and which info endpoint is used.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_wallet_back)
    ImageView ivWalletBack;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.ll_wallet_recharge)
    LinearLayout llWalletRecharge;
    @BindView(R.id.ll_wallet_withdraw)
    LinearLayout llWalletWithdraw;
    @BindView(R.id.ll_wallet_pwd)
    LinearLayout llWalletPwd;
    @BindView(R.id.ll_wallet_e_withdraw)
    LinearLayout llWalletEWithdraw;
    @BindView(R.id.ll_wallet_e_pwd)
    LinearLayout llWalletEPwd;
    @BindView(R.id.ll_wallet_e_account)
    LinearLayout llWalletEAccount;
    @BindView(R.id.ll_wallet_account)
    LinearLayout llWalletAccount;
    @BindView(R.id.ll_wallet_balance)
    LinearLayout llWalletBalance;
    @BindView(R.id.ll_wallet_e_balance)
    LinearLayout llWalletEBalance;
    @BindView(R.id.ll_wallet_user)
    LinearLayout llWalletUser;
    @BindView(R.id.ll_wallet_expert)
    LinearLayout llWalletExpert;
    @BindView(R.id.ll_wallet_djd)
    LinearLayout llWalletDjd;
    @BindView(R.id.tv_wallet_reward)
    LinearLayout tvWalletReward;
    @BindView(R.id.tv_wallet_recommend)
    LinearLayout tvWalletRecommend;
    @BindView(R.id.tv_wallet_djd)
    TextView tvWalletDjd;

    private UserModel mUserModel;
    /**
     * Assigned only in initData, so later model updates do not change it.
     */
    private boolean mExpertType;

    @Override
    protected void initTitleBar() {
        // The shared title bar is hidden; this layout has its own back button, bound to
        // ivWalletBack.
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        mUserModel = CommonUtil.getUserModel(getIntent());
        // Expert and regular users see separate row groups. The click handler treats each e_ row
        // the same as its regular counterpart.
        mExpertType = mUserModel.isExpertType();
        llWalletUser.setVisibility(mExpertType ? View.GONE : View.VISIBLE);
        llWalletExpert.setVisibility(mExpertType ? View.VISIBLE : View.GONE);
        setWalletDetail();
        EventBus.getDefault().register(this);
    }

    private void setWalletDetail(){
        // Both amounts are formatted to two decimals by WzhFormatUtil.get2DecimalPoint; the
        // balance also gets a yuan sign.
        tvWalletMoney.setText("￥" + WzhFormatUtil.get2DecimalPoint(mUserModel.getBalance()));
        tvWalletDjd.setText(WzhFormatUtil.get2DecimalPoint(mUserModel.getLockedTotal()));
    }

    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        // Takes the posted object as it is, for example the model from SetPayPwdSuccessActivity
        // with passwordPay now "0", so later clicks use the updated model.
        mUserModel = userModel;
        setWalletDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying rechargeSuccess true triggers a reload; any other new intent
        // changes nothing.
        boolean rechargeSuccess = intent.getBooleanExtra("rechargeSuccess", false);
        if (rechargeSuccess) {//充值成功后重新请求钱包金额
            loadUserModel();
        }
    }

    private void loadUserModel(){
        // Skips the request when there is no model or the model has no id.
        if (mUserModel == null || TextUtils.isEmpty(mUserModel.getId())) return;
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // toId is the id of the model currently shown.
        map.put("toId", mUserModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost(mExpertType
                ? "https://www.pay-host.example:8080/api/expertApiController/getExpertInfo"
                : "https://www.pay-host.example:8080/api/userApiController/getUserInfo", map,
                new WzhRequestCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel data) {
                        // The returned model replaces the local one and is persisted to MainApp
                        // before the amounts are redrawn.
                        mUserModel = data;
                        MainApp.saveUserModel(data);
                        setWalletDetail();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_wallet_reward, R.id.iv_wallet_back, R.id.ll_wallet_account, R.id.ll_wallet_e_account,
            R.id.ll_wallet_e_withdraw, R.id.ll_wallet_e_pwd, R.id.ll_wallet_djd,
            R.id.ll_wallet_withdraw, R.id.ll_wallet_pwd, R.id.tv_wallet_recommend,
            R.id.ll_wallet_recharge, R.id.ll_wallet_e_balance, R.id.ll_wallet_balance})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wallet_back:
                finish();
                break;
            case R.id.ll_wallet_e_pwd:
            case R.id.ll_wallet_pwd:
                // With an existing pay password the user goes to SetPayPwd2Activity to verify the
                // current password first; otherwise to SetPayPwdActivity to get a phone code.
                CommonUtil.goToActivityWithUserModel(this, mUserModel, mUserModel.hasPayPwd()
                        ? SetPayPwd2Activity.class : SetPayPwdActivity.class);
                break;
            case R.id.ll_wallet_e_account:
            case R.id.ll_wallet_account:
                // Passing false opens the account screen directly, while the withdraw path below
                // passes true.
                WithdrawAccountActivity.start(this, mUserModel, false);
                break;
            case R.id.ll_wallet_e_balance:
            case R.id.ll_wallet_balance:
                WzhAppUtil.startActivity(this, BalanceListActivity.class);
                break;
            case R.id.ll_wallet_djd://冻结点
                goToMoneyMsg(0);
                break;
            case R.id.tv_wallet_reward:
                goToMoneyMsg(1);
                break;
            case R.id.ll_wallet_withdraw://未绑定支付宝时先设置提现账户
            case R.id.ll_wallet_e_withdraw:
                if (mUserModel.isHasAlipay()) {
                    WzhAppUtil.startActivity(getAppContext(), WithdrawActivity.class);
                } else {
                    WithdrawAccountActivity.start(this, mUserModel, true);
                }
                break;
            case R.id.ll_wallet_recharge:
                WzhAppUtil.startActivity(this, RechargeActivity.class);
                break;
            case R.id.tv_wallet_recommend:
                RecommendAwardActivity.start(this, false);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the tag straight to MoneyMsgListActivity: 0 comes from the locked-points row and 1
     * from the reward row.
     */
    private void goToMoneyMsg(int tag){
        MoneyMsgListActivity.start(this, tag);
    }

}
