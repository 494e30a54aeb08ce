/*
 * Binds school reviews into rows: an optional school header, the reviewer's avatar with VIP
 * styling, the review text prefixed by its school type, the date, the comment count, and dislike
 * and praise counters. Praise and dislike taps post to the praise endpoints; on success they
 * adjust the count, replace the model's praise record, redraw the row and post the updated model
 * on the default EventBus. The reviewer's own reviews show a delete button when the header is
 * shown; deletion needs confirmation and then removes the item from the list. Tapping the header
 * opens the school's detail, and tapping the row opens the review detail by id.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.school.SchoolCommentDetailActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.domain.PraiseModel;
import com.galdedex.selectcollege.domain.SchoolCommentModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.other.CommentText;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.INormalDialogListener;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class AllSchoolCommentAdapter extends WzhBaseAdapter<SchoolCommentModel> {

    private Activity mActivity;
    /**
     * Controls both the school header and whether the delete button may appear.
     */
    private boolean mIsShowSchool;

    public AllSchoolCommentAdapter(Activity activity, List<SchoolCommentModel> listData, boolean isShowSchool) {
        super(listData, R.layout.item_school_comment2, true);
        mActivity = activity;
        mIsShowSchool = isShowSchool;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final SchoolCommentModel schoolCommentModel, final int position) {

        LinearLayout ll_item_sc_school = holder.getView(R.id.ll_item_sc_school);
        ll_item_sc_school.setVisibility(mIsShowSchool ? View.VISIBLE : View.GONE);
        holder.setImageResource(mActivity, R.id.civ_item_mc_school, schoolCommentModel.getSchoolLogo(),
                R.drawable.default_bg);
        holder.setText(R.id.tv_item_mc_school_name, schoolCommentModel.getSchoolName());

        // 用户头像和名称
        VipAvatarView vav_item_sc_avatar = holder.getView(R.id.vav_item_sc_avatar);
        vav_item_sc_avatar.showVipStyle(schoolCommentModel.isVip());
        WzhCircleImageView avatarView = vav_item_sc_avatar.getAvatarView();
        CommonUtil.loadAvatarImage(mActivity, schoolCommentModel.getUserAvatar(), avatarView);
        holder.setText(R.id.tv_item_sc_name, schoolCommentModel.getUserName());

        TextView tv_item_sc_content = holder.getView(R.id.tv_item_sc_content);
        CommentText commentText = new CommentText(mActivity);
        // CommentText builds one span from the school type name, a space separator and the review
        // content; the fourth argument is passed as null.
        SpannableString span = commentText.getSpan(schoolCommentModel.getSchoolTypeName(), " ",
                schoolCommentModel.getContent(), null);
        tv_item_sc_content.setText(span);

        holder.setText(R.id.tv_item_sc_date, schoolCommentModel.getCreateDate());

        // 评论
        holder.setText(R.id.tv_item_sc_comment, String.valueOf(schoolCommentModel.getCommentNum()));

        TextView tv_item_sc_no_praise = holder.getView(R.id.tv_item_sc_no_praise);
        // Praise states are captured at bind time, so they reflect the model as of the last redraw
        // of this row.
        final boolean noPraise = schoolCommentModel.isNoPraise();
        tv_item_sc_no_praise.setText(String.valueOf(schoolCommentModel.getBadNum()));
        tv_item_sc_no_praise.setSelected(noPraise);

        TextView tv_item_sc_praise = holder.getView(R.id.tv_item_sc_praise);
        final boolean praise = schoolCommentModel.isPraise();
        tv_item_sc_praise.setText(String.valueOf(schoolCommentModel.getPraiseNum()));
        tv_item_sc_praise.setSelected(praise);

        tv_item_sc_no_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Praise and dislike are mutually exclusive: a dislike tap is ignored while the
                // praise is active, and the praise listener below does the reverse.
                if (!praise)
                    addNoPraise(schoolCommentModel, position);
            }
        });
        tv_item_sc_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!noPraise)
                    addPraise(schoolCommentModel, position);
            }
        });

        ll_item_sc_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A review may carry no school object; the tap then shows a toast and does nothing
                // else.
                SchoolModel school = schoolCommentModel.getSchool();
                if (null == school) {
                    WzhUiUtil.showToast("学校不存在");
                    return;
                }
                SchoolDetailActivity.start(mActivity, school);
            }
        });

        TextView tv_item_sc_delete = holder.getView(R.id.tv_item_sc_delete);
        // Delete appears only when the school header is shown and the review belongs to the
        // current user.
        tv_item_sc_delete.setVisibility(mIsShowSchool && schoolCommentModel.isMySelf() ? View.VISIBLE : View.GONE);
        tv_item_sc_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteMsgDialog(schoolCommentModel, position);
            }
        });
    }

    /**
     * Nothing is sent unless the user confirms; cancelling leaves the list unchanged.
     */
    private void showDeleteMsgDialog(final SchoolCommentModel schoolCommentModel, final int position) {
        WzhDialogUtil.showNormalDialog(mActivity, "删除评论", "是否删除该评论?", new INormalDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                deleteMsg(schoolCommentModel, position);
            }
        });
    }

    /**
     * Removal happens only after the server succeeds. The whole list is then refreshed, not just
     * one row, so every following row is rebound with its shifted position.
     */
    private void deleteMsg(SchoolCommentModel schoolCommentModel, final int position) {
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("commentId", schoolCommentModel.getId());
        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost("https://api.app.example:8080/api/commentApiController/delComment", params, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                // Uses the position captured when the row was bound.
                getListData().remove(position);
                refreshListData(getListData());
                WzhUiUtil.showToast("已删除该评价");
            }

            @Override
            public void onError() {
            }
        });
    }

    private void addPraise(final SchoolCommentModel schoolCommentModel, final int position) {

        // The current praise state picks delPraise or addPraise and tells the callback whether to
        // undo or apply the change.
        final boolean isPraise = schoolCommentModel.isPraise();
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "6");
        params.put("objectId", schoolCommentModel.getId());

        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost(isPraise
                        ? "https://api.app.example:8080/api/praiseApiController/delPraise"
                        : "https://api.app.example:8080/api/praiseApiController/addPraise", params,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        int praiseCount = schoolCommentModel.getPraiseNum();
                        // E.g. praiseNum 5 and not yet praised: addPraise succeeds, the count
                        // becomes 6 and the new record has type "1". Undoing from 5 gives 4 and
                        // type "0".
                        schoolCommentModel.setPraiseNum(isPraise ? praiseCount - 1 : praiseCount + 1);
                        PraiseModel praiseModel = new PraiseModel();
                        praiseModel.setPraiseType(isPraise ? "0" : "1");
                        // The old praise record is replaced by a new one that holds only the type.
                        schoolCommentModel.setPraise(praiseModel);
                        notifyItemChanged(position, schoolCommentModel);
                        // Posts the same updated model instance on the default EventBus for any
                        // subscribers.
                        EventBus.getDefault().post(schoolCommentModel);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void addNoPraise(final SchoolCommentModel schoolCommentModel, final int position) {

        final boolean isNoPraise = schoolCommentModel.isNoPraise();
        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "6");
        // The extra praiseType "-1" is the only parameter that differs from the request in
        // addPraise, which goes to the same endpoints.
        params.put("praiseType", "-1");
        params.put("objectId", schoolCommentModel.getId());

        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost(isNoPraise
                        ? "https://api.app.example:8080/api/praiseApiController/delPraise"
                        : "https://api.app.example:8080/api/praiseApiController/addPraise", params,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        int badCount = schoolCommentModel.getBadNum();
                        // E.g. badNum 2 becomes 3 with type "-1" when a dislike is added, or 1
                        // with type "0" when it is removed.
                        schoolCommentModel.setBadNum(isNoPraise ? badCount - 1 : badCount + 1);
                        PraiseModel praiseModel = new PraiseModel();
                        praiseModel.setPraiseType(isNoPraise ? "0" : "-1");
                        schoolCommentModel.setPraise(praiseModel);
                        notifyItemChanged(position, schoolCommentModel);
                        EventBus.getDefault().post(schoolCommentModel);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * Redeclared abstract, so each concrete subclass must supply loading of further pages.
     */
    @Override
    protected abstract void loadMoreData();

    @Override
    protected void onItemClick(View view, SchoolCommentModel schoolCommentModel, int position) {
        // Only the review id is passed to the detail screen.
        SchoolCommentDetailActivity.start(mActivity, schoolCommentModel.getId());
    }
}
