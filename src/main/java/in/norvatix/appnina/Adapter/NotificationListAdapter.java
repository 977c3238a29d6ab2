/*
 * Lists notifications with a title, details, date, read state and redirect target, and opens the
 * matching content screen when one is tapped. onBindViewHolder fills text views from the model,
 * including ones that hold the notification id, read flag, redirect id and redirect page name. It
 * then switches between the "new" and "read" badges. The click listener, set once per holder,
 * reads the redirect page name and id back from those views, so it acts on the notification
 * currently bound. Four page names map to four detail activities, each with its own extra key. Any
 * other name, including an empty one, does nothing on tap.
 */
package in.norvatix.appnina.Adapter;

import android.annotation.SuppressLint;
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
import in.norvatix.appnina.Dashboard.healthread.HealthReadDetailActivity;
import in.norvatix.appnina.Dashboard.recipes.RecipeDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Model.NotificationListModel;
import in.norvatix.appnina.Notification.TipOfTheDayActivity;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to start the detail activities, so it must be able to launch
     * activities.
     */
    Context c;
    ArrayList<NotificationListModel> arrayList;
    /**
     * Overwritten by each ViewHolder constructor; every listener uses the most recently created
     * helper.
     */
    NetConnectivity netConnectivity;
    TextView notification_new,notification_read;
    /**
     * Overwritten on every bind, so between calls it holds only the flag of the most recently
     * bound item.
     */
    String strReadFlag;

    public NotificationListAdapter(Context c, ArrayList<NotificationListModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(c).inflate(R.layout.cardnotificatondetails,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull NotificationListAdapter.ViewHolder viewHolder, int i) {

        NotificationListModel model = arrayList.get(i);
        viewHolder.txtnotificationTitle.setText(model.getFeedNotificationTitle());
        viewHolder.txtNotificationDetails.setText(model.getFeedNotificationDetails());
        viewHolder.txtnotificationDate.setText(model.getTxtnotificationDate());
        viewHolder.txtNotificationID.setText(model.getFeedNotificationDetailsId());
        // The flag is read back from this view just below, so the badge choice uses the same text
        // the row holds.
        viewHolder.txtNotificationreadstatus.setText(model.getTxtstrReadFlag());
        // The redirect id and page name are kept in views so the click listener can read them for
        // the current item.
        viewHolder.notification_redirectID.setText(model.getStrredirectID());
        viewHolder.notification_redirectpagename.setText((model.getStrredirectpagename()));

        strReadFlag = viewHolder.txtNotificationreadstatus.getText().toString();

        // Only the exact text "unread" shows the new badge. Any other value, such as "read",
        // "Unread" or empty, shows the read badge. Both branches set both badges, which a recycled
        // holder needs in order to clear its previous item's state.
        if (strReadFlag.equals("unread")){

            viewHolder.notification_new.setVisibility(View.VISIBLE);
            viewHolder.notification_read.setVisibility(View.GONE);

        }else {
            viewHolder.notification_read.setVisibility(View.VISIBLE);
            viewHolder.notification_new.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtnotificationTitle, txtNotificationDetails,txtnotificationDate,
                txtNotificationID,txtNotificationreadstatus,notification_new,notification_read,notification_redirectID,
                notification_redirectpagename;
        CardView notification_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtnotificationTitle = itemView.findViewById(R.id.txtnotificationTitle);
            txtNotificationDetails = itemView.findViewById(R.id.txtNotificationDetails);
            txtnotificationDate = itemView.findViewById(R.id.txtnotificationDate);
            txtNotificationID = itemView.findViewById(R.id.txtNotificationID);
            txtNotificationreadstatus = itemView.findViewById(R.id.txtNotificationreadstatus);
            notification_new = itemView.findViewById(R.id.notification_new);
            notification_read = itemView.findViewById(R.id.notification_read);
            notification_redirectID = (TextView) itemView.findViewById(R.id.notification_redirectID);
            notification_redirectpagename = itemView.findViewById(R.id.notification_redirectpagename);
            notification_item = itemView.findViewById(R.id.notification_item);


            netConnectivity = new NetConnectivity(c);

            // The page name and id are read at click time rather than captured, because one
            // listener serves every item this holder is bound to.
            notification_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String redirect_tableID =  notification_redirectID.getText().toString();
                    String redirect_pageName = notification_redirectpagename.getText().toString();

                    // The redirect id is passed unchanged, but each destination expects it under a
                    // different key: "categoryID" for the health read detail screen, "RecipiesID"
                    // for recipes, "txtnotificationID" for tips and "SuccessStroiesId" for success
                    // stories.
                    if(redirect_pageName.equals("redirect_blog")){
                        // Connectivity is checked only after a page name matches, so an unknown
                        // name never produces the no-connection toast.
                        if (netConnectivity.isConnected()){
                            Intent intent = new Intent(c, HealthReadDetailActivity.class);
                            intent.putExtra("categoryID",redirect_tableID);
                            c.startActivity(intent);

                        }
                        else {
                            Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }else if(redirect_pageName.equals("redirect_recipes")){
                        if (netConnectivity.isConnected()){
                            Intent intent = new Intent(c, RecipeDetailActivity.class);
                            intent.putExtra("RecipiesID",redirect_tableID);
                            c.startActivity(intent);
                        }
                        else {
                            Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(redirect_pageName.equals("redirect_tips")){
                        if (netConnectivity.isConnected()){
                            Intent intent = new Intent(c, TipOfTheDayActivity.class);
                            intent.putExtra("txtnotificationID",redirect_tableID);
                            c.startActivity(intent);
                        }
                        else {
                            Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if(redirect_pageName.equals("redirect_success_stories")){
                        if (netConnectivity.isConnected()){
                            Intent intent = new Intent(c, SuccessStoriesDetailActivity.class);
                            intent.putExtra("SuccessStroiesId",redirect_tableID);
                            c.startActivity(intent);
                        }
                        else {
                            Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });



        }
    }
}
