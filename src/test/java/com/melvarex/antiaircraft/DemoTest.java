/*
 * Checks AntiAircraftDemo as the start menu opens it: its music, its auto-aim that turns the gun
 * to a plane and fires, the touch controls that take an axis from the auto-aim and pause the game,
 * the coin counter, the jet shop and resuming after pause. Setup takes the Intent the menu starts,
 * builds the demo from it and waits for the first wave. It then places plane 0 at a known spot
 * that the aim test measures against.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    AntiAircraftDemo d;
    GameHarness g;
    AntiAircraftDemo.SimulationView view;

    @Before
    public void openFromStartMenu() {
        AntiAircraft menu = Robolectric.setupActivity(AntiAircraft.class);
        // A tap near the bottom of the start menu starts the demo. Robolectric records the Intent
        // instead of launching it, so the next line fetches it and builds the activity by hand.
        new GameHarness(menu).tap(0.5f, 0.9f);
        Intent demo = shadowOf(menu).getNextStartedActivity();
        d = Robolectric.buildActivity(AntiAircraftDemo.class, demo).setup().get();
        g = new GameHarness(d);
        view = ReflectionHelpers.getField(d, "mSimulationView");
        // The first wave comes one second after the empty level 1 is counted as cleared.
        for (int i = 0; i < 60 && !view.enemys[0].active; i++) {
            // At most 60 frames of 40 ms, 2.4 s in all, which covers the one-second delay.
            g.frames(1);
        }
        // A plane high up at 45 degrees left of the gun's zero bearing.
        d.enemy_X[0] = 400;
        // atan2(400, 400) is pi/4, about 0.785 rad: the bearing the aim test expects the gun to
        // reach.
        d.enemy_Y[0] = 400;
        d.enemy_Z[0] = 300;
    }

    @Test
    public void demoAimsAtNearestPlaneAndFiresOnTarget() {
        assertTrue(shadowOf(d.soundPool).wasResourcePlayed(R.raw.demo));
        assertEquals(2, d.level);
        // The game starts with 250 rockets, and frames run until the first shot takes one.
        for (int i = 0; i < 250 && d.q_rock == 250; i++) {
            g.frames(1);
        }
        assertEquals(249, d.q_rock);
        // The demo fires only after turning the gun to within 0.05 rad of the plane's bearing and
        // raising it above 0.3 rad.
        assertEquals(Math.atan2(d.enemy_Y[0], d.enemy_X[0]), d.dev_compass_g, 0.05);
        assertTrue(d.dev_cone_g > 0.3);

        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isFinishing());
    }

    @Test
    public void demoMusicStartsOnceLoaded() {
        // On a device the sample is still loading in onCreate, where play gives 0.
        shadowOf(d.soundPool).clearPlayed();
        // Zeroing playDemo acts as if onCreate's play had returned 0, so the load callback alone
        // must start the music.
        d.playDemo = 0;
        shadowOf(d.soundPool).notifyResourceLoaded(R.raw.demo, true);
        assertTrue(shadowOf(d.soundPool).wasResourcePlayed(R.raw.demo));
    }

    @Test
    public void secondFingerTakesAnAxisAndPausesWhileFirstFires() {
        float compass = d.dev_compass_g;
        // The first finger holds the fire zone at the lower left. The second then drags the left
        // strip down by a tenth of the height, which turns the compass by +0.1 rad.
        g.touch(MotionEvent.ACTION_DOWN, 0.1f, 0.9f);
        g.touch2(GameHarness.SECOND_DOWN, 0.1f, 0.9f, 0.1f, 0.5f);
        g.touch2(MotionEvent.ACTION_MOVE, 0.1f, 0.9f, 0.1f, 0.6f);
        assertEquals(compass + 0.1f, d.dev_compass_g, 1e-3);
        // A second finger put down at the right edge pauses the game, as a single tap there does.
        g.touch2(GameHarness.SECOND_DOWN, 0.1f, 0.9f, 0.9f, 0.5f);
        assertTrue(d.pause);
    }

    @Test
    public void coinCounterShowsEachDigit() {
        d.monets_all = 47;
        String screen = g.frames(1);
        assertTrue(screen.contains("drawable/digit_4") && screen.contains("drawable/digit_7"));
    }

    @Test
    public void jetBoughtIntoAFreedSlotLeavesTheHigherJetFlying() {
        // Two jets in slots 20 and 21; the first is lost and its slot bought again.
        buyJet();
        // The re-bought jet is expected in the freed slot 20, not in a third slot, and planes then
        // reads 1.
        buyJet();
        assertTrue(view.enemys[21].active);
        view.enemys[20].active = false;
        buyJet();
        assertTrue(view.enemys[20].active);
        assertEquals(1, d.planes);
    }

    void buyJet() {
        // Step counts of 1 make the coin and box flights last one frame instead of 25, so the loop
        // below ends well within its 200 frames.
        d.mon_plane_step = d.mon_rep_step_max = 1;
        d.monets_all = 20;
        // Twenty coins pay for one jet. The tap at a quarter of the width and a fifth of the
        // height is the jet button, and monets_plane counts down to 0 as the purchase is
        // delivered.
        g.tap(0.25f, 0.2f);
        for (int i = 0; i < 200 && d.monets_plane > 0; i++) {
            g.frames(1);
        }
    }

    @Test
    public void dragTakesAnAxisOverFromAutoAim() {
        g.touch(MotionEvent.ACTION_DOWN, 0.1f, 0.5f);
        g.touch(MotionEvent.ACTION_MOVE, 0.1f, 0.6f);
        // Dragging the left strip sets horcontrol. After that, 25 frames of auto-aim must leave
        // the compass exactly where the drag put it.
        assertTrue(d.horcontrol);
        float compass = d.dev_compass_g;
        g.frames(25);
        assertEquals(compass, d.dev_compass_g, 0);
    }

    @Test
    public void resumeAfterPauseKeepsPlanesInPlace() {
        view.enemys[0].old_gg = 50;
        g.frames(2);
        // Pausing, waiting 25 frames and resuming must not make plane 0 jump by the paused second:
        // two frames after resuming it has moved less than 10 units.
        g.tap(0.9f, 0.5f);
        assertTrue(d.pause);
        g.frames(25);
        float x = d.enemy_X[0];
        g.tap(0.9f, 0.5f);
        assertFalse(d.pause);
        g.frames(2);
        assertTrue(Math.abs(d.enemy_X[0] - x) < 10);
    }
}
