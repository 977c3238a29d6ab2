/*
 * A check box that always uses Lato Regular, loaded from assets for each instance, except in the
 * layout editor, where the font change is skipped.
 */
package in.norvatix.appnina.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        if(isInEditMode())
            return;

        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));

    }
}
