/*
 * Confirms a submitted withdrawal by showing the amount passed in through start, together with a
 * fixed payout notice. Tapping the finish button or the back icon closes the screen.
 */
package com.galdedex.selectcollege.activity.mine.wallet;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.util.WzhAppUtil;

public class WithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_pr_img)
    ImageView ivPrImg;
    @BindView(R.id.tv_pr_title)
    TextView tvPrTitle;
    @BindView(R.id.tv_pr_money)
    TextView tvPrMoney;
    @BindView(R.id.tv_pr_tip)
    TextView tvPrTip;
    @BindView(R.id.btn_pr_finish)
    Button btnPrFinish;

    /**
     * Only a string extra is passed, so both Serializable arrays are null.
     */
    public static void start(Context context, String withdrawMoney) {
        WzhAppUtil.startActivity(context, WithdrawSuccessActivity.class,
                new String[]{"withdrawMoney"}, new Object[]{withdrawMoney}, null, null);
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int viewId() {
        // Reuses the pay-result layout and fills its text views with withdrawal wording in
        // initData.
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData() {
        String withdrawMoney = getIntent().getStringExtra("withdrawMoney");
        tvPrTitle.setText("已成功提现金额：");
        // The amount is shown exactly as received, with ￥ prepended, so "50.5" becomes ￥50.5.
        tvPrMoney.setText("￥" + withdrawMoney);
        tvPrTip.setText("系统将在24小时内打款至您的支付宝账户");
    }

    @Override
    @OnClick(R.id.btn_pr_finish)
    public void onClick(View view) {
        // super.onClick is not called here, so the base class's own click handling does not run
        // for this screen. The back icon is handled by the shared case instead.
        switch (view.getId()) {
            case R.id.btn_pr_finish:
            case R.id.iv_base_back:
                // 完成
                finish();
                break;
            default:
                break;
        }
    }

}
