// Stand-in for the RongCloud IM SDK: the default extension panel module, registered by RongIM.init.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
