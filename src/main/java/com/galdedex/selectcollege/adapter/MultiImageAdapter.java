/*
 * Shows a grid of picked image paths followed by one trailing add cell. The item count is the path
 * count plus one, so with no list set only the add cell exists. One shared click listener reads
 * each cell's position from a view tag: the add cell calls the subclass's addPhoto, and an image
 * cell removes that path. setMaxImageCount hides the add cell once the cap is reached.
 */
package com.galdedex.selectcollege.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.List;

public abstract class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.MultiImageHolder> implements View.OnClickListener {
    private List<String> mImgFilePaths;
    private int mMaxCount;
    private final int NORMAL_IMAGE_TYPE = 0;
    private final int ADD_IMAGE_TYPE = 1;
    private Context mContext;

    public MultiImageAdapter(Activity activity) {
        mContext = activity;
    }

    @Override
    public MultiImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_image, parent, false);
        MultiImageHolder multiImageHolder = new MultiImageHolder(view);
        // The adapter itself is the listener for every created view. Views are recycled, so
        // onBindViewHolder must rewrite the position tag on each bind.
        view.setOnClickListener(this);
        return multiImageHolder;
    }

    @Override
    public void onBindViewHolder(MultiImageHolder holder, int position) {
        int viewType = getItemViewType(position);
        holder.itemView.setTag(position);
        ImageView imageView = holder.iv_item_mi_img;
        if (viewType == ADD_IMAGE_TYPE) {
            // 当最大图片数量生效，且图片数量已经达到最大数量（条目数为最大数量加一）时，隐藏添加按钮
            imageView.setVisibility(mMaxCount > 0 && getItemCount() == (mMaxCount + 1) ? View.GONE : View.VISIBLE);
            imageView.setImageResource(R.mipmap.btn_addphoto);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            String imgPath = mImgFilePaths.get(position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WzhUiUtil.loadImage(mContext, imgPath, imageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 paths the count is 4, so positions 0–2 are image cells and 3 is the add cell. A
        // null list makes every position the add cell.
        return mImgFilePaths != null && position != getItemCount() - 1 ? NORMAL_IMAGE_TYPE : ADD_IMAGE_TYPE;
    }

    @Override
    public int getItemCount() {
        return mImgFilePaths == null ? 1 : mImgFilePaths.size() + 1;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getTag() != null) {
            int position = (int) v.getTag();
            if (getItemViewType(position) == ADD_IMAGE_TYPE) {
                addPhoto();
            } else {
                deletePhoto(position);
            }
        }
    }

    public abstract void addPhoto();

    public void deletePhoto(int position) {
        if (mImgFilePaths != null && mImgFilePaths.size() > 0) {
            // Removes from the list passed to setImgFilePaths, since the adapter keeps that list
            // by reference rather than a copy.
            mImgFilePaths.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so the cap only takes effect on the next bind.
     */
    public void setMaxImageCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public void setImgFilePaths(List<String> imgFilePaths) {
        mImgFilePaths = imgFilePaths;
        notifyDataSetChanged();
    }

    public class MultiImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_item_mi_img;

        public MultiImageHolder(View itemView) {
            super(itemView);
            iv_item_mi_img = (ImageView) itemView.findViewById(R.id.iv_item_mi_img);
        }
    }

}
