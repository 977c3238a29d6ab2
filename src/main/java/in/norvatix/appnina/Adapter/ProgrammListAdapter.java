/*
 * Shows program cards with a name, an "ideal for" line and an image, and opens the plan detail
 * screen for a tapped program. onBindViewHolder sets the texts, stores the program type id in a
 * text view and loads the image with Glide. Two listeners, attached once per holder to an EditText
 * and to a LinearLayout, both read that stored id at click time. Each then either starts the
 * detail activity with the "ProgrammID" extra or shows a no-connection toast.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.ProgrammlistModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanDetailActivity;

import java.util.ArrayList;

public class ProgrammListAdapter extends RecyclerView.Adapter<ProgrammListAdapter.ViewHolder> {

    /**
     * Used both to inflate card layouts and to start the detail activity.
     */
    Context c;
    ArrayList<ProgrammlistModel> arrayList;

    /**
     * Reassigned by each ViewHolder constructor, so every listener uses the most recently created
     * helper.
     */
    NetConnectivity netConnectivity;

    public ProgrammListAdapter(Context c, ArrayList<ProgrammlistModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ProgrammListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(c).inflate(R.layout.cardprogrammpage,viewGroup,false);
        ProgrammListAdapter.ViewHolder viewHolder = new ProgrammListAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProgrammListAdapter.ViewHolder viewHolder, int i) {

        ProgrammlistModel model = arrayList.get(i);

        viewHolder.ideal_for.setText(model.getIdeal_for());
        viewHolder.package_type.setText(model.getPackage_type());
        // The pack type id, not the list position, is what the click handlers send, read back from
        // this view.
        viewHolder.programmID.setText(model.getPack_type_id());
        // Glide loads into the recycled ImageView and replaces any load still pending for the item
        // it showed before.
        Glide.with(c).load(model.getProgram_img()).into(viewHolder.program_img);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ideal_for, package_type,programmID;
        LinearLayout know_more_lay;
        ImageView program_img;
        EditText knowmore;
        /**
         * Finds the views and attaches the listeners once, so binding only has to change the
         * displayed values.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ideal_for = itemView.findViewById(R.id.ideal_for);
            program_img = itemView.findViewById(R.id.program_img);
            package_type = itemView.findViewById(R.id.package_type);
            know_more_lay = itemView.findViewById(R.id.know_more_lay);
            programmID = itemView.findViewById(R.id.programmID);
            knowmore = itemView.findViewById(R.id.knowmore);

            netConnectivity = new NetConnectivity(c);

            // The EditText serves here as a tap target; its listener matches the layout's listener
            // below.
            knowmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (netConnectivity.isConnected()) {
                        String strprogrammID = programmID.getText().toString();
                        Intent intent = new Intent(c, PlanDetailActivity.class);
                        intent.putExtra("ProgrammID", strprogrammID);
                        c.startActivity(intent);
                    }else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Performs the same action as the field above, so a tap on either opens the detail
            // screen with the same id.
            know_more_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (netConnectivity.isConnected()) {
                        String strprogrammID = programmID.getText().toString();
                        Intent intent = new Intent(c, PlanDetailActivity.class);
                        intent.putExtra("ProgrammID", strprogrammID);
                        c.startActivity(intent);
                    }else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
