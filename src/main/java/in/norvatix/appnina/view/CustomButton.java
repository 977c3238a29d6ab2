/*
 * A button that reads its font choice from the button_font styled attribute in the layout. A value
 * of "0" selects Lato Regular and "1" selects Lato Bold. Any other value, or no value at all,
 * leaves the default typeface.
 */
package in.norvatix.appnina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import in.norvatix.appnina.R;

public class CustomButton extends AppCompatButton {

    private static final String sAttribute = "button_font";

    enum CustomFont{
        lato_bold,
        lato_regular
    }

    public CustomButton(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        // In the layout editor the constructor returns early, before the attributes are read or
        // any asset font is loaded.
        if(isInEditMode())
            return;

        TypedArray typedArr = getContext().obtainStyledAttributes(attrSet, R.styleable.CustomButton);
        // The value is compared as a string, ignoring case, and a missing attribute gives null,
        // which matches neither branch. Each button loads its own Typeface from assets and does
        // not use the copies held in BalanceNinnaApp.
        String name = typedArr.getString(R.styleable.CustomButton_button_font);
        if ("0".equalsIgnoreCase(name)) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Regular.ttf"));
        } else if ("1".equalsIgnoreCase(name)) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Bold.ttf"));
        }

    }
}
