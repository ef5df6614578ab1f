/*
 * Joined with commas, these form the fields parameter of the profile request.
 */
package internal;

/**
 * The profile fields the SDK asks for and keeps.
 */
public final class SdkConstants {
    public static final String[] names = {"id", "name", "first_name", "middle_name", "last_name", "link"};
}
