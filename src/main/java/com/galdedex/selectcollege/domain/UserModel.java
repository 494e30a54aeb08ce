/*
 * Holds one user's profile, account, VIP, expert-order and chat-group state as a bean that is
 * filled by setters and read by screens through getters. Many getters pass their field through
 * WzhFormatUtil.changeTextNotNull, so the raw field and the value returned can differ. Derived
 * getters such as getName, getAddress, getUserRoleName and isExpertIng build display values from
 * several fields and from app resources. Because the class is Serializable, every field must stay
 * serializable for the object to be passed whole. Sorting uses compareTo, which orders users by
 * the pinyin of getName.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhPinyinUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class UserModel implements Serializable, Comparable<UserModel> {

    /**
     * Read through getId, so isMySelf and isAssist compare the changeTextNotNull result rather
     * than the raw field.
     */
    private String id;
    private String userNo;
    private String phone;
    /**
     * First choice in getName's fallback chain, ahead of nickname, username and phone.
     */
    private String trueName;
    private String username;
    private String password;
    private String oldPwd;

    /**
     * hasPayPwd tests this raw field directly, while getPasswordPay returns it through
     * changeTextNotNull with an empty default.
     */
    private String passwordPay;
    private String schoolId;
    private String highId;
    private String highName;
    private String bgImg;

    private String gender;
    private String nickname;
    private String label;

    private String pid;
    /**
     * Two getter/setter pairs share this field: getpPhone returns it through changeTextNotNull,
     * while getPPhone returns the raw value.
     */
    private String pPhone;
    private String isFriend;

    private String provinceId;
    private String cityId;
    private String districtId;

    private String provinceIdHigh;
    private String cityIdHigh;
    private String districtIdHigh;
    private String addressHigh;


    private String address;
    private String avatar;
    private String isVip;

    /**
     * Stored as received; getEndDate returns it passed through WzhTimeUtil.subYearMonthDay.
     */
    private String endDate;
    private String certImg;
    private String intro;

    private String weixinImg;
    private String weixinTrueName;
    private String userRole;//用户类型
    private String image;
    /**
     * Only one of the two inputs to isExpertIng; an unfinished first order also makes that method
     * return true.
     */
    private boolean expertIng;//专家是否在线中
    /**
     * Read as a status code: isExpertOnLine treats "0" as online, and getIsOnline falls back to
     * "1".
     */
    private String isOnline;//专家是否在线
    private String alipayAccount;
    private String alipayTrueName;
    private String updateDate;
    private String createDate;

    private float balance;
    /**
     * Lowered by one on each reduceFreeLeft call.
     */
    private int freeLeft;
    private float lockedTotal;
    private float vipMoney;

    /**
     * When set, this takes over from vipMoney in getVipMoney and supplies the VIP start and end
     * dates; getVip and setVip read and write this same field.
     */
    private VipModel logVip;
    private String loginType;

    private File avatarFile;
    private File mExpertAvatarFile;
    private File mExpertCertFile;
    private String openId;
    private boolean isUserNoLogin;
    private boolean isDelete;
    /*订单的--start--*/
    //随机验证码
    private String smsCode;
    //可提现的余额
    private float getTotal;
    //专家顾问费
    private float consultCost;
    //订单列表接口返回
    private float totalSum;
    private int orderComplainSum;//投诉的次数
    /**
     * isExpertIng inspects only the element at index 0 of this list.
     */
    private List<ExpertOrderModel> orderList;//订单列表对象
    private String goodNum;
    private String generalNum;
    private String badNum;
    ///////////////////////////////////////////
    private boolean select;//被分配的学生是否已选中
    ///////////////////////////////////////////////////////////////////////////
    // 聊天群成员--临时
    ///////////////////////////////////////////////////////////////////////////
    private String loginStatus;//聊天登录状态
    private boolean isFinishLogin;//是否完成IM操作,聊天登录标识
    private boolean isFinishMain;//是否完成IM操作,头像生成标识
    private boolean isGroupMember;//是否是群组成员
    private boolean isGroupHost;//是否是群组Owner
    private boolean isMain;//是否是家长
    ///////////////////////////////////////////////////////////////////////////
    // 专业匹配--临时
    ///////////////////////////////////////////////////////////////////////////
    private boolean isShow = false;

    public List<ExpertOrderModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ExpertOrderModel> orderList) {
        this.orderList = orderList;
    }

    public String getIsOnline() {
        // The default "1" means an unset status makes isExpertOnLine return false, so getOnLineImg
        // shows the off icon.
        return WzhFormatUtil.changeTextNotNull(isOnline, "1");
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getGoodNum() {
        return WzhFormatUtil.changeTextNotNull(goodNum, "0");
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public String getGeneralNum() {
        return WzhFormatUtil.changeTextNotNull(generalNum, "0");
    }

    public void setGeneralNum(String generalNum) {
        this.generalNum = generalNum;
    }

    public String getBadNum() {
        return WzhFormatUtil.changeTextNotNull(badNum, "0");
    }

    public void setBadNum(String badNum) {
        this.badNum = badNum;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIntro() {
        return WzhFormatUtil.changeTextNotNull(intro);
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getOrderComplainSum() {
        return orderComplainSum;
    }

    public void setOrderComplainSum(int orderComplainSum) {
        this.orderComplainSum = orderComplainSum;
    }

    public float getConsultCost() {
        return consultCost;
    }

    public void setConsultCost(float consultCost) {
        this.consultCost = consultCost;
    }

    public float getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(float totalSum) {
        this.totalSum = totalSum;
    }

    public String getImage() {
        return WzhFormatUtil.changeTextNotNull(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCertImg() {
        return WzhFormatUtil.changeTextNotNull(certImg);
    }

    public void setCertImg(String certImg) {
        this.certImg = certImg;
    }

    public File getExpertAvatarFile() {
        return mExpertAvatarFile;
    }

    public void setExpertAvatarFile(File expertAvatarFile) {
        mExpertAvatarFile = expertAvatarFile;
    }

    public File getExpertCertFile() {
        return mExpertCertFile;
    }

    public void setExpertCertFile(File expertCertFile) {
        mExpertCertFile = expertCertFile;
    }

    public String getSmsCode() {
        return WzhFormatUtil.changeTextNotNull(smsCode);
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public float getGetTotal() {
        return getTotal;
    }

    public void setGetTotal(float getTotal) {
        this.getTotal = getTotal;
    }

    public boolean isFinishLogin() {
        return isFinishLogin;
    }

    public void setFinishLogin(boolean finishLogin) {
        isFinishLogin = finishLogin;
    }

    public String getUserRole() {
        // The default "1" makes getUserRoleName pick array index 0 and makes isGkCircle return
        // false.
        return WzhFormatUtil.changeTextNotNull(userRole, "1");
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isGroupHost() {
        return isGroupHost;
    }

    public void setGroupHost(boolean groupHost) {
        isGroupHost = groupHost;
    }

    public boolean isUserNoLogin() {
        return isUserNoLogin;
    }

    public void setUserNoLogin(boolean userNoLogin) {
        isUserNoLogin = userNoLogin;
    }

    public String getProvinceName() {
        return WzhFormatUtil.changeTextNotNull(provinceName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return WzhFormatUtil.changeTextNotNull(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return WzhFormatUtil.changeTextNotNull(districtName);
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    private String provinceName;
    private String cityName;
    private String districtName;

    public String getProvinceIdHigh() {
        return WzhFormatUtil.changeTextNotNull(provinceIdHigh,"0");
    }

    public void setProvinceIdHigh(String provinceIdHigh) {
        this.provinceIdHigh = provinceIdHigh;
    }

    public String getCityIdHigh() {
        return cityIdHigh;
    }

    public void setCityIdHigh(String cityIdHigh) {
        this.cityIdHigh = cityIdHigh;
    }

    public String getDistrictIdHigh() {
        return districtIdHigh;
    }

    public void setDistrictIdHigh(String districtIdHigh) {
        this.districtIdHigh = districtIdHigh;
    }

    public String getAddressHigh() {
        return addressHigh;
    }

    public void setAddressHigh(String addressHigh) {
        this.addressHigh = addressHigh;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public List<GroupTempModel> getMapList() {
        return mapList;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public void setMapList(List<GroupTempModel> mapList) {
        this.mapList = mapList;
    }

    private List<GroupTempModel> mapList;//群组专业

    private boolean isSend = false;
    private boolean isFrist = false;
    private boolean isMore = false;

    public VipModel getLogVip() {
        return logVip;
    }

    public void setLogVip(VipModel logVip) {
        this.logVip = logVip;
    }

    public VipModel getVip() {
        return logVip;
    }

    public void setVip(VipModel vip) {
        logVip = vip;
    }

    public String getOpenId() {
        return WzhFormatUtil.changeTextNotNull(openId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getLoginType() {
        return WzhFormatUtil.changeTextNotNull(loginType);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public boolean isGroupMember() {
        return isGroupMember;
    }

    public void setGroupMember(boolean groupMember) {
        isGroupMember = groupMember;
    }

    public String getOldPwd() {
        return WzhFormatUtil.changeTextNotNull(oldPwd);
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public float getLockedTotal() {
        return lockedTotal;
    }

    public void setLockedTotal(float lockedTotal) {
        this.lockedTotal = lockedTotal;
    }

    public String getHighName() {
        return WzhFormatUtil.changeTextNotNull(highName);
    }

    public void setHighName(String highName) {
        this.highName = highName;
    }

    public String getIsFriend() {
        return WzhFormatUtil.changeTextNotNull(isFriend);
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getpPhone() {
        return WzhFormatUtil.changeTextNotNull(pPhone);
    }

    public void setpPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    public boolean isFinishMain() {
        return isFinishMain;
    }

    public void setFinishMain(boolean finishMain) {
        isFinishMain = finishMain;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return WzhFormatUtil.changeTextNotNull(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordPay() {
        return WzhFormatUtil.changeTextNotNull(passwordPay,"");
    }

    public void setPasswordPay(String passwordPay) {
        this.passwordPay = passwordPay;
    }

    public String getSchoolId() {
        return WzhFormatUtil.changeTextNotNull(schoolId);
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getGender() {
        return WzhFormatUtil.changeTextNotNull(gender);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return WzhFormatUtil.changeTextNotNull(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return WzhFormatUtil.changeTextNotNull(avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLabel() {
        // An empty or null label is replaced by a fixed placeholder sentence, so callers never
        // receive an empty label from here.
        return TextUtils.isEmpty(label) ? "这个人很懒，什么都没有留下~" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProvinceId() {
        // Unlike cityId and districtId, which are returned raw, the province id falls back to "1".
        return WzhFormatUtil.changeTextNotNull(provinceId, "1");
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        // With no address set, the result joins the province and city names with two tabs; for
        // province "A" and city "B" it returns "A\t\tB".
        return !TextUtils.isEmpty(address) ? address : (getProvinceName() + "\t\t" + getCityName());
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlipayAccount() {
        return WzhFormatUtil.changeTextNotNull(alipayAccount);
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayTrueName() {
        return WzhFormatUtil.changeTextNotNull(alipayTrueName);
    }

    public void setAlipayTrueName(String alipayTrueName) {
        this.alipayTrueName = alipayTrueName;
    }

    public String getWeixinImg() {
        return weixinImg;
    }

    public void setWeixinImg(String weixinImg) {
        this.weixinImg = weixinImg;
    }

    public String getWeixinTrueName() {
        return weixinTrueName;
    }

    public void setWeixinTrueName(String weixinTrueName) {
        this.weixinTrueName = weixinTrueName;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getFreeLeft() {
        return freeLeft;
    }

    public void setFreeLeft(int freeLeft) {
        this.freeLeft = freeLeft;
    }

    public String getIsVip() {
        return WzhFormatUtil.changeTextNotNull(isVip);
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPPhone() {
        return pPhone;
    }

    public void setPPhone(String pPhone) {
        this.pPhone = pPhone;
    }

    public String getEndDate() {
        return WzhTimeUtil.subYearMonthDay(endDate);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHighId() {
        return highId;
    }

    public void setHighId(String highId) {
        this.highId = highId;
    }

    public String getName() {
        // Returns the first non-empty of trueName, nickname, username and phone, else "". For
        // example, with an empty trueName and nickname "Li", the result is "Li". These checks read
        // the raw fields rather than their getters.
        return !TextUtils.isEmpty(trueName) ? trueName : (!TextUtils.isEmpty(nickname) ? nickname : (!TextUtils.isEmpty(username) ? username : (!TextUtils.isEmpty(phone) ? phone : "")));
    }

    public boolean isVip() {
        // Only the exact string "1" counts as VIP; any other value, including empty, returns
        // false.
        return "1".equals(getIsVip());
    }

    public String getGenderName() {
        // The gender code is parsed as an index into the gender_name array, so "1" selects element
        // 1. A non-numeric code throws NumberFormatException, and a code past the array's end
        // throws ArrayIndexOutOfBoundsException.
        return TextUtils.isEmpty(getGender()) ? "" : WzhAppUtil.getResources().getStringArray(R.array.gender_name)[Integer.parseInt(getGender())];
    }

    public boolean isFriend() {
        // Returns true either when the friend flag is "1" or when this is the assistant account,
        // whatever its flag says.
        return "1".equals(getIsFriend()) || isAssist();
    }

    public boolean isMySelf() {
        // Compares the logged-in id from MainApp with this user's id; equals is called on
        // MainApp's value.
        return MainApp.getUserId_2().equals(getId());
    }

    public boolean hasPayPwd() {
        return !TextUtils.isEmpty(passwordPay);
    }

    public boolean hasOldPwd() {
        return !TextUtils.isEmpty(oldPwd);
    }

    public void reduceFreeLeft() {
        // Has no lower bound, so a call made when freeLeft is already 0 leaves -1.
        freeLeft--;
    }

    public boolean isNoPhone() {
        return !TextUtils.isEmpty(phone);
    }

    public float getVipMoney() {
        // A non-null logVip takes priority, so setVipMoney has no visible effect while logVip is
        // set.
        return logVip != null ? logVip.getTotal() : vipMoney;
    }

    public void setVipMoney(float vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getVipStartDate() {
        // Both VIP date getters return "" when no VIP record is attached, and otherwise trim the
        // record's date with subYearMonthDay.
        return logVip == null ? "" : WzhTimeUtil.subYearMonthDay(logVip.getDateBefore());
    }

    public String getVipEndDate() {
        return logVip == null ? "" : WzhTimeUtil.subYearMonthDay(logVip.getDateAfter());
    }

    // Whether this user is the built-in assistant account
    public boolean isAssist() {
        // Compares this user's id with one fixed id string; isFriend depends on this result.
        return getId().equals("0e949986689e4957b70fe1e2d52823ac");
    }

    public String getUserRoleName() {
        String[] userTypes = WzhAppUtil.getResources().getStringArray(R.array.user_type);
        // Roles are numbered from 1, and the array is indexed from 0. For example, role "2" gives
        // index 1. A role below 1 or past the array's length throws on the array access.
        return userTypes[(Integer.parseInt(getUserRole()) - 1)];
    }

    public boolean isGkCircle() {
        // Role "2" is the same role that getUserRoleName maps to array index 1.
        return "2".equals(getUserRole());
    }

    public int getGenderImg() {
        String gender = getGender();
        // An empty gender gives 0, meaning no drawable. "1" gives the male icon, and any other
        // non-empty value gives the female icon.
        return TextUtils.isEmpty(gender) ? 0 : ("1".equals(gender) ? R.mipmap.icon_male : R.mipmap.icon_female);
    }

    public int getGenderImg2() {
        String gender = getGender();
        // Uses the same mapping as getGenderImg, but with the blue and pink icon variants.
        return TextUtils.isEmpty(gender) ? 0 : ("1".equals(gender) ? R.mipmap.icon_male_blue : R.mipmap.icon_female_pink);
    }

    public boolean isHasAlipay() {
        return !TextUtils.isEmpty(alipayAccount);
    }

    public String getExpertTotal() {
        // Formats totalSum, the figure returned by the order-list endpoint, with
        // WzhFormatUtil.get2DecimalPoint.
        return WzhFormatUtil.get2DecimalPoint(getTotalSum());
    }

    public boolean isExpertOnLine() {
        return "0".equals(getIsOnline());
    }

    public int getOnLineImg() {
        return isExpertOnLine() ? R.mipmap.tip_on : R.mipmap.tip_off;
    }

    public boolean isExpertIng() {
        return expertIng || (WzhFormatUtil.hasList(orderList) && !orderList.get(0).isOrderOver());
    }

    public void setExpertIng(boolean expertIng) {
        this.expertIng = expertIng;
    }

    public boolean isExpertType() {
        // Any non-empty certificate image marks the user as an expert; the test reads the raw
        // field.
        return !TextUtils.isEmpty(certImg);
    }

    private String index;

    public String getIndex() {
        // The index is recomputed from getName on every call and overwrites the stored field, so
        // any value given to setIndex lasts only until the next getIndex.
        index = WzhPinyinUtil.getPinYin(getName());
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public int compareTo(UserModel another) {
        // Sorts ascending by the pinyin of the display name; each comparison recomputes both
        // users' indexes.
        return getIndex().compareTo(another.getIndex());
    }
}
