package gridview;

/**
 * Marks a click handler.
 */
public interface ClickCallback {
}
