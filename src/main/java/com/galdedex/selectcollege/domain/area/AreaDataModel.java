/*
 * Wraps the full province list of the area tree. It is returned as stored, so it is null when
 * absent.
 */
package com.galdedex.selectcollege.domain.area;

import java.io.Serializable;
import java.util.List;

/**
 * 全部地区数据(省-市-区县-乡镇)
 */
public class AreaDataModel implements Serializable {

    private List<AreaModel> list;

    public List<AreaModel> getList() {
        return list;
    }
}
