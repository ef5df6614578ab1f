package app.auth;

/**
 * Declares no members and inherits everything from its superclass.
 */
public abstract class LoginFragmentBase
extends androidx.fragment.app.v_2 {
}
