/*
 * Saves preferences edits with the synchronous commit, which writes before it returns.
 */
package com.zenlanor.cma.clauncher.common;

import android.content.SharedPreferences;

public final class CommitEditorApplier extends EditorApplier {
    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
