/*
 * Connects the app to RongIM and supplies it with user, group and group-member details from the
 * app server. connect either uses a given token directly or first requests one from the server,
 * from the expert or the ordinary endpoint. A fetched token is saved under rongToken before
 * connecting. Each connect attempt registers three info providers and a status listener. Each
 * provider starts a server request and returns null at once; the response later refreshes RongIM's
 * cache for that id. Results reach the caller only through IRongConnectListener.
 */
package com.galdedex.selectcollege.other.rong;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.GroupUserModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 本类提供融云的连接控制
 */

public class RongConnect {

    /**
     * The providers and the status listener are registered on every call of this method, right
     * after the connect request is issued.
     */
    private void setRongConnect(String token, final IRongConnectListener iRongConnectListener) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            // A rejected token is reported as a plain failure with no new token fetched here.
            // Retrying needs connect with isNeedRequestToken true.
            @Override
            public void onTokenIncorrect() {
                //token 过期
                if (iRongConnectListener != null) {
                    iRongConnectListener.onConnectFail();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (iRongConnectListener != null) {
                    // S is the user id RongIM reports for the new connection.
                    iRongConnectListener.onConnectSuccess(s);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (iRongConnectListener != null) {
                    iRongConnectListener.onConnectFail();
                }
            }
        });

        // The true flag asks RongIM to cache user info. Since getRongUserInfo returns null, that
        // cache is filled later through refreshUserInfoCache.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                //通过s获取UserInfo信息
                System.out.println("s:" + s);

