/*
 * Holds one major's score record for a school as deserialized from JSON, where score is itself a
 * JSON array string of per-year entries. getYearScoreScaleModels parses and sorts those entries.
 * The two private filters keep the entries whose type is 文科 or 理科, and getScoreModels picks one of
 * them by flag. getScore(isLk, y) then searches that result for one year. Nothing is cached, so
 * every call reparses score.
 */
package com.galdedex.selectcollege.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineProModel implements Serializable {
    /**
     * 创建时间
     */
    private String createDate;
    private String id;
    /**
     * 专业名称
     */
    private String proName;
    private int rank;
    private String schoolId;
    /**
     * 各年分数(json)
     */
    private String score;
    private String updateDate;

    /**
     * 返回排序后的各年数据
     */
    public List<YearScoreScaleModel> getYearScoreScaleModels() {
        Gson gson = WzhGson.getGson();
        // Gson returns null for a null or empty score string and throws JsonSyntaxException on
        // malformed JSON. The null case is replaced by an empty list below, so this method never
        // returns null.
        List<YearScoreScaleModel> tempList = gson.fromJson(score, new TypeToken<List<YearScoreScaleModel>>() {
        }.getType());
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        // The order comes from YearScoreScaleModel's own compareTo. The sort is stable, so entries
        // that compare equal keep their JSON order.
        Collections.sort(tempList);
        return tempList;
    }

    private List<YearScoreScaleModel> getWenScoreModels() {
        List<YearScoreScaleModel> models = getYearScoreScaleModels();
        if (!WzhFormatUtil.hasList(models)) {
            // Returns null rather than an empty list when hasList rejects the parsed list, so
            // callers must check for null. A non-empty list with no 文科 entries instead yields an
            // empty list.
            return null;
        }
        List<YearScoreScaleModel> scoreScaleModels = new ArrayList<>();
        for (YearScoreScaleModel model : models) {
            String type = model.getType();
            if ("文科".equals(type)) {
                scoreScaleModels.add(model);
            }
        }
        return scoreScaleModels;
    }

    /**
     * Works like getWenScoreModels, including the null return, but keeps entries whose type is
     * exactly 理科.
     */
    private List<YearScoreScaleModel> getLiScoreModels() {
        List<YearScoreScaleModel> models = getYearScoreScaleModels();
        if (!WzhFormatUtil.hasList(models)) {
            return null;
        }
        List<YearScoreScaleModel> scoreScaleModels = new ArrayList<>();
        for (YearScoreScaleModel model : models) {
            String type = model.getType();
            if ("理科".equals(type)) {
                scoreScaleModels.add(model);
            }
        }
        return scoreScaleModels;
    }

    /**
     * 获取相关专业分数
     *
     * @param isLk 是否是理科
     */
    public List<YearScoreScaleModel> getScoreModels(boolean isLk) {
        List<YearScoreScaleModel> models;
        if (isLk) {
            models = getLiScoreModels();
        } else {
            models = getWenScoreModels();
        }
        return models;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike most getters in this class, the name goes through WzhFormatUtil.changeTextNotNull
     * instead of being returned as stored.
     */
    public String getProName() {
        return WzhFormatUtil.changeTextNotNull(proName);
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Returns the score of the first entry, in sorted order, for which y.equals(getYear()) holds,
     * or "-" when there is no list or no match. Example: with 理科 entries for 2018 and 2019 only,
     * getScore(true, "2019") gives the 2019 score, while getScore(false, "2019") gives "-". y must
     * be non-null whenever any entry exists.
     */
    public String getScore(boolean isLk, String y) {
        List<YearScoreScaleModel> scoreScaleModels = getScoreModels(isLk);
        if (WzhFormatUtil.hasList(scoreScaleModels)) {
            for (YearScoreScaleModel model : scoreScaleModels) {
                if (y.equals(model.getYear())) {
                    return model.getScore();
                }
            }
        }
        return "-";
    }
}
