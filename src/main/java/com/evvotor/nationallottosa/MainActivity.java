/*
 * Shows lottery draw results in a LottoFragment list and keeps them current with Volley requests.
 * It seeds the list from the response cached in SharedPreferences under the latest-results URL, or
 * from Config.default_data when no valid cache exists. loadContent fetches either the home list
 * (game 0) or one game's results and caches each valid response under its URL. It keeps the home
 * draws in lottoItems so that going back can restore them without a request. Ad settings come from
 * Firebase Remote Config into the app-wide AdHelper, whose callbacks insert native and banner ads
 * into the list.
 */
package com.evvotor.nationallottosa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evvotor.nationallottosa.Adapters.LottoAdapter;
import com.evvotor.nationallottosa.Fragments.GeneratorFragment;
import com.evvotor.nationallottosa.Fragments.LottoFragment;
import com.evvotor.nationallottosa.Fragments.ProfileFragment;
import com.evvotor.nationallottosa.Fragments.SettingsFragment;
import com.evvotor.nationallottosa.utils.AdHelper;
import com.evvotor.nationallottosa.utils.Config;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements LottoAdapter.Callback, AdHelper.AdHelperCallback {

    /**
     * Menu item ids, added in onCreateOptionsMenu and matched in onOptionsItemSelected;
     * MENU_RESULTS has no case of its own and is handled by the default branch.
     */
    private static final int MENU_RESULTS = 1;
    private static final int MENU_GENERATOR = 2;
    private static final int MENU_SETTINGS = 3;
    private static final int MENU_PROFILE = 4;

    private AdHelper helper;
    private RequestQueue queue;
    private SharedPreferences preferences;
    private LottoFragment lottoFragment;

    /**
     * 0 means the home list of latest draws is shown; any other value is the game whose results
     * loadContent last loaded successfully.
     */
    private Integer gameId = 0;
    /**
     * Holds the home draws only; loadContent(0) replaces its contents, and onBackPressed copies it
     * back into the fragment.
     */
    private final List<Object> lottoItems = new ArrayList<>();
    /**
     * Replaced by a fresh copy each time the helper reports loaded native ads.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Read from the remote config key native_ad_size; getAdSize narrows it to int.
     */
    private long nativeAdSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        queue = Volley.newRequestQueue(this);

        // The helper belongs to the application, so it is pointed at this activity and callback
        // before any ad or consent work can report back.
        helper = App.get_helper();
        helper.set_activity(this);
        helper.setCallback(this);

        // The key is the URL under which loadContent(0) stores its response, so results from an
        // earlier run show before the network answers.
        String json = stringToJson(get_data_local(Config.web_url + "/latest.js"), "cache");
        lottoItems.addAll(parseDraws(json != null ? json : Config.default_data));

        lottoFragment = new LottoFragment();
        // commitNow attaches the fragment synchronously, before setupAds and loadContent start
        // work whose callbacks call into lottoFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, lottoFragment).commitNow();
        setupAds();
        // The indicator stays visible until loadContent's success or error handler hides it.
        setLoading(true);
        loadContent(0);

        helper.askForRating();
    }

    private void setupAds() {
        FirebaseRemoteConfig remoteConfig = helper.getRemoteConfig();
        // Every setting is handed to the helper before the two load calls at the end.
        nativeAdSize = remoteConfig.getLong("native_ad_size");

        helper.setLoadBanner(remoteConfig.getBoolean("load_banner"));
        helper.setLoadInterstitial(remoteConfig.getBoolean("load_interstitial"));
        helper.setLoadNative(remoteConfig.getBoolean("load_native"));
        helper.setInterstitialAdId(remoteConfig.getString("interstitial_ad_id"));
        helper.setInterstitialAdShowEvery(remoteConfig.getLong("interstitial_show_every"));
        helper.setBannerAd(remoteConfig.getString("banner_ad_id"), remoteConfig.getLong("banner_height"));
        helper.setNativeAds(remoteConfig.getLong("native_ads_count"), remoteConfig.getString("native_ad_id"), nativeAdSize);

        helper.loadBannerAd();
        helper.loadNativeAds();
    }

    @Override
    protected void onDestroy() {
        // Stops Volley's dispatchers when the activity is destroyed.
        queue.stop();
        super.onDestroy();
    }

    public int getAdSize() {
        // The narrowing cast wraps any value outside the int range.
        return (int) nativeAdSize;
    }

    public Integer getGameId() {
        return gameId;
    }

    public List<Object> getLottoItems() {
        return lottoItems;
    }

    public List<NativeAd> getNativeAdsList() {
        return nativeAds;
    }

    public String get_data_local(String url) {
        // Null when nothing was cached under this URL.
        return preferences.getString(url, null);
    }

    // the text when it is JSON, else null
    public String stringToJson(String data, String source) {
        if (data == null) {
            return null;
        }
        // Only a JSON array passes: an object fails getAsJsonArray with IllegalStateException, and
        // malformed text throws JsonSyntaxException; both are RuntimeExceptions, so either case is
        // logged and returns null.
        try {
            JsonParser.parseString(data).getAsJsonArray();
            return data;
        } catch (RuntimeException e) {
            Log.d("config-main", "Not JSON from " + source);
            return null;
        }
    }

    private List<Draw> parseDraws(String json) {
        Gson gson = new GsonBuilder().create();
        // Arrays.asList gives a fixed-size view of the parsed array, so callers copy it into their
        // own lists.
        return Arrays.asList(gson.fromJson(json, Draw[].class));
    }

    public void loadContent(Integer game) {
        // Game 0 requests web_url + "/latest.js" and game 3 requests web_url + "/3.js"; the same
        // URL is the cache key.
        String url = Config.web_url + "/" + (game == 0 ? "latest" : String.valueOf(game)) + ".js";

        queue.add(new CustomStringRequest(Request.Method.GET, url, response -> {
            String json = stringToJson(response.response, url);
            // A response that is not a JSON array leaves the cache, lottoItems and gameId
            // unchanged.
            if (json == null) {
                show_snackbar("No results available.", findViewById(R.id.relative_layout));
            } else {
                preferences.edit().putString(url, json).apply();
                List<Draw> draws = parseDraws(json);
                // Only the home list replaces lottoItems; one game's results go only to the
                // fragment, so onBackPressed can still restore home.
                if (game == 0) {
                    lottoItems.clear();
                    lottoItems.addAll(draws);
                }
                // gameId changes only on success, so after a failure it still names the list on
                // screen.
                gameId = game;
                lottoFragment.addItems(new ArrayList<>(draws));
            }
            // Both outcomes, and the error handler below, clear the refresh and loading
            // indicators.
            lottoFragment.setRefreshing(false);
            setLoading(false);
        }, error -> {
            // On a network error the fragment keeps showing what it already had.
            show_snackbar("No connection. Showing saved results.", findViewById(R.id.relative_layout));
            lottoFragment.setRefreshing(false);
            setLoading(false);
        }));
    }

    public void show_snackbar(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void showFragment(Fragment fragment) {
        // onOptionsItemSelected empties the back stack first, so menu navigation leaves at most
        // one entry here.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_RESULTS, Menu.NONE, "Results");
        menu.add(Menu.NONE, MENU_GENERATOR, Menu.NONE, "Number generator");
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, "Settings");
        menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, "Profile");
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shown only while Firebase has a signed-in user; onBackPressed invalidates the menu so
        // that this runs again.
        menu.findItem(MENU_PROFILE).setVisible(FirebaseAuth.getInstance().getCurrentUser() != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Popping every entry first lets the chosen screen replace the current one instead of
        // stacking; choosing Results just returns to LottoFragment.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switch (item.getItemId()) {
            case MENU_GENERATOR:
                showFragment(new GeneratorFragment());
                return true;
            case MENU_SETTINGS:
                setLoading(true);
                showFragment(new SettingsFragment());
                return true;
            case MENU_PROFILE:
                setLoading(true);
                showFragment(new ProfileFragment());
                return true;
            default:
                // After the pop, a single game's results are still shown, so onBackPressed takes
                // its gameId branch and restores the home list.
                if (gameId > 0) {
                    onBackPressed();
                }
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        invalidateOptionsMenu(); // the profile entry follows the sign-in state
        // Back from a single game returns to the home list instead of leaving; otherwise back pops
        // the fragment or finishes as usual.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && gameId > 0) {
            // from a game's results back to the home list
            gameId = 0;
            // A copy is passed so the fragment does not share the lottoItems list.
            lottoFragment.addItems(new ArrayList<>(lottoItems));
            return;
        }
        super.onBackPressed();
    }

    // LottoAdapter.Callback
    @Override
    public void onEmptyViewRetryClick(Integer game) {
        loadContent(game);
    }

    @Override
    public void onShowAllResultsClick(Integer game, Integer position) {
        // Each tap counts as a user action before the interstitial is loaded and offered; the
        // game's results load whether or not an ad shows.
        helper.userActionCountIncrease();
        helper.loadInterstitialAd();
        helper.showInterstitialAd();
        setLoading(true);
        loadContent(game);
    }

    // AdHelper.AdHelperCallback
    @Override
    public void onInterstitialAdComplete(boolean completed) {
        Log.d("config-main", "Interstitial ad complete: " + completed);
    }

    @Override
    public void onNativeAdsLoaded(boolean value) {
    }

    @Override
    public void onBannerAdsLoaded(boolean value) {
    }

    @Override
    public void onNativeAdsLoaded(List<NativeAd> myNativeAds) {
        nativeAds = new ArrayList<>(myNativeAds);
        // The copy is stored first, because insertAd runs in the fragment after this list is set.
        lottoFragment.insertAd();
    }

    @Override
    public void onBannerAdsLoaded(List<AdView> myBannerAds) {
        View view = lottoFragment.getView();
        // With no fragment view, the banner is dropped.
        if (view != null) {
            // Only the first banner is used, placed at adapter position 0 above the draws.
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            ((LottoAdapter) recyclerView.getAdapter()).addItem(myBannerAds.get(0), 0);
        }
    }

    @Override
    public void onConsentNeeded() {
        helper.displayConsentForm();
    }
}