                return getRongUserInfo(s);
            }
        }, true);

        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                return getRongGroupInfo(s);
            }
        }, true);


        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String toId) {
                return getRongGroupUserInfo(groupId, toId);
            }
        }, true);


        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only the kicked-offline state has an effect; every other state passes through
                // without action.
                switch (connectionStatus) {

                    case CONNECTED://连接成功。

                        break;
                    case DISCONNECTED://断开连接。

                        break;
                    case CONNECTING://连接中。

                        break;
                    case NETWORK_UNAVAILABLE://网络不可用。

                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                        // The local login is dropped when the same account signs in on another
                        // device.
                        MainApp.removeUserModel(true);
                        break;
                }
            }
        });
    }

    /**
     * 获取rong group info
     */
    private Group getRongGroupInfo(String groupId) {
        Map<String, String> map = new HashMap<>();
        // The group is looked up with the caller's user id and token plus the group id.
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getGroupDesc", map, new WzhRequestCallback<GroupModel>() {
            @Override
            public void onResponse(GroupModel groupModel) {
                Group group = new Group(groupModel.getId(), groupModel.getName(), Uri.parse(groupModel.getAvatar()));
                // The group's id, name and avatar are pushed into RongIM's cache when the response
                // arrives.
                RongIM.getInstance().refreshGroupInfoCache(group);
            }

            @Override
            public void onError() {

            }
        });

        // Null is returned at once; RongIM receives the group details only through
        // refreshGroupInfoCache above.
        return null;
    }

    private UserInfo getRongUserInfo(String objectId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("objectId", objectId);
        //getUserInfoById
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/expertApiController/getUserInfoById", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                String userId = userModel.getId();
                String userName = userModel.getName();
                String image;
                // Experts are shown with their image field, and other users with their avatar
                // field.
                if (userModel.isExpertType()) {
                    image = userModel.getImage();
                } else {
                    image = userModel.getAvatar();
                }

                System.out.println("avatar:" + image);

                // Responses without an id are dropped, because the cache entry is keyed by that
                // id.
                if (!TextUtils.isEmpty(userId)) {
                    UserInfo userInfo = new UserInfo(userId, userName, Uri.parse(image));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            @Override
            public void onError() {

            }
        });
        return null;
    }

    private GroupUserInfo getRongGroupUserInfo(String groupId, String toId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        map.put("toId", toId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getGroupUserData", map, new WzhRequestCallback<GroupUserModel>() {
            @Override
            public void onResponse(GroupUserModel groupUserModel) {
                // A null response leaves the member's cache entry unchanged.
                if (groupUserModel != null) {
                    // Only the group id, user id and nickname are cached for a member.
                    RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupUserModel.getGroupId(), groupUserModel.getUserId(), groupUserModel.getNickname()));
                }
            }

            @Override
            public void onError() {

            }
        });
        return null;
    }


    /**
     * 获取融云token
     */
    private void getRongToken(String userId, final IRongConnectListener iRongConnectListener) {
        Map<String, String> map = new HashMap<>();
        // This is the id the RongIM token is issued for. The app login token from MainApp goes
        // alongside it.
        map.put("userId", userId);//融云Token中的userId
        map.put("token", MainApp.getToken());
        // The endpoint depends on whether the current user is an expert. The callback receives the
        // raw body as a String, which is parsed by hand below.
        WzhOkHttpManager.getInstance().wzhPost(
                CommonUtil.isExpertType() ? "https://www.app-server.example:8080/api/publicApiController/getRongyunTokenByExpert" : "https://www.app-server.example:8080/api/publicApiController/getRongyunToken"
                , map, true, false, new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String content) {
                        // The body must hold a token field whose value is itself JSON with another
                        // token field. For example, {"token":"{\"token\":\"abc\"}"} yields abc. An
                        // empty body, any missing or empty field, or a JSON error ends at the
                        // onConnectFail call below.
                        if (TextUtils.isEmpty(content)) {
                            WzhUiUtil.showToast("获取失败,请重试");
                        } else {
                            try {
                                String tokenName = "token";
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.has(tokenName)) {
                                    String tokenContent = jsonObject.optString(tokenName);
                                    if (TextUtils.isEmpty(tokenContent)) {
                                        WzhUiUtil.showToast("获取失败,请重新登录");
                                    } else {
                                        JSONObject tokenJo = new JSONObject(tokenContent);
                                        if (tokenJo.has(tokenName)) {
                                            String token = tokenJo.optString(tokenName);
                                            if (!TextUtils.isEmpty(token)) {
                                                // Saving the token under rongToken lets a later
                                                // connect pass it with isNeedRequestToken false and
                                                // skip this request.
                                                WzhSpUtil.putSp("rongToken", token);
                                                setRongConnect(token, iRongConnectListener);
                                                // Returning here skips the failure call below;
                                                // success is reported later by the connect callback.
                                                return;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (iRongConnectListener != null) {
                            iRongConnectListener.onConnectFail();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed HTTP request shows a toast and reports failure.
                        WzhUiUtil.showToast("登录失败");
                        if (iRongConnectListener != null) {
                            iRongConnectListener.onConnectFail();
                        }
                    }
                });
    }


    /**
     * If isNeedRequestToken is true, a new token is always fetched; if false, a non-empty token is
     * used as is, or one is fetched. Example: (false, "", "u1") requests a token for u1, while
     * (false, "t", "u1") connects with t and makes no request.
     */
    public void connect(boolean isNeedRequestToken, String token, String userId, final IRongConnectListener iRongConnectListener) {
        if (isNeedRequestToken) {//需要重新获取token
            getRongToken(userId, iRongConnectListener);
        } else {
            if (!TextUtils.isEmpty(token)) {
                setRongConnect(token, iRongConnectListener);
            } else {
                getRongToken(userId, iRongConnectListener);
            }
        }

    }

    public void startCustomChat(Context context) {
        String name = context.getResources().getString(R.string.app_name);
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // The app name serves as the nickname in the service info, and with an online-service
        // suffix as the chat title.
        CSCustomServiceInfo csInfo = csBuilder.nickName(name).build();
        RongIM.getInstance().startCustomerServiceChat(context, "YOUR_RONG_CUSTOMER_SERVICE_ID", name + "在线客服", csInfo);
    }

    /**
     * onConnectSuccess gets the user id RongIM reports. onConnectFail covers rejected tokens,
     * connect errors and every failed token fetch.
     */
    public interface IRongConnectListener {
        void onConnectSuccess(String id);

        void onConnectFail();
    }

}
