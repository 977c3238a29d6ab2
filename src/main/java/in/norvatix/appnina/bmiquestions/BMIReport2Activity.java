/*
 * Reads the "HealtSCoreID" extra in onCreate. When the get_health_report view is tapped, it opens
 * BMIReport3Activity and passes the same value under the same key. The back arrow only closes this
 * screen.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import in.norvatix.appnina.R;

/**
 * Step between the weight report and the health-score report: hands the health-score id on to
 * BMIReport3Activity.
 */
public class BMIReport2Activity extends AppCompatActivity implements View.OnClickListener {

    String strHealtScoreID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_report2_activity);

        Toolbar toolbar = findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Health Report");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Stored as received, so it is null if the extra is absent, and it is passed on unchanged.
        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");

        // Only this view is registered, so onClick does not need to check which view was tapped.
        findViewById(R.id.get_health_report).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap starts a new BMIReport3Activity and leaves this screen open beneath it.
        Intent intent = new Intent(BMIReport2Activity.this, BMIReport3Activity.class);
        intent.putExtra("HealtSCoreID", strHealtScoreID);
        startActivity(intent);
    }
}
