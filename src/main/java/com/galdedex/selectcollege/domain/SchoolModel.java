/*
 * Models one college as a mix of server fields and local UI flags. Most text getters pass their
 * field through WzhFormatUtil.changeTextNotNull, and count-like values get "0" as an extra
 * argument. Flag fields hold "1" for yes and are turned into booleans or label text on read. The
 * per-year employment and score data arrive as a JSON string. getYearScoreScaleModels parses and
 * sorts that string on every call, and getJobScaleRank and TargetSchoolModel build on its result.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.R;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhAppUtil;
import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 院校
 */
public class SchoolModel implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String provinceId;
    private String provinceName;
    private String address;
    private String classifyName;//类别,如综合
    /**
     * Like is211 and isCollect, this is a string flag where only the exact value "1" means yes;
     * null or any other value means no.
     */
    private String is985;//1-是
    private String is211;//1-是
    private String level;//层次:1-本科 2-专科
    private String isCollect;//1-已收藏
    private String schoolCode;
    private String startDate;//创建时间
    private String numDoctor;//博士点
    private String numMaster;//硕士点
    private String website;
    private String termFee;//学期费用
    private String openPhone;
    private String intro;
    private String jobInfo;//就业信息
    /**
     * Kept as a JSON text rather than a list. It is decoded only when getYearScoreScaleModels
     * runs, and never cached.
     */
    private String yearScoreScale;//各年就业率/录取线(json)
    private List<ImgModel> imgList;//校园风景
    private List<LineModel> lineList;//院校分数线
    private List<LineProModel> lineProList;//专业分数线
    /**
     * Column years for lineProList, returned through changeTextNotNull like the other text fields.
     */
    private String year1, year2, year3;//专业分数线的三个年份
    /* 录取概率 */
    private String scale;
    private String score;
    private String type;//科类:1-文科 2-理科

    /* 本地使用 */
    private boolean isDelete;//已取消收藏
    /**
     * isFirst and isShow are plain booleans with no formatting. They default to false until a
     * setter changes them.
     */
    private boolean isFirst;
    private boolean isShow;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return WzhFormatUtil.changeTextNotNull(logo);
    }

    /**
     * 旧列表中的学校图标,即 logo
     */
    public String getFace() {
        return getLogo();
    }

    public String getProvinceId() {
        return WzhFormatUtil.changeTextNotNull(provinceId);
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return WzhFormatUtil.changeTextNotNull(provinceName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAddress() {
        return WzhFormatUtil.changeTextNotNull(address);
    }

    public String getSchoolTypeName() {
        return WzhFormatUtil.changeTextNotNull(classifyName);
    }

    /**
     * Yields the label "985" only for the flag "1", else an empty string, so a view can show the
     * result directly. get211Name works the same way.
     */
    public String get985Name() {
        return "1".equals(is985) ? "985" : "";
    }

    public String get211Name() {
        return "1".equals(is211) ? "211" : "";
    }

    public String getLevelName() {
        // The string array is looked up again on every call. R.array.school_level must hold at
        // least two entries, because level "2" reads index 1.
        String[] levels = WzhAppUtil.getResources().getStringArray(R.array.school_level);
        // "1" maps to levels[0] and "2" to levels[1]. Null or any other code gives "" without
        // touching the array.
        return "1".equals(level) ? levels[0] : ("2".equals(level) ? levels[1] : "");
    }

    public boolean isCollect() {
        return "1".equals(isCollect);
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getSchoolCode() {
        return WzhFormatUtil.changeTextNotNull(schoolCode);
    }

    public String getStartDate() {
        return WzhFormatUtil.changeTextNotNull(startDate);
    }

    public String getNumDoctor() {
        return WzhFormatUtil.changeTextNotNull(numDoctor, "0");
    }

    public String getNumMaster() {
        return WzhFormatUtil.changeTextNotNull(numMaster, "0");
    }

    public String getWebsite() {
        return WzhFormatUtil.changeTextNotNull(website);
    }

    public String getTermFee() {
        return WzhFormatUtil.changeTextNotNull(termFee);
    }

    public String getOpenPhone() {
        return WzhFormatUtil.changeTextNotNull(openPhone);
    }

    public String getIntro() {
        return WzhFormatUtil.changeTextNotNull(intro);
    }

    public String getJobInfo() {
        return WzhFormatUtil.changeTextNotNull(jobInfo);
    }

    /**
     * 各年数据,最近的年份在前
     */
    public List<YearScoreScaleModel> getYearScoreScaleModels() {
        // Gson decodes the JSON text into a new list on each call. A null yearScoreScale makes
        // fromJson return null, and malformed JSON throws a JsonSyntaxException.
        List<YearScoreScaleModel> models = WzhGson.getGson().fromJson(yearScoreScale,
                new TypeToken<List<YearScoreScaleModel>>() {
                }.getType());
        // Falls back to an empty list, so callers can always loop over the result and check size
        // without a null test.
        if (models == null) {
            models = new ArrayList<>();
        }
        // The order comes from YearScoreScaleModel's own compareTo. Index 0 in getJobScaleRank
        // depends on this sort having run.
        Collections.sort(models);
        return models;
    }

    /**
     * 第 index 个年份的就业率,没有时为 "0"
     */
    public String getJobScaleRank(int index) {
        List<YearScoreScaleModel> models = getYearScoreScaleModels();
        // Reparses the JSON on each call and needs a non-negative index. For example, with two
        // parsed years, index 1 returns the second entry's scale and index 2 returns "0".
        return index < models.size() ? models.get(index).getScale() : "0";
    }

    public List<ImgModel> getImgList() {
        // This and the other two list getters return the stored reference, which is null when the
        // field was never filled.
        return imgList;
    }

    public List<LineModel> getLineList() {
        return lineList;
    }

    public List<LineProModel> getLineProList() {
        return lineProList;
    }

    public String getYear1() {
        return WzhFormatUtil.changeTextNotNull(year1);
    }

    public String getYear2() {
        return WzhFormatUtil.changeTextNotNull(year2);
    }

    public String getYear3() {
        return WzhFormatUtil.changeTextNotNull(year3);
    }

    public String getScale() {
        return WzhFormatUtil.changeTextNotNull(scale, "0");
    }

    public String getScore() {
        return WzhFormatUtil.changeTextNotNull(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Returned raw, unlike most getters, so this can be null. Callers compare against "1" or "2"
     * themselves.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
