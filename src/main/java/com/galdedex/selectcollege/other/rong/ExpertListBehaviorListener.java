/*
 * Intercepts clicks in the RongIM conversation list to route expert chats through the app's own
 * order and asking flow. If the clicked conversation has no latest message, it fetches the target
 * user, caches their name and avatar in RongIM, and opens the expert ask flow in conversation
 * mode. Otherwise it parses the message's extra field as JSON. A non-empty ECOrderId makes it load
 * that order, store it in CommonUtil.sExpertOrderModel and open a private chat. Returning true
 * tells RongIM the click is handled, and false lets RongIM's default behaviour run.
 */
package com.galdedex.selectcollege.other.rong;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.other.ExpertAsk;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    private Activity mActivity;

    public ExpertListBehaviorListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {

        // True suppresses RongIM's default portrait action, so portrait clicks have no effect.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // False keeps RongIM's default handling for portrait long clicks, as the next method does
        // for conversation long clicks.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }


    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // The target id is sent as objectId when the user has to be loaded.
        String userId = uiConversation.getConversationTargetId();
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent == null) {
            loadUserModel(userId);
            return true;
        }

        // Only the four message types below have their extra read. Any other type leaves extra
        // null, and the click falls through to default handling.
        String extra = null;
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
        } else if (messageContent instanceof LocationMessage) {//位置消息
            LocationMessage locationMessage = (LocationMessage) messageContent;
            extra = locationMessage.getExtra();
        }

        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // Example: an extra of {"foo":1} returns false, so RongIM opens the conversation
            // itself. {"ECOrderId":"42"} calls goToExpertChat with "42".
            if (!jsonObject.has("ECOrderId")) {
                return false;
            }

            String orderId = jsonObject.optString("ECOrderId");
            if (TextUtils.isEmpty(orderId)) {
                return false;
            }

            //进入会话
            goToExpertChat(orderId);
        } catch (JSONException e) {
            // Malformed JSON is logged and treated as not handled.
            e.printStackTrace();
            return false;
        }

        // True is returned before the order request finishes, so RongIM's default open is skipped
        // even if that request fails.
        return true;
    }

    /**
     * 进入专家回复会话
     */
    private void goToExpertChat(final String objId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("orderId", objId);
        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/expertApiController/getOrderDesc", map, new WzhRequestCallback<ExpertOrderModel>() {
            @Override
            public void onResponse(ExpertOrderModel expertOrderModel) {
                // The order is stored in the static CommonUtil field first, so it is already set
                // when the private chat with the order's chat id and name starts.
                CommonUtil.sExpertOrderModel = expertOrderModel;
                RongIM.getInstance().startPrivateChat(mActivity, expertOrderModel.getChatId(), expertOrderModel.getName());
            }

            @Override
            public void onError() {

            }
        });
    }

    private void loadUserModel(String userId) {
        Map<String, String> map = new HashMap<>();
        // Unlike goToExpertChat, this request sends only objectId and adds no user id or token.
        map.put("objectId", userId);
        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/expertApiController/getUserInfoById", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                UserInfo userInfo = new UserInfo(userModel.getId(), userModel.getName(), Uri.parse(userModel.getAvatar()));
                // Caching the name and avatar lets RongIM show them for this id without asking the
                // info provider.
                RongIM.getInstance().refreshUserInfoCache(userInfo);

                ExpertAsk expertAsk = new ExpertAsk();
                //设置在会话中
                expertAsk.setConversation(true);
                expertAsk.ask(mActivity, userModel);
            }

            @Override
            public void onError() {

            }
        });
    }
}
