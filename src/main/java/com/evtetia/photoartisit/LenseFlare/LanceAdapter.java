/*
 * Reuses the shared adapter for the lens list. Item names still come from the entries' mask names,
 * while thumbnails and taps are lens-specific.
 */
package com.evtetia.photoartisit.LenseFlare;

import android.app.Activity;

import com.evtetia.photoartisit.Utils.ArrayDataList;
import com.evtetia.photoartisit.beans.LenceBeans;

import java.util.ArrayList;

/**
 * The lens list (def1.json): thumbnails from ArrayDataList.arrayListLance; a tap counts towards
 * the next interstitial and applies the lens with LenseFlareFragment.doMaskingLens.
 */
public class LanceAdapter extends com.evtetia.photoartisit.adapter.GradientAdapter {

    public LanceAdapter(ArrayList<LenceBeans> arrayList, Activity activity) {
        super(arrayList, activity);
    }

    @Override
    protected int getImage(int position) {
        // Indexed by entry position, so arrayListLance must hold at least as many items as the
        // entry list, whose size sets getItemCount.
        return ArrayDataList.arrayListLance.get(position).getImage();
    }

    @Override
    protected void onItemClick(int position) throws Exception {
        // Same order as the mask list: the ad check sees the count from before this tap.
        LenseFlareFragment.displayAds();
        LenseFlareFragment.AddCounter++;
        LenseFlareFragment.doMaskingLens(position);
    }
}
