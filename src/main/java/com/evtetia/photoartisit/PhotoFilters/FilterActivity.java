/*
 * Shows the edited photo in a GPUImageView with one title per curve filter entry. A title tap
 * swaps the view's filter; done captures the filtered image on a background task, writes it as a
 * JPEG and opens it. The filters list and each title's integer tag tie a tap back to its entry.
 * The capture replaces CommonUtilities.FinalBitmap, so later screens see the filtered result.
 */
package com.evtetia.photoartisit.PhotoFilters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetia.photoartisit.GPUImageFilterTools;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.CommonUtilities;
import com.evtetia.photoartisit.activities.FinalImageActivity;
import com.evtetia.photoartisit.activities.MainActivity;
import com.evtetia.photoartisit.courveFilters.EffectService;
import com.evtetia.photoartisit.courveFilters.FilterEffect;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Curve filters on CommonUtilities.FinalBitmap: a tap on a title applies that catalogue entry,
 * done saves the result into NLLense/Gallery and opens it in FinalImageActivity.
 */
public class FilterActivity extends Activity implements View.OnClickListener {
    /**
     * Assigned in FindControls during onCreate, before any click can reach onClick or SaveImage.
     */
    GPUImageView GPUImageViewFilter;
    /**
     * Holds the same order as the titles' tags: tag i means filters.get(i).
     */
    List<FilterEffect> filters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        FindControls();
    }

    private void FindControls() {
        GPUImageViewFilter = findViewById(R.id.GPUImageViewFilter);
        // FinalBitmap must already be set by the home screen's pick before this activity starts.
        GPUImageViewFilter.setImage(CommonUtilities.FinalBitmap);
        findViewById(R.id.imgDone).setOnClickListener(this);

        LinearLayout LL_Filters = findViewById(R.id.LL_Filters);
        filters = EffectService.getInst().getLocalFilters();
        for (int i = 0; i < filters.size(); i++) {
            // Inflated with attachToRoot false so item_filter's layout params apply, then added by
            // hand below.
            TextView txtFilter = (TextView) getLayoutInflater().inflate(R.layout.item_filter, LL_Filters, false);
            txtFilter.setText(filters.get(i).getTitle());
            // The index is boxed to Integer here and unboxed in onClick; e.g. the sixth title
            // carries 5.
            txtFilter.setTag(i);
            txtFilter.setOnClickListener(this);
            LL_Filters.addView(txtFilter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgDone) {
            new SaveImage().execute();
        } else {
            // Any click that is not done comes from a title, since only done and the titles get
            // this listener.
            GPUImageViewFilter.setFilter(GPUImageFilterTools.createFilterForType(this, filters.get((Integer) v.getTag())));
        }
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, an existing home screen in the task is brought forward and the screens
        // above it close.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Captures the filtered view off the main thread (capture() waits for the GL thread) and
     * writes it as a JPEG; gives the file's path, or null when it could not be saved.
     */
    private class SaveImage extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // The capture also overwrites the shared FinalBitmap, so after a save it no longer
                // holds the unfiltered photo.
                CommonUtilities.FinalBitmap = GPUImageViewFilter.capture();
                File directory = new File(Environment.getExternalStorageDirectory() + "/NLLense/Gallery/");
                directory.mkdirs();
                // The millisecond timestamp keeps the names of separate saves apart, giving names
                // of the form photox_<millis>.jpg.
                File file = new File(directory, "photox_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fOut = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality setting.
                CommonUtilities.FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                // A null path makes onPostExecute do nothing, so after a failed save the user
                // stays on this screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String FinalURI) {
            if (FinalURI != null) {
                Intent intent = new Intent(FilterActivity.this, FinalImageActivity.class);
                intent.putExtra("FinalURI", FinalURI);
                startActivity(intent);
                finish();
            }
        }
    }
}
