/*
 * Filters the list of group entries passed in through the Intent extra "list" by a typed keyword
 * and shows the matching groups in a RecyclerView. Every text change runs search, which rebuilds
 * the shared mList from mListAll and passes it to GroupAdapter. The keyboard search key runs the
 * same search. A keyword containing a Chinese ideograph is matched against the group name as it
 * is; any other keyword is matched against BaseUtil.getPingYin of the name. Tapping a row calls
 * joinGroup, which only shows a toast.
 */
package com.galdedex.selectcollege.activity.invite.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.common.Contants;
import com.galdedex.selectcollege.domain.GroupModel;
import com.galdedex.selectcollege.domain.MyGroupListModel;
import com.galdedex.selectcollege.utils.BaseUtil;
import com.galdedex.selectcollege.utils.L;
import com.galdedex.selectcollege.view.WzhSwipeView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本地模糊搜索校群
 */

public class SearchLocalGroupActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;
    @BindView(R.id.et_agree_search_friend)
    EditText et_agree_search_friend;
    @BindView(R.id.tv_base_right)
    TextView tv_base_right;
    //传入的全部数据
    private List<MyGroupListModel> mListAll = new ArrayList<>();
    //筛选之后的数据，
    private List<MyGroupListModel> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Created in initData with no data; search and clear supply mList through refreshListData.
     */
    private GroupAdapter mGroupAdapter;


    @Override
    protected void initTitleBar() {
        //设置标题
        tvBaseCenterTitle.setText("");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_search_local_data;
    }


    /**
     * Uses rvList, the back button, the search field and tv_base_right directly, so the views must
     * already be bound when this runs.
     */
    @Override
    protected void initData() {
            rlBaseTitle.setVisibility(View.GONE);
        // Null when the Intent has no "list" extra, and search then shows a toast instead of
        // filtering. The items must really be MyGroupListModel, or search fails with a
        // ClassCastException when it reads them.
        mListAll = (List<MyGroupListModel>) getIntent().getSerializableExtra("list");
        iv_base_back.setOnClickListener(this);

        mGroupAdapter = new GroupAdapter(null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);

        rvList.setAdapter(mGroupAdapter);

        // This shares its layout with the friend search, so the right-hand title view is hidden
        // and the hint is changed to group wording.
        tv_base_right.setVisibility(View.GONE);
        et_agree_search_friend.setHint("搜索校群");
        et_agree_search_friend.setOnEditorActionListener(this);

        et_agree_search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text clears the results without calling search, which would show its
                // empty-keyword toast.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mGroupAdapter.refreshListData(mList);
                } else {
                    search(s.toString());

                }


            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //返回
            case R.id.iv_base_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Returns true for every action, search or not, so the field's default handling of those
     * actions never runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //键盘上的搜索按钮:EditorInfo.IME_ACTION_SEARCH
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search(et_agree_search_friend.getText().toString());

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 搜寻
     */
    private void search(String keyword) {
        // Only the keyboard action reaches this with empty text; the watcher handles empty text
        // itself.
        if (TextUtils.isEmpty(keyword)) {
            WzhUiUtil.showToast("请输入搜索的内容");
            return;
        }
        if (mListAll == null) {
            WzhUiUtil.showToast("数据有误无法搜索");
            return;
        }

        // mList is emptied and filled again, not replaced, so the same list object goes to the
        // adapter each time.
        mList.clear();
        // For a keyword such as "清" the raw group name must contain that character; for "qing" the
        // name is compared after BaseUtil.getPingYin.
        if (isContainChinese(keyword)) {
            for (int i = 0; i < mListAll.size(); i++) {
                if (checkStr(keyword, mListAll.get(i).getGroup().getName()) ||
                        checkStr(keyword, mListAll.get(i).getGroup().getName())) {
                    matching(i);
                }
            }
            L.i("包含中文+搜索结果" + mList.size());
            mGroupAdapter.refreshListData(mList);
        } else {
            for (int i = 0; i < mListAll.size(); i++) {
                String result = "不匹配";
                if (checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getGroup().getName())
                ) ||
                        checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getGroup().getName()))) {
                    result = "匹配";
                    matching(i);
                }
                L.i("不包含中文+搜索过程" + keyword + " " + result);
            }
            mGroupAdapter.refreshListData(mList);
        }

    }

    /**
     * 检查是否匹配
     */
    private boolean checkStr(String key, String data) {
        // Case-insensitive substring test; a group with an empty or null name never matches. Key
        // "QH" matches data "qhdx".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) return false;
        return data.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * 若是匹配加入咧表
     */
    private void matching(int i) {
        // An entry whose id is already in the results is skipped, so entries in mListAll that
        // share an id are listed once.
        if (!isExistence(mListAll.get(i).getId()))
            mList.add(mListAll.get(i));
    }

    /**
     * 元素是否存在
     */
    private boolean isExistence(String id) {
        boolean existed = false;
        // Linear scan of the results, so filtering n groups can take up to about n squared
        // comparisons.
        for (int i = 0; i < mList.size(); i++) {
            if (id.equals(mList.get(i).getId())) {
                return true;
            }

        }
        return existed;
    }

    /**
     * 判断是否包含中文
     */
    private boolean isContainChinese(String text) {
        // True when the text has at least one character in the CJK Unified Ideographs range U+4E00
        // to U+9FA5.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }


    /**
     * 点击校群，提示开启群聊
     */
    private void joinGroup(GroupModel mGroupModel) {
        // Shows the same toast for any group, including a null one.
        WzhUiUtil.showToast("开启群聊");
    }


    //搜索校群的列表适配器
    private class GroupAdapter extends WzhBaseAdapter<MyGroupListModel> {

        /**
         * Reuses the friend row layout item_search_friend; listData may be null until the first
         * refresh.
         */
        public GroupAdapter(List<MyGroupListModel> listData) {
            super(listData, R.layout.item_search_friend);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final MyGroupListModel mMyGroupListModel, int position) {
            TextView tv_group_text = (TextView) holder.getView(R.id.tv_group_text);
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);

            // Swiping is turned off, so no swipe menu opens in search results.
            wsv.setCanSwipe(false);
            // When getGroup is null, the avatar, name and member count of this row are left unset.
            if (mMyGroupListModel.getGroup() != null) {
                GroupModel mGroupModel = mMyGroupListModel.getGroup();
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mGroupModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mGroupModel.getName());
                // Shows the member count over the limit, for example getNum 12 gives "12/"
                // followed by Contants.GROUP_MAX_NUM.
                holder.setText(R.id.tv_search_friend_autograph, mGroupModel.getNum() + "/" + Contants.GROUP_MAX_NUM);
            }
            // Set outside the null check, so every group row has no border and no VIP icon, even
            // when the view was recycled from another row.
            img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
            img_friend_vip.setVisibility(View.GONE);


        }

        @Override
        protected void onItemClick(View view, MyGroupListModel mMyGroupListModel, int position) {
            // Passes the possibly null group to joinGroup.
            joinGroup(mMyGroupListModel.getGroup());
        }

        @Override
        protected void loadMoreData() {

        }

    }
}
