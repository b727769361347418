package eu.telridor.unicornride;

/**
 * The Class BuildConfig.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
