// Stand-in for the RongCloud IM SDK: a message of a conversation, Parcelable for Intent extras.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps only six fields, while the SDK's Message also holds sent and received times, received
 * status and more.
 */
public class Message implements Parcelable {
    private String mTargetId;
    private String mSenderUserId;
    private Conversation.ConversationType mConversationType;
    private MessageContent mContent;
    private SentStatus mSentStatus = SentStatus.SENDING;
    private int mMessageId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mConversationType = type;
        message.mContent = content;
        return message;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public void setContent(MessageContent content) {
        mContent = content;
    }

    public SentStatus getSentStatus() {
        return mSentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        mSentStatus = sentStatus;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public void setMessageId(int messageId) {
        mMessageId = messageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTargetId);
        dest.writeSerializable(mConversationType);
        // Content is written as Serializable here, whereas the SDK's MessageContent is Parcelable
        // and is parcelled that way.
        dest.writeSerializable(mContent);
        dest.writeSerializable(mSentStatus);
        dest.writeInt(mMessageId);
        dest.writeString(mSenderUserId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            Message message = obtain(source.readString(), (Conversation.ConversationType) source.readSerializable(),
                    (MessageContent) source.readSerializable());
            message.mSentStatus = (SentStatus) source.readSerializable();
            message.mMessageId = source.readInt();
            message.mSenderUserId = source.readString();
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ, DESTROYED, CANCELED
    }
}
