/*
 * An edit text that always uses Lato Regular, loaded from assets for each instance. The font
 * change is skipped in the layout editor, and no layout attribute is read.
 */
package in.norvatix.appnina.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {

    private static final String sAttribute = "app_font";

    public CustomEditText(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        if(isInEditMode())
            return;

        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf"));

    }
}
