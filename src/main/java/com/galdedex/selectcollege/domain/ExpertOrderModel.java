/*
 * Holds one expert consultation order: ids, price, start and end times, a status code, a rating
 * type, report and complaint data, and the user and expert records. getChatId, getAvatar, getName
 * and getGenderImg pick the other party by asking MainApp.getUserModel() whether the current user
 * is an expert, so MainApp must hold a user model before they are called. Status and rating checks
 * compare string codes from getters with fallback arguments, and the time methods measure timeEnd
 * against the current clock. ComplainModel supplies the checks that the report methods apply to
 * the first complaint.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 专家向导订单号对象
 */

public class ExpertOrderModel implements Serializable{

    private String id;
    private String userId;//下单用户id
    private String expertId;//下单专家id
    private String orderNo;//下单编号
    /**
     * Price kept as an int, unlike the float amounts in the other models; it is returned
     * unchanged.
     */
    private int total;//订单价格
    private String timeStart;//咨询开始时间(yyyy-MM-dd HH:mm:ss)
    private String timeEnd;//结束时间
    private String status;//订单状态(0为专家咨询中，1为咨询剩1小时，2为完成专家指导待评价，3为订单结束)
    private String orderOneHour;
    private String type;//评价类型
    private String isReport;
    private String isComment;
    private String payType;//支付类型
    private String tradeNo;
    private String delUser;
    private String delFlag;
    private String updateDate;
    private String createDate;
    private UserModel user;
    private UserModel expert;
    private List<ComplainModel> complainList;//投诉集合
    private List<ImgModel> imgList;
    /**
     * Local flag set only through setExpertIng; when true it makes isExpertIng() report an active
     * consultation whatever the status.
     */
    private boolean isExpertIng;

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

    public UserModel getExpert() {
        return expert;
    }

    public void setExpert(UserModel expert) {
        this.expert = expert;
    }

    public List<ComplainModel> getComplainList() {
        return complainList;
    }

