/*
 * After a save, waits for the rating prompt to close and then hands off to the saved-image screen,
 * finishing the editor. The static activity field lets code that holds only the fragment reach the
 * current instance.
 */
package com.evtetia.photoartisit.Gradient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;

/**
 * Hosts the gradient editor (GradientFragment) on the photo in CommonUtilities.bitmap.
 */
public class GradientActivity extends FragmentActivity {
    /**
     * Set in onCreate and never cleared here, so it points at the most recently created instance.
     */
    public static GradientActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // After a recreation the fragment manager restores the existing GradientFragment, so
        // adding another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.MainContainer, new GradientFragment()).commit();
        }
    }

    /**
     * Asks for a rating after a save; however the dialog closes, the saved image FinalURI opens
     * in FinalImageActivity and this editor finishes.
     */
    public void showRatingDialog(final String FinalURI) {
        // Only dismissal is listened to, so Rate, Later and a cancel, which also dismisses, all
        // lead to the same hand-off.
        CommonUtilities.ratingDialog(this).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(GradientActivity.this, FinalImageActivity.class);
                intent.putExtra("FinalURI", FinalURI);
                startActivity(intent);
                finish();
            }
        });
    }
}
