/*
 * Charges the logged-in user's wallet for a consultation with an expert, then opens a chat with
 * that expert. initData reads the expert from the intent and the user's balance, shows both and
 * decides up front whether the balance covers the cost. The pay button first requires a payment
 * password to be set, then a sufficient balance, and only then shows the password dialog.
 * Submitting posts the order; on success it updates the stored balance, broadcasts the order on
 * EventBus, starts a private chat and closes the screen.
 */
package com.galdedex.selectcollege.activity.volunteer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.mine.wallet.SetPayPwdActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.PayDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExpertMoneyActivity extends BaseActivity {
    @BindView(R.id.btn_em_pay)
    Button btnEmPay;
    @BindView(R.id.tv_em_money)
    TextView tvEmMoney;
    @BindView(R.id.tv_em_balance)
    TextView tvEmBalance;

    /**
     * The expert being paid, taken from the launching intent; its id is both the payee and the
     * chat target.
     */
    private UserModel mUserModel;
    /**
     * Fee copied from the expert when the screen opens; the same value is displayed and sent as
     * the total.
     */
    private float mConsultCost;
    /**
     * Computed once in initData from the balance at that moment and not recomputed before paying.
     */
    private boolean mIsCanPay;

    /**
     * Created on first use and reused across taps.
     */
    private PayDialog mPayDialog;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("咨询付费");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_expert_money;
    }

    @Override
    protected void initData() {
        mUserModel = CommonUtil.getUserModel(getIntent());
        mConsultCost = mUserModel.getConsultCost();
        float balance = MainApp.getUserModel().getBalance();
        tvEmMoney.setText("￥" + mConsultCost);
        tvEmBalance.setText("(余额剩余:￥" + balance + ")");
        // A balance equal to the cost counts as payable: balance 30.0 and cost 30.0 give 0 >= 0,
        // true; balance 20.0 and cost 30.0 give -10, false.
        mIsCanPay = (balance - mConsultCost) >= 0;
    }

    @Override
    @OnClick({R.id.btn_em_pay})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_em_pay:
                // The password check comes before the balance check, so a user lacking both sees
                // only the password prompt and is sent to set one.
                if (!MainApp.getUserModel().hasPayPwd()) {
                    WzhUiUtil.showToast("请先设置支付密码");
                    WzhAppUtil.startActivity(this, SetPayPwdActivity.class);
                } else if (!mIsCanPay) {
                    WzhUiUtil.showToast("余额不足,无法支付");
                } else {
                    showPayDialog();
                }
                break;
        }
    }

    private void showPayDialog() {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog(this);
        }
        mPayDialog.showPayDialog(new PayDialog.OnPayListener() {
            @Override
            public void onPay(String content) {
                // An empty entry keeps the dialog open with a toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    WzhUiUtil.showToast("请输入密码");
                } else {
                    mPayDialog.dismiss();

                    Map<String, String> map = new HashMap<>();
                    CommonUtil.putUserIdWithToken(map);
                    map.put("expertId", mUserModel.getId());
                    map.put("total", String.valueOf(mConsultCost));
                    // The password is sent as the hash returned by getShaPwd, not as typed.
                    map.put("passwordPay", WzhAppUtil.getShaPwd(content));
                    WzhWaitDialog.showDialog(ExpertMoneyActivity.this);
                    WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/payApiController/addConsultBalance", map, new WzhRequestCallback<ExpertOrderModel>() {
                        @Override
                        public void onResponse(ExpertOrderModel expertOrderModel) {
                            WzhUiUtil.showToast("支付成功");
                            CommonUtil.sExpertOrderModel = expertOrderModel;

                            UserModel userModel = expertOrderModel.getUser();
                            // The local balance is only updated and saved when the response
                            // carries a user.
                            if (userModel != null) {
                                MainApp.getUserModel().setBalance(userModel.getBalance());
                                MainApp.saveUserModel(MainApp.getUserModel());
                            }
                            // Flagged before posting, so subscribers receive the order marked as
                            // in progress.
                            expertOrderModel.setExpertIng(true);
                            EventBus.getDefault().post(expertOrderModel);

                            RongIM.getInstance().startPrivateChat(ExpertMoneyActivity.this, mUserModel.getId(), mUserModel.getName());
                            ExpertMoneyActivity.this.finish();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });
    }
}
