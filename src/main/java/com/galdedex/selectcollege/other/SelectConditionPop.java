/*
 * Shows a full-width dropdown list of selection conditions under a given view. It is built on the
 * first show and reused afterwards with refreshed data. Each show measures the list, caps its
 * height near half the screen and rotates the caller's arrow image, which rotates back when the
 * popup closes. Tapping a row dismisses the popup and then reports the chosen model and position
 * through the listener interface. The popup, list, adapter and shared layout params persist across
 * shows, so the listener from the first call is the one used for all later taps.
 */
package com.galdedex.selectcollege.other;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.adapter.AllSelectConditionAdapter;
import com.galdedex.selectcollege.domain.SelectConditionModel;
import com.galdedex.wzh_lib.interfaces.IMeasuredViewListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.List;

public class SelectConditionPop {
    private Context mContext;
    private PopupWindow mSelectConditionPop;
    private ViewGroup mDropView;
    /**
     * Reused on every show; its height is recalculated in the measure callback and reset to
     * WRAP_CONTENT on dismiss.
     */
    private LinearLayout.LayoutParams mSelectConditionLp;
    private RecyclerView mRv_dialog_type;
    private SelectConditionAdapter mSelectConditionAdapter;


    public SelectConditionPop(Context context, ViewGroup dropView) {
        this.mContext = context;
        this.mDropView = dropView;
    }

    public void show(List<SelectConditionModel> selectConditionModels, final ImageView imageView,
                     ISelectConditionListener selectConditionListener) {
        // The popup, RecyclerView and adapter are created together only once. Later calls just
        // push new data, so the listener passed on those calls is not used.
        if (mSelectConditionPop == null) {
            mSelectConditionPop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSelectConditionPop.setBackgroundDrawable(new PaintDrawable());

            mSelectConditionPop.setOutsideTouchable(false);
            // A focusable popup receives key events such as back while it is open.
            mSelectConditionPop.setFocusable(true);
            View view = WzhUiUtil.getContentView(mContext, R.layout.dialog_list2);

            mRv_dialog_type = (RecyclerView) view.findViewById(R.id.rv_dialog_type);
            mRv_dialog_type.setLayoutManager(new LinearLayoutManager(mContext));
            mSelectConditionAdapter = new SelectConditionAdapter(selectConditionModels, selectConditionListener);
            mRv_dialog_type.setAdapter(mSelectConditionAdapter);

            mSelectConditionPop.setContentView(view);
        } else {
            // The adapter always exists here, because it is created in the same branch as the
            // popup.
            mSelectConditionAdapter.refreshListData(selectConditionModels);
        }

        WzhAppUtil.getViewWidthHeight(mRv_dialog_type, new IMeasuredViewListener() {
            @Override
            public void onMeasureWH(int w, int h) {
                if (mSelectConditionLp == null) {
                    mSelectConditionLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                //设置限制 一半屏幕以内
                mSelectConditionLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Caps the list once its measured height reaches half the screen. On a 1920px-high
                // screen an 1100px list becomes 960px plus 15dp in pixels, while a 600px list
                // keeps WRAP_CONTENT.
                if (h - WzhUiUtil.getScreenHeight() / 2 >= 0) {
                    mSelectConditionLp.height = WzhUiUtil.getScreenHeight() / 2 + WzhUiUtil.dip2px(mContext, 15);
                }
                mRv_dialog_type.setLayoutParams(mSelectConditionLp);
                mRv_dialog_type.requestLayout();
            }
        });


        // Anchors the popup below the drop view with a 1px vertical offset; the x offset of 0
        // aligns the left edges.
        mSelectConditionPop.showAsDropDown(mDropView, 0, 1);
        //开始 旋转
        WzhAppUtil.startRotate180(imageView);
        //恢复旋转+高度
        mSelectConditionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener is replaced on each show, so the image rotated back is the
                // one passed to the most recent show.
                WzhAppUtil.endRotate180(imageView);
                mSelectConditionLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
    }


    //私有类 基础 Adapter 增加点击
    private class SelectConditionAdapter extends AllSelectConditionAdapter {
        /**
         * Captured at construction; when it is null, a row tap only dismisses the popup.
         */
        private ISelectConditionListener mISelectConditionListener;

        public SelectConditionAdapter(List<SelectConditionModel> listData,
                                      ISelectConditionListener selectConditionListener) {
            super(listData);
            this.mISelectConditionListener = selectConditionListener;
        }

        @Override
        protected void onItemClick(View view, SelectConditionModel selectConditionModel, int position) {
            super.onItemClick(view, selectConditionModel, position);
            // The popup is dismissed before the listener is told, so the selection is reported
            // with the popup already closing.
            if (mSelectConditionPop != null) {
                mSelectConditionPop.dismiss();
                if (mISelectConditionListener != null) {
                    mISelectConditionListener.onSelectCondition(selectConditionModel, position);
                }
            }
        }
    }


    /**
     * Called for a chosen row; position is the index of the tapped item in the adapter's data.
     */
    public interface ISelectConditionListener {
        void onSelectCondition(SelectConditionModel selectConditionModel, int position);
    }

}
