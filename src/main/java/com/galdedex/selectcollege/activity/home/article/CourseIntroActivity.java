/*
 * Shows one course's introduction as HTML in a WebView, fetched from the server by course id.
 * start() puts a ProfessionCourseModel into the intent, and initTitleBar reads it back for the id
 * and the title text. initData attaches a WzhLoadUi to the root layout with this activity as its
 * listener. loadData starts the request, and both network callbacks end with loadDataFinish.
 * loadResult then turns the stored mLessonDescModel into ERROR, EMPTY or SUCCESS, and initSuccess
 * renders its intro.
 */
package com.galdedex.selectcollege.activity.home.article;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.LessonDescModel;
import com.galdedex.selectcollege.domain.ProfessionCourseModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.util.WzhWebUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：课程介绍</p>
 */
public class CourseIntroActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener{

    @BindView(R.id.fl_ci_root)
    FrameLayout flCiRoot;
    @BindView(R.id.wv_ci)
    WebView wvCi;
    
    /**
     * Course id taken from the extra. If it is empty, loadCourseDetail shows a toast and finishes
     * the activity without sending a request.
     */
    private String mCourseId;
    
    private WzhLoadUi mWzhLoadUi;
    /**
     * Null until a response arrives. An error leaves it as it was, which is null on the first
     * load, so loadResult reports ERROR.
     */
    private LessonDescModel mLessonDescModel;

    public static void start(Context context,ProfessionCourseModel professionCourseModel) {
        // The extra key must match the one read in initTitleBar.
        WzhAppUtil.startActivity(context, CourseIntroActivity.class,null,null,
                new String[]{"professionCourseModel"},
                new Serializable[]{professionCourseModel});
    }

    @Override
    protected void initTitleBar() {
        // Requires the extra that start() sets, because getId and getName are called on the model
        // without a check.
        ProfessionCourseModel professionCourseModel = (ProfessionCourseModel) getIntent().getSerializableExtra("professionCourseModel");
        mCourseId =  professionCourseModel.getId();
        tvBaseCenterTitle.setText(professionCourseModel.getName());

    }

    @Override
    protected void initData() {
        mWzhLoadUi = new WzhLoadUi(this);
        // The load view is placed inside flCiRoot, so the loading, error and empty states cover
        // the WebView's area.
        mWzhLoadUi.addLoadView(flCiRoot,this);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_course_introdution;
    }

    @Override
    public void loadData() {
        loadCourseDetail();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // Worked cases: a null model gives ERROR. A model whose intro is null or "" gives EMPTY,
        // because TextUtils.isEmpty is true for both. Any other intro gives SUCCESS.
        return mLessonDescModel == null ? WzhLoadPagerView.LoadTaskResult.ERROR:
                TextUtils.isEmpty(mLessonDescModel.getIntro()) ? WzhLoadPagerView.LoadTaskResult.EMPTY:
                        WzhLoadPagerView.LoadTaskResult.SUCCESS;
    }

    @Override
    public void initSuccess() {
        // When the result is SUCCESS the intro is non-empty. Page-finished and image-click events
        // are ignored.
        WzhWebUtil.setWebContent(wvCi, mLessonDescModel.getIntro(), new WzhWebUtil.IWebLoadListener() {
            @Override
            public void onWebLoadFinish() {

            }

            @Override
            public void onWebImgClick(String img) {

            }
        });

    }

    private void loadCourseDetail(){
        // Guards against a missing id before any parameters are built.
        if(TextUtils.isEmpty(mCourseId)){
            WzhUiUtil.showToast("课程不存在");
            finish();
            return;
        }
        Map<String,String> map = new HashMap<>();
        // Adds the user id and token parameters first, then the lesson id under the key
        // "lessonId".
        CommonUtil.putUserIdWithToken(map);
        map.put("lessonId",mCourseId);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-app.example:8080/api/professionApiController/getLessonDesc", map,new WzhRequestCallback<LessonDescModel>(){
            @Override
            public void onResponse(LessonDescModel lessonDescModel) {
                mLessonDescModel = lessonDescModel;
                // The success and error branches both end with loadDataFinish, so the load UI gets
                // a finish signal whatever the outcome.
                mWzhLoadUi.loadDataFinish();
            }

            @Override
            public void onError() {
                mWzhLoadUi.loadDataFinish();
            }
        });
    }
}
