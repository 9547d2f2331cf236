/*
 * Checks how enemy bombers attack the base in the AntiAircraft game view, driving it with
 * GameHarness frames and taps. Before each test, the first wave of an offline game is forced in,
 * and its two bombers are placed over the base in bombing mode. The tests then check a bomb hit,
 * the game-over screen with its restart and exit halves, and that a bomber drops at most three
 * bombs.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AttackTest {
    AntiAircraft a;
    GameHarness g;
    AntiAircraft.SimulationView view;

    @Before
    public void waveOverTheBase() {
        g = GameHarness.offlineGame();
        a = (AntiAircraft) g.activity;
        view = ReflectionHelpers.getField(a, "mSimulationView");
        // Subtracting 10.1e9 from tKaput makes the 10 s pause between waves look already over, so
        // the next frame brings the wave in.
        view.tKaput -= 10.1e9f;
        g.frames(1);
        // Both bombers of the wave are over the base (target 0) and bombing, the second higher up.
        for (int i = 0; i < 2; i++) {
            a.enemy_X[i] = 30;
            a.enemy_Y[i] = 20;
            a.enemy_Z[i] = 60 + 240 * i;
            view.enemys[i].cel = 0;
            view.enemys[i].bomb_mode = true;
        }
    }

    @Test
    public void bombHitFlashesAndLowersHealthBelowZeroEndsGame() {
        boolean flash = false;
        // Runs up to 100 frames until the first hit lowers health from 1. shake is OR-ed in every
        // frame because it may be set for only some of them.
        for (int i = 0; i < 100 && a.health == 1; i++) {
            g.frames(1);
            flash |= a.shake;
        }
        assertTrue(flash);
        assertTrue(a.health < 1 && a.health > 0.8f);
        assertFalse(a.konec);

        // With health at 0, the next bomb takes it below zero, and konec must then be set within
        // 100 frames.
        a.health = 0;
        for (int i = 0; i < 100 && !a.konec; i++) {
            g.frames(1);
        }
        assertTrue(a.konec);
        assertTrue(g.frames(1).contains("drawable/game_over"));
        assertTrue(g.texts().contains("LEVEL: 1"));
        assertTrue(g.texts().contains("KILLED: 0"));

        // On the game-over screen, a tap in the upper half restarts at level 1 with full health;
        // the lower half exits, as the last test shows.
        g.tap(0.5f, 0.25f);
        assertFalse(a.konec);
        assertEquals(1, a.level);
        assertEquals(1f, a.health, 0);
    }

    @Test
    public void bomberReleasesItsLastBombAndNoFourth() {
        // Two bombs dropped; the third is released right over the base.
        view.enemys[0].bomb_index = 1;
        // Moving bomber 0 to the origin puts it right over the base, so one frame releases the
        // bomb at index 2.
        a.enemy_X[0] = 0;
        a.enemy_Y[0] = 0;
        g.frames(1);
        assertEquals(2, view.enemys[0].bomb_index);
        // The bomb lands and the turn-around ends: the hold is lifted and the bomber flies off.
        view.enemys[0].bomb[2].active = false;
        view.enemys[0].end_bomb_mode = false;
        view.enemys[0].leave_mode = true;
        // Three frames after that bomb has landed and the bomber turns to leave, bomb_index is
        // still 2, so no fourth bomb was released.
        g.frames(3);
        assertEquals(2, view.enemys[0].bomb_index);
    }

    @Test
    public void gameOverBottomHalfExits() {
        a.konec = true;
        g.tap(0.5f, 0.75f);
        assertTrue(a.isFinishing());
    }
}
