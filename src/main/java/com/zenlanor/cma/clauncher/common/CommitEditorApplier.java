package com.zenlanor.cma.clauncher.common;

import android.content.SharedPreferences;

public final class CommitEditorApplier extends EditorApplier {
    public CommitEditorApplier(byte marker) {
    }

    @Override
    public void apply(SharedPreferences.Editor editor) {
        editor.commit();
    }
}
