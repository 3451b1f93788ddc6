/*
 * Stand-in answers for the SDK's own ad servers: house ads (cus.*) and the S2S exchange (api2.*).
 * Not the real service. The appid in the path picks the answer: one containing "noad" gets no ad,
 * one containing "html" an html creative, any other an image creative; with "apk" the house ad is a
 * download (lnt 2, the prompt lat 2, lnk the APK under /apk/, CPA package id and report URLs
 * /house/inst/<id>, /house/down/<id>).
 *   GET  /ad/<9|27|45|48|54>/337/<appid>/<cc>/...  a house ad as JSON (id "c-<appid>-<type>", img, img1,
 *        type, size, lnt, lnk, iurl, curl; text for html), or an empty body for no ad; the image
 *        (on localhost, whichever host was asked) is w x h from a custom (9) path's size, else 320x480.
 *   POST /ad/337/<appid>/<type>?...  an S2S ad as <MogoADJson> XML for the form's key (P01, or the first
 *        value when the names are blank): status, type, adid, sid, wh, la_type, ad_html, imp_url, clk_url;
 *        adsize 6 (interstitial) is 320x480 with a real_ad image, adsize 11 (video) adds an inline VAST
 *        document in <vast_ad> (its media file /video/<adid>.mp4, from VideoRoutes); no ad is
 *        <status>0</status>. An appid with "nw<type>" gets no ad of its own but the network <type>
 *        (its key in the form ConfigRoutes writes) to try, and an impression template /house/sdkimp/.
 *   GET  /house/img/<w>x<h>.png  a solid PNG of that size; /house/page/<id> a landing page.
 * The impression and click hits (/house/imp/, /house/clk/) have no route (the server's 404).
 */
package standin.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HouseAdRoutes {

    private HouseAdRoutes() {
    }

    public static void install(AdServer server) {
        AdServer.Route house = hit -> {
            String[] s = hit.segments();
            String appid = s[3], id = houseId(appid, s[1]), base = "http://" + hit.host + "/house/";
            if (appid.contains("noad")) return AdServer.Answer.text("application/json", "");
            String size = s[1].equals("9") && s.length > 8 && s[7].matches("[1-9]\\d*") ? s[7] + "x" + s[8] : "320x480";
            String json = "{\"id\":\"" + id + "\",\"img\":\"" + houseImage(size) + "\",\"img1\":\"\",\"size\":\"" + s[6]
                    + "\",\"lnt\":" + (!appid.contains("apk") ? "1,\"lnk\":\"" + base + "page/" + id : "2,\"lat\":2,\"cpapkg\":\"" + id
                    + "\",\"cpaiurl\":\"" + base + "inst/" + id + "\",\"cpadurl\":\"" + base + "down/" + id + "\",\"lnk\":\"http://"
                    + hit.host + "/apk/" + id + ".apk") + "\",\"iurl\":\"[\\\"" + base + "imp/" + id
                    + "\\\"]\",\"curl\":\"[\\\"" + base + "clk/" + id + "\\\"]\"";
            json += appid.contains("html") ? ",\"type\":6,\"text\":\"" + creative(base, id, size).replace("\"", "\\\"") + "\"}"
                    : ",\"type\":1}";
            return AdServer.Answer.text("application/json", json);
        };
        for (String type : HOUSE_TYPES) server.route("/ad/" + type + "/", house);
        server.route("/ad/337/", hit -> {
            String[] s = hit.segments();
            String appid = s[2], type = s[3], key = form(hit.body, "P01"), adsize = form(hit.body, "adsize");
            String id = "s-" + appid + "-" + key, base = "http://" + hit.host + "/house/";
            if (appid.contains("noad"))
                return AdServer.Answer.text("text/xml", "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type
                        + "</type></MogoADJson>");
            Matcher nw = Pattern.compile("nw(\\d+)").matcher(appid);
            if (nw.find())
                return AdServer.Answer.text("text/xml", "<?xml version=\"1.0\"?><MogoADJson><status>0</status><type>" + type
                        + "</type><networks><nw type=\"" + nw.group(1) + "\"><key>" + ConfigRoutes.key(nw.group(1), appid.split("-")[0]) + "</key></nw></networks>"
                        + "<sdkimp_url><url>" + base + "sdkimp/[m_adid]/[m_nwid]/[m_succeed]</url></sdkimp_url></MogoADJson>");
            String size = "6".equals(adsize) ? "320x480" : "320x50";
            String html = creative(base, id, size).replace("<img ", "6".equals(adsize) ? "<img real_ad=\"1\" " : "<img ");
            String xml = "<?xml version=\"1.0\"?><MogoADJson><status>1</status><type>" + type + "</type><adid>" + id
                    + "</adid><sid>sid-" + id + "</sid><wh>" + size.replace('x', ',') + "</wh><la_type>3</la_type><ad_html>"
                    + html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</ad_html><imp_url><url>"
                    + base + "imp/" + id + "</url></imp_url><clk_url><url>" + base + "clk/" + id + "</url></clk_url>";
            if ("11".equals(adsize))
                xml += "<vast_ad><VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine><AdTitle>" + id + "</AdTitle><Creatives>"
                        + "<Creative><Linear><Duration>00:00:15</Duration><MediaFiles><MediaFile delivery=\"progressive\" "
                        + "type=\"video/mp4\" width=\"640\" height=\"360\">http://" + hit.host + "/video/" + id + ".mp4</MediaFile>"
                        + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST></vast_ad>";
            return AdServer.Answer.text("text/xml", xml + "</MogoADJson>");
        });
        server.route("/house/img/", hit -> ThirdPartyRoutes.png(hit.segments()[2]));
        server.route("/house/page/", hit -> AdServer.Answer.text("text/html",
                "<html><body><h1>" + hit.segments()[2] + "</h1></body></html>"));
    }

    static final List<String> HOUSE_TYPES = Arrays.asList("9", "27", "45", "48", "54");

    /** A house ad's creative id. */
    static String houseId(String appid, String type) {
        return "c-" + appid + "-" + type;
    }

    /** A house ad's image URL: one for every host the ad is asked from (the SDK picks the host at random). */
    static String houseImage(String size) {
        return "http://localhost/house/img/" + size + ".png";
    }

    /** The ad's markup: its image, linked to its landing page. */
    private static String creative(String base, String id, String size) {
        String[] wh = size.split("x");
        return "<a href='" + base + "page/" + id + "'><img width='" + wh[0] + "' height='" + wh[1] + "' src='" + base + "img/"
                + size + ".png'/></a>";
    }

    /** A form field's value; for a blank name (the banner's form), the first field's. */
    private static String form(String body, String name) throws IOException {
        String first = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (pair.substring(0, eq).equals(name)) return value;
            if (first == null) first = value;
        }
        return name.equals("P01") ? first : null;
    }
}
