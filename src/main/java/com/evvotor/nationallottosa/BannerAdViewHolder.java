/*
 * RecyclerView row holder that finds the banner ad container once, at construction, and exposes
 * that frame for binding code to place an ad into.
 */
package com.evvotor.nationallottosa;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class BannerAdViewHolder extends RecyclerView.ViewHolder {
    private final FrameLayout adContainer;

    public BannerAdViewHolder(View itemView) {
        super(itemView);
        this.adContainer = itemView.findViewById(R.id.ad_view_container);
    }

    public FrameLayout getAdContainer() {
        return this.adContainer;
    }
}
