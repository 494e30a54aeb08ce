/*
 * Represents one category with an id and a name. The nested list has the same type, so a holder
 * instance needs no separate wrapper, and setClassifyModels keeps the reference it is given.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 类别;classifyModels 用来把整个列表存入本地
 */
public class ClassifyModel implements Serializable {

    private String id;
    private String name;
    private List<ClassifyModel> classifyModels;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<ClassifyModel> getClassifyModels() {
        return classifyModels;
    }

    public void setClassifyModels(List<ClassifyModel> classifyModels) {
        this.classifyModels = classifyModels;
    }
}
