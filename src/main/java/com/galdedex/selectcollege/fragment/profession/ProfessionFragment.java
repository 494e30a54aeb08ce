/*
 * Shows a paged list of top-level professions whose rows expand into second- and third-level
 * children, all fetched over HTTP into one shared list of multi-item entities. The fragment acts
 * as the load UI's listener: loadData fetches the first page, loadResult judges the shared list,
 * and initSuccess builds the adapter and wires pull-to-refresh and load-more. Refresh and
 * load-more both go through loadProfessionList, which sends the page counter held in
 * mWzhLoadNetData; callers set that counter before the call, and the callbacks step it back when a
 * page is empty or fails. Tapping a collapsed row with no cached children fetches them by parent
 * id, then either expands the row or opens the detail page.
 */
package com.galdedex.selectcollege.fragment.profession;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.profession.ProfessionDetailActivity;
import com.galdedex.selectcollege.adapter.ExpandableItemAdapter;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ProfessionModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessionFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.fl_list)
    FrameLayout flList;

    /**
     * Single list instance shared by the adapter and the load UI; loadProfessionList clears it on
     * a first-page load and appends to it on load-more.
     */
    private ArrayList<MultiItemEntity> mMultiItemEntities = new ArrayList<>();

    WzhLoadUi mWzhLoadUi;
    /**
     * Holds the page number sent as the page parameter; refresh resets it to 0 and
     * onLoadMoreRequested increments it.
     */
    private WzhLoadNetData<String> mWzhLoadNetData;
    private AllProfessionAdapter mAllProfessionAdapter;
    /**
     * Type value sent with every request, both top-level and child lookups.
     */
    private String mProfessionType;

    @Override
    protected int viewIds() {
        return R.layout.recycler_list2;
    }

    @Override
    protected void initData() {
        // Requires the fragment to have arguments; an argument of 1 gives "2", while 0 (also the
        // Bundle default when the key is absent) or any other value gives "1".
        mProfessionType = getArguments().getInt("professionType")==1?"2":"1";
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        // Registers this fragment as the load view's listener over flList, so the load UI reaches
        // loadData, loadResult and initSuccess through it.
        mWzhLoadUi.addLoadView(flList,this);
    }

    @Override
    public void loadData() {
        loadProfessionList(false);
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The state comes from the shared list, so it reflects whatever the last
        // loadProfessionList response put there.
        return mWzhLoadUi.checkLoadData(mMultiItemEntities);
    }

    @Override
    public void initSuccess() {
        // Built over the same list instance that the network callbacks fill, so items loaded
        // before this point are shown at once.
        mAllProfessionAdapter = new AllProfessionAdapter(mMultiItemEntities);
        mAllProfessionAdapter.setOnLoadMoreListener(this, rvList);

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAllProfessionAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while page 0 is fetched, so reaching the bottom cannot
                // advance the page counter in the middle of a refresh.
                mAllProfessionAdapter.setEnableLoadMore(false);
                mWzhLoadNetData.setCurrentNetPage(0);
                loadProfessionList(false);
            }
        });
    }

    /**
     * Fetches one page of ten level-1 professions; isLoadMore false replaces the shared list and
     * true appends to it.
     */
    private void loadProfessionList(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", mProfessionType);
        map.put("level", "1");
        // The page is zero-based and read from the shared counter, for example 2 after two
        // load-more requests that both returned items.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));

        WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/professionApiController/getProfessionSimpleList", map, new WzhRequestCallback<List<ProfessionModel>>() {
            @Override
            public void onResponse(List<ProfessionModel> professionModels) {
                // An empty load-more page steps the counter back so the next request reuses that
                // number; for example, an empty page 3 returns the counter to 2. Load-more is then
                // ended.
                if (isLoadMore && !WzhFormatUtil.hasList(professionModels)) {
                    if (mWzhLoadNetData.getCurrentNetPage() > 0) {
                        mWzhLoadNetData.mCurrentNetPage--;
                    }
                    mAllProfessionAdapter.setEnableLoadMore(false);
                    mAllProfessionAdapter.loadMoreEnd(true);
                    mWzhLoadUi.loadDataFinish();
                    return;
                }
                // A first page or refresh replaces the old rows instead of stacking duplicates
                // under them.
                if (!isLoadMore)
                    mMultiItemEntities.clear();
                mMultiItemEntities.addAll(professionModels);
                // The adapter is null until initSuccess, so the first response only fills the list
                // that the adapter will later wrap.
                if (mAllProfessionAdapter != null) {
                    if (professionModels.size() < 10) {
                        mAllProfessionAdapter.setEnableLoadMore(true);
                    }
                    mAllProfessionAdapter.loadMoreEnd(true);
                    mAllProfessionAdapter.setNewData(mMultiItemEntities);
                    mAllProfessionAdapter.loadMoreComplete();
                }
                // Both paths finish the load UI and stop the refresh spinner, whether the page was
                // full, short or first.
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }

            @Override
            public void onError() {
                // Rolls back the increment made by onLoadMoreRequested so a retry asks for the
                // same page; at 0 the counter stays at 0 and never goes negative.
                if (mWzhLoadNetData.getCurrentNetPage() > 0) {
                    mWzhLoadNetData.mCurrentNetPage--;
                }
                if (mAllProfessionAdapter != null) {
                    mAllProfessionAdapter.setEnableLoadMore(true);
                    mAllProfessionAdapter.loadMoreFail();
                }
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mAllProfessionAdapter.loadMoreEnd(true);
        // The counter must be incremented before the call because loadProfessionList reads it to
        // build the page parameter.
        mWzhLoadNetData.mCurrentNetPage++;
        loadProfessionList(true);
    }

    /**
     * Maps view types 0, 1 and 2 to one layout per level; each ProfessionModel's item type picks
     * its row, and expand and collapse come from the base adapter.
     */
    private class AllProfessionAdapter extends ExpandableItemAdapter {

        public AllProfessionAdapter(List<MultiItemEntity> data) {
            super(data);
        }

        @Override
        protected void addAllItemType() {
            addItemType(0, R.layout.item_expandable_lv0);
            addItemType(1, R.layout.item_expandable_lv1);
            addItemType(2, R.layout.item_expandable_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity multiItemEntity) {
            // The cast assumes every entity in the list is a ProfessionModel, which holds for
            // everything this fragment adds.
            switch (holder.getItemViewType()) {
                case 0:
                    setFirstLevel(holder, (ProfessionModel) multiItemEntity);
                    break;
                case 1:
                    setSecondLevel(holder, (ProfessionModel) multiItemEntity);
                    break;
                case 2:
                    setThirdLevel(holder, (ProfessionModel) multiItemEntity);
                    break;
            }
        }

        /**
         * Third-level rows are leaves: a tap opens the detail page and never expands.
         */
        private void setThirdLevel(final BaseViewHolder holder, final ProfessionModel professionLevel3Model) {
            holder.setText(R.id.tv_item_ed_lv2, professionLevel3Model.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfessionDetailActivity.start(getActivity(),professionLevel3Model);
                }
            });
        }

        private void setSecondLevel(final BaseViewHolder holder, final ProfessionModel professionModel) {
            // The expanded state is captured when the row is bound, and the click handler acts on
            // that captured value.
            final boolean expanded = professionModel.isExpanded();
            holder.setText(R.id.tv_item_ed_lv1, professionModel.getName()).setImageResource(R.id.iv_item_ed_lv1, expanded ? R.mipmap.icon_develop_gray : R.mipmap.icon_develop_gray_right);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it matches the
                    // row's current place after rows above it have expanded.
                    int position = holder.getAdapterPosition();
                    if (expanded) {
                        collapse(position, true);
                    } else {
                        boolean hasSubItem = professionModel.hasSubItem();
                        if (!hasSubItem) {
                            // Children not yet cached are fetched as level 3 under this row's id.
                            loadSecondOrThirdList(professionModel, false, position);
                        } else {
                            expand(position, true);
                        }
                    }
                }
            });
        }

        private void setFirstLevel(final BaseViewHolder holder, final ProfessionModel professionModel) {
            final boolean expanded = professionModel.isExpanded();
            holder.setText(R.id.tv_item_ed_lv0, professionModel.getName()).setImageResource(R.id.iv_item_ed_lv0, expanded ? R.mipmap.icon_develop_blue : R.mipmap.icon_develop_blue_right);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (expanded) {
                        collapse(position, true);
                    } else {
                        boolean hasSubItem = professionModel.hasSubItem();
                        if (!hasSubItem) {
                            // Children not yet cached are fetched as level 2 under this row's id.
                            loadSecondOrThirdList(professionModel, true, position);
                        } else {
                            expand(position, true);
                        }
                    }
                }
            });
        }

        // Loads the children of a level; a level without children opens its detail page instead
        private void loadSecondOrThirdList(final ProfessionModel professionModel, final boolean isSecond, final int position) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", mProfessionType);
            // Children of a top-level row are asked for as level "2", and children of a
            // second-level row as level "3".
            map.put("level", isSecond ? "2" : "3");
            // No page parameters are sent, so the whole child list comes back in one request.
            map.put("pid", professionModel.getId());
            WzhWaitDialog.showDialog(getActivity());
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-server.example:8080/api/professionApiController/getProfessionSimpleList", map, new WzhRequestCallback<List<ProfessionModel>>() {
                @Override
                public void onResponse(List<ProfessionModel> professionModels) {
                    srlList.setRefreshing(false);
                    if (!WzhFormatUtil.hasList(professionModels)){
                        ProfessionDetailActivity.start(getActivity(),professionModel);
                    }else {
                        // Children are cached on the model so a later tap expands them without a
                        // new request; expand inserts them below the row at the position captured
                        // on click.
                        for (ProfessionModel p : professionModels) {
                            professionModel.addSubItem(p);
                        }
                        expand(position, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }


}
