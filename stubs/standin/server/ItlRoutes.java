/*
 * Stand-in answers for the interstitial/video area (com.rentatro.android.itl): VAST documents.
 * Not the real ad service.
 *   /vast/<id>              an inline VAST ad "<id>" whose media is http://<host>/video/<id>.mp4
 *   /vast/wrap/<n>/<id>     a wrapper pointing at /vast/wrap/<n-1>/<id>, and at /vast/<id> when n is 1
 * The interstitial counts (/ins/req, /ins/chnc, /ins/imp, /ins/clk) have no route (the server's 404).
 */
package standin.server;

public final class ItlRoutes {

    private ItlRoutes() {
    }

    public static void install(AdServer server) {
        server.route("/vast/", hit -> {
            String[] s = hit.segments();
            String id = s[s.length - 1];
            String base = "http://" + hit.host + "/vast/";
            if (s.length == 4 && s[1].equals("wrap")) {
                int n = Integer.parseInt(s[2]);
                String next = n > 1 ? base + "wrap/" + (n - 1) + "/" + id : base + id;
                return AdServer.Answer.text("application/xml", "<VAST version=\"2.0\"><Ad id=\"w" + n + "\"><Wrapper>"
                        + "<Impression><![CDATA[http://" + hit.host + "/vast-imp/w" + n + "]]></Impression>"
                        + "<VASTAdTagURI><![CDATA[" + next + "]]></VASTAdTagURI></Wrapper></Ad></VAST>");
            }
            return AdServer.Answer.text("application/xml", "<VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine>"
                    + "<AdTitle>" + id + "</AdTitle><Impression><![CDATA[http://" + hit.host + "/vast-imp/" + id
                    + "]]></Impression><Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
                    + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[http://"
                    + hit.host + "/video/" + id + ".mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives>"
                    + "</InLine></Ad></VAST>");
        });
    }
}
