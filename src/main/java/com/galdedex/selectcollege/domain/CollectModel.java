/*
 * Carries one collected item in one of six typed fields. Nothing in the class assigns these fields
 * and the getters return them without checks, so every field the data does not fill stays null and
 * callers must test which one is present.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 收藏:按收藏类型带其中一个对象
 */
public class CollectModel implements Serializable {

    private SchoolModel school;
    private ProfessionModel profession;
    private CircleModel loop;
    private ArticleModel article;
    private TravelModel travel;
    private TestQuestionModel paper;

    public SchoolModel getSchool() {
        return school;
    }

    public ProfessionModel getProfession() {
        return profession;
    }

    public CircleModel getLoop() {
        return loop;
    }

    public ArticleModel getArticle() {
        return article;
    }

    public TravelModel getTravel() {
        return travel;
    }

    public TestQuestionModel getPaper() {
        return paper;
    }
}
