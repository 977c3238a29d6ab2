package in.norvatix.appnina.Dashboard.successstories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.R;

public class SuccessStoriesItemFragment extends Fragment implements View.OnClickListener{
    CardView success_stories_card_view;
    NetConnectivity netConnectivity;
   Context context;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout_ attributes in success_stories_fragment_item are
        // not applied.
        View view=inflater.inflate(R.layout.success_stories_fragment_item,null);
        // getContext() is non-null here because onCreateView runs only while the fragment is
        // attached.
        netConnectivity=new NetConnectivity(getContext());
        success_stories_card_view=view.findViewById(R.id.success_stories_card_view);
        success_stories_card_view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The detail screen opens only when connected and receives no extras from this card.
        if(netConnectivity.isConnected()){
            startActivity(new Intent(getActivity(),SuccessStoriesDetailActivity.class));
        }else {
            Toast.makeText(getActivity(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
