/*
 * Routes a picked photo to one of the editors. The static activity field lets pickFromGallery be
 * called without an instance. Cat must be set before that call, because onActivityResult reads it
 * only when the photo comes back. The decoded photo goes into CommonUtilities, where the original
 * and the working copy start as the same bitmap. The lens editor runs as a fragment inside this
 * activity, the others as separate activities.
 */
package com.evtetia.photoartisit.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.evtetia.photoartisit.Gradient.GradientActivity;
import com.evtetia.photoartisit.LenseFlare.LenseFlareFragment;
import com.evtetia.photoartisit.PhotoFilters.FilterActivity;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.fragments.MainFragment;

import java.io.InputStream;

/**
 * Hosts the home screen. A category button sets Cat and asks the gallery for a photo; the picked
 * photo opens the editor of that category: 1 the lens editor, 2 and 4 the curve filters, 3 the
 * gradient editor.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Request code matched in onActivityResult; results that carry any other code are ignored.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Set in onCreate; pickFromGallery needs it non-null, so it works only after a MainActivity
     * has been created.
     */
    public static MainActivity activity;
    /**
     * Read only when a pick returns; a value outside 1 to 4 still picks a photo but opens no
     * editor.
     */
    public static int Cat;
    public static int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.MainContainer, new MainFragment()).commit();
        }
    }

    public static void pickFromGallery() {
        // ACTION_PICK on the external images collection returns the chosen photo's content URI in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the home screen as it is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream is = getContentResolver().openInputStream(data.getData());
            // Decodes at full resolution; a stream that cannot be decoded gives null rather than
            // an exception.
            CommonUtilities.bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception no editor is opened and the shared bitmaps keep their previous
            // values.
            return;
        }
        // Both shared bitmaps point to the same object until an editor replaces FinalBitmap.
        CommonUtilities.FinalBitmap = CommonUtilities.bitmap;
        switch (Cat) {
            case 1:
                // addToBackStack lets back return from the lens editor to the home fragment, going
                // through onBackPressed below.
                getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new LenseFlareFragment()).addToBackStack(null).commit();
                break;
            case 2:
            case 4:
                startActivity(new Intent(this, FilterActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, GradientActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the lens editor: its panel state must not pass to the next one.
        LenseFlareFragment.clearData();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The lens editor's save finishes this activity.
        LenseFlareFragment.clearData();
        super.onDestroy();
    }
}
