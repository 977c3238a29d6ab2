/*
 * Shows an about screen with two tappable views that each open another screen: the health-score
 * text starts the BMI question flow, and the about-us card opens the about-us page. The activity
 * is the only click listener for both views and tells them apart by identity.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import in.norvatix.appnina.R;
import in.norvatix.appnina.aboutbalance.AboutUsActivity;

public class AboutNorvaTixActivity extends AppCompatActivity implements View.OnClickListener{

    TextView txthealthscore;
    CardView about_us_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_balance_nutrition);

        txthealthscore = (TextView) findViewById(R.id.txthealthscore);
        about_us_lay = (CardView) findViewById(R.id.about_us_lay);

        txthealthscore.setOnClickListener(this);
        about_us_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == txthealthscore){
            // This intent carries no extras, so the question screen starts with a null health
            // score id and no gender.
            Intent intent=new Intent(AboutNorvaTixActivity.this, BMIQuestion1Activity.class);
            startActivity(intent);

        }
        if (v == about_us_lay){
            Intent intent12=new Intent(AboutNorvaTixActivity.this, AboutUsActivity.class);
            startActivity(intent12);

        }
    }


}
