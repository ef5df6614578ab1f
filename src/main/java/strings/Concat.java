package strings;

/**
 * String joining helpers.
 */
public final class Concat {
    /** Appends a and b to builder and returns the whole text. */
    public static String join(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
