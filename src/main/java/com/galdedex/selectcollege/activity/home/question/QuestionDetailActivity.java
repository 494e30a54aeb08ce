/*
 * Shows one exam paper's questions four at a time, keeping every received question in a local list
 * and asking the server for more only when paging runs past that list. The launching intent
 * carries a serialized TestQuestionModel; initTitleBar reads it back, and initData hands flList to
 * WzhLoadUi, whose listener callbacks below run the first request, judge its result and then build
 * the adapter and footer. Every request goes through loadQuestionList, which appends each response
 * to mAllQuestionModels. The footer's previous and next buttons slice that list by mCurrentPage,
 * and choosing another paper type from the title-bar menu returns to page zero and reloads.
 */
package com.galdedex.selectcollege.activity.home.question;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.QuestionModel;
import com.galdedex.selectcollege.domain.TestQuestionModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷详情
 */
public class QuestionDetailActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {


    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Footer divider between the previous and next buttons, shown only when both buttons are
     * visible.
     */
    private View mV_item_fqd_view;
    private TextView tv_last_page, tv_next_page;
    /**
     * Sent as the request's pageSize and also used to slice mAllQuestionModels, so one value sets
     * both the server page size and the local page size.
     */
    private int mPageSize;
    /**
     * Zero-based index of the page on screen, sent as the page parameter; a response that arrives
     * while this is 0 replaces the local list instead of extending it.
     */
    private int mCurrentPage;
    private WzhLoadUi mWzhLoadUi;
    private String[] mQuestionTypes;
    private QuestionAdapter mQuestionAdapter;
    private WzhLoadNetData<QuestionModel> mWzhLoadNetData;
    private TestQuestionModel mTestQuestionModel;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the questions received since the last page-0 load, in page order, so page n sits at
     * indices n*4 to n*4+3.
     */
    private List<QuestionModel> mAllQuestionModels;//所有试题

    public QuestionDetailActivity() {
        mPageSize = 4;
        mCurrentPage = 0;
        mAllQuestionModels = new ArrayList<>();
    }


    /**
     * Puts the model in the intent under "questionModel", the key initTitleBar reads back.
     */
    public static void start(Context context, TestQuestionModel questionModel) {
        WzhAppUtil.startActivity(context, QuestionDetailActivity.class, null, null,
                new String[]{"questionModel"}, new Serializable[]{questionModel});
    }


    @Override
    protected void initTitleBar() {
        mTestQuestionModel = (TestQuestionModel) getIntent().getSerializableExtra("questionModel");
        if (mTestQuestionModel != null) {
            // Each opening starts on "A卷" whatever type the incoming model carried, so the
            // title-bar label and the first request's type agree.
            mTestQuestionModel.setType("A卷");
            tvBaseCenterTitle.setText(mTestQuestionModel.getName());
            tvBaseRight.setVisibility(View.VISIBLE);
            tvBaseRight.setCompoundDrawablePadding(WzhUiUtil.dip2px(this, 5));
            WzhUiUtil.drawTextIcon(tvBaseRight, TextIconOrientation.RIGHT, R.mipmap.icon_drow_down);
            tvBaseRight.setText(mTestQuestionModel.getType());
        }
    }

    @Override
    protected int viewId() {
        return R.layout.recycler_list;
    }

    @Override
    protected void initData() {
        // Pull-to-refresh stays off here; its listener is only attached in initSuccess.
        srlList.setEnabled(false);
        mQuestionTypes = getResources().getStringArray(R.array.question_type);
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(this);
        // Registers this activity as the ILoadUiListener for flList; its callbacks below drive the
        // first load.
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadQuestionList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Judges the list most recently stored by setRefreshList, which is the first page on the
        // initial load.
        return mWzhLoadUi.checkLoadData(mWzhLoadNetData.getRefreshList());
    }

