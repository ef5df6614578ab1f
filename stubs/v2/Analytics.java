// Stand-in for the analytics service's entry object: makes trackers from a configuration.
package v2;

public final class Analytics {

    /** A tracker configured by the xml resource with this id. */
    public Tracker c(int xmlId) {
        return new Tracker(xmlId);
    }
}
