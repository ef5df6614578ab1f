/*
 * Filled in stages: the title at construction, and the position and uri later by callers.
 */
package model;

import android.net.Uri;

/**
 * One captured frame: its mm:ss title, its position in ms and, once written, its file.
 */
public final class Shot {
    public final String title;
    public long position;
    public Uri uri;

    public Shot(String title) {
        this.title = title;
    }
}
