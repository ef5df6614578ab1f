/*
 * Plain mutable holder that AlertDialog2 reads. Texts left null mean that button is never added,
 * and the context is the only field that must be set.
 */
package dialogs;

import android.content.Context;
import android.view.View;

/**
 * What an AlertDialog2 shows: title, message or view, and its buttons with their listeners.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public View view;
    public String positiveText;
    public DialogClickListener positiveListener;
    public String negativeText;
    public DialogClickListener negativeListener;
    /** 1 closes the dialog after its positive button's listener; 0 leaves that to the listeners. */
    public int dialogType;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }
}
