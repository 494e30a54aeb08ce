/*
 * Shows one tab of the user's saved items as a paged list. The fragment's "position" argument
 * picks a type code, and that code sets both the request's "type" parameter and which of six
 * adapters is installed. initData sets the code, builds the page state and load UI, and registers
 * with EventBus; the load UI then calls loadData, loadResult and initSuccess. loadCollectList
 * fetches a page, and setCollectData unwraps each CollectModel into the matching typed list. Each
 * adapter's loadMoreData advances the shared page counter, and the @Subscribe methods swap in
 * updated models by id.
 */
package com.galdedex.selectcollege.fragment.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.activity.mine.mine.CollectActivity;
import com.galdedex.selectcollege.adapter.AllArticleAdapter;
import com.galdedex.selectcollege.adapter.AllCircleAdapter;
import com.galdedex.selectcollege.adapter.AllSchoolAdapter;
import com.galdedex.selectcollege.adapter.AllTestQuestionAdapter;
import com.galdedex.selectcollege.adapter.AllTravelAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.CircleModel;
import com.galdedex.selectcollege.domain.CollectModel;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.domain.SchoolModel;
import com.galdedex.selectcollege.domain.TestQuestionModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements ILoadUiListener so that WzhLoadUi can drive the first load and then hand over to
 * initSuccess once loadResult reports data.
 */
