// Stand-in for the RongCloud IM SDK (IMKit): there is no IM cloud here. Messages sent are kept in
// memory per conversation (newest conversation first in getLatestMessages) and handed to the app's
// listeners; start*Chat open the app's conversation screen through a rong:// uri.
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

public class RongIM {
    private static final RongIM sInstance = new RongIM();
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    private static GroupUserInfoProvider sGroupUserInfoProvider;
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private OnSendMessageListener mSendMessageListener;
    // key: 类型:targetId
    private final Map<String, List<Message>> mMessages = new LinkedHashMap<>();
    private final Map<String, Object> mInfoCache = new HashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> mNotificationStatus = new HashMap<>();
    private final List<IUnReadMessageObserver> mUnReadObservers = new ArrayList<>();
    private int mLastMessageId;

    public static void init(Context context) {
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        sGroupUserInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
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

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        if (mSendMessageListener != null) {
            message = mSendMessageListener.onSend(message);
            if (message == null) {//监听拦截了这条消息
                return;
            }
        }
        message.setMessageId(++mLastMessageId);
        message.setSentStatus(Message.SentStatus.SENT);
        String key = type.getName() + ":" + targetId;
        List<Message> messages = mMessages.remove(key);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messages.add(message);
        mMessages.put(key, messages);
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
        if (mSendMessageListener != null) {
            mSendMessageListener.onSent(message, null);
        }
    }

    // 每个会话的最后一条消息, 最近的会话在前
    public List<Message> getLatestMessages() {
        List<Message> latest = new ArrayList<>();
        for (List<Message> messages : mMessages.values()) {
            latest.add(0, messages.get(messages.size() - 1));
        }
        return latest;
    }

    // 这里只有自己发出的消息, 所以未读数是0
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        mUnReadObservers.add(observer);
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        mUnReadObservers.remove(observer);
    }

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
