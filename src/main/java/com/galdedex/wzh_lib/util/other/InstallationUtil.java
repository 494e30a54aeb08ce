/*
 * Returns a per-install id. On the first call, if the INSTALLATION file in the app's files
 * directory does not exist, it writes a random UUID string there. It then reads the file back and
 * caches the value in sId for the rest of the process. The file persists across launches, so the
 * id stays the same until app data is cleared. Any I/O failure is rethrown as RuntimeException.
 */
package com.galdedex.wzh_lib.util.other;

import android.content.Context;

import com.galdedex.wzh_lib.util.WzhFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 安装id：第一次使用时生成 UUID，保存在应用 files 目录的文件中
 */
public class InstallationUtil {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sId;

    public static synchronized String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    out.close();
                }
                // Reading the file back, even right after writing it, keeps the cached value
                // identical to what is stored.
                sId = WzhFileUtil.readFileByInputStream(new FileInputStream(file));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sId;
    }
}
