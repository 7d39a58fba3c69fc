/*
 * Feeds a RecyclerView from one mixed list of lottery draws, native ads and banner ads, and picks
 * each row's view type from the element's runtime class. onCreateViewHolder inflates a template,
 * banner or draw-row layout for that type. onBindViewHolder casts the element back and hands it to
 * the matching holder. Draw rows are filled by the inner ViewHolder, which shows the drawn numbers
 * as ball images and, in inner mode, lists prize divisions and raffle results in an expandable
 * panel. onBindViewHolder stores the item's Context and Resources in adapter fields before each
 * ViewHolder.onBind, which reads them, and all holders share the adapter's list and its record of
 * which draw opens expanded.
 */
package com.evvotor.nationallottosa.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.evvotor.nationallottosa.AdTemplateViewHolder;
import com.evvotor.nationallottosa.BannerAdViewHolder;
import com.evvotor.nationallottosa.BaseViewHolder;
import com.evvotor.nationallottosa.Draw;
import com.evvotor.nationallottosa.DrawLottoPrize;
import com.evvotor.nationallottosa.DrawLottoRaffle;
import com.evvotor.nationallottosa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements of mDrawList are typed only as Object, so adding anything other than NativeAd, AdView
 * or Draw reaches the default branch and fails the Draw cast inside ViewHolder.onBind.
 */
