/*
 * Shows the friend-message screen. It sets the title and places a ConversationListFragment into
 * fl_cl_content, pointing it at a conversationlist URI built from this app's package name.
 */
package com.galdedex.selectcollege.activity.invite.chat;

import android.net.Uri;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 好友消息:私聊和群聊的会话列表
 */
public class ChatListActivity extends BaseActivity {

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("好友消息");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void initData() {
        ConversationListFragment fragment = new ConversationListFragment();
        // Only the private and group conversation types are named in the URI, each with the value
        // "false", and the URI authority is the running app's package name.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        fragment.setUri(uri);
        replaceFragment(R.id.fl_cl_content, fragment);
    }
}
