/*
 * Shows past orders as cards holding the date, program name, session id and order id, and opens
 * the order detail screen when a card is tapped. onBindViewHolder writes the model's fields into
 * the card's text views. The click handler is set once when the holder is built and reads the
 * order id back from its text view, so it follows whichever order the recycled holder shows. With
 * no network a tap only shows a toast. With a network it starts the detail activity with the
 * "Order_ID" extra and then finishes the hosting activity.
 */
package in.norvatix.appnina.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.MyOrderHistoryListModel;
import in.norvatix.appnina.OrderDetail.MyOrderHistoryDetailActivity;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class MyOrderHistoryAdapter  extends RecyclerView.Adapter<MyOrderHistoryAdapter.ViewHolder> {
    /**
     * Must actually be an Activity, because a click casts it to one in order to finish it; any
     * other context type throws ClassCastException there.
     */
    Context c;
    ArrayList<MyOrderHistoryListModel> arrayList;
    /**
     * Overwritten by each new ViewHolder, so clicks use the most recently created helper.
     */
    NetConnectivity netConnectivity;

    public MyOrderHistoryAdapter(Context c, ArrayList<MyOrderHistoryListModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyOrderHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(c).inflate(R.layout.cardmyorderhistorylist,viewGroup,false);
        MyOrderHistoryAdapter.ViewHolder viewHolder = new MyOrderHistoryAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyOrderHistoryAdapter.ViewHolder viewHolder, int i) {
        MyOrderHistoryListModel model = arrayList.get(i);
        viewHolder.txtDate.setText(model.getFeedtxtDate());
        viewHolder.txtProgrammname.setText(model.getFeedtxtProgrammname());
        viewHolder.txtSessionID.setText(model.getFeedtxtSessionID());
        // The order id shown here is the value later passed to the detail screen on a tap.
        viewHolder.txtOrderID.setText(model.getFeedtxtOrderID());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtDate,txtProgrammname,txtSessionID,txtOrderID;
        CardView my_order_history_item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtProgrammname = itemView.findViewById(R.id.txtProgrammname);
            txtSessionID = itemView.findViewById(R.id.txtSessionID);
            txtOrderID = itemView.findViewById(R.id.txtOrderID);
            my_order_history_item = itemView.findViewById(R.id.my_order_history_item);
            netConnectivity = new NetConnectivity(c);

            // Reads the order id at click time, so a recycled card sends the id of the order it
            // currently displays.
            my_order_history_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                    Intent intent = new Intent(c,MyOrderHistoryDetailActivity.class);
                    intent.putExtra("Order_ID",txtOrderID.getText().toString());
                    // Finishing right after the start removes this list screen, so pressing back
                    // on the detail screen goes to whatever was beneath this one.
                    c.startActivity(intent);
                    ((Activity)c).finish();}
                    else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
