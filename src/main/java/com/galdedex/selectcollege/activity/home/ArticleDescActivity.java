/*
 * Shows one article in a screen: title, school name, time, an HTML body in a WebView, a praise
 * count and a paged comment list, with actions to collect, praise, share and comment. `start`
 * passes an `ArticleModel` through the intent, and `initData` takes its id and wires up the load
 * view, WebView and adapter. The loading cycle is `loadData`, then `loadArticleDetail`, then
 * `loadArticleComment(false)`, then `setDetail`: the detail request replaces the model and resets
 * the comment page to 0, and the header is drawn only after the first comment page arrives.
 * `mArticleModel`, `mAreitleId` and the `mWzhLoadNetData` page counter are the state shared by
 * these requests and the toggles.
 */
package com.galdedex.selectcollege.activity.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ArticleDescActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.tv_sn_title)
    TextView tvSnTitle;
    @BindView(R.id.tv_sn_school_name)
    TextView tvSnSchoolName;
    @BindView(R.id.tv_sn_time)
    TextView tvSnTime;
    @BindView(R.id.wb_cd_content)
    WebView wbCdContent;
    @BindView(R.id.tv_item_hcd_share)
    TextView tvItemHcdShare;
    @BindView(R.id.tv_item_hcd_praise_num)
    TextView tvItemHcdPraiseNum;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.iv_cd_back)
    ImageView ivCdBack;
    @BindView(R.id.iv_cd_more)
    ImageView ivCdMore;
    @BindView(R.id.iv_cd_collect)
    ImageView ivCdCollect;
    @BindView(R.id.ll_item_hcd_no_comment)
    LinearLayout llItemHcdNoComment;
    @BindView(R.id.fl_cd_content)
    FrameLayout flCdContent;
    @BindView(R.id.iv_cd_send)
    ImageView ivCdSend;
    @BindView(R.id.et_cd_content)
    EditText etCdContent;
    private ArticleModel mArticleModel;
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private WzhLoadUi mWzhLoadUi;
    private CommentAdapter mCommentAdapter;
    private ShareDialog mShareDialog;

    /**
     * Puts the model into the intent under the key "articleModel", which `initData` reads back
     * with the same key.
     */
    public static void start(Context context, ArticleModel articleModel) {
        WzhAppUtil.startActivity(context,
                ArticleDescActivity.class,
                null,
                null,
                new String[]{"articleModel"},
                new Serializable[]{articleModel});
    }

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_article_desc;
    }

    /**
     * If the intent has no model, nothing below runs, so the loader, adapter and WebView settings
     * stay unset and `loadResult` reports ERROR.
     */
    @Override
    protected void initData() {
        mArticleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        if (mArticleModel != null) {
            // Keeps the id separately in `mAreitleId` because `loadArticleDetail` sends it before
            // any fresh model exists.
            mAreitleId = mArticleModel.getId();
            Log.i("TAG", "loadArticleDetail2: "+mAreitleId);

            mWzhLoadNetData = new WzhLoadNetData<>();

            // Registers this activity as the load listener on `flCdContent`, which is how
            // `loadData`, `loadResult` and `initSuccess` below get driven.
            mWzhLoadUi = new WzhLoadUi(this);
            mWzhLoadUi.addLoadView(flCdContent, this);

            // JavaScript must be enabled for the `javascript:` URL that `setImg` loads after each
            // page finishes.
            wbCdContent.getSettings().setJavaScriptEnabled(true);
            wbCdContent.getSettings().setDefaultTextEncodingName("UTF-8");
            wbCdContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    setImg();
                }
            });

            // The adapter shares the refresh list object from `mWzhLoadNetData`, so
            // `setRefreshList` and `getRefreshList` work on the same data the list shows.
            mCommentAdapter = new CommentAdapter(mWzhLoadNetData.getRefreshList());
            // Vertical scrolling is turned off in the layout manager, so the comment list never
            // scrolls by itself.
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Builds the footer that reads "No more comments~": full width, a 1 px top margin, and
            // 50 px padding above and below.
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 1, 0, 0);
            tv.setLayoutParams(lp);
            tv.setTextSize(16);
            tv.setTextColor(getResources().getColor(R.color.blue_text));
            tv.setBackgroundColor(getResources().getColor(R.color.white));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setPadding(0, 50, 0, 50);
            tv.setText("没有更多评论了~");
            rvList.addFooterView(tv);

            rvList.setAdapter(mCommentAdapter);
        }
    }

    /**
     * Runs a script in the loaded page that sets every img element's max width to 100%, so wide
     * images shrink to the WebView's width instead of overflowing.
     */
    private void setImg() {
        wbCdContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];    " +
                "img.style.maxWidth = '100%';" +
                "}" +
                "})()");
    }

    @Override
    public void loadData() {
        loadArticleDetail();
    }

    /**
     * Reports ERROR when there is no model or the refresh list is null, and SUCCESS otherwise; an
     * empty comment list still counts as SUCCESS.
     */
    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult loadTaskResult;
        if (mArticleModel == null) {
            loadTaskResult = WzhLoadPagerView.LoadTaskResult.ERROR;
        } else {
            List<CommentModel> commentModels = mWzhLoadNetData.getRefreshList();
            if (commentModels == null) {
                loadTaskResult = WzhLoadPagerView.LoadTaskResult.ERROR;
            } else {
                loadTaskResult = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        }
        return loadTaskResult;
    }

    /**
     * Swaps the more icon for the collect icon and pins the collect icon to the right edge,
     * centred vertically. Pull-to-refresh then reruns the full detail-then-comments chain, not
     * only the comments.
     */
    @Override
    public void initSuccess() {
        ivCdCollect.setVisibility(View.VISIBLE);
        ivCdMore.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        ivCdCollect.setLayoutParams(lp);
        mCommentAdapter.notifyDataSetChanged();
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticleDetail();
            }
        });
    }

    private void setDetail() {
        // `wbCdContent` is set to null in `onDestroy`, so this check stops a late network callback
        // from touching a destroyed screen.
        if (mArticleModel != null && wbCdContent != null) {
            tvSnTitle.setText(mArticleModel.getTitle());
            tvSnSchoolName.setText(mArticleModel.getSchoolName());
            ivCdCollect.setSelected(mArticleModel.getIsCollectBoolean());
            tvSnTime.setText(mArticleModel.getFormtDate());
            // Loads the model's HTML content with a null base URL, so relative links in it have no
            // base to resolve against.
            wbCdContent.loadDataWithBaseURL(null, mArticleModel.getContent(), "text/html", "UTF-8", null);
            tvItemHcdPraiseNum.setSelected(mArticleModel.getIsPraiseBoolean());
            tvItemHcdPraiseNum.setText(String.valueOf(mArticleModel.getPraiseNum()));

            showCommentUi(mWzhLoadNetData.getRefreshList());
        }
    }

    /**
     * Shows the empty placeholder or the list, never both. A null or empty list counts as no
     * comments. The null check covers views already cleared by unbind.
     */
    private void showCommentUi(List<CommentModel> commentModels) {
        if (llItemHcdNoComment != null) {
            boolean hasComment = WzhFormatUtil.hasList(commentModels);
            llItemHcdNoComment.setVisibility(hasComment ? View.GONE : View.VISIBLE);
            rvList.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The request carries the user id and token plus `articleId`. On success the response becomes
     * the new model, and comments restart from page 0.
     */
    private void loadArticleDetail() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("articleId", mAreitleId);
        Log.i("TAG", "loadArticleDetail: "+mAreitleId);

        WzhOkHttpManager
                .getInstance()
                .wzhPost("https://www.sample-host.example:8080/api/articleApiController/getArticleDesc", map, new WzhRequestCallback<ArticleModel>() {
                    @Override
                    public void onResponse(ArticleModel response) {
                        mArticleModel = response;
                        mAreitleId = mArticleModel.getId();
                        mWzhLoadNetData.setCurrentNetPage(0);
                        loadArticleComment(false);
                    }

                    @Override
                    public void onError() {
                        // On failure the pull-to-refresh spinner is stopped here, because the
                        // comment callbacks that would normally finish it never run.
                        srlList.setRefreshing(false);
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }
    /**
     * Holds the article id between the intent read and each detail request; each successful detail
     * response overwrites it.
     */
    private String mAreitleId;

    /**
     * Fetches one page of 10 comments for the current model. The "type" of "2" is the same value
     * the collect, praise and add-comment requests send. A false `isLoadMore` replaces the list
     * from the page `loadArticleDetail` reset to 0. A true `isLoadMore` fetches the page
     * `loadMoreData` just advanced.
     */
    private void loadArticleComment(final boolean isLoadMore) {

        if (mArticleModel != null) {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "2");
            map.put("objectId", mArticleModel.getId());
            map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
            map.put("pageSize",String.valueOf(10));
            WzhOkHttpManager
                    .getInstance()
                    .wzhPost("https://www.sample-host.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
                        @Override
                        public void onResponse(List<CommentModel> response) {
                            mWzhLoadNetData.setRefreshList(response, srlList, mCommentAdapter, isLoadMore);
                            mWzhLoadUi.loadDataFinish();
                            // Only a first-page load redraws the header, so paging in more
                            // comments leaves the WebView untouched.
                            if (!isLoadMore) {
                                Log.i("TAG", "setDetail: loadArticleComment");
                                setDetail();
                            }
                        }

                        @Override
                        public void onError() {
                            // Passes the failure to the loader with the same refresh layout and
                            // adapter, so the spinner and list state are handled there.
                            mWzhLoadNetData.setRefreshError(srlList, mCommentAdapter);
                            mWzhLoadUi.loadDataFinish();
                        }
                    });
        }
    }

    /**
     * Captures the current collect state before the request so the URL choice and the success
     * update agree. For example, true calls delCollect and on success stores "0" and deselects the
     * icon.
     */
    private void addCollect() {
        if (mArticleModel != null) {
            final boolean collectCircle = mArticleModel.getIsCollectBoolean();

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "2");
            map.put("objectId", mArticleModel.getId());

            WzhWaitDialog.showDialog(this);

            WzhOkHttpManager
                    .getInstance()
                    .wzhPost(collectCircle ? "https://www.sample-host.example:8080/api/collectApiController/delCollect"
                                    : "https://www.sample-host.example:8080/api/collectApiController/addCollect",
                            map, new WzhRequestCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    mArticleModel.setIsCollect(collectCircle ? "0" : "1");
                                    ivCdCollect.setSelected(!collectCircle);
                                    // Shows "Removed from favourites" after a delete and "Added to
                                    // favourites" after an add.
                                    WzhUiUtil.showToast(collectCircle ? "已取消收藏" : "已收藏");
                                }

                                @Override
                                public void onError() {
                                }
                            });
        }
    }

    /**
     * Trims the input first. Blank or whitespace-only text shows "Please enter a comment" and
     * sends nothing.
     */
    private void sendComment() {
        if (mArticleModel != null) {
            final String content = WzhAppUtil.getTextTrimContent(etCdContent);
            if (TextUtils.isEmpty(content)) {
                WzhUiUtil.showToast("请输入评论");
                return;
            }

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "2");
            map.put("objectId", mArticleModel.getId());
            map.put("content", content);

            WzhWaitDialog.showDialog(this);

            WzhOkHttpManager
                    .getInstance()
                    .wzhPost("https://www.sample-host.example:8080/api/commentApiController/addComment", map, new WzhRequestCallback<String>() {
                        @Override
                        public void onResponse(String response) {
                            // On success the comment is added locally instead of reloading: a new
                            // model with the signed-in user, the text and the current time goes to
                            // index 0, the top of the list.
                            etCdContent.setText("");
                            WzhUiUtil.showToast("已评论");
                            CommentModel commentModel = new CommentModel();
                            commentModel.setUser(MainApp.getUserModel());
                            commentModel.setContent(content);
                            commentModel.setCreateDate(WzhTimeUtil.getCurrentDateTime());
                            mCommentAdapter.getListData().add(0, commentModel);
                            mCommentAdapter.refreshListData(mCommentAdapter.getListData());
                            rvList.setVisibility(View.VISIBLE);
                            showCommentUi(mCommentAdapter.getListData());
                            // Raises the comment count by one, for example 4 becomes 5, and posts
                            // the model on the default EventBus for any subscribers holding the
                            // same article.
                            mArticleModel.setCommentNum(mArticleModel.getCommentNum() + 1);
                            EventBus.getDefault().post(mArticleModel);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    /**
     * Works like `addCollect`, choosing delPraise or addPraise from the praise state read before
     * the request.
     */
    private void addPraise() {
        if (mArticleModel != null) {
            final boolean praiseCircle = mArticleModel.getIsPraiseBoolean();

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type", "2");
            map.put("objectId", mArticleModel.getId());

            WzhWaitDialog.showDialog(this);

            WzhOkHttpManager
                    .getInstance()
                    .wzhPost(praiseCircle ? "https://www.sample-host.example:8080/api/praiseApiController/delPraise"
                                    : "https://www.sample-host.example:8080/api/praiseApiController/addPraise",
                            map, new WzhRequestCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    mArticleModel.setIsPraise(praiseCircle ? "0" : "1");
                                    tvItemHcdPraiseNum.setSelected(!praiseCircle);
                                    // Changes the count by one in the direction of the toggle. For
                                    // example, 7 becomes 8 after a praise, and 7 becomes 6 after a
                                    // praise is removed.
                                    mArticleModel.setPraiseNum(praiseCircle ? mArticleModel.getPraiseNum() - 1 : mArticleModel.getPraiseNum() + 1);
                                    tvItemHcdPraiseNum.setText(String.valueOf(mArticleModel.getPraiseNum()));

                                    WzhUiUtil.showToast(praiseCircle ? "已取消点赞" : "已点赞");
                                    EventBus.getDefault().post(mArticleModel);
                                }

                                @Override
                                public void onError() {
                                }
                            });
        }
    }

    /**
     * The dialog is built once, from the title and content current at the first tap, and reused
     * after that; later reloads of the model do not change what it shares.
     */
    private void shareCircle() {
        if (mArticleModel != null) {
            if (mShareDialog == null) {
                ShareModel shareModel = new ShareModel();
                shareModel.setShareTitle(mArticleModel.getTitle());
                shareModel.setShareContent(mArticleModel.getContent());
                mShareDialog = new ShareDialog(this, shareModel);
            }
            mShareDialog.showShareDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and nulls the field before `super.onDestroy()`, so the null checks
        // in `setDetail` skip any response that arrives afterwards.
        if (wbCdContent != null) {
            wbCdContent.removeAllViews();
            wbCdContent.destroy();
            wbCdContent = null;
        }
        super.onDestroy();
    }

    /**
     * One handler serves all five bound click targets; the base class gets the click first, then
     * the id selects the action.
     */
    @OnClick({R.id.iv_cd_back, R.id.iv_cd_collect, R.id.iv_cd_send, R.id.tv_item_hcd_share, R.id.tv_item_hcd_praise_num})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_cd_back:
                finish();
                break;
            case R.id.iv_cd_collect:
                addCollect();
                break;
            case R.id.iv_cd_send:
                sendComment();
                break;
            case R.id.tv_item_hcd_share:
                shareCircle();
                break;
            case R.id.tv_item_hcd_praise_num:
                addPraise();
                break;
        }
    }

    /**
     * Ties the shared comment adapter to this screen: replying does nothing here, and paging goes
     * through this activity's loader.
     */
    private class CommentAdapter extends AllCommentAdapter {

        public CommentAdapter(List<CommentModel> listData) {
            super(ArticleDescActivity.this.getAppContext(), listData);
        }

        @Override
        protected void replyComment(CommentModel commentModel, int position) {
        }

        /**
         * Moves the page counter forward before the request, so the first load-more after page 0
         * asks for page 1.
         */
        @Override
        protected void loadMoreData() {
            mWzhLoadNetData.mCurrentNetPage++;
            loadArticleComment(true);
        }
    }
}
