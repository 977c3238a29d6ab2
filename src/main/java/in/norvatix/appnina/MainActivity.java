/*
 * Splash screen that saves the current Firebase messaging token on start, shows a toast when
 * offline and routes to the next screen after a fixed delay. Routing checks the stored user type
 * first and then the intro-completion flag read in onCreate. A client user goes to
 * APPUpdateScreen; otherwise an empty flag leads to the app introduction and "complete" leads to
 * LeadDashboard. Each route finishes the splash, so Back does not return to it.
 */
package in.norvatix.appnina;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.LoginScreen.APPUpdateScreen;
import in.norvatix.appnina.appinfo.BalanceAppIntroductionActivity;
import in.norvatix.appnina.session.AppintroSession;
import in.norvatix.appnina.session.FirebaseSession;
import in.norvatix.appnina.session.LoginPreference;

public class MainActivity extends AppCompatActivity {

    LoginPreference loginPreference;
    AppintroSession appintroSession;
    String appintrovalue;
    FirebaseSession firebaseSession;
    String FirebaseFCM;
    NetConnectivity netConnectivity;
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loginPreference = new LoginPreference(MainActivity.this);
        appintroSession = new AppintroSession(MainActivity.this);
        // Read once before the delay, so the routing does not see a change to the stored flag made
        // during the two seconds.
        appintrovalue=appintroSession.getINTRO();

        netConnectivity=new NetConnectivity(MainActivity.this);
        firebaseSession = new FirebaseSession(this);
        // Stores whatever token the instance reports right now; FirebaseFCM below reads it back
        // from the session.
        firebaseSession.setToken(FirebaseInstanceId.getInstance().getToken());

        FirebaseFCM = firebaseSession.getToken();

        // The check only warns, and routing still runs after the delay whatever the connectivity.
        if(!netConnectivity.isConnected()){
            Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        String UserId = loginPreference.get_USERID();

        // Delay of 2000 ms (two seconds) before routing.
        // Removed at onDestroy, so a splash left within the delay starts nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCallBalanceAppIntoActivity();
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void getCallBalanceAppIntoActivity(){

        LoginPreference type = new LoginPreference(MainActivity.this);

        // User type is checked before the intro flag, so a client skips the introduction even if
        // it was never completed.
        if(type.get_USER_TYPE().equals("client")) {
            Intent intent = new Intent(MainActivity.this, APPUpdateScreen.class);
            startActivity(intent);
            finish();
        }
        else if(appintrovalue.equals("")){
            Intent intent = new Intent(MainActivity.this, BalanceAppIntroductionActivity.class);
            startActivity(intent);
            finish();
        }
        else if(appintrovalue.equals("complete")){
            Intent intent = new Intent(MainActivity.this, LeadDashboard.class);
            startActivity(intent);
            finish();
        }
    }

}
