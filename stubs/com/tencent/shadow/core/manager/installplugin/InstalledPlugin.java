/*
 * Stand-in for Tencent Shadow's record of an installed plug-in: its UUID and the unpacked file of
 * each part, by part key.
 */
package com.tencent.shadow.core.manager.installplugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InstalledPlugin {
    public String UUID;
    public final Map<String, File> parts = new HashMap<>();
}
