// Stand-in for the ad SDK's helper holder; nothing reads its members.
package adutil;

public class HelperHolder {
}
