/*
 * Shows a help screen whose five tappable views open other screens: two map activities, a
 * consultation screen, an about screen and the terms-of-use screen. onCreateView inflates the
 * layout, keeps the views in fields, registers this fragment as their shared click listener and
 * creates the NetConnectivity helper. onClick then compares the clicked view against those fields.
 * Every branch first checks NetConnectivity.isConnected() and shows a short "No Internet
 * connection" toast instead of navigating when it returns false.
 */
package in.norvatix.appnina.Dashboard.NeedHelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.aboutbalance.AboutUsActivity;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.Locale;

public class NeedHelpFragment extends Fragment implements View.OnClickListener {
    LinearLayout need_help_call_lay;
    LinearLayout need_help_term_use_lay;
    LinearLayout need_help_about_us_lay;

    CustomFontTextView map_text;
    CustomFontTextView map_privy_text;
    NetConnectivity netConnectivity;
    /**
     * Captured in onCreateView and used only for the offline toasts; the navigation calls ask
     * getContext() or getActivity() afresh.
     */
    Context context;

    String uri;
   String uri_privy;
   /**
    * Two fixed latitude/longitude pairs, formatted into uri and uri_privy in onCreateView.
    */
   double latitude=19.0861996;
    double longitude=72.8364312;
    double latitude_privy=19.083842;
    double longitude_privy=72.836298;
    public NeedHelpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_need_help, container, false);
        context = getContext();
        map_text= (CustomFontTextView) view.findViewById(R.id.map_text);
        map_privy_text= (CustomFontTextView) view.findViewById(R.id.map_privy_text);
        need_help_call_lay = (LinearLayout) view.findViewById(R.id.need_help_speak_to_expert);
        need_help_about_us_lay = (LinearLayout) view.findViewById(R.id.need_help_about_us);
        need_help_term_use_lay = (LinearLayout) view.findViewById(R.id.need_help_term_of_use);
        map_privy_text.setOnClickListener(this);
        map_text.setOnClickListener(this);
        need_help_call_lay.setOnClickListener(this);
        need_help_about_us_lay.setOnClickListener(this);
        need_help_term_use_lay.setOnClickListener(this);
        // Locale.ENGLISH keeps the decimal separator a dot, so the comma between the two numbers
        // stays unambiguous. %f prints six decimals, so 19.0861996 becomes 19.086200 and
        // 72.8364312 becomes 72.836431, giving "geo:19.086200,72.836431".
        uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude,longitude);
        uri_privy = String.format(Locale.ENGLISH, "geo:%f,%f", latitude_privy,longitude_privy);
        // Created after the listeners are registered, but a click cannot arrive before this method
        // has returned the view, so onClick finds it set.
        netConnectivity=new NetConnectivity(getContext());
        return view;
    }

    /**
     * The branches are separate if statements rather than an else-if chain; as long as the five
     * fields hold different views, one click runs at most one branch.
     */
    @Override
    public void onClick(View v) {
        if (v == map_text) {
            if (netConnectivity.isConnected()) {
                startActivity(new Intent(getContext(), MapsActivity.class));
            } else {
                Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == map_privy_text) {
            if (netConnectivity.isConnected()) {
                startActivity(new Intent(getContext(), MapsActivityPriv.class));
            } else {
                Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == need_help_call_lay) {
            if (netConnectivity.isConnected()) {
                startActivity(new Intent(getContext(), ConsultationActivity.class));
            } else {
                Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
       }

            if (v == need_help_about_us_lay) {
                if (netConnectivity.isConnected()) {
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                } else {
                    Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
                }
            }

                if (v == need_help_term_use_lay) {
                    if (netConnectivity.isConnected()) {
                        startActivity(new Intent(getActivity(), TermsOfUse.class));
                    } else {
                        Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }
