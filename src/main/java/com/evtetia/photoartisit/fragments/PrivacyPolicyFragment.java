/*
 * Inflates a static layout and adds no behaviour; going back works through the back stack entry
 * added by the screen that opens it.
 */
package com.evtetia.photoartisit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetia.photoartisit.R;

/**
 * The privacy policy text. Back returns to the screen that opened it.
 */
public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }
}
