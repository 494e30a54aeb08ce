// Stand-in for the RongCloud IM SDK: the long-click menu entries of messages; holds "复制" (copy a text) first.
package io.rong.imkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager sInstance = new RongMessageItemLongClickActionManager();
    private final List<MessageItemLongClickAction> mActions = new ArrayList<>();

    private RongMessageItemLongClickActionManager() {
        // The SDK's default menu also holds entries such as delete and recall; this stub starts
        // with copy only.
        mActions.add(new MessageItemLongClickAction.Builder().title("复制").showFilter(new MessageItemLongClickAction.Filter() {
            @Override
            public boolean filter(UIMessage message) {
                return message.getContent() instanceof TextMessage;
            }
        }).actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage message) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
                return true;
            }
        }).build());
    }

    public static RongMessageItemLongClickActionManager getInstance() {
        return sInstance;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return mActions;
    }
}
