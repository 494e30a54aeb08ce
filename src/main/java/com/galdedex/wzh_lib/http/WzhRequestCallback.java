/*
 * Captures the type argument of a request callback for parsing. An anonymous subclass such as new
 * WzhRequestCallback<List<String>>(){} has a parameterized superclass, so mType becomes
 * List<String>. A subclass whose direct superclass is not parameterized gets Object.class.
 */
package com.galdedex.wzh_lib.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求的回调，mType 是匿名子类写出的泛型类型，WzhOkHttp 用它解析 resultData
 */
public abstract class WzhRequestCallback<T> {

    public Type mType;

    public WzhRequestCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onResponse(T t);

    public abstract void onError();
}
