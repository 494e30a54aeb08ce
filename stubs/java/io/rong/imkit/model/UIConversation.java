// Stand-in for the RongCloud IM SDK: one row of the conversation list (its latest message).
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private Message mMessage;

    public static UIConversation obtain(Message message) {
        UIConversation conversation = new UIConversation();
        conversation.mMessage = message;
        return conversation;
    }

    public String getConversationTargetId() {
        return mMessage.getTargetId();
    }

    public MessageContent getMessageContent() {
        return mMessage.getContent();
    }
}
