/*
 * Builds an avatar from the view_vip_avatar layout: a circular image plus a VIP badge.
 * showVipStyle switches the badge's visibility and the image border color together. XML attributes
 * choose the initial style and picture.
 */
package com.galdedex.selectcollege.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhCircleImageView;

/**
 * vip ，非vip 边框值
 */
public class VipAvatarView extends FrameLayout {

    private WzhCircleImageView mCiv_vip_avatar;
    private ImageView mIv_vip_vip;
    private FrameLayout mFl_vip_avatar;

    public VipAvatarView(Context context) {
        this(context, null);
    }

    public VipAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout's parts are looked up first, then the whole layout is attached as a child of
        // this frame.
        View view = WzhUiUtil.getContentView(context, R.layout.view_vip_avatar);
        //初始化View
        mFl_vip_avatar = (FrameLayout) view.findViewById(R.id.fl_vip_avatar);
        mCiv_vip_avatar = (WzhCircleImageView) view.findViewById(R.id.civ_vip_avatar);
        mIv_vip_vip = (ImageView) view.findViewById(R.id.iv_vip_vip);
        addView(view); //添加到当前view

        //自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipAvatarView);
        // Defaults are the non-VIP style and the pic_head_sculpture mipmap when the attributes are
        // not set.
        boolean  showVipStyle = typedArray.getBoolean(R.styleable.VipAvatarView_vav_show_vip, false);
        showVipStyle(showVipStyle);

        int imgId = typedArray.getResourceId(R.styleable.VipAvatarView_vav_avatar, R.mipmap.pic_head_sculpture);
        mCiv_vip_avatar.setImageResource(imgId);
        typedArray.recycle();
    }

    /**
     * Exposes the circular image so callers can load a picture into it.
     */
    public WzhCircleImageView getAvatarView() {
        return mCiv_vip_avatar;
    }

    /**
     * VIP shows the badge with a gold border. Otherwise the badge is GONE and the border uses
     * line_gray.
     */
    public void showVipStyle(boolean isVip) {
        mIv_vip_vip.setVisibility(isVip ? View.VISIBLE : View.GONE);
        mCiv_vip_avatar.setBorderColor(getResources().getColor(isVip ? R.color.gold : R.color.line_gray));
    }
}
