/*
 * Shows a header with the user's saved score setup and three recommendation counts, above a paged
 * list of target schools. Loading runs as a chain: loadData reads the saved ScoreNumModel,
 * loadRecommend posts it for counts and saves it, loadRule fetches config and refreshes the
 * header, and loadTargetSchool fetches page 0 of the list and tells the load UI it has finished.
 * The score dialog rebuilds the model and restarts that chain. Schools are added through
 * setSelectSchoolModel and removed by a long press in the adapter. Each request either finishes
 * the load UI or stops the refresh spinner when it fails.
 */
package com.galdedex.selectcollege.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.activity.address.SelectCityActivity;
import com.galdedex.selectcollege.activity.address.SelectSchoolActivity;
import com.galdedex.selectcollege.activity.home.school.SchoolDetailActivity;
import com.galdedex.selectcollege.activity.volunteer.ExpertActivity;
import com.galdedex.selectcollege.activity.volunteer.RecommendListActivity;
import com.galdedex.selectcollege.base.BaseFragment;
import com.galdedex.selectcollege.domain.ConfigModel;
import com.galdedex.selectcollege.domain.RecommendNumModel;
import com.galdedex.selectcollege.domain.ScoreNumModel;
import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.TargetSchoolModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.selectcollege.other.DisclaimerDialog;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.http.WzhLoadNetData;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.interfaces.IOneSelectDialogListener;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhDialogUtil;
import com.galdedex.wzh_lib.util.WzhSpUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;
import com.galdedex.wzh_lib.view.WzhSwipeRefreshLayout;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 志愿Fragment
 */

public class VolunteerFragment extends BaseFragment implements WzhLoadUi.ILoadUiListener {

    /**
     * Hosts the load view that WzhLoadUi adds in initData, and is the parent passed when the
     * header is inflated.
     */
    @BindView(R.id.fl_list)
    FrameLayout flList;
    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rvList;
    @BindView(R.id.srl_list)
    WzhSwipeRefreshLayout srlList;

    private WzhLoadUi mWzhLoadUi;
    /**
     * Holds the current server page number and the loaded list. loadResult and initSuccess both
     * read that list.
     */
    private WzhLoadNetData<TargetSchoolModel> mWzhLoadNetData;
    /**
     * Stays null until initSuccess runs, and it is passed as-is to setRefreshList and
     * setRefreshError.
     */
    private VolunteerAdapter mVolunteerAdapter;
    /**
     * Header views, bound by getVolunteerHeadView. They stay null until the header exists, which
     * setVolunteerHead checks before using them.
     */
    private TextView mTv_item_hv_score, mTv_item_hv_num, mTv_item_hv_cc, mTv_item_hv_wt, mTv_item_hv_bd, mTv_item_hv_type, mTv_item_hv_address;
    private LinearLayout mLl_item_hv_add, mLl_item_hv_address, mLl_item_hv_type;
    /**
     * Built lazily by showAddSchoolDialog. Its EditTexts and type TextViews are the fields on the
     * next two lines.
     */
    private Dialog mAddSchoolDialog;
    private EditText mEt_dialog_as_score, mEt_dialog_as_num;
    private TextView mTv_dialog_as_wk, mTv_dialog_as_lk, mTv_dialog_as_zh, mTv_dialog_as_address;
    /**
     * The province chosen in SelectCityActivity, set in onActivityResult. saveScoreNum refuses to
     * save while it is null.
     */
    private SelectProvinceModel mSelectProvinceModel;
    /**
     * In-memory score setup used by refresh, saving and goToRecommendList. It is null until one is
     * read from preferences or saved through the dialog.
     */
    private ScoreNumModel mScoreNumModel;
    private DisclaimerDialog mDisclaimerDialog;
    private TextView mTv_item_hv_tip;
    /**
     * Counts from the last successful recommendation request. The header shows "0" while this is
     * null.
     */
    private RecommendNumModel mRecommendNumModel;
    /**
     * Server config, set in loadRule. It supplies the header tip text and the expert-entry
     * visibility flag.
     */
    private ConfigModel mConfigModel;

