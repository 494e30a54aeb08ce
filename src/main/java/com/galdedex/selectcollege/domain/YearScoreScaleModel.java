/*
 * Holds one year's score and scale entry, with an optional type, for a year-by-year list. Its
 * getters replace missing values with defaults such as "-" for year and "0" for scale, and
 * compareTo sorts entries newest year first.
 */
package com.galdedex.selectcollege.domain;

import android.support.annotation.NonNull;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class YearScoreScaleModel implements Serializable, Comparable<YearScoreScaleModel> {

    private String year;

    public String getType() {
        // A null type becomes "", so callers can compare or display it without a null check.
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
    private String scale;
    private String score;

    public String getScale() {
        return WzhFormatUtil.changeTextNotNull(scale, "0");
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getYear() {
        // An unset year becomes "-", and compareTo then sorts that entry after the numeric years.
        return WzhFormatUtil.changeTextNotNull(year, "-");
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getScore() {
        return WzhFormatUtil.changeTextNotNull(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    // Orders by year, latest first
    @Override
    public int compareTo(@NonNull YearScoreScaleModel o) {
        // The receiver and argument are swapped to give descending order. For this = "2018" and o
        // = "2019", "2019".compareTo("2018") is positive, so 2019 sorts first. Years are compared
        // as strings, character by character.
        return o.getYear().compareTo(getYear());
    }
}
