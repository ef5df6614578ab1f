/*
 * Opens settings from the main screen through the started intent and changes list preferences the
 * way the list dialog does. Summaries and the enabled state of the quality setting follow the
 * chosen format. The main activity reads back the stored values through its own prefs, which shows
 * that both screens share the same preferences.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.SettingsActivity;
import com.appspelago.videotophotos.VideoCaptureActivity;
import com.google.android.gms.internal.ads.rk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    // Opens settings from the main screen as a user does, and chooses png, then jpg again.
    @Test
    public void choosingPngDisablesQualityAndIsWhatCapturesRead() {
        VideoCaptureActivity main = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        // The Settings button starts SettingsActivity, and that same intent is then used to build
        // it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Both screens report to the one tracker that the application made.
        assertEquals(2, rk.E.hits.size());
        // The second hit, at index 1, comes from the settings screen, after the one the main
        // screen recorded.
        assertEquals("Screen: SettingsActivity", rk.E.hits.get(1).get("&cd"));
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        ListPreference format = (ListPreference) fragment.findPreference("image_format");
        ListPreference quality = (ListPreference) fragment.findPreference("image_quality");
        ListPreference size = (ListPreference) fragment.findPreference("image_size");
        // Before any change, the summaries show the defaults: JPG, quality 100 and full size.
        assertEquals("JPG", format.getSummary());
        assertEquals("100", quality.getSummary());
        assertEquals("Full size", size.getSummary());
        assertTrue(quality.isEnabled());

        choose(format, "png");
        assertEquals("PNG", format.getSummary());
        // PNG has no quality setting, so the quality entry is disabled while png is chosen.
        assertFalse(quality.isEnabled());
        choose(size, "0.5");
        assertEquals("Half size", size.getSummary());
        // Reading through main.prefs shows the values went to the preferences that captures use.
        assertEquals("png", main.prefs.getString("image_format", main.defaultFormat));
        assertEquals("0.5", main.prefs.getString("image_size", main.defaultSize));

        choose(format, "jpg");
        assertEquals("JPG", format.getSummary());
        assertTrue(quality.isEnabled());
    }

    // As the list dialog does: the change listener first, then the value is stored.
    private static void choose(ListPreference preference, String value) {
        // The value is stored only when the listener returns true, so a rejected choice leaves the
        // preference as it was.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
    }
}
