package com.rentatro.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.AdServer;
import standin.server.VideoRoutes;

/** Plays a video as an ad adapter would: VideoPlayer.play with URLs the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerTest {
    private static final String MP4 = "http://localhost/video/clip.mp4?bytes=30000";
    private static final String END = "http://localhost/video/end.html";
    private final List<String> events = new ArrayList<String>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        VideoRoutes.install(AdServer.get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = VideoPlayer.getInstance();
        player.setListener(new VideoCallback() {
            public void onPrepared() { events.add("prepared"); }
            public void onCompleted(String t) { events.add("completed " + t); }
            public void onEvent(String t, String e) { events.add("event " + t + " " + e); }
            public void onError(String t) { events.add("error " + t); }
        });
        player.setCallback(new VideoCallback2() {
            public void onComplete(String file) { events.add("downloaded " + new File(file).length()); }
            public void onError() { events.add("download failed"); }
        });
    }

    /** Starts the activity of the next recorded intent, as the system would. */
    private static AndroidVideoActivity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AndroidVideoActivity.class, intent).setup().get();
    }

    /** Downloads and opens the playback screen; returns it. */
    private AndroidVideoActivity playUntilDownloaded() throws InterruptedException {
        VideoPlayer.getInstance().play(host, MP4, END, true);
        AndroidVideoActivity loading = next();
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("downloaded 30000", events.remove(0));
        assertTrue(loading.isFinishing());
        return next();
    }

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, out);
        return out;
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @Test
    public void downloadsPlaysShowsEndPageAndReplays() throws Exception {
        AndroidVideoActivity playing = playUntilDownloaded();
        VideoPlayerView video = find(content(playing), VideoPlayerView.class, new ArrayList<VideoPlayerView>()).get(0);
        String path = shadowOf(video).getVideoPath();
        assertEquals(30000, new File(path).length());

        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("prepared", events.get(0));
        assertTrue(events.get(1).startsWith("completed "));
        assertTrue(playing.isFinishing());

        AndroidVideoActivity end = next();
        WebView web = find(content(end), WebView.class, new ArrayList<WebView>()).get(0);
        assertEquals(END, shadowOf(web).getLastLoadedUrl());
        List<ImageButton> buttons = find(content(end), ImageButton.class, new ArrayList<ImageButton>());
        buttons.get(0).performClick(); // replay: the downloaded file again, listeners cleared
        assertTrue(end.isFinishing());
        AndroidVideoActivity replay = next();
        VideoPlayerView again = find(content(replay), VideoPlayerView.class, new ArrayList<VideoPlayerView>()).get(0);
        assertEquals(path, shadowOf(again).getVideoPath());
        assertNull(VideoPlayer.getInstance().listener);
    }

    @Test
    public void muteTogglesMusicStreamAndExitReportsEvent() throws Exception {
        AndroidVideoActivity playing = playUntilDownloaded();
        AudioManager audio = (AudioManager) playing.getSystemService(Context.AUDIO_SERVICE);
        List<ImageButton> buttons = find(content(playing), ImageButton.class, new ArrayList<ImageButton>());
        buttons.get(0).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        buttons.get(0).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        buttons.get(1).performClick(); // exit asks first
        assertFalse(playing.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // quit
        assertEquals("event 1 0", events.get(events.size() - 1));
        assertTrue(playing.isFinishing());
        WebView web = find(content(next()), WebView.class, new ArrayList<WebView>()).get(0);
        assertEquals(END, shadowOf(web).getLastLoadedUrl());
    }
}
