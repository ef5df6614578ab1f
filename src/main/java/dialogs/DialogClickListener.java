/*
 * Callback that receives the AlertDialog2 and the clicked button before any type-1 dismiss.
 */
package dialogs;

/**
 * Called when a button of an AlertDialog2 is clicked.
 */
public interface DialogClickListener {
    void onDialogButtonClick(AlertDialog2 dialog, DialogButton button);
}
