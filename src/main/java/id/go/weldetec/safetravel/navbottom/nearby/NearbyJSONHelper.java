/*
 * Builds request bodies as JSON strings shaped {"gtfwRequest":{"data":{...}}}. The two-argument
 * params puts the page under "pages" and the search text under "search"; the three-argument
 * overload also adds the country id under "id". emptyData returns an empty JSON object.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyJSONHelper {
    public static String params(int page, String cari) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("pages", page);
        // org.json removes a key when put is given null, so a null search omits "search" entirely.
        data.put("search", cari);

        JSONObject gtfwRequest = new JSONObject();
        gtfwRequest.put("data", data);

        JSONObject req = new JSONObject();
        req.put("gtfwRequest", gtfwRequest);
        return req.toString();
    }

    public static String params(int page, String cari, int country_id) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("pages", page);
        data.put("id", country_id);
        data.put("search", cari);

        JSONObject gtfwRequest = new JSONObject();
        gtfwRequest.put("data", data);

        JSONObject req = new JSONObject();
        req.put("gtfwRequest", gtfwRequest);
        return req.toString();
    }

    public static String emptyData() {
        return "{}";
    }
}
