package selnelix.core.util;

public final class Globals {
    /**
     * The system property named key, else def.
     */
    public static String system(String key, String def) {
        return System.getProperty(key, def);
    }
}
