// Stand-in for the ad SDK's service registry: the shared Uri helper.
package adservices;

import adutil.UriHelper;

public class AdServices {
    public static final AdServices instance = new AdServices();
    public final UriHelper uriHelper = new UriHelper();
}
