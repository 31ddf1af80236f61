/*
 * Splash screen that plays a Lottie animation from its layout. After 3000 ms it stops the
 * animation and opens the base screen in a new, cleared task. onDestroy drops the pending
 * callback, so leaving the splash before the delay ends never opens the base screen.
 */
package tr.com.obrabex.tipme.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import tr.com.obrabex.tipme.R;

public class MainActivity extends AppCompatActivity {
    private LottieAnimationView lottieAnimationView;
    /**
     * Final so that onCreate and onDestroy work on the same queue.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lottieAnimationView = findViewById(R.id.lottie);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rewinds to frame 0 and halts playback before the field is nulled, so this
                // Runnable never touches the view again.
                lottieAnimationView.setFrame(0);
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.clearAnimation();
                lottieAnimationView = null;

                Intent intent = new Intent(MainActivity.this, BaseActivity.class);
                // With NEW_TASK, CLEAR_TASK clears the task when the base screen starts, so back
                // from it cannot return to the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
