/*
 * Shows a paged list of one category of the user's messages, chosen by the msgType extra, and lets
 * the user open, delete or chat from each entry. start packs the type and a MsgCountModel into the
 * Intent; initTitleBar and initData read them back, and WzhLoadUi drives the first load through
 * the ILoadUiListener callbacks loadData, loadResult and initSuccess. loadMsgList posts a paged
 * request whose result lands in mWzhLoadNetData's list, which MsgAdapter shares and renders, while
 * pull-to-refresh resets the page and loadMoreData advances it. When the screen is destroyed, the
 * unread counter for this type is zeroed and the count model is posted on EventBus.
 */
package com.galdedex.selectcollege.activity.mine.msg;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.FriendCircleDetailActivity;
import com.galdedex.selectcollege.activity.discover.TravelDetailActivity;
import com.galdedex.selectcollege.activity.home.article.ArticleDescActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleDetailActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolCommentDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.ExpertOrderModel;
import com.galdedex.selectcollege.domain.FriendDiaryModel;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.MsgCountModel;
import com.galdedex.selectcollege.domain.MsgModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IOneSelectDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MsgDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    /**
     * Type codes; the chosen value is sent as the "type" request parameter and also selects the
     * title and which counter onDestroy clears.
     */
    public static final int MSG_NOTICE_TYPE = 0;
    public static final int MSG_COMMENT_TYPE = 1;
    public static final int MSG_ME_TYPE = 2;
    public static final int MSG_PRAISE_TYPE = 3;
    public static final int MSG_TRAVEL_TYPE = 4;
    public static final int MSG_AWARD_TYPE = 5;

    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Owns the loading pager placed over flList and calls back into this activity to load and
     * check data.
     */
    private WzhLoadUi mWzhLoadUi;
    /**
     * Read once from the Intent in initTitleBar, then used by getTitleName, loadMsgList and
     * onDestroy.
     */
    private int mMsgType;
    /**
     * Holds the current page number and the list that MsgAdapter displays.
     */
    private WzhLoadNetData<MsgModel> mWzhLoadNetData;
    private MsgAdapter mMsgAdapter;
    /**
     * May be null when the activity is started without the extra; onDestroy checks for that.
     */
    private MsgCountModel mMsgCountModel;

    /**
     * The model is passed as a Serializable extra, so this screen works on its own deserialized
     * copy; changes reach other screens only through the EventBus post in onDestroy.
     */
    public static void start(Context context, MsgCountModel model, int msgType) {
        WzhAppUtil.startActivity(context, MsgDetailActivity.class,
                new String[]{"msgType"}, new Object[]{msgType},
                new String[]{"msgCountModel"}, new Serializable[]{model});
    }

    @Override
    protected void initTitleBar() {
        // Falls back to MSG_COMMENT_TYPE when no msgType extra is present.
        mMsgType = getIntent().getIntExtra("msgType", MSG_COMMENT_TYPE);
        tvBaseCenterTitle.setText(getTitleName());
    }

    /**
     * Maps mMsgType to a title; a value outside 0 to 5 matches no case and yields an empty title.
     */
    private String getTitleName() {
        String title = "";
        switch (mMsgType) {
            case MSG_COMMENT_TYPE:
                title = "评论";
                break;
            case MSG_ME_TYPE:
                title = "@我";
                break;
            case MSG_NOTICE_TYPE:
                // The notice type gets a different title for expert accounts, matching the expert
                // endpoint chosen in loadMsgList.
                title = CommonUtil.isExpertType() ? "我的消息" : "通知";
                break;
            case MSG_PRAISE_TYPE:
                title = "赞";
                break;
            case MSG_TRAVEL_TYPE:
                title = "约游";
                break;
            case MSG_AWARD_TYPE:
                title = "打赏";
                break;
        }
        return title;
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        mMsgCountModel = (MsgCountModel) getIntent().getSerializableExtra("msgCountModel");
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the listener, so the loading pager calls loadData and
        // loadResult on it.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadMsgList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The pager's state (content, empty or error) is decided from the list that the last
        // response filled.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // The adapter receives the same List instance that mWzhLoadNetData fills, so later
        // responses change what the adapter shows without a new adapter.
        mMsgAdapter = new MsgAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mMsgAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0 and passes isLoadMore false.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadMsgList(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears a counter when a count model came with the Intent.
        if (mMsgCountModel != null) {
            switch (mMsgType) {
                case MSG_COMMENT_TYPE:
                    // Each counter's index equals the type constant, e.g. MSG_PRAISE_TYPE is 3 and
                    // clears count3, MSG_NOTICE_TYPE is 0 and clears count0.
                    mMsgCountModel.setCount1(0);
                    break;
                case MSG_ME_TYPE:
                    mMsgCountModel.setCount2(0);
                    break;
                case MSG_NOTICE_TYPE:
                    mMsgCountModel.setCount0(0);
                    break;
                case MSG_PRAISE_TYPE:
                    mMsgCountModel.setCount3(0);
                    break;
                case MSG_TRAVEL_TYPE:
                    mMsgCountModel.setCount4(0);
                    break;
                case MSG_AWARD_TYPE:
                    mMsgCountModel.setCount5(0);
                    break;
            }
            // Any EventBus subscriber for MsgCountModel receives the zeroed counts once the user
            // leaves this screen.
            EventBus.getDefault().post(mMsgCountModel);
        }
    }

    /**
     * Builds the paged request for mMsgType and hands the result to mWzhLoadNetData; isLoadMore
     * tells a next-page fetch from a first load or refresh.
     */
    private void loadMsgList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", String.valueOf(mMsgType));
        map.put("toRead", "1");
        // Pages count from 0; the refresh listener sets 0 and loadMoreData increments before
        // calling here.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        // Ten messages per page.
        map.put("pageSize", String.valueOf(10));
        // Expert accounts load from the expert message endpoint, other accounts from the user
        // message endpoint.
        String url = CommonUtil.isExpertType()
                ? "https://www.api-server.example:8080/api/expertApiController/getExpertMsgList"
                : "https://www.api-server.example:8080/api/userApiController/findMsgList";
        WzhOkHttpManager.getInstance().wzhPost(url, map, new WzhRequestCallback<List<MsgModel>>() {
            @Override
            public void onResponse(List<MsgModel> result) {
                // Passes the swipe layout and adapter along with the result and isLoadMore so
                // mWzhLoadNetData can update the list and its views together.
                mWzhLoadNetData.setRefreshList(result, srlList, mMsgAdapter, isLoadMore);
                // Called on success and on error so the loading pager always leaves its loading
                // state.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mMsgAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * Renders each MsgModel into one shared row layout and handles taps, long presses and paging
     * for the list.
     */
    private class MsgAdapter extends WzhBaseAdapter<MsgModel> {

        public MsgAdapter(List<MsgModel> listData) {
            super(listData, R.layout.item_msg_list, true);
        }

        @Override
        protected void onItemClick(View view, MsgModel msgModel, int position) {

        }

        /**
         * Every row carries the views for all message kinds; the MsgModel flags below choose which
         * of them are visible, and text is set on hidden views too.
         */
        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final MsgModel msgModel, int position) {
            // 名称
            String name = msgModel.getUserName();
            holder.setText(R.id.tv_item_ml_name, name);
            holder.setText(R.id.tv_item_ml_name2, name);

            TextView tvMeFlag = (TextView) holder.getView(R.id.tv_item_ml_me);
            boolean isMsg = msgModel.isMe();
            boolean isPraiseFlag = msgModel.isPraise();
            boolean isAward_type5 = msgModel.isAward();
            boolean isTravel_type4 = msgModel.isTravel();
            boolean isNotice_type0 = msgModel.isNotice() || msgModel.isExpertOrder();
            RelativeLayout rlType1235LayoutFlag = (RelativeLayout) holder.getView(R.id.rl_item_ml_type1235);
            LinearLayout travelLayoutFlag = (LinearLayout) holder.getView(R.id.ll_item_ml_travel);
            LinearLayout noticeLayoutFlag = (LinearLayout) holder.getView(R.id.ll_item_ml_notice);

            // The type1235 block is hidden for travel and notice rows; e.g. a travel row shows
            // only the travel block, and a notice or expert-order row shows only the notice block.
            rlType1235LayoutFlag.setVisibility(isTravel_type4 || isNotice_type0 ? View.GONE : View.VISIBLE);
            travelLayoutFlag.setVisibility(isTravel_type4 ? View.VISIBLE : View.GONE);
            noticeLayoutFlag.setVisibility(isNotice_type0 ? View.VISIBLE : View.GONE);
            tvMeFlag.setVisibility(isMsg ? View.VISIBLE : View.GONE);
            // 日期+时间
            String date = msgModel.getCreateDate();
            TextView tvData1 = (TextView) holder.getView(R.id.tv_item_ml_date1);
            TextView tvData2 = (TextView) holder.getView(R.id.tv_item_ml_date2);
            // Praise rows show the date in tv_item_ml_date2, all other rows in tv_item_ml_date1.
            tvData1.setVisibility(isPraiseFlag ? View.GONE : View.VISIBLE);
            tvData2.setVisibility(isPraiseFlag ? View.VISIBLE : View.GONE);

            tvData1.setText(date);
            tvData2.setText(date);
            holder.setText(R.id.tv_item_ml_date3, date);
            holder.setText(R.id.tv_item_ml_date4, date);

            // 类型
            String type = msgModel.getTypeName();
            TextView tvType = (TextView) holder.getView(R.id.tv_item_ml_type);
            tvType.setText(type);
            // The type label is hidden for rows flagged isMe and for award rows.
            tvType.setVisibility((isMsg || isAward_type5) ? View.GONE : View.VISIBLE);

            holder.setText(R.id.tv_item_ml_type2, type);

            // 内容
            LinearLayout ll3ContentLayout = (LinearLayout) holder.getView(R.id.ll_item_ml_content);
            TextView tvContent3 = (TextView) holder.getView(R.id.tv_item_ml_content);
            TextView tvContent5 = (TextView) holder.getView(R.id.tv_item_ml_award);
            tvContent5.setVisibility(isAward_type5 ? View.VISIBLE : View.GONE);
            // Praise rows hide the content block.
            ll3ContentLayout.setVisibility(isPraiseFlag ? View.GONE : View.VISIBLE);
            String content = msgModel.getMsgContent();
            tvContent3.setText(content);
            holder.setText(R.id.tv_item_ml_content2, content);
            // The money amount is shown with a yuan sign and is visible only on award rows.
            tvContent5.setText(("￥" + msgModel.getMoney()));
            // 图片
            String img = msgModel.getUserAvatar();
            int defaultImgId = R.mipmap.pic_head_sculpture;
            holder.setImageResource(getAppContext(), R.id.iv_item_ml_img, img, defaultImgId);
            holder.setImageResource(getAppContext(), R.id.iv_item_ml_img2, img, defaultImgId);
            // 约游
            String travelTitle = msgModel.getTravelSchoolName();
            TextView tvTravel6 = (TextView) holder.getView(R.id.tv_item_ml_travel);
            // The travel line is hidden when the school name is empty.
            tvTravel6.setVisibility(TextUtils.isEmpty(travelTitle) ? View.GONE : View.VISIBLE);
            tvTravel6.setText(("约游:" + travelTitle));
            // 通知
            String noticeTitle = msgModel.getTitle();
            TextView tvNotice0 = (TextView) holder.getView(R.id.tv_item_ml_notice);
            // The notice title line is hidden when the title is empty.
            tvNotice0.setVisibility(TextUtils.isEmpty(noticeTitle) ? View.GONE : View.VISIBLE);
            tvNotice0.setText(noticeTitle);

            TextView tvLook = (TextView) holder.getView(R.id.tv_item_ml_look);
            // Expert-order rows and plain notice rows share the notice block and differ only in
            // this button label, matching the chat they open on tap.
            tvLook.setText(msgModel.isExpertOrder() ? "点击查看" : "点击进群");
            LinearLayout llItemMsgLayout = (LinearLayout) holder.getView(R.id.ll_item_ml_msg);
            // A long press asks for confirmation and deletes only when the option is chosen;
            // returning true consumes the event so no click follows.
            llItemMsgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WzhDialogUtil.showOneSelectDialog(MsgDetailActivity.this, "删除该消息", new IOneSelectDialogListener() {
                        @Override
                        public void onSelectClick() {
                            deleteMsg(msgModel);
                        }
                    });
                    return true;
                }
            });
            llItemMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same objId is read as a circle, article, friend diary, travel, school
                    // comment, order or group id depending on the row kind; checks run in order
                    // and the first match wins, so a row matching none of them does nothing.
                    String commentObjId = msgModel.getObjId();
                    if (msgModel.isCircleDetail()) {
                        CircleModel circle = new CircleModel();
                        circle.setId(commentObjId);
                        CircleDetailActivity.start(getAppContext(), circle);
                    } else if (msgModel.isArticleDetail()) {
                        ArticleModel article = new ArticleModel();
                        article.setId(commentObjId);
                        ArticleDescActivity.start(getAppContext(), article);
                    } else if (msgModel.isFriendDetail()) {
                        FriendDiaryModel friend = new FriendDiaryModel();
                        friend.setId(commentObjId);
                        FriendCircleDetailActivity.start(getAppContext(), friend);
                    } else if (msgModel.isTravelDetail()) {
                        TravelDetailActivity.start(getAppContext(), commentObjId);
                    } else if (msgModel.isSchoolCommentDetail()) {
                        SchoolCommentDetailActivity.start(getAppContext(), commentObjId);
                    } else if (msgModel.isPlayFreeDetail()) {
                        FriendDiaryModel friend = new FriendDiaryModel();
                        friend.setId(commentObjId);
                        // Play-free rows open the friend circle detail with an empty TravelModel
                        // attached, unlike plain friend rows.
                        friend.setTravel(new TravelModel());
                        FriendCircleDetailActivity.start(getAppContext(), friend);
                    } else if (msgModel.isExpertOrder()) {
                        goToExpertChat(commentObjId);
                    } else if (msgModel.isNotice()) {
                        goToGroup(commentObjId);
                    }
                }
            });
        }

        /**
         * Fetches the order by objId, stores it in the static CommonUtil.sExpertOrderModel, then
         * starts a RongIM private chat using the order's chatId and name.
         */
        private void goToExpertChat(String objId) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("orderId", objId);
            WzhWaitDialog.showDialog(MsgDetailActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/expertApiController/getOrderDesc", map, new WzhRequestCallback<ExpertOrderModel>() {
                @Override
                public void onResponse(ExpertOrderModel result) {
                    CommonUtil.sExpertOrderModel = result;
                    RongIM.getInstance().startPrivateChat(getAppContext(), result.getChatId(), result.getName());
                }

                @Override
                public void onError() {

                }
            });
        }

        /**
         * Sends no request when the group id is empty, so a notice without an id opens nothing.
         */
        private void goToGroup(String commentObjId) {
            if (!TextUtils.isEmpty(commentObjId)) {
                Map<String, String> map = new HashMap<>();
                CommonUtil.putUserIdWithToken(map);
                map.put("groupId", commentObjId);
                WzhWaitDialog.showDialog(MsgDetailActivity.this);
                WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/chatGroupApiController/getGroupDesc", map, new WzhRequestCallback<GroupModel>() {
                    @Override
                    public void onResponse(GroupModel result) {
                        // Opens the RongIM group chat using the id and name returned by the
                        // server.
                        RongIM.getInstance().startGroupChat(MsgDetailActivity.this, result.getId(), result.getName());
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

        /**
         * Deletes on the server first and removes the row locally only after a successful
         * response.
         */
        private void deleteMsg(final MsgModel msgModel) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("msgId", msgModel.getId());
            WzhWaitDialog.showDialog(MsgDetailActivity.this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.api-server.example:8080/api/userApiController/delMsg", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String result) {
                    WzhUiUtil.showToast("已删除该消息");
                    List<MsgModel> data = getListData();
                    // Removes msgModel from the adapter's list with List.remove(Object), then
                    // redraws the list with refreshListData.
                    data.remove(msgModel);
                    refreshListData(data);
                }

                @Override
                public void onError() {

                }
            });
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadMsgList(true);
        }
    }


}
