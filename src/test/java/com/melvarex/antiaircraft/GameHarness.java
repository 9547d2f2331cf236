/*
 * Drives a game activity as its host would, turning test steps into real-time frames and touch
 * events. draw waits until the next frame is due, runs the main looper's fake clock forward by the
 * same frameMs and renders the content view into a new bitmap. frames and texts then read back
 * exactly that one frame through Robolectric's ShadowCanvas. touch, touch2, tap and hold build
 * MotionEvents from screen fractions and pass them straight to the activity's onTouch, so the
 * activity must implement View.OnTouchListener.
 */
package com.melvarex.antiaircraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

/** Drives an activity's game view as its host does: frames on the fake clock and touches. */
class GameHarness {
    final Activity activity;
    final View view;
    Canvas canvas;
    Bitmap bitmap;
    /**
     * Frame length in ms; 40 gives 25 frames a second, and tests may shorten it for finer steps.
     */
    long frameMs = 40;
    /**
     * Wall-clock time in ms when the next frame may be drawn. It starts at 0, so the first draw
     * doesn't wait.
     */
    long due;

    /** The launcher activity after the start menu's offline tap and one frame. */
    static GameHarness offlineGame() {
        GameHarness g = new GameHarness(org.robolectric.Robolectric.setupActivity(AntiAircraft.class));
        // On the start menu, a tap at mid-width and 0.65 of the height picks the offline game; the
        // frame after it lets the game begin.
        g.tap(0.5f, 0.65f);
        g.frames(1);
        return g;
    }

    GameHarness(Activity activity) {
        this.activity = activity;
        // The game view is the first child in the activity's content frame.
        this.view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Draws one frame frameMs of real time (the game's clock) after the one before. */
    void draw() {
        try {
            // Sleeps only for what is left of the last frame's time, so slow drawing is not added
            // on top: drawing that took 15 ms leaves a 25 ms sleep.
            Thread.sleep(Math.max(0, due - System.nanoTime() / 1000000));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        due = System.nanoTime() / 1000000 + frameMs;
        // The fake clock moves by the same step, so delayed messages on the main looper run in
        // step with the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMs));
        // A new bitmap and canvas each frame keep the shadow's description limited to this frame's
        // drawing.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.draw(canvas);
    }

    /** Draws n frames and returns the last frame's description. */
    String frames(int n) {
        // With n of 0 nothing is drawn and the previous frame is described, which needs an earlier
        // frame to exist.
        for (int i = 0; i < n; i++) {
            draw();
        }
        return shadowOf(canvas).getDescription();
    }

    /** The texts the last frame drew, in order. */
    java.util.List<String> texts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /**
     * Fractions are scaled by the view's size into pixels, and the down time and event time are
     * both the current uptime.
     */
    void touch(int action, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        ((View.OnTouchListener) activity).onTouch(view,
                MotionEvent.obtain(t, t, action, fx * view.getWidth(), fy * view.getHeight(), 0));
    }

    /** The second finger touching down. */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** A two-finger event, with both fingers at their places. */
    void touch2(int action, float fx0, float fy0, float fx1, float fy1) {
        // Pointer ids 0 and 1 match each finger's index. SECOND_DOWN carries index 1 as the
        // pointer going down: ACTION_POINTER_DOWN (5) OR 1 shifted by ACTION_POINTER_INDEX_SHIFT
        // (8) gives 0x105.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        float[][] xy = {{fx0, fy0}, {fx1, fy1}};
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[i][0] * view.getWidth();
            at[i].y = xy[i][1] * view.getHeight();
        }
        ((View.OnTouchListener) activity).onTouch(view, MotionEvent.obtain(t, t,
                action, 2, fingers, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    void tap(float fx, float fy) {
        // No frame is drawn between down and up.
        touch(MotionEvent.ACTION_DOWN, fx, fy);
        touch(MotionEvent.ACTION_UP, fx, fy);
    }

    /** Holds a finger at (fx, fy) and moves it a little every frame for the given frames. */
    void hold(float fx, float fy, int n) {
        // On odd frames x is shifted by 0.002 of the width, so each move lands somewhere other
        // than the one before.
        touch(MotionEvent.ACTION_DOWN, fx, fy);
        for (int i = 0; i < n; i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, fx + 0.002f * (i % 2), fy);
        }
        touch(MotionEvent.ACTION_UP, fx, fy);
    }
}