    @Override
    protected int viewIds() {
        return R.layout.fragment_volunteer;
    }

    @Override
    protected void initData() {
        // The load-data holder is created before the load UI registers this fragment, because
        // loadResult reads its list.
        mWzhLoadNetData = new WzhLoadNetData<>();
        mWzhLoadUi = new WzhLoadUi(getContext());
        mWzhLoadUi.addLoadView(flList, this);
    }

    //加载数据
    @Override
    public void loadData() {
        // Preferences are keyed by the user id, and the value is the JSON that loadRecommend
        // writes after a successful request. If the value is empty, mScoreNumModel keeps whatever
        // it held, so on a first load it stays null.
        String scoreNumJson = WzhSpUtil.getSp().getString(MainApp.getUserId_2(), "");
        if (!TextUtils.isEmpty(scoreNumJson)) {
            mScoreNumModel = WzhGson.fromJson(scoreNumJson, ScoreNumModel.class);
        }
        // With a null model, loadRecommend skips the count request and goes straight to config and
        // the target list.
        loadRecommend(false, mScoreNumModel);
    }

    //获取加载结果
    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        List<TargetSchoolModel> targetSchoolModels = mWzhLoadNetData.getRefreshList();
        // A null list means no target-school response has filled it yet, so the load is reported
        // as ERROR.
        if (targetSchoolModels == null) {
            return WzhLoadPagerView.LoadTaskResult.ERROR;
        }
        return WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    //初始化列表
    @Override
    public void initSuccess() {
        mVolunteerAdapter = new VolunteerAdapter(mWzhLoadNetData.getRefreshList());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is built once here. Building it binds the header fields that setVolunteerHead
        // needs on later refreshes.
        rvList.addHeaderView(getVolunteerHeadView());
        rvList.setAdapter(mVolunteerAdapter);

        srlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole chain without a wait dialog. It uses the
                // in-memory model instead of re-reading preferences.
                loadRecommend(false, mScoreNumModel);
            }
        });
    }

    private View getVolunteerHeadView() {
        if (getContext() == null) {
            // With no context, a null header is returned and no header fields are bound.
            return null;
        }
        View view = WzhUiUtil.getContentView(getContext(), R.layout.item_head_volunteer, flList);
        mTv_item_hv_type = view.findViewById(R.id.tv_item_hv_type);
        mTv_item_hv_address = view.findViewById(R.id.tv_item_hv_address);
        mTv_item_hv_score = view.findViewById(R.id.tv_item_hv_score);
        mTv_item_hv_num = view.findViewById(R.id.tv_item_hv_num);
        mTv_item_hv_cc = view.findViewById(R.id.tv_item_hv_cc);
        mTv_item_hv_wt = view.findViewById(R.id.tv_item_hv_wt);
        mTv_item_hv_bd = view.findViewById(R.id.tv_item_hv_bd);
        mTv_item_hv_tip = view.findViewById(R.id.tv_item_hv_tip);
        mLl_item_hv_type = view.findViewById(R.id.ll_item_hv_type);
        mLl_item_hv_address = view.findViewById(R.id.ll_item_hv_address);
        LinearLayout ll_item_hv_score = view.findViewById(R.id.ll_item_hv_score);
        LinearLayout ll_item_hv_cc = view.findViewById(R.id.ll_item_hv_cc);
        LinearLayout ll_item_hv_wt = view.findViewById(R.id.ll_item_hv_wt);
        LinearLayout ll_item_hv_bd = view.findViewById(R.id.ll_item_hv_bd);
        mLl_item_hv_add = view.findViewById(R.id.ll_item_hv_add);

        // These clicks, and the aim button below, are all handled in this fragment's onClick
        // switch.
        ll_item_hv_score.setOnClickListener(this);
        ll_item_hv_cc.setOnClickListener(this);
        ll_item_hv_wt.setOnClickListener(this);
        ll_item_hv_bd.setOnClickListener(this);
        mLl_item_hv_add.setOnClickListener(this);
        view.findViewById(R.id.tv_item_hv_aim).setOnClickListener(this);
        // Filled at once, because the config and counts may already have arrived before the header
        // existed.
        setVolunteerHead();
        return view;
    }

    private void setVolunteerHead() {
        // loadRule's callback calls this before initSuccess has built the header, so it returns
        // early until the views exist.
        if (mLl_item_hv_type == null) {
            return;
        }

        ScoreNumModel scoreNumModel = null;
        // Reads the saved JSON, not mScoreNumModel, so the header reflects the last setup that the
        // server accepted. A dialog save whose request failed is not shown here.
        String scoreNumJson = WzhSpUtil.getSp().getString(MainApp.getUserId_2(), "");
        if (!TextUtils.isEmpty(scoreNumJson)) {
            scoreNumModel = WzhGson.fromJson(scoreNumJson, ScoreNumModel.class);
        }

        boolean isSetScoreNum;
        if (scoreNumModel != null) {
            isSetScoreNum = true;
        } else {
            isSetScoreNum = false;
        }

        // Type and address use INVISIBLE, which keeps their layout space. The rank text uses GONE,
        // which removes it.
        mLl_item_hv_type.setVisibility(isSetScoreNum ? View.VISIBLE : View.INVISIBLE);
        mLl_item_hv_address.setVisibility(isSetScoreNum ? View.VISIBLE : View.INVISIBLE);
        mTv_item_hv_num.setVisibility(isSetScoreNum ? View.VISIBLE : View.GONE);

        mTv_item_hv_type.setText(isSetScoreNum ? scoreNumModel.getTypeName() : "");
        mTv_item_hv_address.setText(isSetScoreNum ? scoreNumModel.getSelectCityModel().getName() : "");
        // Without a saved setup, the score slot shows a placeholder label instead of a number.
        mTv_item_hv_score.setText(isSetScoreNum ? scoreNumModel.getScore() : "分数");
        mTv_item_hv_num.setText(isSetScoreNum ? scoreNumModel.getNum() + "位次" : "");

        if (mConfigModel != null) {
            setHvTip(mConfigModel.getInfoSelect());
        }

        // Each of the three counts falls back to "0" until a recommendation response has been
        // stored.
        mTv_item_hv_cc.setText(mRecommendNumModel == null ? "0" : String.valueOf(mRecommendNumModel.getCountA()));
        mTv_item_hv_wt.setText(mRecommendNumModel == null ? "0" : String.valueOf(mRecommendNumModel.getCountB()));
        mTv_item_hv_bd.setText(mRecommendNumModel == null ? "0" : String.valueOf(mRecommendNumModel.getCountC()));

        // Reads the config's isHideExpert flag to decide whether the expert entry (ll_item_hv_add)
        // is shown.
        mLl_item_hv_add.setVisibility(mConfigModel.isHideExpert() ? View.GONE : View.VISIBLE);
    }

    /**
     * 部分位数设置大
     */
    private void setHvTip(String tip) {
        // Finds the first digit and counts the digits removed by replaceAll. Text before the first
        // digit and text after index plus that count are coloured black, and the range between
        // them is set to 20dp. For example, "Top 500 schools" gives index 4 and 3 digits, so the
        // black ranges are [0,4) and [7,15) and the 20dp range is [4,7). This lines up with the
        // number only when all digits form one run.
        char[] tipChar = tip.toCharArray();
        int index = 0;
        for (int i = 0; i < tipChar.length; i++) {
            // If the tip has no digit, index stays 0 and the digit count is 0, so all three spans
            // are empty.
            if (tipChar[i] >= '0' && tipChar[i] <= '9') {
                index = i;
                break;
            }
        }

        String newTip = tip;
        newTip = newTip.replaceAll("[0-9]", "");

        SpannableString spannableString = new SpannableString(tip);
        int colorBlack = Color.parseColor("#000000");
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(colorBlack);
        spannableString.setSpan(colorSpan1, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorBlack);
        spannableString.setSpan(colorSpan, spannableString.length() + index - newTip.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second argument true makes 20 a dip value, not raw pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, index, spannableString.length() + index - newTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTv_item_hv_tip.setText(spannableString);
    }

    //点击院校库选择大学后
    public void setSelectSchoolModel(SelectSchoolModel selectSchoolModel) {
        // A null selection is ignored: no request is sent and the spinner is not shown.
        if (selectSchoolModel != null) {
            srlList.setRefreshing(true);

            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            // The request carries the user id and token added by CommonUtil, plus the chosen
            // school's id.
            map.put("schoolId", selectSchoolModel.getId());

            WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/userApiController/addAim", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    srlList.setRefreshing(false);
                    WzhUiUtil.showToast("已添加目标大学");

                    // The response may arrive after the fragment has detached, so the reload only
                    // runs while an activity is attached.
                    if (getActivity() != null) {
                        WzhWaitDialog.showDialog(getActivity());
                        // Resets to page 0 and loads with isLoadMore false, so the new first page
                        // is passed on as a fresh load.
                        mWzhLoadNetData.setCurrentNetPage(0);
                        loadTargetSchool(false);
                    }
                }

                @Override
                public void onError() {
                    srlList.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch handles this fragment's own
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_dialog_as_wk:
                // Type codes 1, 2 and 3 match the codes that saveScoreNum stores from the selected
                // TextView.
                selectType(1);
                break;
            case R.id.tv_dialog_as_lk:
                selectType(2);
                break;
            case R.id.tv_dialog_as_zh:
                selectType(3);
                break;
            case R.id.ll_dialog_as_address:
                Intent addressIntent = new Intent(getContext(), SelectCityActivity.class);
                // onActivityResult compares the result code, not the request code, with this same
                // constant.
                startActivityForResult(addressIntent, SelectCityActivity.SELECT_PROVINCE_TYPE);
                break;
            case R.id.btn_dialog_as_upload:
                saveScoreNum();
                break;
            case R.id.ll_item_hv_score:
                showAddSchoolDialog();
                break;
            case R.id.ll_item_hv_cc:
                // The header entries pass recommend types 1, 2 and 3, which goToRecommendList
                // writes into the model.
                goToRecommendList(1);
                break;
            case R.id.ll_item_hv_wt:
                goToRecommendList(2);
                break;
            case R.id.ll_item_hv_bd:
                goToRecommendList(3);
                break;
            case R.id.ll_item_hv_add:
                WzhAppUtil.startActivity(getContext(), ExpertActivity.class);
                break;
            case R.id.tv_item_hv_aim://院校库选目标大学, 选好后回到 MainActivity
                SelectCityActivity.start(getActivity(), true, SelectSchoolActivity.TARGET_SCHOOL_TYPE);
                break;
        }
    }

    //查看保底冲击
    private void goToRecommendList(int type) {
        // Needs the in-memory model, so nothing opens until a setup has been loaded or saved.
        if (mScoreNumModel == null) {
            WzhUiUtil.showToast("请填写分数");
        } else {
            // This changes the shared model, so the type is also included the next time
            // loadRecommend saves it as JSON.
            mScoreNumModel.setRecommendType(type);
            // Non-VIP users open the list directly. VIP users must first agree in the disclaimer
            // dialog, and declining does nothing.
            if (!MainApp.getUserModel().isVip()) {
                RecommendListActivity.start(getContext(), mScoreNumModel);
            } else {
                if (mDisclaimerDialog == null) {
                    mDisclaimerDialog = new DisclaimerDialog();
                }
                mDisclaimerDialog.showDialog(getActivity(), new DisclaimerDialog.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        RecommendListActivity.start(getContext(), mScoreNumModel);
                    }

                    @Override
                    public void onNoAgree() {

                    }
                });
            }
        }
    }

    //保存分数与地区
    private void saveScoreNum() {
        // Checks run in order and stop at the first failure. For example, score "9" is rejected as
        // below 10, while "95" passes. parseInt expects digits only, so non-numeric text throws
        // NumberFormatException.
        String score = WzhAppUtil.getTextTrimContent(mEt_dialog_as_score);
        String num = WzhAppUtil.getTextTrimContent(mEt_dialog_as_num);
        if (TextUtils.isEmpty(score)) {
            WzhUiUtil.showToast("请输入分数");
        } else if (Integer.parseInt(score) < 10) {
            WzhUiUtil.showToast("分数不能低于两位数");
        } else if (TextUtils.isEmpty(num)) {
            WzhUiUtil.showToast("请输入位次");
        } else if (Integer.parseInt(num) < 10) {
            WzhUiUtil.showToast("位次不能低于10");
        } else if (mSelectProvinceModel == null) {
            WzhUiUtil.showToast("请选择地区");
        } else {
            // An existing model is reused, so fields not set here, such as the recommend type, are
            // kept.
            if (mScoreNumModel == null) {
                mScoreNumModel = new ScoreNumModel();
            }
            mScoreNumModel.setUserId(MainApp.getUserId_2());
            mScoreNumModel.setScore(score);
            mScoreNumModel.setNum(num);
            mScoreNumModel.setSelectCityModel(mSelectProvinceModel);
            // If neither of the first two type views is selected, type 3 is stored by default.
            if (mTv_dialog_as_wk.isSelected()) {
                mScoreNumModel.setType(1);
                mScoreNumModel.setTypeName(WzhAppUtil.getTextTrimContent(mTv_dialog_as_wk));
            } else if (mTv_dialog_as_lk.isSelected()) {
                mScoreNumModel.setType(2);
                mScoreNumModel.setTypeName(WzhAppUtil.getTextTrimContent(mTv_dialog_as_lk));
            } else {
                mScoreNumModel.setType(3);
                mScoreNumModel.setTypeName(WzhAppUtil.getTextTrimContent(mTv_dialog_as_zh));
            }
            // The dialog closes before the request is sent. Preferences are written only if that
            // request succeeds.
            mAddSchoolDialog.dismiss();
            loadRecommend(true, mScoreNumModel);
        }
    }

    //显示分数与类型设置
    private void showAddSchoolDialog() {
        // The dialog and its views are built once. Later shows reuse them, so earlier input stays
        // in the fields.
        if (mAddSchoolDialog == null) {
            mAddSchoolDialog = new Dialog(getContext(), R.style.DialogBlackBgStyle);

            View view = WzhUiUtil.getContentView(getContext(), R.layout.dialog_add_school);
            mAddSchoolDialog.setCanceledOnTouchOutside(false);
            mAddSchoolDialog.setContentView(view);

            mEt_dialog_as_score = view.findViewById(R.id.et_dialog_as_score);
            mEt_dialog_as_num = view.findViewById(R.id.et_dialog_as_num);

            mTv_dialog_as_wk = view.findViewById(R.id.tv_dialog_as_wk);
            mTv_dialog_as_lk = view.findViewById(R.id.tv_dialog_as_lk);
            mTv_dialog_as_zh = view.findViewById(R.id.tv_dialog_as_zh);
            mTv_dialog_as_address = view.findViewById(R.id.tv_dialog_as_address);

            LinearLayout ll_dialog_as_address = view.findViewById(R.id.ll_dialog_as_address);
            Button btn_dialog_as_upload = view.findViewById(R.id.btn_dialog_as_upload);

            mTv_dialog_as_wk.setOnClickListener(this);
            mTv_dialog_as_lk.setOnClickListener(this);
            mTv_dialog_as_zh.setOnClickListener(this);
            ll_dialog_as_address.setOnClickListener(this);
            btn_dialog_as_upload.setOnClickListener(this);
        }

        // The type selection is reset to 1 on every show, even when the saved model has another
        // type.
        selectType(1);
        mAddSchoolDialog.show();
    }

    private void selectType(int type) {
        // Returns without change before the dialog views exist.
        if (mTv_dialog_as_wk != null) {
            mTv_dialog_as_wk.setSelected(type == 1);
            mTv_dialog_as_lk.setSelected(type == 2);
            mTv_dialog_as_zh.setSelected(type == 3);
        }
    }

    //获取推荐数据
    private void loadRecommend(boolean isShowDialog, final ScoreNumModel scoreNumModel) {
        // With no setup there are no counts to fetch, and mRecommendNumModel keeps its previous
        // value.
        if (scoreNumModel == null) {
            loadRule(); //加载规则
        } else {
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("scoreProvince", scoreNumModel.getScore());
            map.put("numLoc", scoreNumModel.getNum());
            map.put("type", String.valueOf(scoreNumModel.getType()));

            SelectProvinceModel selectCityModel = scoreNumModel.getSelectCityModel();
            if (selectCityModel != null) {
                // provinceId is left out of the request when the model has no selected province.
                map.put("provinceId", selectCityModel.getId());
            }

            if (isShowDialog) {
                WzhWaitDialog.showDialog(getActivity());
            }
            WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/userApiController/chooseSchoolA", map, new WzhRequestCallback<RecommendNumModel>() {
                @Override
                public void onResponse(RecommendNumModel recommendNumModel) {
                    // On success, the counts are stored and the model is saved as JSON under its
                    // userId. saveScoreNum sets userId to getUserId_2, which is the key loadData
                    // reads.
                    mRecommendNumModel = recommendNumModel;
                    String scoreNumJson = WzhGson.toJson(scoreNumModel);
                    WzhSpUtil.putSp(scoreNumModel.getUserId(), scoreNumJson);
                    loadRule();
                }

                @Override
                public void onError() {
                    // On failure, the chain stops here: the load UI is finished, the spinner
                    // stops, and the model is not saved.
                    mWzhLoadUi.loadDataFinish();
                    srlList.setRefreshing(false);
                }
            });
        }
    }

    //加载规则内容
    private void loadRule() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);

        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/publicApiController/getConfig", map, new WzhRequestCallback<ConfigModel>() {
            @Override
            public void onResponse(ConfigModel configModel) {
                // The config is stored before setVolunteerHead is called, because the header reads
                // its tip and expert flag.
                mConfigModel = configModel;
                setVolunteerHead();
                // Always reloads the target list from page 0 after config arrives.
                mWzhLoadNetData.setCurrentNetPage(0);
                loadTargetSchool(false);
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
                srlList.setRefreshing(false);
            }
        });
    }

    //获取目标大学
    private void loadTargetSchool(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // Sends the page number held in mWzhLoadNetData, which is reset to 0 for fresh loads and
        // incremented by loadMoreData, with a fixed page size of 10.
        map.put("page", String.valueOf(mWzhLoadNetData.getCurrentNetPage()));
        map.put("pageSize", String.valueOf(10));

        WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/userApiController/getAimList", map, new WzhRequestCallback<List<TargetSchoolModel>>() {
            @Override
            public void onResponse(List<TargetSchoolModel> targetSchoolModels) {
                // Passes isLoadMore on with the list, the refresh layout and the adapter, then
                // finishes the load UI.
                mWzhLoadNetData.setRefreshList(targetSchoolModels, srlList, mVolunteerAdapter, isLoadMore);
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadNetData.setRefreshError(srlList, mVolunteerAdapter);
                mWzhLoadUi.loadDataFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The province is read only when data is present and the result code matches. The address
        // label exists at this point because the picker is opened from the dialog.
        if (data != null && resultCode == SelectCityActivity.SELECT_PROVINCE_TYPE) {
            mSelectProvinceModel = (SelectProvinceModel) data.getSerializableExtra("selectCityModel");
            if (mSelectProvinceModel != null) {
                mTv_dialog_as_address.setText("地区:" + mSelectProvinceModel.getName());
            }
        }
    }

    /**
     * An inner, non-static class, so it can call the fragment's loadTargetSchool and read
     * mWzhLoadNetData.
     */
    private class VolunteerAdapter extends WzhBaseAdapter<TargetSchoolModel> {

        public VolunteerAdapter(List<TargetSchoolModel> listData) {
            super(listData, R.layout.item_target_school, true);
        }

        /**
         * Binds one target school. The two score lines use getYearScore with the current year
         * minus one and with the current year.
         */
        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final TargetSchoolModel targetSchoolModel, final int position) {
            //学校名
            holder.setText(R.id.tv_item_ts_name, targetSchoolModel.getSchoolName());

            //内容介绍
            String schoolIntro = targetSchoolModel.getSchoolIntro();
            // The intro line is hidden when the intro is empty, so rows without one close up.
            TextView tv_item_ts_content = holder.getView(R.id.tv_item_ts_content);
            tv_item_ts_content.setVisibility(TextUtils.isEmpty(schoolIntro) ? View.GONE : View.VISIBLE);
            tv_item_ts_content.setText(schoolIntro);

            //就业率
            holder.setText(R.id.tv_item_ts_jyl, targetSchoolModel.getSchoolScale() + "%");

            //去年录取线
            holder.setText(R.id.tv_item_ts_cnlqx, targetSchoolModel.getYearScore(Integer.parseInt(WzhTimeUtil.getCurrentYear()) - 1));

            //今年录取线
            holder.setText(R.id.tv_item_ts_jnlqx, targetSchoolModel.getYearScore(Integer.parseInt(WzhTimeUtil.getCurrentYear())));

            LinearLayout ll_item_ts_school = holder.getView(R.id.ll_item_ts_school);
            // A tap opens the detail screen for the school object held by this target entry.
            ll_item_ts_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolDetailActivity.start(getContext(), targetSchoolModel.getSchool());
                }
            });

            ll_item_ts_school.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press asks for confirmation before deleting. Returning true consumes
                    // the event, so the tap listener does not also fire.
                    WzhDialogUtil.showOneSelectDialog(getActivity(), "删除该目标大学", new IOneSelectDialogListener() {
                        @Override
                        public void onSelectClick() {
                            deleteSchool(targetSchoolModel, position);
                        }
                    });
                    return true;
                }
            });
        }

        //删除学校
        private void deleteSchool(final TargetSchoolModel targetSchoolModel, final int position) {
            // Sends the target entry's own id as aimId and shows a wait dialog while the request
            // runs.
            Map<String, String> map = new HashMap<>();
            CommonUtil.putUserIdWithToken(map);
            map.put("aimId", targetSchoolModel.getId());

            WzhWaitDialog.showDialog(getActivity());
            WzhOkHttpManager.getInstance().wzhPost("https://api.example:8080/api/userApiController/delAim", map, new WzhRequestCallback<String>() {
                @Override
                public void onResponse(String response) {
                    // The row is found by object, not by the bound position, because earlier
                    // removals shift positions. For example, an item bound at 3 is at 2 after the
                    // item at 1 is removed. If the item is already gone, indexOf returns -1 and
                    // nothing is removed.
                    int currentPosition = getListData().indexOf(targetSchoolModel);
                    if (currentPosition >= 0) {
                        getListData().remove(currentPosition);
                        notifyItemRemoved(currentPosition);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        @Override
        protected void onItemClick(View view, TargetSchoolModel targetSchoolModel, int position) {

        }

        @Override
        protected void loadMoreData() {
            // Moves to the next page, then loads with isLoadMore true so the response is handled
            // as an extra page.
            mWzhLoadNetData.mCurrentNetPage++;
            loadTargetSchool(true);
        }
    }
}
