/*
 * Inflates the static About layout with attachToRoot false, because the fragment manager adds the
 * returned view to the container itself.
 */
package com.ralrenex.ralrenex.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrenex.ralrenex.R;

/**
 * The drawer's About page.
 */
public class FragAbout extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_about, container, false);
    }
}
