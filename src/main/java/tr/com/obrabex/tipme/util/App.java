/*
 * Sets up the app process at startup: enables multidex, starts the mobile ads SDK, then configures
 * Parse with a server URL from resources and registers the Tip model before initializing it.
 */
package tr.com.obrabex.tipme.util;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;

import tr.com.obrabex.tipme.R;
import tr.com.obrabex.tipme.models.Tip;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        // Initialize the google mobile Ads SDK
        MobileAds.initialize(this);

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(App.this)
                .server(getString(R.string.parse_server))
                .applicationId("YOUR_PARSE_APPLICATION_ID")
                .clientKey("YOUR_PARSE_CLIENT_KEY");

        // Registration comes before Parse.initialize so Parse builds Tip instances for that class.
        ParseObject.registerSubclass(Tip.class);

        Parse.initialize(builder.build());
        // saveEventually queues the installation save and retries it once the network is
        // available.
        ParseInstallation.getCurrentInstallation().saveEventually();
    }
}
