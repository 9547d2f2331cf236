/*
 * Checks the shop in an offline AntiAircraft game: the red sub that restores health and brings
 * back oil, the yellow sub that brings rockets, the jet that joins as a friendly plane, and
 * selling oil for coins. Setup cuts the coin and box flights to one frame. frameUntil runs up to
 * 200 frames until a purchase's counter is used up. Subs are placed just past the points where
 * they moor or arrive home, so the next frames trigger those events.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    AntiAircraft a;
    GameHarness g;
    AntiAircraft.SimulationView view;

    @Before
    public void startOffline() {
        g = GameHarness.offlineGame();
        a = (AntiAircraft) g.activity;
        view = ReflectionHelpers.getField(a, "mSimulationView");
        // Coins and boxes fly in one frame instead of 25, so a purchase is delivered in about 40 frames.
        a.mon_step_max = a.mon_rep_step_max = a.mon_rock_step_max = 1;
        a.mon_step = a.mon_rep_step = a.mon_rock_step = a.mon_plane_step = 1;
    }

    void frameUntil(java.util.function.BooleanSupplier done) {
        // The 200-frame cap makes a wait that never ends fail at the following assertion instead
        // of hanging.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            g.frames(1);
        }
    }

    /** The money sign blinks with its touch hint. */
    static boolean moneySign(String screen) {
        // Either frame of the blink counts as showing the sign.
        return screen.contains("drawable/money") || screen.contains("drawable/touchme2");
    }

    boolean message(String text) {
        return Arrays.asList(a.messages).contains(text);
    }

    @Test
    public void shopNeedsTwentyCoins() {
        a.monets_all = 19;
        // The three shop buttons at x 0.05, 0.15 and 0.25 (red sub, yellow sub, jet) each need 20
        // coins, so 19 coins buys nothing.
        g.tap(0.05f, 0.2f);
        g.tap(0.15f, 0.2f);
        g.tap(0.25f, 0.2f);
        assertEquals(0, a.monets_rep + a.monets_rock + a.monets_plane);
    }

    @Test
    public void redSubSailsOutMoorsWithHealthAndReturnsOilThatSellsForFiftyCoins() {
        a.monets_all = 25;
        g.tap(0.05f, 0.2f);
        // The tap moves 20 of the 25 coins into monets_rep, which counts down as the purchase is
        // delivered, leaving 5.
        assertEquals(20, a.monets_rep);
        frameUntil(() -> a.monets_rep == 0);
        assertEquals(5, a.monets_all);
        assertTrue(a.sub_rep_trav[0]);
        assertTrue(message("subm1 red push off 100%"));
        String screen = g.frames(1);
        assertTrue(g.texts().contains("subm1 red push off 100%"));
        assertTrue(screen.contains("drawable/digit_5"));

        a.health = 0.5f;
        // Just past -100 the sub moors: health 0.5 gains 1 to reach 1.5, and the sub turns back.
        a.sub_rep_X[0] = -100.01f;
        g.frames(2);
        assertEquals(1.5f, a.health, 1e-6);
        assertTrue(message("subm1 red moored 100%"));
        assertTrue(a.sub_rep_back[0]);

        a.sub_rep_health[0] = 0.6f;
        // Just past -4000 the sub is home: its trip ends and its 0.6 health becomes oil, with no
        // money sign shown for that amount.
        a.sub_rep_X[0] = -3999.99f;
        g.frames(2);
        assertFalse(a.sub_rep_trav[0]);
        assertTrue(message("subm1 black moored 60%"));
        assertEquals(0.6f, a.health_oil, 1e-6);
        assertFalse(moneySign(g.frames(1)));

        a.sub_rep_health[0] = 0.5f;
        a.sub_rep_trav[0] = a.sub_rep_back[0] = true;
        a.sub_rep_X[0] = -3999.99f;
        // A second trip at 0.5 brings the oil to 1.1, and the money sign appears. The tap at the
        // bottom right sells one unit for 50 coins, 5 + 50 = 55, leaving 0.1.
        g.frames(2);
        assertEquals(1.1f, a.health_oil, 1e-6);
        assertTrue(moneySign(g.frames(1)));
        g.tap(0.99f, 0.99f);
        frameUntil(() -> a.monets == 0);
        assertEquals(55, a.monets_all);
        assertEquals(0.1f, a.health_oil, 1e-6);
    }

    @Test
    public void yellowSubBringsRocketsAndJetJoinsAsFriendlyPlane() {
        a.monets_all = 45;
        a.q_rock = 10;
        g.tap(0.15f, 0.2f);
        frameUntil(() -> a.monets_rock == 0);
        assertTrue(a.sub_rock_trav[0]);
        // Just past 100 the yellow sub moors and adds 250 rockets: 10 + 250 = 260.
        a.sub_rock_Y[0] = 100.01f;
        g.frames(2);
        assertEquals(260, a.q_rock);
        assertTrue(message("subm1 yellow moored 100%"));

        g.tap(0.25f, 0.2f);
        // The jet costs 20 of the 25 coins left and fills slot 20 as a friendly plane, with its
        // enemy flag false.
        frameUntil(() -> a.monets_plane == 0);
        assertEquals(5, a.monets_all);
        assertTrue(view.enemys[20].active);
        assertFalse(view.enemys[20].enemy);

        // A second jet takes slot 21; the first is lost and its slot 20 bought again.
        buyJet();
        assertTrue(view.enemys[21].active);
        view.enemys[20].active = false;
        buyJet();
        assertTrue(view.enemys[20].active);
        // planes is expected to read 1 once slot 20 holds a jet again.
        assertEquals(1, a.planes);
    }

    void buyJet() {
        // Twenty coins pay for exactly one jet.
        a.monets_all = 20;
        g.tap(0.25f, 0.2f);
        frameUntil(() -> a.monets_plane == 0);
    }
}
