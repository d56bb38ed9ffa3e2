/*
 * TextView that loads a Bariol font from the app's assets in each of its three constructors and
 * adds an int style overload, setTypeface(int), that swaps in a matching Bariol file. Each call
 * reads the asset again through Typeface.createFromAsset rather than reusing a loaded typeface.
 */
package com.cyneno.voissapp.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BariolTextView extends TextView {

    public BariolTextView(Context context) {
        super(context);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));

    }

    public BariolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));

    }

    public BariolTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));

    }

    /**
     * Only ITALIC picks the italic file; NORMAL, BOLD and any other value, such as 3 for
     * BOLD_ITALIC, all load the regular file. This is an overload, not an override of TextView's
     * Typeface setters.
     */
    public void setTypeface(int typeface) {
        //typeface 0=Normal,1=Bold,2=Italic

        if (typeface == Typeface.NORMAL) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));
        } else if (typeface == Typeface.ITALIC) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular_Italic.otf"));
        } else if (typeface == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Bariol_Regular.otf"));
        }
    }

}
