/*
 * RecyclerView row holder that finds the native ad template view once, at construction, so binding
 * code can fill it without repeating the lookup.
 */
package com.evvotor.nationallottosa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

public class AdTemplateViewHolder extends RecyclerView.ViewHolder {
    private final TemplateView adView;

    public AdTemplateViewHolder(View itemView) {
        super(itemView);
        this.adView = itemView.findViewById(R.id.my_template);
    }

    public TemplateView getAdView() {
        return this.adView;
    }
}
