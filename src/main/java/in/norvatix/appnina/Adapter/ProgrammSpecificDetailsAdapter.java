/*
 * Shows a list of program packages as cards, each with a title, ID, subtitle, package type,
 * HTML-formatted content and an image loaded by Glide. onCreateViewHolder inflates a card and
 * builds a ViewHolder, whose constructor finds the views and wires the join button once.
 * onBindViewHolder then fills those views from the model at the given position. The join click
 * reads its extras back from the holder's text views, so it passes whatever the latest bind wrote
 * there. It opens the plan list only when a connection is reported.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.ProgrammspecificdetailsModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanListActivity;

import java.util.ArrayList;

public class ProgrammSpecificDetailsAdapter extends RecyclerView.Adapter<ProgrammSpecificDetailsAdapter.ViewHolder> {
    Context c;
    /**
     * The caller's list is kept by reference, not copied, so the row count and contents follow
     * that list. It must not be null, because getItemCount calls size on it.
     */
    ArrayList<ProgrammspecificdetailsModel> arrayList;
    /**
     * Every ViewHolder constructor assigns this field, so it points to the card of the most
     * recently created holder.
     */
    CardView cardcolorname;
    NetConnectivity netConnectivity;

    public ProgrammSpecificDetailsAdapter(Context c, ArrayList<ProgrammspecificdetailsModel> arrayList){
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(c).inflate(R.layout.cardpogrammspecifidetails,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProgrammspecificdetailsModel progrsmmspecificmodel = arrayList.get(position);
        holder.programTitle.setText(progrsmmspecificmodel.getFeedstrPackTitle());
        holder.programmId.setText(progrsmmspecificmodel.getFeedstrID());
        // Html.fromHtml turns the feed's markup into styled text, so tags in the content render as
        // formatting instead of appearing literally.
        holder.content.setText(Html.fromHtml(progrsmmspecificmodel.getFeedContent()));
        holder.sub_title.setText(progrsmmspecificmodel.getFeedsubtitle());
        holder.txt_package_type.setText(progrsmmspecificmodel.getFeedPacakgetype());
        // Glide loads the image source asynchronously into image1 on each bind, so a recycled
        // holder gets the image for its new row.
        Glide.with(c)
                .load(progrsmmspecificmodel.getFeedStrImage())
                .into(holder.image1);

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView programTitle;
        TextView programmId;
        TextView txtcolor;
        ImageView image1;
        Button join_now;
        TextView content;
        TextView sub_title,txt_package_type;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            programTitle = itemView.findViewById(R.id.programTitle);
            programmId = itemView.findViewById(R.id.programmId);
            txtcolor = itemView.findViewById(R.id.txtcolor);
            image1 = itemView.findViewById(R.id.image1);
            join_now = itemView.findViewById(R.id.join_now);
            cardcolorname = itemView.findViewById(R.id.cardcolorname);
            content= itemView.findViewById(R.id.content);
            sub_title= itemView.findViewById(R.id.sub_title);
            txt_package_type= itemView.findViewById(R.id.txt_package_type);
            // Each holder builds a new NetConnectivity from c and stores it in the adapter-wide
            // field, which the click below reads when the button is pressed.
            netConnectivity = new NetConnectivity(c);
            join_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(netConnectivity.isConnected()){
                        Intent intent = new Intent(c, PlanListActivity.class);
                        // The extras come from the bound text views. For example, a row bound with
                        // ID "12" and title "Keto" sends ProgrammListID "12" and programmType
                        // "Keto" to PlanListActivity.
                        intent.putExtra("ProgrammListID", programmId.getText().toString());
                        intent.putExtra("programmType", programTitle.getText().toString());
                        intent.putExtra("packageType", txt_package_type.getText().toString());
                        c.startActivity(intent);
                    }
                    else{
                        // With no connection, a short toast is shown and no activity starts.
                        Toast.makeText(c,"No Internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
            });




        }
    }
}
