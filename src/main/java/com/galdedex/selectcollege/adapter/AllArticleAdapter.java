/*
 * Binds article items into list rows and turns each row's collect icon into a toggle.
 * updateItemView fills the image, title, school name and date from the ArticleModel, then wires
 * the icon to delCollect. delCollect reads the item's current collect flag, posts to the remove or
 * add endpoint to match, and on success flips that flag on the same model and redraws only that
 * row. Tapping a row opens the article detail screen, and subclasses supply loadMoreData for
 * paging.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.home.article.ArticleDescActivity;
import com.galdedex.selectcollege.domain.ArticleModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章
 * <p>
 */

public abstract class AllArticleAdapter extends WzhBaseAdapter<ArticleModel> {

    /**
     * Activity used for image loading, the wait dialog and starting the detail screen.
     */
    private Activity mActivity;
    /**
     * When false the collect icon is GONE, so delCollect cannot be reached from any row.
     */
    private boolean mIsShowCollect;

    public AllArticleAdapter(Activity activity, List<ArticleModel> listData, boolean isShowCollect) {
        // The last argument is fixed to true, so every article list pages and depends on the
        // subclass's loadMoreData.
        super(listData, R.layout.item_rv_school_news, true);
        mActivity = activity;
        this.mIsShowCollect = isShowCollect;
    }

    @Override
    protected void updateItemView(WzhBaseViewHolder holder, final ArticleModel articleModel, final int position) {
        holder.setImageResource(mActivity, R.id.iv_item_ha_img, articleModel.getFace(), R.drawable.default_bg);
        holder.setText(R.id.tv_sn_content, articleModel.getTitle());
        holder.setText(R.id.tv_item_had_school_name, articleModel.getSchoolName());
        holder.setText(R.id.tv_item_had_time, articleModel.getCreateDate());

        ImageView iv_item_sn_collect = holder.getView(R.id.iv_item_sn_collect);
        // Selected state mirrors isCollect and is reset on every bind because recycled holders
        // keep their old state.
        iv_item_sn_collect.setSelected(articleModel.isCollect());
        iv_item_sn_collect.setVisibility(mIsShowCollect ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind so the captured model and position belong to the
        // row just bound.
        iv_item_sn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCollect(articleModel, position);
            }
        });
    }

    /**
     * Despite the name this toggles: the flag read at click time picks the delete or add endpoint,
     * and the same value later picks the toast and the new flag. Example: isCollect true goes to
     * the delete endpoint, the flag is set to "0", and the redrawn icon shows unselected.
     */
    private void delCollect(final ArticleModel articleModel, final int position) {
        final boolean collect = articleModel.isCollect();
        Map<String, String> map = new HashMap<>();
        // Adds the user id and token, then type "2" and the article id identify what is collected.
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "2");
        map.put("objectId", articleModel.getId());
        WzhWaitDialog.showDialog(mActivity);
        WzhOkHttpManager.getInstance().wzhPost(collect ? "https://app.example:8080/api/collectApiController/delCollect"
                        : "https://app.example:8080/api/collectApiController/addCollect",
                map, new WzhRequestCallback<String>() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onResponse(String response) {
                        WzhUiUtil.showToast(collect ? "已取消收藏" : "已收藏");
                        // The model keeps the flag as a string, "1" for collected and "0" for not.
                        articleModel.setIsCollect(collect ? "0" : "1");
                        // Passing the model as payload redraws just this row instead of the whole
                        // list.
                        notifyItemChanged(position, articleModel);
                    }
                });

    }

    @Override
    protected void onItemClick(View view, ArticleModel articleModel, int position) {
        ArticleDescActivity.start(mActivity, articleModel);
    }

    /**
     * Re-declared abstract so each concrete list decides how to fetch its next page.
     */
    @Override
    protected abstract void loadMoreData();
}
