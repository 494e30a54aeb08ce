/*
 * Describes one scholarship entry with a name, an amount description and content text, each
 * returned through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 奖助学金
 */
public class AwardModel implements Serializable {

    private String name;
    private String moneyDesc;//金额(元/年)
    private String content;

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public String getMoneyDesc() {
        return WzhFormatUtil.changeTextNotNull(moneyDesc);
    }

    public String getContent() {
        return WzhFormatUtil.changeTextNotNull(content);
    }
}
