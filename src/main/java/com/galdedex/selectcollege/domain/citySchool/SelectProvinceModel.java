/*
 * Holds one selectable entry (id, name and a sort key) that sorts by the pinyin of its name.
 */
package com.galdedex.selectcollege.domain.citySchool;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhPinyinUtil;

import java.io.Serializable;

public class SelectProvinceModel implements Serializable, Comparable<SelectProvinceModel>
{
    private Long selectId; //自定义选中标识
    private String id;  //选择的标识
    private String name; //选择的名称
    private String index; //索引

    public SelectProvinceModel(Long selectId, String id, String name, String index)
    {
        this.selectId = selectId;
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public SelectProvinceModel()
    {
    }

    @Override
    public int compareTo(SelectProvinceModel another)
    {
        // Both sides go through getIndex, so the sort key is always recomputed from the current
        // name rather than taken from the stored index.
        return getIndex().compareTo(another.getIndex());
    }


    public String getIndex()
    {
        // Overwrites the stored index each time it is read, so a value given to setIndex or the
        // constructor only lasts until the next getIndex call.
        this.index = WzhPinyinUtil.getPinYin(getName());
        return index;
    }

    public String getName()
    {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Long getSelectId()
    {
        return selectId;
    }

    public void setSelectId(Long selectId)
    {
        this.selectId = selectId;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }
}
