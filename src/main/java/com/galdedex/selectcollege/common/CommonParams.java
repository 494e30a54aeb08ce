/*
 * Public static string keys shared by other code; they are not final, so any reassignment changes
 * every later reader.
 */
package com.galdedex.selectcollege.common;

public class CommonParams {
    public static String SP_IS_FIRST = "isFirst";
    public static String SP_phone = "sp_phone";
    public static String SP_psw = "sp_psw";
    public static String SEARCH_HISTORY_INPUT = "search_history";
    public static String SEARCH_HISTORY_INDEX = "index_search_history";
}
