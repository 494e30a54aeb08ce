/*
 * Registers an image file that is already written to storage with the system MediaStore, using its
 * file name, its path and the given taken time. The MIME type is always set to JPEG whatever the
 * file holds, so gallery apps can list the image.
 */
package com.galdedex.wzh_lib.util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把已保存的图片登记到系统相册
 */
public class AlbumNotifyHelper {

    public static void insertImageToMediaStore(Context context, String filePath, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, new File(filePath).getName());
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
