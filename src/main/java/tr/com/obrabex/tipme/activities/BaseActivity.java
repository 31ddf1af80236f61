/*
 * Hosts the app's main screen: a toolbar, a bottom navigation bar that swaps the tip fragments in
 * one container, a banner ad and a full-screen interstitial ad. onCreate wires the listeners,
 * shows the daily tips fragment first and starts a Handler loop that shows the interstitial
 * whenever one is loaded. The loop's Runnable reposts itself with no end, so onDestroy has to
 * clear the handler's queue. The toolbar menu opens the about screen, and the back key leaves the
 * app instead of popping fragments.
 */
package tr.com.obrabex.tipme.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import tr.com.obrabex.tipme.R;
import tr.com.obrabex.tipme.fragments.DailyTipsFragment;
import tr.com.obrabex.tipme.fragments.HistoryFragment;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "onEmre";
    /**
     * Kept as a field so the navigation listener can change its subtitle after onCreate.
     */
    private Toolbar toolbar;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Shared by the ad loop in onCreate and the cleanup in onDestroy, so both must use this one
     * instance.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        toolbar = findViewById(R.id.baseToolbar);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bnv);
        // A null tint list stops the bar from recoloring its icons, so they are drawn in their own
        // colors.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        setFragment(DailyTipsFragment.newInstance());


        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(adListener);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_gecis_key));
        interstitialAd.setAdListener(interstitialAdListener);
        // isLoaded stays false until this first request completes, so the loop's early checks show
        // nothing.
        interstitialAd.loadAd(new AdRequest.Builder().build());


        // Shows the interstitial whenever it is loaded, checking every 30 seconds
        handler = new Handler();
        // Reschedules itself every 30 seconds until the screen is destroyed, even when no ad is
        // loaded yet.
        Runnable adRunnable = new Runnable() {
            @Override
            public void run() {
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                handler.postDelayed(this, 30000);
            }
        };
        // post queues the first check right away; each later check comes 30000 ms after the one
        // before.
        handler.post(adRunnable);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            String text;
            // Any item other than daily_tips falls to the history branch.
            if(item.getItemId()==R.id.daily_tips){
                text = getString(R.string.daily_tips_text);
                setFragment(DailyTipsFragment.newInstance());
            }else{
                text = getString(R.string.history_text);
                setFragment(HistoryFragment.newInstance());
            }
            toolbar.setSubtitle(text);
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        }
    };

    /**
     * The clicked item is never checked, so every menu item opens the about screen.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(BaseActivity.this, AboutUsActivity.class);
            // If an about screen is already in the task, the activities above it are cleared and
            // it is brought forward instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
    };

    private void setFragment(Fragment fragment){
        // Each swap is put on the back stack, but onBackPressed is overridden, so the back key
        // never pops these entries.
        getSupportFragmentManager().beginTransaction().replace(R.id.baseContainer, fragment).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    private AdListener adListener = new AdListener(){
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Asks for a fresh banner once the user comes back from the current one.
            adView.loadAd(new AdRequest.Builder().build());
        }
    };
    private AdListener interstitialAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // After an interstitial closes, another one is shown only if it is already loaded.
            // Otherwise a new request is made, and the 30 s loop shows it once it arrives.
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }else{
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    };

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back exits the
        // app.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which ends the self-reposting
        // ad loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
