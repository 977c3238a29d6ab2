/*
 * Runs a five-page onboarding pager, then hands off to login. onCreate marks the intro session
 * complete, builds an adapter that gives one intro fragment per page, and attaches a tab indicator
 * with its own custom view on each tab. A scroll listener recolours the indicator strip and shows
 * the done button on the last page. The done button is the only exit shown here: it opens the
 * login screen and closes this activity, but only while the device reports a connection.
 */
package in.norvatix.appnina.appinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.AppintroSession;

public class BalanceAppIntroductionActivity extends AppCompatActivity {

    private ViewPager pager;
    private TabLayout indicator;
    AppintroSession appintroSession;
    String strintrovalue;

    NetConnectivity netConnectivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_activity);

        netConnectivity = new NetConnectivity(BalanceAppIntroductionActivity.this);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabLayout) findViewById(R.id.indicator);

        appintroSession = new AppintroSession(this);
        // The completion flag is written as soon as the screen is created, before any page is
        // seen, so leaving early still counts as having seen the intro.
        appintroSession.setINTRO("complete");
        strintrovalue = appintroSession.getINTRO();

        // Positions run 0 to 4 because getCount returns 5, so the null fallback below is never
        // reached by the pager.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Intro1Fragment();
                    case 1:
                        return new Intro2Fragment();
                    case 2:
                        return new Intro3Fragment();
                    case 3:
                        return new Intro4Fragment();
                    case 4:
                        return new Intro5Fragment();
                }
                return null;
            }

            @Override
            public int getCount() {
                return 5;
            }
        };
        pager.setAdapter(adapter);


        // Must follow setAdapter: the indicator builds one tab per adapter page, and the getTabAt
        // calls below rely on those five tabs existing.
        indicator.setupWithViewPager(pager);

        // Each tab needs its own inflated view, because a view can have only one parent.
        View b1 = ((LayoutInflater)BalanceAppIntroductionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_tab_intro_item, null, false);
        View b2 = ((LayoutInflater)BalanceAppIntroductionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_tab_intro_item, null, false);
        View b3 = ((LayoutInflater)BalanceAppIntroductionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_tab_intro_item, null, false);
        View b4 = ((LayoutInflater)BalanceAppIntroductionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_tab_intro_item, null, false);
        View b5 = ((LayoutInflater)BalanceAppIntroductionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_tab_intro_item, null, false);

        indicator.getTabAt(0).setCustomView(b1);
        indicator.getTabAt(1).setCustomView(b2);
        indicator.getTabAt(2).setCustomView(b3);
        indicator.getTabAt(3).setCustomView(b4);
        indicator.getTabAt(4).setCustomView(b5);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the page at the left edge of the scroll, so the strip stays
                // transparent until page 0 is scrolled fully past; while position is 0 the done
                // button's visibility is left as it was.
                if (position == 0) {
                    findViewById(R.id.indicator_lay).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else {
                    findViewById(R.id.indicator_lay).setBackgroundColor(getResources().getColor(R.color.black));
                    // Only index 4, the fifth page, shows the done button; scrolling back to pages
                    // 1 to 3 hides it again.
                    if (position == 4) {
                        findViewById(R.id.app_intro_done_btn).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.app_intro_done_btn).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {


            }
        });

        findViewById(R.id.app_intro_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOnboarding();
            }
        });

    }
    private void finishOnboarding() {
        // Offline, the user stays on the last page with a toast and can press done again; finish()
        // drops this screen so back from login does not return here.
        if (netConnectivity.isConnected()) {
            strintrovalue = appintroSession.getINTRO();

            startActivity(new Intent(BalanceAppIntroductionActivity.this, LoginActivity.class));
            finish();
        } else {
            Toast.makeText(BalanceAppIntroductionActivity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
        }


    }
}
