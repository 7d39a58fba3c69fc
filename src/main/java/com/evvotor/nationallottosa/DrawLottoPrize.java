/*
 * Gson model of one prize tier: the JSON "name" is read as the match description, alongside the
 * prize text.
 */
package com.evvotor.nationallottosa;

import com.google.gson.annotations.SerializedName;

public class DrawLottoPrize {
    @SerializedName("name")
    private String mMatch;
    @SerializedName("prize")
    private String mPrize;

    public String getMatch() {
        return this.mMatch;
    }

    public String getPrize() {
        return this.mPrize;
    }
}
