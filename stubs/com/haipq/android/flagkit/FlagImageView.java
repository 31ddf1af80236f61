// Stand-in for FlagKit, which is not served here: keeps the country code as the content
// description and shows a plain grey placeholder instead of flag art.
package com.haipq.android.flagkit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FlagImageView extends ImageView {
    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }

    public void setCountryCode(String countryCode) {
        setContentDescription(countryCode);
    }
}
