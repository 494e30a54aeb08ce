/*
 * Runs a timed quiz on the questions of the red-packet AnswerModel passed in the intent, with one
 * question per page of a pager the user cannot swipe. Each page shows a list of choices, with the
 * question as a header and that page's countdown as a footer. The countdown views are kept in page
 * order, so a page change can stop the previous timer and start the current one. A tapped choice
 * is stored in mAnswerValueModel, and when a countdown finishes that choice decides between
 * failing, moving to the next page after one second, or succeeding on the last question. Every
 * outcome, including leaving through the back dialog, goes through answerSuccessOrFail, which
 * reports it to the server and closes the screen once the server replies.
 */
package com.galdedex.selectcollege.activity.home.answer;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.selectcollege.base.BaseActivity;
import com.galdedex.selectcollege.domain.AnswerModel;
import com.galdedex.selectcollege.domain.AnswerQuestionModel;
import com.galdedex.selectcollege.domain.AnswerValueModel;
import com.galdedex.selectcollege.utils.CommonUtil;
import com.galdedex.selectcollege.view.CountDownView;
import com.galdedex.selectcollege.view.NoScrollViewPager;
import com.galdedex.wzh_lib.base.WzhBaseAdapter;
import com.galdedex.wzh_lib.base.WzhBaseViewHolder;
import com.galdedex.wzh_lib.http.WzhOkHttpManager;
import com.galdedex.wzh_lib.http.WzhRequestCallback;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;
import com.galdedex.wzh_lib.view.WzhWaitDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AnswerActivity extends BaseActivity {

    /**
     * Swiping is turned off in initData, so the page changes only through setCurrentItem after a
     * correct answer.
     */
    @BindView(R.id.vp_answer_content)
    NoScrollViewPager vpAnswerContent;
    /**
     * Equals the adapter's count, which is the model's answer count; the header compares against
     * it to label the last question.
     */
    private int mAnswerCount;
    /**
     * Page currently shown, updated on every page change; answerTip uses it to stop the matching
     * timer.
     */
    private int mPosition = 0;
    /**
     * Result resent by the retry button if reporting fails; it becomes true only when the last
     * question is answered correctly.
     */
    private boolean mIsAnswerSuccess;
    /**
     * Choice list layout of the page built most recently, used as the parent when that page's
     * header and footer are inflated.
     */
    private LinearLayout mLl_item_answer;
    private List<AnswerQuestionModel> mAnswerQuestionModels;
    /**
     * One countdown is appended per page as its footer is built, so an index equals a page
     * position only while pages are built in order.
     */
    private List<CountDownView> mCountDownViews;
    private AnswerModel mAnswerModel;

    /**
     * Kept so a successful report can dismiss the exit confirmation if it is still showing.
     */
    private AlertDialog mExitDialog;
    /**
     * Choice tapped on the current page; null counts as no answer and fails when the countdown
     * ends. endTime resets it to null.
     */
    private AnswerValueModel mAnswerValueModel;

    public static void start(Context context, AnswerModel answerModel) {
        // The model travels as the serializable extra "answerModel", which initData reads back.
        WzhAppUtil.startActivity(context, AnswerActivity.class, null, null,
                new String[]{"answerModel"}, new Serializable[]{answerModel});
    }

    @Override
    protected void initTitleBar() {
        tvBaseCenterTitle.setText("答题抢红包");
        // The right title button acts as a retry for the result report: onResponse hides it and
        // onError shows it.
        tvBaseRight.setText("重试");
    }

    @Override
    protected int viewId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        mCountDownViews = new ArrayList<>();
        mAnswerModel = (AnswerModel) getIntent().getSerializableExtra("answerModel");
        // Without the extra, no adapter or listeners are set and the pager stays empty.
        if (mAnswerModel != null) {
            vpAnswerContent.setNoScroll(true);
            AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter();
            mAnswerCount = answerPagerAdapter.getCount();
            vpAnswerContent.setAdapter(answerPagerAdapter);
            // The listener is attached after the adapter, and the first page never passes through
            // onPageSelected, so getAnswerTimeView starts the timer for page 0 itself.
            vpAnswerContent.setOnPageChangeListener(new OnPageChangeListener());
            tvBaseRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resends whatever result was last decided.
                    answerSuccessOrFail(mIsAnswerSuccess);
                }
            });
        }
    }

    /**
     * Inflates a page's footer and records its countdown at the end of mCountDownViews.
     */
    private View getAnswerTimeView(int position) {
        View view = WzhUiUtil.getContentView(this, R.layout.item_foot_time, mLl_item_answer);
        CountDownView cdv_item_ht_time = (CountDownView) view.findViewById(R.id.cdv_item_ht_time);
        mCountDownViews.add(cdv_item_ht_time);
        if (position == 0) {
            startTime(0);
        }
        return view;
    }

    /**
     * Builds the page header, for example with 5 questions: position 2 shows "第3题" and "3/5", and
     * position 4 shows "最后一题" and "5/5".
     */
    private View getAnswerTitleView(int position) {
        if (mAnswerQuestionModels == null) return null;
        View view = WzhUiUtil.getContentView(this, R.layout.item_head_answer, mLl_item_answer);
        TextView tv_item_ha_tip = (TextView) view.findViewById(R.id.tv_item_ha_tip);
        TextView tv_item_ha_title = (TextView) view.findViewById(R.id.tv_item_ha_title);
        TextView tv_item_ha_num = (TextView) view.findViewById(R.id.tv_item_ha_num);
        int titleNum = position + 1;
        tv_item_ha_tip.setText(titleNum == mAnswerCount ? "最后一题" : "第" + titleNum + "题");
        AnswerQuestionModel answerQuestionModel = mAnswerQuestionModels.get(position);
        if (answerQuestionModel != null) {
            tv_item_ha_title.setText(answerQuestionModel.getTitle());
        }
        tv_item_ha_num.setText(titleNum + "/" + mAnswerModel.getAnswerCount());
        return view;
    }

    /**
     * Starts the countdown at this index and registers what happens when it expires. If the index
     * has no countdown yet, nothing starts.
     */
    private void startTime(final int position) {
        if (mCountDownViews.size() > position) {
            CountDownView countDownView = mCountDownViews.get(position);
            countDownView.startCountDown();
            countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                @Override
                public void countDownFinished() {
                    // With a null or empty question list, an expired countdown does nothing at
                    // all.
                    if (WzhFormatUtil.hasList(mAnswerQuestionModels)) {
                        if (mAnswerValueModel == null) {
                            //结束 答题失败
                            answerSuccessOrFail(false);
                        } else {
                            if (!mAnswerValueModel.isSelectRight()) {
                                //结束 答题失败
                                mIsAnswerSuccess = false;
                                answerSuccessOrFail(false);
                            } else {
                                // With 3 questions, a correct answer at position 1 gives next 2 <
                                // 3 and moves on, while position 2 gives 3 >= 3 and reports
                                // success.
                                final int nextPosition = position + 1;
                                if (nextPosition >= mAnswerModel.getAnswerCount()) {
                                    //答题成功
                                    mIsAnswerSuccess = true;
                                    answerSuccessOrFail(true);
                                } else {
                                    // After the one-second delay, setCurrentItem triggers
                                    // onPageSelected, which stops this timer and starts the next
                                    // one.
                                    MainApp.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            vpAnswerContent.setCurrentItem(nextPosition);
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the user id and token, the red-packet id, and "1" or "0" for the result. A reply
     * finishes the activity, and an error keeps it open with retry visible.
     */
    private void answerSuccessOrFail(final boolean isSuccess) {
        Map<String, String> map = new HashMap<>();
        //用户ID 与 token
        CommonUtil.putUserIdWithToken(map);
        map.put("redId", mAnswerModel.getId());//redID 红包ID
        map.put("isSuccess", isSuccess ? "1" : "0");
        WzhWaitDialog.showDialog(this);
        WzhOkHttpManager.getInstance().wzhPost("https://www.answer-host.example:8080/api/redApiController/addLogAnswer", map, new WzhRequestCallback<String>() {
            @Override
            public void onResponse(String response) {
                tvBaseRight.setVisibility(View.GONE);
                if (mExitDialog != null && mExitDialog.isShowing()) {
                    mExitDialog.dismiss();
                }
                // The model is marked unusable for answering whatever the result, then posted on
                // EventBus so subscribers receive the updated flags.
                mAnswerModel.setCanAnswer(false);
                if (isSuccess) {
                    AnswerSuccessActivity.start(getAppContext(), mAnswerModel);
                } else {
                    // A failed attempt also uses up the revive flag if it was still set.
                    if (mAnswerModel.isCanRelive()) {
                        mAnswerModel.setCanRelive(false);
                    }
                    WzhUiUtil.showToast("答题失败");
                }
                EventBus.getDefault().post(mAnswerModel);
                finish();
            }

            @Override
            public void onError() {
                tvBaseRight.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否退出答题?");
        builder.setMessage("如退出您将失去本次答题机会");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出提交 答题状态
                mIsAnswerSuccess = false;
                // Confirming the exit counts as a failed attempt and is reported like any other
                // result.
                answerSuccessOrFail(false);
            }
        });
        mExitDialog = builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnswerQuestionModels != null) {
            mAnswerQuestionModels.clear();
            mAnswerQuestionModels = null;
        }
        // Stops the countdown of the page being shown when the activity goes away.
        endTime(vpAnswerContent.getCurrentItem());
    }

    /**
     * Stops the countdown at this index and clears the stored choice; the guard skips indexes that
     * have no countdown.
     */
    private void endTime(int position) {
        if (mCountDownViews != null && mCountDownViews.size() > position) {
            CountDownView countDownView = mCountDownViews.get(position);
            countDownView.endCountDown();
            //重置用户答案
            mAnswerValueModel = null;
        }
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recorded first so answerTip on the new page stops the right timer.
            mPosition = position;
            //结束上一个计时
            if (position > 0) {
                endTime(position - 1);
            }
            //启动当前计时
            startTime(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Builds each page on demand; every call inflates a new view and adds another countdown to
     * mCountDownViews.
     */
    private class AnswerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mAnswerModel.getAnswerCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = WzhUiUtil.getContentView(getAppContext(), R.layout.item_answer);
            mLl_item_answer = (LinearLayout) view.findViewById(R.id.ll_item_answer);
            SwipeMenuRecyclerView rv_item_answer = (SwipeMenuRecyclerView) view.findViewById(R.id.rv_item_answer);
            // Refreshed from the model every time a page is built, before the header is made, so
            // getAnswerTitleView finds it set.
            mAnswerQuestionModels = mAnswerModel.getQuestionList();
            AnswerQuestionModel answerQuestionModel = mAnswerQuestionModels.get(position);
            AnswerAdapter answerAdapter = new AnswerAdapter(answerQuestionModel.getAnswerValues());
            // The header and footer are added before the adapter is set, so the choices sit
            // between the question and the countdown.
            rv_item_answer.addHeaderView(getAnswerTitleView(position));
            rv_item_answer.addFooterView(getAnswerTimeView(position));
            rv_item_answer.setLayoutManager(new LinearLayoutManager(getAppContext()));
            rv_item_answer.setAdapter(answerAdapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * One adapter per question page, so the answered flag applies to that question only.
     */
    private class AnswerAdapter extends WzhBaseAdapter<AnswerValueModel> {

        /**
         * Set once a choice is tapped; from then on the correct choices are highlighted and every
         * row is disabled.
         */
        private boolean mIsAnswer = false;

        public AnswerAdapter(List<AnswerValueModel> listData) {
            super(listData, R.layout.item_answer_value);
        }

        @Override
        protected void updateItemView(WzhBaseViewHolder holder, final AnswerValueModel answerValueModel, int position) {
            ImageView iv_item_av_status = (ImageView) holder.getView(R.id.iv_item_av_status);//正确或错误图片
            RelativeLayout rl_item_av_content = (RelativeLayout) holder.getView(R.id.rl_item_av_content);
            TextView tv_item_av_answer = (TextView) holder.getView(R.id.tv_item_av_answer);
            holder.setText(R.id.tv_item_av_answer, answerValueModel.getValue());

            boolean isRight = answerValueModel.isRight();
            boolean isSelect = answerValueModel.isSelect();

            // A correct choice gets the green selector and a wrong one the red, so a selected row
            // turns green or red depending on correctness.
            rl_item_av_content.setBackgroundResource(isRight ? R.drawable.green_white_25_selector : R.drawable.red_white_25_selector);
            if (isSelect) {
                tv_item_av_answer.setSelected(true);
                rl_item_av_content.setSelected(true);
            } else {
                // Unselected rows light up only after answering and only if correct, which reveals
                // the right answer next to a wrong pick.
                tv_item_av_answer.setSelected(mIsAnswer && isRight);
                rl_item_av_content.setSelected(mIsAnswer && isRight);
            }
            iv_item_av_status.setSelected(isRight);
            // Disabled rows take no more clicks after the rebind, so only the first tap on a
            // question reaches answerTip.
            rl_item_av_content.setEnabled(mIsAnswer ? false : true);
            rl_item_av_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answerTip(answerValueModel);
                }
            });
        }

        @Override
        protected void onItemClick(View view, AnswerValueModel answerValueModel, int position) {

        }

        /**
         * 答题提示
         */
        private void answerTip(AnswerValueModel answerValueModel) {
            // Marks the question answered and copies the choice's correctness into selectRight,
            // which countdown completion reads later.
            mIsAnswer = true;
            answerValueModel.setSelectRight(answerValueModel.isRight());
            // Toggles the selection, but the rows are disabled right after the rebind, so in
            // practice it only goes from unselected to selected.
            answerValueModel.setSelect(!answerValueModel.isSelect());
            notifyDataSetChanged();
            mAnswerValueModel = answerValueModel;
            // Stores the choice, then ends the current page's countdown through endTime.
            endTime(mPosition);
        }

        @Override
        protected void loadMoreData() {

        }
    }
}
