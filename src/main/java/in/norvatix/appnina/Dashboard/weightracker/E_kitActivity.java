/*
 * Presents an e-kit screen of collapsible sections with links to detail and video screens.
 * onCreate binds five labels, five section headers, their five panels and one video card, all
 * routed to onClick. Four labels open RestaurentMenuGuideActivity with a fixed EkitID and
 * screen_name "ekit_details"; that screen posts the id to fetch its content. Tapping a header
 * hides every other panel and toggles its own, so after any header tap at most one panel is
 * visible. The video card opens TestimonialVideoScreen with a fixed VideoName, and the share menu
 * item sends fixed text through a chooser.
 */
package in.norvatix.appnina.Dashboard.weightracker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.norvatix.appnina.Dashboard.successstories.TestimonialVideoScreen;
import in.norvatix.appnina.R;

public class E_kitActivity extends AppCompatActivity  implements View.OnClickListener{
    /**
     * Labels that open detail screens; onClick maps each one to its own EkitID.
     */
    TextView click_here_to_view,click_here_to_view2,click_here_to_view3,click_here_to_view4,click_here_to_view5;
    /**
     * Section headers; each pairs with the panel in the same position on the next line, e.g.
     * alchocol_lay with alcohol_guide_txt.
     */
    RelativeLayout  restro_guide_lay,essentials_guide , eat_in_portion_lay,alchocol_lay,faq_lay;
    /**
     * Collapsible panels whose visibility onClick switches between VISIBLE and GONE.
     */
    LinearLayout restro_guide_txt,essentials_guide_txt,eat_in_portion_txt,alcohol_guide_txt,faq_txt;
    CardView video_list_play_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekit);


        Toolbar toolbar = (Toolbar) findViewById(R.id.ekit_toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("BN E-Kit");
        // The default title is hidden so the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow finishes only this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        click_here_to_view = (TextView) findViewById(R.id.click_here_to_view);
        click_here_to_view2 = (TextView) findViewById(R.id.click_here_to_view2);
        click_here_to_view3 = (TextView) findViewById(R.id.click_here_to_view3);
        click_here_to_view4 = (TextView) findViewById(R.id.click_here_to_view4);
        click_here_to_view5 = (TextView) findViewById(R.id.click_here_to_view5);


        restro_guide_lay = (RelativeLayout) findViewById(R.id.restro_guide_lay);
        essentials_guide = (RelativeLayout) findViewById(R.id.essentials_guide);
        eat_in_portion_lay = (RelativeLayout) findViewById(R.id.eat_in_portion_lay);
        alchocol_lay = (RelativeLayout) findViewById(R.id.alchocol_lay);
        faq_lay = (RelativeLayout) findViewById(R.id.faq_lay);

        restro_guide_txt = (LinearLayout) findViewById(R.id.restro_guide_txt);
        essentials_guide_txt = (LinearLayout) findViewById(R.id.essentials_guide_txt);
        eat_in_portion_txt = (LinearLayout) findViewById(R.id.eat_in_portion_txt);
        alcohol_guide_txt = (LinearLayout) findViewById(R.id.alcohol_guide_txt);
        faq_txt = (LinearLayout) findViewById(R.id.faq_txt);
        video_list_play_1 = (CardView) findViewById(R.id.video_list_play_1);

        // All eleven views share this activity as listener, so onClick tells them apart by
        // reference comparison.
        click_here_to_view.setOnClickListener(this);
        click_here_to_view2.setOnClickListener(this);
        click_here_to_view3.setOnClickListener(this);
        click_here_to_view4.setOnClickListener(this);
        click_here_to_view5.setOnClickListener(this);
        restro_guide_lay.setOnClickListener(this);
        essentials_guide.setOnClickListener(this);
        eat_in_portion_lay.setOnClickListener(this);
        alchocol_lay.setOnClickListener(this);
        faq_lay.setOnClickListener(this);
        video_list_play_1.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v==click_here_to_view){
            // The EkitIDs are not in label order: labels one to four send "5", "7", "8" and "6".
            // The receiving screen posts this value as "id".
            Intent intent=new Intent(E_kitActivity.this,RestaurentMenuGuideActivity.class);
            intent.putExtra("EkitID","5");
            intent.putExtra("screen_name","ekit_details");
            startActivity(intent);

        }if(v==click_here_to_view2){
            Intent intent=new Intent(E_kitActivity.this,RestaurentMenuGuideActivity.class);
            intent.putExtra("EkitID","7");
            intent.putExtra("screen_name","ekit_details");
            startActivity(intent);

        } if(v==click_here_to_view3){
            Intent intent=new Intent(E_kitActivity.this,RestaurentMenuGuideActivity.class);
            intent.putExtra("EkitID","8");
            intent.putExtra("screen_name","ekit_details");
            startActivity(intent);

        } if(v==click_here_to_view4){
            Intent intent=new Intent(E_kitActivity.this,RestaurentMenuGuideActivity.class);
            intent.putExtra("EkitID","6");
            intent.putExtra("screen_name","ekit_details");
            startActivity(intent);

        }
        if(v==restro_guide_lay){
            essentials_guide_txt.setVisibility(View.GONE);
            eat_in_portion_txt.setVisibility(View.GONE);
            alcohol_guide_txt.setVisibility(View.GONE);
            faq_txt.setVisibility(View.GONE);
            // Other panels are forced GONE first, then this one flips. VISIBLE becomes GONE and
            // any other state becomes VISIBLE, so tapping restro_guide_lay twice opens its panel,
            // then closes it.
            restro_guide_txt.setVisibility(restro_guide_txt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if(v==alchocol_lay){
            restro_guide_txt.setVisibility(View.GONE);
            essentials_guide_txt.setVisibility(View.GONE);
            eat_in_portion_txt.setVisibility(View.GONE);
            faq_txt.setVisibility(View.GONE);
            alcohol_guide_txt.setVisibility(alcohol_guide_txt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if(v==essentials_guide){
            restro_guide_txt.setVisibility(View.GONE);
            alcohol_guide_txt.setVisibility(View.GONE);
            eat_in_portion_txt.setVisibility(View.GONE);
            faq_txt.setVisibility(View.GONE);
            essentials_guide_txt.setVisibility(essentials_guide_txt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if(v==eat_in_portion_lay){
            essentials_guide_txt.setVisibility(View.GONE);
            restro_guide_txt.setVisibility(View.GONE);
            alcohol_guide_txt.setVisibility(View.GONE);
            faq_txt.setVisibility(View.GONE);
            eat_in_portion_txt.setVisibility(eat_in_portion_txt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }if(v==faq_lay){
            // Here the toggle runs before the others are hidden. It touches only faq_txt, so the
            // result matches the other branches.
            faq_txt.setVisibility(faq_txt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            essentials_guide_txt.setVisibility(View.GONE);
            restro_guide_txt.setVisibility(View.GONE);
            alcohol_guide_txt.setVisibility(View.GONE);
            eat_in_portion_txt.setVisibility(View.GONE);
        }
        if(v==video_list_play_1){
            Intent intent=new Intent(E_kitActivity.this,TestimonialVideoScreen.class);
            // The fixed VideoName string is passed unchanged to TestimonialVideoScreen.
            intent.putExtra("VideoName","lCbJs_FYueQ");
            startActivity(intent);
        }
    }
    // Share Icon...

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflating share_menu and returning true makes the menu show.
        menuInflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.txtShareIcon:
                Intent sharingIntent = new Intent();
                // ACTION_SEND with type text/plain offers the text to any app that accepts plain
                // text. createChooser with a null title makes the system show the app picker.
                sharingIntent.setAction(Intent.ACTION_SEND);
                String Body =
                        "https://play.google.com/store/apps/details?id=in.norvatix.appnina";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Body);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, null));

        }
        // The share case has no return, so it falls through, and this returns the superclass
        // result for every item, including share.
        return super.onOptionsItemSelected(item);
    }
}
