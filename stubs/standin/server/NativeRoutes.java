/*
 * Stand-in answers for the SDK's native-ad requests (com.rentatro.android.natives), on the plain
 * local AdServer; not the real ad service. The counting paths /nat/imp, /nat/clk and /nat/req
 * keep the server's empty 200.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeRoutes {

    private NativeRoutes() {
    }

    public static void install(AdServer server) {
        server.route("/native/", NativeRoutes::ads);
    }

    /**
     * /native/{type}/337/{appId}[/{nid}]?ad_num=N...: N ads of that network type, each named
     * after the app, the ration and its place in the list, with impression and click trackers
     * on this server.
     */
    static AdServer.Answer ads(AdServer.Hit hit) {
        String[] s = hit.segments();
        String type = s[1], appId = s.length > 3 ? s[3] : "", nid = s.length > 4 ? s[4] : "";
        String num = hit.param("ad_num");
        int count = num == null ? 1 : Integer.parseInt(num);
        try {
            JSONArray ads = new JSONArray();
            for (int i = 1; i <= count; i++) {
                String adId = appId + "-" + nid + "-" + i;
                String base = "http://localhost/tp/";
                JSONObject creative = new JSONObject()
                        .put("title", "Ad " + i + " for " + appId)
                        .put("content", "Native ad " + i + " of ration " + nid + ", type " + type)
                        .put("rating", 3 + i % 3)
                        .put("latype", 1)
                        .put("link", base + "land/" + adId)
                        .put("icon", image(80, 80, base + "icon/" + adId + ".png"))
                        .put("image", image(320, 180, base + "image/" + adId + ".png"));
                ads.put(new JSONObject()
                        .put("adid", adId)
                        .put("type", Integer.parseInt(type))
                        .put("nwid", Integer.parseInt(type))
                        .put("creative", creative)
                        .put("impurl", new JSONArray().put(base + "imp/" + adId))
                        .put("clkurl", new JSONArray().put(base + "clk/" + adId)));
            }
            return AdServer.Answer.text("application/json", new JSONObject().put("ads", ads).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject image(int w, int h, String url) throws JSONException {
        return new JSONObject().put("w", w).put("h", h).put("url", url);
    }
}
