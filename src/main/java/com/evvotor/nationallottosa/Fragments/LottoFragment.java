/*
 * Shows lotto draw results in a pull-to-refresh RecyclerView backed by a LottoAdapter, and decides
 * whether newly loaded results should replace what is shown. onCreate seeds mRecyclerViewItems
 * from the activity's lotto items, and onCreateView builds the divider and adapter according to
 * the activity's current game id. addItems later compares incoming data with the last list shown
 * and reloads the adapter only when the game changed or draw ids differ. A pull asks the activity
 * to reload the current game, and insertAd puts the activity's first native ad at position 2.
 * addItems and insertAd use adapter and mRecyclerView, so onCreateView must have run first.
 */
package com.evvotor.nationallottosa.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.evvotor.nationallottosa.Adapters.LottoAdapter;
import com.evvotor.nationallottosa.Draw;
import com.evvotor.nationallottosa.MainActivity;
import com.evvotor.nationallottosa.R;
import com.evvotor.nationallottosa.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LottoFragment extends Fragment {

    private MainActivity activity = null;
    private PullRefreshLayout mPullRefresh = null;

    /**
     * Copy of the items last handed to the adapter; addItems compares incoming draws against it
     * position by position.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<NativeAd> mNativeAds = new ArrayList<>();

    RecyclerView mRecyclerView;
    LottoAdapter adapter;

    /**
     * Game id whose results are shown; it starts at 0, the id for which addItems compares every
     * draw instead of just the first.
     */
    Integer current_game_id = 0;

    /**
     * Pushes newItems into the adapter unless they match what is already shown. A game switch
     * scrolls to the top and clears the adapter first. Otherwise, when both lists are non-empty
     * and equal in size, draw ids are compared, at every position for game 0 and only at the first
     * for other games; if none differ the method returns without changing anything. Lists of
     * different sizes, or with either side empty, are always loaded.
     */
    public void addItems(List<Object> newItems){
        boolean new_results = false;
        Draw new_draw, old_draw;

        if (activity == null) {
            Log.e("config-lotto-fragment", "activity is null");
            return;
        }

        // For example, moving from game 0 to game 3 records 3 as current and empties the adapter,
        // skipping the id comparison entirely.
        if (current_game_id != activity.getGameId()) {
            mRecyclerView.scrollToPosition(0);
            current_game_id = activity.getGameId();
            adapter.clearItems();
        }else{
            if ((newItems.size() > 0) && (mRecyclerViewItems.size() > 0)) {
                // The equal-size check keeps the index loop below from reading past the end of
                // mRecyclerViewItems.
                if (newItems.size() == mRecyclerViewItems.size()) {
                    if (activity.getGameId() == 0) {
                        // Both lists are cast to Draw item by item, so this path requires them to
                        // hold only Draw objects.
                        for (int i = 0; i < newItems.size(); i++) {
                            Log.d("config-fragment", "Checking item " + i);
                            new_draw = (Draw) newItems.get(i);
                            old_draw = (Draw) mRecyclerViewItems.get(i);

                            if (!new_draw.getId().equals(old_draw.getId())) {
                                Log.d("config-fragment", "New home results received.");
                                new_results = true;
                                break;
                            }
                        }
                    } else {
                        // Game is specified. Check only first item for new results
                        new_draw = (Draw) newItems.get(0);
                        old_draw = (Draw) mRecyclerViewItems.get(0);

                        if (!new_draw.getId().equals(old_draw.getId())) {
                            Log.d("config-fragment", "New game results received.");
                            new_results = true;
                        }
                    }
                    if (!new_results) {
                        Log.d("config-fragment", "No new results received.");
                        return;
                    }
                }
            }
        }

        // The inner flag is reset on every load from the activity's current game id, with any id
        // above 0 giving true.
        if (activity.getGameId() > 0) {
            adapter.setInner(true);
        }else{
            adapter.setInner(false);
        }

        adapter.addItems(newItems);

        // The copy is refreshed last, so the next call compares against exactly what the adapter
        // just received.
        mRecyclerViewItems.clear();
        mRecyclerViewItems.addAll(newItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("config-lotto-fragment", "creating fragment");
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps mRecyclerViewItems and current_game_id across configuration
        // changes.
        setRetainInstance(true);

        this.activity = (MainActivity) getActivity();

        if (this.activity != null) {
            // Seeding the list lets onCreateView fill the adapter before the first addItems call
            // arrives.
            mRecyclerViewItems.addAll(activity.getLottoItems());
        }
    }

    /**
     * Lets callers stop or start the pull spinner; before onCreateView has run it does nothing.
     */
    public void setRefreshing(boolean refresh){
        if (mPullRefresh != null){
            mPullRefresh.setRefreshing(refresh);
        }
    }

    /**
     * Takes the activity's native ad list, replacing the reference held here, and inserts its
     * first ad at adapter position 2. The activity's list must hold at least one ad, and the
     * adapter must already exist.
     */
    public void insertAd(){
        if (mNativeAds.size() > 0){
            // Clearing empties the list object held from the previous call before the reference is
            // replaced.
            mNativeAds.clear();
        }

        mNativeAds = activity.getNativeAdsList();
        adapter.addItem(mNativeAds.get(0), 2);
        adapter.notifyItemChanged(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(null);

        mPullRefresh = rootView.findViewById(R.id.pullRefreshLayout);
        // A pull reloads content for whatever game the activity reports at that moment, not the
        // game this view was built for.
        mPullRefresh.setOnRefreshListener(() -> {
            activity.loadContent(activity.getGameId());
        });

        mRecyclerView.setHasFixedSize(true);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Adding custom row divider for item decoration
        if (activity.getGameId() > 0) {
            // Game pages (id above 0) get divider_drawable and an adapter created with true; the
            // home list gets divider_drawable_5 and an adapter created with false.
            Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_drawable);

            mRecyclerView.addItemDecoration(new DividerItemDecoration(divider));
            adapter = new LottoAdapter(true, activity.getAdSize());
        }else{
            Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_drawable_5);

            mRecyclerView.addItemDecoration(new DividerItemDecoration(divider));
            adapter = new LottoAdapter(false, activity.getAdSize());
        }

        // Filling from the retained list means a rebuilt view shows the last accepted results
        // without waiting for a reload.
        adapter.addItems(mRecyclerViewItems);
        adapter.setCallback(activity);
        mRecyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Same guard as the generator's layout manager: IndexOutOfBoundsException during layout is
     * swallowed and predictive animations are disabled.
     */
    static class CustomLinearLayoutManager extends LinearLayoutManager {
        CustomLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ex) { /* ignored: stale positions while the data changes */ }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Nested callback type with a single no-argument method; the private field below is declared
     * with this type.
     */
    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }


    private RecyclerViewReadyCallback recyclerViewReadyCallback;

}
