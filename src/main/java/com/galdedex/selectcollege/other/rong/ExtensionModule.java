package com.galdedex.selectcollege.other.rong;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 自定义的融云扩展面板,MainApp中用它替换默认的扩展面板
 */
public class ExtensionModule extends DefaultExtensionModule {
}
