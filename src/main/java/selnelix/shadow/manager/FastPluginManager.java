/*
 * The plug-in manager's groundwork: installs a plug-in zip under the host's files dir, keeps
 * track of what it installed and starts plug-in activities. Here the plug-in's classes are already
 * on the class path, so loading a part checks that the plug-in holds it, unpacked.
 */
package selnelix.shadow.manager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.tencent.shadow.core.manager.installplugin.InstalledPlugin;
import com.tencent.shadow.dynamic.host.FailedException;
import com.tencent.shadow.dynamic.host.PluginManagerImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class FastPluginManager implements PluginManagerImpl {
    private final Context mHostContext;
    /**
     * Installed plug-ins keyed by UUID; a later zip with the same UUID replaces the entry. It is
     * touched only inside synchronized methods.
     */
    private final Map<String, InstalledPlugin> mInstalled = new HashMap<>();
    /**
     * The plug-in from the latest successful install, returned when a later call passes a null zip
     * path.
     */
    private InstalledPlugin mLastInstalled;

    public FastPluginManager(Context context) {
        mHostContext = context;
    }

    /**
     * Names the folder under the files dir that holds every unpacked zip.
     */
    protected abstract String getName();

    public abstract String getAbi();

    protected abstract String getPluginProcessServiceName(String partKey);

    /**
     * Unpacks the zip and reads its config.json; a null zip path gives the plug-in installed last.
     */
    public synchronized InstalledPlugin installPlugin(String zip, String hash, boolean odex)
            throws IOException, JSONException, InterruptedException, ExecutionException {
        if (zip == null) {
            if (mLastInstalled == null) {
                throw new IOException("no plugin installed");
            }
            return mLastInstalled;
        }
        // Each zip unpacks into filesDir/<getName()>/<zip file name>, for example
        // .../plugin-selnelix-sdk.zip/ for makePluginZip's output, so two zips with the same file
        // name share a folder and the later one overwrites the earlier one's files.
        File dir = new File(new File(mHostContext.getFilesDir(), getName()), new File(zip).getName());
        unzip(new File(zip), dir);
        // A zip without config.json fails here with an IOException before any state changes, and
        // missing keys fail with a JSONException; ManagerTest's config = false zip takes this
        // path.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(dir, "config.json").toPath()), "UTF-8"));
        InstalledPlugin plugin = new InstalledPlugin();
        plugin.UUID = config.getString("UUID");
        JSONArray parts = config.getJSONArray("plugins");
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.getJSONObject(i);
            // The part's file is only checked for existence later, in loadClass.
            plugin.parts.put(part.getString("partKey"), new File(dir, part.getString("file")));
        }
        mInstalled.put(plugin.UUID, plugin);
        // Set only after the whole config parsed, so a failed install leaves the earlier plug-in
        // as the last installed.
        mLastInstalled = plugin;
        return plugin;
    }

    /**
     * Loads nothing, since the classes are already on the class path. It fails with
     * FailedException when the UUID was never installed, or when its part is unknown or not a
     * regular file.
     */
    public synchronized void loadClass(String uuid, String partKey)
            throws RemoteException, TimeoutException, FailedException {
        InstalledPlugin plugin = mInstalled.get(uuid);
        if (plugin == null) {
            throw new FailedException("plugin " + uuid + " is not installed");
        }
        File file = plugin.parts.get(partKey);
        if (file == null || !file.isFile()) {
            throw new FailedException("plugin " + uuid + " has no part " + partKey);
        }
    }

    public void startPluginActivity(InstalledPlugin installedPlugin, String partKey, Intent pluginIntent)
            throws RemoteException, TimeoutException, FailedException {
        loadClass(installedPlugin.UUID, partKey);
        // NEW_TASK is needed because the host context may be the application rather than an
        // activity; ManagerTest checks that the flag is set.
        pluginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mHostContext.startActivity(pluginIntent);
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Directory entries only create folders; file entries create their parent folders
                // first and overwrite any file already there.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // readAllBytes reads only the current entry, because ZipInputStream reports
                    // end of stream at the end of each entry.
                    out.write(in.readAllBytes());
                }
            }
        }
    }
}
