/*
 * Holds one public static limit and one private instance field.
 */
package com.galdedex.selectcollege.common;

public class Contants {
    public static int GROUP_MAX_NUM = 3000; //群组最大成员为3000

    private String rongyunToken;
}
