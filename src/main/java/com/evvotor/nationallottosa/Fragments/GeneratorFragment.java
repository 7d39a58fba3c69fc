/*
 * Loads lotto draw data once and shows it in a RecyclerView through a GeneratorAdapter. onCreate
 * reads the cached JSON, falling back to Config.default_data when that yields null, and parses it
 * into mRecyclerViewItems. onCreateView then gives that list to a new adapter each time the view
 * is built. The instance is retained, so the parsed list outlives configuration changes and a
 * rebuilt view reuses it without reading the cache again.
 */
package com.evvotor.nationallottosa.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvotor.nationallottosa.Adapters.GeneratorAdapter;
import com.evvotor.nationallottosa.Draw;
import com.evvotor.nationallottosa.MainActivity;
import com.evvotor.nationallottosa.R;
import com.evvotor.nationallottosa.utils.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeneratorFragment extends Fragment {

    private MainActivity activity = null;
    private List<Object> mRecyclerViewItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the instance retained, onCreate is not repeated when the view is rebuilt, so
        // get_data runs once per fragment instance rather than once per view.
        setRetainInstance(true);

        activity = (MainActivity) getActivity();

        // get_data dereferences activity, so loading is skipped when the fragment is not attached;
        // the list then stays empty and the adapter later receives no items.
        if (activity != null){
            get_data();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_view, container, false);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(null);

        mRecyclerView.setHasFixedSize(true);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets false as its first flag and the items parsed in onCreate; it is created
        // anew on every view build, while the item list is shared.
        GeneratorAdapter mAdapter = new GeneratorAdapter(false, activity.getAdSize());
        mAdapter.addItems(mRecyclerViewItems);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Layout manager that swallows IndexOutOfBoundsException during layout and turns predictive
     * item animations off, so a layout pass over positions that no longer match the data does not
     * crash the screen.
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



    public void get_data(){

        // The cache key is the configured web URL followed by "/latest.js", and get_data_local
        // returns whatever text is stored under it.
        String cache_url = Config.web_url + '/' + "latest.js";
        String json = activity.get_data_local(cache_url);

        json = activity.stringToJson(json, "cache");

        // A null result from stringToJson falls back to the bundled Config.default_data.
        if (json != null) {
            this.parseResults(json);
        }else{
            this.parseResults(Config.default_data);
        }
    }

    /**
     * Replaces the list contents with the Draw array Gson decodes from response; only the list
     * changes and no adapter is notified here.
     */
    public void parseResults(String response) {
        if (mRecyclerViewItems.size() > 0) {
            mRecyclerViewItems.clear();
        }

        Gson gson = new GsonBuilder().create();
        Draw[] newItems = gson.fromJson(response, Draw[].class);
        List<Draw> draws = Arrays.asList(newItems);

        mRecyclerViewItems.addAll(draws);
    }
}
