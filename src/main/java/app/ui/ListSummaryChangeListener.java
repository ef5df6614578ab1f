/*
 * Keeps a list preference's summary showing the label of the newly chosen value. It finds the
 * value's index among the entry values and reads the entry at the same index; returning true lets
 * the change be stored.
 */
package app.ui;

import android.preference.ListPreference;
import android.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

public final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {

    public final ListPreference listPreference;

    public ListSummaryChangeListener(ListPreference listPreference) {
        this.listPreference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference listPreference = this.listPreference;
        Intrinsics.checkNotNullParameter(listPreference, "$listPreference");
        int position = listPreference.findIndexOfValue(newValue.toString());
        preference.setSummary(listPreference.getEntries()[position]);
        return true;
    }
}
