/*
 * Carries one diary post from a friend circle or guild: raw fields filled by the setters, plus
 * derived getters that the UI reads. A post whose travel is null is a plain friend moment. A
 * non-null travel makes it a companion-activity post, and the travel-based getters fall back to ""
 * or 0 when travel is absent. Several getters do not return the stored field as set: ids and the
 * praise flag go through WzhFormatUtil.changeTextNotNull, and createDate goes through
 * WzhTimeUtil.getPublishTime. Display getters guard user, image, praise and join data with null
 * checks or WzhFormatUtil.hasList.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;
import com.galdedex.wzh_lib.util.WzhUiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友圈/工会 日记
 */
public class FriendDiaryModel implements Serializable {
    private String id;
    private String content;//动态文字内容
    private List<CommentModel> commentList;//评论列表
    private String delFlag;
    private String updateDate;
    private String remarks;
    private String delUser;
    /**
     * Same type as the enclosing post, so one post can hold another; nothing here reads it beyond
     * its accessors.
     */
    private FriendDiaryModel object;
    private String createDate;//发布动态时间
    private String isPraise;//是否已赞过，1是
    private List<ImgModel> imgList;//图片列表
    private List<PraiseModel> praiseList;//点赞列表
    private UserModel user;//发布者信息
    private int praiseNum;//点赞数量
    private int commentNum;//评论数
    private String rank;
    private String json;
    private String userId;
    private TravelModel travel;//活动信息
    private String travelId;//活动ID
    /**
     * A display flag only, separate from delFlag; it is set by callers and not derived from
     * ownership here.
     */
    private boolean isDelete;//是否显示删除
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public FriendDiaryModel getObject() {
        return object;
    }

    public void setObject(FriendDiaryModel object) {
        this.object = object;
    }

    /**
     * Returns the value after WzhFormatUtil.changeTextNotNull rather than the raw field, as getId
     * and getIsPraise also do.
     */
    public String getTravelId() {
        return WzhFormatUtil.changeTextNotNull(travelId);
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public TravelModel getTravel() {
        return travel;
    }

    public void setTravel(TravelModel travel) {
        this.travel = travel;
    }

    public List<PraiseModel> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseModel> praiseList) {
        this.praiseList = praiseList;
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
        // Returns the result of WzhTimeUtil.getPublishTime, which is not necessarily the string
        // given to setCreateDate, so copying this value back through the setter may not
        // round-trip.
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

    public String getIsPraise() {
        return WzhFormatUtil.changeTextNotNull(isPraise);
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public List<ImgModel> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgModel> imgList) {
        this.imgList = imgList;
    }

    public String getUserAvatar(){
        // user may be absent, so the avatar and name getters give empty text instead of
        // dereferencing null.
        return user!=null?user.getAvatar():"";
    }

    public String getUserName(){
        return user!=null?user.getName():"";
    }

    public String getOneImg(){
        boolean hasImgs = WzhFormatUtil.hasList(imgList);
        return hasImgs ? imgList.get(0).getUrl() : "";
    }

    public String getTwoImg(){
        boolean hasImgs = WzhFormatUtil.hasList(imgList);
        // Each slot checks its own size before indexing. With two images, getOneImg and getTwoImg
        // return URLs and getThreeImg returns "".
        return hasImgs&&imgList.size()>=2 ? imgList.get(1).getUrl() : "";
    }

    public String getThreeImg(){
        boolean hasImgs = WzhFormatUtil.hasList(imgList);
        return hasImgs&&imgList.size()>=3 ? imgList.get(2).getUrl() : "";
    }

    public String getPraiseName(){
        // Names are gathered in praiseList order and joined with WzhFormatUtil.joinComma; a list
        // that fails hasList yields "" without joining.
        boolean hasPraises = WzhFormatUtil.hasList(praiseList);
        if(!hasPraises)return "";
        List<String> names = new ArrayList<>();
        for (PraiseModel praiseModel : praiseList) {
            names.add(praiseModel.getUserName());
        }
        return WzhFormatUtil.joinComma(names);
    }

    public boolean isPraiseCircle(){
        // The literal is on the left and only the exact string "1" counts as praised.
        return "1".equals(getIsPraise());
    }

    /**
     * 自己日记
     * @return
     */
    public boolean isMySelf(){
        // userId is read raw here; String.equals(null) is false, so a post with no userId is not
        // reported as the user's own.
        return MainApp.getUserId_2().equals(getUserId());
    }

    /**
     * 是否是会员
     * @return
     */
    public boolean isVip(){
        return user!=null&&user.isVip();
    }

    /**
     * 是否已收藏
     * @return
     */
    public boolean isCollectTravel(){
        // Read side of setIsCollect: only "1" counts as collected, and a post with no travel is
        // never collected.
        return travel!=null&&"1".equals(travel.getIsCollect());
    }

    /**
     * 是否是好友瞬间
     * @return
     */
    public boolean isFriendCircle(){
        // The presence of travel is the only test that separates friend moments from companion
        // posts.
        return travel==null;
    }

    //////////////////////以下为约伴//////////////////////
    public String getSchoolName(){
        return travel!=null?travel.getSchoolName():"";
    }

    public String getTravelStartDate(){
        return travel!=null?travel.getTimeStart():"";
    }

    public String getMyLocation(){
        return travel!=null?travel.getAddrUser():"";
    }

    public int getJoinNum(){
        // Falls back to 0 rather than "" because the count is an int.
        return travel!=null?travel.getJoinNum():0;
    }

    public void setIsCollect(boolean isCollect){
        // Does nothing when travel is null, so isCollectTravel keeps returning false. Otherwise it
        // stores "1" or "0" for isCollectTravel to read.
        if(travel!=null)
            travel.setIsCollect(isCollect?"1":"0");
    }

    /////////////////////以下为约伴历史记录/////////////////////
    public boolean hasJoin(){
        return travel!=null&&travel.getJoin()!=null;
    }

    public String getJoinAvatar(){
        // Two guards in order, first no travel and then no join record; both give "". getJoin() is
        // evaluated twice.
        return travel==null?"":travel.getJoin()!=null?travel.getJoin().getUserAvatar():"";
    }

    public String getJoinName(){
        return travel==null?"":travel.getJoin()!=null?travel.getJoin().getUserName():"";
    }

    public String getJoinPhone(){
        // Same guards as the avatar and name getters. The phone is passed through
        // WzhUiUtil.hidePhone before display, unlike JoinModel.getUserPhone, which returns it
        // unmasked.
        return travel==null?"":travel.getJoin()!=null? WzhUiUtil.hidePhone(travel.getJoin().getUserPhone()):"";
    }
}
