/*
 * What the host calls on the SDK plug-in: its SDK requests and the host activity's lifecycle.
 */
package selnelix.core.shadow;

import android.content.Intent;
import android.content.res.Configuration;

import selnelix.core.dynamic.ContextProvider;
import selnelix.core.interfaces.Consumer;
import selnelix.core.interfaces.IParameter;
import selnelix.core.interfaces.IReceiver;

public interface IShadowSdk {
    /**
     * Each request method takes the host's context provider, the request and a callback for the
     * events it answers with. In SdkTest, init reports one init_end event and does nothing when
     * the provider gives a null context.
     */
    void init(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    void login(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    void logout(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    void role(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    void pay(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    void exit(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    /**
     * exec picks its work by the parameter's function. In the shown tests, "dev_tools" starts the
     * developer tools activity, while a null parameter or "login" starts nothing.
     */
    void exec(ContextProvider activity, IParameter<?> parameter, Consumer<IReceiver.IEvent> callback);

    /**
     * The methods from here on carry the host activity's lifecycle callbacks to the plug-in, one
     * method per callback, each with the same context provider.
     */
    void onCreate(ContextProvider activity);

    void onResume(ContextProvider activity);

    void onRestart(ContextProvider activity);

    void onStart(ContextProvider activity);

    void onPause(ContextProvider activity);

    void onStop(ContextProvider activity);

    void onDestroy(ContextProvider activity);

    /**
     * These take the same arguments as the Activity callbacks of the same names, after the context
     * provider.
     */
    void onNewIntent(ContextProvider activity, Intent intent);

    void onConfigurationChanged(ContextProvider activity, Configuration newConfig);

    void onActivityResult(ContextProvider activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(ContextProvider activity, int requestCode, String[] permissions, int[] grantResults);
}
