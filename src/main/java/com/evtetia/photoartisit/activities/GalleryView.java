/*
 * Lists every file in the app's gallery folder and shows each as a downsampled thumbnail in a
 * grid. The files list is filled once in onCreate and shared by the adapter and the click handler,
 * so grid position i always opens files.get(i). Opening an image stacks the viewer on top of this
 * screen.
 */
package com.evtetia.photoartisit.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evtetia.photoartisit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "My work": the images saved by the editors in NLLense/Gallery, as thumbnails. A tap opens one
 * in FinalImageActivity; back restarts the home screen, which was finished before this opened.
 */
public class GalleryView extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Kept in the order listFiles returns, which is not sorted.
     */
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        File[] saved = new File(Environment.getExternalStorageDirectory() + "/NLLense/Gallery/").listFiles();
        // listFiles gives null when the folder does not exist yet, e.g. before the first save, and
        // the grid then stays empty.
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        GridView gridGallery = findViewById(R.id.gridGallery);
        // Resource id 0 is never inflated, because getView builds its own ImageView.
        gridGallery.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused; the cast holds because this adapter only ever returns
                // ImageViews.
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Cell height is a third of the screen width, e.g. 360 px on a 1080 px wide
                // screen, so cells come out square when the grid shows three columns.
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 3));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size 4 decodes a quarter of the width and height, 1/16 of the pixels: a
                // 4000×3000 photo comes in as 1000×750.
                options.inSampleSize = 4;
                // Each bind decodes the file again; nothing is cached between binds.
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return image;
            }
        });
        gridGallery.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FinalImageActivity.class);
        intent.putExtra("FinalURI", files.get(position).getPath());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A plain start rather than CLEAR_TOP, since no home screen is left in the stack to bring
        // back.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
