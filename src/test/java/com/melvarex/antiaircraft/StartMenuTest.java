/*
 * Robolectric tests of the start menu. The first checks that a frame shows the server image, then
 * taps mid-screen and expects an offline level-one game with the plane running and the image gone.
 * The second taps lower down and expects the demo activity to be started.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void startMenuOffersOfflineGame() {
        AntiAircraft a = Robolectric.setupActivity(AntiAircraft.class);
        GameHarness g = new GameHarness(a);
        assertTrue(g.frames(1).contains("drawable/server"));
        g.tap(0.5f, 0.65f);
        assertFalse(a.server_qw);
        assertEquals(1, a.level);
        assertTrue(a.run_plane);
        assertFalse(g.frames(2).contains("drawable/server"));
    }

    @Test
    public void bottomFifthOpensDemo() {
        AntiAircraft a = Robolectric.setupActivity(AntiAircraft.class);
        new GameHarness(a).tap(0.5f, 0.9f);
        // getNextStartedActivity returns the intent Robolectric recorded from startActivity, so
        // the demo activity never actually runs here.
        assertEquals(AntiAircraftDemo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
