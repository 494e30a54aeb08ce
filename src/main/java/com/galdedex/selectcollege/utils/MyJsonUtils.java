/*
 * Thin wrappers over fastjson: JsonO parses a JSON object into clazz, and JsonA parses a JSON
 * array into a list of clazz.
 */
package com.galdedex.selectcollege.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json 转对象 / 列表
 */
public class MyJsonUtils {

    public static <T> T JsonO(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> JsonA(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
