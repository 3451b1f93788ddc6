/*
 * Stand-in answers for the third-party ad networks that the adp.s2s API adapters call (hosts in
 * stubs/hosts). Not the real services: each answer is built from the request, in the form the
 * adapter's code reads, and says "no ad" when the request lacks the ids it must carry.
 *   ads.mojiva.com/ad?zone=           HTML, or "<!-- invalid params -->" without a zone
 *   api.leadbolt.net/api/ad_feed      HTML for section_id + secret_key
 *   my.mobfox.com/request.php?s=      XML <request type="textAd|noAd">
 *   soma.smaato.net/oapi/reqAd.jsp    HTML with one image for adspace + pub
 *   adserving.immob.cn/squeryad       JSON statuscode 200 (image for adformat 2/8), 404 without adunit
 *   api.mediation.example/ad.mh       JSON {sid, ad_text, ad_img, link_url, ...}
 *   adfonic.net/ad/<key>              HTML
 *   sammix.adsame.com/s?c=            JSON {img, clk, thr}
 *   app.4mp.cn/dispatch               JSON status "100" with one image ad, "101" without appid
 *   adserver.example/ftad/apiadreq    JSON ftad.adcontents.adcontent[] for the posted pid
 *   adserver.example/{axdxuxu,anmob,appcoach}/ad   JSON of the placeholder endpoints
 *   mob.jebe.renren.com/prime/getBanner   posted data = Base64(DES(JSON)); answers Base64(DES(
 *                                     {result:1, data:"<html>"})) for its adzoneid, {result:0} without,
 *                                     under the adapter's placeholder key and fixed IV
 *   <any of them>/img/<w>x<h>.png     a plain grey PNG of that size
 * Requests to other hosts on these paths get the server's empty 200.
 */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdPartyRoutes {

    private ThirdPartyRoutes() {
    }

    public static void install(AdServer server) {
        AdServer.Route route = ThirdPartyRoutes::answer;
        for (String prefix : new String[] {"/ad", "/api/ad_feed", "/request.php", "/oapi/", "/squeryad", "/ftad/",
                "/axdxuxu/", "/anmob/", "/appcoach/", "/s", "/dispatch", "/prime/", "/img/"}) {
            server.route(prefix, route);
        }
    }

    static AdServer.Answer answer(AdServer.Hit hit) throws IOException {
        String host = hit.host == null ? "" : hit.host.replaceFirst(":\\d+$", "");
        String img = "http://" + host + "/img/";
        String link = "http://" + host + "/landing";
        if (hit.path.startsWith("/img/")) {
            return png(hit.path.substring(5));
        }
        switch (host + hit.path.replaceFirst("^(/[^/]*).*$", "$1")) {
        case "ads.mojiva.com/ad":
            return html(empty(hit.param("zone")) ? "<!-- invalid params -->" : banner(link, img + "320x50.png"));
        case "api.leadbolt.net/api":
            return html(empty(hit.param("section_id")) || empty(hit.param("secret_key")) ? ""
                    : banner(link, img + "320x50.png"));
        case "my.mobfox.com/request.php":
            return AdServer.Answer.text("text/xml", empty(hit.param("s")) ? "<error>no publisher</error>"
                    : "<request type=\"textAd\"><htmlString><![CDATA[" + banner(link, img + "320x50.png")
                    + "]]></htmlString><clicktype>inapp</clicktype><clickurl>" + link + "</clickurl></request>");
        case "soma.smaato.net/oapi":
            return html(empty(hit.param("adspace")) || empty(hit.param("pub")) ? "" : banner(link, img + "320x50.png"));
        case "adserving.immob.cn/squeryad": {
            if (empty(hit.param("adunit"))) {
                return json("{\"statuscode\":404}");
            }
            boolean icon = "8".equals(hit.param("adformat"));
            return json("{\"statuscode\":200,\"type\":" + (icon ? 8 : 2) + ",\"data\":{\"camp1\":{\"clickurl\":\"" + link
                    + "\",\"beacon\":{\"beaconnum\":1,\"beacon1\":\"http://" + host + "/beacon\"},\"content\":{\""
                    + (icon ? "iconurl" : "imgurl") + "\":\"" + img + "320x50.png\"}}}}");
        }
        case "api.mediation.example/ad.mh":
            return json(empty(hit.param("appid")) ? "{}" : "{\"sid\":\"s-" + hit.param("appid")
                    + "\",\"ad_text\":\"Ad\",\"ad_img\":\"" + img + "320x50.png\",\"link_url\":\"" + link
                    + "\",\"apk\":\"\",\"ad_type\":1,\"link_type\":1}");
        case "adfonic.net/ad":
            return html(hit.segments().length < 2 ? "" : banner(link, img + "320x50.png"));
        case "sammix.adsame.com/s":
            return json(empty(hit.param("c")) ? "{}" : "{\"img\":\"" + img + "320x50.png\",\"clk\":\"" + link
                    + "\",\"thr\":\"http://" + host + "/thr\"}");
        case "app.4mp.cn/dispatch":
            return json(empty(hit.param("appid")) ? "{\"status\":\"101\"}" : "{\"status\":\"100\",\"data\":{\"ad\":[{\"creative\":{"
                    + "\"displayinfo\":{\"type\":1,\"img\":\"" + img + hit.param("aw") + "x" + hit.param("ah") + ".png\"},"
                    + "\"trackers\":{\"clicks\":[{\"urls\":[\"http://" + host + "/clk\"]}],\"display\":{\"urls\":[\"http://"
                    + host + "/imp\"]}},\"clkinfos\":[{\"type\":1,\"url\":\"" + link + "\"}]}}]}}");
        case "adserver.example/ftad": {
            String pid = form(hit.body, "pid");
            return json(empty(pid) ? "{}" : "{\"ftad\":{\"adcontents\":{\"adcontent\":[{\"adviewtype\":3,\"adtitle\":\"Ad "
                    + pid + "\",\"addesc\":\"\",\"adviewurl1\":\"" + img + "320x50.png\",\"adviewurl2\":\"\","
                    + "\"adviewparam1\":\"\",\"adviewparam2\":\"\",\"adclicktype\":\"1\",\"adclickurl1\":\"" + link
                    + "\",\"adclickurl2\":\"\",\"adclickurl3\":\"\",\"adclickslogan\":\"\",\"beacon\":\"http://" + host
                    + "/beacon\"}]}}}");
        }
        case "adserver.example/axdxuxu": {
            String appid = form(hit.body, "appid");
            return json(empty(appid) ? "{\"result\":\"1\"}" : "{\"result\":\"0\",\"reqid\":\"r-" + appid
                    + "\",\"adid\":\"a1\",\"clicktype\":\"1\",\"clickcontent\":\"" + link + "\",\"html\":\""
                    + banner(link, img + "320x50.png").replace("\"", "\\\"") + "\",\"eventurl\":\"http://" + host
                    + "/axdxuxu/event\"}");
        }
        case "adserver.example/anmob":
            return json(empty(hit.param("slot")) ? "{}" : "{\"img\":\"" + img + "320x50.png\",\"link\":\"" + link
                    + "\",\"clickurl\":\"http://" + host + "/anmob/click\"}");
        case "adserver.example/appcoach":
            return json(empty(hit.param("slot")) ? "{}" : "{\"img\":\"" + img + "480x320.png\",\"click\":\"" + link + "\"}");
        case "mob.jebe.renren.com/prime":
            return renren(form(hit.body, "data"), link, img);
        default:
            return new AdServer.Answer(200, "text/plain", new byte[0]);
        }
    }

    private static final byte[] RENREN_IV = {(byte) 0xb9, (byte) 0xab, (byte) 0xd8, (byte) 0x42, (byte) 0x66,
            (byte) 0x45, (byte) 0xf3, (byte) 0x13};

    private static AdServer.Answer renren(String data, String link, String img) throws IOException {
        try {
            JSONObject request = new JSONObject(new String(renrenDes(Cipher.DECRYPT_MODE,
                    Base64.getDecoder().decode(data)), "UTF-8"));
            JSONObject answer = new JSONObject();
            String zone = request.optString("adzoneid");
            answer.put("result", zone.isEmpty() ? 0 : 1);
            if (!zone.isEmpty()) {
                answer.put("data", banner(link + "?zone=" + zone, img + "320x50.png"));
            }
            return AdServer.Answer.text("text/plain", Base64.getEncoder().encodeToString(
                    renrenDes(Cipher.ENCRYPT_MODE, answer.toString().getBytes("UTF-8"))));
        } catch (GeneralSecurityException | JSONException | RuntimeException e) {
            return new AdServer.Answer(400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static byte[] renrenDes(int mode, byte[] in) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_DES_KEY".getBytes())),
                new IvParameterSpec(RENREN_IV));
        return cipher.doFinal(in);
    }

    private static String banner(String link, String image) {
        return "<a href=\"" + link + "\"><img width=\"320\" height=\"50\" src=\"" + image + "\"/></a>";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String form(String body, String name) throws IOException {
        for (String pair : body.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static AdServer.Answer html(String body) {
        return AdServer.Answer.text("text/html", body);
    }

    private static AdServer.Answer json(String body) {
        return AdServer.Answer.text("application/json", body);
    }

    /** A plain grey image of the size named "<w>x<h>.png". */
    static AdServer.Answer png(String name) throws IOException {
        String[] wh = name.replace(".png", "").split("x");
        int w = Math.max(1, Math.min(2048, parseOr(wh[0], 320)));
        int h = Math.max(1, Math.min(2048, wh.length > 1 ? parseOr(wh[1], 50) : 50));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, 0x9E9E9E);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new AdServer.Answer(200, "image/png", out.toByteArray());
    }

    private static int parseOr(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
