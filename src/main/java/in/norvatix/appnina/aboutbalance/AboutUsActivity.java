/*
 * Shows a static about screen. onCreate builds a mixed bold and regular description from four
 * typeface spans and routes the back header, four link icons and a share icon to the single
 * onClick handler. It then posts a request for the about-us content. onClick turns each icon into
 * an external view or share intent. Each of these launches is guarded by the same connectivity
 * check, so nothing starts while offline and a toast appears instead.
 */
package in.norvatix.appnina.aboutbalance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.view.BalanceNinnaApp;
import in.norvatix.appnina.view.CustomTypefaceSpan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    NetConnectivity netConnectivity;
    ImageView kyhatifb_link, khyhatiinsta_link, khyatiyoutube_link, vishallinked_link, txtShareIcon;

    RelativeLayout btn_back_header;
    /**
     * Both addresses are assembled from shared constants when the activity is constructed.
     */
    String aboutusURl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_Static;
    String StaticImage = AllConstantURL.BASEURL + AllConstantURL.AboutusImageURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        kyhatifb_link = findViewById(R.id.kyhatifb_link);
        khyhatiinsta_link = findViewById(R.id.khyhatiinsta_link);
        khyatiyoutube_link = findViewById(R.id.khyatiyoutube_link);
        vishallinked_link = findViewById(R.id.vishallinked_link);
        txtShareIcon = findViewById(R.id.txtShareIcon);
        netConnectivity = new NetConnectivity(this);

        // Each piece gets its typeface span over its full length with flag 0. The pieces are
        // appended in the order text2, text4, text3, text5, so the regular & sits between the two
        // bold phrases, giving "Weight loss & Lifestyle management" ahead of the long description.
        SpannableString text2 = new SpannableString("Weight loss ");
        text2.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoBold), 0, text2.length(), 0);

        SpannableString text3 = new SpannableString(" Lifestyle management ");
        text3.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoBold), 0, text3.length(), 0);

        SpannableString text4 = new SpannableString("&");
        text4.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular), 0, text4.length(), 0);

        SpannableString text5 = new SpannableString(" Balance Nutrition is not just about diets but also making the whole experience positive, sustainable & engaging. With our personalized services & no marketing, our reach is extending day by day.\n" +
                "\n" +
                "Going forward, we plan on building the most admired & respected brand name in proactive health care by bringing new & innovative diet plans & technology to make weight loss & lifestyle management fun, easy & engaging.");
        text5.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular), 0, text5.length(), 0);

        SpannableStringBuilder builderSpannable = new SpannableStringBuilder();
        builderSpannable.append(text2);
        builderSpannable.append(text4);
        builderSpannable.append(text3);
        builderSpannable.append(text5);
        TextView txtaboutus = findViewById(R.id.about_us_business_text);
        // BufferType.SPANNABLE keeps the typeface spans attached to the text inside the view.
        txtaboutus.setText(builderSpannable, TextView.BufferType.SPANNABLE);

        btn_back_header = (RelativeLayout) findViewById(R.id.btn_back_header);
        btn_back_header.setOnClickListener(this);
        //  ==============================Click Listner=====================================
        kyhatifb_link.setOnClickListener(this);
        khyhatiinsta_link.setOnClickListener(this);
        khyatiyoutube_link.setOnClickListener(this);
        vishallinked_link.setOnClickListener(this);
        txtShareIcon.setOnClickListener(this);
        getAboutusDetails();
    }

    /**
     * POSTs the about-us screen name from the constants as the only form field. The reply must be
     * a JSON object holding main_image and main_description; otherwise the JSONException is
     * printed and nothing more happens. A network failure goes to an empty error listener, so it
     * produces no visible effect.
     */
    private void getAboutusDetails() {
        StringRequest slowlyReq = new StringRequest(Request.Method.POST,
                aboutusURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String main_image = object.getString("main_image");
                    String main_description = object.getString("main_description");
                    String strdescription = object.getString("main_description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("screen_name", AllConstantURL.SCREEN_AboutUS);
                return params;
            }
        };
        // A fresh Volley queue is created on every call.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.add(slowlyReq);

    }

    @Override
    public void onClick(View v) {
        // Back is tested on its own, ahead of the chain. The views are distinct, so a back tap
        // finishes the screen and matches no later branch.
        if (v == btn_back_header) {
            finish();
        }

        // Each link icon passes a fixed profile address to one of the two link helpers. The share
        // icon hands the app's store address to the system chooser as plain text.
        if (v == khyhatiinsta_link) {

            getKhyatimadam("https://www.instagram.com/sample.brand/");

        } else if (v == khyatiyoutube_link) {

            getKhyatimadam("https://www.youtube.com/channel/UCsampleChannel000000000");

        } else if (v == kyhatifb_link) {
            getKhyatimadam("https://www.facebook.com/sample.brand/");

        } else if (v == vishallinked_link) {

            getVishalSir("https://in.linkedin.com/in/sample-profile");

        } else if (v == txtShareIcon) {

            if (netConnectivity.isConnected()) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sendIntent.setType("text/plain");
                // A null chooser title lets the system use its default heading.
                startActivity(Intent.createChooser(sendIntent, null));
            } else {
                Toast.makeText(AboutUsActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the given address in whichever app handles ACTION_VIEW for it. When NetConnectivity
     * reports no connection it shows a toast instead.
     */
    public void getKhyatimadam(String strUrel) {

        if (netConnectivity.isConnected()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(strUrel));
            startActivity(i);
        } else {
            Toast.makeText(AboutUsActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same connectivity check and ACTION_VIEW launch as the helper above; only the fourth link
     * icon uses this one.
     */
    public void getVishalSir(String strUrel) {

        if (netConnectivity.isConnected()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(strUrel));
            startActivity(i);
        } else {
            Toast.makeText(AboutUsActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
