// Stand-in for Google's Mobile Ads SDK: a banner view whose layout gives it a plain placeholder;
// every load succeeds at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loaded");
    }

    /**
     * Ignores the listener, unlike the SDK.
     */
    public void setAdListener(AdListener listener) {
    }
}
