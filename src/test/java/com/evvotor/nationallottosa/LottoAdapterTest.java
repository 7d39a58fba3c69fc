package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

// How a result card lays out its draw's balls (LottoAdapter): ball groups, the separator, bonus names.
public class LottoAdapterTest extends AppTestBase {

    // a draw whose balls are 1..count, with extra JSON fields
    private static String draw(int gameId, int count, String extra) {
        // Each ball is added as a quoted string, with a comma before every one but the first, e.g.
        // count 3 gives "1","2","3".
        StringBuilder balls = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            balls.append(i > 1 ? "," : "").append('"').append(i).append('"');
        }
        return "{\"gameId\":" + gameId + ",\"id\":\"1\",\"title\":\"Game " + gameId + "\",\"date\":\"Sat 05 Dec 2026\","
                + "\"balls\":[" + balls + "],\"icon\":\"ic_lotto\",\"flag\":\"flag_za\",\"bg\":\"E21B22\",\"text\":\"FFFFFF\""
                + extra + "}";
    }

    private MainActivity launchWith(String... draws) throws Exception {
        // The draws are written as the latest.js array before launch, so the first load reads only
        // these draws.
        Files.write(data.resolve("latest.js"), ("[" + String.join(",", draws) + "]").getBytes(StandardCharsets.UTF_8));
        return launch();
    }

    private View ballRow(View card, int n) {
        return card.findViewById(app.getResources().getIdentifier("ball_row_" + n, "id", app.getPackageName()));
    }

    // the N of each shown ball_row_N
    private List<Integer> shownRows(View card) {
        List<Integer> rows = new ArrayList<>();
        // Only ball_row_1 to ball_row_39 are scanned, so a row numbered above 39 would never be
        // counted.
        for (int n = 1; n <= 39; n++) {
            if (ballRow(card, n).getVisibility() == View.VISIBLE) {
                rows.add(n);
            }
        }
        return rows;
    }

    // "|N" where ball_row_N shows the separator, "N name" where it shows a ball name
    private List<String> marks(View card) {
        List<String> found = new ArrayList<>();
        for (int n = 1; n <= 39; n++) {
            // The separator is checked before the name, so where both show on one row, "|N" comes
            // first, as the expected lists need.
            if (ballRow(card, n).findViewById(R.id.separator).getVisibility() == View.VISIBLE) {
                found.add("|" + n);
            }
            TextView name = ballRow(card, n).findViewById(R.id.ball_name);
            if (name.getVisibility() == View.VISIBLE) {
                found.add(n + " " + name.getText());
            }
        }
        return found;
    }

    @Test
    public void drawsOf12And20BallsSkipRowsToSplitIntoEvenLines() throws Exception {
        MainActivity main = launchWith(draw(1, 12, ""), draw(2, 20, ""));

        // rows are ten to a line: 12 balls make two lines of six
        View twelve = row(main, 0);
        // The shown row numbers skip 6 to 9, yet balls() still reads the twelve balls in order 1
        // to 12.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 10, 11, 12, 13, 14, 15, 16), shownRows(twelve));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), balls(twelve));

        // 20 balls make four lines of five
        View twenty = row(main, 1);
        assertEquals(Arrays.asList(1, 2, 3, 4, 10, 11, 12, 13, 14, 20, 21, 22, 23, 24, 30, 31, 32, 33, 34, 35),
                shownRows(twenty));
        assertEquals(IntStream.rangeClosed(1, 20).boxed().collect(Collectors.toList()), balls(twenty));
    }

    @Test
    public void theSeparatorAndBonusNamesShowAtTheirPositionsOnlyWhenAboveZero() throws Exception {
        MainActivity main = launchWith(
                draw(1, 7, ",\"ballSeparatorPosition\":\"5\",\"bonusName\":\"Star 1\",\"bonusPos\":5,"
                        + "\"bonusName2\":\"Star 2\",\"bonusPos2\":6"),
                draw(2, 5, ",\"ballSeparatorPosition\":\"0\",\"bonusName\":\"Bonus\",\"bonusPos\":0,"
                        + "\"bonusName2\":\"Bonus 2\",\"bonusPos2\":0"));

        // positions count from 0: the separator stands before the sixth ball, under which is the first bonus name
        assertEquals(Arrays.asList("|6", "6 Star 1", "7 Star 2"), marks(row(main, 0)));
        // A position of 0 hides the separator and both names, and a 5-ball draw takes rows 1 to 5
        // with no gap.
        assertEquals(Arrays.asList(), marks(row(main, 1)));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), shownRows(row(main, 1)));
    }
}