    @Override
    public void initSuccess() {
        // Builds the adapter over the list held by mWzhLoadNetData, the first page just loaded.
        mQuestionAdapter = new QuestionAdapter(mWzhLoadNetData.getRefreshList());
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);
        rvList.addFooterView(getQuestionFootView());
        rvList.setAdapter(mQuestionAdapter);
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to page 0, so the response clears the local list before adding
                // to it.
                mCurrentPage = 0;
                loadQuestionList(false);
            }
        });
    }

    /**
     * Inflates the footer and hides the previous button and divider because paging starts on page
     * 0. The next button follows showQuestionBtn: for example, if the first response held 4
     * questions the list holds 4, so next is shown.
     */
    private View getQuestionFootView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_question_details, flList);
        tv_last_page = view.findViewById(R.id.tv_last_page);
        tv_next_page = view.findViewById(R.id.tv_next_page);
        mV_item_fqd_view = view.findViewById(R.id.v_item_fqd_view);
        tv_last_page.setOnClickListener(this);
        tv_next_page.setOnClickListener(this);
        mV_item_fqd_view.setVisibility(View.GONE);
        tv_last_page.setVisibility(View.GONE);
        showQuestionBtn(mAllQuestionModels);
        return view;
    }


    /**
     * Posts the paper's filters plus the current page and page size. isShowDialog is true for
     * loads the user starts from the type menu or the next button, which show a wait dialog. Does
     * nothing when no model came with the intent.
     */
    private void loadQuestionList(boolean isShowDialog) {
        if (mTestQuestionModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("paperId", mTestQuestionModel.getId());
            map.put("paperName", mTestQuestionModel.getName());
            map.put("type", mTestQuestionModel.getType());
            map.put("year", mTestQuestionModel.getYear());
            map.put("subject", mTestQuestionModel.getSubject());
            map.put("provinceId", mTestQuestionModel.getProvinceId());
            map.put("page", String.valueOf(mCurrentPage));
            map.put("pageSize", String.valueOf(mPageSize));
            if (isShowDialog)
                WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/examApiController/findExamList", map, new WzhRequestCallback<List<QuestionModel>>() {
                @Override
                public void onResponse(List<QuestionModel> questionModels) {
                    // Only a page-0 response empties the local list; later pages are appended
                    // after it.
                    if (mCurrentPage == 0) {
                        mAllQuestionModels.clear();
                    }

                    // Button visibility is judged from this response alone, so a response of fewer
                    // than 4 questions hides next.
                    showQuestionBtn(questionModels);
                    mAllQuestionModels.addAll(questionModels);
                    mWzhLoadNetData.setRefreshList(questionModels, srlList, mQuestionAdapter, false);
                    if (mLinearLayoutManager != null) {
                        // Moves the newly shown page back to its first row.
                        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                        mLinearLayoutManager.setStackFromEnd(true);
                    }
                    // tv_last_page is only null before initSuccess has built the footer, so only
                    // the very first load reports completion to WzhLoadUi; later pages are shown
                    // through setRefreshList.
                    if (tv_last_page == null) {
                        mWzhLoadUi.loadDataFinish();
                    }
                }

                @Override
                public void onError() {
                    // Takes back the increment nextPage made before fetching. For example, on page
                    // 1 with 8 questions held, next sets the page to 2 and fetches; an error
                    // returns it to 1.
                    if (mCurrentPage > 0) mCurrentPage--;
                    mWzhLoadNetData.setRefreshError(srlList, mQuestionAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }


    /**
     * Previous is hidden on page 0. Next is shown only when the given list holds at least
     * mPageSize items, since a full page may be followed by more. The divider appears only when
     * both buttons show. Before the footer exists this does nothing.
     */
    private void showQuestionBtn(List<QuestionModel> questionModels) {
        if (tv_last_page != null) {
            tv_last_page.setVisibility(mCurrentPage == 0 ? View.GONE : View.VISIBLE);
            tv_next_page.setVisibility(WzhFormatUtil.hasList(questionModels) && questionModels.size() >= mPageSize ? View.VISIBLE : View.GONE);
            mV_item_fqd_view.setVisibility(mCurrentPage == 0 || !WzhFormatUtil.hasList(questionModels) || questionModels.size() < mPageSize ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first so clicks the base activity handles still reach it; the footer buttons
        // use this listener through getQuestionFootView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                showSelectTypeDialog();
                break;
            case R.id.tv_last_page:
                lastPage();
                break;
            case R.id.tv_next_page:
                nextPage();
                break;
        }
    }


    private void showSelectTypeDialog() {
        // Offers the entries of R.array.question_type; the clicked position indexes the same
        // array.
        WzhDialogUtil.showBottomTypeDialog(this, Arrays.asList(mQuestionTypes), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                String questionType = mQuestionTypes[position];
                tvBaseRight.setText(questionType);
                // Writing the type into the shared model makes every later request, refreshes
                // included, carry it; page 0 makes the response replace the local list.
                mTestQuestionModel.setType(questionType);
                mCurrentPage = 0;
                loadQuestionList(true);
            }
        });
    }

    /**
     * 上一页
     */
    private void lastPage() {
        // Worked example: on page 2 with 12 questions held, the slice is indices 4 to 8 and the
        // page becomes 1.
        if (mCurrentPage - 1 >= 0) {
            int size = mAllQuestionModels.size();
            List<QuestionModel> questionModels;
            // If fewer questions than one page are held, the slice ends at the list's size.
            if (size < mPageSize) {
                questionModels = mAllQuestionModels.subList((mCurrentPage - 1) * mPageSize, size);
            } else {
                questionModels = mAllQuestionModels.subList((mCurrentPage - 1) * mPageSize, mCurrentPage * mPageSize);
            }
            // subList is a view backed by mAllQuestionModels, so the adapter shows part of the
            // local list without a separate copy.
            mQuestionAdapter.refreshListData(questionModels);
            mCurrentPage = mCurrentPage - 1;
            showQuestionBtn(questionModels);
        }
    }

    /**
     * 下一页
     */
    private void nextPage() {
        // The page is raised before slicing. With 4 held, page 1 gives firstIndex 4 and 4 <= 4
        // sends a request; with 8 held, indices 4 to 8 are shown from the local list.
        mCurrentPage = mCurrentPage + 1;
        int allSize = mAllQuestionModels.size();
        int firstIndex = mCurrentPage * mPageSize;
        int lastIndex;
        // Ends the slice at the list's size when fewer than a full page remain.
        if (mPageSize + firstIndex >= allSize) {
            lastIndex = allSize;
        } else {
            lastIndex = firstIndex + mPageSize;
        }
        // Past the end of the local list the page must come from the server, and loadQuestionList
        // appends it.
        if (allSize <= firstIndex) {
            loadQuestionList(true);
        } else {
            List<QuestionModel> questionModels = mAllQuestionModels.subList(firstIndex, lastIndex);
            mQuestionAdapter.refreshListData(questionModels);
            showQuestionBtn(questionModels);
        }
    }


    /**
     * Each row shows the question image, an answer-image block that can be hidden, and the answer
     * text; item clicks and load-more do nothing.
     */
    private class QuestionAdapter extends WzhBaseAdapter<QuestionModel> {

        public QuestionAdapter(List<QuestionModel> listData) {
            super(listData, R.layout.item_question_detail);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final QuestionModel questionModel, int position) {
            LinearLayout ll_item_question_answer = holder.getView(R.id.ll_item_question_answer);
            ImageView iv_item_question_img = holder.getView(R.id.iv_item_question_img);
            ImageView iv_item_question_answer = holder.getView(R.id.iv_item_question_answer);
            WzhUiUtil.loadImage(getAppContext(), questionModel.getTitle(), iv_item_question_img, R.drawable.default_bg3);
            // The answer block is hidden when there is no answer-image URL, although loadImage is
            // still called for it.
            boolean hasAnswerImg = !TextUtils.isEmpty(questionModel.getAnswerImg());
            ll_item_question_answer.setVisibility(hasAnswerImg ? View.VISIBLE : View.GONE);
            WzhUiUtil.loadImage(getAppContext(), questionModel.getAnswerImg(), iv_item_question_answer, R.drawable.default_bg3);
            holder.setText(R.id.tv_item_question_answer, "答案：" + questionModel.getAnswer());
            // Listeners are set again on every bind so a recycled row opens the image of the
            // question it now shows.
            iv_item_question_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBigImg(questionModel.getTitle());
                }
            });
            iv_item_question_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToBigImg(questionModel.getAnswerImg());
                }
            });
        }

        @Override
        protected void onItemClick(View view, QuestionModel questionModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }

        /**
         * Wraps one image in a list and opens the viewer at index 0; an empty or null URL opens
         * nothing.
         */
        private void goToBigImg(String img) {
            if (!TextUtils.isEmpty(img)) {
                List<String> list = new ArrayList<>();
                list.add(img);
                CommonUtil.goToBigImg(QuestionDetailActivity.this, 0, list);
            }
        }


    }
}
