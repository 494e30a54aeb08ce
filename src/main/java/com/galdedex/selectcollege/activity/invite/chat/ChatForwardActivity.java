/*
 * Shows a choice between forwarding a chat message to a friend or to a group. initData reads the
 * message from the Parcelable extra "message", and goToSend copies that same object into the next
 * screen's Intent under the same key. If the extra was absent, null is passed on.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.invite.group.AllGroupActivity;
import com.galdedex.selectcollege.activity.invite.group.MyFriendActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.view.WzhItemEnterView;

import io.rong.imlib.model.Message;

/**
 * 转发消息
 */

public class ChatForwardActivity extends BaseActivity {

    @BindView(R.id.wie_cf_friend)
    WzhItemEnterView wieCfFriend;
    @BindView(R.id.wie_cf_group)
    WzhItemEnterView wieCfGroup;
    @BindView(R.id.fl_cf_content)
    FrameLayout flCfContent;
    private Message mMessage;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("发送至");
        tvBaseRight.setVisibility(View.VISIBLE);
        tvBaseRight.setText("取消");
        ivBaseBack.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_chat_forward;
    }

    @Override
    protected void initData() {
        mMessage = getIntent().getParcelableExtra("message");
    }

    /**
     * Each row opens its screen through goToSend, and the cancel case closes this screen through
     * onBackPressed.
     */
    @OnClick({R.id.wie_cf_friend, R.id.wie_cf_group})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wie_cf_friend:
                goToSend(MyFriendActivity.class);
                break;
            case R.id.wie_cf_group:
                goToSend(AllGroupActivity.class);
                break;
            case R.id.tv_base_right:
                onBackPressed();
                break;
        }
    }

    /**
     * 发送到对应的页面
     *
     * @param clazz
     */
    private void goToSend(Class clazz) {
        Intent intent = new Intent(this, clazz);
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", mMessage);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
