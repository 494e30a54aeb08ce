// Stand-in for the RongCloud IM SDK: the messages of the conversation the activity's rong:// uri names,
// one row each ("sender: text"), refreshed when a message is sent. A tap on the sender goes to the app's
// ConversationBehaviorListener as a portrait click, a tap on the message as a message click; a long
// click offers the long-click actions that apply to the message.
package io.rong.imkit.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private LinearLayout mList;
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mList);
        RongIM.getInstance().addMessageObserver(mRefresh);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeMessageObserver(mRefresh);
    }

    private void refresh() {
        Uri uri = getActivity().getIntent().getData();
        if (uri == null || uri.getQueryParameter("targetId") == null) {
            return;
        }
        final Conversation.ConversationType type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mList.removeAllViews();
        for (final Message message : RongIM.getInstance().getMessages(type, uri.getQueryParameter("targetId"))) {
            final UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            TextView name = new TextView(getContext());
            name.setText((sender == null ? message.getSenderUserId() : sender.getName()) + ": ");
            // The SDK shows a portrait for this; here the sender's name takes the tap, and only
            // onUserPortraitClick is called, never the portrait long-click or link callbacks.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(getContext(), type, sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null));
                    }
                }
            });
            TextView content = new TextView(getContext());
            // Only text and location content get readable rows in this stub; the SDK renders each
            // message type through its own template.
            content.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent()
                    : message.getContent() instanceof LocationMessage ? "[位置] " + ((LocationMessage) message.getContent()).getPoi()
                    : "[" + message.getContent().getClass().getSimpleName() + "]");
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onMessageClick(getContext(), v, message);
                    }
                }
            });
            // The SDK first asks the behaviour listener's onMessageLongClick and shows this menu
            // only if it returns false; this stub shows the menu without asking.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongClickActions(UIMessage.obtain(message));
                    return true;
                }
            });
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(30, 20, 30, 20);
            row.addView(name);
            row.addView(content);
            mList.addView(row);
        }
    }

    private void showLongClickActions(final UIMessage message) {
        final List<MessageItemLongClickAction> actions = new ArrayList<>();
        for (MessageItemLongClickAction action : RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions()) {
            if (action.filter(message)) {
                actions.add(action);
            }
        }
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = actions.get(i).getTitle();
        }
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actions.get(which).listener.onMessageItemLongClick(getContext(), message);
            }
        }).show();
    }
}
