/*
 * Renders HealthBlogModel entries as cardhealthblog cards showing a title, a date, view text, tags
 * and a Glide-loaded image, and opens a blog's detail screen on a tap. The blog id is written to
 * the blogID TextView at bind time. The card listener, registered once in the ViewHolder
 * constructor, reads it back, so each tap sends the id of the row the card currently shows. The
 * tap starts HealthReadDetailActivity only when NetConnectivity reports a connection; otherwise it
 * shows a short toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.healthread.HealthReadDetailActivity;
import in.norvatix.appnina.Model.HealthBlogModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * Blog cards. Tapping a card opens HealthReadDetailActivity for that blog.
 */
public class HealthBlogAdapter extends RecyclerView.Adapter<HealthBlogAdapter.ViewHolder> {
    Context c;
    ArrayList<HealthBlogModel> arrayList;
    /**
     * Overwritten by every ViewHolder constructor with a new instance over c, so all cards share
     * the one created last.
     */
    NetConnectivity netConnectivity;

    public HealthBlogAdapter(Context c, ArrayList<HealthBlogModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardhealthblog, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthBlogModel model = arrayList.get(position);
        holder.txtblogtitle.setText(model.getStrFeedBlogTitle());
        holder.txtdate.setText(model.getStrFeedDate());
        holder.txtblogview.setText(model.getStrFeedView());
        holder.txttags.setText(model.getStrFeedblog_tags());
        // The blog id is kept in a hidden TextView so the click reads back the row currently bound.
        holder.blogID.setText(model.getStrFeedBlogId());
        // A new into() on the same ImageView replaces that view's earlier Glide request, so a
        // recycled card gets the image of the row it now shows.
        Glide.with(c).load(model.getStrFeedImage()).into(holder.blog_image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView blog_card;
        ImageView blog_image;
        TextView txtblogtitle, txtdate, txtblogview, txttags, blogID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            blog_card = itemView.findViewById(R.id.blog_card);
            blog_image = itemView.findViewById(R.id.blog_image);
            txtblogtitle = itemView.findViewById(R.id.txtblogtitle);
            txtdate = itemView.findViewById(R.id.txtdate);
            txtblogview = itemView.findViewById(R.id.txtblogview);
            txttags = itemView.findViewById(R.id.txttags);
            blogID = itemView.findViewById(R.id.blogID);
            netConnectivity = new NetConnectivity(c);

            blog_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, HealthReadDetailActivity.class);
                        // The extra key is categoryID even though the value is the blog id, so
                        // HealthReadDetailActivity has to read it under that key.
                        intent.putExtra("categoryID", blogID.getText().toString());
                        // The current activity stays open, so Back returns to the blog list.
                        c.startActivity(intent);
                    } else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
