/*
 * Lets the user enter and save an Alipay account and real name, either from their profile or as a
 * step before withdrawing. start packs the current UserModel and an isGoToWithdraw flag into the
 * Intent, and initData reads both back to prefill the two fields. saveAccount validates the fields
 * and posts them to the server. On success it broadcasts and stores the returned UserModel, then
 * finishes, opening WithdrawActivity first when the flag was set.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawAccountActivity extends BaseActivity {

    @BindView(R.id.et_wa_account)
    EditText etWaAccount;
    @BindView(R.id.et_wa_name)
    EditText etWaName;

    /**
     * Set once in initData from the Intent. Read later in the save callback to decide whether to
     * continue to WithdrawActivity.
     */
    private boolean mIsGoToWithdraw;

    /**
     * The boolean goes in as a plain extra and the UserModel as a Serializable extra. The keys
     * must match the ones initData reads.
     */
    public static void start(Context context, UserModel userModel,
                             boolean isGoToWithdraw) {
        WzhAppUtil.startActivity(context, WithdrawAccountActivity.class,
                new String[]{"isGoToWithdraw"}, new Object[]{isGoToWithdraw},
                new String[]{"userModel"}, new Serializable[]{userModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("我的支付宝");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("保存");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    protected void initData() {
        // Defaults to false, so a launch without the extra just saves and closes.
        mIsGoToWithdraw = getIntent().getBooleanExtra("isGoToWithdraw", false);
        UserModel userModel = CommonUtil.getUserModel(getIntent());
        if (userModel != null) {
            // Only a toast. The screen stays usable and the fields are still prefilled with
            // whatever the model holds.
            if (!userModel.isHasAlipay()) {
                WzhUiUtil.showToast("请先设置支付宝账号");
            }
            etWaAccount.setText(userModel.getAlipayAccount());
            etWaName.setText(userModel.getAlipayTrueName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                // 保存
                saveAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 保存支付宝信息
     */
    private void saveAccount() {
        // Both values are trimmed, so input made only of spaces counts as empty below.
        String account = WzhAppUtil.getTextTrimContent(etWaAccount);
        String name = WzhAppUtil.getTextTrimContent(etWaName);
        // Account is checked before name, so only the first missing field is reported.
        if (TextUtils.isEmpty(account)) {
            WzhUiUtil.showToast("请输入支付宝账号");
        } else if (TextUtils.isEmpty(name)) {
            WzhUiUtil.showToast("请输入你的真实名字");
        } else {
            Map<String, String> params = new HashMap<>();
            // The user id and token go into the same map, then the two Alipay fields are added.
            CommonUtil.putUserIdWithToken(params);
            params.put("alipayAccount", account);
            params.put("alipayTrueName", name);
            WzhWaitDialog.showDialog(this);
            // The endpoint is chosen by CommonUtil.isExpertType(): the expert-profile edit call
            // for experts, the user save call for everyone else.
            WzhOkHttpManager.getInstance().wzhPost(
                    CommonUtil.isExpertType() ? "https://www.app-server.example:8080/api/expertApiController/editExpertInfo"
                            : "https://www.app-server.example:8080/api/userApiController/saveInfo", params, new WzhRequestCallback<UserModel>() {
                        @Override
                        public void onResponse(UserModel userModel) {
                            // Posting the returned model on EventBus lets other screens refresh.
                            // Saving it through MainApp makes later MainApp.getUserModel() reads
                            // see the new account.
                            EventBus.getDefault().post(userModel);
                            MainApp.saveUserModel(userModel);
                            WzhUiUtil.showToast("账号已保存");
                            // WithdrawActivity is started before finish(), so the user lands on
                            // the withdraw form instead of returning to the previous screen.
                            if (mIsGoToWithdraw) {
                                // 可以去提现
                                WzhAppUtil.startActivity(getAppContext(), WithdrawActivity.class);
                            }
                            finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

}
