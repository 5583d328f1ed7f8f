/*
 * Decodes the file at the path passed in the FinalURI extra and shows it. Back returns to the home
 * screen with CLEAR_TOP, so any editor screens left above it close.
 */
package com.evtetia.photoartisit.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.evtetia.photoartisit.R;

/**
 * Shows the saved image whose path is the extra "FinalURI". Back opens the home screen.
 */
public class FinalImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        ImageView imgFinal = findViewById(R.id.imgFinal);
        // decodeFile gives null for a missing or unreadable path, which leaves the ImageView
        // empty.
        imgFinal.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalURI")));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
