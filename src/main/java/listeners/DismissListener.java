package listeners;

/**
 * Marks a button handler that closes its dialog.
 */
public interface DismissListener {
}
