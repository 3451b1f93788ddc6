package com.rentatro.android.video;

import static com.rentatro.android.adp.AdCaller.views;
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
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentatro.android.adp.AdCaller;
import com.rentatro.android.adp.s2s.AndroidS2sVideoAdapter;
import com.rentatro.android.itl.AndroidInterstitial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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

/** The video player: the exchange's video from AndroidInterstitial, and VideoPlayer.play with URLs the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerTest {
    private static final String MP4 = "http://localhost/video/clip.mp4?bytes=30000";
    private static final String END = "http://localhost/video/end.html";
    private final List<String> events = new ArrayList<String>();
    private final AdCaller caller = new AdCaller();

    @Before
    public void setUp() throws Exception {
        VideoRoutes.install(AdServer.get());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
        player.setPlaybackListener(null);
    }

    /** Starts the activity of the next recorded intent, as the system would. */
    private static AndroidVideoActivity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AndroidVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AndroidVideoActivity.class, intent).setup().get();
    }

    /** Downloads and opens the playback screen; returns it. */
    private AndroidVideoActivity playUntilDownloaded() {
        VideoPlayer.getInstance().play(caller.activity, MP4, END, true);
        AndroidVideoActivity loading = next();
        AdCaller.waitFor(() -> !events.isEmpty());
        assertEquals("downloaded 30000", events.remove(0));
        assertTrue(loading.isFinishing());
        return next();
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        caller.close();
    }

    @Test
    public void theExchangesVideoFromTheInterstitialDownloadsPlaysAndCloses() throws Exception {
        AndroidInterstitial interstitial = caller.interstitial("video-2000", true);
        AdServer server = caller.server;
        AdCaller.waitFor(() -> AdCaller.newest(AndroidS2sVideoAdapter.class) != null
                && AdCaller.newest(AndroidS2sVideoAdapter.class).isRequestSucceed());
        assertTrue(server.hits("/ad/337/video-2000/2000").get(0).body.contains("adsize=11"));
        interstitial.interstitialShow(false);
        AdCaller.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AndroidVideoActivity loading = next();
        AdCaller.waitFor(() -> loading.isFinishing());
        assertEquals(1, server.hits("/video/s-video-2000-k2000.mp4").size());
        AndroidVideoActivity playing = next();
        VideoPlayerView video = views(content(playing), VideoPlayerView.class).get(0);
        assertEquals(4096, new File(shadowOf(video).getVideoPath()).length());
        // the host's media callbacks: prepared, then played to its end
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(playing.isFinishing());
        caller.await("close false");
    }

    @Test
    public void muteTogglesMusicStreamExitReportsEventAndTheEndPageReplays() throws Exception {
        AndroidVideoActivity playing = playUntilDownloaded();
        AudioManager audio = (AudioManager) playing.getSystemService(Context.AUDIO_SERVICE);
        List<ImageButton> buttons = views(content(playing), ImageButton.class);
        buttons.get(0).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        buttons.get(0).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        buttons.get(1).performClick(); // exit asks first
        assertFalse(playing.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // quit
        assertEquals("event 1 0", events.get(events.size() - 1));
        assertTrue(playing.isFinishing());
        AndroidVideoActivity end = next();
        WebView web = views(content(end), WebView.class).get(0);
        assertEquals(END, shadowOf(web).getLastLoadedUrl());
        views(content(end), ImageButton.class).get(0).performClick(); // replay: the downloaded file again, listeners cleared
        VideoPlayerView again = views(content(next()), VideoPlayerView.class).get(0);
        assertEquals(30000, new File(shadowOf(again).getVideoPath()).length());
        assertNull(VideoPlayer.getInstance().listener);
    }

    @Test
    public void mutingReportsAPauseAndUnmutingAStart() throws Exception {
        VideoPlayer.getInstance().setPlaybackListener(new VideoProgressListener() {
            public void onError() { }
            public void onProgress(int current, int total) { }
            public void onPrepared() { }
            public void onStart() { events.add("start"); }
            public void onPause() { events.add("pause"); }
            public void onCompletion() { }
            public void onStop() { }
        });
        ImageButton mute = views(content(playUntilDownloaded()), ImageButton.class).get(0);
        mute.performClick();
        mute.performClick();
        assertEquals("[pause, start]", events.toString());
    }

    @Test
    public void aVideoOfTwentyTwoMegabytesShowsItsProgressAsAPercentOfItsLength() throws Exception {
        VideoPlayer.getInstance().play(caller.activity, "http://localhost/video/big.mp4?bytes=22000000", END, true);
        AndroidVideoActivity loading = next();
        AdCaller.waitFor(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("downloaded 22000000", events.get(0));
        String shown = views(content(loading), TextView.class).get(0).getText().toString();
        assertTrue(shown, shown.matches("加载中\n(99|100)%")); // the last update may run before or after the last block
    }

    @Test
    public void aVideoSentWithoutItsLengthStillDownloadsAndOpensThePlayer() throws Exception {
        VideoPlayer.getInstance().play(caller.activity, MP4 + "&chunked=1", END, true);
        AndroidVideoActivity loading = next();
        AdCaller.waitFor(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("downloaded 30000", events.get(0));
        assertEquals("加载中\n0%", views(content(loading), TextView.class).get(0).getText().toString());
        assertTrue(loading.isFinishing());
        assertEquals(1, views(content(next()), VideoPlayerView.class).size());
    }
}
