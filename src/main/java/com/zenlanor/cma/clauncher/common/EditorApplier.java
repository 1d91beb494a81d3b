package com.zenlanor.cma.clauncher.common;

import android.content.SharedPreferences;

/**
 * Saves a preferences editor; the shared instance is chosen by the platform version.
 */
public abstract class EditorApplier {
    /**
     * Null until assigned; calling apply through it before then throws.
     */
    public static EditorApplier instance;

    public abstract void apply(SharedPreferences.Editor editor);
}
