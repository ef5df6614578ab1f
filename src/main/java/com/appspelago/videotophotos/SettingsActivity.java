/*
 * Puts SettingsFragment into the content area once.
 */
package com.appspelago.videotophotos;

import android.os.Bundle;

import app.ui.AnalyticsActivity;
import app.ui.SettingsFragment;

/**
 * Hosts the settings screen.
 */
public final class SettingsActivity extends AnalyticsActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On recreation the bundle is non-null and the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (bundle == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
