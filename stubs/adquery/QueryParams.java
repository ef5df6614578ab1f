// Stand-in for the ad SDK's query parameters.
package adquery;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryParams {
    public String query;
    public String pubId;
    public String mappVersion;
    public Map<String, String> extras = new LinkedHashMap<>();
}
