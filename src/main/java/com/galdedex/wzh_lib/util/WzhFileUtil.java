/*
 * Resolves the app's file directories and moves bytes between streams and files. Every read and
 * copy goes through copy, which closes both streams whether it finishes or fails, so callers pass
 * in fresh streams and don't close them. Failures are printed and become empty or skipped results
 * instead of being thrown.
 */
package com.galdedex.wzh_lib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件的工具
 */
public class WzhFileUtil {

    /**
     * 应用的文件根目录，以 "/" 结尾
     */
    public static String getRootFilePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + "/";
    }

    /**
     * 下载文件的目录(已创建)
     */
    public static String getWzhFilePath(Context context) {
        File dir = new File(getRootFilePath(context) + "wzh_file");
        // The mkdirs result is ignored, and the returned path has no trailing "/", unlike
        // getRootFilePath.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 读出流中的全部文字(UTF-8)并关闭流
     */
    public static String readFileByInputStream(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(inputStream, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Returns an empty string on failure, the same result as an empty stream.
            return "";
        }
    }

    /**
     * 把 assets 中的文件复制到应用的 files 目录(已存在时不复制)
     */
    public static void copyFileAssets2Data(Context context, String fileName) {
        copyFileAssets2Data(context, context.getFilesDir(), fileName);
    }

    /**
     * 把 assets 中的文件复制到 dir 目录(已存在时不复制)
     */
    public static void copyFileAssets2Data(Context context, File dir, String fileName) {
        File file = new File(dir, fileName);
        // Presence is checked only by name, so a file already there is kept even if it differs
        // from the asset.
        if (!file.exists()) {
            dir.mkdirs();
            try {
                copy(context.getAssets().open(fileName), new FileOutputStream(file));
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the partly written file so the exists check doesn't skip the copy next
                // time.
                file.delete();
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream. Only len bytes are written, because the
            // last read may not fill the buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
