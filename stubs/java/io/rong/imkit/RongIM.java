// Stand-in for the RongCloud IM SDK (IMKit): there is no IM cloud here. Messages sent are kept in
// memory with their sender (the connected user) and handed to the app's listeners; a private message
// reaches its receiver's conversation list, a group conversation is listed for those who wrote in it
// (newest conversation first in getLatestMessages); start*Chat open the app's conversation screen
// through a rong:// uri.
package io.rong.imkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    private static GroupUserInfoProvider sGroupUserInfoProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private OnSendMessageListener mSendMessageListener;
    private final List<Message> mMessages = new ArrayList<>();
    private final List<Runnable> mMessageObservers = new ArrayList<>();
    private final Map<String, Object> mInfoCache = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> mNotificationStatus = new HashMap<>();
    private final List<IUnReadMessageObserver> mUnReadObservers = new ArrayList<>();
    private int mLastMessageId;

    /**
     * Unlike the SDK's init, which sets up the IM client with the app key, this stub only
     * registers a default extension module when none is registered yet.
     */
    public static void init(Context context) {
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    /**
     * The stub client accepts any non-empty token without a server check and calls back at once on
     * the caller's thread, rather than asynchronously after connecting.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * The SDK uses this flag to decide whether provider results are cached; this stub ignores it,
     * and getUserInfo caches every non-null result.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    /**
     * This stub stores the group user provider but never calls it.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        sGroupUserInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    /**
     * The customer service info is ignored in this stub.
     */
    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    // rong://包名/conversation/类型?targetId=..&title=..
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mInfoCache.put("user:" + userInfo.getUserId(), userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        mInfoCache.put("group:" + group.getId(), group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        mInfoCache.put("groupUser:" + info.getGroupId() + ":" + info.getUserId(), info);
    }

    // 先查缓存, 没有再问app的provider(provider可以先返回null, 之后refresh缓存)
    public UserInfo getUserInfo(String userId) {
        UserInfo info = (UserInfo) mInfoCache.get("user:" + userId);
        if (info == null && sUserInfoProvider != null && (info = sUserInfoProvider.getUserInfo(userId)) != null) {
            refreshUserInfoCache(info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = (Group) mInfoCache.get("group:" + groupId);
        if (group == null && sGroupInfoProvider != null && (group = sGroupInfoProvider.getGroupInfo(groupId)) != null) {
            refreshGroupInfoCache(group);
        }
        return group;
    }

    /**
     * Kept only in memory and answered synchronously, defaulting to NOTIFY, whereas the SDK keeps
     * the setting on the server and calls back asynchronously.
     */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = mNotificationStatus.get(type.getName() + ":" + targetId);
        callback.onSuccess(status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        mNotificationStatus.put(type.getName() + ":" + targetId, status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /**
     * Nothing goes over a network in this stub: a message the send listener does not drop is
     * stored in memory and marked SENT at once. The callback's onError is never called, onSent
     * always gets a null error code, and pushContent and pushData are ignored.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        if (mSendMessageListener != null) {
            message = mSendMessageListener.onSend(message);
            if (message == null) {//监听拦截了这条消息
                return;
            }
        }
        message.setMessageId(++mLastMessageId);
        message.setSentStatus(Message.SentStatus.SENT);
        mMessages.add(message);
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
        if (mSendMessageListener != null) {
            mSendMessageListener.onSent(message, null);
        }
        for (Runnable observer : new ArrayList<>(mMessageObservers)) {
            observer.run();
        }
    }

    // 有新消息时通知(会话界面刷新)
    public void addMessageObserver(Runnable observer) {
        mMessageObservers.add(observer);
    }

    public void removeMessageObserver(Runnable observer) {
        mMessageObservers.remove(observer);
    }

    // 当前用户看到的消息: 别人发给我的私聊, 会话对象是发送者; 与我无关的私聊为null
    private Message seen(Message message) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (message.getConversationType() != Conversation.ConversationType.PRIVATE || Objects.equals(me, message.getSenderUserId())) {
            return message;
        }
        if (me == null || !me.equals(message.getTargetId())) {
            return null;
        }
        Message received = Message.obtain(message.getSenderUserId(), message.getConversationType(), message.getContent());
        received.setSenderUserId(message.getSenderUserId());
        received.setMessageId(message.getMessageId());
        received.setSentStatus(Message.SentStatus.RECEIVED);
        return received;
    }

    // 一个会话的消息, 早的在前
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = new ArrayList<>();
        for (Message message : mMessages) {
            Message seen = seen(message);
            if (seen != null && seen.getConversationType() == type && seen.getTargetId().equals(targetId)) {
                messages.add(seen);
            }
        }
        return messages;
    }

    // 每个会话的最后一条消息, 最近的会话在前
    public List<Message> getLatestMessages() {
        // 群等会话: 这里不知道群成员, 只列出自己发过消息的
        List<String> joined = new ArrayList<>();
        for (Message message : mMessages) {
            if (Objects.equals(message.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId())) {
                joined.add(message.getConversationType().getName() + ":" + message.getTargetId());
            }
        }
        Map<String, Message> latest = new LinkedHashMap<>();
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            Message seen = seen(mMessages.get(i));
            String key = seen == null ? null : seen.getConversationType().getName() + ":" + seen.getTargetId();
            if (key != null && !latest.containsKey(key)
                    && (seen.getConversationType() == Conversation.ConversationType.PRIVATE || joined.contains(key))) {
                latest.put(key, seen);
            }
        }
        return new ArrayList<>(latest.values());
    }

    // 这里不记录消息已读与否, 未读数总是0
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        mUnReadObservers.add(observer);
        // Called once on registration with 0 and never again, whereas the SDK calls it whenever
        // the unread count of the given types changes; the types argument is ignored here.
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mUnReadObservers.remove(observer);
    }

    /**
     * The SDK's logout also stops push notifications; in this stub it does the same as disconnect.
     */
    public void logout() {
        RongIMClient.getInstance().disconnect();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }
}
