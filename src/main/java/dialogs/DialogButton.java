/*
 * Maps each button to its platform constant so that AlertDialog2.getButton can look it up.
 */
package dialogs;

/**
 * The buttons of an AlertDialog2, with the platform's button ids.
 */
public enum DialogButton {
    POSITIVE(android.content.DialogInterface.BUTTON_POSITIVE),
    NEGATIVE(android.content.DialogInterface.BUTTON_NEGATIVE);

    public final int id;

    DialogButton(int id) {
        this.id = id;
    }
}
