/*
 * Starts the multi-image picker for a result and reads the chosen paths back. The caller's
 * onActivityResult must match REQUEST_CODE before it passes data to getSelectImgList.
 */
package com.galdedex.selectcollege.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 多图选择
 */
public class MultiImageSelectorUtil {

    public static final int REQUEST_CODE = 100;

    /**
     * @param selectList 已选的图片,选择页默认勾上,可为空
     */
    public static void startSelectImage(Activity activity, boolean showCamera, int maxCount, List<String> selectList) {
        MultiImageSelector.create()
                .showCamera(showCamera)
                .count(maxCount)
                .multi()
                .origin(selectList == null ? null : new ArrayList<>(selectList))
                .start(activity, REQUEST_CODE);
    }

    /**
     * onActivityResult 中取选中的图片路径,取消时为空
     */
    public static List<String> getSelectImgList(Intent data) {
        // Null data, as on cancel, gives null rather than an empty list.
        return data == null ? null : data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
    }
}
