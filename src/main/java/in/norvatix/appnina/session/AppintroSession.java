/*
 * Keeps one "introAccess" string in a private preferences file named by
 * AllConstantURL.SHARED_ISIntro. getINTRO returns an empty string until setINTRO has saved a
 * value.
 */
package in.norvatix.appnina.session;

import android.content.Context;
import android.content.SharedPreferences;

import in.norvatix.appnina.Constant.AllConstantURL;

public class AppintroSession
{
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    public AppintroSession(Context context) {
        this.context = context;
        configureSharedPreferences();
    }
    private void configureSharedPreferences() {
        sp = this.context.getSharedPreferences(AllConstantURL.SHARED_ISIntro, Context.MODE_PRIVATE);
    }

    public String getINTRO() {
        return sp.getString("introAccess","");
    }
    public void setINTRO(String introAccess) {
        ed = sp.edit();
        ed.putString("introAccess", introAccess);
        // apply writes to disk in the background, but reads through sp see the new value at once.
        ed.apply();
    }
}
