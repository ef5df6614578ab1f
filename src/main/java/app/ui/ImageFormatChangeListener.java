/*
 * Preference listener for the image format list. On each change it shows the chosen entry's label
 * as the summary, and turns the quality list off when the format is "png" and on otherwise.
 * Returning true lets the new value be saved.
 */
package app.ui;

import android.preference.ListPreference;
import android.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

public final class ImageFormatChangeListener implements Preference.OnPreferenceChangeListener {

    public final ListPreference imageFormatList;
    public final ListPreference imageQualityList;

    public ImageFormatChangeListener(ListPreference imageFormatList, ListPreference imageQualityList) {
        this.imageFormatList = imageFormatList;
        this.imageQualityList = imageQualityList;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        ListPreference imageFormatList = this.imageFormatList;
        Intrinsics.checkNotNullParameter(imageFormatList, "$imageFormatList");
        Preference imageQualityList = this.imageQualityList;
        Intrinsics.checkNotNullParameter(imageQualityList, "$imageQualityList");
        String newValue = obj.toString();
        // The new value must be one of the list's entry values, because its index picks the
        // matching human-readable entry.
        int position = imageFormatList.findIndexOfValue(newValue);
        CharSequence entryValue = imageFormatList.getEntries()[position];
        preference.setSummary(entryValue);
        boolean isPNG = Intrinsics.areEqual(newValue, "png");
        imageQualityList.setEnabled(!isPNG);
        return true;
    }
}
