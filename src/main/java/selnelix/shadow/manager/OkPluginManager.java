/*
 * Handles a host's requests to load a plugin or to open one of its activities, building on
 * FastPluginManager. The host calls enter with a request code and a Bundle naming the plugin zip,
 * part key and optional extras. A load request installs the zip and loads its classes on the
 * caller's thread. An activity request does the install and the activity start on a single
 * background thread. The process service name comes from a system setting with a default class
 * name.
 */
package selnelix.shadow.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.shadow.core.manager.installplugin.InstalledPlugin;
import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.FailedException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

import selnelix.core.util.Globals;

import org.json.JSONException;

/**
 * 此插件加载管理器继承自FastPluginManager。
 */
public class OkPluginManager extends FastPluginManager {

    /**
     * One worker thread per manager, so queued activity starts run one at a time in submission
     * order and never block the caller.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private Context mCurrentContext;

    public OkPluginManager(Context context) {
        super(context);
        this.mCurrentContext = context;
    }

    /**
     * 此管理器的名字
     */
    @Override
    protected String getName() {
        return "selnelix-pluginamanager-2.1.5";
    }

    /**
     * 用来匹配插件的abi
     */
    @Override
    public String getAbi() {
        return "";
    }

    /**
     * 用于获取PluginProcessService实现类的完整类名。
     *
     * @param partKey 插件的partKey。
     * @return PluginProcessService实现类的完整类名
     */
    @Override
    protected String getPluginProcessServiceName(String partKey) {
        // partKey is not passed on, so every part gets the same service class name.
        return Globals.system("system.shadow.process.name", "selnelix.core.shadow.OkProcessService");
    }


    /**
     * 根据fromId加载插件或启动插件Activity。
     */
    @Override
    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        // 1000 loads on the calling thread, 1003 hands work to the executor, and any other code
        // fails at once with IllegalArgumentException.
        if (fromId == 1000L) {
            onLoad(context, bundle, callback);
        } else if (fromId == 1003L) {
            onStartActivity(context, bundle, callback);
        } else {
            throw new IllegalArgumentException("不认识的fromId==" + fromId);
        }
    }

    private void onLoad(Context context, Bundle bundle, EnterCallback callback) {
        String pluginZipPath = bundle.getString("plugin_zip_path");
        String partKey = bundle.getString("plugin_part_key");
        try {
            // Installing must come first because loadClass needs the UUID that the install assigns
            // to the plugin.
            InstalledPlugin installedPlugin = installPlugin(pluginZipPath, null, true);
            loadClass(installedPlugin.UUID, partKey);
            // The callback is reached only after both steps succeed; when a listed exception
            // occurs, its trace is printed and the callback is never told.
            if (null != callback) {
                callback.onEnterComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (FailedException e) {
            e.printStackTrace();
        }
    }

    private void onStartActivity(Context context, Bundle bundle, final EnterCallback callback) {
        final String pluginZipPath = bundle.getString("plugin_zip_path");
        final String partKey = bundle.getString("plugin_part_key");
        final String className = bundle.getString("plugin_activity_name");
        // The class name is checked on the caller's thread so that a missing name fails before any
        // work is queued.
        if (className == null) {
            throw new NullPointerException("className == null");
        }
        final Bundle extras = bundle.getBundle("plugin_extras");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InstalledPlugin installedPlugin = installPlugin(pluginZipPath, null, true);
                    Intent pluginIntent = new Intent();
                    // The component uses the host's package name with the plugin's class name,
                    // which startPluginActivity receives along with the installed plugin and part
                    // key.
                    pluginIntent.setClassName(context.getPackageName(), className);
                    if (extras != null) {
                        // replaceExtras swaps in the whole extras Bundle rather than merging it
                        // into the intent's existing extras.
                        pluginIntent.replaceExtras(extras);
                    }
                    startPluginActivity(installedPlugin, partKey, pluginIntent);
                } catch (Exception e) {
                    // A failure is printed, as in onLoad, rather than thrown on the worker thread.
                    e.printStackTrace();
                }
                // The loading view is closed once the activity start call has returned or failed.
                if (callback != null) {
                    callback.onCloseLoadingView();
                }
            }
        });
    }

}
