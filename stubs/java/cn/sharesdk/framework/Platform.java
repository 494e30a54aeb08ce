// Stand-in for ShareSDK: a social platform. No platform can be reached here, so authorize()
// (third-party login) completes with a user id made once per installation and platform (a random
// UUID kept in the SharedPreferences "sharesdk"), and share() completes; both tell the listener on
// the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize() {
        SharedPreferences sp = MobSDK.getContext().getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
        mDb.mUserId = sp.getString(mName, null);
        if (mDb.mUserId == null) {
            mDb.mUserId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(mName, mDb.mUserId).apply();
        }
        complete(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    /**
     * An empty body here, unlike ShareSDK, where this drops the stored authorization; the id kept
     * in SharedPreferences "sharesdk" stays, so a later authorize() on this platform gives back
     * the same id.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public PlatformDb getDb() {
        return mDb;
    }

    // 分享内容(这里不会发出去)
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }
    }
}
