package tr.com.obrabex.tipme.util;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * Robolectric starts this in place of App: it grants the network-state permission that a device
 * grants at install time and that saveEventually needs, then starts App as it is.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Granted before super.onCreate, so App's startup work already sees the permission.
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        super.onCreate();
    }
}
