package selnelix.core.util;

import android.content.res.Resources;

public final class DimenUtils {
    /**
     * dp in pixels, by the display's density.
     */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
