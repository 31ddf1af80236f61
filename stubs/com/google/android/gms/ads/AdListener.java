// Stand-in for Google's Mobile Ads SDK: told when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
