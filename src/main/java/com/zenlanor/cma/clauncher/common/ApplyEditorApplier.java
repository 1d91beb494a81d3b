/*
 * Saves preferences edits asynchronously with apply, which returns before the write finishes.
 */
package com.zenlanor.cma.clauncher.common;

import android.content.SharedPreferences;

public final class ApplyEditorApplier extends EditorApplier {
    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