public class CollectFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.fl_list)
    FrameLayout flList;

    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;

    /**
     * These are six backing lists, one per type code. Only the list that matches mCollectType ever
     * gets items, but a fresh load clears all six. Each adapter is given the same list object, not
     * a copy made here.
     */
    private List<SchoolModel> mSchoolModels = new ArrayList<>();
    private List<ProfessionModel> mProfessionModels = new ArrayList<>();
    private List<CircleModel> mCircleModels = new ArrayList<>();
    private List<TravelModel> mTravelModels = new ArrayList<>();
    private List<ArticleModel> mArticleModels = new ArrayList<>();
    private List<TestQuestionModel> mTestQuestionModels = new ArrayList<>();

    /**
     * Stays empty if position is outside 0 to 5, in which case no switch case in initSuccess or
     * setCollectData matches and no adapter is set.
     */
    private String mCollectType = "";

    /**
     * Holds only the page from the latest response, not the accumulated rows, so loadResult judges
     * load state from that page alone.
     */
    private List<CollectModel> mCollectModels;

    /**
     * Page counter shared by the refresh listener and every adapter's loadMoreData, which change
     * mCurrentNetPage directly.
     */
    private WzhLoadNetData<CollectModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // Map the tab position to the server's collect type
        int position = getArguments().getInt("position");
        // For example, position 2 yields "1", which later selects CircleAdapter in initSuccess and
        // getLoop() in setCollectData.
        if (position == 0) {
            mCollectType = "4";
        } else if (position == 1) {
            mCollectType = "5";
        } else if (position == 2) {
            mCollectType = "1";
        } else if (position == 3) {
            mCollectType = "2";
        } else if (position == 4) {
            mCollectType = "3";
        } else if (position == 5) {
            mCollectType = "6";
        }


        mWzhLoadNetData = new WzhLoadNetData<>();

        mWzhLoadUi = new WzhLoadUi(getContext());
        // The load UI is placed inside flList and calls back into this fragment through the
        // listener methods below.
        mWzhLoadUi.addLoadView(flList, this);

        // The isRegistered check guards against registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // The first load uses isLoadMore false, so the lists are replaced rather than appended to.
        loadCollectList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Must run after the response has set mCollectModels, because the load state is derived
        // from that field.
        return mWzhLoadUi.checkLoadData(mCollectModels);
    }

    @Override
    public void initSuccess() {
        // Adapters stay null until this point, so the first page loaded earlier sits only in the
        // backing list that the new adapter receives.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        switch (mCollectType) {
            case "4":
                // The cast requires the hosting activity to be a CollectActivity; any other host
                // throws ClassCastException here, and the same holds for TravelAdapter.
                mSchoolAdapter = new SchoolAdapter(((CollectActivity) getActivity()), mSchoolModels);
                rvList.setAdapter(mSchoolAdapter);
                break;
            case "5":
                mProfessionAdapter = new ProfessionAdapter(mProfessionModels);
                rvList.setAdapter(mProfessionAdapter);
                break;
            case "1":
                mCircleAdapter = new CircleAdapter(mCircleModels);
                rvList.setAdapter(mCircleAdapter);
                break;
            case "2":
                mArticleAdapter = new ArticleAdapter(mArticleModels);
                rvList.setAdapter(mArticleAdapter);
                break;
            case "3":
                mTravelAdapter = new TravelAdapter(mTravelModels);
                rvList.setAdapter(mTravelAdapter);
                break;
            case "6":
                mTestQuestionAdapter = new TestQuestionAdapter(mTestQuestionModels);
                rvList.setAdapter(mTestQuestionAdapter);
                break;
        }

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and loads with isLoadMore false, so stale
                // rows are cleared before the new page is added.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadCollectList(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData so that events no longer reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Replaces the first row whose id equals the event's id, then refreshes the adapter. When no
     * id matches, the list is unchanged but is still refreshed. When this tab is not the school
     * tab the adapter is null, so the event is ignored.
     */
    @Subscribe
    public void refreshSchoolModel(SchoolModel schoolModel) {
        if (mSchoolAdapter != null) {
            List<SchoolModel> schoolModels = mSchoolAdapter.getListData();
            for (int i = 0; i < schoolModels.size(); i++) {
                SchoolModel s = schoolModels.get(i);
                if (s.getId().equals(schoolModel.getId())) {
                    schoolModels.set(i, schoolModel);
                    break;
                }
            }
            mSchoolAdapter.refreshListData(schoolModels);
        }
    }

    /**
     * Uses the same replace-by-id step as refreshSchoolModel, and applies only when this tab uses
     * ProfessionAdapter.
     */
    @Subscribe
    public void refreshProfessionModel(ProfessionModel professionModel) {
        if (mProfessionAdapter != null) {
            List<ProfessionModel> professionModels = mProfessionAdapter.getListData();
            for (int i = 0; i < professionModels.size(); i++) {
                ProfessionModel b = professionModels.get(i);
                if (b.getId().equals(professionModel.getId())) {
                    professionModels.set(i, professionModel);
                    break;
                }
            }
            mProfessionAdapter.refreshListData(professionModels);
        }
    }

    /**
     * Uses the same replace-by-id step, and applies only on the tab whose type code is "1".
     */
    @Subscribe
    public void refreshCircleModel(CircleModel circleModel) {
        if (mCircleAdapter != null) {
            List<CircleModel> circleModels = mCircleAdapter.getListData();
            for (int i = 0; i < circleModels.size(); i++) {
                CircleModel c = circleModels.get(i);
                if(c.getId().equals(circleModel.getId())) {
                    circleModels.set(i, circleModel);
                    break;
                }
            }
            mCircleAdapter.refreshListData(circleModels);
        }
    }

    /**
     * Uses the same replace-by-id step, and applies only on the tab whose type code is "2".
     */
    @Subscribe
    public void refreshArticleModel(ArticleModel articleModel) {
        if(mArticleAdapter != null) {
            List<ArticleModel> articleModels = mArticleAdapter.getListData();
            for (int i = 0; i < articleModels.size(); i++) {
                ArticleModel a = articleModels.get(i);
                if(a.getId().equals(articleModel.getId())) {
                    articleModels.set(i, articleModel);
                    break;
                }
            }
            mArticleAdapter.refreshListData(articleModels);
        }
    }

    /**
     * Uses the same replace-by-id step, and applies only on the tab whose type code is "3".
     */
    @Subscribe
    public void refreshTravelModel(TravelModel travelModel) {
        if(mTravelAdapter != null) {
            List<TravelModel> travelModels = mTravelAdapter.getListData();
            for (int i = 0; i < travelModels.size(); i++) {
                TravelModel t = travelModels.get(i);
                if(t.getId().equals(travelModel.getId())) {
                    travelModels.set(i, travelModel);
                    break;
                }
            }
            mTravelAdapter.refreshListData(travelModels);
        }
    }

    /**
     * Posts the user id with token, the type code, the current page and a fixed page size of 10.
     * Both callbacks stop the refresh spinner and tell the load UI that loading has finished, so a
     * failed request does not leave either one running.
     */
    private void loadCollectList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", mCollectType);
        map.put("page",String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/collectApiController/getCollectList", map, new WzhRequestCallback<List<CollectModel>>() {
            @Override
            public void onResponse(List<CollectModel> collectModels) {
                // Must be assigned before setCollectData, which reads this field rather than
                // taking the response as an argument.
                mCollectModels = collectModels;

                setCollectData(isLoadMore);

                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                if (isLoadMore) {
                    // Undoes the increment made in loadMoreData so a retry asks for the same page.
                    // For example, the page moves from 2 to 3, the request fails, and it goes back
                    // to 2.
                    mWzhLoadNetData.mCurrentNetPage--;
                }
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    /**
     * A fresh load clears every list first. If that fresh page is empty, refreshAdapters pushes
     * the emptied lists so that old rows disappear; otherwise the page's items are appended to the
     * list for the current type.
     */
    private void setCollectData(boolean isLoadMore) {
        if(!isLoadMore) {
            mSchoolModels.clear();
            mProfessionModels.clear();
            mCircleModels.clear();
            mArticleModels.clear();
            mTravelModels.clear();
            mTestQuestionModels.clear();
            // Without this step an empty first page would leave the previous rows on screen,
            // because the loop below never runs.
            if(!WzhFormatUtil.hasList(mCollectModels)) {
                refreshAdapters();
            }
        }
        if(WzhFormatUtil.hasList(mCollectModels)) {
            for (CollectModel collectModel : mCollectModels) {
                // The type code is checked for every item. For example, with "5" each item's
                // getProfession() is unwrapped.
                switch (mCollectType) {
                    case "4":
                        SchoolModel s = collectModel.getSchool();
                        // Every item in this list comes from the saved-items request, so its
                        // collect flag is forced to "1", which drives the selected icon.
                        s.setIsCollect("1");

                        mSchoolModels.add(s);
                        if(mSchoolAdapter != null) {
                            // The whole list is pushed after each single add, so a page of 10
                            // items triggers 10 refreshes.
                            mSchoolAdapter.refreshListData(mSchoolModels);
                        }

                        break;
                    case "5":
                        ProfessionModel b = collectModel.getProfession();
                        b.setIsCollect("1");

                        mProfessionModels.add(b);
                        if(mProfessionAdapter != null) {
                            mProfessionAdapter.refreshListData(mProfessionModels);
                        }

                        break;
                    case "1":
                        CircleModel c = collectModel.getLoop();
                        c.setIsCollect("1");

                        mCircleModels.add(c);
                        if(mCircleAdapter != null) {
                            mCircleAdapter.refreshListData(mCircleModels);
                        }

                        break;
                    case "2":
                        ArticleModel a = collectModel.getArticle();
                        a.setIsCollect("1");

                        mArticleModels.add(a);
                        if(mArticleAdapter != null) {
                            mArticleAdapter.refreshListData(mArticleModels);
                        }

                        break;
                    case "3":
                        TravelModel t = collectModel.getTravel();
                        t.setIsCollect("1");

                        mTravelModels.add(t);
                        if(mTravelAdapter != null) {
                            mTravelAdapter.refreshListData(mTravelModels);
                        }

                        break;
                    case "6":
                        TestQuestionModel q = collectModel.getPaper();
                        q.setIsCollect("1");

                        mTestQuestionModels.add(q);
                        if(mTestQuestionAdapter != null) {
                            mTestQuestionAdapter.refreshListData(mTestQuestionModels);
                        }

                        break;
                }
            }
        }
    }

    /**
     * Only the adapter for the current type can be non-null, but all six are checked so the method
     * works on any tab.
     */
    private void refreshAdapters() {
        if(mSchoolAdapter != null) {
            mSchoolAdapter.refreshListData(mSchoolModels);
        }
        if(mProfessionAdapter != null) {
            mProfessionAdapter.refreshListData(mProfessionModels);
        }
        if(mCircleAdapter != null) {
            mCircleAdapter.refreshListData(mCircleModels);
        }
        if(mArticleAdapter != null) {
            mArticleAdapter.refreshListData(mArticleModels);
        }
        if(mTravelAdapter != null) {
            mTravelAdapter.refreshListData(mTravelModels);
        }
        if(mTestQuestionAdapter != null) {
            mTestQuestionAdapter.refreshListData(mTestQuestionModels);
        }
    }

    /**
     * Null unless the type code is "4" and initSuccess has run. The subscriber and setCollectData
     * depend on that null check.
     */
    private SchoolAdapter mSchoolAdapter;

    private class SchoolAdapter extends AllSchoolAdapter {

        public SchoolAdapter(BaseActivity context, List<SchoolModel> listData) {
            super(context, listData, true);
        }

        @Override
        protected void loadMoreData() {
            // Advances the page before requesting it; onError in loadCollectList steps it back if
            // the request fails.
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }

    private ProfessionAdapter mProfessionAdapter;

    /**
     * A local row adapter for saved professions that shows the name plus a collect icon, where
     * tapping the icon toggles the saved state on the server.
     */
    private class ProfessionAdapter extends WzhBaseAdapter<ProfessionModel> {

        public ProfessionAdapter(List<ProfessionModel> listData) {
            super(listData, R.layout.item_collect_profession, true);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final ProfessionModel professionModel, final int position) {
            holder.setText(R.id.tv_item_cp_name, professionModel.getName());

            ImageView iv_item_cp_collect = (ImageView) holder.getView(R.id.iv_item_cp_collect);
            // The icon's selected state mirrors isCollect, so a row un-saved in delCollect shows
            // as unselected but stays in the list.
            iv_item_cp_collect.setSelected(professionModel.isCollect());

            iv_item_cp_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delCollect(professionModel, position);
                }
            });

        }

        /**
         * Chooses the delCollect or addCollect endpoint from the current flag, so one icon toggles
         * both ways. The hard-coded type "5" matches this adapter's type code in initData.
         */
        private void delCollect(final ProfessionModel professionModel, final int position) {
            // The flag is captured before the request so the callback acts on the state at tap
            // time. For example, true leads to delCollect, the toast "已取消收藏" and a flag of "0",
            // and the next tap calls addCollect.
            final boolean collect = professionModel.isCollect();

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "5");
            map.put("objectId", professionModel.getId());

            WzhWaitDialog.showDialog(getActivity());
            WzhOkHttpManager.getInstance().wzhPost(collect ? "https://www.campus-app.example:8080/api/collectApiController/delCollect"
                    : "https://www.campus-app.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    WzhUiUtil.showToast(collect ? "已取消收藏" : "已收藏");
                    professionModel.setIsCollect(collect ? "0" : "1");
                    // Uses the position captured when the row was bound, with the model as the
                    // change payload, so only that row is rebound.
                    notifyItemChanged(position, professionModel);
                }

                @Override
                public void onError() {

                }
            });
        }

        @Override
        protected void onItemClick(View view, ProfessionModel professionModel, int position) {
            // A tap on the row itself, rather than the icon, opens the profession's detail screen.
            ProfessionDetailActivity.start(getContext(), professionModel);
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }


    private CircleAdapter mCircleAdapter;

    /**
     * Reuses the shared circle list adapter and only overrides loadMoreData, so paging is driven
     * by this fragment's counter.
     */
    private class CircleAdapter extends AllCircleAdapter {

        public CircleAdapter(List<CircleModel> listData) {
            super(getActivity(), listData, true, false);
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }

    private ArticleAdapter mArticleAdapter;

    /**
     * Reuses the shared article list adapter and only adds the fragment's paging through
     * loadMoreData.
     */
    private class ArticleAdapter extends AllArticleAdapter {

        public ArticleAdapter(List<ArticleModel> listData) {
            super(getActivity(), listData, true);
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }


    private TravelAdapter mTravelAdapter;

    /**
     * Reuses the shared travel list adapter and needs a CollectActivity host because of the cast
     * in the constructor.
     */
    private class TravelAdapter extends AllTravelAdapter {

        public TravelAdapter(List<TravelModel> listData) {
            super((CollectActivity)getActivity(), listData, true);
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }


    private TestQuestionAdapter mTestQuestionAdapter;

    private class TestQuestionAdapter extends AllTestQuestionAdapter {

        public TestQuestionAdapter(List<TestQuestionModel> listData) {
            super(getActivity(), listData);
        }

        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadCollectList(true);
        }

    }

}
