/*
 * Describes one profession entry, both as data deserialized from JSON and as a row in an
 * expandable multi-type list from the adapter library. The salary, rankJob, traceIndu and lesson
 * fields hold JSON array strings. Their getters parse them with Gson on every call into model
 * lists. level decides the row type through getItemType. A list given to setRankJobModels
 * overrides the rankJob JSON.
 */
package com.galdedex.selectcollege.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfessionModel extends AbstractExpandableItem<ProfessionModel>
        implements Serializable, MultiItemEntity {

    private String id;
    private String pid;
    private String name;
    private String type;
    private String code;
    private String logo;
    /**
     * 学历名称(学历信息)
     */
    private String eduName;
    /**
     * 修业年限(学历信息)
     */
    private String eduLength;
    /**
     * 专业介绍
     */
    private String proIntro;
    /**
     * 职业介绍
     */
    private String jobIntro;
    /**
     * 薪资
     * json
     */
    private String salary;
    /**
     * 备注
     */
    private String remark;

    /**
     * 排行职业申明
     */
    private String rankJob;

    /**
     * 关联行业
     */
    private String traceIndu;

    /**
     * 主修的课名称
     */
    private String lesson;

    /**
     * 是否收藏
     */
    private String isCollect;

    private String updateDate;
    private String createDate;
    private boolean isDelete;
    private int level;
    private boolean isShow;
    private boolean isFirst;
    private List<ProfessionModel> childList;

    /**
     * When this list is non-null, getRankJobModel returns it as is and ignores the rankJob JSON.
     */
    private List<RankJobModel> rankJobModels;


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

    public List<ProfessionModel> getChildList() {
        return childList;
    }

    public void setChildList(List<ProfessionModel> childList) {
        this.childList = childList;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public String getEduLength() {
        return eduLength;
    }

    public void setEduLength(String eduLength) {
        this.eduLength = eduLength;
    }

    public String getProIntro() {
        return proIntro;
    }

    public void setProIntro(String proIntro) {
        this.proIntro = proIntro;
    }

    public String getJobIntro() {
        return WzhFormatUtil.changeTextNotNull(jobIntro);
    }

    public void setJobIntro(String jobIntro) {
        this.jobIntro = jobIntro;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getRankJob() {
        return rankJob;
    }

    public void setRankJob(String rankJob) {
        this.rankJob = rankJob;
    }

    public String getTraceIndu() {
        return traceIndu;
    }

    public void setTraceIndu(String traceIndu) {
        this.traceIndu = traceIndu;
    }

    public String getLesson() {
        return lesson;
    }

    public void setLesson(String lesson) {
        this.lesson = lesson;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isCollect(String collect) {
        // Treats every value except "0" as collected. Because it calls equals on the argument, a
        // null argument throws NullPointerException. The no-argument isCollect accepts only "1".
        return !collect.equals("0");
    }

    /**
     * 返回专业介绍
     */
    public String getProIntroText() {
        return WzhFormatUtil.changeTextNotNull(proIntro);
    }

    /**
     * 获取工资 的model
     */
    public List<SalaryModel> getSalaryModels() {
        Gson gson = WzhGson.getGson();
        // Unlike the other parsers here, a null or empty salary string returns null rather than an
        // empty list, so callers must check for null.
        List<SalaryModel> models = gson.fromJson(salary, new TypeToken<List<SalaryModel>>() {
        }.getType());
        return models;
    }

    /**
     * 返回关联行业
     */
    public List<TraceInduModel> getTraceInduModel() {
        Gson gson = WzhGson.getGson();
        List<TraceInduModel> models = gson.fromJson(traceIndu, new TypeToken<List<TraceInduModel>>() {
        }.getType());
        // A null result from Gson, as for a null or empty traceIndu, becomes an empty list.
        return models == null ? new ArrayList<>() : models;
    }

    /**
     * 在专业中主动设置 rankJob
     *
     * @param rankJobModels
     */
    public void setRankJobModels(List<RankJobModel> rankJobModels) {
        this.rankJobModels = rankJobModels;
    }

    /**
     * 获取排行职业声明
     */
    public List<RankJobModel> getRankJobModel() {
        List<RankJobModel> models;
        // An explicitly set list, even an empty one, takes precedence. Only a null list falls back
        // to parsing rankJob.
        if (rankJobModels != null) {
            models = rankJobModels;
        } else {
            Gson gson = WzhGson.getGson();
            models = gson.fromJson(rankJob, new TypeToken<List<RankJobModel>>() {
            }.getType());
            if (models == null) {
                models = new ArrayList<>();
            }
        }
        return models;
    }

    /**
     * 获取课程名称
     */
    public List<ProfessionCourseModel> getClassNameModels() {
        Gson gson = WzhGson.getGson();
        List<ProfessionCourseModel> models = gson.fromJson(lesson, new TypeToken<List<ProfessionCourseModel>>() {
        }.getType());
        return models == null ? new ArrayList<>() : models;
    }

    /**
     * 获取课名文本
     */
    public String getLessonText() {
        List<ProfessionCourseModel> models = getClassNameModels();
        String txt = "";
        // Joins the course names with 、 and then drops the trailing separator. For example, names
        // A and B first build "A、B、" and become "A、B". No courses yield "".
        if (models != null && models.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ProfessionCourseModel model : models) {
                sb.append(model.getName()).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
            txt = sb.toString();
        }
        return txt;
    }

    public String getLessonId(int position) {
        // Reparses lesson on every call. position must be between 0 and size-1, or List.get throws
        // IndexOutOfBoundsException.
        return WzhFormatUtil.changeTextNotNull(getClassNameModels().get(position).getId());
    }

    public boolean isCollect() {
        return "1".equals(getIsCollect());
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        // Overrides the expandable-item level. The value comes only from setLevel or from
        // deserialization.
        return level;
    }

    @Override
    public int getItemType() {
        // The initial 1 is always overwritten. Level 1 maps to type 0, level 2 to type 1, and any
        // other level, including the default 0, to type 2.
        int type = 1;
        if (level == 1) {
            type = 0;
        } else if (level == 2) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }
}
