/*
 * Shows a paged, pull-to-refresh list of pending requests in one of two modes chosen by the
 * fragment's position argument: friend invites when it is 0, and group join applications
 * otherwise. WzhLoadUi drives the ILoadUiListener callbacks: loadData fetches the first page,
 * loadResult judges the fetched list, and initSuccess builds the adapter over that list and wires
 * up pull-to-refresh. The shared WzhLoadNetData holds the page counter and the list, which
 * refresh, load-more and the response callbacks all update. Each row lets the user agree or
 * refuse; the mode picks the endpoint and request fields, and a successful reply updates that
 * row's status in place.
 */
package com.galdedex.selectcollege.fragment.apply;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：好友申请
 */
public class FriendsApplyFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener
{
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;

    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<InviteApplyModel> mWzhLoadNetData;

    private FriendsApplyAdapter mFriendsApplyAdapter;
    /**
     * True for friend invites and false for group join applications; it is set once in initData
     * and read by every request and every row binding.
     */
    private boolean mIsFriendApply;

    /**
     * 模板id
     */
    @Override
    protected int viewIds()
    {
        return R.layout.activity_friend_apply;
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initData()
    {
        // Only position 0 selects friend mode. A missing key also reads as 0 through
        // Bundle.getInt, so it falls into friend mode too.
        int position = getArguments().getInt("position");
        mIsFriendApply = position == 0;

        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        // Registers flList as the host of the loading views, with this fragment receiving the load
        // callbacks.
        mWzhLoadUi.addLoadView(flList, this);
    }

    /**
     * 具体的加载任务
     */
    @Override
    public void loadData()
    {
        loadApplyList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult()
    {
        // The result is judged from the list held in mWzhLoadNetData, which the response callback
        // fills before it calls loadDataFinish.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess()
    {
        // The adapter wraps the list returned by getRefreshList, the same source that loadResult
        // checked.
        mFriendsApplyAdapter = new FriendsApplyAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mFriendsApplyAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh restarts paging at page 0 and loads with isLoadMore false, so
                // the response is handled as a fresh first page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadApplyList(false);
            }
        });
    }

