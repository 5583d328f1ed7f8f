/*
 * Builds the three static thumbnail lists once, when the class is first used, from fixed drawable
 * arrays. The mask list gets one item per element of masks. The two lens lists are filled in
 * lockstep, so item i of arrayListLance and item i of arrayListgrad belong together.
 */
package com.evtetia.photoartisit.Utils;

import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.beans.ImageBeans;

import java.util.ArrayList;

/**
 * The images of the editors' lists. Item i belongs to entry i of its JSON asset, so each list
 * keeps that file's order: arrayList follows def.json (mask images), arrayListLance and
 * arrayListgrad follow def1.json (lens images and the masks blended with them).
 */
public class ArrayDataList {
    /**
     * Ends up with 20 items, so any position the mask adapter asks for must stay below 20.
     */
    public static ArrayList<ImageBeans> arrayList = new ArrayList<>();
    public static ArrayList<ImageBeans> arrayListLance = new ArrayList<>();
    public static ArrayList<ImageBeans> arrayListgrad = new ArrayList<>();

    static {
        // A drawable's place in this array is its place in the list, so reordering the array
        // changes which thumbnail each entry shows.
        int[] masks = {R.drawable.mask_screen, R.drawable.mask_difference, R.drawable.mask_colorburn,
                R.drawable.mask_color_dodge, R.drawable.mask_darken, R.drawable.mask_dissolve,
                R.drawable.mask_exclusion, R.drawable.mask_hard_light, R.drawable.mask_lighten,
                R.drawable.mask_add, R.drawable.mask_divide, R.drawable.mask_multiply,
                R.drawable.mask_overlay, R.drawable.mask_color, R.drawable.mask_hue,
                R.drawable.mask_saturation, R.drawable.mask_luminosity, R.drawable.mask_linear_burn,
                R.drawable.mask_soft_light, R.drawable.mask_subtract};
        for (int mask : masks) {
            arrayList.add(new ImageBeans(mask));
        }

        int[] lenses = {R.drawable.lens_sun, R.drawable.lens_glow, R.drawable.lens_ring, R.drawable.lens_flare};
        int[] lensMasks = {R.drawable.mask_multiply, R.drawable.mask_overlay, R.drawable.mask_soft_light,
                R.drawable.mask_lighten};
        // Both arrays are read by the same index, so lensMasks must be at least as long as lenses;
        // e.g. item 2 pairs lens_ring with mask_soft_light.
        for (int i = 0; i < lenses.length; i++) {
            arrayListLance.add(new ImageBeans(lenses[i]));
            arrayListgrad.add(new ImageBeans(lensMasks[i]));
        }
    }
}
