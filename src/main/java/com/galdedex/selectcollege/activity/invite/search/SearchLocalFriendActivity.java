/*
 * Filters the list of invite applications passed in through the Intent extra "list" by a typed
 * keyword and shows the matches in a RecyclerView. Every text change runs search, which rebuilds
 * the shared mList from mListAll and hands it to the adapter. The keyboard search key runs the
 * same search. A keyword containing a Chinese ideograph is matched against the raw nickname and
 * username; any other keyword is matched against the text BaseUtil.getPingYin returns for them.
 * Tapping a result opens UserDetailActivity for that entry's getToId.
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
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.InviteApplyModel;
import com.galdedex.selectcollege.domain.UserModel;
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
 * 本地模糊搜索好友
 */

public class SearchLocalFriendActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;
    @BindView(R.id.et_agree_search_friend)
    EditText et_agree_search_friend;
    //传入的全部数据
    private List<InviteApplyModel> mListAll = new ArrayList<>();
    //筛选之后的数据，
    private List<InviteApplyModel> mList = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Created in initData with no data; each search or clear hands it the shared mList through
     * refreshListData.
     */
    private SearchFriendRecyclerAdapter mSearchFriendRecyclerAdapter;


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
     * Uses rvList, iv_base_back and the search field directly, so the views must already be bound
     * when this runs.
     */
    @Override
    protected void initData() {
            // The base title bar is hidden because this layout supplies its own back button and
            // search field.
            rlBaseTitle.setVisibility(View.GONE);
        // Replaces the empty initial list. If the Intent has no "list" extra this is null, and
        // search then shows a toast instead of filtering. The items must really be
        // InviteApplyModel, or the loops in search fail with a ClassCastException when they read
        // them.
        mListAll = (List<InviteApplyModel>) getIntent().getSerializableExtra("list");

        iv_base_back.setOnClickListener(this);

        // Starts with null data, so nothing is listed until the first search or clear calls
        // refreshListData.
        mSearchFriendRecyclerAdapter = new SearchFriendRecyclerAdapter(null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(mLinearLayoutManager);

        rvList.setAdapter(mSearchFriendRecyclerAdapter);

        // Lets the keyboard search key also trigger search, on top of the live filtering set up
        // below.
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

                // Empty text clears the results here rather than calling search, which would show
                // its empty-keyword toast every time the field is cleared.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mSearchFriendRecyclerAdapter.refreshListData(mList);
                } else {
                    // Filters on every edit, so typing "li" after "l" runs the whole scan of
                    // mListAll again.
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
     * Returns true for every editor action, search or not, so the field's default handling of
     * those actions never runs.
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
        // Only the keyboard action can reach this with an empty keyword, because the text watcher
        // handles empty text itself.
        if (TextUtils.isEmpty(keyword)) {
            WzhUiUtil.showToast("请输入搜索的内容");
            return;
        }
        // Null only when the Intent carried no list.
        if (mListAll == null) {
            WzhUiUtil.showToast("数据有误无法搜索");
            return;
        }

        // Results are rebuilt from scratch; the same mList instance is filled again and passed to
        // refreshListData.
        mList.clear();
        // A keyword such as "张" contains an ideograph, so names are compared as they are; a name
        // containing that character matches.
        if (isContainChinese(keyword)) {
            for (int i = 0; i < mListAll.size(); i++) {
                if (checkStr(keyword, mListAll.get(i).getUser().getNickname()) ||
                        checkStr(keyword, mListAll.get(i).getUser().getUsername())) {
                    matching(i);
                }
            }
            L.i("包含中文+搜索结果" + mList.size());
            mSearchFriendRecyclerAdapter.refreshListData(mList);
        } else {
            // A keyword such as "zhang" has no ideograph, so it is compared with
            // BaseUtil.getPingYin of each nickname and username instead of the raw names.
            for (int i = 0; i < mListAll.size(); i++) {
                String result = "不匹配";
                if (checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getUser().getNickname())
                ) ||
                        checkStr(keyword, BaseUtil.getPingYin(mListAll.get(i).getUser().getUsername()))) {
                    result = "匹配";
                    matching(i);
                }
                L.i("不包含中文+搜索过程" + keyword + " " + result);
            }
            mSearchFriendRecyclerAdapter.refreshListData(mList);
        }

    }

    /**
     * 检查是否匹配
     */
    private boolean checkStr(String key, String data) {
        // An empty or null key or name never matches, so an entry with no nickname can still match
        // on its username. Matching is a case-insensitive substring test: key "LI" and data
        // "Alice" become "li" and "alice", which matches.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) return false;
        return data.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * 若是匹配加入咧表
     */
    private void matching(int i) {
        // An entry whose id is already in mList is skipped, so entries in mListAll that share an
        // id are listed once.
        if (!isExistence(mListAll.get(i).getId()))
            mList.add(mListAll.get(i));
    }

    /**
     * 元素是否存在
     */
    private boolean isExistence(String id) {
        boolean existed = false;
        // Linear scan of the current results, so filtering n entries can take up to about n
        // squared comparisons.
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
        // Finds any character in the Unicode CJK Unified Ideographs range U+4E00 to U+9FA5; one
        // such character anywhere in the text is enough.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }


    //搜索好友的列表适配器
    private class SearchFriendRecyclerAdapter extends WzhBaseAdapter<InviteApplyModel> {

        /**
         * Every row uses item_search_friend; listData may be null until refreshListData supplies
         * results.
         */
        public SearchFriendRecyclerAdapter(List<InviteApplyModel> listData) {
            super(listData, R.layout.item_search_friend);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final InviteApplyModel mInviteApplyModel, int position) {
            TextView tv_group_text = (TextView) holder.getView(R.id.tv_group_text);
            TextView tv_search_friend_autograph = (TextView) holder.getView(R.id.tv_search_friend_autograph);
            WzhCircleImageView img_search_friend_head = (WzhCircleImageView) holder.getView(R.id.img_search_friend_head);
            ImageView img_friend_vip = (ImageView) holder.getView(R.id.img_friend_vip);
            // The signature and group label in the shared row layout are hidden for friend rows.
            tv_search_friend_autograph.setVisibility(View.GONE);
            tv_group_text.setVisibility(View.GONE);
            WzhSwipeView wsv = (WzhSwipeView) holder.getView(R.id.wsv);

            // Swiping is turned off, so search results offer no swipe menu.
            wsv.setCanSwipe(false);
            // When getUser is null, the avatar, name and VIP state of this row are left unset.
            if (mInviteApplyModel.getUser() != null) {
                UserModel mUserModel = mInviteApplyModel.getUser();
                holder.setImageResource(getAppContext(), R.id.img_search_friend_head, mUserModel.getAvatar(), R.mipmap.pic_head_sculpture);
                holder.setText(R.id.tv_search_friend_name, mUserModel.getNickname());
                // Only the exact string "1" counts as VIP. Both branches set the border and the
                // icon, so a recycled row never keeps the previous user's VIP look.
                if (TextUtils.equals(mUserModel.getIsVip(), "1")) {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 2));
                    img_friend_vip.setVisibility(View.VISIBLE);
                } else {
                    img_search_friend_head.setBorderWidth(WzhUiUtil.dip2px(getAppContext(), 0));
                    img_friend_vip.setVisibility(View.GONE);
                }
            }


        }

        @Override
        protected void onItemClick(View view, InviteApplyModel object, int position) {
            // Opens the detail page with the entry's getToId, not with the getId used to remove
            // duplicates.
            UserDetailActivity.start(getAppContext(), object.getToId());
        }

        @Override
        protected void loadMoreData() {

        }

    }
}
