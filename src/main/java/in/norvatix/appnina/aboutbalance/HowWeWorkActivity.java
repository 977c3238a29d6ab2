/*
 * Presents a static explanation of how the programs work. onCreate styles the headline with color
 * and typeface spans, looks up the views and routes every click to one onClick handler. That
 * handler makes the four section headers act as an accordion over their detail panels. Several
 * buttons in it open the lead dashboard or a testimonial video, and the share icon sends the store
 * address. Every click that starts another screen or app first checks connectivity; the options
 * menu offers the same share action.
 */
package in.norvatix.appnina.aboutbalance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.successstories.TestimonialVideoScreen;
import in.norvatix.appnina.R;
import in.norvatix.appnina.view.BalanceNinnaApp;
import in.norvatix.appnina.view.CustomTypefaceSpan;

public class HowWeWorkActivity extends AppCompatActivity implements View.OnClickListener {

    NetConnectivity netConnectivity;
    RelativeLayout btn_back_header;
    LinearLayout choose_program_lyt, help_us_lyt, download_ekit_lyt, from_mentor_lyt;
    LinearLayout choose_program_text_lyt, help_us_text_lyt, download_ekit_text_lyt, from_mentor_text_lyt;
    RelativeLayout begin_now_plan;
    TextView view_other_detail, begin_now, to_know_more;
    int page;

