/*
 * A Glide transformation that center-crops to the requested size and then rounds the corners by a
 * pixel radius fixed at construction. The radius is part of equals, hashCode and the disk-cache
 * key, so transforms with different radii never share cached bitmaps.
 */
package com.galdedex.selectcollege.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角图片 (居中裁剪后切圆角)
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.galdedex.selectcollege.utils.glide.GlideRoundTransform";
    private int mRadius;

    /**
     * @param radiusDp 圆角半径 dp
     */
    public GlideRoundTransform(Context context, int radiusDp) {
        // Converts dp to px, rounding to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8 px.
        mRadius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Corners are rounded after cropping, so the radius applies to the final outWidth by
        // outHeight bitmap.
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius is written as 4 big-endian bytes after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
