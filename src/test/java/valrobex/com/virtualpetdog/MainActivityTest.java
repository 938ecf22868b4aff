package valrobex.com.virtualpetdog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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

    int shown() {
        return shadowOf(main.iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sleepShowsNextPictureAndRefillsOnEveryTap() {
        for (int picture : new int[] {R.drawable.dog6, R.drawable.dog4, R.drawable.dog6, R.drawable.dog4}) {
            main.pb_sueno.setProgress(50);
            main.b_dormir.performClick();
            assertEquals(picture, shown());
            assertEquals(100, main.pb_sueno.getProgress());
        }
    }

    @Test
    public void playShowsItsListFromDog7AndStartsOver() {
        for (int picture : new int[] {R.drawable.dog7, R.drawable.dog9, R.drawable.dog10, R.drawable.dog11,
                R.drawable.dog12, R.drawable.dog13, R.drawable.dog14, R.drawable.dog15, R.drawable.dog4,
                R.drawable.dog7}) {
            main.b_jugar.performClick();
            assertEquals(picture, shown());
        }
    }
}
