/*
 * Bundles the home search results as four typed lists of schools, professions, articles and users.
 * The getters return each list reference as held, so a category the data leaves unset comes back
 * as null.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 首页搜索结果
 */
public class IndexSearchModel implements Serializable {

    private List<SchoolModel> schoolList;
    private List<ProfessionModel> professionList;
    private List<ArticleModel> articleList;
    private List<UserModel> userList;

    public List<SchoolModel> getSchoolList() {
        return schoolList;
    }

    public List<ProfessionModel> getProfessionList() {
        return professionList;
    }

    public List<ArticleModel> getArticleList() {
        return articleList;
    }

    public List<UserModel> getUserList() {
        return userList;
    }
}
