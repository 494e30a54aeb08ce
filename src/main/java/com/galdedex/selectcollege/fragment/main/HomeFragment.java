/*
 * Shows the home screen: without a stored user it opens the login screen and finishes the host
 * activity, otherwise it loads data in a chain of requests. The chain fetches the user profile,
 * then the carousel images, then page 0 of the article list. Any stage that fails ends the loading
 * UI. When loading succeeds it builds the list once, with a header that holds the carousel and
 * shortcut buttons, and the title bar's alpha follows how far that header has scrolled. Article
 * objects posted on EventBus replace the matching row, and clicks on the title bar and header open
 * other activities.
 */
package com.galdedex.selectcollege.fragment.main;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.answer.AnswerListActivity;
import com.galdedex.selectcollege.activity.home.article.ArticleDescActivity;
import com.galdedex.selectcollege.activity.home.article.BatchQueryActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity;
import com.galdedex.selectcollege.activity.home.circle.CircleActivity2;
import com.galdedex.selectcollege.activity.home.job.JobTestActivity;
import com.galdedex.selectcollege.activity.home.profession.AllProfessionActivity;
import com.galdedex.selectcollege.activity.home.profession.SelectProfessionActivity;
import com.galdedex.selectcollege.activity.home.question.TestQuestionActivity;
import com.galdedex.selectcollege.activity.home.school.AllSchoolActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolNewsActivity;
import com.galdedex.selectcollege.activity.home.search.HomeSearchActivity;
import com.galdedex.selectcollege.activity.user.LoginActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ArticleImgModel;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.UserModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhAutoScrollViewPager;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for WzhLoadUi: loadData starts the request chain, loadResult judges it by
 * whether an article list arrived, and initSuccess builds the views from the loaded data.
 */
