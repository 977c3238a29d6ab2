/*
 * Shows the country billing screen; onCreate only sets the content view, while the list, adapter,
 * toolbar and session fields stay unassigned here.
 */
package in.norvatix.appnina.billingAddress;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;

public class CountryBillingActivity extends AppCompatActivity {
    String SESSION_USERID;
    LoginPreference loginPreference;
    /*Toolbar */
    private Toolbar toolbar;
    private TextView mTitle;

    RecyclerView recyclerview;
    CountryBillingAdapter adapter;
    ArrayList<CountryBillingModel> arrayList;
    /**
     * Built when the activity is constructed, as base URL, then directory name, then the country
     * list path, with no separators added.
     */
    String coutrylisturl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.COUNTRY_List;


    StaggeredGridLayoutManager layoutManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_billing);

    }
}
