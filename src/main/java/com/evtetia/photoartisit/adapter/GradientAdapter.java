/*
 * Binds a list of mask entries to a RecyclerView, pairing each entry's name with a thumbnail
 * looked up by position. Subclasses change only getImage and onItemClick; the binding calls both,
 * so they keep the same layout and click wiring. An exception thrown by a tap's action is printed
 * and the tap is dropped.
 */
package com.evtetia.photoartisit.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetia.photoartisit.Gradient.GradientFragment;
import com.evtetia.photoartisit.R;
import com.evtetia.photoartisit.Utils.ArrayDataList;
import com.evtetia.photoartisit.beans.PosterizeBeans;

import java.util.ArrayList;

/**
 * The gradient editor's mask list: one item per def.json entry, its thumbnail from
 * ArrayDataList.arrayList; a tap applies that mask (GradientFragment.doMasking). The lens
 * editor's adapters differ only in the thumbnail and the tap.
 */
public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.ViewHolder> {
    /**
     * The wildcard lets the lens list's LenceBeans use the same adapter; the list's size sets the
     * item count.
     */
    private ArrayList<? extends PosterizeBeans> arrayList;
    /**
     * Used only as the inflater context.
     */
    private Activity activity;

    public GradientAdapter(ArrayList<? extends PosterizeBeans> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMask;
        TextView txtMaskName;

        ViewHolder(View itemView) {
            super(itemView);
            imgMask = itemView.findViewById(R.id.imgMask);
            txtMaskName = itemView.findViewById(R.id.txtMaskName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mask, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image and the name come from two different lists joined by position, so the
        // thumbnail list must be at least as long as arrayList.
        holder.imgMask.setImageResource(getImage(position));
        holder.txtMaskName.setText(arrayList.get(position).getMaskName());
        // A new listener is set on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onItemClick(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Default thumbnail source; LanceAdapter overrides it.
     */
    protected int getImage(int position) {
        return ArrayDataList.arrayList.get(position).getImage();
    }

    /**
     * Default tap action; subclasses replace it rather than call it.
     */
    protected void onItemClick(int position) throws Exception {
        GradientFragment.doMasking(position);
    }
}