public class HomeFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.tv_fh_school)
    TextView tvFhSchool;
    @BindView(R.id.tv_fh_search)
    TextView tvFhSearch;
    @BindView(R.id.v_fh_title)
    View vFhTitle;
    private WzhLoadUi mWzhLoadUi;
    private WzhLoadNetData<ArticleModel> mWzhLoadNetData;
    private ArticleAdapter mArticleAdapter;
    private WzhAutoScrollViewPager mAvp_ha_content;
    private LinearLayout mLl_ha_dot;
    private TextView mTv_ha_forum;
    private UserModel mUserModel;
    /**
     * Image strings taken from mArticleImgModels in the same order, so a carousel position indexes
     * both lists.
     */
    private List<String> mArticleImgs = new ArrayList<>();
    private List<ArticleImgModel> mArticleImgModels;
    /**
     * True only when the latest carousel response held items; it gates the carousel's visibility,
     * its clicks, and its start and stop in onStart and onStop.
     */
    private boolean mHasArticleImg;

    @Override
    protected int viewIds() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // With no stored user, nothing below is created and EventBus is not registered, which is
        // why onDestroy checks registration first.
        mUserModel = MainApp.getUserModel();
        if (mUserModel == null) {
            WzhAppUtil.startActivity(getContext(), LoginActivity.class);
            getActivity().finish();
        } else {
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(getContext());
            // Puts the loading view into flList and reports to this fragment through the
            // ILoadUiListener methods.
            mWzhLoadUi.addLoadView(flList, this);
            tvFhSchool.setText(mUserModel.getHighName());
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Starts the chain user info → carousel → article list; each step's success callback
        // starts the next one.
        loadUserModel();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        List<ArticleModel> articleModels = mWzhLoadNetData.getRefreshList();
        // The refresh list stays null unless an article response was stored, so a failure at any
        // stage of the chain yields ERROR.
        return articleModels == null ? WzhLoadPagerView.LoadTaskResult.ERROR : WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // Returns when the fragment is no longer attached, since the adapter and header both need
        // a Context.
        if (getContext() == null) return;
        // The adapter is built over the list held by mWzhLoadNetData, which later article
        // responses and load-more pages update.
        mArticleAdapter = new ArticleAdapter(mWzhLoadNetData.getRefreshList());
        // The header holds the carousel and shortcut buttons, and building it also sets
        // mTv_ha_forum, which is used just below.
        rvList.addHeaderView(getArticleHeadView());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mArticleAdapter);
        boolean gkCircle = mUserModel.isGkCircle();
        // The same isGkCircle flag decides which circle activity the forum button opens in
        // onClick.
        mTv_ha_forum.setText(gkCircle ? "高考圈" : "家长圈");
        WzhUiUtil.drawTextIcon(mTv_ha_forum, TextIconOrientation.TOP, gkCircle ? R.mipmap.icon_forum : R.mipmap.icon_parent);
        // A pull-to-refresh restarts from the carousel stage; the user profile is not fetched
        // again.
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticleImgs();
            }
        });

        // Fade the title bar in as the header scrolls out of view
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                // Alpha is updated only while the header (position 0) is the first visible item;
                // once it scrolls fully away, the last alpha is kept.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position <= 0) {
                    View firstChildView = layoutManager.findViewByPosition(position);
                    int itemHeight = firstChildView.getHeight();
                    int scrollY = itemHeight - firstChildView.getTop();
                    // This equals -top * 2.1 / height. For a 600px header with top at -300, the
                    // result is 300 * 2.1 / 600 = 1.05, so the value passes 1 before half the
                    // header has scrolled off. At top 0 it is 0.
                    float changeValue = 1.0f * (scrollY - itemHeight) * 2.1f / itemHeight;
                    ViewHelper.setAlpha(vFhTitle, WzhUiUtil.evaluate(changeValue, 0, 1));
                    ViewHelper.setAlpha(vFhTitle, WzhUiUtil.evaluate(changeValue, 0, 1));
                }
            }
        });
    }

    @Subscribe
    public void refreshArticleModel(ArticleModel articleModel) {
        if (mArticleAdapter == null) return;
        List<ArticleModel> articleModels = mArticleAdapter.getListData();
        // Nothing to update when the adapter holds no rows.
        if (!WzhFormatUtil.hasList(articleModels)) return;
        for (int i = 0; i < articleModels.size(); i++) {
            ArticleModel item = articleModels.get(i);
            if (item.getId().equals(articleModel.getId())) {
                articleModels.set(i, articleModel);
                break;
            }
        }
        mArticleAdapter.refreshListData(articleModels);
    }

    private View getArticleHeadView() {
        // Inflates the header layout; its buttons are wired by hand because @OnClick binds only
        // the title-bar views.
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_article, flList);
        mAvp_ha_content = view.findViewById(R.id.avp_ha_content);
        mLl_ha_dot = view.findViewById(R.id.ll_ha_dot);
        TextView tv_ha_school = view.findViewById(R.id.tv_ha_school);
        TextView tv_ha_professional = view.findViewById(R.id.tv_ha_professional);
        TextView tv_ha_batch = view.findViewById(R.id.tv_ha_batch);
        TextView tv_ha_job = view.findViewById(R.id.tv_ha_job);
        TextView tv_ha_said = view.findViewById(R.id.tv_ha_said);
        mTv_ha_forum = view.findViewById(R.id.tv_ha_forum);
        TextView tv_ha_answer = view.findViewById(R.id.tv_ha_answer);
        TextView tv_ha_questions = view.findViewById(R.id.tv_ha_questions);
        TextView tv_ha_school_article = view.findViewById(R.id.tv_ha_school_article);

        // Every header button sends its clicks to this fragment's onClick, which picks the target
        // by view id.
        tv_ha_school.setOnClickListener(this);
        tv_ha_professional.setOnClickListener(this);
        tv_ha_batch.setOnClickListener(this);
        tv_ha_job.setOnClickListener(this);
        tv_ha_said.setOnClickListener(this);
        mTv_ha_forum.setOnClickListener(this);
        tv_ha_answer.setOnClickListener(this);
        tv_ha_questions.setOnClickListener(this);
        tv_ha_school_article.setOnClickListener(this);

        // Applies any carousel data that arrived before the header existed.
        setArticleHeadPager();
        return view;
    }

    private void setArticleHeadPager() {
        // Before the header is built this returns at once; getArticleHeadView calls it again
        // later, so the data loaded earlier is not lost.
        if (mAvp_ha_content == null) return;
        mAvp_ha_content.setVisibility(mHasArticleImg ? View.VISIBLE : View.GONE);
        if (mHasArticleImg) {
            mAvp_ha_content.setImageIds(mArticleImgs);
            mAvp_ha_content.setChangeDotImgIds(R.drawable.circle_10_wg);
            mAvp_ha_content.setLinearLayout(mLl_ha_dot);
            // On a refresh that returns images, the images, the dots, auto-scroll and the click
            // listener are all set again on the same pager.
            mAvp_ha_content.startAutoScrollPager();
            mAvp_ha_content.setOnAutoScrollPagerItemClickListener(new WzhAutoScrollViewPager.OnAutoScrollPagerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (!mHasArticleImg) return;
                    // Position maps straight into mArticleImgModels because mArticleImgs was built
                    // from it in the same order.
                    ArticleImgModel articleImgModel = mArticleImgModels.get(position);
                    String url = articleImgModel.getUrl();
                    WzhAppUtil.goToBrowser(getContext(), url);
                }
            });
        }
    }

    private void loadUserModel() {
        // No request is sent without a user id.
        if (mUserModel == null || TextUtils.isEmpty(mUserModel.getId())) return;
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The target id is the current user's own id, so this fetches the logged-in user's latest
        // profile.
        map.put("toId", mUserModel.getId());
        WzhOkHttpManager.getInstance().wzhPost("https://www.host.example:8080/api/userApiController/getUserInfo", map, new WzhRequestCallback<UserModel>() {
            @Override
            public void onResponse(UserModel userModel) {
                // The fresh profile replaces the cached one, feeds RongIM's user cache with id,
                // name and avatar, and is saved in MainApp before the chain continues.
                mUserModel = userModel;
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mUserModel.getId(), mUserModel.getName(), Uri.parse(mUserModel.getAvatar())));
                MainApp.saveUserModel(userModel);
                loadArticleImgs();
            }

            @Override
            public void onError() {
                // Ends the loading UI; with no article list stored, loadResult then reports ERROR.
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    private void loadArticleImgs() {
        // The carousel request sends no parameters.
        WzhOkHttpManager.getInstance().wzhPost("https://www.host.example:8080/api/publicApiController/getCarouselList", null, new WzhRequestCallback<List<ArticleImgModel>>() {
            @Override
            public void onResponse(List<ArticleImgModel> articleImgModels) {
                mArticleImgModels = articleImgModels;
                mHasArticleImg = WzhFormatUtil.hasList(articleImgModels);
                // Cleared on every response so a refresh does not add the same images twice.
                mArticleImgs.clear();
                if (mHasArticleImg) {
                    for (ArticleImgModel articleImgModel : articleImgModels) {
                        mArticleImgs.add(articleImgModel.getImg());
                    }
                }
                setArticleHeadPager();
                // Resets paging so the following request fetches the first page as a fresh list
                // rather than another page.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadArticleList(false);
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
                // Stops the pull-to-refresh spinner, because the article stage that normally
                // receives srlList is never reached.
                srlList.setRefreshing(false);
            }
        });
    }

    private void loadArticleList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // The user id and token are added only when MainApp reports a non-empty id; the school
        // filter is sent empty.
        if (!TextUtils.isEmpty(MainApp.getUserId_2())) CommonUtil.putUserIdWithToken(map);
        map.put("schoolId", "");
        // The page starts at 0 and rises by one for each load-more, so after two load-mores page 2
        // is requested, with 10 items per page.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.host.example:8080/api/articleApiController/findArticleList", map, new WzhRequestCallback<List<ArticleModel>>() {
            @Override
            public void onResponse(List<ArticleModel> articleModels) {
                // isLoadMore tells setRefreshList whether this page follows the rows already shown
                // or starts a new list.
                mWzhLoadNetData.setRefreshList(articleModels, srlList, mArticleAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                // The helper receives the refresh layout and adapter so it can update the list UI
                // after the failure.
                mWzhLoadNetData.setRefreshError(srlList, mArticleAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel scrolls only while the fragment is started, and only when the header exists
        // and holds images.
        if (mHasArticleImg && mAvp_ha_content != null) mAvp_ha_content.startAutoScrollPager();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mHasArticleImg && mAvp_ha_content != null) mAvp_ha_content.stopAutoScrollPager();
    }

    @Override
    public void onDestroy() {
        // initData registers only when a user exists, so unregistering is guarded.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.tv_fh_search, R.id.tv_fh_school})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fh_search: //搜索
                WzhAppUtil.startActivity(getContext(), HomeSearchActivity.class);
                break;
            case R.id.tv_ha_school: //全部大学
                WzhAppUtil.startActivity(getContext(), AllSchoolActivity.class);
                break;
            case R.id.tv_ha_professional: //全部专业
                WzhAppUtil.startActivity(getContext(), AllProfessionActivity.class);
                break;
            case R.id.tv_ha_batch: //批次查询
                WzhAppUtil.startActivity(getContext(), BatchQueryActivity.class);
                break;
            case R.id.tv_ha_job:
                WzhAppUtil.startActivity(getContext(), SelectProfessionActivity.class);
                break;
            case R.id.tv_ha_said:
                WzhAppUtil.startActivity(getContext(), JobTestActivity.class);
                break;
            case R.id.tv_ha_forum: //论坛
                // Matches the label chosen in initSuccess: when isGkCircle is true it opens
                // CircleActivity2 with COLLEGE_TYPE, otherwise CircleActivity with PARENT_TYPE.
                if (mUserModel.isGkCircle()) CircleActivity2.start(getContext(), CircleActivity2.COLLEGE_TYPE);
                else CircleActivity.start(getContext(), CircleActivity.PARENT_TYPE);
                break;
            case R.id.tv_ha_answer: //回答
                WzhAppUtil.startActivity(getContext(), AnswerListActivity.class);
                break;
            case R.id.tv_ha_questions: //专业测试题
                WzhAppUtil.startActivity(getContext(), TestQuestionActivity.class);
                break;
            case R.id.tv_ha_school_article: //大学新闻
                WzhAppUtil.startActivity(getContext(), SchoolNewsActivity.class);
                break;
        }
    }


    /**
     * Renders one article per row and handles paging: loadMoreData moves to the next page and
     * requests it as a load-more.
     */
    private class ArticleAdapter extends WzhBaseAdapter<ArticleModel> {

        public ArticleAdapter(List<ArticleModel> listData) {
            super(listData, R.layout.item_home_article, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, ArticleModel articleModel, int position) {
            ImageView iv_item_ha_img = holder.getView(R.id.iv_item_ha_img);
            // Loads the article's face image, using default_bg as the fallback drawable.
            WzhUiUtil.loadImage(getContext(), articleModel.getFace(), iv_item_ha_img, R.drawable.default_bg);

            TextView tv_item_ha_title = holder.getView(R.id.tv_item_ha_title);
            String title = articleModel.getTitle();
            // An empty or null title hides its TextView instead of leaving a blank line.
            tv_item_ha_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_item_ha_title, title);
            // Appends the read count to a fixed suffix, so 25 reads shows as "25浏览".
            holder.setText(R.id.tv_item_ha_see, articleModel.getReadNum() + "浏览");
        }

        @Override
        protected void onItemClick(View view, ArticleModel articleModel, int position) {
            ArticleDescActivity.start(getContext(), articleModel);
        }

        @Override
        protected void loadMoreData() {
            // Increments the shared page counter before the request, so loadArticleList sends the
            // next page number (0 becomes 1).
            mWzhLoadNetData.mCurrentNetPage += 1;
            loadArticleList(true);
        }
    }
}
