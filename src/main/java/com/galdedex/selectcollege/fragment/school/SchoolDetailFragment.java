/*
 * Shows one school's details inside one refreshable list: a header of facts and scenery images, a
 * short page of comments, and a footer button. initData reads the school id and attaches a loading
 * pager to flList. loadData fetches the school. That response fills the header if it already
 * exists, resets the comment page to 0 and fetches comments. The comment response goes to the
 * paging helper together with the swipe layout and comment adapter, updates the footer label and
 * ends the loading state. initSuccess wraps the comment adapter with the header and footer, and
 * pull to refresh repeats the whole detail-then-comments chain.
 */
package com.galdedex.selectcollege.fragment.school;

import android.Manifest;
import android.content.Intent;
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
import com.galdedex.selectcollege.activity.home.school.PublishSchoolCommentActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolCommentActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolCommentDetailActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhMoreTextView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 学校的详情
 */
public class SchoolDetailFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Read once from the arguments; when it is null or empty, loadSchoolDetail and
     * loadSchoolComment send nothing.
     */
    private String mSchoolId;//学校id
    /**
     * Set by the detail response; loadResult judges the load from this value, and the header reads
     * every field from it.
     */
    private SchoolModel mSchoolModel;

    private WzhLoadUi mWzhLoadUi;

    /**
     * Paging state for comments: it holds the page number sent with each request and supplies the
     * list the comment adapter is built over.
     */
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // Requires the fragment to have been given an arguments bundle, since a null
        // getArguments() would throw here.
        mSchoolId = getArguments().getString("schoolId");

        mWzhLoadNetData = new WzhLoadNetData<>();

        mWzhLoadUi = new WzhLoadUi(getContext());
        // This fragment supplies the pager's loadData, loadResult and initSuccess callbacks.
        mWzhLoadUi.addLoadView(flList, this);

    }

    @Override
    public void loadData() {
        loadSchoolDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The verdict depends only on mSchoolModel, so a failed comment request alone does not
        // change it.
        return mWzhLoadUi.checkLoadData(mSchoolModel);
    }

    @Override
    public void initSuccess() {
        // Created before the footer is built, so setSchoolFootDetail, which runs while the footer
        // is built, passes its adapter null check and sets the label.
        mSchoolCommentAdapter = new SchoolCommentAdapter(mWzhLoadNetData.getRefreshList());
        mSchoolCommentAdapter.addHeaderView(getSchoolDetailHeadView());
        mSchoolCommentAdapter.addFootView(getSchoolDetailFootView());

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mSchoolCommentAdapter);

        // Pull to refresh reloads the detail first. Its response then resets the comment page and
        // reloads comments, so the header and comments refresh together.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSchoolDetail();
            }
        });
    }

    private SchoolCommentAdapter mSchoolCommentAdapter;//评论适配器
    private TextView mTv_item_fsd_more;//更多评论
    /**
     * Inflates the footer against flList, routes its button to onClick and sets its label; returns
     * null when the fragment has no context.
     */
    private View getSchoolDetailFootView() {
        View contentView = null;
        if (getContext() == null) {
            return contentView;
        }

        contentView = WzhUiUtil.getContentView(getContext(), R.layout.item_foot_school_detail, flList);
        mTv_item_fsd_more = (TextView) contentView.findViewById(R.id.tv_item_fsd_more);
        mTv_item_fsd_more.setOnClickListener(this);

        setSchoolFootDetail();//设置foot的数据

        return contentView;
    }

    private TextView mTv_sd_code;//学校代码
    private TextView mTv_sd_address;//院校地址
    private TextView mTv_sd_time;//时间
    private TextView mTv_sd_bs;//博士点、硕士点
    private TextView mTv_sd_net;//网址
    private TextView mTv_sd_fy;//费用
    private TextView mTv_sd_phone_num;//电话
    private WzhMoreTextView mWmt_sd_content;//学校介绍
    private LinearLayout mLl_sd_intro;
    private LinearLayout mLl_sd_scene;//学校风景
    private RecyclerView mRv_sd_list;//学校场景列表

    private SchoolSceneAdapter mSchoolSceneAdapter;//风景适配器

    //获取学校详情的头部View
    private View getSchoolDetailHeadView() {
        // Returns null without a context. Otherwise it inflates the header, keeps its views in
        // fields, routes website, phone and comment-row clicks to onClick, then fills it from
        // mSchoolModel.
        View contentView = null;
        if (getContext() == null) {
            return contentView;
        }
        contentView = WzhUiUtil.getContentView(getContext(), R.layout.item_head_school_detail, flList);

        mTv_sd_code = (TextView) contentView.findViewById(R.id.tv_sd_code);
        mTv_sd_address = (TextView) contentView.findViewById(R.id.tv_sd_address);
        mTv_sd_time = (TextView) contentView.findViewById(R.id.tv_sd_time);
        mTv_sd_bs = (TextView) contentView.findViewById(R.id.tv_sd_bs);
        mTv_sd_net = (TextView) contentView.findViewById(R.id.tv_sd_net);
        mTv_sd_fy = (TextView) contentView.findViewById(R.id.tv_sd_fy);
        mTv_sd_phone_num = (TextView) contentView.findViewById(R.id.tv_sd_phone_num);
        mWmt_sd_content = (WzhMoreTextView) contentView.findViewById(R.id.wmt_sd_content);//学校介绍

        mLl_sd_scene = (LinearLayout) contentView.findViewById(R.id.ll_sd_scene);
        mLl_sd_intro = (LinearLayout) contentView.findViewById(R.id.ll_sd_intro);
        mRv_sd_list = (RecyclerView) contentView.findViewById(R.id.rv_sd_list);

        LinearLayout ll_sd_phone_num = (LinearLayout) contentView.findViewById(R.id.ll_sd_phone_num);
        RelativeLayout rl_sd_comment = (RelativeLayout) contentView.findViewById(R.id.rl_sd_comment);

        mTv_sd_net.setOnClickListener(this);
        ll_sd_phone_num.setOnClickListener(this);
        rl_sd_comment.setOnClickListener(this);

        mRv_sd_list.setFocusableInTouchMode(false);
        mRv_sd_list.requestFocus();

        //设置头部数据
        setSchoolHeadDetail();

        return contentView;
    }

    /**
     * Image URLs in the same order as the scenery adapter's items, so a tapped position indexes
     * the matching URL for the full-size viewer.
     */
    private List<String> mImgs = new ArrayList<>();

    //设置头部的数据
    private void setSchoolHeadDetail() {
        // If the detail response arrives before the header is built, this guard skips and the
        // header is filled later when getSchoolDetailHeadView runs. After that, each refresh
        // rewrites it in place.
        if (mTv_sd_code != null) {
            mTv_sd_code.setText("学校代码：" + mSchoolModel.getSchoolCode());
            mTv_sd_address.setText("院校地址：" + mSchoolModel.getAddress());
            mTv_sd_time.setText("创建时间：" + mSchoolModel.getStartDate());
            // For 5 doctoral and 12 master's points this gives "博士点：5个\t\t硕士点：12个", with the two
            // parts split by two tabs.
            mTv_sd_bs.setText("博士点：" + mSchoolModel.getNumDoctor() + "个\t\t硕士点：" + mSchoolModel.getNumMaster() + "个");
            mTv_sd_net.setText(mSchoolModel.getWebsite());
            mTv_sd_fy.setText("学期费用：" + mSchoolModel.getTermFee() + "元");
            mTv_sd_phone_num.setText(mSchoolModel.getOpenPhone());

            String intro = mSchoolModel.getIntro();
            // A null or empty intro hides the whole intro section instead of showing blank text.
            mLl_sd_intro.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
            mWmt_sd_content.setText(intro);

            List<ImgModel> imgModels = mSchoolModel.getImgList();
            boolean hasImgs = WzhFormatUtil.hasList(imgModels);
            mLl_sd_scene.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
            // The URL list is rebuilt from the image models only when there are images.
            if (hasImgs) {
                mImgs.clear();
                for (ImgModel imgModel : imgModels) {
                    mImgs.add(imgModel.getUrl());
                }
            }
            // The horizontal layout manager and adapter are set up once; later calls only hand the
            // adapter the new image list.
            if (mSchoolSceneAdapter == null) {
                mSchoolSceneAdapter = new SchoolSceneAdapter(imgModels);
                mRv_sd_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                mRv_sd_list.setAdapter(mSchoolSceneAdapter);
            } else {
                mSchoolSceneAdapter.refreshListData(imgModels);
            }
        }
    }

    //设置底部的数据
    private void setSchoolFootDetail() {
        // Needs both the footer view and the comment adapter. With comments loaded the label reads
        // "查看更多" (view more); with none it reads "发布评价" (post a review), matching the two branches
        // for this button in onClick.
        if (mTv_item_fsd_more != null && mSchoolCommentAdapter != null) {
            List<CommentModel> commentModels = mSchoolCommentAdapter.getListData();
            String moreText = WzhFormatUtil.hasList(commentModels) ? "查看更多" : "发布评价";
            mTv_item_fsd_more.setText(moreText);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sd_net:
                //进入连接
                WzhAppUtil.goToBrowser(getContext(), WzhAppUtil.getTextTrimContent(mTv_sd_net));
                break;
            case R.id.ll_sd_phone_num:
                requestPhone();
                break;
            case R.id.rl_sd_comment:
                //查看评论
                if (mSchoolCommentAdapter != null) {
                    List<CommentModel> commentModels = mSchoolCommentAdapter.getListData();
                    if (WzhFormatUtil.hasList(commentModels) && !TextUtils.isEmpty(mSchoolId)) {
                        SchoolCommentActivity.start(getContext(), mSchoolId);
                    }
                }
                break;
            case R.id.tv_item_fsd_more:
                //查看更多评论
                if (!TextUtils.isEmpty(mSchoolId) && mSchoolCommentAdapter != null) {
                    // With no comments, the footer opens the publish screen for a result under
                    // request code 100, which onActivityResult checks.
                    if (!WzhFormatUtil.hasList(mSchoolCommentAdapter.getListData())) {
                        //没有评论的时候，发布评论
                        Intent intent = new Intent(getContext(), PublishSchoolCommentActivity.class);
                        intent.putExtra("schoolId", mSchoolId);
                        startActivityForResult(intent, 100);
                    } else {
                        SchoolCommentActivity.start(getContext(), mSchoolId);
                    }
                }
                break;
        }
    }

    //请求电话
    private void requestPhone() {
        // Request code 100 ties this permission request to phoneSuccess and phoneFail through
        // their annotations.
        PermissionGen.needPermission(this, 100,
                new String[]{
                        Manifest.permission.CALL_PHONE,
                });
    }

    @PermissionSuccess(requestCode = 100)
    public void phoneSuccess() {
        // The number comes from the header text view, so it is whatever setSchoolHeadDetail last
        // wrote there, trimmed.
        final String phone = WzhAppUtil.getTextTrimContent(mTv_sd_phone_num);
        WzhDialogUtil.showNormalDialog(getActivity(), "电话", "是否拨打 " + phone + " ?", new INormalDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // The call is placed only after the user confirms; cancelling does nothing.
                WzhAppUtil.callPhone(getContext(), phone);
            }
        });
    }

    @PermissionFail(requestCode = 100)
    public void phoneFail() {
        // Without the permission, no dialog appears and only this toast is shown.
        WzhUiUtil.showToast("电话权限已被禁止");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with result 200 triggers this. It reloads comments from page 0 with the
        // spinner shown but leaves the header as it is.
        if (requestCode == 100 && resultCode == 200) {//直接刷新
            srlList.setRefreshing(true);
            mWzhLoadNetData.setCurrentNetPage(0);
            loadSchoolComment(false);
        }
    }

    //获取学校详情
    private void loadSchoolDetail() {
        if (!TextUtils.isEmpty(mSchoolId)) {
            Map<String, String> map = new HashMap<>();
            // The user id and token go into the same map as the school id.
            CommonUtil.putUserIdWithToken(map);
            map.put("schoolId", mSchoolId);

            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-service.example:8080/api/schoolApiController/getSchoolDesc", map, new WzhRequestCallback<SchoolModel>() {
                @Override
                public void onResponse(SchoolModel schoolModel) {
                    // The model is stored before the header is filled and before the comment
                    // request is chained, so both see the new data.
                    mSchoolModel = schoolModel;
                    setSchoolHeadDetail();

                    mWzhLoadNetData.setCurrentNetPage(0);
                    loadSchoolComment(false);
                }

                @Override
                public void onError() {
                    // On failure the spinner stops and the pager is told loading finished;
                    // comments are not fetched.
                    srlList.setRefreshing(false);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    //获取学校评论
    private void loadSchoolComment(final boolean isLoadMore) {
        if (!TextUtils.isEmpty(mSchoolId)) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);

            map.put("type", "6");
            map.put("objectId", mSchoolId);

            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            // Each request asks for two comments of the current page. Both callers reset the page
            // to 0 first, so every load here starts from the first page.
            map.put("pageSize", "2");

            WzhOkHttpManager.getInstance().wzhPost("https://www.campus-service.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
                @Override
                public void onResponse(List<CommentModel> commentModels) {
                    // Both call sites pass isLoadMore as false, so each response is handed over as
                    // a fresh first page, with the swipe layout and adapter passed along.
                    mWzhLoadNetData.setRefreshList(commentModels, srlList, mSchoolCommentAdapter, isLoadMore);
                    // Updates the footer label right after the list changes, so it always matches
                    // whether any comments are now loaded.
                    setSchoolFootDetail();
                    // Ends the loading state whether the returned list is empty or not.
                    mWzhLoadUi.loadDataFinish();
                }

                @Override
                public void onError() {
                    // The error path also hands the swipe layout and adapter to the paging helper
                    // and still ends the loading state.
                    mWzhLoadNetData.setRefreshError(srlList, mSchoolCommentAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    //评论的内部适配器
    private class SchoolCommentAdapter extends WzhBaseAdapter<CommentModel> {
        public SchoolCommentAdapter(List<CommentModel> listData) {
            super(listData, R.layout.item_school_comment);
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, CommentModel model, int position) {
            // Binds the avatar with its VIP style, then the name and content; empty content hides
            // the content view.
            VipAvatarView vav_item_sc_avatar = (VipAvatarView) holder.getView(R.id.vav_item_sc_avatar);
            WzhCircleImageView avatarView = vav_item_sc_avatar.getAvatarView();
            CommonUtil.loadAvatarImage(getContext(), model.getUserAvatar(), avatarView);
            vav_item_sc_avatar.showVipStyle(model.isVip());

            holder.setText(R.id.tv_item_sc_name, model.getUserName());

            String content = model.getContent();
            TextView tv_item_sc_content = (TextView) holder.getView(R.id.tv_item_sc_content);
            tv_item_sc_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            tv_item_sc_content.setText(content);
        }

        @Override
        protected void onItemClick(View view, CommentModel model, int position) {
            // Opens the detail screen for the tapped comment, identified by its id.
            SchoolCommentDetailActivity.start(getContext(), model.getId());
        }
    }

    //风景的内部适配器
    private class SchoolSceneAdapter extends WzhBaseAdapter<ImgModel> {
        public SchoolSceneAdapter(List<ImgModel> listData) {
            super(listData, R.layout.item_round_img);
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ImgModel model, int position) {
            // default_bg is the placeholder for each scenery image.
            holder.setImageResource(getContext(), R.id.iv_item_ri_img, model.getUrl(), R.drawable.default_bg);
        }

        @Override
        protected void onItemClick(View view, ImgModel model, int position) {
            // Requires the host activity to be a SchoolDetailActivity, since the cast throws
            // otherwise; passes the tapped position along with all image URLs.
            CommonUtil.goToBigImg((SchoolDetailActivity) getActivity(), position, mImgs);
        }
    }

}
