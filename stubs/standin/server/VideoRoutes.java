/*
 * Stand-in answers for the rewarded-video player (com.rentatro.android.video): the video file it
 * downloads and the end page it shows. Not the real ad service.
 *   /video/<name>.mp4?bytes=N  N bytes (default 4096) of an MP4-shaped file, with Content-Length
 *                              (with &chunked=1: sent chunked, without Content-Length)
 *   /video/<name>              an HTML end page naming the request
 */
package standin.server;

import java.nio.charset.StandardCharsets;

public final class VideoRoutes {

    private VideoRoutes() {
    }

    public static void install(AdServer server) {
        server.route("/video/", hit -> {
            if (!hit.path.endsWith(".mp4")) {
                return AdServer.Answer.text("text/html; charset=utf-8",
                        "<html><body><h1>" + hit.path.substring(7) + "</h1><a href=\"http://" + hit.host
                                + "/video/landing\">more</a></body></html>");
            }
            String n = hit.param("bytes");
            byte[] body = new byte[n == null ? 4096 : Integer.parseInt(n)];
            byte[] ftyp = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
            System.arraycopy(ftyp, 0, body, 0, Math.min(ftyp.length, body.length));
            byte[] name = hit.path.getBytes(StandardCharsets.UTF_8);
            for (int i = ftyp.length; i < body.length; i++) body[i] = name[i % name.length];
            AdServer.Answer answer = new AdServer.Answer(200, "video/mp4", body);
            return hit.param("chunked") == null ? answer : answer.chunked();
        });
    }
}
