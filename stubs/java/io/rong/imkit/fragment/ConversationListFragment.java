// Stand-in for the RongCloud IM SDK: the conversation list, one plain TextView per conversation
// ("name: latest text") of the types named in the uri; a tap goes to the app's
// ConversationListBehaviorListener, or else opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {
    private Uri mUri;
    private LinearLayout mList;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mList.removeAllViews();
        for (final Message message : RongIM.getInstance().getLatestMessages()) {
            final Conversation.ConversationType type = message.getConversationType();
            // Only the presence of each type parameter is checked; its value, which in the SDK
            // marks that type as aggregated or not, is ignored.
            if (mUri != null && mUri.getQueryParameter(type.getName()) == null) {
                continue;
            }
            final String title = getTitle(type, message.getTargetId());
            TextView textView = new TextView(getContext());
            textView.setPadding(30, 30, 30, 30);
            textView.setText(title + ": " + (message.getContent() instanceof TextMessage
                    ? ((TextMessage) message.getContent()).getContent() : "[" + message.getContent().getClass().getSimpleName() + "]"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    // As in the SDK, onConversationClick is asked first; the portrait and
                    // long-click callbacks of the listener are never called in this stub.
                    if (listener == null || !listener.onConversationClick(getContext(), v, UIConversation.obtain(message))) {
                        RongIM.getInstance().startConversation(getContext(), type, message.getTargetId(), title);
                    }
                }
            });
            mList.addView(textView);
        }
    }

    private String getTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            return group == null ? targetId : group.getName();
        }
        UserInfo userInfo = RongIM.getInstance().getUserInfo(targetId);
        return userInfo == null ? targetId : userInfo.getName();
    }
}
