/*
 * Shows the RongIM conversation list and serves as the SDK's source of user and group display
 * info. initData registers the activity as both providers and then places a
 * ConversationListFragment into content_layout. When the SDK asks for a user or group, the
 * provider methods answer at once. The current user is built from MainApp's model. Any other user,
 * and every group, gets null for now, and a server request is started. When that request returns,
 * its result is pushed into RongIM's caches through refreshUserInfoCache or refreshGroupInfoCache,
 * so the list can update its names and avatars later.
 */
package com.galdedex.selectcollege.activity.agree;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友消息列表
 */
public class FriendMessageActivity extends BaseActivity implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider {
    /**
     * Holds the list fragment built by enterFragment, which addOrShowFragment then shows.
     */
    private Fragment mCustomConversationFragment;

    @Override
    protected void initTitleBar() {
        TextViewSetTextUtils.setText(tvBaseCenterTitle, "好友消息");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_friend_message;
    }

    @Override
    protected void initData() {
        // Registration comes before the fragment is created, so the list's first lookups of users
        // and groups reach this activity.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);

        mCustomConversationFragment = enterFragment();
        addOrShowFragment(getSupportFragmentManager().beginTransaction(), mCustomConversationFragment);
    }

    private Fragment enterFragment() {
        ConversationListFragment fragment = new ConversationListFragment();


        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();

        fragment.setUri(uri);
        return fragment;

    }

    /**
     * Fetches another user's profile by toId. The answer goes to setRongData, not back to the
     * caller, because getUserInfo has already returned.
     */
    private void loadUserModel(String toId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("toId", toId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                setRongData(userModel);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Fetches a group's details by id and passes the result to setRongGroupData.
     */
    private void getGroupDesc(String groupId) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("groupId", groupId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/chatGroupApiController/getGroupDesc", map, new WzhRequestCallback<GroupModel>() {
            @Override
            public void onResponse(GroupModel groupModel) {
                setRongGroupData(groupModel);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setRongData(final UserModel userData) {
        // Updates the SDK's cached entry for this user id with the fetched name and avatar, so
        // conversations that show this user can pick up the new values.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userData.getId(), userData.getName(), Uri.parse(userData.getAvatar())));
    }

    private void setRongGroupData(final GroupModel groupModel) {
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupModel.getId(), groupModel.getName(), Uri.parse(groupModel.getAvatar())));
    }

    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // replace, rather than add, swaps out anything already in content_layout, so a second call
        // does not stack fragments.
        transaction.replace(R.id.content_layout, fragment).commit();
    }

    @Override
    public Group getGroupInfo(String groupId) {
        // Always returns null at once; the group's real data reaches the SDK later, when
        // getGroupDesc's response calls setRongGroupData.
        getGroupDesc(groupId);
        return null;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        System.out.println("用户信息：" + userId + " " + MainApp.getUserModel());
        // With no logged-in user model, nothing is fetched and null is returned.
        if (MainApp.getUserModel() != null) {
            // The current user is answered locally without a request. Every other id starts a
            // fetch and falls through to return null for now.
            if (MainApp.getUserModel().getId().equals(userId)) {
                return new UserInfo(MainApp.getUserModel().getId(), MainApp.getUserModel().getName(), Uri.parse(MainApp.getUserModel().getAvatar()));
            } else {
                loadUserModel(userId);
            }
        }
        return null;
    }
}
