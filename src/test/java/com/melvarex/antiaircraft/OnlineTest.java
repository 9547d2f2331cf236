/*
 * Checks the online path of AntiAircraft against a local GameServer: sign-in, new game, continue,
 * posting a cleared level and the rating screen. Each test starts a server on a free port, points
 * the game's server and country system properties at it and fixes Build.DISPLAY; the expected ids
 * and names follow from these values. post stores a game the way the game itself does, and
 * savedGame reads the stored record back.
 */
package com.melvarex.antiaircraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.KeyEvent;

import gameserver.GameServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    GameServer server;
    AntiAircraft a;
    GameHarness g;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the server take any free port, which port() reads back.
        server = new GameServer(0, "US");
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("antiaircraft.server", base);
        System.setProperty("antiaircraft.country", base);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "ALR1.240XYZ");
    }

    @After
    public void stop() {
        server.stop();
    }

    void start() {
        a = Robolectric.setupActivity(AntiAircraft.class);
        g = new GameHarness(a);
        // On the start menu the upper tap chooses online, while 0.65 of the height is offline, as
        // in GameHarness.offlineGame.
        g.tap(0.5f, 0.25f);
    }

    void post(String form) throws Exception {
        // The form is URL-encoded: %7C stands for '|' and %23 for '#'.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/cgi-bin/antiaircraft.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test, so a rejected store cannot pass unnoticed.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void signInNamesPlayerAndShowsPlayMenu() {
        start();
        assertEquals("ALR1.240|US", a.name);
        assertTrue(a.on_line);
        assertTrue(g.frames(1).contains("drawable/play"));
        // On the play menu, the upper half starts a new game and the planes; the lower half
        // continues a saved game.
        g.tap(0.5f, 0.25f);
        assertFalse(a.begin_play);
        assertTrue(a.run_plane);
    }

    @Test
    public void continueRestoresSavedGame() throws Exception {
        // The field value holds records ending in '#' with values separated by '*'. The test
        // expects submar*rep*2 to restore red sub 2 travelling back at x -300, and oil*150 to
        // become health_oil 1.5.
        post("id=ALR1.240XYZ&name=ALR1.240%7CUS&level=5&health=70&q_rock=123"
                + "&field=submar*rep*2*-300*900*60*true%23oil*150%23kill*17%23monets*42%23");
        start();
        g.tap(0.5f, 0.75f);
        assertTrue(a.id_exist);
        assertEquals(5, a.level);
        assertEquals(123, a.q_rock);
        assertEquals(17, a.kill_enemys);
        assertEquals(42, a.monets_all);
        assertEquals(1.5f, a.health_oil, 1e-6);
        assertTrue(a.sub_rep_trav[2] && a.sub_rep_back[2]);
        assertEquals(-300f, a.sub_rep_X[2], 0);
        assertTrue(a.run_plane);
        // The first frame steps from where the game was saved: the returning sub sails on, and
        // the clear check brings the next wave, shown as the saved level.
        g.frames(1);
        // The returning sub moves less than one unit in the first frame, so it goes on from the
        // saved position rather than starting over.
        assertTrue(a.sub_rep_trav[2]);
        assertEquals(-300f, a.sub_rep_X[2], 1);
        assertEquals(6, a.level);
    }

    @Test
    public void splitKeepsEmptyFields() {
        String[] parts = {"", "a", "", "b"};
        // Both activities' split treat the delimiter literally and keep empty fields: "+a++b"
        // gives "", "a", "", "b".
        assertArrayEquals(parts, Robolectric.setupActivity(AntiAircraft.class).split("+a++b", "+"));
        assertArrayEquals(parts, Robolectric.setupActivity(AntiAircraftDemo.class).split("+a++b", "+"));
    }

    @Test
    public void continueWithoutSavedGameStartsNew() {
        start();
        g.tap(0.5f, 0.75f);
        assertFalse(a.id_exist);
        // A new game starts with 250 rockets.
        assertEquals(250, a.q_rock);
        assertTrue(a.run_plane);
    }

    @Test
    public void clearedLevelIsPosted() throws Exception {
        start();
        g.tap(0.5f, 0.25f);
        a.level = 3;
        a.kill_enemys = 9;
        // Setting check makes the game treat the level as cleared and post it. Frames are drawn
        // with 20 ms pauses, up to 50 times, until the server's record shows the 9 kills.
        a.check = true;
        for (int i = 0; i < 50 && !savedGame().contains("kill*9#"); i++) {
            g.frames(1);
            Thread.sleep(20);
        }
        // The stored record joins the id, the name and the other values with '+'; 250 is q_rock,
        // and the field part carries kill and monets.
        assertTrue(savedGame().startsWith("ALR1.240XYZ+ALR1.240|US+"));
        assertTrue(savedGame().contains("+250+kill*9#monets*0#"));
        assertEquals(4, a.level);
    }

    String savedGame() throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.port() + "/cgi-bin/antiaircraft_g.php?id=ALR1.240XYZ");
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void ratingListsPlayersWithFlagsAndBackReturnsToMenu() throws Exception {
        // Two players are stored: P1 with 30 kills and the signed-in id with 12.
        post("id=P1&name=Anna%7CDE&level=7&health=90&q_rock=10&field=kill*30%23");
        post("id=ALR1.240XYZ&name=ALR1.240%7CUS&level=9&health=50&q_rock=5&field=kill*12%23");
        start();
        g.tap(0.75f, 0.9f);
        assertTrue(a.print_rating);
        String screen = g.frames(1);
        assertTrue(screen.contains("drawable/zus") && screen.contains("drawable/zde"));
        // Texts 6 and 11 are the two rows' names, shortened as drawn; zus and zde are their flag
        // images.
        assertEquals("ALR1.24|US", g.texts().get(6));
        assertEquals("Ann|DE", g.texts().get(11));
        // In the rating, back returns to the start menu instead of finishing the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.print_rating);
        assertTrue(a.begin_play);
        assertFalse(a.isFinishing());
    }
}
