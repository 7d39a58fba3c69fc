package com.evvotor.nationallottosa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

// The number generator draws distinct numbers in each game's ranges onto its balls.
public class GeneratorTest extends AppTestBase {

    /**
     * Eight ball views per row; a game uses only as many as shown() finds visible.
     */
    private static final int[] BALLS = {R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4,
            R.id.ball5, R.id.ball6, R.id.ball7, R.id.ball8};

    private MainActivity openGenerator() {
        MainActivity main = launch();
        // 2 is MENU_GENERATOR in MainActivity.
        shadowOf(main).clickMenuItem(2);
        idle();
        return main;
    }

    // taps the game's button and runs the shake animations (idle() runs the animation frames)
    private List<Integer> generate(View game) {
        game.findViewById(R.id.moreResults).performClick();
        idle();
        return shown(game);
    }

    // the numbers on the game's shown balls (ball_yellow_N)
    private List<Integer> shown(View game) {
        List<Integer> numbers = new ArrayList<>();
        for (int id : BALLS) {
            ImageView ball = game.findViewById(id);
            if (ball.isShown()) {
                int res = shadowOf(ball.getDrawable()).getCreatedFromResId();
                numbers.add(Integer.parseInt(app.getResources().getResourceEntryName(res).replace("ball_yellow_", "")));
            }
        }
        return numbers;
    }

    private static void assertDistinctIn(List<Integer> numbers, int min, int max) {
        assertEquals(numbers.toString(), numbers.size(), new HashSet<>(numbers).size());
        for (int n : numbers) {
            assertTrue(numbers.toString(), n >= min && n <= max);
        }
    }

    @Test
    public void theButtonDrawsDistinctNumbersOntoTheBallsOneByOne() {
        MainActivity main = openGenerator();
        View lotto = row(main, 0);
        assertEquals("Generate Lotto numbers", text(lotto, R.id.moreResults));

        lotto.findViewById(R.id.moreResults).performClick();
        // Right after the click, before any frame runs, Lotto's seven balls all show 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0), shown(lotto));
        // one shake per ball: when the first ball has its number the others still wait
        for (int frame = 0; frame < 100 && shown(lotto).get(0) == 0; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), shown(lotto).subList(1, 7));
        idle();
        List<Integer> numbers = shown(lotto);
        assertEquals(7, numbers.size());
        assertDistinctIn(numbers, 1, 52);
    }

    @Test
    public void bonusBallsComeFromTheirOwnRangeOrTheMainPool() {
        MainActivity main = openGenerator();
        View powerball = row(main, 3);
        View lotto = row(main, 0);
        View dailyLotto = row(main, 5);
        assertEquals("Powerball", text(powerball, R.id.title));
        assertEquals("Daily Lotto", text(dailyLotto, R.id.title));

        // ten rounds: a Powerball drawn from 1..50 would stay in 1..20 by chance only 0.4^10 of the time
        for (int i = 0; i < 10; i++) {
            // own bonus range: five main in 1..50, the Powerball in 1..20 (may repeat a main number)
            List<Integer> numbers = generate(powerball);
            assertEquals(6, numbers.size());
            assertDistinctIn(numbers.subList(0, 5), 1, 50);
            // Not checked against the main numbers, which it may repeat.
            assertTrue(numbers.toString(), numbers.get(5) >= 1 && numbers.get(5) <= 20);

            // bonus drawn from the main pool: seven distinct in 1..52
            numbers = generate(lotto);
            assertEquals(7, numbers.size());
            assertDistinctIn(numbers, 1, 52);

            // no bonus (separator "0"): five distinct in 1..36
            numbers = generate(dailyLotto);
            assertEquals(5, numbers.size());
            assertDistinctIn(numbers, 1, 36);
        }
    }

    @Test
    public void drawsWithMoreBallsThanItsViewsOrWithoutASeparatorStillGenerate() throws Exception {
        // Lotto with 15 balls, Lotto Plus 1 without a separator
        replace("latest.js", "\"balls\":[\"7\",\"8\",\"21\",\"33\",\"42\",\"50\",\"17\"]",
                "\"balls\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\",\"9\",\"10\",\"11\",\"12\",\"13\",\"14\",\"15\"]");
        // Removes only Lotto Plus 1's ballSeparatorPosition; its bonus fields stay.
        replace("latest.js", "\"ballSeparatorPosition\":\"6\",\"bonusName\":\"Bonus\",\"bonusPos\":6,\"ballColor\":\"lottoplus1\"",
                "\"bonusName\":\"Bonus\",\"bonusPos\":6,\"ballColor\":\"lottoplus1\"");
        MainActivity main = openGenerator();

        // the first group of five of a 15-ball draw has the views
        List<Integer> numbers = generate(row(main, 0));
        assertEquals(5, numbers.size());
        assertDistinctIn(numbers, 1, 52);

        numbers = generate(row(main, 1));
        // Without a separator Lotto Plus 1 still draws seven distinct numbers in 1..52.
        assertEquals(7, numbers.size());
        assertDistinctIn(numbers, 1, 52);
    }
}
