// Stand-in for the RongCloud IM SDK: a module of the chat input's extension panel.
package io.rong.imkit;

public interface IExtensionModule {
}
