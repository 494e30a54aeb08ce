/*
 * Keeps the province and school lists in local greenDAO tables and hands them to listeners. It
 * fetches from the server only when the cache is empty or a refresh is asked for. A load call
 * reads the table first, and on a cache hit it calls the listener at once on the caller's thread.
 * Otherwise it makes a POST, and the result goes to a save method that writes the rows on a new
 * thread. That method then re-reads the table on the main thread and passes the rows to the
 * listener, while a failed request goes to the listener's fail method.
 */
package com.galdedex.selectcollege.other;

import android.text.TextUtils;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.dao.SelectProvinceModelDao;
import com.galdedex.selectcollege.dao.SelectSchoolModelDao;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadList2Db {

    /**
     * True while a school-list request is in flight. A school load that needs the network while
     * this is set returns without making a request and without calling the listener.
     */
    private boolean mIsRequest;

    public void loadProvinceList(final boolean _isRefresh, final ILoadProvinceListener _listener){
        final SelectProvinceModelDao dao = MainApp.getDaoSession().getSelectProvinceModelDao();
        List<SelectProvinceModel> provinceModels = dao.loadAll();
        // Serves from the cache only when not refreshing and the table has rows. An empty table or
        // _isRefresh true both go to the network.
        if (!_isRefresh && WzhFormatUtil.hasList(provinceModels)){

            if (_listener != null){
                _listener.onLoadProvince(provinceModels);
            }
        }else {
            WzhOkHttpManager.getInstance().wzhPost("https://app-server.example:8080/api/sysAreaApiController/findProvinceList", null, new WzhRequestCallback<List<SelectProvinceModel>>() {
                @Override
                public void onResponse(List<SelectProvinceModel> _provinceModels) {
                    saveProvince(_provinceModels, _listener);
                }

                @Override
                public void onError() {
                    if (_listener != null){
                        _listener.onLoadProvinceFail();
                    }
                }
            });
        }

    }

    private void saveProvince(final List<SelectProvinceModel> _provinceModels, final ILoadProvinceListener _listener) {
        new Thread(){
            @Override
            public void run() {
                // Sorts the response list in place by the model's own ordering, so rows are
                // written in that order.
                Collections.sort(_provinceModels);
                final SelectProvinceModelDao dao = MainApp.getDaoSession().getSelectProvinceModelDao();
                for (SelectProvinceModel model : _provinceModels){
                    // Entries with an empty id are skipped and never stored. Any other entry takes
                    // the selectId of the stored row with the same Id, if one exists. For example,
                    // a stored row with id "11" and selectId 5 makes the incoming id "11" model
                    // carry 5 before insertOrReplace.
                    if (!TextUtils.isEmpty(model.getId())){
                        List<SelectProvinceModel> old = dao.queryBuilder().where(SelectProvinceModelDao.Properties.Id.eq(model.getId())).limit(1).list();
                        if (!old.isEmpty()) model.setSelectId(old.get(0).getSelectId());
                        dao.insertOrReplace(model);
                    }
                }
                WzhUiUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_listener != null) {
                            // Re-reads the whole table instead of returning the response, so the
                            // listener also gets rows stored earlier that this response left out.
                            List<SelectProvinceModel> provinceModels = dao.loadAll();
                            _listener.onLoadProvince(provinceModels);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Uses the same cache-or-fetch flow as provinces, limited to rows whose ProvinceId equals
     * _provinceId. That limit applies to the cache check and to the list returned after saving.
     */
    public void loadSchoolList(final boolean _isRefresh, final String _provinceId, final ILoadSchoolListener _listener){
        final SelectSchoolModelDao dao = MainApp.getDaoSession().getSelectSchoolModelDao();
        List<SelectSchoolModel> schoolModels = dao.
                queryBuilder().
                where(SelectSchoolModelDao.Properties.ProvinceId.eq(_provinceId)).
                list();
        if (!_isRefresh && WzhFormatUtil.hasList(schoolModels)){
            if (_listener != null){
                _listener.onLoadSchool(schoolModels);
            }
        }else {
            if (!mIsRequest) {
                Map<String, String> params = new HashMap<>();
                // The provinceId field is sent only when it is non-empty, and the user id and
                // token only when a user id exists. An empty province id therefore still makes a
                // request, just without that field.
                if (!TextUtils.isEmpty(_provinceId)) {
                    params.put("provinceId", _provinceId);
                }
                if (!TextUtils.isEmpty(MainApp.getUserId_2())) {
                    CommonUtil.putUserIdWithToken(params);
                }
                mIsRequest = true;
                WzhOkHttpManager.getInstance().wzhPost("https://app-server.example:8080/api/schoolApiController/getSchoolList", params, new WzhRequestCallback<List<SelectSchoolModel>>() {
                    @Override
                    public void onResponse(List<SelectSchoolModel> _schoolModels) {
                        saveSchool(_schoolModels, _provinceId, _listener);
                        // The flag is cleared as soon as the save thread has started, not when it
                        // finishes. Another school load can therefore begin a request while rows
                        // are still being written.
                        mIsRequest = false;
                    }

                    @Override
                    public void onError() {
                        mIsRequest = false;
                        if (_listener != null) {
                            _listener.onLoadSchoolFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors saveProvince for schools, but returns only the stored rows whose ProvinceId matches
     * provinceId.
     */
    private void saveSchool(final List<SelectSchoolModel> _schoolModels, final String provinceId, final ILoadSchoolListener _listener) {
        new Thread() {
            @Override
            public void run() {
                Collections.sort(_schoolModels);
                final SelectSchoolModelDao dao = MainApp.getDaoSession().getSelectSchoolModelDao();
                for (SelectSchoolModel model : _schoolModels) {
                    if (!TextUtils.isEmpty(model.getId())) {
                        List<SelectSchoolModel> old = dao.queryBuilder().where(SelectSchoolModelDao.Properties.Id.eq(model.getId())).limit(1).list();
                        if (!old.isEmpty()) model.setSelectId(old.get(0).getSelectId());
                        dao.insertOrReplace(model);
                    }
                }
                WzhUiUtil.postMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_listener != null) {
                            List<SelectSchoolModel> schoolModels = dao.
                                    queryBuilder().
                                    where(SelectSchoolModelDao.Properties.ProvinceId.eq(provinceId)).
                                    list();
                            _listener.onLoadSchool(schoolModels);
                        }
                    }
                });
            }
        }.start();
    }

    public interface ILoadProvinceListener{
        void onLoadProvince(List<SelectProvinceModel> _models);
        void onLoadProvinceFail();
    }

    public interface ILoadSchoolListener{
        void onLoadSchool(List<SelectSchoolModel> _models);
        void onLoadSchoolFail();
    }
}
