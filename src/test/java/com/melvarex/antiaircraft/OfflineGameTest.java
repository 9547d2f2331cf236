/*
 * Checks the offline AntiAircraft game through GameHarness: the aim strips and fire zone,
 * two-finger control and pause, the coin counter, the elevation limit, rocket hits that kill
 * planes and clear waves, and pause and back. Helper methods skip the wait between waves, fire
 * short bursts on shortened frames at a placed plane, and ask the SoundPool shadow which sounds
 * played.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {
    AntiAircraft a;
    GameHarness g;
    AntiAircraft.SimulationView view;

    @Before
    public void startOffline() {
        g = GameHarness.offlineGame();
        a = (AntiAircraft) g.activity;
        view = ReflectionHelpers.getField(a, "mSimulationView");
    }

    /** Lets the 10 s between waves pass at once. */
    void nextWave() {
        // Moving tKaput back by 10.1e9 covers the 10 s wait, so one frame brings the wave.
        view.tKaput -= 10.1e9f;
        g.frames(1);
    }

    boolean played(int rawId) {
        return shadowOf(a.soundPool).wasResourcePlayed(rawId);
    }

    @Test
    public void aimStripsTurnTheGunAndFireZoneShootsOneRocketPer300ms() {
        // A horizontal drag on the top strip sets elevation: 0.4 to 0.6 of the width gives 0.1
        // rad. Dragging back below the starting point stops at 0 rather than going negative.
        g.touch(MotionEvent.ACTION_DOWN, 0.4f, 0.1f);
        g.touch(MotionEvent.ACTION_MOVE, 0.6f, 0.1f);
        assertEquals(0.1f, a.dev_cone_g, 1e-3);
        g.touch(MotionEvent.ACTION_MOVE, 0.4f, 0.1f);
        g.touch(MotionEvent.ACTION_MOVE, 0.31f, 0.1f);
        assertEquals(0f, a.dev_cone_g, 0);
        // A vertical drag on the left strip turns the compass: moving up a tenth of the height
        // gives -0.1 rad.
        g.touch(MotionEvent.ACTION_DOWN, 0.1f, 0.5f);
        g.touch(MotionEvent.ACTION_MOVE, 0.1f, 0.4f);
        assertEquals(-0.1f, a.dev_compass_g, 1e-3);

        long start = System.nanoTime();
        // 25 frames of holding take at least 25 × 40 ms, 1 s of real time. At one rocket per 300
        // ms that allows at most 1 + seconds / 0.3, which is 4 in exactly 1 s, and at least 3 must
        // fire.
        g.hold(0.1f, 0.9f, 25);
        double seconds = (System.nanoTime() - start) / 1e9;
        int shots = 250 - a.q_rock;
        assertTrue(shots + " shots in " + seconds + " s", shots >= 3 && shots <= 1 + seconds / 0.3);
        // The first rocket leaves on the gun's compass bearing of -0.1 rad.
        assertEquals(-0.1f, a.bullets[0].fi, 1e-3);
        assertTrue(played(R.raw.fireshot));

        // With no rockets left, a hold fires nothing, and sbullets still equals the shots fired
        // before.
        a.q_rock = 0;
        g.hold(0.1f, 0.05f, 10);
        assertEquals(0, a.q_rock);
        assertEquals(shots, a.sbullets);
    }

    @Test
    public void secondFingerDragsTheStripsAndPausesWhileFirstFires() {
        g.touch(MotionEvent.ACTION_DOWN, 0.1f, 0.9f);
        g.touch2(GameHarness.SECOND_DOWN, 0.1f, 0.9f, 0.4f, 0.9f);
        // The second finger drags the top strip while the first holds the fire zone, giving the
        // same 0.1 rad as a one-finger drag.
        g.touch2(MotionEvent.ACTION_MOVE, 0.1f, 0.9f, 0.6f, 0.9f);
        assertEquals(0.1f, a.dev_cone_g, 1e-3);
        g.touch2(GameHarness.SECOND_DOWN, 0.1f, 0.9f, 0.1f, 0.5f);
        g.touch2(MotionEvent.ACTION_MOVE, 0.1f, 0.9f, 0.1f, 0.4f);
        assertEquals(-0.1f, a.dev_compass_g, 1e-3);
        // A second finger put down at the right edge pauses the game.
        g.touch2(GameHarness.SECOND_DOWN, 0.1f, 0.9f, 0.9f, 0.5f);
        assertTrue(a.pause);
    }

    @Test
    public void coinCounterShowsEachDigit() {
        a.monets_all = 47;
        String screen = g.frames(1);
        assertTrue(screen.contains("drawable/digit_4") && screen.contains("drawable/digit_7"));
    }

    @Test
    public void elevationIsClampedToQuarterTurn() {
        g.touch(MotionEvent.ACTION_DOWN, 0.31f, 0.9f);
        // Each move from 0.31 to 0.79 of the width raises elevation, and a new down restarts the
        // drag at 0.31. Ten of these would go past a quarter turn, but elevation stops at pi/2.
        for (int i = 0; i < 10; i++) {
            g.touch(MotionEvent.ACTION_MOVE, 0.79f, 0.9f);
            g.touch(MotionEvent.ACTION_DOWN, 0.31f, 0.9f);
        }
        assertEquals(Math.PI / 2, a.dev_cone_g, 1e-6);
    }

    /** Puts plane 0 on the gun's line at height z and fires a short burst on short frames. */
    void shootAt(float z) {
        // Short frames, so that the rocket steps less than the hit cube's width.
        g.frameMs = 5;
        // X 80 and Y 0 put the plane on bearing 0. Sixty frames of 5 ms give the rocket 300 ms to
        // get there.
        a.enemy_X[0] = 80;
        a.enemy_Y[0] = 0;
        a.enemy_Z[0] = z;
        g.hold(0.1f, 0.9f, 2);
        g.frames(60);
        g.frameMs = 40;
    }

    @Test
    public void rocketInHitCubeKillsPlanePaysCoinsAndClearedWaveRaisesLevel() {
        nextWave();
        assertEquals(2, a.level);
        assertTrue(view.enemys[0].active && view.enemys[1].active);
        // Marking plane 1 kaput leaves plane 0 as the only plane that has to be shot to clear the
        // wave.
        view.enemys[1].kaput = true;
        // At height 16 the rocket misses the hit cube. At height 5 it hits, kills the plane and
        // adds one kill.
        shootAt(16);
        assertFalse(view.enemys[0].kaput);
        g.frames(8);
        shootAt(5);
        assertTrue(view.enemys[0].kaput);
        assertEquals(1, a.kill_enemys);
        assertTrue(played(R.raw.crash_enemy));
        // The 30 frames give the paid coins time to fly to the counter.
        g.frames(30);
        assertTrue(a.monets_all > 0);

        // Clearing the wave raises the level, sets next_level and plays the siren. The next wave,
        // starting at slot 2, still waits for the 10 s pause.
        assertEquals(3, a.level);
        assertTrue(a.next_level);
        assertTrue(played(R.raw.sirena));
        g.frames(2);
        assertFalse(view.enemys[2].active);
        nextWave();
        assertTrue(view.enemys[2].active);
        assertFalse(a.next_level);
    }

    @Test
    public void pauseFreezesTheGameAndBackClosesIt() {
        nextWave();
        view.enemys[0].old_gg = 50;
        g.frames(2);
        g.tap(0.9f, 0.5f);
        assertTrue(a.pause);
        float x = a.enemy_X[0];
        // Ten paused frames leave plane 0 exactly where it was. After resuming it moves again, but
        // less than 10 units in two frames.
        g.frames(10);
        assertEquals(x, a.enemy_X[0], 0);
        g.tap(0.9f, 0.5f);
        assertFalse(a.pause);
        g.frames(2);
        assertTrue(a.enemy_X[0] != x && Math.abs(a.enemy_X[0] - x) < 10);

        // Back finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
