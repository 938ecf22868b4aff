/*
 * Checks under Robolectric how the app's intro screen starts and leads on to the main screen. The
 * launcher intent must name ActivityInicio, and its ib view must be animating. Clicking ib starts
 * MainActivity with full bars and music playing. The intro's two sounds start on a schedule, which
 * the test follows by moving the main looper's clock forward in exact steps.
 */
package valrobex.com.virtualpetdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityInicioTest {
    @Before
    public void knowTheSounds() {
        // Every data source gets a default MediaInfo, so the shadow players can prepare and start
        // any sound the activities load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void launchIntentOpensIntroAndGiftOpensMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityInicio.class.getName(), launch.getComponent().getClassName());
        ActivityController<ActivityInicio> controller = Robolectric.buildActivity(ActivityInicio.class, launch);
        ActivityInicio inicio = controller.create().get();
        // This is checked right after create and before start or resume, so the animation must
        // already be set in onCreate.
        assertNotNull(inicio.ib.getAnimation());
        controller.start().resume().visible();

        inicio.ib.performClick();
        Intent next = shadowOf(inicio).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The click starts the next screen without finishing the intro.
        assertFalse(inicio.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Cancelling the T timer first stops it from running more tasks while the bars are read.
        main.T.cancel();
        assertEquals(100, main.pb_hambre.getProgress());
        assertEquals(100, main.pb_sed.getProgress());
        assertEquals(100, main.pb_sueno.getProgress());
        assertTrue(main.mediaPlayer.isPlaying());
    }

    @Test
    public void boxSoundAtTwoSecondsDogSoundAtThree() {
        // The start time is taken before setup, so the wait below is measured from that moment. If
        // the clock has moved 5 ms, it idles 1994 ms and lands exactly at start + 1999.
        long start = SystemClock.uptimeMillis();
        ActivityInicio inicio = Robolectric.buildActivity(ActivityInicio.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()));
        assertFalse(inicio.mediaPlayer.isPlaying());
        assertFalse(inicio.mediaPlayer2.isPlaying());
        // One more millisecond reaches 2000 ms, which should start mediaPlayer alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(inicio.mediaPlayer.isPlaying());
        assertFalse(inicio.mediaPlayer2.isPlaying());
        // 1000 ms more reaches 3000 ms, where mediaPlayer2 must also be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(inicio.mediaPlayer2.isPlaying());
    }
}
