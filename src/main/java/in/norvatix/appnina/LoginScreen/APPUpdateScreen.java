/*
 * Shows a screen that can only be left through an app store page. Its one button sends an
 * ACTION_VIEW intent for a fixed store URL, and the back key does nothing here. The toolbar's
 * built-in title is hidden, and a custom title view inside the toolbar shows fixed text instead.
 */
package in.norvatix.appnina.LoginScreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.norvatix.appnina.R;

public class APPUpdateScreen extends AppCompatActivity implements View.OnClickListener {
    Button btn_install_now;
    private Toolbar toolbar;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appupdate_screen);
        btn_install_now=(Button)findViewById(R.id.btn_install_now);
        btn_install_now.setOnClickListener(this);
        toolbar=(Toolbar)findViewById(R.id.order_histrory_toolbar);
        setSupportActionBar(toolbar);

        mTitle=(TextView)toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("IMPORTANT UPDATE");
        getSupportActionBar().setDisplayShowTitleEnabled(false); // remove default title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is blocked until the update is installed
        return;

    }

    @Override
    public void onClick(View v) {
        // The identity check is enough because this activity registers itself as the click
        // listener on this button alone.
        if(v==btn_install_now)
        {
            // The system picks the handler for the https URI, which may be a store app or a
            // browser, so this screen stays on the back stack underneath it.
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=in.clientexclusive.balance"));
            startActivity(intent);
        }
    }
}
