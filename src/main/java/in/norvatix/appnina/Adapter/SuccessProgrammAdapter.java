/*
 * Shows success-story program names as buttons and opens the stories filtered to a program when
 * its button is tapped. onCreateViewHolder inflates the row, and the ViewHolder finds the button
 * and attaches its click listener once. onBindViewHolder sets the button's label from the model.
 * The listener reads the label back from the button, so the program name it sends is whatever the
 * latest bind wrote. The search screen starts only when a connection is reported.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.successstories.SpecficSearchSuccessStories;
import in.norvatix.appnina.Model.SuccessStoriesprogramModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class SuccessProgrammAdapter extends RecyclerView.Adapter<SuccessProgrammAdapter.ViewHolder> {
    Context c;
    ArrayList<SuccessStoriesprogramModel> arrayList;
    NetConnectivity netConnectivity;
    /**
     * Together with feed, this is overwritten on each bind, so it holds the most recently bound
     * row's values, not those of the tapped row.
     */
    String strprogrammname;
    SuccessStoriesprogramModel feed;

    public SuccessProgrammAdapter(Context c, ArrayList<SuccessStoriesprogramModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.successstroiesprogramm,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        feed = arrayList.get(position);
        holder.txtprogrammname.setText(feed.getFeedProgrammName());
        // The click handler does not read this value; it reads the button label, which is set on
        // the line above.
        strprogrammname = feed.getFeedProgrammName();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button txtprogrammname;
        LinearLayout txtlinear;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtprogrammname = itemView.findViewById(R.id.txtprogrammname);

            // Each holder creation replaces the adapter-wide NetConnectivity with a new one built
            // from c, and the button click checks it.
            netConnectivity = new NetConnectivity(c);
            txtprogrammname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(netConnectivity.isConnected()){
                        Intent intent = new Intent(c, SpecficSearchSuccessStories.class);
                        // The program name itself is the search key, and no ID is passed. For
                        // example, a button labelled "Keto" starts SpecficSearchSuccessStories
                        // with Specificprogramname "Keto".
                        intent.putExtra("Specificprogramname", txtprogrammname.getText().toString());
                        c.startActivity(intent);
                    }
                    else{
                        // Without a connection, only a short toast is shown.
                        Toast.makeText(c,"No Internet connection",Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }
}
