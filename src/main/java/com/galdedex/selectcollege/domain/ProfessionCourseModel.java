/*
 * Holds a course id and name, as parsed from ProfessionModel's lesson JSON. Both getters pass
 * their values through WzhFormatUtil.changeTextNotNull before returning them.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class ProfessionCourseModel implements Serializable {
    private String id;
    private String name;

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
}
