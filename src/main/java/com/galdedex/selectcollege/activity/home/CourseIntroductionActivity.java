/*
 * Shows a lesson's HTML description in a WebView, titled with the course name passed in the
 * starting Intent. The loading pager over flCiRoot calls loadData, which posts the lesson id. The
 * response is kept in model, loadResult checks it, and initSuccess loads its intro HTML into the
 * WebView. Each time a page finishes loading, a JavaScript snippet limits image widths.
 */
package com.galdedex.selectcollege.activity.home;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.LessonDescModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.wzh_lib.base.WzhLoadUi;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.view.WzhLoadPagerView;

import java.util.HashMap;
import java.util.Map;

public class CourseIntroductionActivity extends BaseActivity implements WzhLoadUi.ILoadUiListener {

    @BindView(R.id.fl_ci_root)
    FrameLayout flCiRoot;
    @BindView(R.id.wv_ci)
    WebView wvCi;


    private String id, courseName, infoHtml;

    private WzhLoadUi mWzhLoadUi;

    private LessonDescModel model;

    @Override
    protected void initData() {
        courseName = getIntent().getStringExtra("courseName");
        id = getIntent().getStringExtra("id");
        tvBaseCenterTitle.setText(courseName);

        mWzhLoadUi = new WzhLoadUi(this);
        mWzhLoadUi.addLoadView(flCiRoot, this);

        // JavaScript must be enabled, or the javascript: URL that setImg loads would not run.
        wvCi.getSettings().setJavaScriptEnabled(true);
        wvCi.getSettings().setDefaultTextEncodingName("UTF-8");
        // setImg runs in onPageFinished because the page's img elements exist only once loading
        // has finished.
        wvCi.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setImg();
            }
        });

    }

    @Override
    protected void initTitleBar() {
        ivBaseRight.setVisibility(View.GONE);
        tvBaseCenterTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected int viewId() {
        return R.layout.activity_course_introdution;
    }

    @Override
    public void loadData() {
        load();
    }

    @Override
    public WzhLoadPagerView.LoadTaskResult loadResult() {
        // On error, model keeps its earlier value, null on a first load, and checkLoadData
        // receives it as it is.
        return mWzhLoadUi.checkLoadData(model);
    }

    @Override
    public void initSuccess() {
        infoHtml = model.getIntro();

        // The HTML is supplied inline as UTF-8 with no base URL, so relative links in it have
        // nothing to resolve against.
        wvCi.loadDataWithBaseURL(null, infoHtml, "text/html", "UTF-8", null);
    }

    /**
     * Limits every image in the page to the WebView width.
     */
    private void setImg() {
        // maxWidth shrinks only images wider than the view; narrower images keep their own size.
        wvCi.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i];   " +
                " img.style.maxWidth = '100%';" +
                "}" +
                "})()");
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        CommonUtil.putUserIdWithToken(map);
        // The id comes from the "id" extra read in initData and is sent as lessonId.
        map.put("lessonId", id);
        WzhOkHttpManager.getInstance().wzhPost("https://www.campus-portal.example:8080/api/professionApiController/getLessonDesc", map, new
                WzhRequestCallback<LessonDescModel>() {
                    @Override
                    public void onResponse(LessonDescModel response) {
                        model = response;
                        mWzhLoadUi.loadDataFinish();
                    }

                    @Override
                    public void onError() {
                        mWzhLoadUi.loadDataFinish();
                    }
                });
    }

    /**
     * The extra keys here must match the names that initData reads from the Intent.
     */
    public static void start(Context context, String courseName, String id) {
        WzhAppUtil.startActivity(context, CourseIntroductionActivity.class, new
                        String[]{"courseName", "id"},
                new String[]{courseName, id}, null, null);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before super.onDestroy; setting the
        // field to null makes a later call skip this block.
        if (wvCi != null) {
            wvCi.removeAllViews();
            wvCi.destroy();
            wvCi = null;
        }
        super.onDestroy();
    }
}
