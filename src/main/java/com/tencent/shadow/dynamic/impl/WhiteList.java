/*
 * Declares a constant array of two package names for Shadow's shared-class list.
 */
package com.tencent.shadow.dynamic.impl;

/**
 * 注意！此处为作用于Shadow的白名单，需要和Shadow继承宿主运行时的白名单保持一致
 */
public interface WhiteList {

    String[] sWhiteList = {
            "com.tencent.host.shadow",
            "selnelix.core.util"
    };
}
