/*
 * Shows the user's friend invitations as a paged, pull-to-refresh list and lets the user agree to
 * or refuse pending ones. initData reads the arguments and attaches a load UI to the frame, and
 * registers this fragment as its listener; the load UI then calls loadData, loadResult and
 * initSuccess, which builds the adapter over the list that mWzhLoadNetData holds. getInviteList
 * posts the current server page and hands the reply to mWzhLoadNetData with a flag that tells a
 * refresh from a load-more. Agree and refuse post the invite id and, on success, change that row's
 * status so updateItemView redraws its state.
 */
package com.galdedex.selectcollege.fragment.apply;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseReceiverFragment;
import com.galdedex.selectcollege.domain.FragmentDataModel;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.utils.DateUtils;
import com.galdedex.selectcollege.utils.DialogTip;
import com.galdedex.selectcollege.utils.TextViewSetTextUtils;
import com.galdedex.selectcollege.utils.sys.TimeUtil;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendsApplyListFragment extends BaseReceiverFragment implements WzhLoadUi.ILoadUiListener{

    /**
     * Bundle key for the page index; newInstance writes it and initData reads it back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Stays -1 until initData copies the page index from the arguments.
     */
    private int page = -1;

    /**
     * Puts both values in the fragment's arguments under "ARG_PAGE" and "a". initData reads them
     * back under the same keys, so the keys in both methods must match.
     */
    public static FriendsApplyListFragment newInstance(int page, FragmentDataModel fragmentDataModel) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable("a", fragmentDataModel);
        FriendsApplyListFragment pageFragment = new FriendsApplyListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    protected int viewIds() {
        return R.layout.activity_friends_apply_list;
    }

    /**
     * The next three views are bound from the layout that viewIds returns.
     */
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;

    private FriendsApplyListRecyclerAdapter mFriendsApplyListRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the invite list and the current server page that getInviteList sends and loadMoreData
     * advances.
     */
    private WzhLoadNetData<InviteApplyModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private FragmentDataModel mFragmentDataModel;

    /**
     * getArguments is used without a null check, so the fragment must come from newInstance. The
     * "a" entry must be a FragmentDataModel or the cast fails.
     */
    @Override
    protected void initData(){
        page = getArguments().getInt(ARG_PAGE);
        mFragmentDataModel = (FragmentDataModel)getArguments().getSerializable("a");
        mWzhLoadNetData = new WzhLoadNetData<>();

        mWzhLoadUi = new WzhLoadUi(getContext());
        // Passing this as the listener makes the load UI call back into loadData, loadResult and
        // initSuccess.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        getInviteList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Judges the load on the list that getInviteList filled through setRefreshList.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter is built over the list from getRefreshList, the same source loadResult
        // checks.
        mFriendsApplyListRecyclerAdapter = new FriendsApplyListRecyclerAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.setAdapter(mFriendsApplyListRecyclerAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to server page 0 and requests with the load-more flag
                // false, so it starts over from the first page.
                mWzhLoadNetData.setCurrentNetPage(0);
                getInviteList(false);
            }
        });
    }

    private void getInviteList(final boolean isLoadMore){
        Map<String, String> map = new HashMap<String, String>();
        CommonUtil.putUserIdWithToken(map);
        // The page goes out as a decimal string. Starting from 0, two load-more calls send "2".
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/getInviteList", map, new WzhRequestCallback<List<InviteApplyModel>>() {
            @Override
            public void onResponse(List<InviteApplyModel> list) {
                getMsgCount();
                // The refresh layout, adapter and load-more flag go to setRefreshList together, so
                // the reply is applied to the list and the views in one call.
                mWzhLoadNetData.setRefreshList(list, srlList, mFriendsApplyListRecyclerAdapter, isLoadMore);
                // loadDataFinish is called in both callbacks, so the load UI hears that the
                // request ended on success and on error.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mFriendsApplyListRecyclerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * position is the row index captured when the row was bound, and the reply updates that index.
     */
    private void agreeInvite(final InviteApplyModel mInviteListModel, final int position){
        Map<String, String> map = new HashMap<String, String>();
        CommonUtil.putUserIdWithToken(map);
        map.put("inviteId", mInviteListModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/agreeInvite", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                // "2" is the status that updateItemView shows as agreed, with the action buttons
                // hidden.
                mInviteListModel.setStatus("2");
                mFriendsApplyListRecyclerAdapter.notifyItemChanged(position, mInviteListModel);
                // Writes the model back at the same index so the adapter's list agrees with the
                // redrawn row.
                mFriendsApplyListRecyclerAdapter.getListData().set(position, mInviteListModel);
                WzhUiUtil.showToast(getString(R.string.friend_apply_agree_tip));
            }

            @Override
            public void onError() {

            }
        });
    }

    private void refuseInvite(final InviteApplyModel mInviteListModel, final int position){
        Map<String, String> map = new HashMap<String, String>();
        CommonUtil.putUserIdWithToken(map);
        map.put("inviteId", mInviteListModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/userApiController/refuseInvite", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String content) {
                // "-1" is the status that updateItemView shows as refused, with the buttons
                // hidden.
                mInviteListModel.setStatus("-1");
                mFriendsApplyListRecyclerAdapter.notifyItemChanged(position, mInviteListModel);
                mFriendsApplyListRecyclerAdapter.getListData().set(position, mInviteListModel);
                WzhUiUtil.showToast(getString(R.string.friend_apply_refuse_tip));
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getMsgCount(){
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getMsgCount runs on resume only when a user id is present.
        if(!TextUtils.isEmpty(MainApp.getUserId_2())){
            getMsgCount();
        }
    }

    private class FriendsApplyListRecyclerAdapter extends WzhBaseAdapter<InviteApplyModel>{

        public FriendsApplyListRecyclerAdapter(List<InviteApplyModel> listData){
            // Every row uses the search-friend item layout, and updateItemView switches it into
            // invite mode.
            super(listData, R.layout.item_recycler_search_friend, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final InviteApplyModel mInviteListModel, final int position) {
            WzhSwipeView wsv = (WzhSwipeView)holder.getView(R.id.wsv);
            // Swiping is turned off for every invite row.
            wsv.setCanSwipe(false);

            final LinearLayout ll_friend_apply = (LinearLayout)holder.getView(R.id.ll_friend_apply);
            TextView tv_friend_apply_time = (TextView)holder.getView(R.id.tv_friend_apply_time);
            LinearLayout ll_friend_apply_buttom = (LinearLayout)holder.getView(R.id.ll_friend_apply_buttom);
            TextView tv_friend_apply_refuse = (TextView)holder.getView(R.id.tv_friend_apply_refuse);
            TextView tv_friend_apply_agree = (TextView)holder.getView(R.id.tv_friend_apply_agree);
            TextView tv_friend_apply_refused = (TextView)holder.getView(R.id.tv_friend_apply_refused);

            TextView tv_group_text = (TextView)holder.getView(R.id.tv_group_text);
            final WzhCircleImageView img_search_friend_head = (WzhCircleImageView)holder.getView(R.id.img_search_friend_head);
            final ImageView img_friend_vip = (ImageView)holder.getView(R.id.img_friend_vip);

            // The shared layout's group text is hidden and its apply section shown, so the row
            // reads as an invitation.
            tv_group_text.setVisibility(View.GONE);
            ll_friend_apply.setVisibility(View.VISIBLE);

            // createDate is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and passed to TimeUtil
            // for display.
            TextViewSetTextUtils.setText(tv_friend_apply_time, TimeUtil.getTimeShowString(DateUtils.getStringToDate(mInviteListModel.getCreateDate(),
                    "yyyy-MM-dd HH:mm:ss"), false));

            // Each status shows either a fixed label or the agree and refuse buttons. An empty or
            // unknown status hides both.
            if(!TextUtils.isEmpty(mInviteListModel.getStatus())) {
                switch (mInviteListModel.getStatus()) {
                    case "-1":
                        TextViewSetTextUtils.setText(tv_friend_apply_refused, "已拒绝");
                        tv_friend_apply_refused.setVisibility(View.VISIBLE);
                        ll_friend_apply_buttom.setVisibility(View.GONE);
                        break;
                    case "0":
                        TextViewSetTextUtils.setText(tv_friend_apply_refused, "已忽略");
                        tv_friend_apply_refused.setVisibility(View.VISIBLE);
                        ll_friend_apply_buttom.setVisibility(View.GONE);
                        break;
                    case "1":
                        // For a pending invite ("1"), if the invite's userId is the current user,
                        // the user sent it and sees only the sent label. Otherwise the user
                        // received it and gets the agree and refuse buttons.
                        if(TextUtils.equals(mInviteListModel.getUserId(), MainApp.getUserId_2())) {
                            tv_friend_apply_refused.setVisibility(View.VISIBLE);
                            ll_friend_apply_buttom.setVisibility(View.GONE);
                            TextViewSetTextUtils.setText(tv_friend_apply_refused, "已发送");
                        }else{
                            tv_friend_apply_refused.setVisibility(View.GONE);
                            ll_friend_apply_buttom.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "2":
                        TextViewSetTextUtils.setText(tv_friend_apply_refused, "已同意");
                        tv_friend_apply_refused.setVisibility(View.VISIBLE);
                        ll_friend_apply_buttom.setVisibility(View.GONE);
                        break;
                    default:
                        tv_friend_apply_refused.setVisibility(View.GONE);
                        ll_friend_apply_buttom.setVisibility(View.GONE);
                        break;
                }
            }else{
                tv_friend_apply_refused.setVisibility(View.GONE);
                ll_friend_apply_buttom.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because holders are reused, so each click acts
            // on the model and position of the row now shown.
            tv_friend_apply_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only when the dialog callback reports true; any other
                    // answer leaves the invite unchanged.
                    DialogTip.customlTip(getContext(), 2, null, getString(R.string.friend_apply_refuse), new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                refuseInvite(mInviteListModel, position);
                            }
                        }
                    });
                }
            });

            tv_friend_apply_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm step as refuse, leading to agreeInvite on a true callback.
                    DialogTip.customlTip(getContext(), 2, null, getString(R.string.friend_apply_agree), new DialogTip.TipCallback() {
                        @Override
                        public void tipCallback(boolean onClick) {
                            if (onClick) {
                                agreeInvite(mInviteListModel, position);
                            }
                        }
                    });
                }
            });

            // The avatar, name, VIP state and label are filled only when the invite carries a
            // user.
            if(mInviteListModel.getUser() != null){
                UserModel mUserModel = mInviteListModel.getUser();
                holder.setImageResource(getContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
                // A VIP value of "1" gives a 2dp avatar border and shows the badge. Both branches
                // set the border and the badge, so a reused holder never keeps the last row's
                // look.
                if(TextUtils.equals(mUserModel.getIsVip(), "1")){
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getContext(), 2));
                    img_friend_vip.setVisibility(View.VISIBLE);
                }else {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getContext(), 0));
                    img_friend_vip.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_search_friend_autograph, mUserModel.getLabel());
            }
        }

        @Override
        protected void onItemClick(View view, final InviteApplyModel mInviteListModel, final int position) {

        }

        @Override
        protected void loadMoreData() {
            // The page counter is advanced before the request, and the load-more flag is true.
            // From page 0 this asks for page 1 and passes the reply in as a load-more.
            mWzhLoadNetData.mCurrentNetPage++;
            getInviteList(true);
        }
    }
}
