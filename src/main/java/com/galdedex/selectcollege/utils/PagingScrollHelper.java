package com.galdedex.selectcollege.utils;

/**
 * RecyclerView 按页滑动 (StartJobTestActivity 只声明了字段,没有使用)
 */
public class PagingScrollHelper {
}
