/*
 * Backs the side drawer's list with the NavItem list passed to the constructor. getView inflates a
 * drawer_item row, or reuses the recycled view the list supplies, and fills it with that item's
 * title text and icon resource.
 */
package in.norvatix.appnina.EditProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * Rows of the side drawer: the item's icon and title.
 */
public class DrawerListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Held as given, not copied, so the adapter reads the caller's list directly.
     */
    ArrayList<NavItem> mNavItems;

    public DrawerListAdapter(Context context, ArrayList<NavItem> navItems) {
        mContext = context;
        mNavItems = navItems;
    }

    @Override
    public int getCount() {
        return mNavItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A reused row still shows the previous item's data, which is why the title and icon below
        // are set on every call.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.drawer_item, parent, false);
        } else {
            view = convertView;
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        titleView.setText(mNavItems.get(position).mTitle);
        iconView.setImageResource(mNavItems.get(position).mIcon);
        return view;
    }
}
