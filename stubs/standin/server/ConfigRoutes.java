/*
 * Stand-in answers for the ad SDK core's config and update hosts (cfg.*). Not the real service.
 *   /cf/337/<appid>/<cc>/<adType>/<ts>  the config: one ration per network type written in the
 *       appid after dashes ("demo-9-2000" gives type 9 then 2000: id "n<type>", equal weight 100,
 *       priority in that order); an appid without types gives no rations. The key is in the form
 *       the type's adapter reads: JSON whose fields all hold the appid's first part for the types
 *       in JSON_KEYS ("demo-44" gives {"AppID":"demo","AdPlaceID":"demo"}), else "k<type>".
 *       For adType 208 (natives) the extra also carries "adn". A part "loc" in the appid turns
 *       the location switch ("l") on.
 *   /avr/<appkey>/<pkg>/<device>/<versionCode>/<net>  the app-update answer: a version one above
 *       the asked one when the appkey starts with "upd", else ["empty"].
 *   /addownload?appid=..  the offline image list: for an appid starting with "off", the 320x480
 *       image of each house ad type written in the appid, under that ad's creative id, as
 *       HouseAdRoutes serves them (downloaded on any network); else none.
 *   /apk/<name>.apk  a small download whose bytes name the file (the update's and ads' APK links).
 * The counting hits (/stat, /clk, /Audiance.ashx, /act) have no route (the server's 404).
 */
package standin.server;

import org.json.JSONObject;

public final class ConfigRoutes {

    /** The network types whose adapters read a JSON key, and the fields each reads. */
    private static final String[][] JSON_KEYS = {{"35", "adspace", "pub"}, {"44", "AppID", "AdPlaceID"},
            {"60", "appid", "appsecret"}, {"81", "APPID-1", "APPID-2"}, {"82", "APPID-1", "APPID-2"},
            {"83", "APPID-1", "APPID-2"}, {"89", "section_id", "secret_key"}, {"90", "publisherId", "requestURL"},
            {"107", "appid", "pid"}, {"108", "PublishID", "CID"}, {"110", "publisher ID", "adzoneid"}};

    private ConfigRoutes() {
    }

    /** The key of a ration of this type, in its adapter's form, carrying id. */
    static String key(String type, String id) {
        for (String[] form : JSON_KEYS) {
            if (!form[0].equals(type)) continue;
            StringBuilder key = new StringBuilder();
            for (int i = 1; i < form.length; i++) {
                key.append(i == 1 ? '{' : ',').append(JSONObject.quote(form[i])).append(':').append(JSONObject.quote(id));
            }
            return key.append('}').toString();
        }
        return "k" + type;
    }

    public static void install(AdServer server) {
        server.route("/cf/", hit -> {
            String[] s = hit.segments();
            String appid = s[2];
            int adType = Integer.parseInt(s[4]);
            StringBuilder rts = new StringBuilder();
            String[] parts = appid.split("-");
            for (int i = 1; i < parts.length; i++) {
                if (!parts[i].matches("\\d+")) continue;
                if (rts.length() > 0) rts.append(',');
                rts.append("{\"id\":\"n").append(parts[i]).append("\",\"ty\":").append(parts[i])
                        .append(",\"n\":\"net").append(parts[i]).append("\",\"w\":100,\"p\":").append(i)
                        .append(",\"k\":").append(JSONObject.quote(key(parts[i], parts[0]))).append('}');
            }
            String extra = "{\"c\":30,\"insc\":30,\"t\":0,\"clo\":0,\"cl\":0,\"ts\":\"1\""
                    + ",\"l\":" + (java.util.Arrays.asList(parts).contains("loc") ? 1 : 0)
                    + (adType == 208 ? ",\"adn\":1" : "") + "}";
            return AdServer.Answer.text("application/json", "{\"extra\":" + extra + ",\"rts\":[" + rts + "]}");
        });
        server.route("/avr/", hit -> {
            String[] s = hit.segments();
            if (!s[1].startsWith("upd")) return AdServer.Answer.text("application/json", "[\"empty\"]");
            int next = Integer.parseInt(s[4]) + 1;
            return AdServer.Answer.text("application/json", "{\"pk\":\"" + s[2] + "\",\"vnu\":" + next
                    + ",\"des\":\"version " + next + "\",\"url\":\"http://" + hit.host + "/apk/" + s[2]
                    + ".apk\",\"vna\":\"" + next + ".0\",\"dt\":\"2026-01-01\",\"ut\":0}");
        });
        server.route("/addownload", hit -> {
            String appid = hit.param("appid");
            StringBuilder list = new StringBuilder();
            for (String type : appid != null && appid.startsWith("off") ? appid.split("-") : new String[0]) {
                if (!HouseAdRoutes.HOUSE_TYPES.contains(type)) continue;
                if (list.length() > 0) list.append(',');
                list.append("{\"adid\":\"").append(HouseAdRoutes.houseId(appid, type)).append("\",\"imgurl\":\"")
                        .append(HouseAdRoutes.houseImage("320x480")).append("\"}");
            }
            return AdServer.Answer.text("application/json", "{\"wifidownload\":1,\"adlist\":[" + list + "]}");
        });
        server.route("/apk/", hit -> AdServer.Answer.text("application/vnd.android.package-archive",
                "APK " + hit.path.substring(5)));
    }
}
