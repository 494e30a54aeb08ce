package com.galdedex.selectcollege.activity.mine.msg;

import android.view.View;

import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心:通知、评论、@我、赞、约游、打赏,点击进入对应的消息列表
 */
public class MsgCenterActivity extends BaseActivity {
    private MsgCountModel mMsgCountModel;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("消息中心");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app.example:8080/api/userApiController/getMsgCount", map, new WzhRequestCallback<MsgCountModel>() {
            @Override
            public void onResponse(MsgCountModel msgCountModel) {
                mMsgCountModel = msgCountModel;
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 消息列表退出时发回已读后的个数
     */
    @Subscribe
    public void refreshMsgCountModel(MsgCountModel msgCountModel) {
        mMsgCountModel = msgCountModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.wie_mc_notice, R.id.wie_mc_comment, R.id.wie_mc_me,
            R.id.wie_mc_praise, R.id.wie_mc_travel, R.id.wie_mc_award})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wie_mc_notice:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_NOTICE_TYPE);
                break;
            case R.id.wie_mc_comment:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_COMMENT_TYPE);
                break;
            case R.id.wie_mc_me:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_ME_TYPE);
                break;
            case R.id.wie_mc_praise:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_PRAISE_TYPE);
                break;
            case R.id.wie_mc_travel:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_TRAVEL_TYPE);
                break;
            case R.id.wie_mc_award:
                MsgDetailActivity.start(this, mMsgCountModel, MsgDetailActivity.MSG_AWARD_TYPE);
                break;
        }
    }
}
