package com.galdedex.selectcollege.fragment.mine.expert;

import android.net.Uri;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.other.rong.ExpertListBehaviorListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 专家的咨询会话列表
 */
public class ExpertChatFragment extends BaseFragment {

    @Override
    protected int viewIds() {
        return R.layout.fragment_expert_chat;
    }

    @Override
    protected void initData() {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        fragment.setUri(uri);
        // The listener is set through a static RongIM method, so it applies app-wide rather than
        // only to this fragment's list.
        RongIM.setConversationListBehaviorListener(new ExpertListBehaviorListener(getActivity()));
        // The child fragment manager ties the nested list to this fragment's lifecycle. The layout
        // must contain fl_ec_content.
        getChildFragmentManager().beginTransaction().add(R.id.fl_ec_content, fragment).commit();
    }
}
