/*
 * Hands the plug-in the host's context, usually its activity.
 */
package selnelix.core.dynamic;

import android.content.Context;

public interface ContextProvider {
    Context context();
}
