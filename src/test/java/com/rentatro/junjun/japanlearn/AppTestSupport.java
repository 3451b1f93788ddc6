package com.rentatro.junjun.japanlearn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentatro.junjun.japanlearn.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the app's tests: starting MainActivity, settings, worker-thread loads, rows, and audio. */
final class AppTestSupport {

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts the app again: the application counts the launch, then MainActivity opens. */
    static MainActivity relaunch() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        return startMain();
    }

    static boolean pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, false);
    }

    /** Records the media players made; their data sources are named by their offset in the package. */
    static List<ShadowMediaPlayer> recordPlayback() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset:" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Asserts that the last player made was started on the named asset. */
    static void assertPlays(List<ShadowMediaPlayer> players, Activity activity, String name) throws Exception {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("offset:" + activity.getAssets().openFd(name).getStartOffset()),
                last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    /** Runs the main looper until the condition holds (worker threads post their results there). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached", condition.call());
    }

    static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that the given one asked for. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " but got " + next,
                next != null && next.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private AppTestSupport() {
    }
}
