/*
 * A radio button that always uses Lato Regular, loaded from assets for each instance, except in
 * the layout editor, where the font change is skipped.
 */
package in.norvatix.appnina.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        if(isInEditMode())
            return;

        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));

    }
}
