/*
 * Lists test papers with a collect toggle and controls access to each paper. VIP users open the
 * paper directly. Other users first fetch the server time: on two weekday values the paper opens
 * for free, and otherwise the user's invite list is fetched. The paper then opens if at least
 * three invited users are returned; if not, an invite dialog offers a share link or the VIP
 * screen. The collect toggle works like the one for schools: the current flag picks the endpoint
 * and is flipped on success.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.question.QuestionDetailActivity;
import com.galdedex.selectcollege.activity.mine.vip.VipActivity;
import com.galdedex.selectcollege.activity.mine.wallet.RecommendAwardActivity;
import com.galdedex.selectcollege.domain.ExaminationModel;
import com.galdedex.selectcollege.domain.TestQuestionModel;
import com.galdedex.selectcollege.other.QuestionsInviteDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AllTestQuestionAdapter extends WzhBaseAdapter<TestQuestionModel> {

    private Activity mActivity;
    /**
     * Created on the first failed invite check and reused by later prompts.
     */
    private QuestionsInviteDialog mQuestionsInviteDialog;

    public AllTestQuestionAdapter(Activity activity, List<TestQuestionModel> listData) {
        super(listData, R.layout.item_test_questions, true);
        mActivity = activity;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final TestQuestionModel testQuestionModel, final int position) {

        ImageView iv_item_tq_collect = holder.getView(R.id.iv_item_tq_collect);
        iv_item_tq_collect.setSelected(testQuestionModel.isCollect());
        holder.setText(R.id.tv_test_questions_title, testQuestionModel.getName());

        iv_item_tq_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCollect(testQuestionModel, position);
            }
        });
    }

    private void addCollect(final TestQuestionModel testQuestionModel, final int position) {

        // Read before the request, so it picks delCollect or addCollect and tells the callback the
        // value to flip to.
        final boolean isCollectCircle = testQuestionModel.isCollect();

        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        params.put("type", "6");
        params.put("objectId", testQuestionModel.getId());
        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost(isCollectCircle
                        ? "https://api.app.example:8080/api/collectApiController/delCollect"
                        : "https://api.app.example:8080/api/collectApiController/addCollect", params,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Updated only on success; stored as "0" or "1".
                        testQuestionModel.setIsCollect(isCollectCircle ? "0" : "1");
                        WzhUiUtil.showToast(isCollectCircle ? "已取消收藏" : "已收藏");
                        notifyItemChanged(position, testQuestionModel);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    protected abstract void loadMoreData();

    @Override
    protected void onItemClick(View view, final TestQuestionModel testQuestionModel, int position) {
        // A row click does not open the paper directly; it always goes through the access check
        // below.
        getOpenQuestionTime(testQuestionModel);
    }

    private void getOpenQuestionTime(final TestQuestionModel testQuestionModel) {

        // VIP status is read locally, so VIP users make no request at all.
        if (MainApp.getUserModel().isVip()) {
            QuestionDetailActivity.start(mActivity, testQuestionModel);
            return;
        }

        WzhWaitDialog.showDialog(mActivity);
        // The weekday comes from the server's response rather than the device clock.
        WzhOkHttpManager.getInstance().wzhPost("https://api.app.example:8080/api/publicApiController/getTime", null, true, false,
                new WzhRequestCallback<String>() {
                    @Override
                    public void onResponse(String content) {
                        // 非会员只在特定的星期几可免费查看
                        String weekOfDate = WzhTimeUtil.getWeekOfDate(content);
                        boolean isFeeRead = false;
                        // Only the values "3" and "4" allow free reading.
                        if ("3".equals(weekOfDate) || "4".equals(weekOfDate))
                            isFeeRead = true;
                        if (isFeeRead) {
                            // The wait dialog is hidden here only in the free case; on the other
                            // branch it stays up through the invite-list request.
                            WzhWaitDialog.hideDialog();
                            QuestionDetailActivity.start(mActivity, testQuestionModel);
                        } else {
                            loadInviteUserList(testQuestionModel);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void loadInviteUserList(final TestQuestionModel testQuestionModel) {

        Map<String, String> params = new HashMap<>();
        CommonUtil.putUserIdWithToken(params);
        // Asks for the first page of at most 10 invited users, filtered with afterExam "1".
        params.put("afterExam", "1");
        params.put("page", "0");
        params.put("pageSize", String.valueOf(10));

        WzhOkHttpManager.getInstance().wzhPost("https://api.app.example:8080/api/userApiController/getMyInviteUserList", params,
                new WzhRequestCallback<List<ExaminationModel>>() {
                    @Override
                    public void onResponse(List<ExaminationModel> examinationModels) {
                        // E.g. two returned entries show the invite dialog listing those two,
                        // while three or more open the paper.
                        if (WzhFormatUtil.hasList(examinationModels) && examinationModels.size() >= 3) {
                            QuestionDetailActivity.start(mActivity, testQuestionModel);
                        } else {

                            // 提示邀请3个用户
                            if (mQuestionsInviteDialog == null)
                                mQuestionsInviteDialog = new QuestionsInviteDialog();
                            mQuestionsInviteDialog.show(mActivity, examinationModels, new QuestionsInviteDialog.IInviteListener() {
                                @Override
                                public void onInvite() {
                                    // Each value is URL-encoded so that spaces or ampersands in
                                    // names cannot break the query; e.g. a paper name "A B" is
                                    // sent as "A+B".
                                    String shareUrl = "?paperId=" + encodeParam(testQuestionModel.getId())
                                            + "&paperName=" + encodeParam(testQuestionModel.getName())
                                            + "&year=" + encodeParam(testQuestionModel.getYear())
                                            + "&subject=" + encodeParam(testQuestionModel.getSubject())
                                            + "&provinceId=" + encodeParam(testQuestionModel.getProvinceId())
                                            + "&nickname=" + encodeParam(MainApp.getUserModel().getName())
                                            + "&pPhone=" + encodeParam(MainApp.getUserModel().getPhone());
                                    RecommendAwardActivity.start(mActivity, true, shareUrl);
                                }

                                @Override
                                public void onVip() {
                                    // Opens the VIP screen for the current user as the alternative
                                    // to inviting.
                                    VipActivity.start(mActivity, MainApp.getUserModel());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * String.valueOf turns null into the text "null", so a missing field is encoded as "null".
     * UTF-8 is always supported, and the catch branch, which returns the raw text, exists because
     * the exception is checked.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
