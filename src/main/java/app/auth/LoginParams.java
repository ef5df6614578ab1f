/*
 * Holds, in final fields, an access token manager and a token together with a cancellation flag,
 * an im0 listener, and the granted and declined permission sets. The flag and both sets are kept
 * by reference, so later changes made by whoever passed them remain visible here.
 */
package app.auth;

import com.google.android.gms.internal.ads.im0;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LoginParams implements BatchCallback {
    public final AccessTokenManager manager;
    public final AccessToken token;
    public final AtomicBoolean cancelled;
    public final im0 listener;
    public final Set grantedPermissions;
    public final Set declinedPermissions;

    public LoginParams(AccessTokenManager accessTokenManager, AccessToken accessToken, AtomicBoolean cancelled, im0 listener, HashSet grantedPermissions, HashSet declinedPermissions) {
        this.manager = accessTokenManager;
        this.token = accessToken;
        this.cancelled = cancelled;
        this.listener = listener;
        this.grantedPermissions = grantedPermissions;
        this.declinedPermissions = declinedPermissions;
    }
}
