/*
 * Holds one travel post with its school, author, images and the current user's join record, and is
 * Serializable so the whole object can be passed along. Several getters reshape raw fields as they
 * are read: ids and names go through WzhFormatUtil.changeTextNotNull, dates go through
 * WzhTimeUtil, and three getters pick the first three image URLs. Four status methods share one
 * decision table keyed on status, on whether the session user from MainApp.getUserId_2 wrote the
 * post, and on the join record's status. From that table they give a label, an index, a text color
 * and a background drawable. Each of them, and isShowResume, writes "-1" into status when it is
 * empty, so a later getStatus returns "-1" instead of the blank value.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;
import java.util.List;

public class TravelModel implements Serializable {

    private String addrUser;
    private int collectNum;
    private int commentNum;
    private String content;
    private String createDate;
    private String delFlag;
    private String delUser;
    private String id;
    private String isCollect;
    private String isPraise;
    private int joinNum;
    private String json;
    private String latSchool;
    private String latUser;
    private String lngSchool;
    private String lngUser;
    private int praiseNum;
    private String remarks;
    private String schoolId;
    private String schoolName;
    /**
     * Compared as text in the switch statements below, so any value other than "1" to "4" and "-1"
     * takes the default branch.
     */
    private String status;//  -1 和 4 已结束   1 约起  2 停止报名  3 进行中 4 已结束
    /**
     * The current user's join record, or null when there is none; in every status method its
     * status "1" counts as accepted and any other value takes the refused branch.
     */
    private JoinModel join;
    private String timeEnd;
    private String timeStart;
    private String title;
    private String updateDate;
    private String userId;
    private List<ImgModel> imgList;
    private UserModel user;
    private String selfOnly;
    private boolean isDelete;
    private boolean isPublishSuccess;

    public boolean isPublishSuccess() {
        return isPublishSuccess;
    }

    public void setPublishSuccess(boolean publishSuccess) {
        isPublishSuccess = publishSuccess;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getSelfOnly() {
        // Passes the raw value with "0" as the fallback, unlike the other wrapped getters, which
        // pass no fallback.
        return WzhFormatUtil.changeTextNotNull(selfOnly, "0");
    }

    public void setSelfOnly(String selfOnly) {
        this.selfOnly = selfOnly;
    }

    public JoinModel getJoin() {
        return join;
    }

    public void setJoin(JoinModel join) {
        this.join = join;
    }

    public List<ImgModel> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgModel> imgList) {
        this.imgList = imgList;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getAddrUser() {
        return WzhFormatUtil.changeTextNotNull(addrUser);
    }

    public void setAddrUser(String addrUser) {
        this.addrUser = addrUser;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        // Returns what WzhTimeUtil.getPublishTime makes of the stored text, so the result can
        // differ from the string given to setCreateDate.
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelUser() {
        return delUser;
    }

    public void setDelUser(String delUser) {
        this.delUser = delUser;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsCollect() {
        return WzhFormatUtil.changeTextNotNull(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsPraise() {
        return WzhFormatUtil.changeTextNotNull(isPraise);
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getLatSchool() {
        return latSchool;
    }

    public void setLatSchool(String latSchool) {
        this.latSchool = latSchool;
    }

    public String getLatUser() {
        return latUser;
    }

    public void setLatUser(String latUser) {
        this.latUser = latUser;
    }

    public String getLngSchool() {
        return lngSchool;
    }

    public void setLngSchool(String lngSchool) {
        this.lngSchool = lngSchool;
    }

    public String getLngUser() {
        return lngUser;
    }

    public void setLngUser(String lngUser) {
        this.lngUser = lngUser;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return WzhFormatUtil.changeTextNotNull(schoolName);
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeStart() {
        // Trims the start time with WzhTimeUtil.subYearMonthDay, while getTimeEnd returns its
        // field unchanged.
        return WzhTimeUtil.subYearMonthDay(timeStart);
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return WzhFormatUtil.changeTextNotNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        // Falls back to empty text when there is no author, so callers can bind the result without
        // a null check.
        return user != null ? user.getAvatar() : "";
    }

    public String getUserName() {
        return user != null ? user.getName() : "";
    }

    public String getOneImg() {
        boolean hasImgs = WzhFormatUtil.hasList(imgList);
        // The list is checked with WzhFormatUtil.hasList before index 0 is read.
        return hasImgs ? imgList.get(0).getUrl() : "";
    }

    public String getTwoImg() {
        boolean hasImgs = WzhFormatUtil.hasList(imgList);

        // The size check guards index 1; with a two-image list this returns the second URL while
        // getThreeImg returns empty text.
        return hasImgs && imgList.size() >= 2 ? imgList.get(1).getUrl() : "";
    }

    public String getThreeImg() {
        boolean hasImgs = WzhFormatUtil.hasList(imgList);
        return hasImgs && imgList.size() >= 3 ? imgList.get(2).getUrl() : "";
    }

    public boolean isPraiseTravel() {
        return "1".equals(getIsPraise());
    }

    public boolean isCollectTravel() {
        return "1".equals(getIsCollect());
    }

    public boolean isMyOrFriend() {
        // Because && binds tighter than ||, this reads as (author is a friend) or (post is mine),
        // so a post of one's own counts even when user is null.
        return user != null && user.isFriend() || MainApp.getUserId_2().equals(getUserId());
    }

    public boolean isMySelf() {
        // equals is called on the session id, and the author id it is compared with comes through
        // getUserId rather than the raw field.
        return MainApp.getUserId_2().equals(getUserId());
    }

    public boolean isAssist() {
        // True only when the author exists and its id equals this fixed id string exactly;
        // user.getId() is the receiver of equals.
        return user != null && user.getId().equals("0e949986689e4957b70fe1e2d52823ac");
    }

    public boolean isVip() {
        return user != null && user.isVip();
    }


    public String getTravelStatus() {
        // Assigns the field itself rather than a local, so the blank status is replaced for every
        // later call.
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        String status_1;
        switch (status) {
            case "1":
                // In the open state the owner is offered 停止报名, a user with no join record sees 约起,
                // and an accepted joiner sees 取消约游.
                if (isMySelf()) {
                    status_1 = "停止报名";
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? "取消约游" : "报名被拒绝";
                    } else {
                        status_1 = "约起";
                    }
                }

                break;
            case "2": {
                // After sign-up stops, the owner and users who never joined both see 已停止报名; only a
                // joiner's label depends on the join status.
                if (isMySelf()) {
                    status_1 = "已停止报名";
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? "已报名" : "报名被拒绝";
                    } else {
                        status_1 = "已停止报名";
                    }
                }
            }
            break;
            // From status "3" on, ownership and the join record no longer matter.
            case "3":
                status_1 = "进行中";
                break;
            case "4":
                status_1 = "已结束";
                break;
            case "-1":
                status_1 = "已结束";
                break;
            default:
                // Values "4", "-1" and any unknown status all read as 已结束.
                status_1 = "已结束";
                break;
        }
        return status_1;
    }


    public boolean isShowResume() {
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        // True only for "1" and "2", the two states whose labels depend on the owner and on the
        // join record.
        return "1".equals(status) || "2".equals(status);
    }


    /*
     * 状态索引，由状态、是否本人及报名状态决定
     */
    public int getTravelIndex() {
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        int status_1;
        // Follows the same branches as getTravelStatus: 1 is open and not joined, 2 is joined
        // while open, 3 is joined after sign-up stops, 4 is in progress, 5 is a refused join, 6 is
        // stopped for the owner or a non-joiner, 7 is ended, and 8 is an open post of one's own.
        // For example, status "2", another user's post, join status "0" gives 5.
        switch (status) {
            case "1":
                if (isMySelf()) {
                    // Index 8 is the only value reached from a single branch, the owner of an open
                    // post.
                    status_1 = 8;
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? 2 : 5;
                    } else {
                        status_1 = 1;
                    }
                }

                break;
            case "2": {
                if (isMySelf()) {
                    status_1 = 6;
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? 3 : 5;
                    } else {
                        // A non-joiner after sign-up stops shares index 6 with the owner, matching
                        // their shared label.
                        status_1 = 6;
                    }
                }
            }
            break;
            case "3":
                status_1 = 4;
                break;
            case "4":
                status_1 = 7;
                break;
            case "-1":
                status_1 = 7;
                break;
            default:
                status_1 = 7;
                break;
        }
        return status_1;
    }

    /*
    * 状态颜色
    * */
    public int getTravelStatusColor() {
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        // White is the starting value, so an open post of one's own and an open post with no join
        // record keep white because their branches assign nothing.
        int status_1 = R.color.white;
        switch (status) {
            case "1":
                if (isMySelf()) {
                } else {
                    if (join != null) {
                        // In the open state only an accepted joiner gets blue text; a refused
                        // joiner stays white.
                        status_1 = "1".equals(join.getStatus()) ? R.color.blue_text : R.color.white;
                    }
                }
                break;
            case "2": {
                if (isMySelf()) {
                    status_1 = R.color.blue_text;
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? R.color.blue_text : R.color.white;
                    } else {
                        status_1 = R.color.blue_text;
                    }
                }
            }
            break;
            case "3":
                status_1 = R.color.blue_text;
                break;
            case "4":
                status_1 = R.color.white;
                break;
            case "-1":
                status_1 = R.color.white;
                break;
            // Unknown status values keep the starting white, matching "4" and "-1".
            default:
                break;
        }
        return status_1;
    }

    /*
     * 状态背景色
     * */
    public int getTravelStatusBg() {
        if (TextUtils.isEmpty(status)) {
            status = "-1";
        }
        // The blue drawable is the starting value, and only an open post that is one's own or has
        // no join record keeps it; every other branch replaces it.
        int status_1 = R.drawable.blue_round_25dp;
        switch (status) {
            case "1":
                if (isMySelf()) {
                } else {
                    if (join != null) {
                        // An accepted joiner on an open post gets the white-and-blue drawable and
                        // a refused one gets gray; for example, join status "1" gives
                        // white_blue_round_25dp.
                        status_1 = "1".equals(join.getStatus()) ? R.drawable.white_blue_round_25dp : R.drawable.gray_round_25dp;
                    }
                }
                break;
            case "2": {
                if (isMySelf()) {
                    // After sign-up stops, the owner, a non-joiner and an accepted joiner all
                    // share the light blue drawable.
                    status_1 = R.drawable.light_blue_round_25dp;
                } else {
                    if (join != null) {
                        status_1 = "1".equals(join.getStatus()) ? R.drawable.light_blue_round_25dp : R.drawable.gray_round_25dp;
                    } else {
                        status_1 = R.drawable.light_blue_round_25dp;
                    }
                }
            }
            break;
            case "3":
                status_1 = R.drawable.light_blue_round_25dp;
                break;
            case "4":
                status_1 = R.drawable.gray_round_25dp;
                break;
            case "-1":
                status_1 = R.drawable.gray_round_25dp;
                break;
            default:
                // Unknown values get gray here, the same as ended posts, although they keep white
                // text in getTravelStatusColor.
                status_1 = R.drawable.gray_round_25dp;
                break;
        }
        return status_1;
    }
}
