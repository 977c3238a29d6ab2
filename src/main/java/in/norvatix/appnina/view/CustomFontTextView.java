/*
 * A text view that reads its font choice from the app_font styled attribute in the layout. A value
 * of "0" selects Lato Regular and "1" selects Lato Bold. Any other value, or no value at all,
 * keeps the default typeface.
 */
package in.norvatix.appnina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import in.norvatix.appnina.R;

public class CustomFontTextView extends AppCompatTextView {

    private static final String sAttribute = "app_font";

    enum CustomFont{
        lato_bold,
        lato_regular
    }

    public CustomFontTextView(Context context, AttributeSet attrSet) {
        super(context, attrSet);

        // In the layout editor the constructor returns before any attribute is read or any asset
        // font is loaded.
        if(isInEditMode())
            return;

        TypedArray typedArr = getContext().obtainStyledAttributes(attrSet, R.styleable.CustomFontTextView);
        // A missing app_font attribute gives null, and "0".equalsIgnoreCase(null) is false, so the
        // view keeps its default typeface. Each view loads its own Typeface from assets.
        String name = typedArr.getString(R.styleable.CustomFontTextView_app_font);

        if ("0".equalsIgnoreCase(name)) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Regular.ttf"));
        } else if ("1".equalsIgnoreCase(name)) {
            this.setTypeface(Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Bold.ttf"));
        }

    }
}
