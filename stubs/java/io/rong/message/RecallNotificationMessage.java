// Stand-in for the RongCloud IM SDK: the notice left where a message was recalled.
package io.rong.message;

public class RecallNotificationMessage extends NotificationMessage {
}
