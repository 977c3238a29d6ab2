/*
 * Supplies the first intro page's view for the onboarding pager.
 */
package in.norvatix.appnina.appinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norvatix.appnina.R;

public class Intro1Fragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the pager, not a parent container, supplies the layout
        // params.
        View view = inflater.inflate(R.layout.app_intro_1, null);

        return view;
    }
}
