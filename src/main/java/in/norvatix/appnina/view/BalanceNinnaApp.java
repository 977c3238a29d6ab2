/*
 * Loads four Lato typefaces from the app's assets once, when the application starts, and keeps
 * them in static fields that any code in the process can read. The fields stay null until onCreate
 * has run.
 */
package in.norvatix.appnina.view;

import android.app.Application;
import android.graphics.Typeface;

public class BalanceNinnaApp extends Application {


    public static Typeface typefaceLatoRegular;
    public static Typeface typefaceLatoBold;
    public static Typeface typefaceLatoHeavy;
    public static Typeface typefaceLatoBlack;


    @Override
    public void onCreate() {
        super.onCreate();

        typefaceLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typefaceLatoBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf");
        typefaceLatoHeavy = Typeface.createFromAsset(getAssets(), "fonts/Lato-Heavy.ttf");
        typefaceLatoBlack = Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf");

    }
}
