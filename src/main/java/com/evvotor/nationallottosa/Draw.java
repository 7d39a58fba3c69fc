/*
 * Gson model of one lottery draw result: ball ranges, drawn balls, bonus names and positions,
 * display styling, and lists of prizes and raffle entries. Getters return fields as parsed, except
 * icon and the bonus range, which substitute defaults for missing values.
 */
package com.evvotor.nationallottosa;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Draw {
    @SerializedName("ballBonusMax")
    private Integer mBallBonusMax;
    @SerializedName("ballBonusMin")
    private Integer mBallBonusMin;
    @SerializedName("ballColor")
    private String mBallColor;
    @SerializedName("ballMax")
    private Integer mBallMax;
    @SerializedName("ballMin")
    private Integer mBallMin;
    @SerializedName("ballSeparatorPosition")
    private String mBallSeparatorPosition;
    /**
     * Drawn numbers are kept as strings in the order the JSON gives them, and the array is null if
     * the key is missing.
     */
    @SerializedName("balls")
    private String[] mBalls;
    @SerializedName("bg")
    private String mBg;
    @SerializedName("bonusName")
    private String mBonusName;
    @SerializedName("bonusName2")
    private String mBonusName2;
    /**
     * Boxed Integer, so a missing position stays null instead of becoming 0.
     */
    @SerializedName("bonusPos")
    private Integer mBonusPosition;
    @SerializedName("bonusPos2")
    private Integer mBonusPosition2;
    @SerializedName("date")
    private String mDate;
    @SerializedName("flag")
    private String mFlag;
    @SerializedName("gameId")
    private Integer mGameId;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("id")
    private String mId;
    @SerializedName("info")
    private String mInfo;
    @SerializedName("multiplier")
    private String mMultiplier;
    @SerializedName("pool")
    private String mPool;
    @SerializedName("title")
    private String mTitle;
    /**
     * The JSON key "text" maps to the title colour, not to body text, and getTitleColour returns
     * it.
     */
    @SerializedName("text")
    private String title_text_colour;
    /**
     * Starts as an empty list, which Gson replaces only when the key is present. A draw without
     * raffles or prizes therefore gives an empty list, unless the JSON holds an explicit null.
     */
    @SerializedName("raffles")
    private List<DrawLottoRaffle> mRaffles = new ArrayList<>();
    @SerializedName("prizes")
    private List<DrawLottoPrize> mPrizes = new ArrayList<>();

    public List<DrawLottoPrize> getPrizesList() {
        return this.mPrizes;
    }

    public List<DrawLottoRaffle> getRafflesList() {
        return this.mRaffles;
    }

    public String getFlag() {
        return this.mFlag;
    }

    public String getIcon() {
        // A missing icon falls back to the name "ic_unknown", so callers always get a non-null
        // name.
        return this.mIcon != null ? this.mIcon : "ic_unknown";
    }

    public String getBg() {
        return this.mBg;
    }

    public String getTitleColour() {
        return this.title_text_colour;
    }

    public Integer getBallMin() {
        return this.mBallMin;
    }

    public Integer getBallMax() {
        return this.mBallMax;
    }

    public Integer getBallBonusMin() {
        // Null bonus bounds become 0; for example, JSON without ballBonusMin and ballBonusMax
        // reports a 0–0 bonus range. The main ball bounds have no such default and may be null.
        return this.mBallBonusMin != null ? this.mBallBonusMin : 0;
    }

    public Integer getBallBonusMax() {
        return this.mBallBonusMax != null ? this.mBallBonusMax : 0;
    }

    public String getPool() {
        return this.mPool;
    }

    public String getMultiplier() {
        return this.mMultiplier;
    }

    public Integer getGameId() {
        return this.mGameId;
    }

    public String getInfo() {
        return this.mInfo;
    }

    public String getId() {
        return this.mId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getDate() {
        return this.mDate;
    }

    public String getBallColor() {
        return this.mBallColor;
    }

    public String getBallSeparatorPosition() {
        return this.mBallSeparatorPosition;
    }

    public String[] getBalls() {
        return this.mBalls;
    }

    public String getBonusName() {
        return this.mBonusName;
    }

    public String getBonusName2() {
        return this.mBonusName2;
    }

    public Integer getBonusPosition() {
        return this.mBonusPosition;
    }

    public Integer getBonusPosition2() {
        return this.mBonusPosition2;
    }
}
