/*
 * Carries one red-packet claim record: the amount, the claim time, and the claimer's nickname and
 * avatar. The text getters reshape or wrap the stored fields on each call instead of returning
 * them raw.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhTimeUtil;

import java.io.Serializable;

/**
 * 红包领取记录
 */
public class RedRecordModel implements Serializable {

    private float total;//金额
    private String createDate;
    private String nickname;//领取者
    private String avatar;

    public float getTotal() {
        return total;
    }

    public String getCreateDate() {
        // The stored date goes through WzhTimeUtil.subYmdHourMin on every call, so callers get
        // that helper's result and never the raw string.
        return WzhTimeUtil.subYmdHourMin(createDate);
    }

    public String getNickname() {
        return WzhFormatUtil.changeTextNotNull(nickname);
    }

    public String getAvatar() {
        return WzhFormatUtil.changeTextNotNull(avatar);
    }
}
