/*
 * Wires three text rows to one click handler that dispatches on the view id. The rating and
 * more-apps actions go to CommonUtilities. The privacy policy replaces this fragment in
 * MainContainer and goes on the back stack, so back returns here.
 */
package com.evtetia.photoartisit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.CommonUtilities;

/**
 * Settings: rate us, more apps and the privacy policy. Back returns to the home screen.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        FindControls(rootView);
        return rootView;
    }

    private void FindControls(View rootView) {
        rootView.findViewById(R.id.txtRateUs).setOnClickListener(this);
        rootView.findViewById(R.id.txtMoreApps).setOnClickListener(this);
        rootView.findViewById(R.id.txtPrivacyPolicy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtRateUs:
                // The dialog shows itself and no dismiss listener is added, so closing it leaves
                // this screen showing.
                CommonUtilities.ratingDialog(getActivity());
                break;
            case R.id.txtMoreApps:
                CommonUtilities.moreApps(getActivity());
                break;
            case R.id.txtPrivacyPolicy:
                // getFragmentManager is the manager that holds this fragment, so the replace
                // targets the same MainContainer.
                getFragmentManager().beginTransaction().replace(R.id.MainContainer, new PrivacyPolicyFragment()).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }
}
