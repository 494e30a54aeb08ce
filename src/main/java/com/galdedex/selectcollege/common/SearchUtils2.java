/*
 * Stores the home-page search history per user, newest first, in a static cache backed by a JSON
 * string in shared preferences under the user id followed by "index_search_history". The cache is
 * reloaded whenever the current user id no longer matches the id saved with it. Saving removes
 * earlier copies of the term, puts it in front and writes the list out. Clearing empties the cache
 * object, so getSearchHistory has to be called before clearHistoryList.
 */
package com.galdedex.selectcollege.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.domain.SearchModel;
import com.galdedex.selectcollege.utils.MyJsonUtils;
import com.galdedex.wzh_lib.util.WzhSpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索记录存储
 */

public class SearchUtils2 {
    /**
     * Loaded from storage once per user id; later calls return this same list until the user id
     * changes.
     */
    private static List<SearchModel> searchHistoryList;
    private static String USER_ID = "";

    public static List<SearchModel> getSearchHistory(Context mContext) {
        if (searchHistoryList == null || !USER_ID.equals(MainApp.getUserId_2())) {
            USER_ID = MainApp.getUserId_2();
            String latelyStr = WzhSpUtil.getSp().getString(USER_ID + "index_search_history", "");
            if (latelyStr.indexOf("[") == 0) {
                searchHistoryList = MyJsonUtils.JsonA(latelyStr, SearchModel.class);
            } else {
                searchHistoryList = new ArrayList<SearchModel>();
            }
        }
        return searchHistoryList;
    }

    /**
     * Example: with nine entries and a new term, nothing is removed and nine is under ten, so the
     * term is inserted at index 0 and the list grows to ten. The next new term takes the shifting
     * path and drops the oldest entry.
     */
    public static void saveSearchHistoryKey(Context mContext, List<SearchModel> list, String content) {
        //判断本地是否存在此数据
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getContent().equals(content)) {
                list.remove(i);
            }
        }

        //更改位置
        if (list.size() >= 10) {
            for (int j = list.size() - 1; j >= 0; j--) {
                if (j > 0) {
                    list.set(j, list.get(j - 1));
                } else {
                    SearchModel mSearchModel = new SearchModel();
                    mSearchModel.setContent(content);
                    list.set(j, mSearchModel);
                }
            }
        } else {
            SearchModel mSearchModel = new SearchModel();
            mSearchModel.setContent(content);
            list.add(0, mSearchModel);
        }

        //添加数据
        putHistoryList(mContext, list);
    }

    /**
     * Callers can store any list here. It replaces the cache by reference, so later edits to that
     * list show up in getSearchHistory until the next reload.
     */
    public static void putHistoryList(Context mContext, List<SearchModel> list) {
        searchHistoryList = list;
        String historyJson = JSON.toJSONString(searchHistoryList);
        USER_ID = MainApp.getUserId_2();
        WzhSpUtil.putSp(USER_ID + "index_search_history", historyJson);
    }

    public static void clearHistoryList(Context mContext) {
        searchHistoryList.clear();
        USER_ID = MainApp.getUserId_2();
        WzhSpUtil.removeSp(USER_ID + "index_search_history");
    }
}