    public void setComplainList(List<ComplainModel> complainList) {
        this.complainList = complainList;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return WzhFormatUtil.changeTextNotNull(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExpertId() {
        return WzhFormatUtil.changeTextNotNull(expertId);
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTimeStart() {
        return WzhFormatUtil.changeTextNotNull(timeStart);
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

    public String getStatus() {
        // Passes "3" as the second argument to changeTextNotNull, the value read when no status
        // was set; "3" maps to 已结束, so such an order reads as ended.
        return WzhFormatUtil.changeTextNotNull(status, "3");
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderOneHour() {
        return orderOneHour;
    }

    public void setOrderOneHour(String orderOneHour) {
        this.orderOneHour = orderOneHour;
    }

    public String getType() {
        // Fallback argument "1" is the good-rating code tested by isGood and mapped to 满意 in
        // getTypeName.
        return WzhFormatUtil.changeTextNotNull(type, "1");
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsReport() {
        // Fallback argument "0" is a code that isReport() treats as not reported.
        return WzhFormatUtil.changeTextNotNull(isReport, "0");
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getIsComment() {
        // Returned as stored, with no fallback, so it can be null.
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getDelUser() {
        return delUser;
    }

    public void setDelUser(String delUser) {
        this.delUser = delUser;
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
        return WzhFormatUtil.changeTextNotNull(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * 获取chatId
     */
    public String getChatId() {
        // An expert chats with the ordering user and a user chats with the expert, so the id
        // returned is the other party's.
        boolean expertType = MainApp.getUserModel().isExpertType();
        return expertType? getUserId() : getExpertId();
    }

    /**
     * 获取头像
     */
    public String getAvatar() {
        // For an expert viewer this reads the user's avatar field, for a user viewer the expert's
        // image field; it stays null when the needed party record is missing.
        String avatar = null;
        boolean expertType = MainApp.getUserModel().isExpertType();
        if (expertType) {
            if (user != null) {
                avatar = user.getAvatar();
            }
        }else{
            if (expert != null) {
                avatar = expert.getImage();
            }
        }
        return avatar;
    }

    /**
     * 获取名称
     */
    public String getName() {
        // Same party choice as getAvatar; returns null when that party's record is missing.
        String name = null;
        boolean expertType = MainApp.getUserModel().isExpertType();
        if (expertType) {
            if (user != null) {
                name = user.getName();
            }
        }else{
            if (expert != null) {
                name = expert.getName();
            }
        }
        return name;
    }

    /**
     * 获取性别
     */
    public int getGenderImg() {
        // Falls back to 0 when the other party's record is missing; otherwise takes
        // getGenderImg2() from it.
        int genderImg = 0;
        boolean expertType = MainApp.getUserModel().isExpertType();
        if (expertType) {
            if (user != null) {
                genderImg = user.getGenderImg2();
            }
        }else{
            if (expert != null) {
                genderImg = expert.getGenderImg2();
            }
        }
        return genderImg;
    }

    public void setExpertIng(boolean expertIng) {
        isExpertIng = expertIng;
    }

    /**
     * 判断专家是否在咨询中
     */
    public boolean isExpertIng() {
        // Either the local flag or status "0" makes this true; a later status change cannot turn
        // it false while the flag stays set.
        return isExpertIng || "0".equals(getStatus());
    }

    /**
     * 判断是否咨询剩一小时
     */
    public boolean isExpertIng1Hour() {
        // Status "1" is the last hour of a consultation; isExpertIng() does not include it.
        return "1".equals(getStatus());
    }

    /**
     * 判断专家指导是否完成
     */
    public boolean isExpertCom() {
        return "2".equals(getStatus());
    }

    /**
     * 判断订单是否结束
     */
    public boolean isOrderOver() {
        // Also true when getStatus() returns its "3" fallback for an order with no stored status.
        return "3".equals(getStatus());
    }

    /**
     * 获取订单状态
     */
    public String getOrderStatusName() {
        String statusName = "";
        // Any code other than "0" to "3" leaves the empty string.
        switch (getStatus()) {
            case "0":
                statusName = "咨询中...";
                break;
            case "1":
                statusName = "咨询剩1小时";
                break;
            case "2":
                statusName = "待评价";
                break;
            case "3":
                statusName = "已结束";
                break;
        }
        return statusName;
    }

    /**
     * 是否已经举报
     */
    public boolean isReport() {
        // Only "1" counts as reported; the "0" fallback from getIsReport() does not.
        return "1".equals(getIsReport());
    }

    /**
     * 判断专家已经被举报还未处理
     */
    public boolean isAlreadyReport() {
        // Only the first complaint is inspected; hasList is checked first so get(0) is reached
        // only when hasList accepts the list.
        return WzhFormatUtil.hasList(complainList)
                && complainList.get(0).isAlreadyReport();
    }

    /**
     * 判断专家举报失败
     */
    public boolean isReportFail() {
        return WzhFormatUtil.hasList(complainList)
                && complainList.get(0).isReportFail();
    }

    /**
     * 判断专家举报是否成功
     */
    public boolean isReportSuccess() {
        return WzhFormatUtil.hasList(complainList)
                && complainList.get(0).isReportSuccess();
    }

    /**
     * 判断是否是1好评
     */
    public boolean isGood() {
        // Rating codes match getTypeName: "1" 满意, "2" 一般, "3" 不满意.
        return "1".equals(getType());
    }

    /**
     * 判断是否是2中评
     */
    public boolean isMiddle() {
        return "2".equals(getType());
    }

    /**
     * 判断是否是3差评
     */
    public boolean isBad() {
        return "3".equals(getType());
    }

    /**
     * 得到相差的小时数（咨询结束时间）
     */
    public int getHour() {
        // Converts the remaining milliseconds to hours with integer division, which truncates
        // toward zero: 2 h 54 min (10,440,000 ms) gives 2, and 30 min past the end (−1,800,000 ms)
        // gives 0, not −1.
        long between = WzhTimeUtil.convertStringDate2long(getTimeEnd(), "yyyy-MM-dd HH:mm:ss") - new Date().getTime();
        return (int) (between / (60 * 60 * 1000));
    }

    /**
     * 得到相差的小时数（咨询结束时间）
     */
    public String getHourStr() {
        long between = WzhTimeUtil.convertStringDate2long(getTimeEnd(), "yyyy-MM-dd HH:mm:ss") - new Date().getTime();
        // Float division keeps the fraction: 5,400,000 ms gives 1.5, which get1DecimalPoint
        // formats; after the end the value is negative.
        float diff = (float) between / (60 * 60 * 1000);
        return WzhFormatUtil.get1DecimalPoint(diff);
    }

    /**
     * 获取评价状态
     */
    public String getTypeName() {
        // Tests "1", "2" and "3" in turn; any other type yields the empty string, though getType()
        // passes "1" as its fallback argument.
        return "1".equals(getType())? "满意" : "2".equals(getType())? "一般" : "3".equals(getType())? "不满意" : "";
    }

    /**
     * 获取咨询结束时间
     */
    public String getDownTime() {
        long between = WzhTimeUtil.convertStringDate2long(getTimeEnd(), "yyyy-MM-dd HH:mm:ss") - new Date().getTime();
        // Starts at 00:00:00 so a past or exactly reached end time shows zero; otherwise whole
        // seconds, for example 3,725,000 ms becomes 3,725 s, go to getHMSTime.
        String downTime = "00:00:00";
        if (between > 0) {
            downTime = WzhTimeUtil.getHMSTime((int) (between / 1000));
        }
        return downTime;
    }

    /**
     * 判断咨询结束时间
     */
    public boolean isTimeOver() {
        long between = WzhTimeUtil.convertStringDate2long(getTimeEnd(), "yyyy-MM-dd HH:mm:ss") - new Date().getTime();
        // Inclusive like isOver in AnswerModel: the exact end instant counts as over.
        return between <= 0;
    }

    /**
     * 投诉对象
     */
    public class ComplainModel implements Serializable{
        private String status;
        private String updateDate;
        private String delUser;
        private String createDate;
        private String content;
        private String type;
        private String userId;
        private String remarks;
        private String toId;
        private String id;
        private String objectId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDelUser() {
            return delUser;
        }

        public void setDelUser(String delUser) {
            this.delUser = delUser;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            // Passes "-1" as the fallback argument; "-1" is the code isReportFail() matches.
            return WzhFormatUtil.changeTextNotNull(status, "-1");
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getToId() {
            return toId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * 判断是否已经被举报还未处理
         */
        public boolean isAlreadyReport() {
            // Status "1" means reported and awaiting handling; "2" is success and "-1" failure,
            // checked below.
            return "1".equals(getStatus());
        }

        /**
         * 判断举报失败
         */
        public boolean isReportFail() {
            return "-1".equals(getStatus());
        }

        /**
         * 判断举报是否成功
         */
        public boolean isReportSuccess() {
            return "2".equals(getStatus());
        }
    }
}
