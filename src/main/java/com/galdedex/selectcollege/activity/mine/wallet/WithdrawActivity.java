/*
 * Runs a withdrawal through a fixed chain: amount check, config fetch, share dialog, pay-password
 * dialog, then the server request. showPwdDialog validates the amount, and loadConfig fetches a
 * share link and shows ShareDialog. Only a successful share opens PayDialog, whose password
 * callback calls withdraw. A successful withdraw dismisses the pay dialog, opens
 * WithdrawSuccessActivity with the same amount text and finishes. The amount string is captured
 * once at validation and carried through every callback unchanged.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.other.PayDialog;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.et_wd_money)
    EditText etWdMoney;
    @BindView(R.id.btn_wd_withdraw)
    Button btnWdWithdraw;

    /**
     * Created lazily on the first successful share and reused for later ones. withdraw dismisses
     * it only after the server accepts the request.
     */
    private PayDialog mPayDialog;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("提现");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setTextColor(getResources().getColor(R.color.gray_text));
        tvBaseRight.setText("提现规则");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initData() {
        WzhFormatUtil.printf2Point(etWdMoney);
    }

    @Override
    @OnClick(R.id.btn_wd_withdraw)
    public void onClick(View view) {
        super.onClick(view);
        // The title-bar right text opens the rules screen. The withdraw button starts the
        // validation chain.
        switch (view.getId()) {
            case R.id.tv_base_right:
                // 提现规则
                WzhAppUtil.startActivity(this, WithdrawRuleActivity.class);
                break;
            case R.id.btn_wd_withdraw:
                // 提现
                showPwdDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 加载宣传分享客
     */
    private void loadConfig(final String money) {
        // The amount arrives as a final parameter, so edits to the field after this point do not
        // change what is submitted.
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/publicApiController/getConfig", params,
                new WzhRequestCallback<ConfigModel>() {
                    @Override
                    public void onResponse(ConfigModel configModel) {
                        // The share link is the configured registration prefix with the current
                        // user's phone number appended.
                        String shareUrl = configModel.getShareReg() + MainApp.getUserModel().getPhone();
                        ShareModel shareModel = new ShareModel();
                        shareModel.setqZoneAndWechatUrl(shareUrl);
                        shareModel.setQqAndZoneTitleUrl(shareUrl);
                        shareModel.setShareContent(getResources().
                                getString(R.string.share_register_content2));
                        shareModel.setShareTitle(getResources().
                                getString(R.string.share_register_title2));
                        // The withdrawal is gated on sharing. If the share-success listener never
                        // fires, the pay dialog is not shown and nothing is submitted.
                        ShareDialog shareDialog = new ShareDialog(WithdrawActivity.this,
                                shareModel, new ShareDialog.OnShareSuccessListener() {
                            @Override
                            public void onShareSuccess() {
                                // 分享完成开始提现
                                if (mPayDialog == null) {
                                    // Reusing one instance keeps repeated share attempts from
                                    // stacking several pay dialogs.
                                    mPayDialog = new PayDialog(WithdrawActivity.this);
                                }
                                mPayDialog.showPayDialog(new PayDialog.OnPayListener() {
                                    @Override
                                    public void onPay(String pwd) {
                                        withdraw(money, pwd);
                                    }
                                });
                            }
                        });
                        shareDialog.showShareDialog();
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * 显示输入密码弹出框
     */
    private void showPwdDialog() {
        // Trimmed text is used both for the checks and later as the submitted total.
        String money = WzhAppUtil.getTextTrimContent(etWdMoney);
        if (TextUtils.isEmpty(money)) {
            WzhUiUtil.showToast("请输入提现金额");
        } else if (Float.parseFloat(money) < 50.00) {
            WzhUiUtil.showToast("金额50以上才可以提现");
        } else {
            loadConfig(money);
        }
    }

    /**
     * 提现
     */
    private void withdraw(final String money, String pwd) {
        // An empty password only shows a toast, and the pay dialog stays open so the user can
        // retry.
        if (TextUtils.isEmpty(pwd)) {
            WzhUiUtil.showToast("请输入密码");
        } else {
            Map<String, String> params = new HashMap<>();
            CommonUtil.putUserIdWithToken(params);
            params.put("total", money);
            // The password is sent as the result of WzhAppUtil.getShaPwd, not as the typed text.
            params.put("passwordPay", WzhAppUtil.getShaPwd(pwd));
            WzhWaitDialog.showDialog(this);
            // The endpoint depends on the stored user's isExpertType(): experts use the expert
            // fetch call, others the user fetch call.
            WzhOkHttpManager.getInstance().wzhPost(
                    MainApp.getUserModel().isExpertType() ? "https://www.app-server.example:8080/api/expertApiController/addFetchExpert" :
                            "https://www.app-server.example:8080/api/fetchApiController/addFetchUser", params, new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String s) {
                            if (mPayDialog != null) {
                                mPayDialog.dismiss();
                            }
                            // The amount passed on is the exact trimmed input, so "50.5" is shown
                            // as ￥50.5 on the next screen.
                            WithdrawSuccessActivity.start(getAppContext(), money);
                            finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }
}
