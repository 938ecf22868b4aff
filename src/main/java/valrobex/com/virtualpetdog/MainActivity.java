/*
 * Runs the pet screen. Three progress bars start full, and a Timer lowers them every five seconds
 * on the UI thread by 2, 3 and 1. Once any bar reaches zero, the timer and music stop and every
 * button but home is disabled. The action handlers refill a bar or cycle the dog picture, mute
 * toggles the looping music's volume, and onDestroy cancels T and releases mediaPlayer. Banner and
 * interstitial ads are also loaded.
 */
package valrobex.com.virtualpetdog;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    ProgressBar pb_hambre, pb_sed, pb_sueno;
    ImageButton b_comer, b_beber, b_dormir, b_jugar, b_home, b_mute;
    ImageView iv;
    MediaPlayer mediaPlayer;
    /**
     * Created in onCreate and cancelled either by the tick that reaches zero or by onDestroy.
     */
    Timer T;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //INTERSTITIAL_AD
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestIn = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestIn);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown as soon as it finishes loading, without waiting for
                // any user action.
                mInterstitialAd.show();
            }
        });
        //BANNER
        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //MobileAds
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        pb_hambre=findViewById(R.id.pbhambre);
        pb_sed=findViewById(R.id.pbsed);
        pb_sueno=findViewById(R.id.pbsueno);
        b_comer=findViewById(R.id.button_hambre);
        b_beber=findViewById(R.id.button_sed);
        b_dormir=findViewById(R.id.button_sueno);
        b_jugar=findViewById(R.id.button_jugar);
        b_home=findViewById(R.id.button_home);
        b_mute=findViewById(R.id.button_mute);
        iv=findViewById(R.id.imageView);
        pb_hambre.setMax(100);
        pb_sed.setMax(100);
        pb_sueno.setMax(100);
        pb_hambre.setProgress(100);
        pb_sed.setProgress(100);
        pb_sueno.setProgress(100);
        pb_hambre.setScaleY(3f); //thickness of the progressbar
        pb_sed.setScaleY(3f); //thickness of the progressbar
        pb_sueno.setScaleY(3f); //thickness of the progressbar
        // Home becomes clickable only at game over; with onBackPressed doing nothing, this keeps
        // the player on this screen while the bars are above zero.
        b_home.setClickable(false);
        mediaPlayer=MediaPlayer.create(getApplicationContext(), R.raw.sound);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);

        T=new Timer();
        // First tick after 1000 ms, then every 5000 ms. With no refills, thirst loses 3 per tick,
        // so tick 34 gives 100 - 102 = -2 and ends the game at about 1000 + 33 × 5000 = 166000 ms;
        // hunger would need 50 ticks and sleep 100.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, and views may only be changed
                // on the UI thread, so the work is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int x=pb_hambre.getProgress()-2;
                        pb_hambre.setProgress(x);
                        int y=pb_sed.getProgress()-3;
                        pb_sed.setProgress(y);
                        int z=pb_sueno.getProgress()-1;
                        pb_sueno.setProgress(z);
                        // x, y and z are the unclamped results, so 1 - 3 = -2 still triggers this
                        // even though the bar itself shows 0.
                        if(y<=0 || x<=0 || z<=0){
                            iv.setImageResource(R.drawable.dog8);
                            // Cancelling here stops further ticks, so the dog8 picture just set is
                            // not changed again by the timer.
                            T.cancel();
                            mediaPlayer.stop();
                            b_comer.setClickable(false);
                            b_beber.setClickable(false);
                            b_dormir.setClickable(false);
                            b_jugar.setClickable(false);
                            b_mute.setClickable(false);
                            b_home.setClickable(true);
                        }
                    }
                });
            }
        }, 1000, 5000);

    }
    /**
     * Refills hunger to full whatever its current value and plays the move_up animation; beber
     * does the same for thirst.
     */
    public void comer(View v){
        Animation anim= AnimationUtils.loadAnimation(this, R.anim.move_up);
        iv.startAnimation(anim);
        pb_hambre.setProgress(100);
    }
    public void beber(View v){
        Animation anim= AnimationUtils.loadAnimation(this, R.anim.move_up);
        iv.startAnimation(anim);
        pb_sed.setProgress(100);
    }
    public void dormir(View v){
        ArrayList<Integer> list=new ArrayList<Integer>();
        list.add(R.drawable.dog6);
        list.add(R.drawable.dog4);
        // A one-element array lets the anonymous listener advance the index while the captured
        // local itself stays effectively final.
        final int[] i = {0};
        // The first call replaces this button's click handler, so later taps run the listener
        // below instead of this method; this first tap runs it too.
        b_dormir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After the last picture the index goes back to 0, so taps show dog6, dog4, dog6, ...
                if(i[0]>=list.size()){
                    i[0] =0;
                }
                iv.setImageResource(list.get(i[0]));
                i[0]++;
                pb_sueno.setProgress(100);
            }
        });
        b_dormir.performClick();
    }
    /**
     * Uses the same handler-replacing pattern as dormir: taps step through the nine pictures dog7
     * to dog15, then dog4, and wrap back to dog7. Unlike the other actions it refills no bar.
     */
    public void jugar(View v){
        ArrayList<Integer> list=new ArrayList<Integer>();
        list.add(R.drawable.dog7);
        list.add(R.drawable.dog9);
        list.add(R.drawable.dog10);
        list.add(R.drawable.dog11);
        list.add(R.drawable.dog12);
        list.add(R.drawable.dog13);
        list.add(R.drawable.dog14);
        list.add(R.drawable.dog15);
        list.add(R.drawable.dog4);
        final int[] i = {0};
        b_jugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(i[0]>=list.size()){
                    i[0] =0;
                }
                iv.setImageResource(list.get(i[0]));
                i[0]++;
            }
        });
        b_jugar.performClick();
    }
    public void home(View v){
        Intent iNextScreen=new Intent(this, ActivityInicio.class);
        startActivity(iNextScreen);
    }
    /**
     * True while sound is audible; mute flips it and switches the volume between 1 and 0 on both
     * channels along with the button icon.
     */
    Boolean pulsado=true;
    public void mute(View v){
        if(pulsado==false){
            mediaPlayer.setVolume(1, 1);
            b_mute.setImageResource(R.drawable.unmute);
            pulsado=true;
        }else{
            mediaPlayer.setVolume(0, 0);
            b_mute.setImageResource(R.drawable.mute);
            pulsado=false;
        }

    }
    @Override
    public void onBackPressed() {
        // no hacemos nada
        // *no dejamos retroceder al usuario*
    }
    /**
     * Leaving or recreating the screen (for example on rotation) ends its ticking and music.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer.cancel has no further effect if the game-over tick already cancelled T.
        T.cancel();
        mediaPlayer.release();
    }
}