    private void loadApplyList(final boolean isLoadMore)
    {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        // Each request asks for ten items, and toRead is always sent as 1. The page sent is
        // whatever mWzhLoadNetData holds: 0 after a refresh, then one higher after each
        // loadMoreData call.
        params.put("toRead", "1");
        params.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        params.put("pageSize", String.valueOf(10));
        // Friend mode reads the invite list from the user controller, and the other mode reads
        // join applications from the chat group controller. Both responses are parsed as
        // InviteApplyModel lists.
        WzhOkHttpManager.getInstance().wzhPost(mIsFriendApply ? "https://www.campus-api.example:8080/api/userApiController/getInviteList" : "https://www.campus-api.example:8080/api/chatGroupApiController/getJoinApplyList", params,
                new WzhRequestCallback<List<InviteApplyModel>>()
                {
                    @Override
                    public void onResponse(List<InviteApplyModel> listModel)
                    {
                        // isLoadMore is passed through so setRefreshList can tell a next page from
                        // a refresh. loadDataFinish is called on both the success and error paths.
                        mWzhLoadNetData.setRefreshList(listModel, srlList, mFriendsApplyAdapter, isLoadMore);
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError()
                    {
                        mWzhLoadNetData.setRefreshError(srlList, mFriendsApplyAdapter);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    //-----------------------好友申请列表适配器--------------------------
    private class FriendsApplyAdapter extends WzhBaseAdapter<InviteApplyModel>
    {
        public FriendsApplyAdapter(List<InviteApplyModel> listModel)
        {
            super(listModel, R.layout.item_friend_apply, true);
        }

        @Override
        protected void onItemClick(View view, InviteApplyModel inviteApplyModel, int position)
        {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final InviteApplyModel model, final int position)
        {
            VipAvatarView vavAvatar = (VipAvatarView) holder.getView(R.id.vav_item_fa_avatar);
            CommonUtil.loadAvatarImage(getContext(), model.getUserAvatar(), vavAvatar.getAvatarView());
            vavAvatar.showVipStyle(model.isVip());
            holder.setText(R.id.tv_item_fa_name, model.getUserName());
            TextView tvLabel = (TextView) holder.getView(R.id.tv_item_fa_label);
            String labelStr = model.getIntro();
            String userLabel = model.getUserLabel();
            // In friend mode the label shows the user's label and is hidden when that is empty.
            // Otherwise it shows the intro prefixed with 名称: and is hidden when the intro is
            // empty.
            boolean hasLabel = mIsFriendApply ? !TextUtils.isEmpty(userLabel) : !TextUtils.isEmpty(labelStr);
            tvLabel.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
            tvLabel.setText(mIsFriendApply ? userLabel : "名称:" + labelStr);

            String reason = model.getReason();
            TextView tvReason = (TextView) holder.getView(R.id.tv_item_fa_reason);
            // The join reason is visible only for group applications that carry a non-empty
            // reason. Its text is still set when it is hidden.
            tvReason.setVisibility(mIsFriendApply || TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
            tvReason.setText("进群原因:" + reason);

            TextView tvTip = (TextView) holder.getView(R.id.tv_item_fa_tip);
            // The group-name tip is visible only in group mode.
            tvTip.setVisibility(mIsFriendApply ? View.GONE : View.VISIBLE);
            tvTip.setText("申请加入\"" + model.getGroupName() + "\"");

            holder.setText(R.id.tv_item_fa_date, model.getCreateDate());
            TextView tvStatus = (TextView) holder.getView(R.id.tv_item_fa_status);
            TextView tvRefuse = (TextView) holder.getView(R.id.tv_item_fa_refuse);
            TextView tvAgree = (TextView) holder.getView(R.id.tv_item_fa_agree);
            // isShowStatus switches the row between a read-only status text and the refuse/agree
            // buttons. The status text comes from the friend status or the group status field,
            // depending on the mode.
            boolean showStatus = model.isShowStatus();
            tvStatus.setVisibility(showStatus ? View.VISIBLE : View.GONE);
            tvRefuse.setVisibility(showStatus ? View.GONE : View.VISIBLE);
            tvAgree.setVisibility(showStatus ? View.GONE : View.VISIBLE);
            String friendStatus = mIsFriendApply ? model.getFriendStatus() : model.getGroupStatus();
            tvStatus.setText(friendStatus);

            //拒绝邀请申请
            tvRefuse.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Refusing goes through a confirmation dialog, and only onOk sends the
                    // request, while agreeing below posts at once.
                    WzhDialogUtil.showNormalDialog(getActivity(), "拒绝申请", "是否要拒绝" + (mIsFriendApply ? "好友申请" : "进群申请"), new INormalDialogListener()
                    {
                        @Override
                        public void onCancel()
                        {
                        }

                        @Override
                        public void onOk()
                        {
                            refuseInvite(model, position);
                        }
                    });

                }
            });

            //同意邀请申请
            tvAgree.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    agreeInvite(model, position);
                }
            });
        }

        /**
         * 同意邀请申请
         */
        private void agreeInvite(final InviteApplyModel inviteApplyModel, final int position)
        {
            // Friend mode identifies the request by inviteId. Group mode sends applyId plus a
            // status, which is how the single dealJoinApply endpoint tells agree (2 here) from
            // refuse (-1 in refuseInvite).
            Map<String, String> params = new HashMap<>();
            CommonUtil.putUserIdWithToken(params);
            if (mIsFriendApply) {
                params.put("inviteId", inviteApplyModel.getId());
            } else {
                params.put("status", "2");
                params.put("applyId", inviteApplyModel.getId());
            }
            WzhWaitDialog.showDialog(getActivity());
            WzhOkHttpManager.getInstance().wzhPost(mIsFriendApply ? "https://www.campus-api.example:8080/api/userApiController/agreeInvite" : "https://www.campus-api.example:8080/api/chatGroupApiController/dealJoinApply", params,
                    new WzhRequestCallback<String>()
                    {
                        @Override
                        public void onResponse(String s)
                        {
                            WzhUiUtil.showToast(getString(R.string.friend_apply_agree_tip));
                            // The local status is set to the same 2 that was sent. Only this row
                            // is rebound, with the model as payload, rather than the whole list
                            // being reloaded.
                            inviteApplyModel.setStatus("2");
                            mFriendsApplyAdapter.notifyItemChanged(position, inviteApplyModel);
                        }

                        @Override
                        public void onError()
                        {
                        }
                    });
        }

        /**
         * 拒绝邀请申请
         */
        private void refuseInvite(final InviteApplyModel inviteApplyModel, final int position)
        {
            Map<String, String> params = new HashMap<>();
            CommonUtil.putUserIdWithToken(params);
            if (mIsFriendApply) {
                params.put("inviteId", inviteApplyModel.getId());
            } else {
                // Group mode reuses dealJoinApply with status -1 for refusal, while friend mode
                // posts inviteId to a separate refuseInvite endpoint.
                params.put("status", "-1");
                params.put("applyId", inviteApplyModel.getId());
            }
            WzhWaitDialog.showDialog(getActivity());
            WzhOkHttpManager.getInstance().wzhPost(mIsFriendApply ? "https://www.campus-api.example:8080/api/userApiController/refuseInvite" : "https://www.campus-api.example:8080/api/chatGroupApiController/dealJoinApply", params,
                    new WzhRequestCallback<String>()
                    {
                        @Override
                        public void onResponse(String s)
                        {
                            WzhUiUtil.showToast(getString(R.string.friend_apply_refuse_tip));
                            // Mirrors agreeInvite: the local status becomes -1 and only this row
                            // is rebound.
                            inviteApplyModel.setStatus("-1");
                            mFriendsApplyAdapter.notifyItemChanged(position, inviteApplyModel);
                        }

                        @Override
                        public void onError()
                        {
                        }
                    });
        }

        @Override
        protected void loadMoreData()
        {
            // Advances the shared page counter before fetching, so the request asks for the next
            // page. isLoadMore is passed as true so the reply is handled as more rows rather than
            // a refresh.
            mWzhLoadNetData.mCurrentNetPage++;
            loadApplyList(true);
        }
    }
}
