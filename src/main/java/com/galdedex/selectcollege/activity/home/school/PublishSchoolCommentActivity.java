/*
 * Lets the user write a comment about one school under a chosen category tag and post it. initData
 * reads the school id and the preselected tab index from the intent and, only when the id is
 * non-empty, attaches a WzhLoadUi loader to the content frame; the listener methods loadData,
 * loadResult and initSuccess belong to that loader. loadData turns the fetched category names into
 * mSchoolLabelModels and marks the one at mCurrentPosition as selected. It also copies that name
 * into mTabName and the input hint, and the tab adapter updates both when another tag is tapped.
 * The title bar's right button posts the trimmed text with mTabName and, on success, returns
 * result code 200 to the caller.
 */
package com.galdedex.selectcollege.activity.home.school;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.SchoolLabelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishSchoolCommentActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {
    @BindView(R.id.rv_ps_tab)
    RecyclerView rvPsTab;
    @BindView(R.id.et_ps_content)
    EditText etPsContent;
    @BindView(R.id.tv_ps_num)
    TextView tvPsNum;
    @BindView(R.id.fl_ps_content)
    FrameLayout flPsContent;
    /**
     * Shared by the load callback, which fills it, loadResult, which checks it, and TabAdapter,
     * which is given this same list.
     */
    private List<SchoolLabelModel> mSchoolLabelModels = new ArrayList<>();
    private String mSchoolId;
    private WzhLoadUi mWzhLoadUi;
    /**
     * Index of the tab to preselect, passed by the caller; it is 0 when the extra is absent.
     */
    private int mCurrentPosition;
    /**
     * Category sent as schType; only the load callback and a tab click set it, so it stays null if
     * no labels arrive.
     */
    private String mTabName;

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("发布评价");
        tvBaseRight.setText("发布");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_publish_school;
    }

    @Override
    protected void initData() {
        mSchoolId = getIntent().getStringExtra("schoolId");
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);

        // Without a school id no loader is attached here, and publishSchoolComment checks the id
        // again and sends nothing.
        if (!TextUtils.isEmpty(mSchoolId)) {
            mWzhLoadUi = new WzhLoadUi(this);
            mWzhLoadUi.addLoadView(flPsContent, this);
        }
    }

    @Override
    public void loadData() {
        WzhOkHttpManager.getInstance().wzhPost("https://www.school-app.example:8080/api/publicApiController/getTypeSchCommentList", null, new WzhRequestCallback<List<String>>() {
            @Override
            public void onResponse(List<String> response) {
                if (WzhFormatUtil.hasList(response)) {
                    for (int i = 0; i < response.size(); i++) {
                        SchoolLabelModel schoolLabelModel = new SchoolLabelModel();
                        schoolLabelModel.setSchoolLabel(response.get(i));
                        // At most one label is marked here; with currentPosition 2 and labels A,
                        // B, C, only C is selected.
                        schoolLabelModel.setSelected(i == mCurrentPosition);
                        mSchoolLabelModels.add(schoolLabelModel);
                    }

                    // The publish button is made visible only here, after at least one category
                    // has arrived.
                    tvBaseRight.setVisibility(View.VISIBLE);

                    // Falls back to the first label when the passed index is past the end; index 5
                    // with three labels uses label 0.
                    String tab = response.get(mCurrentPosition < response.size() ? mCurrentPosition : 0);
                    etPsContent.setHint("#" + tab);
                    mTabName = tab;
                }
                // Reached on success and on error alike so the loader can go on to loadResult,
                // which judges the outcome from the list.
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
        // A failed or empty response leaves the list empty, and that is what this check sees.
        return mWzhLoadUi.checkLoadData(mSchoolLabelModels);
    }

    @Override
    public void initSuccess() {
        // The adapter holds mSchoolLabelModels itself, so selection flags it changes are the same
        // objects the activity filled.
        TabAdapter tabAdapter = new TabAdapter(mSchoolLabelModels);
        rvPsTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPsTab.setAdapter(tabAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the right title button is handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_base_right:
                publishSchoolComment();
                break;
            default:
                break;
        }
    }

    /**
     * An empty or whitespace-only text shows a toast and stops before any request. The body
     * carries type "6", the school id as objectId, the content, and mTabName as schType, plus the
     * user id and token that CommonUtil adds.
     */
    private void publishSchoolComment() {
        if (!TextUtils.isEmpty(mSchoolId)) {
            String content = WzhAppUtil.getTextTrimContent(etPsContent);
            if (TextUtils.isEmpty(content)) {
                WzhUiUtil.showToast("请输入内容");
                return;
            }

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "6");
            map.put("objectId", mSchoolId);
            map.put("content", content);
            map.put("schType", mTabName);

            // The wait dialog is shown before the request goes out.
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost("https://www.school-app.example:8080/api/commentApiController/addComment", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    WzhUiUtil.showToast("发布成功");
                    // 200 is the result code SchoolCommentActivity checks, together with its
                    // request code 100, to reload the visible comment list.
                    setResult(200);
                    finish();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @OnTextChanged(R.id.et_ps_content)
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Shows the current character count before "~100", so 12 characters give "12~100"; it does
        // not limit the input itself.
        tvPsNum.setText(text.length() + "~100");
    }

    /**
     * Horizontal row of category tags in which exactly one tag is selected after a tap.
     */
    private class TabAdapter extends WzhBaseAdapter<SchoolLabelModel> {

        public TabAdapter(List<SchoolLabelModel> listData) {
            super(listData, R.layout.item_school_type2);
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
            // Every flag is cleared before the tapped one is set, keeping a single selection;
            // refreshListData then redraws the whole row.
            for (int i = 0; i < getListData().size(); i++) {
                getListData().get(i).setSelected(false);
            }
            schoolLabelModel.setSelected(true);
            notifyItemChanged(position, schoolLabelModel);
            refreshListData(getListData());

            // The tapped label becomes both the schType sent on publish and the hint, which is "#"
            // followed by the label.
            mTabName = schoolLabelModel.getSchoolLabel();

            etPsContent.setHint("#" + mTabName);
        }
    }
}
