/*
 * Represents one application to a companion activity, pending or accepted, with the applicant's
 * user attached. status is normalised lazily: getStatus and isResumeJoin both overwrite an empty
 * status with "-1" in the field itself, so reading it has a side effect. User-derived getters fall
 * back to empty text or false when user is null.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 约伴，申请列表，已加入列表
 */
public class JoinModel implements Serializable{
	private UserModel user;
	private String id;
	private String phone;
	private String reason;
	private String status;
	private String travelId;//活动id
	private String trueName;//真实名字
	private String updateDate;
	private String createDate;
	private String userId;

	public UserModel getUser() {
		return user;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getId() {
		return WzhFormatUtil.changeTextNotNull(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return WzhFormatUtil.changeTextNotNull(phone);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReason() {
		return WzhFormatUtil.changeTextNotNull(reason);
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getStatus() {
		// TextUtils.isEmpty covers both null and "". The "-1" is written back to the field, so
		// later reads and serialization see "-1".
		if(TextUtils.isEmpty(status)){
			status = "-1";
		}
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTravelId() {
		return travelId;
	}

	public void setTravelId(String travelId) {
		this.travelId = travelId;
	}

	public String getTrueName() {
		return WzhFormatUtil.changeTextNotNull(trueName);
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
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

	/////////////////////以下约伴/////////////////////
	public String getUserAvatar(){
		return user!=null?user.getAvatar():"";
	}

	public String getUserName(){
		return user!=null?user.getName():"";
	}

	public String getUserPhone(){
		// Returns the phone exactly as held by user, with no masking.
		return user!=null?user.getPhone():"";
	}

	/**
	 * 是否显示简历列表
	 * @return
	 */
	public boolean isResumeJoin(){
		// Repeats the normalisation in getStatus, so a null or empty status counts as "-1" and the
		// method returns true.
		if(TextUtils.isEmpty(status))
			status = "-1";
		return "-1".equals(status);
	}

	/**
	 * 是否是自己
	 * @return
	 */
	public boolean isMySelf(){
		// Ownership is decided by UserModel.isMySelf; with no user the result is false.
		return user!=null&&user.isMySelf();
	}
}
