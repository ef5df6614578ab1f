package text;

/**
 * String lookups used by the file naming.
 */
public final class StringSearch {

    private StringSearch() {}

    // The index of the last occurrence of the character, or -1.
    public static int lastIndexOfChar(String text, char c) {
        return text.lastIndexOf(c);
    }
}
