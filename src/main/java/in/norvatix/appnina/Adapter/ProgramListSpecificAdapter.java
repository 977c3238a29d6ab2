/*
 * Renders purchasable program plans as cards showing rupee and dollar prices, struck-through
 * original prices, discounts and a join button that leads to the cart. onBindViewHolder fills the
 * views from the model, parsing prices and discounts as HTML. It strikes through the
 * original-price views, then hides them when the matching discount text is "0". The join button's
 * listener is set once per holder. It reads the program id, plan days and id back from the bound
 * views and, if the network is up, starts the cart activity with them and an empty country name;
 * otherwise it shows a toast.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.ProgramListSpecificModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanCartActivity;

import java.util.ArrayList;

public class ProgramListSpecificAdapter extends RecyclerView.Adapter<ProgramListSpecificAdapter.ViewHolder> {




    Context c;
    ArrayList<ProgramListSpecificModel> arrayList;
    /**
     * Overwritten on every bind with the current item's discount texts, and used only for that
     * bind's visibility checks.
     */
    String serverIndDiscount , ServerUSDDiscount;


    /**
     * Reassigned by each ViewHolder constructor; join clicks use the latest helper.
     */
    NetConnectivity netConnectivity;

    public ProgramListSpecificAdapter(Context c, ArrayList<ProgramListSpecificModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(c).inflate(R.layout.cardprogram,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        ProgramListSpecificModel model = arrayList.get(i);

        viewHolder.txt_plandays.setText(model.getFeedtxt_plandays());
        // Example: a subtitle of 3 Months displays as (3 Months); a null subtitle displays as
        // (null) through string concatenation.
        viewHolder.bracket_sub_title.setText("("+model.getFeedpackage_subtitle()+ ")");
        // Amounts and discounts go through Html.fromHtml, so markup or entities in the model
        // strings render as formatted text.
        viewHolder.txtBigAmount.setText(Html.fromHtml(" "+model.getFeedtxtBigAmount()));
        viewHolder.strike_rs_1.setText(Html.fromHtml(model.getFeedtxt_strikethrough()));
        viewHolder.txtdollarBigAmount.setText(Html.fromHtml(model.getFeedtxtdollarBigAmount()));
        viewHolder.strike_dl_1dollar.setText(Html.fromHtml(model.getFeedtxtstrike_amountdollar()));
        viewHolder.ind_discount.setText(Html.fromHtml(model.getFeedDiscount()));
        viewHolder.usd_discount.setText(Html.fromHtml(model.getFeesUsdDiscount()));
        viewHolder.programmID.setText(model.getFeddtxt_programID());
        viewHolder.idd.setText(model.getID());
        viewHolder.txt_lose_upto.setText(model.getFeedtxt_lose_upto());
        viewHolder.txt_planname.setText(model.getFeedpackage_type());
        viewHolder.colorname.setText(model.getFeedcolorcode());

        // OR-ing the flag keeps the view's other paint flags, and repeating it on each bind leaves
        // the same value.
        viewHolder.strike_rs_1.setPaintFlags(viewHolder.strike_rs_1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.strike_dl_1dollar.setPaintFlags(viewHolder.strike_dl_1dollar.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Discounts are compared using the text left after HTML parsing, not the raw model string.
        serverIndDiscount = viewHolder.ind_discount.getText().toString();
        ServerUSDDiscount = viewHolder.usd_discount.getText().toString();
        viewHolder.colorname.getText().toString();

        // Recycled holders may still have the strike prices hidden from an earlier item
        viewHolder.strike_rs_1.setVisibility(View.VISIBLE);
        viewHolder.strike_dl_1dollar.setVisibility(View.VISIBLE);

        // A rupee discount of "0" hides both original prices, even when the dollar discount is not
        // zero. Example: rupee "0" and dollar "10" hides both.
        if (serverIndDiscount.equals("0")){
            viewHolder.strike_rs_1.setVisibility(View.GONE);
            viewHolder.strike_dl_1dollar.setVisibility(View.GONE);
        }
        // Example: rupee "5" and dollar "0" hides only the struck dollar price.
        if(ServerUSDDiscount.equals("0")){
            viewHolder.strike_dl_1dollar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_plandays,bracket_sub_title,strike_rs_1,txtBigAmount,
                txt_lose_upto,ind_discount,usd_discount,txt_planname,colorname,
                strike_dl_1dollar,txtdollarBigAmount,idd , programmID;
        Button program_join_now;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_plandays = itemView.findViewById(R.id.txt_plandays);
            strike_rs_1 = itemView.findViewById(R.id.strike_rs_1);
            txtBigAmount = itemView.findViewById(R.id.txtBigAmount);
            ind_discount = itemView.findViewById(R.id.ind_discount);
            usd_discount = itemView.findViewById(R.id.usd_discount);
            txt_lose_upto = itemView.findViewById(R.id.txt_lose_upto);
            txt_planname = itemView.findViewById(R.id.txt_planname);
            colorname = itemView.findViewById(R.id.colorname);
            strike_dl_1dollar = itemView.findViewById(R.id.strike_dl_1dollar);
            txtdollarBigAmount = itemView.findViewById(R.id.txtdollarBigAmount);
            idd = itemView.findViewById(R.id.idd);
            program_join_now = itemView.findViewById(R.id.program_join_now);
            programmID = itemView.findViewById(R.id.programmID);
            bracket_sub_title = itemView.findViewById(R.id.bracket_sub_title);

            netConnectivity = new NetConnectivity(c);

            // Values are read from the views at click time, so the cart gets the plan this
            // recycled holder currently shows.
            program_join_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                if (netConnectivity.isConnected()) {
                    String strprogramID = programmID.getText().toString();
                    String strplandays = txt_plandays.getText().toString();
                    String strIdd = idd.getText().toString();



                    Intent intent = new Intent(c, PlanCartActivity.class);
                    // The plan-days text is sent under the "psession_id" key, and this screen
                    // always sends an empty country name.
                    intent.putExtra("psession_id", strplandays);
                    intent.putExtra("ProgrammID", strprogramID);
                    intent.putExtra("p_idd", strIdd);
                    intent.putExtra("country_name", "");
                    c.startActivity(intent);
                }else {
                    Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                }

                }
            });
        }
    }
}
