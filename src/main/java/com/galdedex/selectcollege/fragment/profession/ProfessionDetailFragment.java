/*
 * Shows a profession's introduction text and its course list in a pull-to-refresh grid, loading
 * them from the server for the professionId passed in the arguments. initData attaches a WzhLoadUi
 * to the list container with this fragment as its listener. The loadData, loadResult and
 * initSuccess callbacks send the request, choose between the error, empty and success states, and
 * build the list. Each response replaces mProfessionModel and is pushed into the header and
 * adapter by setProfessionDetail, which the first load, the header build and every refresh share.
 * The button opens one of two circle screens, chosen by a flag on the user.
 */
package com.galdedex.selectcollege.fragment.profession;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity2;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ProfessionCourseModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专业介绍
 */
public class ProfessionDetailFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.btn_pd_other)
    Button btnPdOther;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rl_pd_content)
    RelativeLayout rlPdContent;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.fl_pd_content)
    FrameLayout flPdContent;

    private WzhLoadUi mWzhLoadUi;
    private String mProfessionId;
    /**
     * Latest server response; null until the first successful load and left unchanged by errors.
     */
    ProfessionModel mProfessionModel;
    private TextView mTv_pd_content;
    private CourseClassAdapter mCourseClassAdapter;
    private LinearLayout mLl_pd_class;
    private LinearLayout mLl_pd_intro;

    @Override
    protected int viewIds() {
        return R.layout.fragment_profession_detail;
    }

    @Override
    protected void initData() {
        // The arguments must carry "professionId": a null bundle throws here, and a missing key
        // leaves the id null, so no request is ever sent.
        mProfessionId = getArguments().getString("professionId");
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);
    }

    @Override
    public void loadData() {
        loadIntroList();
    }

    /**
     * Derives the state from the last response. No response gives ERROR, a blank intro with no
     * courses gives EMPTY, and anything else gives SUCCESS; for example, an empty intro with one
     * course still counts as SUCCESS.
     */
    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult loadTaskResult;
        if (mProfessionModel == null) {
            loadTaskResult = WzhLoadPagerView.LoadTaskResult.ERROR;
        } else {
            String proIntroText = mProfessionModel.getProIntroText();
            List<ProfessionCourseModel> classNameModels = mProfessionModel.getClassNameModels();
            if (TextUtils.isEmpty(proIntroText) && !WzhFormatUtil.hasList(classNameModels)) {
                loadTaskResult = WzhLoadPagerView.LoadTaskResult.EMPTY;
            } else {
                loadTaskResult = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        }
        return loadTaskResult;
    }

    @Override
    public void initSuccess() {
        // The adapter is assigned before the header is built, so the setProfessionDetail call
        // inside getProfessionHeadView also refreshes it with the same course list.
        mCourseClassAdapter = new CourseClassAdapter(mProfessionModel.getClassNameModels());
        mCourseClassAdapter.addHeaderView(getProfessionHeadView());
        // Lays the course cells out two per row.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setAdapter(mCourseClassAdapter);

        // Pull-to-refresh reruns the same request, and both of its callbacks stop the spinner.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadIntroList();
            }
        });
    }

    private View getProfessionHeadView() {
        // Inflates the header against flList and keeps its intro and course sections, so later
        // responses can update them in place.
        View contentView = WzhUiUtil.getContentView(getContext(), R.layout.item_head_profession_detail, flList);
        mLl_pd_intro = (LinearLayout) contentView.findViewById(R.id.ll_pd_intro);
        mTv_pd_content = (TextView) contentView.findViewById(R.id.tv_pd_content);
        mLl_pd_class = (LinearLayout) contentView.findViewById(R.id.ll_pd_class);

        setProfessionDetail();

        return contentView;
    }

    /**
     * 设置详情
     */
    private void setProfessionDetail() {
        // Guarded on the header: a response that arrives before the header exists only stores the
        // model, and the header applies it when built.
        if (mProfessionModel != null && mLl_pd_intro != null) {
            String proIntroText = mProfessionModel.getProIntroText();
            // Each section hides when its data is empty, so a profession with courses but no intro
            // shows only the course section.
            mLl_pd_intro.setVisibility(TextUtils.isEmpty(proIntroText) ? View.GONE : View.VISIBLE);
            mTv_pd_content.setText(proIntroText);

            List<ProfessionCourseModel> classNameModels = mProfessionModel.getClassNameModels();
            mLl_pd_class.setVisibility(!WzhFormatUtil.hasList(classNameModels) ? View.GONE : View.VISIBLE);

            if(mCourseClassAdapter != null){
                mCourseClassAdapter.refreshListData(classNameModels);
            }
        }
    }

    private void loadIntroList() {
        // Sends nothing when the id is empty or null; in that case neither callback runs, and the
        // load view and spinner are not told to finish.
        if (!TextUtils.isEmpty(mProfessionId)) {
            Map<String, String> params = new HashMap<>();
            CommonUtil.putUserIdWithToken(params);
            params.put("professionId", mProfessionId);

            WzhOkHttpManager.getInstance().wzhPost("https://www.host.example:8080/api/professionApiController/getProfessionIntro", params, new WzhRequestCallback<ProfessionModel>() {
                @Override
                public void onResponse(ProfessionModel response) {
                    // Stores and applies the response before signalling completion to the load
                    // view and stopping the refresh spinner.
                    mProfessionModel = response;
                    setProfessionDetail();
                    mWzhLoadUi.loadDataFinish();
                    srlList.setRefreshing(false);
                }

                @Override
                public void onError() {
                    // On failure the previous model stays, so a failed refresh keeps the shown
                    // data, while a failed first load leaves the model null.
                    mWzhLoadUi.loadDataFinish();
                    srlList.setRefreshing(false);
                }
            });
        }
    }

    @OnClick(R.id.btn_pd_other)
    public void onViewClicked() {
        // With no logged-in user this is false, so the parent circle screen opens.
        boolean gkCircle = MainApp.getUserModel() != null && MainApp.getUserModel().isGkCircle();
        if(gkCircle){
            CircleActivity2.start(getContext(), CircleActivity2.COLLEGE_TYPE);
        }else{
            CircleActivity.start(getContext(), CircleActivity.PARENT_TYPE);
        }
    }

    private class CourseClassAdapter extends WzhBaseAdapter<ProfessionCourseModel> {

        public CourseClassAdapter(List<ProfessionCourseModel> listData) {
            super(listData, R.layout.item_course_class);
        }

        @Override
        protected void onItemClick(View v, ProfessionCourseModel professionCourseModel, int position) {

        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ProfessionCourseModel professionCourseModel, int pos) {
            // Each cell shows only the course name.
            holder.setText(R.id.tv_item_cc_name, professionCourseModel.getName());
        }
    }
}
