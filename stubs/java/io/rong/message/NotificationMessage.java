// Stand-in for the RongCloud IM SDK: base of the notices shown inside a conversation.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class NotificationMessage extends MessageContent {
}
