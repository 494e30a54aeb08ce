/*
 * Receives photos from the camera or album into temporary cache files, and saves bitmaps as JPEG
 * files or into the media store. The request codes tie it to WzhUiUtil.showAlbumCameraDialog: that
 * dialog starts the picker with them, and getAlbumAndCameraFile checks them in onActivityResult.
 * Temporary files build up in the cache folder until deleteTempPhotoFile clears it.
 */
package com.galdedex.wzh_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的工具
 */
public class WzhImgUtil {

    /**
     * These codes are used both to start the picker and to recognise its result; changing one
     * breaks the match in getAlbumAndCameraFile.
     */
    public static final int CAMERA_REQUEST_CODE = 1001;
    public static final int ALBUM_REQUEST_CODE = 1002;

    private static File getTempPhotoDir(Context context) {
        File dir = new File(context.getCacheDir(), "wzh_temp_photo");
        dir.mkdirs();
        return dir;
    }

    /**
     * 读取 WzhUiUtil.showAlbumCameraDialog 拍照或选择的图片，存成临时文件；不是它的结果时返回 null
     */
    public static File getAlbumAndCameraFile(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != CAMERA_REQUEST_CODE && requestCode != ALBUM_REQUEST_CODE)) {
            return null;
        }
        // Millisecond timestamp names keep successive photos apart.
        File file = new File(getTempPhotoDir(context), System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // The camera intent is started without an output Uri, so the camera returns only a
                // small thumbnail bitmap in the "data" extra.
                saveBitmap(file, (Bitmap) data.getExtras().get("data"));
            } else {
                // The album result is a content Uri. Its stream is copied byte for byte, keeping
                // the original format even though the name ends in .jpg.
                WzhFileUtil.copy(context.getContentResolver().openInputStream(data.getData()), new FileOutputStream(file));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 删除拍照/选图的临时文件
     */
    public static void deleteTempPhotoFile(Context context) {
        File[] files = getTempPhotoDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the files directly inside the folder are deleted; the folder itself stays.
                file.delete();
            }
        }
    }

    /**
     * 保存为 根目录/wzh_photo/name.jpg，返回路径
     */
    public static String saveImgFile(Context context, String name, Bitmap bitmap) {
        File dir = new File(WzhFileUtil.getRootFilePath(context) + "wzh_photo");
        dir.mkdirs();
        // A file with the same name is overwritten; getAppIconPath, for example, always writes
        // app_icon.jpg.
        File file = new File(dir, name + ".jpg");
        try {
            saveBitmap(file, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 应用图标存成文件(分享用)，返回路径
     */
    public static String getAppIconPath(Context context, Bitmap bitmap) {
        return saveImgFile(context, "app_icon", bitmap);
    }

    public static void saveBitmapToAlbum(Activity activity, String title, Bitmap bitmap) {
        // title is used both as the title and as the description of the media store entry.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
    }

    private static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is the highest JPEG setting; the stream is closed after compress.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }
}
