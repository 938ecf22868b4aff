/*
 * Exercises MainActivity's bars, buttons, pictures, music and timer. Each test gets a freshly
 * set-up activity from start, and stopTicking cancels its T timer so no timer thread outlives the
 * test. The tick that lowers the bars runs off the main thread, so waitForTick mixes real sleeps
 * with idling the main looper. Pictures are checked by the drawable resource an ImageView was
 * created from.
 */
package valrobex.com.virtualpetdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity under test, rebuilt before every test.
     */
    MainActivity main;

    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopTicking() {
        main.T.cancel();
    }

    /**
     * Uses the drawable's shadow to read the resource id it was inflated from, so results compare
     * directly with R.drawable constants.
     */
    int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Polls up to 120 times at 50 ms, about 6 s, and stops as soon as hunger changes. Idling after
     * each sleep runs any work posted to the main looper. If no tick arrives, it returns quietly
     * and the caller's asserts fail.
     */
    void waitForTick() throws InterruptedException {
        int hunger = main.pb_hambre.getProgress();
        for (int i = 0; i < 120 && main.pb_hambre.getProgress() == hunger; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer is cancelled, so a no-op task at
     * delay 0 proves cancellation without waiting.
     */
    void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    void gameOver() throws InterruptedException {
        // A tick takes 3 from thirst (50 to 47 in tickLowersNeeds), so 3 reaches 0.
        main.pb_sed.setProgress(3);
        waitForTick();
    }

    @Test
    public void mainScreenStartsFullWithLoopingMusicAndHomeOff() {
        assertEquals(100, main.pb_hambre.getProgress());
        assertEquals(100, main.pb_sed.getProgress());
        assertEquals(100, main.pb_sueno.getProgress());
        assertTrue(main.mediaPlayer.isPlaying());
        assertTrue(main.mediaPlayer.isLooping());
        assertFalse(main.b_home.isClickable());
    }

    @Test
    public void tickLowersNeeds() throws InterruptedException {
        main.pb_hambre.setProgress(50);
        main.pb_sed.setProgress(50);
        main.pb_sueno.setProgress(50);
        waitForTick();
        // One tick costs hunger 2, thirst 3 and sleep 1.
        assertEquals(48, main.pb_hambre.getProgress());
        assertEquals(47, main.pb_sed.getProgress());
        assertEquals(49, main.pb_sueno.getProgress());
    }

    @Test
    public void needAtZeroEndsGame() throws InterruptedException {
        gameOver();
        assertEquals(R.drawable.dog8, shown(main.iv));
        assertFalse(main.mediaPlayer.isPlaying());
        assertCancelled(main.T);
        for (View b : new View[] {main.b_comer, main.b_beber, main.b_dormir, main.b_jugar, main.b_mute}) {
            assertFalse(b.isClickable());
        }
        // After game over, home is the one button left clickable.
        assertTrue(main.b_home.isClickable());
    }

    @Test
    public void homeAfterGameOverOpensIntro() throws InterruptedException {
        gameOver();
        main.b_home.performClick();
        assertEquals(ActivityInicio.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eatAndDrinkRefillAndJump() {
        main.pb_hambre.setProgress(10);
        main.b_comer.performClick();
        assertEquals(100, main.pb_hambre.getProgress());
        assertNotNull(main.iv.getAnimation());
        // Clearing the eat animation makes sure the check after drinking sees a newly started one.
        main.iv.clearAnimation();
        main.pb_sed.setProgress(10);
        main.b_beber.performClick();
        assertEquals(100, main.pb_sed.getProgress());
        assertNotNull(main.iv.getAnimation());
    }

    @Test
    public void muteTogglesVolumeAndIcon() {
        main.b_mute.performClick();
        // Muting sets volume 0 and shows the mute icon. A second click restores volume 1 and the
        // unmute icon.
        assertEquals(0f, shadowOf(main.mediaPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.mute, shown(main.b_mute));
        main.b_mute.performClick();
        assertEquals(1f, shadowOf(main.mediaPlayer).getLeftVolume(), 0);
        assertEquals(R.drawable.unmute, shown(main.b_mute));
    }

    @Test
    public void backLeavesMainScreenOpen() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void sleepShowsNextPictureAndRefillsOnEveryTap() {
        // Sleep alternates dog6 and dog4, starting with dog6, and refills the bar from 50 to 100
        // on each tap.
        for (int picture : new int[] {R.drawable.dog6, R.drawable.dog4, R.drawable.dog6, R.drawable.dog4}) {
            main.pb_sueno.setProgress(50);
            main.b_dormir.performClick();
            assertEquals(picture, shown(main.iv));
            assertEquals(100, main.pb_sueno.getProgress());
        }
    }

    @Test
    public void playShowsItsListFromDog7AndStartsOver() {
        // Play cycles through nine pictures, so the tenth click is back at dog7.
        for (int picture : new int[] {R.drawable.dog7, R.drawable.dog9, R.drawable.dog10, R.drawable.dog11,
                R.drawable.dog12, R.drawable.dog13, R.drawable.dog14, R.drawable.dog15, R.drawable.dog4,
                R.drawable.dog7}) {
            main.b_jugar.performClick();
            assertEquals(picture, shown(main.iv));
        }
    }

    @Test
    public void recreateCancelsOldTimerAndReleasesOldMusic() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // recreate destroys the old instance and builds a new one with its own timer. The new
        // timer is cancelled at once, so only the old instance is examined. END is the state a
        // MediaPlayer reaches after release.
        controller.recreate();
        controller.get().T.cancel();
        assertCancelled(old.T);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old.mediaPlayer).getState());
    }
}
