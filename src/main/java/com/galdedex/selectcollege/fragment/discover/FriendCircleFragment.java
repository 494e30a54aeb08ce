/*
 * Shows one of three paged feeds, chosen by the friendType argument: a given user's dynamics for
 * type 0, the diary feed for type 1 and the travel feed for type 2, each requested ten items at a
 * time. A loading view drives the first load through loadData and loadResult. initSuccess then
 * wires the adapter, pull-to-refresh and a keyboard listener that shows the bottom comment bar
 * while the keyboard is open. Commenting takes two steps. First, replyComment or addComment in the
 * adapter stores the target post and comment in fragment fields and opens the keyboard. Then the
 * send button posts the text and inserts the returned comment into the stored post.
 */
package com.galdedex.selectcollege.fragment.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.FriendCircleDetailActivity;
import com.galdedex.selectcollege.activity.discover.TravelListActivity;
import com.galdedex.selectcollege.activity.main.MainActivity;
import com.galdedex.selectcollege.activity.mine.msg.MsgCenterActivity;
import com.galdedex.selectcollege.adapter.AllFriendCircleAdapter;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.AliyunNoticeModel;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.FriendDiaryModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IKeyboardListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendCircleFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.tv_fc_travel)
    TextView tvFcTravel;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.ll_fd_bottom)
    LinearLayout llFdBottom;
    @BindView(R.id.et_fd_content)
    EditText etFdContent;
    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.rl_fd_bottom)
    RelativeLayout rlFdBottom;
    /**
     * These three views are created lazily by getFriendCircleView. They stay null until a notice
     * header is first needed, and setFriendNotice checks for that.
     */
    private TextView mTv_item_hfn_msg;
    private WzhCircleImageView mCiv_item_hfn_avatar;
    private View mNoticeView;
    /**
     * These friendType values select the endpoint in loadFriendCircle. Only the circle type shows
     * the notice header, and only the travel type shows the travel entry button.
     */
    private final int FRIEND_CIRCLE_TYPE = 1;
    private final int FRIEND_COLLECT_TYPE = 0;
    private final int FRIEND_TRAVEL_TYPE = 2;
    private FriendCircleAdapter mFriendCircleAdapter;
    private String mToId;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<FriendDiaryModel> mWzhLoadNetData;
    private FriendDiaryModel mFriendDiaryModel;
    private CommentModel mCommentModel;
    private boolean mShowMore;
    private int mFriendType;
    private AliyunNoticeModel mAliyunNoticeModel;

    @Override
    protected int viewIds() {
        return R.layout.fragment_friend_circle;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        mFriendType = bundle.getInt("friendType");
        mToId = bundle.getString("toId");
        mShowMore = bundle.getBoolean("showMore");
        // The comment bar starts hidden and is shown only by the keyboard listener registered in
        // initSuccess.
        llFdBottom.setVisibility(View.GONE);
        mWzhLoadNetData = new WzhLoadNetData();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, FriendCircleFragment.this);
        tvFcTravel.setVisibility(mFriendType == FRIEND_TRAVEL_TYPE ? View.VISIBLE : View.GONE);
        // Registered here and unregistered in onDestroyView. The isRegistered guard there covers a
        // view destroyed before this line ran.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // The first load always starts from page zero, the same as pull-to-refresh and
        // autoLoadData.
        mWzhLoadNetData.setCurrentNetPage(0);
        loadFriendCircle(false);
    }

    public WzhLoadPagerView.LoadTaskResult loadResult() {
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    public void initSuccess() {
        // The adapter wraps the same list that loadResult checks, so later responses given to
        // setRefreshList and the adapter share data.
        mFriendCircleAdapter = new FriendCircleAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mFriendCircleAdapter);
        // When hosted by MainActivity, the activity is asked to push its current friend notice,
        // which may arrive back through setFriendNotice now that the adapter exists.
        if ((getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).setFriendNotice();
        }
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                mWzhLoadNetData.setCurrentNetPage(0);
                loadFriendCircle(false);
            }
        });
        // The keyboard state drives the comment bar. Opening the keyboard shows the bar and hides
        // the main tab bar. Closing it reverses both and clears the typed text, so a draft does
        // not carry over to the next target.
        if (getActivity() != null) {
            WzhUiUtil.getKeyboardStatus(getActivity(), new IKeyboardListener() {
                public void show() {
                    llFdBottom.setVisibility(View.VISIBLE);
                    if ((getActivity() instanceof MainActivity)) {
                        ((MainActivity) getActivity()).showTabBottom(false);
                    }
                }

                public void hide() {
                    llFdBottom.setVisibility(View.GONE);
                    if ((getActivity() instanceof MainActivity)) {
                        ((MainActivity) getActivity()).showTabBottom(true);
                    }
                    etFdContent.setText("");
                }
            });
        }
    }
    /**
     * The header is inflated once against flList and cached. Its message text routes clicks to
     * this fragment's onClick, which handles tv_item_hfn_msg.
     */
    private View getFriendCircleView() {
        if (mNoticeView == null) {
            mNoticeView = WzhUiUtil.getContentView(getContext(), R.layout.item_head_friend_notice, flList);
            mTv_item_hfn_msg = (TextView) mNoticeView.findViewById(R.id.tv_item_hfn_msg);
            mCiv_item_hfn_avatar = (WzhCircleImageView) mNoticeView.findViewById(R.id.civ_item_hfn_avatar);
            mTv_item_hfn_msg.setOnClickListener(this);
        }
        return mNoticeView;
    }

    /**
     * For the circle type, a null notice or a count of zero or less removes the header and the
     * stored "aliyunNoticeModel" preference. A positive count adds the header only when none is
     * attached, which avoids duplicates. The text and avatar update runs for any type, but only
     * after the header views exist. Example: a count of 3 sets the label to "3" followed by the
     * message suffix.
     */
    public void setFriendNotice(AliyunNoticeModel aliyunNoticeModel) {
        if (this.mFriendType == FRIEND_CIRCLE_TYPE) {
            if ((aliyunNoticeModel == null) || (aliyunNoticeModel.getMsgNum() <= 0)) {
                if (this.mFriendCircleAdapter != null) {
                    this.mFriendCircleAdapter.removeHeadView();
                }
                WzhSpUtil.removeSp("aliyunNoticeModel");
            } else if (this.mFriendCircleAdapter != null && this.mFriendCircleAdapter.getHeadView() == null) {
                this.mFriendCircleAdapter.addHeaderView(getFriendCircleView());
            }
        }
        if ((aliyunNoticeModel != null) && (this.mTv_item_hfn_msg != null)) {
         // The stored notice is what readFriendMsg later reads to choose between one post and the
         // message center.
         this.mAliyunNoticeModel = aliyunNoticeModel;
         this.mTv_item_hfn_msg.setText(aliyunNoticeModel.getMsgNum() + "条消息");
         WzhUiUtil.loadImage(getContext(), aliyunNoticeModel.getAvatar(), this.mCiv_item_hfn_avatar, R.mipmap.pic_head_sculpture);
      }
    }

    private void loadFriendCircle(final boolean isLoadMore) {
        String httpUrl = "";
        // Type 0 needs a target user id. Without one the request is skipped with a toast, and the
        // loading view is never told the load finished.
        boolean collectType = mFriendType == FRIEND_COLLECT_TYPE;
        if ((collectType) && (TextUtils.isEmpty(mToId))) {
            WzhUiUtil.showToast("用户不存在");
            return;
        }
        if (collectType) {
            httpUrl = "https://www.app-server.example:8080/api/userApiController/getDynamicList";
        } else if (mFriendType == FRIEND_CIRCLE_TYPE) {
            httpUrl = "https://www.app-server.example:8080/api/diaryApiController/getDiaryList";
        } else if (mFriendType == FRIEND_TRAVEL_TYPE) {
            httpUrl = "https://www.app-server.example:8080/api/travelApiController/getTravelAfterList";
        }
        Map<String, String> map = new HashMap();
        CommonUtil.putUserIdWithToken(map);
        // Type 0 sends the target user as toId. The other two types send selfOnly "0" instead.
        if (collectType) {
            map.put("toId", mToId);
        } else {
            map.put("selfOnly", "0");
        }
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost(httpUrl, map, new WzhRequestCallback<List<FriendDiaryModel>>() {
            @Override
            public void onResponse(List<FriendDiaryModel> friendDiaryModels) {
                // Each item may wrap its real record in getObject(), and a non-null wrapped record
                // replaces the item in the list. Every comment is tagged with its post's index i
                // in this response, and sendComment later uses that index to find the post again.
                if (WzhFormatUtil.hasList(friendDiaryModels)) {
                    for (int i = 0; i < friendDiaryModels.size(); i++) {
                        FriendDiaryModel friendDiaryModel = (FriendDiaryModel) friendDiaryModels.get(i);
                        FriendDiaryModel newFriendModel = friendDiaryModel.getObject();
                        if (newFriendModel != null) {
                            friendDiaryModel = newFriendModel;
                        }
                        List<CommentModel> commentModels = friendDiaryModel.getCommentList();
                        if (WzhFormatUtil.hasList(commentModels)) {
                            for (CommentModel commentModel : commentModels) {
                                commentModel.setFriendCirclePosition(i);
                            }
                            friendDiaryModel.setCommentList(commentModels);
                        }
                        friendDiaryModels.set(i, friendDiaryModel);
                    }
                }
                // isLoadMore is passed unchanged. Success and error both end with loadDataFinish.
                mWzhLoadNetData.setRefreshList(friendDiaryModels, srlList, mFriendCircleAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mFriendCircleAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    public void autoLoadData() {
        this.srlList.setRefreshing(true);
        this.mWzhLoadNetData.setCurrentNetPage(0);
        loadFriendCircle(false);
    }

    /**
     * Only a passwordPay of "0" is copied to the app's user model. Any other value in the event is
     * ignored.
     */
    @Subscribe
    public void refreshUserModel(UserModel userModel) {
        if ("0".equals(userModel.getPasswordPay())) {
            MainApp.getUserModel().setPasswordPay("0");
        }
    }

    @Subscribe
    public void refreshFriendDiaryModel(FriendDiaryModel friendDiaryModel) {
        // Rows are matched by id, and only the first match is replaced or removed. The break after
        // remove stops the loop before shifted indices are read. An unlike CircleFragment, an
        // empty list is iterated without a hasList check.
        if (this.mFriendCircleAdapter != null) {
            List<FriendDiaryModel> friendDiaryModels = this.mFriendCircleAdapter.getListData();
            for (int i = 0; i < friendDiaryModels.size(); i++) {
                FriendDiaryModel f = (FriendDiaryModel) friendDiaryModels.get(i);
                if (f.getId().equals(friendDiaryModel.getId())) {
                    if (friendDiaryModel.isDelete()) {
                        friendDiaryModels.remove(i);
                    } else {
                        friendDiaryModels.set(i, friendDiaryModel);
                    }
                    break;
                }
            }
            this.mFriendCircleAdapter.refreshListData(friendDiaryModels);
        }
    }

    @Override
    @OnClick({R.id.iv_fd_send, R.id.tv_fc_travel})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_fd_send:
                sendComment();
                break;
            case R.id.tv_fc_travel:
                WzhAppUtil.startActivity(getContext(), TravelListActivity.class);
                break;
            // This case is reached through the notice header's click listener, not through the
            // OnClick binding.
            case R.id.tv_item_hfn_msg:
                readFriendMsg();
                break;
        }
    }

    private void readFriendMsg() {
        if ((getContext() != null) && (mAliyunNoticeModel != null)) {
            // Exactly one message opens that message's diary by id alone. Any other count opens
            // the message center.
            if (mAliyunNoticeModel.getMsgNum() == 1) {
                FriendDiaryModel friendDiaryModel = new FriendDiaryModel();
                friendDiaryModel.setId(mAliyunNoticeModel.getDiaryId());
                FriendCircleDetailActivity.start(getContext(), friendDiaryModel);
            } else {
                WzhAppUtil.startActivity(getContext(), MsgCenterActivity.class);
            }
        }
    }

    private void sendComment() {
        // mCommentModel is set only by replyComment or addComment, so sending before choosing a
        // target shows a toast and posts nothing.
        if (this.mCommentModel == null) {
            WzhUiUtil.showToast("无法评论");
        } else {
            String content = WzhAppUtil.getTextTrimContent(this.etFdContent);
            if (TextUtils.isEmpty(content)) {
                WzhUiUtil.showToast("请输入内容");
            } else {
                String userId = this.mCommentModel.getUserId();
                // A reply carries the replied-to user as toId. A fresh comment from addComment has
                // no userId, so toId is omitted.
                boolean hasToId = !TextUtils.isEmpty(userId);
                Map<String, String> map = new HashMap();
                CommonUtil.putUserIdWithToken(map);
                if (hasToId) {
                    map.put("toId", userId);
                }
                map.put("objectId", this.mCommentModel.getObjectId());
                if (this.mFriendDiaryModel != null) {
                    // The type value depends on isFriendCircle of the stored post. It is omitted
                    // when no post was stored.
                    map.put("type", this.mFriendDiaryModel.isFriendCircle() ? "3" : "5");
                }
                map.put("content", content);
                WzhWaitDialog.showDialog(getActivity());
                WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/commentApiController/addComment", map, new WzhRequestCallback<CommentModel>() {
                    public void onResponse(CommentModel commentModel) {
                        WzhUiUtil.showToast("评论成功");
                        // The stored comment's position locates the post in the adapter list. The
                        // bounds check skips the update if the list has shrunk since the position
                        // was recorded.
                        int friendCirclePosition = mCommentModel.getFriendCirclePosition();
                        List<FriendDiaryModel> friendDiaryModels = mFriendCircleAdapter.getListData();
                        if (friendDiaryModels.size() > friendCirclePosition) {
                            FriendDiaryModel friendDiaryModel = (FriendDiaryModel) friendDiaryModels.get(friendCirclePosition);
                            List<CommentModel> commentModels = friendDiaryModel.getCommentList();
                            commentModel.setFriendCirclePosition(friendCirclePosition);
                            // The new comment is inserted at index 0 and its comment count is
                            // raised by one, so it appears first without reloading. The returned
                            // comment is tagged with the same position so it can be replied to
                            // later.
                            commentModels.add(0, commentModel);
                            friendDiaryModel.setCommentList(commentModels);
                            friendDiaryModel.setCommentNum(friendDiaryModel.getCommentNum() + 1);
                            mFriendCircleAdapter.getListData().set(friendCirclePosition, friendDiaryModel);
                            FriendCircleAdapter adapter = mFriendCircleAdapter;
                            // The header view shifts item positions by one
                            if (mFriendCircleAdapter.getHeadView() != null) {
                                friendCirclePosition++;
                            }
                            adapter.notifyItemChanged(friendCirclePosition);
                        }
                    }

                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Hooks the shared comment callbacks of AllFriendCircleAdapter into the fragment's bottom
     * input bar. Passes the showMore argument through.
     */
    private class FriendCircleAdapter extends AllFriendCircleAdapter {
        public FriendCircleAdapter(List<FriendDiaryModel> listData) {
            super(FriendCircleFragment.this.getActivity(), listData, mShowMore);
        }

        protected void replyComment(FriendDiaryModel friendDiaryModel, final CommentModel commentModel) {
            // A visible bar means the keyboard is open, so a second tap closes it instead of
            // switching targets.
            if (llFdBottom.isShown()) {
                WzhUiUtil.closeKeyboard(getActivity());
            } else if (!commentModel.getUserId().equals(MainApp.getUserId_2())) {
                mFriendDiaryModel = friendDiaryModel;
                mCommentModel = commentModel;
                // Opening the keyboard is delayed by 300 milliseconds on the main handler, and the
                // hint then names the user being replied to.
                MainApp.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        WzhUiUtil.openKeyboard(etFdContent);
                        etFdContent.setHint("@" + commentModel.getUserName());
                    }
                }, 300L);
            }
        }

        protected void addComment(FriendDiaryModel friendDiaryModel, int position) {
            if (llFdBottom.isShown()) {
                WzhUiUtil.closeKeyboard(getActivity());
            } else {
                mFriendDiaryModel = friendDiaryModel;
                // A new CommentModel holds the post's adapter position and id as objectId.
                // sendComment uses these as the request's objectId and as the position to update.
                CommentModel commentModel = new CommentModel();
                commentModel.setFriendCirclePosition(position);
                commentModel.setObjectId(friendDiaryModel.getId());
                mCommentModel = commentModel;
                MainApp.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        WzhUiUtil.openKeyboard(etFdContent);
                        etFdContent.setHint("说点什么吧~");
                    }
                }, 300L);
            }
        }

        @Override
        protected void loadMoreData() {
            // The page counter is advanced before loadFriendCircle reads it, so that request
            // fetches the next page.
            mWzhLoadNetData.mCurrentNetPage += 1;
            loadFriendCircle(true);
        }
    }
}
