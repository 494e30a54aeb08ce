/*
 * Shows the reward screen for one answer round that was passed in through the intent, and opens
 * its red packet on tap. start stores the model under the "answerModel" extra, and initData reads
 * it back from that key. Tapping the image posts the user credentials and the round id to getRed.
 * On success the screen shows the amount, increments the round's numGet and posts the model on
 * EventBus so a subscribed list can update its matching row.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.AnswerModel;
import com.galdedex.selectcollege.domain.RedRecordModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AnswerSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_as_open)
    ImageView ivAsOpen;
    @BindView(R.id.tv_as_money)
    TextView tvAsMoney;
    @BindView(R.id.tv_as_tip)
    TextView tvAsTip;
    private AnswerModel mAnswerModel;

    /**
     * The extra key must match the one initData reads, or mAnswerModel stays null.
     */
    public static void start(Context context, AnswerModel answerModel) {
        WzhAppUtil.startActivity(context, AnswerSuccessActivity.class, null, null, new String[]{"answerModel"}, new Serializable[]{answerModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("答题抢红包");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_answer_success;
    }

    @Override
    protected void initData() {
        // Stays null if the activity was started without the extra; openRed checks for this before
        // building a request.
        mAnswerModel = (AnswerModel) getIntent().getSerializableExtra("answerModel");
    }

    @OnClick(R.id.iv_as_open)
    public void onViewClicked(View view) {
        // Only the open image is bound to this handler, so a single case covers every click.
        switch (view.getId()) {
            case R.id.iv_as_open:
                openRed();
                break;
        }
    }

    private void openRed() {
        // Without a model there is no red id to send, so the method shows a toast and returns.
        if (mAnswerModel == null) {
            WzhUiUtil.showToast("无法打开红包");
            return;
        }
        Map<String, String > map = new HashMap<>();
        // CommonUtil.putUserIdWithToken fills the map first, then redId is added to it.
        CommonUtil.putUserIdWithToken(map);
        map.put("redId",mAnswerModel.getId());
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/redApiController/getRed", map, new WzhRequestCallback<RedRecordModel>() {
            @Override
            public void onResponse(RedRecordModel redRecordModel) {
                ivAsOpen.setSelected(true);
                tvAsMoney.setVisibility(View.VISIBLE);
                tvAsTip.setVisibility(View.VISIBLE);
                // The amount shown comes from the server response, not from the round model, and
                // is formatted to two decimals.
                tvAsMoney.setText("￥" + WzhFormatUtil.get2DecimalPoint(redRecordModel.getTotal()));

                // Raises the local count by one, for example from 5 to 6, and posts the same
                // object; AnswerListActivity then swaps it in by id.
                mAnswerModel.setNumGet(mAnswerModel.getNumGet() + 1);
                EventBus.getDefault().post(mAnswerModel);
            }

            @Override
            public void onError() {

            }
        });
    }
}
