/*
 * The tests run against a local results server that serves latest.js for the home list and a
 * per-game file such as 1.js for past draws. Between refreshes, replace() edits those served
 * files. pullToRefresh then fires the app's refresh listener directly and waits until the app
 * clears the refreshing flag. Most tests open a game by tapping a home row, wait for getGameId()
 * to become 1, and read row views by position.
 */
package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvotor.nationallottosa.utils.Config;

import org.junit.Test;

import java.util.Arrays;

// The home results, pull to refresh, a game's past draws and back.
public class ResultsTest extends AppTestBase {

    /**
     * The expected order of titles on the home list, one per game.
     */
    private static final String[] GAMES = {"Lotto", "Lotto Plus 1", "Lotto Plus 2", "Powerball", "Powerball Plus", "Daily Lotto"};

    private void assertHomeList(MainActivity main, String lottoDate) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list(main).getAdapter().getItemCount(); i++) {
            // Rows without a title view are skipped, so other kinds of rows do not count as games.
            if (row(main, i).findViewById(R.id.title) != null) {
                titles.add(text(row(main, i), R.id.title));
            }
        }
        assertEquals(Arrays.asList(GAMES), titles);
        // Only the first row's date is compared; an empty string means the default data, which has
        // no date.
        assertEquals(lottoDate, text(row(main, 0), R.id.drawDate));
    }

    @Test
    public void homeShowsTheLatestDrawOfEachGameAndSavesIt() {
        MainActivity main = launch();

        assertHomeList(main, "Sat 05 Dec 2026");
        assertEquals(Arrays.asList(7, 8, 21, 33, 42, 50, 17), balls(row(main, 0)));
        assertEquals("Show all Lotto results", text(row(main, 0), R.id.prize_breakdown));
        // get_data_local gives back what was saved for that URL; finding the draw id there shows
        // the fetched latest.js was stored.
        assertTrue(main.get_data_local(Config.web_url + "/latest.js").contains("\"2697\""));
    }

    @Test
    public void offlineTheSavedResultsShowElseTheDefaultData() throws Exception {
        // With the server down before any successful fetch, nothing is saved yet, so the default
        // list with an empty date shows.
        server.stop();
        MainActivity main = launch();
        assertHomeList(main, "");

        // The server restarts on port 0, a free port, so web_url must be reset to it. One launch
        // online saves the results; the launch after the server stops must show that saved copy.
        server = resultsserver.ResultsServer.start(0, data);
        Config.web_url = server.url();
        main.finish();
        main = launch();
        server.stop();
        main.finish();
        main = launch();
        assertHomeList(main, "Sat 05 Dec 2026");
    }

    @Test
    public void stringToJsonAnswersTheTextOnlyWhenItIsJson() {
        MainActivity main = launch();

        assertEquals("[{\"id\":\"1\"}]", main.stringToJson("[{\"id\":\"1\"}]", "test"));
        // HTML and null input both give null, while valid JSON is returned unchanged.
        assertNull(main.stringToJson("<html>Not found</html>", "test"));
        assertNull(main.stringToJson(null, "test"));
    }

    private void pullToRefresh(MainActivity main) throws Exception {
        SwipeRefreshLayout layout = main.findViewById(R.id.pullRefreshLayout);
        // setRefreshing(true) does not call the listener in SwipeRefreshLayout, so the private
        // mListener is fetched by reflection and invoked as a swipe would.
        layout.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void pullToRefreshShowsNewDrawsOnlyWhenTheirIdsChanged() throws Exception {
        MainActivity main = launch();

        // same draw ids: the list stays as it is
        replace("latest.js", "Sat 05 Dec 2026", "Sun 06 Dec 2026");
        // Only the date changed and every draw id stayed the same, so the old date must remain.
        pullToRefresh(main);
        assertEquals("Sat 05 Dec 2026", text(row(main, 0), R.id.drawDate));

        // a new draw of the last game: the list changes
        replace("latest.js", "\"2510\"", "\"2511\"");
        // Once one id changes, the whole list reloads and also picks up the earlier date edit in
        // row 0.
        pullToRefresh(main);
        assertEquals("Sun 06 Dec 2026", text(row(main, 0), R.id.drawDate));
        assertEquals("#2511", text(row(main, 5), R.id.newsTitle));
    }

    @Test
    public void aGamesPastDrawsShowWithPrizesAndRafflesAndBackReturnsHome() {
        MainActivity main = launch();

        row(main, 0).findViewById(R.id.prize_breakdown).performClick();
        waitFor(() -> main.getGameId() == 1);
        idle();

        // Three rows, one for each past draw that 1.js serves.
        assertEquals(3, list(main).getAdapter().getItemCount());
        View newest = row(main, 0);
        assertEquals("Sat 05 Dec 2026", text(newest, R.id.drawDate));
        assertEquals(View.GONE, newest.findViewById(R.id.thumbnail_frame).getVisibility());
        assertEquals("Div 2: Five + Bonus", text(newest, R.id.division_2_name));
        assertEquals("R96 560.14", text(newest, R.id.division_2_prize));
        // Only as many division and raffle rows show as the draw has: division 8 but not 9, raffle
        // row 3 but not 4.
        assertTrue(newest.findViewById(R.id.division_8_frame).isShown());
        assertFalse(newest.findViewById(R.id.division_9_frame).isShown());
        assertEquals("D002657", text(newest, R.id.raffle_code));
        assertTrue(newest.findViewById(R.id.raffle_row_3).isShown());
        assertFalse(newest.findViewById(R.id.raffle_row_4).isShown());

        // Back leaves the game's draws; game id 0 stands for the home list.
        main.onBackPressed();
        idle();
        assertEquals(Integer.valueOf(0), main.getGameId());
        assertHomeList(main, "Sat 05 Dec 2026");
    }

    @Test
    public void onlyTheNewestDrawIsExpandedAndTheButtonTogglesIt() {
        MainActivity main = launch();
        row(main, 0).performClick();
        waitFor(() -> main.getGameId() == 1);
        idle();

        View newest = row(main, 0);
        View older = row(main, 1);
        assertEquals("Hide prize breakdown", text(newest, R.id.prize_breakdown));
        assertTrue(newest.findViewById(R.id.division_1_frame).isShown());
        assertEquals("Prize breakdown", text(older, R.id.prize_breakdown));
        assertFalse(older.findViewById(R.id.division_1_frame).isShown());

        older.findViewById(R.id.prize_breakdown).performClick();
        assertEquals("Hide prize breakdown", text(older, R.id.prize_breakdown));
        assertTrue(older.findViewById(R.id.division_1_frame).isShown());
        // Clicking the row itself also toggles it, here collapsing it again.
        older.performClick();
        assertEquals("Prize breakdown", text(older, R.id.prize_breakdown));
        assertFalse(older.findViewById(R.id.division_1_frame).isShown());
    }

    @Test
    public void aGamesNewResultsAreJudgedByItsNewestDraw() throws Exception {
        MainActivity main = launch();
        row(main, 0).performClick();
        waitFor(() -> main.getGameId() == 1);

        replace("1.js", "Wed 02 Dec 2026", "Thu 03 Dec 2026");
        pullToRefresh(main);
        // Row 1's date edit is ignored because the newest draw's id is unchanged; changing that id
        // next makes the refresh take it.
        assertEquals("Wed 02 Dec 2026", text(row(main, 1), R.id.drawDate));

        replace("1.js", "\"2697\"", "\"2698\"");
        pullToRefresh(main);
        assertEquals("Thu 03 Dec 2026", text(row(main, 1), R.id.drawDate));
    }
}
