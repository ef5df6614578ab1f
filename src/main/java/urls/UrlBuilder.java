package urls;

/**
 * Joins URL parts.
 */
public final class UrlBuilder {

    private UrlBuilder() {}

    public static String build(String base, String separator, String rest) {
        return base + separator + rest;
    }
}
