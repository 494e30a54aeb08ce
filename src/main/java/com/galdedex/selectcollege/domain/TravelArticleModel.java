/*
 * Represents one travel post with its author, text, counters, images, praises, comments and a
 * nested TravelModel, as a Serializable bean. Display getters flatten these parts for binding: the
 * image getters pick fixed positions from imgList, getPraiseName joins praiser names, and the
 * travel and join getters return "" or 0 when travel or its join entry is null. Praise and collect
 * state are strings compared with "1"; setIsCollect writes "1" or "0" into the nested travel, so
 * it does nothing until a travel is set.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelArticleModel implements Serializable {
    private String id;
    private String userId;
    private String travelId;
    private TravelModel travel;
    /**
     * A string flag; isPraiseTravel counts only "1" as praised, so null or any other value reads
     * as not praised.
     */
    private String isPraise;
    private UserModel user;
    private String content;
    private int praiseNum;
    private int commentNum;
    private String json;
    private String remarks;
    private String delUser;
    private String delFlag;
    private String updateDate;
    private String createDate;
    private List<ImgModel> imgList;
    private List<PraiseModel> praiseList;
    private List<CommentModel> commentList;

    public List<ImgModel> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgModel> imgList) {
        this.imgList = imgList;
    }

    public List<PraiseModel> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseModel> praiseList) {
        this.praiseList = praiseList;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public TravelModel getTravel() {
        return travel;
    }

    public void setTravel(TravelModel travel) {
        this.travel = travel;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTravelId() {
        return WzhFormatUtil.changeTextNotNull(travelId);
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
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
        return WzhTimeUtil.getPublishTime(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getUserAvatar() {
        return user ==null?"":user.getAvatar();
    }

    public String getUserName() {
        return user ==null?"":user.getName();
    }

    /**
     * Returns the first image URL, or "" when WzhFormatUtil.hasList reports no images.
     */
    public String getOneImg() {
        boolean hasImg = WzhFormatUtil.hasList(imgList);
        String oneImg = "";
        if (hasImg) {
            oneImg = imgList.get(0).getUrl();
        }
        return oneImg;
    }

    public String getTwoImg() {
        boolean hasImg = WzhFormatUtil.hasList(imgList);
        String oneImg = "";
        //有多张图片才显示
        if (hasImg && imgList.size() >= 2) {
            oneImg = imgList.get(1).getUrl();
        }
        return oneImg;
    }

    public String getThreeImg() {
        boolean hasImg = WzhFormatUtil.hasList(imgList);
        String oneImg = "";
        //有多张图片才显示
        if (hasImg && imgList.size() >= 3) {
            oneImg = imgList.get(2).getUrl();
        }
        return oneImg;
    }

    /**
     * Collects each praise's getUserName in list order and joins them with
     * WzhFormatUtil.joinComma; it returns "" when hasList reports no praises.
     */
    public String getPraiseName() {
        boolean hasPraise= WzhFormatUtil.hasList(praiseList);
        String praiseNames = "";
        if (hasPraise) {
            List<String> names = new ArrayList<>();
            for (PraiseModel praiseModel : praiseList) {
                names.add(praiseModel.getUserName());
            }
            praiseNames = WzhFormatUtil.joinComma(names);
        }
        return praiseNames;
    }

    public boolean isPraiseTravel() {
        return "1".equals(getIsPraise());
    }

    public boolean isCollectTravel() {
        return travel!=null&&"1".equals(travel.getIsCollect());
    }

    /**
     * equals is called on the value from MainApp.getUserId_2(), so a post whose userId is null
     * gives false here.
     */
    public boolean isMySelf() {
        return MainApp.getUserId_2().equals(getUserId());
    }

    public String getSchoolName() {
        return travel ==null?"":travel.getSchoolName();
    }

    public String getTravelStartDate() {
        return travel ==null?"":travel.getTimeStart();
    }

    public String getMyLocation() {
        return travel ==null?"":travel.getAddrUser();
    }

    /**
     * 0 when no travel is attached, otherwise the travel's join count.
     */
    public int getJoinNum() {
        return travel ==null?0:travel.getJoinNum();
    }

    /**
     * Writes "1" for true and "0" for false, the same encoding isCollectTravel reads; with no
     * travel the call is a no-op and isCollectTravel stays false.
     */
    public void setIsCollect(boolean isCollect) {
        if (travel !=null) {
            travel.setIsCollect(isCollect?"1":"0");
        }
    }

    /**
     * True only when a travel exists and it carries a non-null join entry; the join getters below
     * check the same two conditions.
     */
    public boolean hasJoin(){
        return travel != null && travel.getJoin() != null;
    }

    /**
     * Both null checks are needed: a travel without a join entry returns "" just like a missing
     * travel.
     */
    public String getJoinAvatar(){
        if(travel == null){
            return "";
        }
        if(travel.getJoin() != null){
            return travel.getJoin().getUserAvatar();
        }
        return "";
    }

    public String getJoinName(){
        if(travel == null){
            return "";
        }
        if(travel.getJoin() != null){
            return travel.getJoin().getUserName();
        }
        return "";
    }

    /**
     * The join user's phone goes through WzhUiUtil.hidePhone before it is returned, so this getter
     * never hands back the raw number.
     */
    public String getJoinPhone(){
        if(travel == null){
            return "";
        }
        if(travel.getJoin() != null){
            return WzhUiUtil.hidePhone(travel.getJoin().getUserPhone());
        }
        return "";
    }
}
