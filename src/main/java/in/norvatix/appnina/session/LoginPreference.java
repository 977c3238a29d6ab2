/*
 * Wraps the private preferences file named by AllConstantURL.SHARED_ISLOGIN, which holds the
 * signed-in user's ID, first name, email, user type, food type and health score status, plus a
 * separate neetotakehealthscore flag. Each getter returns an empty string for a key that was never
 * saved. set_USERID writes the six profile fields in one edit, while set_neetotakehealthscore
 * changes only its own key.
 */
package in.norvatix.appnina.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import in.norvatix.appnina.Constant.AllConstantURL;

/**
 * Extending Activity supplies the MODE_PRIVATE constant used below. The preferences themselves
 * come from the context passed in, not from this object.
 */
public class LoginPreference extends Activity {
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    public LoginPreference(Context context) {
        this.context = context;
        configureSharedPreferences();
    }
    private void configureSharedPreferences() {
        sp = this.context.getSharedPreferences(AllConstantURL.SHARED_ISLOGIN, MODE_PRIVATE);
    }

    public String get_USERID() {
        return sp.getString("SHARED_USERID","");
    }

    public String get_USER_NAME() {
        return sp.getString("SHARED_USERFIRSTNAME", "");
    }

    public String get_USER_EMAIL() {
        return sp.getString("SHARED_EMAIL", "");
    }

    public String get_USER_TYPE() {
        return sp.getString("SHARED_USER_TYPE", "");
    }

    public String get_USER_FoodType() {
        return sp.getString("SHARED_FOODTYPE", "");
    }

    public String get_HealthReadStatus() {
        return sp.getString("SHARED_HealthScoreSTATUS", "");
    }

    public String get_neetotakehealthscore() {
        return sp.getString("SHARED_neetotakehealthscore", "");
    }


    public void set_neetotakehealthscore (String neetotakehealthscore) {
        ed = sp.edit();
        ed.putString("SHARED_neetotakehealthscore", neetotakehealthscore);
        ed.apply();
    }

    /**
     * All six values go into one edit and are applied together. Passing null for any value removes
     * that key, so its getter then returns "".
     */
    public void set_USERID(String userID, String firstname, String email, String usertype, String foodType, String healthReadStatus) {
        ed = sp.edit();
        ed.putString("SHARED_USERID", userID);
        ed.putString("SHARED_USERFIRSTNAME", firstname);
        ed.putString("SHARED_EMAIL", email);
        ed.putString("SHARED_USER_TYPE", usertype);
        ed.putString("SHARED_FOODTYPE", foodType);
        ed.putString("SHARED_HealthScoreSTATUS", healthReadStatus);
        ed.apply();
    }

}
