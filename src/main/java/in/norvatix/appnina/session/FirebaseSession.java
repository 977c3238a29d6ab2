/*
 * Stores the messaging token under the key "Token" in a private preferences file named by
 * AllConstantURL.FIREBASE_SHARED. getToken returns an empty string until a token has been saved.
 */
package in.norvatix.appnina.session;

import android.content.Context;
import android.content.SharedPreferences;

import in.norvatix.appnina.Constant.AllConstantURL;

public class FirebaseSession {

    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    public FirebaseSession(Context context) {
        this.context = context;
        configureSharedPreferences();
    }
    private void configureSharedPreferences() {
        sp = this.context.getSharedPreferences(AllConstantURL.FIREBASE_SHARED, Context.MODE_PRIVATE);
    }

    public String getToken() {
        return sp.getString("Token","");
    }
    public void setToken(String token) {
        ed = sp.edit();
        // Concatenating with "" turns a null token into the text "null", so getToken then returns
        // "null" and not "".
        ed.putString("Token","" + token);
        ed.apply();
    }
}
