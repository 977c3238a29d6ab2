/*
 * Binds a list of goal models to card views in a RecyclerView and opens the plan detail screen for
 * a tapped card. onBindViewHolder copies the package type, description and program id into text
 * views and has Glide load the banner image. The program id view also acts as storage: both click
 * handlers read its current text when tapped, not the model. Each click first asks the
 * connectivity helper whether a network is up, then either starts the detail activity with that id
 * as the "ProgrammID" extra or shows a short toast.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.MyGoalModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanDetailActivity;

import java.util.ArrayList;

public class MyGoalAdapter  extends RecyclerView.Adapter<MyGoalAdapter.ViewHolder> {

    /**
     * Used both to inflate layouts and to launch the detail activity, so it must be a context that
     * can start activities.
     */
    Context c;
    /**
     * Held by reference, so later changes made by the caller show only after the adapter is
     * notified of them.
     */
    ArrayList<MyGoalModel> arrayList;

    /**
     * Reassigned by every ViewHolder constructor, so all holders' listeners use whichever helper
     * was created most recently.
     */
    NetConnectivity netConnectivity;

    public MyGoalAdapter(Context c, ArrayList<MyGoalModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyGoalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(c).inflate(R.layout.cardmygoal,viewGroup,false);
        MyGoalAdapter.ViewHolder viewHolder = new MyGoalAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyGoalAdapter.ViewHolder viewHolder, int i) {

        // RecyclerView supplies positions from 0 to getItemCount() - 1, which is the list's size.
        MyGoalModel model = arrayList.get(i);

        viewHolder.package_type.setText(model.getPackage_type());
        viewHolder.programmdescription.setText(model.getMyGoalDescription());
        // The id lives in a view so that listeners set once per holder act on whichever item the
        // holder is currently bound to.
        viewHolder.programmID.setText(model.getProgrammId());
        // Glide ties the load to the context and replaces any request still pending on the
        // recycled ImageView.
        Glide.with(c).load(model.getBanner_image()).into(viewHolder.program_img);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView program_img;
        TextView package_type,programmdescription,programmID;
        EditText txt_know_more;
        CardView know_more_card;
        /**
         * Looks up the views and wires the listeners once per holder, so they are not added again
         * on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            program_img = itemView.findViewById(R.id.program_img);
            package_type = itemView.findViewById(R.id.package_type);
            programmdescription = itemView.findViewById(R.id.programmdescription);
            txt_know_more = itemView.findViewById(R.id.txt_know_more);
            programmID = itemView.findViewById(R.id.programmID);
            know_more_card = itemView.findViewById(R.id.know_more_card);

            netConnectivity = new NetConnectivity(c);

            // A card tap sends the id that is visible at click time, not the id from when the
            // holder was created.
            know_more_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, PlanDetailActivity.class);
                        intent.putExtra("ProgrammID", programmID.getText().toString());
                        c.startActivity(intent);
                    }else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The text field repeats the card's action, so tapping either one opens the same
            // screen with the same id.
            txt_know_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, PlanDetailActivity.class);
                        intent.putExtra("ProgrammID", programmID.getText().toString());
                        c.startActivity(intent);
                    }else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    }
}
