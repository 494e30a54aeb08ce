/*
 * Wraps a single option name, which getName passes through WzhFormatUtil.changeTextNotNull before
 * returning it.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class TestTitleSelectModel implements Serializable {
    private String name;

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
