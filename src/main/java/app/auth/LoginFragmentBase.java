/*
 * Declares an empty abstract base class over the platform's android.app.Fragment.
 */
package app.auth;

public abstract class LoginFragmentBase
extends android.app.Fragment {
}
