/*
 * Keeps one RongYunModel as a static in-memory copy, backed by its JSON form stored through
 * SPUtils under the RONGYUN_TOKEN key. saveRongYun writes both copies and quitRongYun clears both.
 * getRongYun returns the cached copy or restores it from storage on first use. isRongYunConnect
 * asks the RongIM client for its current status.
 */
package com.galdedex.selectcollege.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galdedex.selectcollege.domain.RongYunModel;
import com.galdedex.selectcollege.utils.MyJsonUtils;
import com.galdedex.selectcollege.utils.SPUtils;

import io.rong.imlib.RongIMClient;

public class RongYunContants {

    /**
     * This is the shared cache. Once it is set, getRongYun returns it without reading storage, so
     * any change must update it together with the stored entry.
     */
    public static RongYunModel mRongYunModel;
    public static String RONGYUN_TOKEN = "rongyun_token";

    public static void saveRongYun(Context context, RongYunModel rongYunModel){
        if (context == null) {
            return;
        }
        if (rongYunModel == null) {
            return;
        }
        mRongYunModel = rongYunModel;
        String json = JSON.toJSONString(mRongYunModel);
        SPUtils.put(context, RONGYUN_TOKEN, json);
    }

    public static void quitRongYun(Context context){
        if (context == null) {
            return;
        }
        SPUtils.remove(context, RONGYUN_TOKEN);
        mRongYunModel = null;
    }

    /**
     * The result is never null. A null context gives a fresh empty model that is not cached. A
     * missing stored entry, or one that MyJsonUtils turns into null, gives an empty model that is
     * cached.
     */
    public static RongYunModel getRongYun(Context context){
        if (mRongYunModel != null) {
            return mRongYunModel;
        }
        if (context == null) {
            return new RongYunModel();
        }

        String json = SPUtils.get(context, RONGYUN_TOKEN, "");
        mRongYunModel = MyJsonUtils.JsonO(json, RongYunModel.class);
        if (mRongYunModel == null) {
            mRongYunModel = new RongYunModel();
        }
        return mRongYunModel;
    }

    /**
     * CONNECTING also counts, so this returns true before the link is actually up.
     */
    public static boolean isRongYunConnect() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED == RongIMClient.getInstance().getCurrentConnectionStatus() ||
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING == RongIMClient.getInstance().getCurrentConnectionStatus();
    }
}
