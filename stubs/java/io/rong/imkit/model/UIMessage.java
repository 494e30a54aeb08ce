// Stand-in for the RongCloud IM SDK: a message as shown in a conversation.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {
    private Message mMessage;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.mMessage = message;
        return uiMessage;
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    public Message.SentStatus getSentStatus() {
        return mMessage.getSentStatus();
    }

    public Message getMessage() {
        return mMessage;
    }
}
