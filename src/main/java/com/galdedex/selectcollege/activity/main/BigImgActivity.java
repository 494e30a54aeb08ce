/*
 * Full-screen image viewer. start() packs a BigImgModel into the intent, and initData() reads its
 * URL list and start index. A ViewPager then shows one ImageView per URL. A page listener plus one
 * direct call keep the "n/total" counter in step with the visible page, and tapping any image
 * closes the screen.
 */
package com.galdedex.selectcollege.activity.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.wzh_lib.domain.BigImgModel;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 查看大图,从第position张开始,点击图片返回
 */
public class BigImgActivity extends BaseActivity {
    @BindView(R.id.vp_big_img)
    ViewPager vpBigImg;
    @BindView(R.id.tv_big_img_num)
    TextView tvBigImgNum;
    /**
     * Set once in initData from the model; both the adapter and showNum read it, so it must be set
     * before the adapter is attached.
     */
    private List<String> mImgList;

    public static void start(Context context, BigImgModel bigImgModel) {
        WzhAppUtil.startActivity(context, BigImgActivity.class,
                null, null, new String[]{"bigImgModel"}, new Serializable[]{bigImgModel});
    }

    @Override
    protected void initTitleBar() {
        rlBaseTitle.setVisibility(View.GONE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_big_img;
    }

    @Override
    protected void initData() {
        // The extra key "bigImgModel" must match the one start() writes.
        BigImgModel bigImgModel = (BigImgModel) getIntent().getSerializableExtra("bigImgModel");
        mImgList = bigImgModel.getImgList();
        vpBigImg.setAdapter(new BigImgPagerAdapter());
        vpBigImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // On a fresh pager, selecting the page that is already current (for example position 0)
        // fires no onPageSelected, so the counter is also set directly next.
        vpBigImg.setCurrentItem(bigImgModel.getPosition());
        showNum(bigImgModel.getPosition());
    }

    private void showNum(int position) {
        // Turns the zero-based page into a 1-based label: page index 2 of 5 images shows "3/5".
        tvBigImgNum.setText((position + 1) + "/" + mImgList.size());
    }

    private class BigImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new full-size ImageView added to the container. The view itself is
            // the page's key object, which isViewFromObject compares by identity and destroyItem
            // removes.
            ImageView imageView = new ImageView(getAppContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            WzhUiUtil.loadImage(getAppContext(), mImgList.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
