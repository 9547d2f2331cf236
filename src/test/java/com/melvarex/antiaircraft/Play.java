/*
 * Runs the game from the command line: it launches the app's launcher activity, draws frames in
 * real time through GameHarness and plays a script of taps, drags, holds, waits and back keys.
 * When a step makes the activity start another one, such as the menu's demo, that activity is
 * built from the recorded Intent and the script goes on there. With @FILE, lines are polled while
 * frames keep running, and a status line follows each step. At the end, report prints the last
 * screen and the counters, all read by reflection from the current activity; the screen is saved
 * as PNGs under native graphics, otherwise printed as the shadow's drawing list.
 */
package com.melvarex.antiaircraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's host here: starts the launcher activity, draws its view 25 frames a second of real time and plays a
 * script of touches and keys. Run only when named:
 * mvn -q test -Dtest=Play -Dplay.id=ALR1.240XYZ -Dplay.script="tap 0.5 0.65; wait 5"
 * Script steps, separated by ';': tap X Y | drag X1 Y1 X2 Y2 SECONDS | hold X Y SECONDS | wait SECONDS | back,
 * positions as fractions of the screen's width and height. -Dplay.script=@FILE reads the steps, one a line, from a
 * file as it grows (the game runs on meanwhile) and prints the counters after each; a line "end" stops.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Must equal the harness's frameMs of 40, because step lengths in seconds are turned into
     * frame counts with it.
     */
    static final long FRAME_MS = 40;
    static final String PNG_DIR = "target/play";
    Activity activity;
    GameHarness g;
    int frames;

    @Test
    public void play() throws Exception {
        // Build.DISPLAY sets the player's id, so play.id chooses which saved game an online run
        // finds.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", System.getProperty("play.id", "ALR1.240XYZ"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch);
        frame(1);
        String script = System.getProperty("play.script", "");
        // A script starting with '@' is read from a file; any other script is split on ';'. An
        // empty script becomes one empty step, which is skipped.
        java.io.BufferedReader live = script.startsWith("@") ? new java.io.BufferedReader(new java.io.FileReader(script.substring(1))) : null;
        java.util.Iterator<String> steps = java.util.Arrays.asList(script.split(";")).iterator();
        while (live != null || steps.hasNext()) {
            // readLine returns null while the file has no new complete line, so in file mode the
            // loop runs until an "end" line.
            String step = live == null ? steps.next() : live.readLine();
            if (step == null) {
                // A script file is read as it grows, so that a player can answer what the screen shows.
                frame(1);
                continue;
            }
            if (step.trim().equals("end")) break;
            String[] w = step.trim().split("\\s+");
            // Blank lines and empty steps between two ';' do nothing.
            if (w[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            switch (w[0]) {
                case "tap":
                    // The frame between down and up lets the game see the finger held down, unlike
                    // GameHarness.tap.
                    g.touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
                    frame(1);
                    g.touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
                    break;
                case "drag":
                case "hold": {
                    boolean drag = w[0].equals("drag");
                    float x1 = f(w[1]), y1 = f(w[2]);
                    float x2 = drag ? f(w[3]) : x1, y2 = drag ? f(w[4]) : y1;
                    // Seconds become frames at 25 a second, with at least one: "hold 0.1 0.9 1" is
                    // 25 frames, and a drag of 0.01 s is still 1.
                    int n = Math.max(1, (int) (f(w[drag ? 5 : 3]) * 1000 / FRAME_MS));
                    g.touch(MotionEvent.ACTION_DOWN, x1, y1);
                    for (int i = 1; i <= n; i++) {
                        frame(1);
                        float jiggle = drag ? 0 : 0.002f * (i % 2);
                        // Move i of n lies i/n of the way from start to end, so the last move
                        // reaches the point where the finger lifts; a hold adds the alternating
                        // 0.002 jiggle instead.
                        g.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / n + jiggle, y1 + (y2 - y1) * i / n);
                    }
                    g.touch(MotionEvent.ACTION_UP, x2, y2);
                    break;
                }
                case "back":
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait":
                    // "wait 5" is 125 frames; a wait shorter than 40 ms draws none.
                    frame((int) (f(w[1]) * 1000 / FRAME_MS));
                    break;
                default:
                    // An unknown word ends the run here, and a step with too few numbers throws
                    // ArrayIndexOutOfBoundsException when they are read.
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // Each step ends with a frame, after which any activity the step started takes over.
            frame(1);
            followStartedActivity();
            // Status is printed only in file mode, where the player answers what the screen shows.
            if (live != null) status();
        }
        report();
    }

    /** One line of counters and the live planes as the map shows them (x, y, height). */
    void status() throws Exception {
        StringBuilder line = new StringBuilder("  level " + field("level") + ", kills " + field("kill_enemys") + ", coins "
                + field("monets_all") + ", rockets " + field("q_rock") + ", health " + field("health") + ", aim "
                + field("dev_cone_g") + "/" + field("dev_compass_g") + ", oil " + field("health_oil")
                + ", newest message \"" + ((String[]) field("messages"))[0] + "\", planes:");
        // The planes are read from the view's enemys array. Only those that are active and not
        // kaput are listed, with their index and rounded coordinates.
        Object[] planes = (Object[]) ReflectionHelpers.getField(field("mSimulationView"), "enemys");
        float[] x = (float[]) field("enemy_X"), y = (float[]) field("enemy_Y"), z = (float[]) field("enemy_Z");
        for (int i = 0; i < planes.length; i++) {
            if ((Boolean) ReflectionHelpers.getField(planes[i], "active") && !(Boolean) ReflectionHelpers.getField(planes[i], "kaput")) {
                line.append(String.format(" %d(%.0f,%.0f,%.0f)", i, x[i], y[i], z[i]));
            }
        }
        System.out.println(line);
    }

    static float f(String s) {
        return Float.parseFloat(s);
    }

    void start(Intent intent) throws Exception {
        // The class named in the Intent's component is loaded, taken through create, start and
        // resume, and a new harness wraps its view.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        g = new GameHarness(activity);
        System.out.println("started " + cls.getSimpleName());
    }

    void followStartedActivity() throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity returns each recorded Intent once, so a started activity is
        // followed only once.
        if (next != null) start(next);
    }

    void frame(int n) throws Exception {
        // Frames stop once the activity is finishing, so a back that closes the game also ends the
        // drawing.
        for (int i = 0; i < n && !activity.isFinishing(); i++) {
            g.draw();
            frames++;
            // Every 25th frame, one per second, is saved, and only in native graphics mode, where
            // the bitmap holds real pixels.
            if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode")) && frames % 25 == 0) {
                png(String.format("frame-%05d.png", frames));
            }
        }
    }

    void png(String name) throws Exception {
        new File(PNG_DIR).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(PNG_DIR, name))) {
            g.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void report() throws Exception {
        System.out.println("== screen of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
                + " after " + frames + " frames (" + frames * FRAME_MS / 1000.0 + " s)");
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            png("last.png");
            System.out.println("frames written to " + PNG_DIR);
        } else {
            // Outside native mode the canvas shadow records draw calls. Its description is printed
            // without the package's resource prefix, followed by each drawn text and its position.
            Object shadow = org.robolectric.shadow.api.Shadow.extract(g.canvas);
            if (shadow instanceof ShadowCanvas) {
                ShadowCanvas drawn = (ShadowCanvas) shadow;
                for (String line : drawn.getDescription().split("\n")) {
                    System.out.println("  " + line.replaceAll("resource:com.melvarex.antiaircraft:", ""));
                }
                for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                    ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
                    System.out.printf("  text \"%s\" at (%.0f,%.0f)%n", text.text, text.x, text.y);
                }
            }
        }
        System.out.println("== counters");
        for (String name : new String[] {"name", "level", "kill_enemys", "monets_all", "q_rock", "health", "health_oil", "dev_cone_g", "dev_compass_g", "pause", "konec"}) {
            System.out.println("  " + name + " = " + field(name));
        }
        String[] messages = (String[]) field("messages");
        // Null and empty message slots are skipped.
        for (String m : messages) {
            if (m != null && !m.isEmpty()) System.out.println("  message: " + m);
        }
    }

    Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared on the activity's own class, and throws
        // NoSuchFieldException for any other name; setAccessible lets private fields be read.
        Field f = activity.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }
}
