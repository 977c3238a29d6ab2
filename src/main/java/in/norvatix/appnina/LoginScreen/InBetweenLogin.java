/*
 * Lets the user choose between registering and signing in. Each of the two buttons starts its own
 * activity, RegisterScreen or LoginActivity. This activity does not finish, so pressing back from
 * either one comes back here. An AppintroSession is built with this activity as its context when
 * the screen is created.
 */
package in.norvatix.appnina.LoginScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import in.norvatix.appnina.R;
import in.norvatix.appnina.register.RegisterScreen;
import in.norvatix.appnina.session.AppintroSession;

public class InBetweenLogin extends AppCompatActivity implements View.OnClickListener {
    Button register_signin, login_sign_in;
    AppintroSession appintroSession;
    String strinbetweenvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_between_login);
        register_signin = (Button) findViewById(R.id.register_signin);
        login_sign_in = (Button) findViewById(R.id.login_sign_in);
        appintroSession = new AppintroSession(InBetweenLogin.this);
        register_signin.setOnClickListener(this);
        login_sign_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checks compare view identity and are not chained with else, but a click comes from
        // a single view, so at most one branch starts an activity.
        if (v == register_signin) {
            Intent regitser = new Intent(InBetweenLogin.this, RegisterScreen.class);
            startActivity(regitser);
        }
        if (v == login_sign_in) {
            Intent login = new Intent(InBetweenLogin.this, LoginActivity.class);
            startActivity(login);
        }



    }
}
