// Stand-in for the androidx notifier helper: runs a Runnable it is handed, nothing otherwise.
package androidx.activity;

public final class e_2 {

    public static void w(Object o) {
        if (o instanceof Runnable) {
            ((Runnable) o).run();
        }
    }
}
