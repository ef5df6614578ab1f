/*
 * Loads the settings preference screen, gives the image quality and size list preferences a
 * default value and a summary showing their chosen entry, and enables image quality only while the
 * image format is not png. Change listeners built from these preferences are attached afterward.
 */
package app.ui

import android.os.Bundle
import android.preference.ListPreference
import android.preference.PreferenceFragment
import com.appspelago.videotophotos.R

class SettingsFragment: PreferenceFragment() {


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        addPreferencesFromResource(R.xml.settings)
        setupListPreference("image_quality")
        setupListPreference("image_size")

        // Disables image quality preference based on image format selected.
        // png images do not support image quality.
        val imageQualityPref = findPreference("image_quality") as ListPreference
        val imageFormatPref = findPreference("image_format") as ListPreference
        imageQualityPref.isEnabled = imageFormatPref.value != "png"

        // The listener receives both preferences so a format change can be tied back to the
        // quality preference.
        imageFormatPref.onPreferenceChangeListener = ImageFormatChangeListener(imageFormatPref, imageQualityPref)
    }

    /**
     * Expects key to name a ListPreference in the settings XML, otherwise the cast throws.
     */
    fun setupListPreference(key: String) {
        val preference = findPreference(key) as ListPreference

        // A null value means nothing is stored yet, so the first entry becomes the default, which
        // also gives entry a value for the summary below.
        if(preference.value == null) {
            preference.setValueIndex(0)
        }

        // The summary shows the entry label for the current value rather than the stored value.
        preference.summary = preference.entry.toString()

        preference.onPreferenceChangeListener = ListSummaryChangeListener(preference)
    }

}
