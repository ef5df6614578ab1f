// Stand-in for the ad SDK's file-name helper: only the two checks that shot naming calls.
package com.google.android.gms.internal.ads;

public final class xy0 {

    /** Rejects a file name holding a NUL character. */
    public static void m(String name) {
        if (name.indexOf('\0') >= 0) {
            throw new IllegalArgumentException("Invalid file path");
        }
    }

    /** The index of the last '/' or '\', or -1. */
    public static int x(String name) {
        return Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    }
}
