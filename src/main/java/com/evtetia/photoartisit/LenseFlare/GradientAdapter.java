/*
 * Reuses the shared mask list adapter for the lens editor; it keeps the thumbnails and the binding
 * and replaces only what a tap does.
 */
package com.evtetia.photoartisit.LenseFlare;

import android.app.Activity;

import com.evtetia.photoartisit.beans.PosterizeBeans;

import java.util.ArrayList;

/**
 * The lens editor's mask list (def.json): as the gradient editor's, but a tap counts towards
 * the next interstitial and applies the mask with LenseFlareFragment.doMasking.
 */
public class GradientAdapter extends com.evtetia.photoartisit.adapter.GradientAdapter {

    public GradientAdapter(ArrayList<PosterizeBeans> arrayList, Activity activity) {
        super(arrayList, activity);
    }

    @Override
    protected void onItemClick(int position) throws Exception {
        // displayAds runs before the counter goes up, so it sees the count as it was before this
        // tap.
        LenseFlareFragment.displayAds();
        LenseFlareFragment.AddCounter++;
        LenseFlareFragment.doMasking(position);
    }
}
