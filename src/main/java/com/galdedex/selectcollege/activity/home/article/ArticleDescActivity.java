/*
 * Shows one article in full: a header with title, school name, date and an HTML body in a WebView,
 * then a one-comment preview, plus bottom-bar actions for praise, collect, share and commenting.
 * Loading starts from the article id in the intent, fetches the article detail and then its
 * comment preview. Both must succeed for WzhLoadUi to report success. The comment adapter is
 * created only when the WebView finishes rendering the body. EventBus links this screen to others:
 * it receives new comments and posts the article model after praise changes and on leaving.
 */
package com.galdedex.selectcollege.activity.home.article;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.comment.CommentListActivity;
import com.galdedex.selectcollege.activity.home.comment.PublishCommentActivity;
import com.galdedex.selectcollege.adapter.AllCommentAdapter;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.domain.CommentModel;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.other.ShareDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.share.ShareModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.util.WzhWebUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function: 文章详情
 */
public class ArticleDescActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

    @BindView(R.id.iv_fd_send)
    ImageView ivFdSend;
    @BindView(R.id.fl_cd_content)
    FrameLayout flCdContent;
    @BindView(R.id.rl_fd_bottom)
    RelativeLayout rlFdBottom;
    @BindView(R.id.tv_isc_praise)
    TextView tvIscPraise;
    @BindView(R.id.tv_isc_no_praise)
    TextView tvIscNoPraise;
    @BindView(R.id.iv_isc_share)
    ImageView tvIscShare;
    @BindView(R.id.rl_isc_comment)
    RelativeLayout rlIscComment;
    @BindView(R.id.tv_isc_comment)
    TextView tvIscComment;
    @BindView(R.id.ll_isc_op)
    LinearLayout llIscOp;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.iv_isc_collect)
    ImageView ivIscCollect;

    /**
     * Article as last returned by the server; it stays null until the detail request succeeds, and
     * addCollect, addPraise and loadArticleComment do nothing while it is null.
     */
    private ArticleModel mArticleModel;
    private TextView mTv_item_had_title;
    private TextView mTv_item_had_school_name;
    private TextView mTv_item_had_time;
    private WebView mWb_item_had_content;
    private WzhLoadNetData<CommentModel> mWzhLoadNetData;
    private CommentAdapter mCommentAdapter;
    private WzhLoadUi mWzhLoadUi;
    private LinearLayout mLl_item_hfc_no_comment;
    /**
     * Article id from the intent, replaced by the server's id after each detail load; the detail
     * and comment requests use it as their key.
     */
    private String mArticleId;

    /**
     * 跳转到文章详情
     */
    public static void start(Context context, ArticleModel articleModel) {
        // The article travels as a Serializable extra under "articleModel", which initData reads
        // back.
        WzhAppUtil.startActivity(context,ArticleDescActivity.class,null,null,new String[]{"articleModel"},new Serializable[]{articleModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("详情");
        ivBaseRight.setImageResource(R.drawable.star_collect_bg2);
    }


    @Override
    protected int viewId() {
        return R.layout.i_send_detail;
    }

    @Override
    protected void initData() {
        ArticleModel articleModel = (ArticleModel) getIntent().getSerializableExtra("articleModel");
        // Without the extra, the loader, data holder and EventBus registration are not created,
        // and no load is started through WzhLoadUi.
        if(articleModel !=null) {
            tvIscPraise.setVisibility(View.VISIBLE);
            tvIscShare.setVisibility(View.VISIBLE);
            mArticleId = articleModel.getId();
            mWzhLoadNetData = new WzhLoadNetData<>();
            mWzhLoadUi = new WzhLoadUi(this);
            mWzhLoadUi.addLoadView(flCdContent,this);
            // Registration lets refreshCommentModel receive CommentModel events while this screen
            // is alive.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // The detail loads first; the comment preview is requested from the detail's success
        // callback.
        loadArticleDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        WzhLoadPagerView.LoadTaskResult result;
        // Success needs both the article and a non-null comment list; a failed detail request
        // leaves mArticleModel null and reports ERROR.
        if(mArticleModel == null) {
            result = WzhLoadPagerView.LoadTaskResult.ERROR;
        }else {
            List<CommentModel> commentModels = mWzhLoadNetData.getRefreshList();
            if (commentModels == null) {
                result = WzhLoadPagerView.LoadTaskResult.ERROR;
            } else {
                result = WzhLoadPagerView.LoadTaskResult.SUCCESS;
            }
        }
        return result;
    }

    @Override
    public void initSuccess() {
        // The server's praise flag drives the selected look of the praise button, and the
        // no-praise button is hidden on this screen.
        tvIscPraise.setSelected(mArticleModel.isPraise());
        tvIscNoPraise.setVisibility(View.GONE);
        rvList.addHeaderView(getArticleHeadView());
        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the article and then the comment preview, rewriting the header
                // through setArticleDetail.
                loadArticleDetail();
            }
        });
    }


    /**
     * 获取文章详情头部
     */
    private View getArticleHeadView() {
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_article_detail,flList);
        mTv_item_had_title = (TextView) view.findViewById(R.id.tv_item_had_title);
        mTv_item_had_school_name = (TextView) view.findViewById(R.id.tv_item_had_school_name);
        mTv_item_had_time = (TextView) view.findViewById(R.id.tv_item_had_time);
        TextView tv_item_had_share = (TextView) view.findViewById(R.id.tv_item_had_share);
        mWb_item_had_content = (WebView) view.findViewById(R.id.wb_item_had_content);
        mLl_item_hfc_no_comment = (LinearLayout) view.findViewById(R.id.ll_item_hfc_no_comment);

        // The header is inflated at runtime, so its share button is wired to onClick by hand
        // instead of through the @OnClick list.
        tv_item_had_share.setOnClickListener(this);
        // Fills the header at once if the article is already known; otherwise the detail callback
        // fills it later.
        setArticleDetail();
        return view;
    }

    /**
     * 获取文章详情尾部
     */
    private View getArticleFootView() {
        View view = WzhUiUtil.getContentView(this,R.layout.item_foot_comment_more,flCdContent);
        TextView tv_item_fcm = (TextView) view.findViewById(R.id.tv_item_fcm);
        // The footer's more-comments link is wired the same way and handled together with
        // rl_isc_comment in onClick.
        tv_item_fcm.setOnClickListener(this);
        return view;
    }

    /**
     * 设置文章详情
     */
    private void setArticleDetail() {
        if(mArticleModel != null) {
            // The header views exist only after getArticleHeadView; before that the article is
            // just stored, and the header is filled when it is built.
            if(mTv_item_had_title != null && mWb_item_had_content != null) {
                mTv_item_had_title.setText(mArticleModel.getTitle());
                mTv_item_had_school_name.setText(mArticleModel.getSchoolName());
                ivIscCollect.setSelected(mArticleModel.isCollect());
                mTv_item_had_time.setText(mArticleModel.getCreateDate());
                // Loads the body HTML into the WebView; tapping an image inside it opens the
                // big-image viewer for that image.
                WzhWebUtil.setWebContent(mWb_item_had_content, mArticleModel.getContent(), new WzhWebUtil.IWebLoadListener() {
                    @Override
                    public void onWebLoadFinish() {
                        // 网页加载完成后才创建评论列表
                        if(mCommentAdapter == null) {
                            rvList.setLayoutManager(new LinearLayoutManager(getAppContext()));
                            // Comment responses that arrive before this point reach WzhLoadNetData
                            // with no adapter yet; the adapter then starts from getRefreshList.
                            mCommentAdapter = new CommentAdapter(mWzhLoadNetData.getRefreshList());
                            rvList.setAdapter(mCommentAdapter);
                        }
                    }

                    @Override
                    public void onWebImgClick(String img) {
                        CommonUtil.goToBigImg(ArticleDescActivity.this, img);
                    }
                });
                // The comment UI follows the server's comment count, not the size of the loaded
                // preview.
                showCommentUi(mArticleModel.getCommentNum());

            }
        }
    }


    /**
     * 显示或隐藏评论UI
     */
    private void showCommentUi(int commentNum) {
        if(mLl_item_hfc_no_comment != null) {
            // A count of zero or below shows the empty-comment placeholder and hides the count
            // badge; any positive count does the opposite.
            boolean hasComment = commentNum > 0;
            mLl_item_hfc_no_comment.setVisibility(hasComment?View.GONE:View.VISIBLE);
            tvIscComment.setVisibility(hasComment?View.VISIBLE:View.GONE);
            WzhAppUtil.setNotifyNum2(tvIscComment, commentNum);
            // The getFooterItemCount check adds the more-comments footer at most once, although
            // this runs on every refresh and every new comment.
            if(hasComment && rvList.getFooterItemCount()<1) {
                rvList.addFooterView(getArticleFootView());
            }
        }
    }

    /**
     * 监听评论变化
     */
    @Subscribe
    public void refreshCommentModel(CommentModel commentModel) {
        // Only comments with type "2", the type this screen sends in its own comment requests, are
        // taken; all others are ignored.
        if("2".equals(commentModel.getType())){
            // The new comment goes to the top of the adapter's list, and the adapter is redrawn
            // with it.
            mCommentAdapter.getListData().add(0,commentModel);
            mCommentAdapter.refreshListData(mCommentAdapter.getListData());

            // The count is raised locally instead of reloaded; for example, 0 becomes 1, which
            // hides the placeholder and adds the footer through showCommentUi.
            mArticleModel.setCommentNum(mArticleModel.getCommentNum()+1);
            showCommentUi(mArticleModel.getCommentNum());
        }
    }

    /**
     * 加载文章详情
     */
    private void loadArticleDetail() {
        Map<String,String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("articleId",mArticleId);

        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/articleApiController/getArticleDesc", map, new WzhRequestCallback<ArticleModel>() {
            @Override
            public void onResponse(ArticleModel response) {
                mArticleModel = response;
                // The id is taken from the response, so later requests use the server's value.
                mArticleId = mArticleModel.getId();
                setArticleDetail();
                loadArticleComment();
            }
            @Override
            public void onError() {
                srlList.setRefreshing(false);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }


    /**
     * 加载文章评论
     */
    private void loadArticleComment() {
        if(mArticleModel != null) {
            Map<String,String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type","2");
            map.put("objectId",mArticleId);
            // Only page 0 with a single comment is fetched as a preview; the full list is reached
            // through CommentListActivity.
            map.put("page","0");
            map.put("pageSize","1");
            WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/commentApiController/getCommentList", map, new WzhRequestCallback<List<CommentModel>>() {
                @Override
                public void onResponse(List<CommentModel> response) {
                    // isLoadMore is always false here, since this screen never requests further
                    // pages.
                    mWzhLoadNetData.setRefreshList(response,srlList,mCommentAdapter,false);
                    mWzhLoadUi.loadDataFinish();
                }
                @Override
                public void onError() {
                    mWzhLoadNetData.setRefreshError(srlList,mCommentAdapter);
                    mWzhLoadUi.loadDataFinish();
                }
            });
        }
    }

    private class CommentAdapter extends AllCommentAdapter {

        public CommentAdapter(List<CommentModel> listData) {
            super(getAppContext(),listData,false);
        }

        /**
         * Left empty to match the single-comment preview: there are no further pages to request
         * here.
         */
        @Override
        protected void loadMoreData() {
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        if(mArticleModel != null) {
            // The current flag picks the request: a collected article calls delCollect, any other
            // calls addCollect. On success the flag flips between "0" and "1" and the icon
            // follows.
            final boolean collectCircle = mArticleModel.isCollect();
            Map<String,String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type","2");
            map.put("objectId",mArticleModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost(collectCircle?"https://www.app-host.example:8080/api/collectApiController/delCollect":"https://www.app-host.example:8080/api/collectApiController/addCollect", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    mArticleModel.setIsCollect(collectCircle?"0":"1");
                    ivIscCollect.setSelected(!collectCircle);
                    WzhUiUtil.showToast(collectCircle?"已取消收藏":"已收藏");
                }
                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 添加点赞
     */
    private void addPraise() {
        if(mArticleModel != null) {
            // Follows the same toggle as collecting and also adjusts the local praise count by
            // one; for example, 7 with no praise yet becomes 7 + 1 = 8 with the flag set to "1".
            final boolean praise = mArticleModel.isPraise();
            Map<String,String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("type","2");
            map.put("objectId",mArticleModel.getId());
            WzhWaitDialog.showDialog(this);
            WzhOkHttpManager.getInstance().wzhPost(praise?"https://www.app-host.example:8080/api/praiseApiController/delPraise":"https://www.app-host.example:8080/api/praiseApiController/addPraise", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    mArticleModel.setIsPraise(praise?"0":"1");
                    tvIscPraise.setSelected(!praise);
                    mArticleModel.setPraiseNum(praise?mArticleModel.getPraiseNum()-1:mArticleModel.getPraiseNum()+1);
                    WzhUiUtil.showToast(praise?"已取消点赞":"已点赞");
                    // Posts the updated model so other EventBus subscribers holding this article
                    // can show the new praise state and count.
                    EventBus.getDefault().post(mArticleModel);
                }
                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * 获取分享网址
     */
    private void loadShareUrl() {
        Map<String,String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.app-host.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel response) {
                ShareModel shareModel = new ShareModel();
                String baseUrl = response.getShareArticle();
                // The share link is the configured base followed by the article id and "/2"; for
                // base B and id 15 it becomes B + "15/2".
                String shareUrl = baseUrl+mArticleModel.getId()+"/"+"2";

                shareModel.setShareTitle(mArticleModel.getTitle());
                // Html.fromHtml reduces the HTML body to plain text for the share message.
                shareModel.setShareContent(Html.fromHtml(mArticleModel.getContent()).toString());
                shareModel.setQqAndZoneTitleUrl(shareUrl);
                shareModel.setqZoneAndWechatUrl(shareUrl);
                String shareFace = mArticleModel.getFace();
                // A cover image is set only when the article has a non-empty face value.
                if(!TextUtils.isEmpty(shareFace)) {
                    shareModel.setShareImgPath(shareFace);
                }
                ShareDialog shareDialog = new ShareDialog(ArticleDescActivity.this,shareModel);
                shareDialog.showShareDialog();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied and destroyed before super.onDestroy, and the reference cleared
        // so it goes with the activity.
        if(mWb_item_had_content != null) {
            mWb_item_had_content.removeAllViews();
            mWb_item_had_content.destroy();
            mWb_item_had_content = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * tv_item_had_share and tv_item_fcm are absent here because the header and footer builders
     * wire them by hand.
     */
    @OnClick({R.id.iv_fd_send, R.id.rl_isc_comment,R.id.tv_isc_praise,R.id.iv_isc_collect,R.id.iv_isc_share,R.id.tv_fd_content
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fd_content:

                // The publish screen receives a comment already set to type "2" and tied to this
                // article.
                CommentModel commentModel = new CommentModel();
                commentModel.setType("2");
                commentModel.setObjectId(mArticleModel.getId());
                PublishCommentActivity.start(this, false, commentModel);

                break;
            case R.id.rl_isc_comment:
            case R.id.tv_item_fcm:

                CommentListActivity.start(this,"2",mArticleModel.getId());

                break;
            case R.id.tv_isc_praise:
                addPraise();
                break;

            case R.id.iv_isc_collect:
                addCollect();
                break;
            case R.id.tv_item_had_share:
            case R.id.iv_isc_share:
                loadShareUrl();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(mArticleModel != null) {
            // On leaving, the read count is raised locally by one and the model posted, so
            // subscribers see the visit without a reload.
            mArticleModel.setReadNum(mArticleModel.getReadNum()+1);
            EventBus.getDefault().post(mArticleModel);
        }
        super.onBackPressed();
    }

}
