/*
 * Stand-in answers for the SDK's native-ad requests (com.rentatro.android.natives), on the plain
 * local AdServer; not the real ad service. The counting paths /nat/imp, /nat/clk and /nat/req and
 * the activation reports /act/ have no route (recorded, answered 404).
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NativeRoutes {

    private NativeRoutes() {
    }

    public static void install(AdServer server) {
        server.route("/native/", NativeRoutes::ads);
    }

    /**
     * /native/{type}/337/{appId}[/{nid}]?ad_num=N...: N ads of that network type, each named
     * after the app, the ration and its place in the list, with impression and click trackers
     * on this server. A part "la<N>" of the appId sets the landing type (default 1); the download
     * type 2 adds a package, links to its APK (/apk/) and names install and run reports (/act/).
     */
    static AdServer.Answer ads(AdServer.Hit hit) {
        String[] s = hit.segments();
        String type = s[1], appId = s.length > 3 ? s[3] : "", nid = s.length > 4 ? s[4] : "";
        String num = hit.param("ad_num");
        int count = num == null ? 1 : Integer.parseInt(num);
        Matcher la = Pattern.compile("-la(\\d+)(-|$)").matcher(appId);
        int latype = la.find() ? Integer.parseInt(la.group(1)) : 1;
        try {
            JSONArray ads = new JSONArray();
            for (int i = 1; i <= count; i++) {
                String adId = appId + "-" + nid + "-" + i;
                String base = "http://localhost/tp/", pkg = "app." + nid + ".ad" + i;
                JSONObject creative = new JSONObject()
                        .put("title", "Ad " + i + " for " + appId)
                        .put("content", "Native ad " + i + " of ration " + nid + ", type " + type)
                        .put("rating", 3 + i % 3)
                        .put("latype", latype)
                        .put("link", latype == 2 ? "http://localhost/apk/" + pkg + ".apk" : base + "land/" + adId)
                        .put("icon", image(80, 80, base + "icon/" + adId + ".png"))
                        .put("image", image(320, 180, base + "image/" + adId + ".png"));
                if (latype == 2) creative.put("pn", pkg);
                JSONObject ad = new JSONObject()
                        .put("adid", adId)
                        .put("type", Integer.parseInt(type))
                        .put("nwid", Integer.parseInt(type))
                        .put("creative", creative)
                        .put("impurl", new JSONArray().put(base + "imp/" + adId))
                        .put("clkurl", new JSONArray().put(base + "clk/" + adId));
                if (latype == 2) ad.put("act", new JSONObject().put("iurl", "http://localhost/act/install/" + pkg)
                        .put("rurl", "http://localhost/act/run/" + pkg));
                ads.put(ad);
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
