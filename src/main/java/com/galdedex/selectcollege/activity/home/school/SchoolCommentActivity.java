/*
 * Shows a school's comments split into category pages, with a horizontal tag row kept in step with
 * a ViewPager of SchoolCommentFragment pages. After the category names arrive, a catch-all label
 * selected by default is inserted at index 0, and initSuccess builds both adapters over
 * mSchoolLabelModels so that tag index and page index match. Tapping a tag moves the pager, and
 * the page listener records mCurrentPosition and moves the selected flag. The say button opens
 * PublishSchoolCommentActivity; when that returns result 200, the cached fragment of the current
 * page reloads.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolLabelModel;
import com.galdedex.selectcollege.fragment.school.SchoolCommentFragment;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SchoolCommentActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.ll_sc_tab)
    LinearLayout llScTab;
    @BindView(R.id.rv_sc_tab)
    RecyclerView rvScTab;
    @BindView(R.id.tv_sc_say)
    TextView tvScSay;
    @BindView(R.id.vp_sc_content)
    ViewPager vpScContent;
    @BindView(R.id.fl_sc_content)
    FrameLayout flScContent;
    /**
     * Fragments created so far, keyed by page position; getItem fills it and onActivityResult
     * reads it to reload the visible page.
     */
    private Map<Integer, SchoolCommentFragment> mSchoolCommentFragmentMap = new HashMap<>();
    private List<SchoolLabelModel> mSchoolLabelModels = new ArrayList<>();
    private TabAdapter mTabAdapter;
    private String mSchoolId;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Index of the selected page; 0 at start and changed only by onPageSelected.
     */
    private int mCurrentPosition;

    /**
     * Starts this screen with the school id in the "schoolId" extra.
     */
    public static void start(Context context, String schoolId) {
        WzhAppUtil.startActivity(context, SchoolCommentActivity.class, new String[]{"schoolId"}, new Object[]{schoolId}, null, null);
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("校园评价");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_school_comment;
    }

    @Override
    protected void initData() {

        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flScContent, this);
    }

    @Override
    public void loadData() {
        WzhOkHttpManager.getInstance().wzhPost("https://www.school-app.example:8080/api/publicApiController/getTypeSchCommentList", null, new WzhRequestCallback<List<String>>() {
            @Override
            public void onResponse(List<String> response) {
                if (WzhFormatUtil.hasList(response)) {
                    SchoolLabelModel schoolLabelModel;
                    for (String label : response) {
                        schoolLabelModel = new SchoolLabelModel();
                        schoolLabelModel.setSchoolLabel(label);
                        mSchoolLabelModels.add(schoolLabelModel);
                    }
                }
                // Added whether or not labels came back, so after any response the list holds at
                // least this label; labels A, B become [catch-all, A, B]. On error nothing is
                // added and the list stays empty.
                SchoolLabelModel defaultSchoolLabel = new SchoolLabelModel();
                defaultSchoolLabel.setSchoolLabel("全部");
                defaultSchoolLabel.setSelected(true);
                mSchoolLabelModels.add(0, defaultSchoolLabel);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // The list is empty only when the request failed.
        return mWzhLoadUi.checkLoadData(mSchoolLabelModels);
    }

    @Override
    public void initSuccess() {

        // Read before the pager adapter is set, so every fragment built in getItem gets the id.
        mSchoolId = getIntent().getStringExtra("schoolId");

        mTabAdapter = new TabAdapter(mSchoolLabelModels);
        rvScTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvScTab.setAdapter(mTabAdapter);

        SchoolCommentPagerAdapter schoolCommentPagerAdapter = new SchoolCommentPagerAdapter(getSupportFragmentManager());
        vpScContent.setAdapter(schoolCommentPagerAdapter);
        // The first page's tag is already marked by the catch-all label's selected flag.
        vpScContent.setOnPageChangeListener(mPageChangeListener);
    }

    @Override
    @OnClick({R.id.tv_sc_say})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sc_say:
                // Request code 100 is matched in onActivityResult.
                Intent intent = new Intent(this, PublishSchoolCommentActivity.class);
                intent.putExtra("schoolId", mSchoolId);
                // the publish page has no "all" tab, so its tab index is one less
                int tabPosition = mCurrentPosition > 0 ? mCurrentPosition - 1 : 0;
                intent.putExtra("currentPosition", tabPosition);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the publish page's success path matches both codes, and only the page
        // at mCurrentPosition reloads, if its fragment was created.
        if (requestCode == 100 && resultCode == 200) {
            SchoolCommentFragment schoolCommentFragment = mSchoolCommentFragmentMap.get(mCurrentPosition);
            if (schoolCommentFragment != null) {
                schoolCommentFragment.autoLoadData();
            }
        }
    }

    private class TabAdapter extends WzhBaseAdapter<SchoolLabelModel> {

        public TabAdapter(List<SchoolLabelModel> listData) {
            super(listData, R.layout.item_school_type);
        }

        @Override
        protected void loadMoreData() {

        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, SchoolLabelModel schoolLabelModel, int position) {
            TextView tvItemStLabel = (TextView) holder.getView(R.id.tv_item_st_label);
            tvItemStLabel.setText(schoolLabelModel.getSchoolLabel());
            tvItemStLabel.setSelected(schoolLabelModel.isSelected());
        }

        @Override
        protected void onItemClick(View view, SchoolLabelModel schoolLabelModel, int position) {
            // Tag position equals page index; the selection redraw happens in the page listener,
            // not here.
            vpScContent.setCurrentItem(position);
        }
    }

    public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page events before initSuccess creates the tag adapter are ignored.
            if (mTabAdapter != null) {
                mCurrentPosition = position;

                List<SchoolLabelModel> schoolLabelModels = mTabAdapter.getListData();
                for (SchoolLabelModel sl : schoolLabelModels) {
                    sl.setSelected(false);
                }

                // Position 2, for example, flags the third label, which is the second category
                // after the catch-all.
                SchoolLabelModel s = schoolLabelModels.get(position);
                s.setSelected(true);
                schoolLabelModels.set(position, s);

                mTabAdapter.refreshListData(schoolLabelModels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private class SchoolCommentPagerAdapter extends FragmentPagerAdapter {

        public SchoolCommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SchoolCommentFragment schoolCommentFragment = mSchoolCommentFragmentMap.get(position);
            if (schoolCommentFragment == null) {
                schoolCommentFragment = new SchoolCommentFragment();

                // Page 0 passes an empty tabName for the catch-all page; other pages pass their
                // own label, e.g. position 2 passes the third label.
                String tabName = (position == 0 ? "" : mTabAdapter.getListData().get(position).getSchoolLabel());

                Bundle bundle = new Bundle();
                bundle.putString("schoolId", mSchoolId);
                bundle.putString("tabName", tabName);
                schoolCommentFragment.setArguments(bundle);

                // Cached so onActivityResult can find the page's fragment later.
                mSchoolCommentFragmentMap.put(position, schoolCommentFragment);
            }
            return schoolCommentFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the label list, including the catch-all label, so tags and
            // pages stay the same length.
            return mSchoolLabelModels.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