public class LottoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten on every onBindViewHolder call from the bound item's view; ViewHolder.onBind
     * relies on both fields being set before it runs.
     */
    Context context;
    Resources res;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each must stay distinct from the others.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Shares the value 1 with UNIFIED_NATIVE_AD_VIEW_TYPE but belongs to a separate scheme: it is
     * compared only with mAdTemplate to choose the medium native layout.
     */
    private static final int AD_TEMPLATE_MEDIUM = 1;
    private static final int UNIFIED_BANNER_AD_VIEW_TYPE = 2;

    /**
     * Backing list for every position; adapter positions index straight into it, so it must only
     * change through the methods below that send notifications.
     */
    private final List<Object> mDrawList = new ArrayList<>();
    /**
     * Receives each draw row's ExpansionLayout when onBindViewHolder finds one on the holder.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();
    /**
     * true shows prizes, raffles and an expandable panel with local toggling; false shows a
     * compact row whose clicks go to mCallback.
     */
    private Boolean mInner;
    /**
     * Id and title of the draw that opens expanded in inner mode; updated by ViewHolder.onBind as
     * rows bind, so the choice depends on which rows have been bound so far.
     */
    private String mDrawFirst;
    private String mDrawFirstTitle;


    /**
     * Must be set through setCallback before any outer-mode row is clicked, since the click
     * listeners call it without a null check.
     */
    private Callback mCallback;
    /**
     * Parent passed to the most recent onCreateViewHolder call.
     */
    private ViewGroup mParent;
    /**
     * Compared with AD_TEMPLATE_MEDIUM: equal selects the medium native layout, any other value
     * the small one.
     */
    private final int mAdTemplate;

    /**
     * Implemented by the host screen; onShowAllResultsClick receives the draw's game id and the
     * adapter position captured when that row was bound.
     */
    public interface Callback {
        void onEmptyViewRetryClick(Integer game);
        void onShowAllResultsClick(Integer game, Integer position);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * inner sets the starting row mode (see mInner); adTemplate picks the native ad layout size
     * for the adapter's whole life, as it is final.
     */
    public LottoAdapter(boolean inner, int adTemplate) {
        this.mInner = inner;
        this.mAdTemplate = adTemplate;
    }

    /**
     * Stores this item's Context and Resources in the adapter fields first, because
     * ViewHolder.onBind reads them. Then it dispatches on the same view type that created the
     * holder, so each cast matches the holder class returned by onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        res = holder.itemView.getContext().getResources();
        context = holder.itemView.getContext();
        int viewType = getItemViewType(position);
        switch (viewType) {
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                NativeAd nativeAd = (NativeAd) mDrawList.get(position);
                populateNativeAdView(nativeAd, ((AdTemplateViewHolder) holder).getAdView());
                break;
            case UNIFIED_BANNER_AD_VIEW_TYPE:
                AdView adView = (AdView) mDrawList.get(position);
                populateNativeBannerView(adView, ((BannerAdViewHolder) holder).getAdContainer());
                break;
            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                ViewHolder viewHolder = (ViewHolder) holder;
                // expansionLayout is assigned only inside ViewHolder.onBind, which runs after this
                // check, so a fresh holder adds nothing here on its first bind and is added from
                // its second bind onward.
                if (viewHolder.getExpansionLayout() != null) {
                    expansionsCollection.add(viewHolder.getExpansionLayout());
                }
                viewHolder.onBind(position);
        }
    }

    /**
     * Binds a {@link NativeAd} to the given {@link TemplateView}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void populateNativeAdView(NativeAd nativeAd, TemplateView adView) {
        // Populate the TemplateView with the NativeAd object.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Moves a banner {@link AdView} into the given container, detaching it from any previous parent.
     *
     * @param adView      the banner ad view
     * @param adContainer the container the banner is added to
     */
    private void populateNativeBannerView(AdView adView, FrameLayout adContainer) {
        // Logs the banner's current parent to show whether it is still attached to an earlier row.
        Log.e("ads","adview.getParent():"+adView.getParent());

        // A View can have only one parent, and ViewGroup.addView throws IllegalStateException for
        // a child that already has one. Because the same AdView object stays in mDrawList, it is
        // still attached to its old container when a new holder binds it, so it is detached first.
        if(adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adContainer.addView(adView);
    }

    /**
     * Fades a view from half to full opacity over 500 ms.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1.0f);
        fadeIn.setDuration(500);
        view.startAnimation(fadeIn);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Chooses a layout per view type and records the parent. Draw rows use list_item in both inner
     * and outer mode, so the mode affects only binding.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mParent = parent;
        switch (viewType) {
            // A NativeAd element gets list_item_ad_medium when mAdTemplate is 1 and
            // list_item_ad_small for any other value, each wrapped in AdTemplateViewHolder.
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // Medium template when selected, small template otherwise
                if (mAdTemplate == AD_TEMPLATE_MEDIUM) {
                    return new AdTemplateViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.list_item_ad_medium, parent, false));
                } else {
                    return new AdTemplateViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.list_item_ad_small, parent, false));
                }
            case UNIFIED_BANNER_AD_VIEW_TYPE:
                return new BannerAdViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_ad_banner, parent, false));
            case MENU_ITEM_VIEW_TYPE:
                // fall through
            default:
                if(!mInner) {
                    return new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item, parent, false));
                } else {
                    return new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item, parent, false));
                }
        }
    }

    /**
     * Decides the type from the element's class: NativeAd gives 1, AdView gives 2, and any other
     * object, such as a Draw, gives 0. A position outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mDrawList.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        if (recyclerViewItem instanceof AdView) {
            return UNIFIED_BANNER_AD_VIEW_TYPE;
        }
        return (MENU_ITEM_VIEW_TYPE);
    }


    @Override
    public int getItemCount() {
        return mDrawList.size();
    }

    /**
     * Empties the backing list without a change notification; addItems, which replaces the
     * contents, sends notifyDataSetChanged itself.
     */
    public void clearItems() {
        mDrawList.clear();
    }

    /**
     * Takes effect the next time rows are bound; no change notification is sent here.
     */
    public void setInner(boolean inner) {
        mInner = inner;
    }

    /**
     * Replaces the whole list with the elements of o and refreshes every row. An empty o leaves
     * the adapter empty. A null o throws NullPointerException from addAll.
     */
    public void addItems(List<Object> o) {
        if(mDrawList.size() > 0) {
            mDrawList.clear();
        }

        // addAll copies the element references into this adapter's own list, so later additions to
        // or removals from o do not reach the adapter.
        mDrawList.addAll(o);
        Log.d("config-adapter", "mDrawList size:"+mDrawList.size());
        notifyDataSetChanged();
    }

    /**
     * position must be from 0 to the current size, or ArrayList.add throws
     * IndexOutOfBoundsException; a null position throws NullPointerException when unboxed.
     * notifyItemInserted rebinds only the new row.
     */
    public void addItem(Object o, Integer position) {
        mDrawList.add(position, o);
        notifyItemInserted(position);
    }


    /**
     * Draw row whose views are bound once by ButterKnife, then grouped into arrays so onBind can
     * fill them by index. Index i of the division arrays is division i+1, and index i of ball_rows
     * is ball_row_(i+1).
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.newsTitle)
        TextView newsTextView;
        @BindView(R.id.flag)
        ImageView countryFlag;
        @BindView(R.id.prize_breakdown)
        Button prize_breakdown;
        @BindView(R.id.drawDate)
        TextView drawDate;
        @BindView(R.id.thumbnail_logo)
        ImageView thumbnailLogo;
        @BindView(R.id.thumbnail_frame)
        FrameLayout thumbnailFrame;
        @BindView(R.id.headerIndicator)
        ImageView headerIndicator;
        /**
         * Thirty-nine ball slots, each holding a ball image, an optional name label and an
         * optional separator that onBind looks up by id.
         */
        @BindView(R.id.ball_row_1) ViewGroup ball_row_1;
        @BindView(R.id.ball_row_2) ViewGroup ball_row_2;
        @BindView(R.id.ball_row_3) ViewGroup ball_row_3;
        @BindView(R.id.ball_row_4) ViewGroup ball_row_4;
        @BindView(R.id.ball_row_5) ViewGroup ball_row_5;
        @BindView(R.id.ball_row_6) ViewGroup ball_row_6;
        @BindView(R.id.ball_row_7) ViewGroup ball_row_7;
        @BindView(R.id.ball_row_8) ViewGroup ball_row_8;
        @BindView(R.id.ball_row_9) ViewGroup ball_row_9;
        @BindView(R.id.ball_row_10) ViewGroup ball_row_10;
        @BindView(R.id.ball_row_11) ViewGroup ball_row_11;
        @BindView(R.id.ball_row_12) ViewGroup ball_row_12;
        @BindView(R.id.ball_row_13) ViewGroup ball_row_13;
        @BindView(R.id.ball_row_14) ViewGroup ball_row_14;
        @BindView(R.id.ball_row_15) ViewGroup ball_row_15;
        @BindView(R.id.ball_row_16) ViewGroup ball_row_16;
        @BindView(R.id.ball_row_17) ViewGroup ball_row_17;
        @BindView(R.id.ball_row_18) ViewGroup ball_row_18;
        @BindView(R.id.ball_row_19) ViewGroup ball_row_19;
        @BindView(R.id.ball_row_20) ViewGroup ball_row_20;
        @BindView(R.id.ball_row_21) ViewGroup ball_row_21;
        @BindView(R.id.ball_row_22) ViewGroup ball_row_22;
        @BindView(R.id.ball_row_23) ViewGroup ball_row_23;
        @BindView(R.id.ball_row_24) ViewGroup ball_row_24;
        @BindView(R.id.ball_row_25) ViewGroup ball_row_25;
        @BindView(R.id.ball_row_26) ViewGroup ball_row_26;
        @BindView(R.id.ball_row_27) ViewGroup ball_row_27;
        @BindView(R.id.ball_row_28) ViewGroup ball_row_28;
        @BindView(R.id.ball_row_29) ViewGroup ball_row_29;
        @BindView(R.id.ball_row_30) ViewGroup ball_row_30;
        @BindView(R.id.ball_row_31) ViewGroup ball_row_31;
        @BindView(R.id.ball_row_32) ViewGroup ball_row_32;
        @BindView(R.id.ball_row_33) ViewGroup ball_row_33;
        @BindView(R.id.ball_row_34) ViewGroup ball_row_34;
        @BindView(R.id.ball_row_35) ViewGroup ball_row_35;
        @BindView(R.id.ball_row_36) ViewGroup ball_row_36;
        @BindView(R.id.ball_row_37) ViewGroup ball_row_37;
        @BindView(R.id.ball_row_38) ViewGroup ball_row_38;
        @BindView(R.id.ball_row_39) ViewGroup ball_row_39;
        @BindView(R.id.title) TextView titleTextView;

        /**
         * Ball slots in layout order; onBind writes ball i into slot i, except for 12- and 20-ball
         * draws, which skip slots to form groups.
         */
        final ViewGroup[] ball_rows;

        /**
         * Fifteen prize-division table rows; only as many as the draw has prizes are made visible.
         */
        @BindView(R.id.division_1_frame) TableRow division_1_frame;
        @BindView(R.id.division_2_frame) TableRow division_2_frame;
        @BindView(R.id.division_3_frame) TableRow division_3_frame;
        @BindView(R.id.division_4_frame) TableRow division_4_frame;
        @BindView(R.id.division_5_frame) TableRow division_5_frame;
        @BindView(R.id.division_6_frame) TableRow division_6_frame;
        @BindView(R.id.division_7_frame) TableRow division_7_frame;
        @BindView(R.id.division_8_frame) TableRow division_8_frame;
        @BindView(R.id.division_9_frame) TableRow division_9_frame;
        @BindView(R.id.division_10_frame) TableRow division_10_frame;
        @BindView(R.id.division_11_frame) TableRow division_11_frame;
        @BindView(R.id.division_12_frame) TableRow division_12_frame;
        @BindView(R.id.division_13_frame) TableRow division_13_frame;
        @BindView(R.id.division_14_frame) TableRow division_14_frame;
        @BindView(R.id.division_15_frame) TableRow division_15_frame;

        final TableRow[] division_frames;

        /**
         * Fifteen divider views, one per division; onBind shows divider i together with division
         * row i.
         */
        @BindView(R.id.sep1) View sep1;
        @BindView(R.id.sep2) View sep2;
        @BindView(R.id.sep3) View sep3;
        @BindView(R.id.sep4) View sep4;
        @BindView(R.id.sep5) View sep5;
        @BindView(R.id.sep6) View sep6;
        @BindView(R.id.sep7) View sep7;
        @BindView(R.id.sep8) View sep8;
        @BindView(R.id.sep9) View sep9;
        @BindView(R.id.sep10) View sep10;
        @BindView(R.id.sep11) View sep11;
        @BindView(R.id.sep12) View sep12;
        @BindView(R.id.sep13) View sep13;
        @BindView(R.id.sep14) View sep14;
        @BindView(R.id.sep15) View sep15;

        final View[] division_separators;

        @BindView(R.id.division_1_name) TextView division_1_name;
        @BindView(R.id.division_2_name) TextView division_2_name;
        @BindView(R.id.division_3_name) TextView division_3_name;
        @BindView(R.id.division_4_name) TextView division_4_name;
        @BindView(R.id.division_5_name) TextView division_5_name;
        @BindView(R.id.division_6_name) TextView division_6_name;
        @BindView(R.id.division_7_name) TextView division_7_name;
        @BindView(R.id.division_8_name) TextView division_8_name;
        @BindView(R.id.division_9_name) TextView division_9_name;
        @BindView(R.id.division_10_name) TextView division_10_name;
        @BindView(R.id.division_11_name) TextView division_11_name;
        @BindView(R.id.division_12_name) TextView division_12_name;
        @BindView(R.id.division_13_name) TextView division_13_name;
        @BindView(R.id.division_14_name) TextView division_14_name;
        @BindView(R.id.division_15_name) TextView division_15_name;

        final TextView[] division_names;

        @BindView(R.id.division_1_prize) TextView division_1_prize;
        @BindView(R.id.division_2_prize) TextView division_2_prize;
        @BindView(R.id.division_3_prize) TextView division_3_prize;
        @BindView(R.id.division_4_prize) TextView division_4_prize;
        @BindView(R.id.division_5_prize) TextView division_5_prize;
        @BindView(R.id.division_6_prize) TextView division_6_prize;
        @BindView(R.id.division_7_prize) TextView division_7_prize;
        @BindView(R.id.division_8_prize) TextView division_8_prize;
        @BindView(R.id.division_9_prize) TextView division_9_prize;
        @BindView(R.id.division_10_prize) TextView division_10_prize;
        @BindView(R.id.division_11_prize) TextView division_11_prize;
        @BindView(R.id.division_12_prize) TextView division_12_prize;
        @BindView(R.id.division_13_prize) TextView division_13_prize;
        @BindView(R.id.division_14_prize) TextView division_14_prize;
        @BindView(R.id.division_15_prize) TextView division_15_prize;

        final TextView[] division_prizes;

        /**
         * Eleven raffle rows. In raffles_list_layout, the child right after each row serves as
         * that row's divider.
         */
        @BindView(R.id.raffle_row_1) ViewGroup raffle_row_1;
        @BindView(R.id.raffle_row_2) ViewGroup raffle_row_2;
        @BindView(R.id.raffle_row_3) ViewGroup raffle_row_3;
        @BindView(R.id.raffle_row_4) ViewGroup raffle_row_4;
        @BindView(R.id.raffle_row_5) ViewGroup raffle_row_5;
        @BindView(R.id.raffle_row_6) ViewGroup raffle_row_6;
        @BindView(R.id.raffle_row_7) ViewGroup raffle_row_7;
        @BindView(R.id.raffle_row_8) ViewGroup raffle_row_8;
        @BindView(R.id.raffle_row_9) ViewGroup raffle_row_9;
        @BindView(R.id.raffle_row_10) ViewGroup raffle_row_10;
        @BindView(R.id.raffle_row_11) ViewGroup raffle_row_11;

        final ViewGroup[] raffle_rows;

        @BindView(R.id.prizes_list_layout) ViewGroup prizes_list_layout;
        @BindView(R.id.raffles_list_layout) ViewGroup raffles_list_layout;

        /**
         * Replaced by the draw's own lists during inner-mode binding; they only keep the last
         * bound draw's prizes and raffles.
         */
        List<DrawLottoPrize> prize_list = new ArrayList<>();
        List<DrawLottoRaffle> raffle_list = new ArrayList<>();

        @BindView(R.id.trophy) ImageView trophy;

        /**
         * Stays null until the first inner-mode onBind looks it up from the item view.
         */
        ExpansionLayout expansionLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen before the arrays below are built, because the arrays copy the
            // field references and would otherwise hold nulls.
            ButterKnife.bind(this, itemView);

            // Array order is the display order: index 0 is the first row or division on screen.
            raffle_rows = new ViewGroup[]{
                    raffle_row_1, raffle_row_2, raffle_row_3, raffle_row_4, raffle_row_5,
                    raffle_row_6, raffle_row_7, raffle_row_8, raffle_row_9, raffle_row_10,
                    raffle_row_11
            };

            division_separators = new View[]{
                    sep1, sep2, sep3, sep4, sep5,
                    sep6, sep7, sep8, sep9, sep10,
                    sep11, sep12, sep13, sep14, sep15
            };

            division_names = new TextView[]{
                    division_1_name, division_2_name, division_3_name, division_4_name, division_5_name,
                    division_6_name, division_7_name, division_8_name, division_9_name, division_10_name,
                    division_11_name, division_12_name, division_13_name, division_14_name, division_15_name
            };

            division_prizes = new TextView[]{
                    division_1_prize, division_2_prize, division_3_prize, division_4_prize, division_5_prize,
                    division_6_prize, division_7_prize, division_8_prize, division_9_prize, division_10_prize,
                    division_11_prize, division_12_prize, division_13_prize, division_14_prize, division_15_prize
            };

            division_frames = new TableRow[]{
                    division_1_frame, division_2_frame, division_3_frame, division_4_frame, division_5_frame,
                    division_6_frame, division_7_frame, division_8_frame, division_9_frame, division_10_frame,
                    division_11_frame, division_12_frame, division_13_frame, division_14_frame, division_15_frame
            };

            // Thirty-nine entries, so a ball index, separator position or bonus position of 39 or
            // more cannot be used as an index here.
            ball_rows = new ViewGroup[]{
                    ball_row_1, ball_row_2, ball_row_3, ball_row_4, ball_row_5,
                    ball_row_6, ball_row_7, ball_row_8, ball_row_9, ball_row_10,
                    ball_row_11, ball_row_12, ball_row_13, ball_row_14, ball_row_15,
                    ball_row_16, ball_row_17, ball_row_18, ball_row_19, ball_row_20,
                    ball_row_21, ball_row_22, ball_row_23, ball_row_24, ball_row_25,
                    ball_row_26, ball_row_27, ball_row_28, ball_row_29, ball_row_30,
                    ball_row_31, ball_row_32, ball_row_33, ball_row_34, ball_row_35,
                    ball_row_36, ball_row_37, ball_row_38, ball_row_39
            };

        }

        /**
         * Restores the look a draw row has before onBind: title and thumbnail shown, black
         * thumbnail background, white title, no logo, empty texts, panel collapsed without
         * animation, and all optional rows and dividers hidden.
         */
        @Override
        protected void clear() {
            titleTextView.setVisibility(View.VISIBLE);
            thumbnailFrame.setVisibility(View.VISIBLE);
            thumbnailFrame.setBackgroundColor(Color.BLACK);
            titleTextView.setTextColor(Color.WHITE);
            thumbnailLogo.setImageDrawable(null);
            titleTextView.setText("");
            newsTextView.setText("");

            if(raffles_list_layout != null) {
                raffles_list_layout.setVisibility(View.GONE);
            }
            if(prizes_list_layout != null) {
                prizes_list_layout.setVisibility(View.GONE);
            }
            if(expansionLayout != null) {
                expansionLayout.collapse(false);
            }
            // Hides each raffle row and the sibling right after it, which serves as its divider;
            // this depends on every raffle row being followed by another child in
            // raffles_list_layout.
            for(ViewGroup raffle_row: raffle_rows) {
                raffle_row.setVisibility(View.GONE);
                raffles_list_layout.getChildAt(raffles_list_layout.indexOfChild(raffle_row) + 1).setVisibility(View.GONE);
            }

            for(ViewGroup ball_row: ball_rows) {
                ball_row.setVisibility(View.GONE);
                // The ball label is set to INVISIBLE, not GONE, so it keeps its space and
                // unlabelled slots line up with labelled ones; the separator is removed from
                // layout altogether.
                ball_row.findViewById(R.id.ball_name).setVisibility(View.INVISIBLE);
                ball_row.findViewById(R.id.separator).setVisibility(View.GONE);
            }

            for(TableRow division_frame: division_frames) {
                division_frame.setVisibility(View.GONE);
            }

            for(View division_separator: division_separators) {
                division_separator.setVisibility(View.GONE);
            }
        }

        public ExpansionLayout getExpansionLayout() {
            return expansionLayout;
        }

        /**
         * Image for ball number n is at index n, covering 0 to 99; a drawn number outside that
         * range throws ArrayIndexOutOfBoundsException when looked up.
         */
        final Integer[] balls_drawable = {
                R.drawable.ball_yellow_0,
                R.drawable.ball_yellow_1,
                R.drawable.ball_yellow_2,
                R.drawable.ball_yellow_3,
                R.drawable.ball_yellow_4,
                R.drawable.ball_yellow_5,
                R.drawable.ball_yellow_6,
                R.drawable.ball_yellow_7,
                R.drawable.ball_yellow_8,
                R.drawable.ball_yellow_9,
                R.drawable.ball_yellow_10,
                R.drawable.ball_yellow_11,
                R.drawable.ball_yellow_12,
                R.drawable.ball_yellow_13,
                R.drawable.ball_yellow_14,
                R.drawable.ball_yellow_15,
                R.drawable.ball_yellow_16,
                R.drawable.ball_yellow_17,
                R.drawable.ball_yellow_18,
                R.drawable.ball_yellow_19,
                R.drawable.ball_yellow_20,
                R.drawable.ball_yellow_21,
                R.drawable.ball_yellow_22,
                R.drawable.ball_yellow_23,
                R.drawable.ball_yellow_24,
                R.drawable.ball_yellow_25,
                R.drawable.ball_yellow_26,
                R.drawable.ball_yellow_27,
                R.drawable.ball_yellow_28,
                R.drawable.ball_yellow_29,
                R.drawable.ball_yellow_30,
                R.drawable.ball_yellow_31,
                R.drawable.ball_yellow_32,
                R.drawable.ball_yellow_33,
                R.drawable.ball_yellow_34,
                R.drawable.ball_yellow_35,
                R.drawable.ball_yellow_36,
                R.drawable.ball_yellow_37,
                R.drawable.ball_yellow_38,
                R.drawable.ball_yellow_39,
                R.drawable.ball_yellow_40,
                R.drawable.ball_yellow_41,
                R.drawable.ball_yellow_42,
                R.drawable.ball_yellow_43,
                R.drawable.ball_yellow_44,
                R.drawable.ball_yellow_45,
                R.drawable.ball_yellow_46,
                R.drawable.ball_yellow_47,
                R.drawable.ball_yellow_48,
                R.drawable.ball_yellow_49,
                R.drawable.ball_yellow_50,
                R.drawable.ball_yellow_51,
                R.drawable.ball_yellow_52,
                R.drawable.ball_yellow_53,
                R.drawable.ball_yellow_54,
                R.drawable.ball_yellow_55,
                R.drawable.ball_yellow_56,
                R.drawable.ball_yellow_57,
                R.drawable.ball_yellow_58,
                R.drawable.ball_yellow_59,
                R.drawable.ball_yellow_60,
                R.drawable.ball_yellow_61,
                R.drawable.ball_yellow_62,
                R.drawable.ball_yellow_63,
                R.drawable.ball_yellow_64,
                R.drawable.ball_yellow_65,
                R.drawable.ball_yellow_66,
                R.drawable.ball_yellow_67,
                R.drawable.ball_yellow_68,
                R.drawable.ball_yellow_69,
                R.drawable.ball_yellow_70,
                R.drawable.ball_yellow_71,
                R.drawable.ball_yellow_72,
                R.drawable.ball_yellow_73,
                R.drawable.ball_yellow_74,
                R.drawable.ball_yellow_75,
                R.drawable.ball_yellow_76,
                R.drawable.ball_yellow_77,
                R.drawable.ball_yellow_78,
                R.drawable.ball_yellow_79,
                R.drawable.ball_yellow_80,
                R.drawable.ball_yellow_81,
                R.drawable.ball_yellow_82,
                R.drawable.ball_yellow_83,
                R.drawable.ball_yellow_84,
                R.drawable.ball_yellow_85,
                R.drawable.ball_yellow_86,
                R.drawable.ball_yellow_87,
                R.drawable.ball_yellow_88,
                R.drawable.ball_yellow_89,
                R.drawable.ball_yellow_90,
                R.drawable.ball_yellow_91,
                R.drawable.ball_yellow_92,
                R.drawable.ball_yellow_93,
                R.drawable.ball_yellow_94,
                R.drawable.ball_yellow_95,
                R.drawable.ball_yellow_96,
                R.drawable.ball_yellow_97,
                R.drawable.ball_yellow_98,
                R.drawable.ball_yellow_99
        };

        /**
         * Fills a draw row from the Draw at position. The steps are: icons, ball slots, separator
         * and bonus labels, colours, then in inner mode the prizes, raffles and first-draw choice,
         * then texts and click handling. Optional views are only ever switched on here, so earlier
         * rows' leftovers stay visible unless clear has reset them.
         */
        @Override
        public void onBind(int position) {
            super.onBind(position);

            // Reads the list directly by position; a non-Draw element here throws
            // ClassCastException.
            Draw draw = (Draw) mDrawList.get(position);

            // getIdentifier resolves a drawable name to its resource id and returns 0 when no such
            // drawable exists, which the checks below skip, leaving the image that is already
            // shown.
            int drawFlagId = context.getResources().getIdentifier(
                    draw.getFlag(), "drawable", context.getPackageName());

            int drawIconId = context.getResources().getIdentifier(
                    draw.getIcon(), "drawable", context.getPackageName());

            if (drawFlagId > 0) {
                countryFlag.setImageResource(drawFlagId);
            }

            if (drawIconId > 0) {
                thumbnailLogo.setImageResource(drawIconId);
            }

            // A null ball array leaves every ball slot as it is. Each entry is a numeric string
            // parsed to pick its image.
            if(draw.getBalls() != null) {
                for(int i=0; i < draw.getBalls().length; i++) {
                    if(ball_rows.length > i) {
                        // Draws with 12 or 20 balls skip some rows so the balls split into groups
                        int row = i;
                        // For 12 balls, balls 0 to 4 go to slots 0 to 4 and balls 5 to 11 to slots
                        // 9 to 15, leaving slots 5 to 8 empty as a gap. For example, ball 5 lands
                        // in slot 9. Other counts map ball i to slot i.
                        if(draw.getBalls().length == 12) {
                            if (i >= 5) {
                                row = (i + 4);
                            }
                        } else if(draw.getBalls().length == 20) {
                            // For 20 balls the groups are 4, 5, 5 and 6 balls, starting at slots
                            // 0, 9, 19 and 29. For example, ball 4 goes to slot 9, ball 9 to slot
                            // 19 and ball 14 to slot 29, so ball 19 ends in slot 34.
                            if (i >= 14) {
                                row = (i + 15);
                            } else if(i >= 9) {
                                row = (i + 10);
                            } else if(i >= 4) {
                                row = (i + 5);
                            }
                        }
                        ImageView ball = ball_rows[row].findViewById(R.id.ball);
                        // parseInt throws NumberFormatException on a non-numeric ball, and numbers
                        // above 99 fall outside balls_drawable.
                        ball.setImageResource(balls_drawable[
                                Integer.parseInt(draw.getBalls()[i])
                        ]);
                        ball_rows[row].setVisibility(View.VISIBLE);
                    }
                }
            }

            // The separator position is a numeric string used directly as a slot index, so "5"
            // shows the separator in the sixth slot; a value of 0 or below shows none.
            if(draw.getBallSeparatorPosition() != null && Integer.parseInt(draw.getBallSeparatorPosition()) > 0) {
                ViewGroup ball_group = ball_rows[Integer.parseInt(draw.getBallSeparatorPosition())];
                ball_group.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            }

            // Bonus positions are slot indexes like the separator's: the bonus name is written
            // into that slot's label and shown there. Positions of 0 or below, or a missing name,
            // show no label.
            if(draw.getBonusName() != null && draw.getBonusPosition() != null && draw.getBonusPosition() > 0) {
                ViewGroup bonus_group = ball_rows[draw.getBonusPosition()];
                TextView bonus_name = bonus_group.findViewById(R.id.ball_name);
                bonus_name.setText(draw.getBonusName());
                bonus_name.setVisibility(View.VISIBLE);
            }

            if(draw.getBonusName2() != null && draw.getBonusPosition2() != null && draw.getBonusPosition2() > 0) {
                ViewGroup bonus_group2 = ball_rows[draw.getBonusPosition2()];
                TextView bonus_name2 = bonus_group2.findViewById(R.id.ball_name);
                bonus_name2.setText(draw.getBonusName2());
                bonus_name2.setVisibility(View.VISIBLE);
            }

            // The stored colours carry no leading '#', so "FF0000" becomes "#FF0000";
            // Color.parseColor throws IllegalArgumentException for a string it cannot read.
            if(draw.getBg() != null) {
                thumbnailFrame.setBackgroundColor(Color.parseColor("#" + draw.getBg()));
            }
            if(draw.getTitleColour() != null) {
                titleTextView.setTextColor(Color.parseColor("#" + draw.getTitleColour()));
            }

            // Inner mode needs non-null prize and raffle lists, since size() is called on both
            // without a check.
            if (mInner) {
                if(draw.getPrizesList().size() > 0) {
                    prize_list = draw.getPrizesList();

                    for (int i = 0; i < draw.getPrizesList().size(); i++) {
                        // Prizes beyond the 15 division rows are ignored; prize i fills division
                        // i+1 with its match text and amount and shows that row and its divider.
                        if(division_names.length > i) {
                            DrawLottoPrize prize = prize_list.get(i);

                            division_names[i].setText(prize.getMatch());
                            division_prizes[i].setText(prize.getPrize());
                            division_frames[i].setVisibility(View.VISIBLE);

                            // Separator
                            division_separators[i].setVisibility(View.VISIBLE);
                        }
                    }

                    if(prizes_list_layout != null) {
                        prizes_list_layout.setVisibility(View.VISIBLE);
                    }
                }

                // Raffles beyond the 11 rows are ignored. Each shown raffle also reveals the
                // divider right after it and makes the whole raffle list visible.
                if(draw.getRafflesList().size() > 0) {
                    raffle_list = draw.getRafflesList();

                    for (int i = 0; i < draw.getRafflesList().size(); i++) {
                        if(raffle_rows.length > i) {
                            DrawLottoRaffle raffle = raffle_list.get(i);

                            TextView raffle_name = raffle_rows[i].findViewById(R.id.raffle_name);
                            TextView raffle_code = raffle_rows[i].findViewById(R.id.raffle_code);
                            TextView raffle_prize = raffle_rows[i].findViewById(R.id.raffle_prize);

                            raffle_name.setText(raffle.getName());
                            raffle_code.setText(raffle.getCode());
                            raffle_prize.setText(raffle.getPrize());

                            raffle_rows[i].setVisibility(View.VISIBLE);
                            // Separator
                            raffles_list_layout.getChildAt(raffles_list_layout.indexOfChild(raffle_rows[i]) + 1).setVisibility(View.VISIBLE);

                            raffles_list_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Keeps the highest numeric id seen for the current title. A new title restarts
                // the record at the bound draw. For example, binding ids "120" and then "119" with
                // the same title keeps "120", while a later "121" replaces it. Both ids must parse
                // as integers.
                if(mDrawFirstTitle == null) {
                    mDrawFirstTitle = draw.getTitle();
                    mDrawFirst = draw.getId();
                } else {
                    if(!mDrawFirstTitle.equals(draw.getTitle())) {
                        mDrawFirstTitle = draw.getTitle();
                        mDrawFirst = draw.getId();
                    } else
                    if(Integer.parseInt(draw.getId()) > Integer.parseInt(mDrawFirst)) {
                        mDrawFirst = draw.getId();
                    }
                }

                // The panel shows no thumbnail or title in inner mode, but the title text is still
                // set below so it holds the draw's title.
                thumbnailFrame.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            }


            if(draw.getTitle() != null) {
                titleTextView.setText(draw.getTitle());
            }

            // Subtitle falls back in order: non-empty info, then pool, then the id with a '#'
            // prefix, so an id of "2345" shows "#2345". If all three are missing, the text from
            // the previous draw or from clear remains.
            if(draw.getInfo() != null && draw.getInfo().length() > 0) {
                newsTextView.setText(String.format("%s", draw.getInfo()));
            } else if(draw.getPool() != null) {
                newsTextView.setText(String.format("%s", draw.getPool()));
            } else if(draw.getId() != null) {
                newsTextView.setText(String.format("#%s", draw.getId()));
            }

            if(draw.getDate() != null) {
                drawDate.setText(draw.getDate());
            }

            if(!mInner) {

                // The show_all_results string is used as a format pattern with the draw title as
                // its argument.
                String btn = String.format(context.getResources().getString(R.string.show_all_results), draw.getTitle());

                prize_breakdown.setText(btn);


                // Both the button and the whole row report the draw's game id and the position
                // captured at this bind to mCallback.
                prize_breakdown.setOnClickListener(view -> mCallback.onShowAllResultsClick(draw.getGameId(), position));
                // Only the row itself is silenced; the button keeps its click sound.
                itemView.setSoundEffectsEnabled(false);

                itemView.setOnClickListener(view -> mCallback.onShowAllResultsClick(draw.getGameId(), position));

                trophy.setVisibility(View.GONE);
            } else {
                trophy.setVisibility(View.VISIBLE);
                // Looked up on each inner bind; the same field is what onBindViewHolder registers
                // in expansionsCollection.
                expansionLayout = itemView.findViewById(R.id.expansionLayout);
                prize_breakdown.setText(res.getString(R.string.prize_breakdown));

                // Only the draw whose id matches the recorded first draw opens at bind time,
                // without animation, and its button gets the hide label; other rows keep the show
                // label.
                if(draw.getId().equals(mDrawFirst)) {
                    expansionLayout.expand(false);
                    prize_breakdown.setText(res.getString(R.string.prize_breakdown_hide));

                }

                // Same Resources as the adapter's res field, held in a final local for the
                // listeners below.
                final Resources res = context.getResources();
                // Row and button clicks both toggle the panel with animation and then set the
                // button label from the new state, so the label always names the next action.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        expansionLayout.toggle(true);

                        if(expansionLayout.isExpanded()) {
                            prize_breakdown.setText(res.getString(R.string.prize_breakdown_hide));
                        } else {
                            prize_breakdown.setText(res.getString(R.string.prize_breakdown));
                        }
                    }
                });

                prize_breakdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expansionLayout.toggle(true);
                        if(expansionLayout.isExpanded()) {
                            prize_breakdown.setText(res.getString(R.string.prize_breakdown_hide));
                        } else {
                            prize_breakdown.setText(res.getString(R.string.prize_breakdown));
                        }
                    }
                });
            }
        }

    }



}
