/*
 * Binds each travel post to a list row showing the author, the collect icon, the title, up to
 * three image cards, the school, date and location lines, a status badge and the join count. Taps
 * on an image card open the big-image viewer, the avatar opens the user's detail page, and the row
 * opens the travel detail page. The collect icon posts to an add or delete endpoint, and on
 * success it flips the model's collect flag and redraws just that row. Subclasses supply
 * loadMoreData for paging.
 */
package com.galdedex.selectcollege.adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.discover.TravelDetailActivity;
import com.galdedex.selectcollege.activity.mine.mine.UserDetailActivity;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.ImgModel;
import com.galdedex.selectcollege.domain.TravelModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.VipAvatarView;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;
import com.galdedex.wzh_lib.view.WzhWaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AllTravelAdapter extends WzhBaseAdapter<TravelModel> {
    private BaseActivity mContext;
    /**
     * When true, every collect tap is sent as a cancel whatever the model's state, because
     * addCollect ORs this flag into its decision.
     */
    private boolean mIsShowCollect;

    public AllTravelAdapter(BaseActivity context, List<TravelModel> listData, boolean isShowCollect) {
        super(listData, R.layout.item_travel, true);
        mContext = context;
        mIsShowCollect = isShowCollect;
    }

    @Override
    protected void updateItemView(final WzhBaseViewHolder holder, final TravelModel travelModel, final int position) {
        // 头像信息
        VipAvatarView vav_item_travel_avatar = (VipAvatarView) holder.getView(R.id.vav_item_travel_avatar);
        WzhCircleImageView avatarView = vav_item_travel_avatar.getAvatarView();
        vav_item_travel_avatar.showVipStyle(travelModel.isVip());
        WzhUiUtil.loadImage(mContext, travelModel.getUserAvatar(), avatarView, R.mipmap.pic_head_sculpture);
        holder.setText(R.id.tv_item_hcd_name, travelModel.getUserName());
        holder.setText(R.id.tv_item_hcd_time, travelModel.getCreateDate());
        // 收藏状态
        ImageView iv_item_travel_collect = (ImageView) holder.getView(R.id.iv_item_travel_collect);
        iv_item_travel_collect.setSelected(travelModel.isCollectTravel());
        // The icon is GONE on the user's own posts, so addCollect can only be reached from other
        // users' posts.
        iv_item_travel_collect.setVisibility(travelModel.isMySelf() ? View.GONE : View.VISIBLE);

        // 文字信息
        String title = travelModel.getTitle();
        TextView tv_item_ht_content = (TextView) holder.getView(R.id.tv_item_ht_content);
        // TextUtils.isEmpty treats null as empty, so a null or blank title removes the text view
        // from the layout.
        tv_item_ht_content.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_item_ht_content.setText(title);

        // 图片的加载，空的图片位置隐藏但保留占位
        final List<ImgModel> imgModels = travelModel.getImgList();
        boolean hasImgs = WzhFormatUtil.hasList(imgModels);
        LinearLayout ll_item_fc_img = (LinearLayout) holder.getView(R.id.ll_item_fc_img);
        // The whole image strip shows only when WzhFormatUtil.hasList reports images, and the
        // per-card visibility below applies inside it.
        ll_item_fc_img.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
        String oneImg = travelModel.getOneImg();
        String twoImg = travelModel.getTwoImg();
        String threeImg = travelModel.getThreeImg();
        CardView cv_item_fc_img1 = (CardView) holder.getView(R.id.cv_item_fc_img1);
        CardView cv_item_fc_img2 = (CardView) holder.getView(R.id.cv_item_fc_img2);
        CardView cv_item_fc_img3 = (CardView) holder.getView(R.id.cv_item_fc_img3);
        // INVISIBLE rather than GONE, so a post with only oneImg set shows card 1 while cards 2
        // and 3 stay laid out but blank.
        cv_item_fc_img1.setVisibility(TextUtils.isEmpty(oneImg) ? View.INVISIBLE : View.VISIBLE);
        cv_item_fc_img2.setVisibility(TextUtils.isEmpty(twoImg) ? View.INVISIBLE : View.VISIBLE);
        cv_item_fc_img3.setVisibility(TextUtils.isEmpty(threeImg) ? View.INVISIBLE : View.VISIBLE);
        holder.setImageResource(mContext, R.id.iv_item_fc_img1, oneImg, R.drawable.default_bg);
        holder.setImageResource(mContext, R.id.iv_item_fc_img2, twoImg, R.drawable.default_bg);
        holder.setImageResource(mContext, R.id.iv_item_fc_img3, threeImg, R.drawable.default_bg);

        // 约游院校信息
        holder.setText(R.id.tv_item_ht_school, "约游院校：" + travelModel.getSchoolName());
        holder.setText(R.id.tv_item_ht_date, "约游日期：" + travelModel.getTimeStart());
        holder.setText(R.id.tv_item_ht_location, "我的位置：" + travelModel.getAddrUser());
        // 约游的状态
        TextView tv_item_ht_status = (TextView) holder.getView(R.id.tv_item_ht_status);
        tv_item_ht_status.setText(travelModel.getTravelStatus());
        tv_item_ht_status.setBackgroundResource(travelModel.getTravelStatusBg());
        // getTravelStatusColor returns a color resource id, so it is resolved to an actual color
        // before being applied.
        tv_item_ht_status.setTextColor(WzhAppUtil.getResources().getColor(travelModel.getTravelStatusColor()));
        holder.setText(R.id.tv_item_t_num, "约游人数：" + travelModel.getJoinNum());

        // 设置监听
        cv_item_fc_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBigImg(0, imgModels);
            }
        });
        cv_item_fc_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBigImg(1, imgModels);
            }
        });
        cv_item_fc_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBigImg(2, imgModels);
            }
        });
        vav_item_travel_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(mContext, travelModel.getUserId());
            }
        });
        iv_item_travel_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and later tells notifyItemChanged which
                // row to redraw.
                addCollect(travelModel, position);
            }
        });
    }

    private void addCollect(final TravelModel travelModel, final int position) {
        // A tap cancels when the post is already collected or the adapter is in collect mode. For
        // example, isCollectTravel false with mIsShowCollect true gives cancel true, so delCollect
        // is called.
        final boolean cancel = travelModel.isCollectTravel() || mIsShowCollect;

        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        map.put("type", "3");   // 收藏游
        // The request identifies the collected object by the travel's id, alongside the user id
        // and token added above.
        map.put("objectId", travelModel.getId());
        WzhWaitDialog.showDialog(mContext);
        String url = cancel ? "https://www.app.example:8080/api/collectApiController/delCollect"
                : "https://www.app.example:8080/api/collectApiController/addCollect";
        WzhOkHttpManager.getInstance().wzhPost(url, map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                WzhUiUtil.showToast(cancel ? "已取消收藏" : "已收藏");
                // The collect flag is stored as the string "1" or "0". notifyItemChanged with a
                // payload then rebinds only this row, which redraws the icon's selected state from
                // the updated model.
                travelModel.setIsCollect(cancel ? "0" : "1");
                notifyItemChanged(position, travelModel);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Copies the image URLs in list order, so the index chosen on the tapped card selects the same
     * image in the viewer.
     */
    private void goToBigImg(int position, List<ImgModel> imgModels) {
        List<String> imgs = new ArrayList<>();
        for (ImgModel imgModel : imgModels) {
            imgs.add(imgModel.getUrl());
        }
        CommonUtil.goToBigImg(mContext, position, imgs);
    }

    @Override
    protected void onItemClick(View view, TravelModel travelModel, int position) {
        TravelDetailActivity.start(mContext, travelModel.getId());
    }

    /**
     * Redeclared abstract so each concrete subclass must provide its own paging load.
     */
    @Override
    protected abstract void loadMoreData();
}
