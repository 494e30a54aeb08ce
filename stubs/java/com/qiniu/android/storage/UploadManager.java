// Stand-in for the Qiniu upload SDK: there is no cloud storage here. put() copies the file into a
// folder on this machine (system property qiniu.dir, default <java.io.tmpdir>/qiniu) under a key that
// is the hex SHA-1 of its bytes (when no key is given), and answers {"hash": sha1, "key": key}.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UploadManager {

    public UploadManager(Configuration config) {
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hash.append(String.format("%02x", b));
            }
            String name = key == null ? hash.toString() : key;
            File dir = new File(System.getProperty("qiniu.dir", System.getProperty("java.io.tmpdir") + "/qiniu"));
            dir.mkdirs();
            Files.copy(file.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            handler.complete(name, new ResponseInfo(true), new JSONObject().put("hash", hash.toString()).put("key", name));
        } catch (IOException e) {
            handler.complete(key, new ResponseInfo(false), null);
        } catch (NoSuchAlgorithmException | JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
