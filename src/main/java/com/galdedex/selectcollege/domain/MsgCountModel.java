/*
 * Holds unread counts and sums them for two badges: new-friend requests and the message-center
 * categories. Each count is a primitive int, so any count the data omits reads as 0 and adds
 * nothing to the sums.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

/**
 * 未读消息个数
 */
public class MsgCountModel implements Serializable {

    private int countApply; //入群申请
    private int countInvite; //好友申请
    /* 消息中心: 0-通知 1-评论 2-@我 3-赞 4-游记 5-奖励*/
    private int count0;
    private int count1;
    private int count2;
    private int count3;
    private int count4;
    private int count5;

    /**
     * 新朋友个数:好友申请+入群申请
     */
    public int getNewFriendCount() {
        // With 2 group applications and 3 friend requests this returns 5.
        return countApply + countInvite;
    }

    /**
     * "我的"里的消息个数:消息中心各类之和
     */
    public int getMineCount() {
        // Adds all six category counts; the individual counts have setters but no getters, so this
        // sum is the only way to read them.
        return count0 + count1 + count2 + count3 + count4 + count5;
    }

    public int getCountApply() {
        return countApply;
    }

    public void setCountApply(int countApply) {
        this.countApply = countApply;
    }

    public int getCountInvite() {
        return countInvite;
    }

    public void setCountInvite(int countInvite) {
        this.countInvite = countInvite;
    }

    public void setCount0(int count0) {
        this.count0 = count0;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public void setCount3(int count3) {
        this.count3 = count3;
    }

    public void setCount4(int count4) {
        this.count4 = count4;
    }

    public void setCount5(int count5) {
        this.count5 = count5;
    }
}
