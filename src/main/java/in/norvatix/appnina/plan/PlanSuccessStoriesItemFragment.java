/*
 * A fragment that only inflates the success-story item layout without attaching it to the
 * container and returns it, with no state or behaviour of its own.
 */
package in.norvatix.appnina.plan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norvatix.appnina.R;

public class PlanSuccessStoriesItemFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plan_detail_success_stories_item, container, false);
        return rootView;
    }
}
