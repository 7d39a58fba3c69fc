/*
 * Shows a scrolling list of lottery draw cards mixed with native ad cards. Each draw card lays out
 * up to eight ball slots and, when its button is tapped, fills them one at a time with shuffled
 * numbers taken from the draw's ranges. Items arrive through addItems as plain Objects, and
 * getItemViewType separates NativeAd entries from Draw entries. onCreateViewHolder inflates the
 * matching layout and stores the parent group; onBindViewHolder then either hands the ad to its
 * template or calls ViewHolder.onBind. The bound holder reads the adapter's shared context, parent
 * and first-draw tracking fields.
 */
package com.evvotor.nationallottosa.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.evvotor.nationallottosa.AdTemplateViewHolder;
import com.evvotor.nationallottosa.BaseViewHolder;
import com.evvotor.nationallottosa.Draw;
import com.evvotor.nationallottosa.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for every list entry that is not a NativeAd; such entries are cast to Draw when
     * bound.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Compared only against mAdTemplate, never against a view type, even though it has the same
     * value as UNIFIED_NATIVE_AD_VIEW_TYPE.
     */
    private static final int AD_TEMPLATE_MEDIUM = 1;
    /**
     * When true, draws that share a title are grouped, and only the tracked draw in the group
     * shows the thumbnail and title.
     */
    private final Boolean mInner;
    /**
     * Holds Draw and NativeAd objects in display order; any other type is given the draw view type
     * and fails the cast to Draw in onBind.
     */
    private final List<Object> mDrawList = new ArrayList<>();
    /**
     * Adapter-wide grouping state shared by all holders: the title of the current group and the id
     * of its highest-numbered draw seen so far.
     */
    private String mDrawFirst,mDrawFirstTitle;
    /**
     * Selects the ad layout in onCreateViewHolder: AD_TEMPLATE_MEDIUM picks the medium layout, and
     * any other value picks the small one.
     */
    private final int mAdTemplate;
    Resources res;
    Context context;
    /**
     * Set in onCreateViewHolder and later used by the holder for string and animation lookups, so
     * it reflects the most recently used parent.
     */
    private ViewGroup mParent;
    public GeneratorAdapter(boolean inner, int adTemplate) {
        mInner = inner;
        mAdTemplate = adTemplate;
    }
    /**
     * Stores the item's context first, because ViewHolder.onBind reads the context field to
     * resolve resources and icons.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        res = holder.itemView.getContext().getResources();
        context = holder.itemView.getContext();
        final int viewType = getItemViewType(position);
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            // Resets the height to WRAP_CONTENT and forces the card visible, so a recycled view is
            // restored before it is rebound.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.itemView.setVisibility(View.VISIBLE);
            ((BaseViewHolder)holder).onBind(position);
            setFadeAnimation(holder.itemView);
        } else {
            // The entry at an ad position is known to be a NativeAd, because getItemViewType
            // returned the ad type for it.
            populateNativeAdView((NativeAd) mDrawList.get(position),((AdTemplateViewHolder) holder).getAdView());
        }
    }
    private void populateNativeAdView(NativeAd nativeAd, TemplateView adView) {
        adView.setNativeAd(nativeAd);
    }
    /**
     * Draw card holder: the ball arrays index slots 0 to 7 in layout order, and ball images are
     * picked from balls_drawable by number.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.newsTitle)
        TextView newsTextView;
        @BindView(R.id.newsInfo)
        TextView infoTextView;
        @BindView(R.id.title)
        TextView titleTextView;
        @BindView(R.id.drawDate)
        TextView drawDate;
        @BindView(R.id.moreResults)
        Button moreResults;
        @BindView(R.id.thumbnail_logo)
        ImageView thumbnailLogo;
        @BindView(R.id.thumbnail_frame)
        FrameLayout thumbnailFrame;

        @BindView(R.id.ball1)
        ImageView ball1;
        @BindView(R.id.ball2)
        ImageView ball2;
        @BindView(R.id.ball3)
        ImageView ball3;
        @BindView(R.id.ball4)
        ImageView ball4;
        @BindView(R.id.ball5)
        ImageView ball5;
        @BindView(R.id.ball6)
        ImageView ball6;
        @BindView(R.id.ball7)
        ImageView ball7;
        @BindView(R.id.ball8)
        ImageView ball8;

        @BindView(R.id.ball1_template)
        ImageView ball1Template;
        @BindView(R.id.ball2_template)
        ImageView ball2Template;
        @BindView(R.id.ball3_template)
        ImageView ball3Template;
        @BindView(R.id.ball4_template)
        ImageView ball4Template;
        @BindView(R.id.ball5_template)
        ImageView ball5Template;
        @BindView(R.id.ball6_template)
        ImageView ball6Template;
        @BindView(R.id.ball7_template)
        ImageView ball7Template;
        @BindView(R.id.ball8_template)
        ImageView ball8Template;

        @BindView(R.id.ball1_frame)
        FrameLayout ball1Frame;
        @BindView(R.id.ball2_frame)
        FrameLayout ball2Frame;
        @BindView(R.id.ball3_frame)
        FrameLayout ball3Frame;
        @BindView(R.id.ball4_frame)
        FrameLayout ball4Frame;
        @BindView(R.id.ball5_frame)
        FrameLayout ball5Frame;
        @BindView(R.id.ball6_frame)
        FrameLayout ball6Frame;
        @BindView(R.id.ball7_frame)
        FrameLayout ball7Frame;
        @BindView(R.id.ball8_frame)
        FrameLayout ball8Frame;

        @BindView(R.id.separator_after_3)
        View separator_after_3;
        @BindView(R.id.separator_after_4)
        View separator_after_4;
        @BindView(R.id.separator_after_5)
        View separator_after_5;
        @BindView(R.id.separator_after_6)
        View separator_after_6;

        /**
         * Parallel arrays: balls[i] sits inside ball_frames[i]; the frame is what gets shown or
         * hidden and what shakes.
         */
        final FrameLayout[] ball_frames;
        final ImageView[] balls;
        final Integer[] balls_drawable;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            balls = new ImageView[]{
                    ball1,ball2,ball3,ball4,ball5,ball6,ball7,ball8
            };
            ball_frames = new FrameLayout[]{
                    ball1Frame, ball2Frame,
                    ball3Frame,ball4Frame,ball5Frame,ball6Frame,ball7Frame,ball8Frame
            };
            // Index N holds the resource ball_yellow_N, so any ball value must be in 0 to 99.
            // Index 0 is used as the blank or reset image.
            balls_drawable = new Integer[]{
                    R.drawable.ball_yellow_0, R.drawable.ball_yellow_1, R.drawable.ball_yellow_2, R.drawable.ball_yellow_3,
                    R.drawable.ball_yellow_4, R.drawable.ball_yellow_5, R.drawable.ball_yellow_6, R.drawable.ball_yellow_7, R.drawable.ball_yellow_8, R.drawable.ball_yellow_9,
                    R.drawable.ball_yellow_10, R.drawable.ball_yellow_11, R.drawable.ball_yellow_12, R.drawable.ball_yellow_13,
                    R.drawable.ball_yellow_14, R.drawable.ball_yellow_15, R.drawable.ball_yellow_16, R.drawable.ball_yellow_17,
                    R.drawable.ball_yellow_18, R.drawable.ball_yellow_19, R.drawable.ball_yellow_20, R.drawable.ball_yellow_21,
                    R.drawable.ball_yellow_22, R.drawable.ball_yellow_23, R.drawable.ball_yellow_24, R.drawable.ball_yellow_25,
                    R.drawable.ball_yellow_26, R.drawable.ball_yellow_27, R.drawable.ball_yellow_28, R.drawable.ball_yellow_29,
                    R.drawable.ball_yellow_30, R.drawable.ball_yellow_31, R.drawable.ball_yellow_32, R.drawable.ball_yellow_33,
                    R.drawable.ball_yellow_34, R.drawable.ball_yellow_35, R.drawable.ball_yellow_36, R.drawable.ball_yellow_37,
                    R.drawable.ball_yellow_38, R.drawable.ball_yellow_39, R.drawable.ball_yellow_40, R.drawable.ball_yellow_41,
                    R.drawable.ball_yellow_42, R.drawable.ball_yellow_43, R.drawable.ball_yellow_44, R.drawable.ball_yellow_45,
                    R.drawable.ball_yellow_46, R.drawable.ball_yellow_47, R.drawable.ball_yellow_48, R.drawable.ball_yellow_49,
                    R.drawable.ball_yellow_50, R.drawable.ball_yellow_51, R.drawable.ball_yellow_52, R.drawable.ball_yellow_53,
                    R.drawable.ball_yellow_54, R.drawable.ball_yellow_55, R.drawable.ball_yellow_56, R.drawable.ball_yellow_57,
                    R.drawable.ball_yellow_58, R.drawable.ball_yellow_59, R.drawable.ball_yellow_60, R.drawable.ball_yellow_61,
                    R.drawable.ball_yellow_62, R.drawable.ball_yellow_63, R.drawable.ball_yellow_64, R.drawable.ball_yellow_65,
                    R.drawable.ball_yellow_66, R.drawable.ball_yellow_67, R.drawable.ball_yellow_68, R.drawable.ball_yellow_69,
                    R.drawable.ball_yellow_70, R.drawable.ball_yellow_71, R.drawable.ball_yellow_72, R.drawable.ball_yellow_73,
                    R.drawable.ball_yellow_74, R.drawable.ball_yellow_75, R.drawable.ball_yellow_76, R.drawable.ball_yellow_77,
                    R.drawable.ball_yellow_78, R.drawable.ball_yellow_79, R.drawable.ball_yellow_80, R.drawable.ball_yellow_81,
                    R.drawable.ball_yellow_82, R.drawable.ball_yellow_83, R.drawable.ball_yellow_84, R.drawable.ball_yellow_85,
                    R.drawable.ball_yellow_86, R.drawable.ball_yellow_87, R.drawable.ball_yellow_88, R.drawable.ball_yellow_89,
                    R.drawable.ball_yellow_90, R.drawable.ball_yellow_91, R.drawable.ball_yellow_92, R.drawable.ball_yellow_93,
                    R.drawable.ball_yellow_94, R.drawable.ball_yellow_95, R.drawable.ball_yellow_96, R.drawable.ball_yellow_97,
                    R.drawable.ball_yellow_98, R.drawable.ball_yellow_99};

        }

        /**
         * Returns the card to an empty state: every ball shows image 0, every slot and separator
         * is hidden, and the texts and logo are cleared.
         */
        @Override
        protected void clear() {
            for (ImageView ball:balls) {
                ball.setImageResource(balls_drawable[0]);
            }
            thumbnailFrame.setBackgroundColor(Color.WHITE);
            thumbnailLogo.setImageDrawable(null);
            titleTextView.setText("");
            newsTextView.setText("");
            infoTextView.setText("");

            for (FrameLayout ball_frame : ball_frames) {
                ball_frame.setVisibility(View.GONE);
            }

            separator_after_3.setVisibility(View.GONE);
            separator_after_4.setVisibility(View.GONE);
            separator_after_5.setVisibility(View.GONE);
            separator_after_6.setVisibility(View.GONE);
        }
        /**
         * Example: "5" enters at case "5" and paints the templates of balls 6, 7 and 8. Any value
         * outside "3" to "7" changes nothing. onBind calls this after setBallColor, so these red
         * templates override the base colour.
         */
        void setBonusBallColor(String separatorPosition){
            // Every ball after the separator gets the bonus colour (fall-through intended)
            switch (separatorPosition){
                case "3":
                    ball4Template.setImageResource(R.drawable.ball_red_template);
                case "4":
                    ball5Template.setImageResource(R.drawable.ball_red_template);
                case "5":
                    ball6Template.setImageResource(R.drawable.ball_red_template);
                case "6":
                    ball7Template.setImageResource(R.drawable.ball_red_template);
                case "7":
                    ball8Template.setImageResource(R.drawable.ball_red_template);
                    break;
            }
        }
        /**
         * Sets the same template on all eight slots. An unrecognised key leaves the templates as
         * they were, for example from a previous binding.
         */
        void setBallColor(String ballColor){
            switch (ballColor){
                case "yellow":
                    ball1Template.setImageResource(R.drawable.ball_yellow_template);
                    ball2Template.setImageResource(R.drawable.ball_yellow_template);
                    ball3Template.setImageResource(R.drawable.ball_yellow_template);
                    ball4Template.setImageResource(R.drawable.ball_yellow_template);
                    ball5Template.setImageResource(R.drawable.ball_yellow_template);
                    ball6Template.setImageResource(R.drawable.ball_yellow_template);
                    ball7Template.setImageResource(R.drawable.ball_yellow_template);
                    ball8Template.setImageResource(R.drawable.ball_yellow_template);
                    break;
                case "green":
                    ball1Template.setImageResource(R.drawable.ball_green_template);
                    ball2Template.setImageResource(R.drawable.ball_green_template);
                    ball3Template.setImageResource(R.drawable.ball_green_template);
                    ball4Template.setImageResource(R.drawable.ball_green_template);
                    ball5Template.setImageResource(R.drawable.ball_green_template);
                    ball6Template.setImageResource(R.drawable.ball_green_template);
                    ball7Template.setImageResource(R.drawable.ball_green_template);
                    ball8Template.setImageResource(R.drawable.ball_green_template);
                    break;
                case "lotto":
                    ball1Template.setImageResource(R.drawable.ball_red_template);
                    ball2Template.setImageResource(R.drawable.ball_red_template);
                    ball3Template.setImageResource(R.drawable.ball_red_template);
                    ball4Template.setImageResource(R.drawable.ball_red_template);
                    ball5Template.setImageResource(R.drawable.ball_red_template);
                    ball6Template.setImageResource(R.drawable.ball_red_template);
                    ball7Template.setImageResource(R.drawable.ball_red_template);
                    ball8Template.setImageResource(R.drawable.ball_red_template);
                    break;
                case "eurommillions":
                    ball1Template.setImageResource(R.drawable.ball_orange_template);
                    ball2Template.setImageResource(R.drawable.ball_orange_template);
                    ball3Template.setImageResource(R.drawable.ball_orange_template);
                    ball4Template.setImageResource(R.drawable.ball_orange_template);
                    ball5Template.setImageResource(R.drawable.ball_orange_template);
                    ball6Template.setImageResource(R.drawable.ball_orange_template);
                    ball7Template.setImageResource(R.drawable.ball_orange_template);
                    ball8Template.setImageResource(R.drawable.ball_orange_template);
                    break;
                case "dailymillion":
                    ball1Template.setImageResource(R.drawable.ball_blue_template);
                    ball2Template.setImageResource(R.drawable.ball_blue_template);
                    ball3Template.setImageResource(R.drawable.ball_blue_template);
                    ball4Template.setImageResource(R.drawable.ball_blue_template);
                    ball5Template.setImageResource(R.drawable.ball_blue_template);
                    ball6Template.setImageResource(R.drawable.ball_blue_template);
                    ball7Template.setImageResource(R.drawable.ball_blue_template);
                    ball8Template.setImageResource(R.drawable.ball_blue_template);
                    break;

            }
        }
        /**
         * Relies on the context and mParent fields already being set, which onBindViewHolder and
         * onCreateViewHolder do before this runs.
         */
        @Override
        public void onBind(int position) {
            super.onBind(position);
            final Draw draw = (Draw) mDrawList.get(position);
            final Resources res = context.getResources();
            // Looks up a drawable by the name the draw supplies; the result is 0 when no such
            // drawable exists, and the logo is only set when it is non-zero.
            int iconId = res.getIdentifier(
                    draw.getIcon(),
                    "drawable", context.getPackageName());
            // Grouping depends on the order positions are bound. Example: draws titled alike with
            // ids "120" then "119": "120" becomes mDrawFirst and shows the header, while "119" is
            // not greater, so its thumbnail and title are hidden. Ids must parse as integers here,
            // otherwise parseInt throws.
            if(mInner) {
                if(mDrawFirstTitle == null){
                    mDrawFirstTitle = draw.getTitle();
                    mDrawFirst = draw.getId();
                }else if (!mDrawFirstTitle.equals(draw.getTitle())) {
                    mDrawFirstTitle = draw.getTitle();
                    mDrawFirst = draw.getId();
                }
                else if (Integer.parseInt(draw.getId()) > Integer.parseInt(mDrawFirst)) {
                    mDrawFirst = draw.getId();
                }
                if(!draw.getId().equals(mDrawFirst)){
                    thumbnailFrame.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.GONE);
                }else {
                    thumbnailFrame.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }

            // Only positions below eight get a slot. With 15 or 20 balls the remapping sends
            // i=5..7 to 9..11, which the bounds check skips, so just slots 0 to 4 appear. For any
            // other count, r equals i. Example: 6 balls shows slots 0 to 5.
            if (draw.getBalls()!=null){
                for (int i=0; i < draw.getBalls().length; i++){
                        int r = i;
                        if(ball_frames.length > i) {
                            if (draw.getBalls().length == 15){
                              r = i < 10 ? (i < 5 ? i : i +4): i + 8;
                            }
                            else if (draw.getBalls().length == 20){
                                r = i >= 15 ? i + 12 : (i < 10 ? (i < 5 ? i : i +4): i + 8);
                            }
                            if (r >= ball_frames.length) continue;
                            // Each shown slot starts blank and is filled only when the generate
                            // button runs its animation.
                            balls[r].setImageResource(balls_drawable[0]);
                            ball_frames[r].setVisibility(View.VISIBLE);
                        }
                }
            }
            // The base colour is set before the bonus colour so that the red bonus templates win
            // for the slots after the separator.
            if (draw.getBallColor() != null){
                setBallColor(draw.getBallColor());
            }
            if (draw.getBallSeparatorPosition() != null){
                setBonusBallColor(draw.getBallSeparatorPosition());
            }
            if (draw.getTitle() != null) {
                titleTextView.setText(draw.getTitle());
                titleTextView.setTextColor(Color.WHITE);
                if (iconId != 0)
                    thumbnailLogo.setImageResource(iconId);
                // Colours are stored without the leading '#'. Color.parseColor throws
                // IllegalArgumentException if the combined string is not a valid colour.
                if (draw.getBg() != null){
                    thumbnailFrame.setBackgroundColor(Color.parseColor("#" + draw.getBg()));
                }
                if (draw.getTitleColour() != null)
                    titleTextView.setTextColor(Color.parseColor("#" + draw.getTitleColour()));

            }
            if (draw.getId() != null) {
                // Uses mParent's context, so onCreateViewHolder must have run first.
                newsTextView.setText(String.format("%s%s",mParent.getContext().getString(R.string.draw_number),draw.getId()));
            }
            if (draw.getDate() != null) {
                drawDate.setText(draw.getDate());
            }
            if(draw.getInfo() != null) {
                infoTextView.setText(draw.getInfo());
            }
            // Only positions "3" to "6" have a separator view. Position "7" still colours ball 8
            // in setBonusBallColor but shows no separator.
            if(draw.getBallSeparatorPosition() != null) {
                switch (draw.getBallSeparatorPosition()) {
                    case "3":
                        separator_after_3.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        separator_after_4.setVisibility(View.VISIBLE);
                        break;
                    case "5":
                        separator_after_5.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        separator_after_6.setVisibility(View.VISIBLE);
                        break;
                }
            }

            String moreText = String.format(res.getString(R.string.generate_numbers),draw.getTitle());
            moreResults.setText(moreText);
            // Inside this listener, balls is a local list of candidate numbers, while this.balls
            // is the holder's image array.
            moreResults.setOnClickListener(view -> {
                 ArrayList<Integer> balls = new ArrayList<>();
                 ArrayList<Integer> balls2 = new ArrayList<>();
                if (draw.getBalls()!=null){
                     // Both bounds are inclusive. Example: ballMin 1 and ballMax 52 give the 52
                     // values 1 to 52. After shuffling, reading positions 0, 1, 2 and so on yields
                     // distinct numbers.
                     for (int i = draw.getBallMin(); i < draw.getBallMax() + 1; i++) {
                         balls.add(i);
                     }
                     for (int i = draw.getBallBonusMin(); i < draw.getBallBonusMax() + 1; i++) {
                         balls2.add(i);
                     }
                     // Shuffling the full range and reading it in order draws numbers without
                     // repeats. Each list must hold at least as many values as the slots that read
                     // from it.
                     Collections.shuffle(balls);
                     Collections.shuffle(balls2);

                         // This only starts the first shake. The images are set later in animation
                         // callbacks, so the reset loop below runs first and blanks all eight
                         // balls while they shake.
                         setNumbersWithAnimation(0,draw,balls,balls2);

                    for (int i = 0; i < this.balls.length; i++){
                        this.balls[i].setImageResource(balls_drawable[0]);
                    }
                }
            });
            // Turns off the click sound for the card's root view.
            itemView.setSoundEffectsEnabled(false);
        }
        /**
         * Reveals one ball per call and chains itself: when slot ballNumber finishes shaking, its
         * number is set and the next slot starts. The sequence therefore runs strictly in order.
         */
        public void setNumbersWithAnimation(int ballNumber,Draw mDraw,ArrayList<Integer> list,ArrayList<Integer> bonusBallList){
            // 15 balls count as 23 and 20 as 32, so those draws run until the eight-slot limit
            // below stops them.
            int n = mDraw.getBalls().length;
            if (n == 15)
                n += 8;
            else if (n == 20)
                n += 12;
            // Stops after min(n, 8) slots, which also keeps balls[ballNumber] within range.
            if (n <= ballNumber || balls.length <= ballNumber)
                return;
            Animation animF = AnimationUtils.loadAnimation(mParent.getContext(), R.anim.shake);
            animF.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    int index = ballNumber;
                    // The separator must be a numeric string. A positive value with a positive
                    // bonus maximum switches later slots to the bonus list. Example: separator "5"
                    // makes slots 0 to 4 read list[0..4], slot 5 read bonusBallList[0] and slot 6
                    // read bonusBallList[1].
                    if (mDraw.getBallSeparatorPosition() != null && Integer.parseInt(mDraw.getBallSeparatorPosition()) > 0){
                        if (mDraw.getBallBonusMax() > 0 && index >= Integer.parseInt(mDraw.getBallSeparatorPosition())){
                            balls[index].setImageResource(balls_drawable[bonusBallList.get(index - Integer.parseInt(mDraw.getBallSeparatorPosition()))]);
                        }
                        else{
                            balls[index].setImageResource(balls_drawable[list.get(index)]);
                        }
                    }
                    else{
                        balls[index].setImageResource(balls_drawable[list.get(index)]);
                    }
                    // Recurses only after the number is shown, which gives the one-by-one reveal.
                    setNumbersWithAnimation(ballNumber + 1,mDraw,list,bonusBallList);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ((FrameLayout)balls[ballNumber].getParent()).startAnimation(animF);
        }
    }
    /**
     * Fades the card in from half opacity to full over 500 ms each time a draw card is bound.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept for later use by holders that need a context when showing text and loading
        // animations.
        mParent = parent;

        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE)
            return new GeneratorAdapter.ViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.number_generator, parent, false));
        else{
            // Ads use the medium or small template layout, chosen by the constructor's adTemplate
            // value.
            if (mAdTemplate == AD_TEMPLATE_MEDIUM){
                return new AdTemplateViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.list_item_ad_medium, parent, false));
            }
            else
                return new AdTemplateViewHolder(LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.list_item_ad_small, parent, false));
        }
    }

    /**
     * Decided only by whether the entry is a NativeAd; every other entry is treated as a draw.
     */
    @Override
    public int getItemViewType(int position) {
        return (mDrawList.get(position) instanceof NativeAd) ? UNIFIED_NATIVE_AD_VIEW_TYPE
                : MENU_ITEM_VIEW_TYPE;
    }
    @Override
    public int getItemCount() {
        return mDrawList.size();
    }
    /**
     * Appends to the end and refreshes the whole list, which rebinds every visible item and so
     * reruns the grouping logic in onBind.
     */
    public void addItems(List<Object> items){
        mDrawList.addAll(items);
        notifyDataSetChanged();
    }

    public interface Callback {
    }
}
