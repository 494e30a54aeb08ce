/*
 * Holds one answer-for-red-packet activity: its money totals, start and end times, question list
 * and eligibility flags, as filled by setters. The time-based reads isOver and getCountDownTime
 * compare getTimeEnd() against the current clock through WzhTimeUtil, so their result changes from
 * call to call. getCountDownTime calls isOver and may overwrite timeEnd, so it is not a pure read.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 抢红包对象
 */
public class AnswerModel implements Serializable {

    private String id;
    private String orderNo;
    private String title;
    private float total;
    private int numGet;
    private float totalGet;
    private float totalLeft;
    private String timeStart;
    private String timeEnd;
    private String splitList;
    private String json;
    private String remarks;
    private String delFlag;
    private String updateDate;
    private String createDate;
    private boolean isCanAnswer;//是否可以获取领红包资格
    private boolean isCanRelive;//是否可以复活
    private List<AnswerQuestionModel> questionList;
    private String nextRedDate;//下次红包时间

    public String getNextRedDate() {
        // TextUtils.isEmpty is true for null and for the empty string, so both show the
        // placeholder text; any other value is cut to its year-month-day form by WzhTimeUtil.
        return TextUtils.isEmpty(nextRedDate)? "敬请期待" : WzhTimeUtil.subYearMonthDay(nextRedDate);
    }

    public void setNextRedDate(String nextRedDate) {
        this.nextRedDate = nextRedDate;
    }

    public boolean isCanAnswer() {
        return isCanAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        isCanAnswer = canAnswer;
    }

    public boolean isCanRelive() {
        return isCanRelive;
    }

    public void setCanRelive(boolean canRelive) {
        isCanRelive = canRelive;
    }

    public List<AnswerQuestionModel> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<AnswerQuestionModel> questionList) {
        this.questionList = questionList;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        // Passes 答题抢红包 as the second argument to changeTextNotNull, the text read when no title
        // was set.
        return WzhFormatUtil.changeTextNotNull(title, "答题抢红包");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public int getNumGet() {
        return numGet;
    }

    public void setNumGet(int numGet) {
        this.numGet = numGet;
    }

    public float getTotalGet() {
        return totalGet;
    }

    public void setTotalGet(float totalGet) {
        this.totalGet = totalGet;
    }

    public float getTotalLeft() {
        return totalLeft;
    }

    public void setTotalLeft(float totalLeft) {
        this.totalLeft = totalLeft;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return WzhFormatUtil.changeTextNotNull(timeEnd);
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getSplitList() {
        return splitList;
    }

    public void setSplitList(String splitList) {
        this.splitList = splitList;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        // The setter stores the raw string; each read reformats it through subYmdHourMin, so
        // callers never see the stored form.
        return WzhTimeUtil.subYmdHourMin(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 获取活动是否结束
     */
    public boolean isOver() {
        // Millisecond gap between the end time and now; a gap of exactly zero already counts as
        // over.
        long l = WzhTimeUtil.allDateTimeMillisecond(getTimeEnd()) - new Date().getTime();
        if (l <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取下一次倒计时时间
     */
    public String getCountDownTime() {
        // Once the end has passed, this permanently replaces timeEnd with null, so later
        // getTimeEnd() calls return changeTextNotNull's result for null instead of the old end
        // time.
        setTimeEnd(isOver()? null : getTimeEnd());
        String countDown = "";
        if (!TextUtils.isEmpty(getTimeEnd()) && !isOver()) {
            long endMS = WzhTimeUtil.allDateTimeMillisecond(getTimeEnd());//结束时间
            long currentMS = WzhTimeUtil.allDateTimeMillisecond(WzhTimeUtil.getCurrentDateTime());//当前时间
            // Math.abs keeps the total non-negative, so every part derived below is zero or more.
            long ms = Math.abs(endMS - currentMS);//倒计时总毫秒

            long dayMS = WzhTimeUtil.dayMillisecond(1);//一天的毫秒值
            long hourMS = WzhTimeUtil.hourMillisecond(1);//一小时的毫秒值
            long minMS = WzhTimeUtil.minuteMillisecond(1);//一分钟的毫秒值

            //开始转换毫秒 天(D) 时(h) 分(m) 秒(s)
            long day = ms / dayMS;
            // Hours are counted from the full total, not from what is left after whole days: a gap
            // of 1 day 2 h 3 min 4 s (93,784,000 ms) yields hour 26, min (93,784,000 − 93,600,000)
            // / 60,000 = 3 and second 4,000 / 1,000 = 4.
            long hour = ms / hourMS;
            long min = (ms - hour * hourMS) / minMS;
            long second = (ms - hour * hourMS - min * minMS)/WzhTimeUtil.secondMillisecond(1);
            //拼接倒计时时间
            if (hour >= 0 && min >= 0 && second >= 0) {
                // Each part goes through formatterStr and the three are joined with colons in
                // hour, minute, second order.
                countDown += (WzhFormatUtil.formatterStr((int) hour));
                countDown += ":";
                countDown += (WzhFormatUtil.formatterStr((int) min));
                countDown += ":";
                countDown += (WzhFormatUtil.formatterStr((int) second));
            }
        }
        // Stays the empty string when the end time is empty or already passed.
        return countDown;
    }

    /**
     * 获取答题数
     */
    public int getAnswerCount() {
        List<AnswerQuestionModel> questionList = getQuestionList();
        // Falls back to 0 when hasList rejects the list, so size() is only called on a list that
        // passed that check.
        return !WzhFormatUtil.hasList(questionList)? 0 : questionList.size();
    }
}
