/*
 * Gson model of one raffle entry with its code, name and prize, all kept as strings exactly as the
 * JSON gives them.
 */
package com.evvotor.nationallottosa;

import com.google.gson.annotations.SerializedName;

public class DrawLottoRaffle {
    @SerializedName("code")
    private String mCode;
    @SerializedName("name")
    private String mName;
    @SerializedName("prize")
    private String mPrize;

    public String getName() {
        return this.mName;
    }

    public String getPrize() {
        return this.mPrize;
    }

    public String getCode() {
        return this.mCode;
    }
}
