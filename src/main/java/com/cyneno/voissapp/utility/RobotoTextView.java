/*
 * TextView that applies the Roboto asset font in each of its three constructors and adds
 * setTypeface(int) to switch between regular, italic, bold and light Roboto files by style
 * constant.
 */
package com.cyneno.voissapp.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

    public RobotoTextView(Context context) {
        super(context);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto.ttf"));

    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto.ttf"));

    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto.ttf"));

    }

    /**
     * NORMAL gives regular, ITALIC italic, BOLD bold; any other value, such as 3 for BOLD_ITALIC,
     * falls to the light file. Each call loads the asset anew through Typeface.createFromAsset,
     * and this overload does not replace TextView's own Typeface setters.
     */
    public void setTypeface(int typeface) {
        //typeface 0=Normal,1=Bold,2=Italic

        if (typeface == Typeface.NORMAL) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto.ttf"));
        } else if (typeface == Typeface.ITALIC) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoItalic.ttf"));
        } else if (typeface == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoBold.ttf"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoLight.ttf"));
        }
    }

}
