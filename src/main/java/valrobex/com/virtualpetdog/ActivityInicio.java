/*
 * Shows the opening screen. It loads two sound clips, starts the first about two seconds and the
 * second about three seconds after creation, and plays the move_gift animation on the image
 * button; onclick then opens MainActivity.
 */
package valrobex.com.virtualpetdog;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

public class ActivityInicio extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    MediaPlayer mediaPlayer2;
    ImageButton ib;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        ib=findViewById(R.id.imageButton);
        mediaPlayer=MediaPlayer.create(getApplicationContext(), R.raw.box);
        mediaPlayer2=MediaPlayer.create(getApplicationContext(), R.raw.dog);
        // Each sound plays once, so its player is released when it ends.
        MediaPlayer.OnCompletionListener release=new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        };
        mediaPlayer.setOnCompletionListener(release);
        mediaPlayer2.setOnCompletionListener(release);
        // Both delays count from onCreate, not from each other, so the second clip starts about
        // one second after the first, whether or not the first has ended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaPlayer.start();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaPlayer2.start();
            }
        }, 3000);
        Animation anim= AnimationUtils.loadAnimation(this, R.anim.move_gift);
        ib.startAnimation(anim);
    }
    /**
     * Public void with a single View parameter is the form Android requires for a handler named in
     * a layout's onClick attribute; each call starts a new MainActivity.
     */
    public void onclick(View v){
        Intent iNextScreen=new Intent(this, MainActivity.class);
        startActivity(iNextScreen);

    }
}