    CardView cardView1, cardView2, cardView3, cardView4;
    ImageView txtShareIcon;
    CardView play_video, play_video2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_we_work_activity);
        netConnectivity = new NetConnectivity(this);

        // Gray marks the plain connecting phrases, and blue with the bold typeface marks the
        // highlighted ones. The final text therefore runs gray, blue, gray, blue, and each piece
        // carries both spans over its whole length.
        int grayColor = Color.parseColor("#6F6F78");
        int blueColor = Color.parseColor("#2A2F5A");
        SpannableString text0 = new SpannableString("Our online programs involve ");
        text0.setSpan(new ForegroundColorSpan(grayColor), 0, text0.length(), 0);
        text0.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular), 0, text0.length(), 0);

        // The embedded \n characters force line breaks at these points, on top of normal wrapping.
        SpannableString text1 = new SpannableString("70% diet and\n 30% E Kit, ");
        text1.setSpan(new ForegroundColorSpan(blueColor), 0, text1.length(), 0);
        text1.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoBold), 0, text1.length(), 0);

        SpannableString text2 = new SpannableString("which make the program \n");
        text2.setSpan(new ForegroundColorSpan(grayColor), 0, text2.length(), 0);
        text2.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular), 0, text2.length(), 0);

        SpannableString text3 = new SpannableString("Feasible & Easy.");
        text3.setSpan(new ForegroundColorSpan(blueColor), 0, text3.length(), 0);
        text3.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoBold), 0, text3.length(), 0);

        SpannableStringBuilder builderSpannable = new SpannableStringBuilder();
        builderSpannable.append(text0);
        builderSpannable.append(text1);
        builderSpannable.append(text2);
        builderSpannable.append(text3);

        TextView txtHowWeWork = findViewById(R.id.how_we_work_diffrent_desc_text);
        // BufferType.SPANNABLE keeps the color and typeface spans attached once the text is set.
        txtHowWeWork.setText(builderSpannable, TextView.BufferType.SPANNABLE);

        btn_back_header = (RelativeLayout) findViewById(R.id.btn_back_header);
        txtShareIcon = (ImageView) findViewById(R.id.txtShareIcon);

        choose_program_lyt = (LinearLayout) findViewById(R.id.choose_program_lyt);
        help_us_lyt = (LinearLayout) findViewById(R.id.help_us_lyt);
        download_ekit_lyt = (LinearLayout) findViewById(R.id.download_ekit_lyt);
        from_mentor_lyt = (LinearLayout) findViewById(R.id.from_mentor_lyt);

        choose_program_text_lyt = (LinearLayout) findViewById(R.id.choose_program_text_lyt);
        help_us_text_lyt = (LinearLayout) findViewById(R.id.help_us_text_lyt);
        download_ekit_text_lyt = (LinearLayout) findViewById(R.id.download_ekit_text_lyt);
        from_mentor_text_lyt = (LinearLayout) findViewById(R.id.from_mentor_text_lyt);

        begin_now_plan = (RelativeLayout) findViewById(R.id.begin_now_plan);

        view_other_detail = (TextView) findViewById(R.id.view_other_detail);
        begin_now = (TextView) findViewById(R.id.begin_now);
        to_know_more = (TextView) findViewById(R.id.to_know_more);

        cardView1 = (CardView) findViewById(R.id.card_view1);
        cardView2 = (CardView) findViewById(R.id.card_view2);
        cardView3 = (CardView) findViewById(R.id.card_view3);

        play_video = (CardView) findViewById(R.id.play_video);
        play_video2 = (CardView) findViewById(R.id.play_video2);

        // These twelve views are the only ones given the listener here. The detail panels and
        // cards are shown or hidden by onClick but get no listener of their own.
        choose_program_lyt.setOnClickListener(this);
        help_us_lyt.setOnClickListener(this);
        download_ekit_lyt.setOnClickListener(this);
        from_mentor_lyt.setOnClickListener(this);
        btn_back_header.setOnClickListener(this);
        begin_now_plan.setOnClickListener(this);
        begin_now.setOnClickListener(this);
        to_know_more.setOnClickListener(this);
        view_other_detail.setOnClickListener(this);
        play_video.setOnClickListener(this);
        play_video2.setOnClickListener(this);
        txtShareIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Back is a separate if, not part of a chain. The later checks compare against other
        // views, so a back tap only finishes the screen.
        if (v == btn_back_header) {
            finish();
        }

        // Accordion rule: a header tap flips its own panel between VISIBLE and GONE and forces the
        // other three to GONE. After any header tap, at most one panel shows. Example: with the
        // choose-program panel open, tapping the help-us header hides it and opens help-us.
        // Tapping help-us again closes it and leaves no panel open. A panel that is INVISIBLE
        // counts as not visible and becomes VISIBLE.
        if (v == choose_program_lyt) {
            choose_program_text_lyt.setVisibility(choose_program_text_lyt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            download_ekit_text_lyt.setVisibility(View.GONE);
            from_mentor_text_lyt.setVisibility(View.GONE);
            help_us_text_lyt.setVisibility(View.GONE);
        }

        if (v == help_us_lyt) {
            choose_program_text_lyt.setVisibility(View.GONE);
            download_ekit_text_lyt.setVisibility(View.GONE);
            from_mentor_text_lyt.setVisibility(View.GONE);
            help_us_text_lyt.setVisibility(help_us_text_lyt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        if (v == download_ekit_lyt) {
            choose_program_text_lyt.setVisibility(View.GONE);
            help_us_text_lyt.setVisibility(View.GONE);
            from_mentor_text_lyt.setVisibility(View.GONE);
            download_ekit_text_lyt.setVisibility(download_ekit_text_lyt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        }
        if (v == from_mentor_lyt) {
            choose_program_text_lyt.setVisibility(View.GONE);
            help_us_text_lyt.setVisibility(View.GONE);
            download_ekit_text_lyt.setVisibility(View.GONE);
            from_mentor_text_lyt.setVisibility(from_mentor_text_lyt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        // The three call-to-action views all open LeadDashboard with the integer 2 under the key
        // One. This screen is not finished, so it stays on the back stack beneath the dashboard.
        if (v == begin_now_plan) {
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(HowWeWorkActivity.this, LeadDashboard.class);
                intent.putExtra("One",2);
                startActivity(intent);
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == begin_now) {
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(HowWeWorkActivity.this, LeadDashboard.class);
                intent.putExtra("One",2);
                startActivity(intent);
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }

        if (v == to_know_more) {
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(HowWeWorkActivity.this, LeadDashboard.class);
                intent.putExtra("One",2);
                startActivity(intent);
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }

        // Shows the first two cards and hides the third. No branch reverses this, so repeated taps
        // leave the same state.
        if (v == view_other_detail) {
            cardView1.setVisibility(View.VISIBLE);
            cardView2.setVisibility(View.VISIBLE);
            cardView3.setVisibility(View.GONE);
        }

        // Both video cards open TestimonialVideoScreen and differ only in the fixed identifier
        // passed under VideoName.
        if (v == play_video) {

            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(HowWeWorkActivity.this, TestimonialVideoScreen.class);
                intent.putExtra("VideoName", "GmzbQMLe1LM");
                startActivity(intent);
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == play_video2) {

            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(HowWeWorkActivity.this, TestimonialVideoScreen.class);
                intent.putExtra("VideoName", "KYJ44939RT4");
                startActivity(intent);
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // Sends the store address as plain text through an untitled system chooser. When offline
        // it shows the same toast as the other launches.
        if (v == txtShareIcon) {

            if (netConnectivity.isConnected()) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Inflates share_menu, and returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    /**
     * The menu item whose id is txtShareIcon repeats the share-icon action, including its
     * connectivity check. The method always returns the superclass result, even after handling
     * that item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.txtShareIcon) {

            if (netConnectivity.isConnected()) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));
            } else {
                Toast.makeText(HowWeWorkActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
