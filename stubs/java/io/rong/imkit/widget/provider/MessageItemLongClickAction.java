// Stand-in for the RongCloud IM SDK: an entry of the menu shown on a long click on a message.
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {
    private String mTitle;
    private Filter mFilter;
    public MessageItemLongClickListener listener;

    public String getTitle() {
        return mTitle;
    }

    // 该消息是否显示这一项
    public boolean filter(UIMessage message) {
        return mFilter == null || mFilter.filter(message);
    }

    public static class Builder {
        private MessageItemLongClickAction mAction = new MessageItemLongClickAction();

        public Builder title(String title) {
            mAction.mTitle = title;
            return this;
        }

        public Builder showFilter(Filter filter) {
            mAction.mFilter = filter;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            mAction.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return mAction;
        }
    }

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }
}
