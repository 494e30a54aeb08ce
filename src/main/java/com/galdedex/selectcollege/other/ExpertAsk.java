/*
 * Asks the server for the current consultation order between the signed-in user and another user.
 * Depending on the result, it opens the payment screen or a private chat. Which side is the expert
 * decides the request parameters. The mConversation flag, set before ask(), stops any jump to
 * ExpertMoneyActivity. With the flag set, the code either opens the chat or does nothing.
 */
package com.galdedex.selectcollege.other;

import android.app.Activity;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.activity.volunteer.ExpertMoneyActivity;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：专家咨询
 */
public class ExpertAsk {

    /**
     * Defaults to false, which allows navigation to the money screen.
     */
    private boolean mConversation;

    public void setConversation(boolean conversation) {
        mConversation = conversation;
    }

    public void ask(final Activity activity, final UserModel userModel) {
        // True when the other user is not an expert. The signed-in user (getUserId_2) then goes in
        // expertId with type "2"; otherwise the roles swap and the type is "1".
        final boolean expertType = !userModel.isExpertType();
        Map<String, String> params = new HashMap<>();
        params.put("type", expertType ? "2" : "1");
        params.put("userId", expertType ? userModel.getId() : MainApp.getUserId_2());
        params.put("expertId", expertType ? MainApp.getUserId_2() : userModel.getId());
        params.put("token", MainApp.getToken());
        // A wait dialog is shown before the request is sent.
        WzhWaitDialog.showDialog(activity);
        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/expertApiController/getCurrentOrder", params, new WzhRequestCallback<List<ExpertOrderModel>>() {
            @Override
            public void onResponse(List<ExpertOrderModel> expertOrderModels) {
                // With no order, the money screen opens only when mConversation is false;
                // otherwise nothing happens.
                if (!WzhFormatUtil.hasList(expertOrderModels)) {
                    if (!mConversation) {
                        CommonUtil.goToActivityWithUserModel(activity, userModel, ExpertMoneyActivity.class);
                    }
                } else {
                    // Only the first order in the list is examined.
                    final ExpertOrderModel expertOrderModel = expertOrderModels.get(0);
                    // With mConversation false, a finished order goes to the money screen and an
                    // open order goes to chat. With mConversation true, the chat always opens.
                    if (!mConversation && expertOrderModel.isOrderOver()) {
                        CommonUtil.goToActivityWithUserModel(activity, userModel, ExpertMoneyActivity.class);
                    } else {
                        // 跳到IM聊天页面
                        CommonUtil.sExpertOrderModel = expertOrderModel;
                        RongIM.getInstance().startPrivateChat(activity, userModel.getId(), userModel.getName());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

}
