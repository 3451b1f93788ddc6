/*
 * Stand-in answers for the rich-media ad SDK (com.rentatro.android.ycm), host ycm.adworker.com
 * (stubs/hosts). Not the real ad service; each answer is computed from the request.
 *   /ycm/config          server settings: ad request, counting, mraid script and speed-test URLs
 *   /ycm/ad?aid=&fmt=    one ad of the format (banner, fs, itst, video) for the ad space aid:
 *                        aid "none..." gets no ad; "img..." an image creative (a touch opens the
 *                        click URL); "sys..." opens clicks in the system browser; "mraid..." an MRAID
 *                        creative; a trailing "-N" is the full-screen time in seconds (default 5).
 *   /ycm/landing/<aid>   the click URL's page;  /ycm/video/<aid>.mp4  the video file
 *   /ycm/mraid.js        a small mraid object over the SDK's window.ycm bridge
 *   /ycm/ping            the speed test's download;  /ycm/track, /ycm/thd/...  counting (no route: 404)
 */
package standin.server;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YcmRoutes {
    private static final Pattern SECONDS = Pattern.compile("-(\\d+)$");

    private YcmRoutes() {
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void install(AdServer server) {
        server.route("/ycm/config", hit -> {
            String base = "http://" + hit.host + "/ycm/";
            return AdServer.Answer.text("application/json", "{\"req\":" + q(base + "ad") + ",\"trk\":" + q(base + "track")
                    + ",\"mraidv\":\"2.0\",\"mraid\":" + q(base + "mraid.js") + ",\"test\":" + q(base + "ping")
                    + ",\"dotest\":true}");
        });
        server.route("/ycm/ad", YcmRoutes::ad);
        server.route("/ycm/landing/", hit -> AdServer.Answer.text("text/html; charset=utf-8",
                "<html><body><h1>" + hit.path.substring(13) + "</h1></body></html>"));
        server.route("/ycm/video/", hit -> {
            byte[] body = new byte[8192];
            byte[] ftyp = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
            System.arraycopy(ftyp, 0, body, 0, ftyp.length);
            for (int i = ftyp.length; i < body.length; i++) body[i] = (byte) hit.path.charAt(i % hit.path.length());
            return new AdServer.Answer(200, "video/mp4", body);
        });
        server.route("/ycm/ping", hit -> AdServer.Answer.text("text/plain", "pong " + hit.query));
        server.route("/ycm/mraid.js", hit -> AdServer.Answer.text("application/javascript", MRAID_JS));
    }

    private static AdServer.Answer ad(AdServer.Hit hit) throws IOException {
        String aid = hit.param("aid") == null ? "" : hit.param("aid");
        String fmt = hit.param("fmt") == null ? "banner" : hit.param("fmt");
        if (aid.startsWith("none")) {
            return AdServer.Answer.text("application/json", "{}");
        }
        String base = "http://" + hit.host + "/ycm/";
        boolean img = aid.startsWith("img");
        boolean mraid = aid.startsWith("mraid");
        Matcher m = SECONDS.matcher(aid);
        String rt = m.find() ? m.group(1) : "5";
        String size = fmt.equals("banner") ? "\"cWidth\":\"320\",\"cHeight\":\"50\"" : "\"cWidth\":\"" + hit.param("sw")
                + "\",\"cHeight\":\"" + hit.param("sh") + "\"";
        String html = "<html><body style=\"margin:0\">" + (img ? "<div style=\"width:100%;height:100%;background:#3366cc;color:#fff\">" + aid + "</div>"
                : "<p>" + fmt + " ad " + aid + (hit.param("test") != null ? " (test)" : "") + "</p>"
                + "<a href=\"javascript:ycm.call('adClick','')\">open</a>") + "</body></html>";
        StringBuilder tracks = new StringBuilder();
        for (String code : new String[] {"33", "34", "65", "66", "72", "206", "208", "211", "212", "214", "216", "217"}) {
            tracks.append(tracks.length() == 0 ? "" : ",").append(q(code)).append(":[").append(q(base + "thd/" + aid + "/" + code)).append(']');
        }
        String json = "{\"aid\":" + q(aid) + ",\"guid\":" + q(aid + "-" + System.nanoTime())
                + ",\"type\":" + q(fmt.equals("video") ? "prvd" : img ? "img" : "html")
                + ",\"clickUrl\":" + q(base + "landing/" + aid) + ",\"downloadTrack\":" + q(base + "track?aid=" + aid + "&type=12") + ",\"isOpenSys\":" + aid.startsWith("sys")
                + ",\"rt\":" + q(rt) + ",\"trackList\":{" + tracks + "},\"materials\":[{\"cType\":" + q(img ? "img" : "html")
                + ",\"cHtmlData\":" + q(html) + "," + size + ",\"isMraid\":" + mraid + ",\"isTrans\":false"
                + (fmt.equals("video") ? ",\"cUrl\":" + q(base + "video/" + aid + ".mp4") : "") + "}]}";
        return AdServer.Answer.text("application/json", json);
    }

    private static final String MRAID_JS = String.join("\n",
            "(function(){var l={},s={state:'loading',placement:'inline',viewable:false,expand:{},supports:{}};",
            "function fire(e){var a=[].slice.call(arguments,1);(l[e]||[]).slice().forEach(function(f){f.apply(null,a);});}",
            "function set(k){return function(v){s[k]=v;};}function get(k){return function(){return s[k];};}",
            "window.mraid={getVersion:function(){return '2.0';},",
            "addEventListener:function(e,f){(l[e]=l[e]||[]).push(f);},",
            "removeEventListener:function(e,f){l[e]=(l[e]||[]).filter(function(g){return f&&g!==f;});},",
            "getState:get('state'),getPlacementType:get('placement'),isViewable:get('viewable'),",
            "getExpandProperties:get('expand'),getScreenSize:get('screen'),getMaxSize:get('max'),",
            "getDefaultPosition:get('def'),getCurrentPosition:get('pos'),supports:function(f){return !!s.supports[f];},",
            "setExpandProperties:function(p){for(var k in p)s.expand[k]=p[k];ycm.setExpandProperties(JSON.stringify(p));},",
            "open:function(u){ycm.call('openweb',encodeURIComponent(u));},close:function(){ycm.close();},",
            "expand:function(u){ycm.expand(u||'');},playVideo:function(u){ycm.playVideo(u);},",
            "storePicture:function(u){ycm.storePicture(JSON.stringify({url:u}));},",
            "setPlacementType:set('placement'),setSupports:set('supports'),setScreenSize:set('screen'),",
            "setMaxSize:set('max'),setDefaultPosition:set('def'),setCurrentPosition:set('pos'),",
            "setState:set('state'),setViewable:set('viewable'),",
            "setExpandPropertiesFromSdk:function(p){s.expand=p;},fireEvent:fire};})();");
}
