/*
 * Runs a wireframe anti-aircraft game inside one activity. The activity's fields hold all game
 * state, and four parts share it: the drawing view, the simulation step, touch handling and the
 * background network tasks. Each SimulationView.onDraw draws the current screen, which is the
 * start image, the rating table, game over, or the 3D scene with its gauges and map. It then calls
 * ParticleSystem.update to advance one step and invalidate() to request the next frame, so drawing
 * and simulation run as one loop on the UI thread. onTouch turns drags and taps into aim angles,
 * shots, purchases and menu changes, while updatePositions moves submarines, bullets, planes and
 * bombs and applies hits. ServerTask runs one HTTP exchange on a worker thread while its caller
 * polls the volatile exit flag.
 */
package com.melvarex.antiaircraft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import java.util.HashMap;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.util.DisplayMetrics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Activity that owns every game variable as a package-visible field. The inner view, the
 * simulation step and the network task all read and write these fields directly, so the order in
 * which onDraw, update and onTouch touch them decides what the next frame shows.
 */
public class AntiAircraft extends Activity implements View.OnTouchListener {

    private static final String TAG = "Planes";
    private SensorManager mSensorManager;
    private WindowManager mWindowManager;
    private Display mDisplay;
    private PowerManager mPowerManager;
    /**
     * Screen-bright wake lock created in onCreate, acquired in onResume and released in onPause,
     * so each acquire is paired with a release while the game is on screen.
     */
    private PowerManager.WakeLock mWakeLock;
    private SimulationView mSimulationView;
    private long mSensorTimeStamp;
    private long mCpuTimeStamp;

    float[] mfloat = new float[10];
    RectF rect_turn = new RectF();



    /**
     * Number of plane slots. lev_enemy fills slots 0 to level - 1 with hostile planes and
     * new_plane fills slots 20 to 29 with green jets. Every per-plane array below has this length.
     */
    int q_enemys = 30;
    /**
     * Plane positions live in these three parallel arrays, indexed like enemys, not inside Enemy.
     * Enemy.build copies a position into its model each frame, and the map scales X and Y by 0.025
     * pixels per unit.
     */
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];

    /**
     * One round in flight. pointX/Y/Z is the current position and pointX_/Y_/Z_ a snapshot
     * refreshed every 0.05 s for green-jet rounds. fi is the heading, teta the elevation, t_begin
     * the launch time in nanoseconds, and active marks a live slot.
     */
    class Bullet {
        float pointX, pointY, pointZ;
        float pointX_, pointY_, pointZ_;
        float fi, teta;
        long t_begin, t_;
        boolean active = false;
    }


    /**
     * The player's rounds use a ring of 100 slots. sbullets is the next slot to fill and wraps to
     * 0 when it reaches fbullets, so a new shot overwrites the oldest slot. The slots are created
     * in the SimulationView constructor.
     */
    int fbullets = 100;
    Bullet[] bullets = new Bullet[fbullets];

    ImageView image1;
    TextView tv;
    /**
     * Stream ids returned by playSound. Slot 0 is stopped in stopSimulation and slot 1 receives
     * the crash sound's id.
     */
    int[] plays = new int[10];
    /**
     * Player base health, where 1 is one full bar. Moored red submarines add their own health to
     * it, so it can exceed 1. Bomb hits subtract from it, and a value below 0 is set to 0 and ends
     * the game through konec.
     */
    float dust, health;
    /**
     * kaput is recomputed in onDraw each frame and is true only when every plane slot is marked
     * kaput. next_level is set when the level is cleared, and update rebuilds planes 10 seconds
     * after that.
     */
    boolean kaput = false, next_level = false;
    /**
     * level is the number of hostile planes lev_enemy builds, and the screen shows level - 1.
     * sbullets is the ring index described above, the sound fields hold SoundPool sample ids from
     * onCreate, and v_bullet is nonzero while a hit flash is shown.
     */
    int level = 0, sbullets, soundShot, soundMotor, soundCrash, soundBlast, soundSiren, soundMoney, soundSubSiren, soundPlane, v_bullet;
    /**
     * teta and fi turn the two Revolv dials. dev_cone_g and dev_compass_g are the view elevation
     * and heading that drawLines rotates by and that each new shot copies. The remaining fields
     * are layout bounds set by onSizeChanged_.
     */
    float target_x, target_y, target_r, teta, fi, speed_bottom, speed_bottom_,
            speed_top, speed_top_, speed_right, speed_right_, speed_left,
            speed_left_, mLastSpeed, dev_cone_g,
            plane_X, plane_Y, plane_Z, dX, dY, dZ, old_speed, old_cone, old_height,
            old_fight, old_tcone, old_ucone, height_left, height_top, height_top_, height_top_1, height_left_;
    float speed_zero, fight_left, fight_right, fight_top, fight_top2, fight_bottom, fight_bottom2;
    float height_right, height_right_, height_bottom, height_bottom_, height_bottom_1, mspeedY,
            mspeedY_old, mheightX, mheightX_old, mheightY, mheightY_old;
    float hDevice, wDevice, yHeight, yAround;
    int height_down, height_up, speed_down, speed_up;
    float minTeta = -31.415928F, maxTeta = 31.415928F;
    /**
     * World position of the last player hit, used to draw the short flash in onDraw.
     */
    float bulX_, bulY_, bulZ_, ebulX_, ebulY_, ebulZ_;
    View.OnTouchListener touch;
    boolean down_height = false, press_butt;
    StringBuilder sb = new StringBuilder();
    int upPI = 0, downPI = 0;
    float touch_x, touch_y;
    /**
     * nanoTime of the previous simulation step, set in updatePositions. Zero means no step has run
     * yet. New rounds are stamped with it, and resuming from pause resets it to now so the first
     * dT excludes the paused time.
     */
    private long mLastT;
    /**
     * tv_bullet is the nanoTime of the last player hit, and the flash is drawn for 100 ms after
     * it. mBeginSpeedT and dSpeed are not read by the player code shown here.
     */
    long tv_bullet, mBeginSpeedT;
    float dSpeed;
    boolean inTouch = false;
    String result = "";
    float[] dx = new float[100];
    int index = 0;
    float[] dx_ = new float[100];
    int index_ = 0;
    /**
     * Counts bomb impacts that applied damage; it is only ever incremented.
     */
    int qDownBomb = 0;
    SoundPool soundPool;
    HashMap<Integer, Integer> soundPoolMap;
    /**
     * loaded becomes true when the first sample finishes loading. pause stops simulation steps and
     * drag handling. begin stays true until the player first drags a control strip outside the
     * menu, and while it is true onDraw runs the automatic aiming cycle.
     */
    boolean loaded = false, pause = false, begin = true;
    float mathPI2 = (float) (Math.PI * 2);
    float mathPI = (float) Math.PI;
    float mathPI_2 = (float) (Math.PI / 2);
    float mathPI_4 = (float) (Math.PI / 4);
    float mathPI_8 = (float) (Math.PI / 8);
    float mathPI_10 = (float) (Math.PI / 10);

    float mathPI_16 = (float) (Math.PI / 16);
    float mathPI_64 = (float) (Math.PI / 64);
    boolean fight;
    float zero_flap, dev_tcone_g, dev_ucone_g, dev_compass_g,
            dev_fight_x1, dev_fight_r;
    String string_;
    String id, name;
    /**
     * nanoTime of the last shot attempt. Shots are spaced at least 0.3 s apart, and the stamp is
     * renewed even when there is no ammunition.
     */
    long tReady = 0;
    /**
     * The fire flags only pick the pressed or released image for the two fire buttons. shake makes
     * the next frame draw a black screen.
     */
    boolean fire_left_on = false, fire_right_on = false, shake = false;

    /**
     * monets counts coins still to fly into the safe, one per 25-frame animation. Each flight adds
     * 1 to monets_all, or 10 when bought with oil. Setting monets_rep, monets_rock or monets_plane
     * to 20 runs 20 steps, each costing one coin, and the purchase happens when that count reaches
     * 0. A purchase therefore costs 20 coins, matching the 20-coin threshold in onTouch.
     */
    int monets = 0, monets_all = 0, mon_step = 0, mon_step_max = 25, monets_rep = 0, mon_rep_step = 0,
            mon_rep_step_max = 25, monets_rock = 0, mon_rock_step = 0, mon_rock_step_max = 25,
            monets_plane = 0, mon_plane_step = 0, mon_plane_step_max = 25;

	// submarines
    int q_sub = 20;
    /**
     * Submarine map positions. Idle submarines are parked at (-4000, 4000), and outbound ones move
     * toward the origin at sub_speed units per second on each axis.
     */
    float[] sub_rep_X = new float[q_sub];
    float[] sub_rep_Y = new float[q_sub];
    /**
     * active marks a slot as usable. trav means the submarine is on the move, and back means it
     * has moored and is returning to the parking corner.
     */
    boolean[] sub_rep_active = new boolean[q_sub], sub_rep_trav = new boolean[q_sub];
    float[] sub_rock_X = new float[q_sub];
    float[] sub_rock_Y = new float[q_sub];
    boolean[] sub_rock_active = new boolean[q_sub], sub_rock_trav = new boolean[q_sub];
    /**
     * Units per second added to or taken from each coordinate of a moving submarine, so a trip of
     * 3900 units takes 390 s.
     */
    float sub_speed = 10;
    /**
     * Submarine health, where 1 is full. Bombs reduce it, and a value of 0 or below stops travel
     * in updatePositions.
     */
    float[] sub_rep_health = new float[q_sub], sub_rock_health = new float[q_sub];
    boolean[] sub_rock_back = new boolean[q_sub], sub_rep_back = new boolean[q_sub];
    /**
     * Game over flag. While set, onDraw shows the game over image, submarines and player rounds
     * stop moving, and a touch in the upper half restarts at level 1 while a touch in the lower
     * half exits.
     */
    boolean konec;

    /**
     * Player ammunition. Each shot costs one, and a yellow submarine that moors adds 250 times its
     * health. The gauge draws one row per 250.
     */
    int q_rock = 250;
    int kill_enemys = 0;

    /**
     * Oil delivered by returning submarines. Each whole unit lets the player tap the money button
     * once for five coins worth 10 each, which is 50 coins per unit.
     */
    float health_oil = 0;
    /**
     * begin_play shows the menu overlay and makes each step run the network checks. check becomes
     * true once any plane is approaching and enables the score post on a level clear. print_rating
     * swaps the game for the rating table. run_plane lets update step the simulation, and
     * server_qw keeps the start screen until the first touch.
     */
    boolean begin_play = false, on_line = false, id_exist = false, check = false,
            print_rating = false, run_plane = false, server_qw = true;
    /**
     * The six newest status lines with index 0 newest. They start as empty strings because onDraw
     * calls isEmpty on every entry.
     */
    String[] messages = new String[6];
    boolean get_planes = false, get_money = false;
    /**
     * Body of the last Confirm reply; queryConfirm succeeds only when it is exactly "Ok".
     */
    String confirm = "";
    /**
     * Two-letter country code set by the Country request. It is empty until then, and name gets
     * the code only when it has exactly two characters.
     */
    String country = "";
    /**
     * Highest offset from slot 20 used by a green jet, between 0 and 9. Draw loops run up to slot
     * planes + 20.
     */
    int planes = 0;
    int jjj = 0;

    /**
     * Rows of the rating reply split on "&". Each row splits on "+" into a name, then the level,
     * health and kill count in elements 1, 2 and 4.
     */
    String ratingLines[];

    /**
     * Sets up ads, sounds, system services and parked submarines, then creates the view. The view
     * must come last because its constructor reads mSensorManager and the window metrics prepared
     * here.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialize the SDK before executing any other operations,
        // preferably in the main Activity
        AdBuddiz.setPublisherKey("YOUR_PUBLISHER_KEY");

        // Call this method as early as possible in your app so we can cache
        // some ads in advance.
        AdBuddiz.cacheAds(this);


        // The build's display string serves as the player id sent to the server, and a copy of it
        // becomes the display name.
        id = Build.DISPLAY;
        // Volume keys adjust the music stream, the same stream every SoundPool sound plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Load the sounds
        int maxStreams = 50;
        // Up to 50 sounds can overlap. The last argument is the sample-rate converter quality,
        // which SoundPool does not use.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        // The listener fires once per finished sample, so loaded turns true after the first load,
        // not after all of them.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        // Each load returns a sample id that playSound later passes to SoundPool.play.
        soundShot = soundPool.load(this, R.raw.fireshot, 1);
        soundMotor = soundPool.load(this, R.raw.motor, 1);
        soundCrash = soundPool.load(this, R.raw.crash_enemy, 1);
        soundBlast = soundPool.load(this, R.raw.blast, 1);
        soundSiren = soundPool.load(this, R.raw.sirena, 1);
        soundMoney = soundPool.load(this, R.raw.money, 1);
        soundSubSiren = soundPool.load(this, R.raw.sirena_sub, 1);
        soundPlane = soundPool.load(this, R.raw.plane, 1);

        // These services are fetched before the view is created because the view's constructor
        // uses the sensor manager.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mDisplay = mWindowManager.getDefaultDisplay();
        // The lock is only created here; onResume acquires it.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

        // Parks every red and yellow submarine at (-4000, 4000) with full health, neither
        // travelling nor returning. This is the state a purchase launches from.
        for (int i = 0; i < q_sub; i++) {
            sub_rep_active[i] = true;
            sub_rep_trav[i] = false;
            sub_rep_X[i] = -4000;
            sub_rep_Y[i] = 4000;
            sub_rep_health[i] = 1;
            sub_rep_back[i] = false;
            sub_rock_active[i] = true;
            sub_rock_trav[i] = false;
            sub_rock_X[i] = -4000;
            sub_rock_Y[i] = 4000;
            sub_rock_health[i] = 1;
            sub_rock_back[i] = false;
        }

        // Fills the message slots with empty strings so the isEmpty checks in onDraw never meet
        // null.
        for (int i = 0; i < messages.length; i++) {
            messages[i] = "";
        }

        // The view registers this activity as its touch listener, so every touch reaches onTouch
        // below.
        mSimulationView = new SimulationView(this);
        mSimulationView.setOnTouchListener(this);
        setContentView(mSimulationView);
    }

    /**
     * Acquires the wake lock and restarts the aiming cycle timer; the game loop itself runs
     * through onDraw and invalidate.
     */
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        mSimulationView.startSimulation();
    }

    /**
     * Stops the motor stream and releases the lock taken in onResume.
     */
    protected void onPause() {
        super.onPause();
        mSimulationView.stopSimulation();
        mWakeLock.release();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The sound pool's native streams and samples are freed with the activity.
        soundPool.release();
    }

    /**
     * Shows an interstitial ad and then finishes the activity.
     */
    void exit() {
        AdBuddiz.showAd(this);
        finish();
    }

    /**
     * Back closes the rating table and returns to the menu. When no table is shown, Back exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (print_rating) {
                    print_rating = false;
                    begin_play = true;
                } else
                    exit();
                break;
            default:
                // Other keys are reported as unhandled so the system still processes them,
                // including volume.
                result = false;
                break;
        }
        return result;
    }

    // методы с сервером

    protected boolean isOnline() {
        // Returns true when the platform reports an active network. It does not test whether the
        // server can be reached.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Starts a Get request and spins until the task sets exit, then returns whether the saved
     * state was read. The calling thread is blocked for the whole exchange, and exit is set on
     * every path through doInBackground.
     */
    protected boolean idExists() {

        ServerTask tt = new ServerTask("Get");
        tt.execute();

        // Busy loop with no sleep. It ends only because exit is volatile and doInBackground always
        // sets it.
        while (tt.exit == false) {

        }
        ;
        return tt.result;
    }

    /**
     * Rounds the first q values and joins them as right-aligned text. For example {3.4, 45.6}
     * gives eight spaces then "3.0", followed by seven spaces then "46.0".
     */
    public String floatToString_(float values[], int q) {
        String line = "";
        String space = "";

        for (int i = 0; i < q; i++) {
            Float round = (float) Math.round(values[i]);
            // Values of 1000 or more keep whatever padding the previous value chose, or none if
            // they come first. Negative values count as below 10.
            if (round < 10)
                space = "        ";
            else if (round < 100)
                space = "       ";
            else if (round < 1000)
                space = "      ";

            // Float.toString always adds a fractional part, so 46 prints as "46.0".
            line += space + round.toString();
        }
        return line;
    }

    /**
     * Plays a loaded sample and returns its stream id. The volume scales with the music stream's
     * current level.
     */
    public int playSound(int snd, int loop, float speed, float vol) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a current volume of 5 out of 15 with vol 0.3 plays at 0.1 on each side.
        float leftVolume = currentVolume / maxVolume;
        float rightVolume = currentVolume / maxVolume;
        // Priority equals the sample id, so samples loaded later outrank earlier ones when streams
        // run short.
        int priority = snd;

        // The stream id goes back to the caller; plays[0] and plays[1] keep the ones that are
        // stopped or replaced later.
        int streamID = soundPool.play(snd, leftVolume * vol, rightVolume * vol,
                priority, loop, speed);
        return streamID;
    }

    /**
     * Fetches the rating rows into ratingLines and waits for them, polling every 100 ms. The
     * caller is blocked until the reply is parsed.
     */
    public boolean printRating() {
        ServerTask tt = new ServerTask("Rating");
        tt.execute();

        // exit is set at the end of doInBackground, after ratingLines has been assigned.
        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    /**
     * Asks the server for confirmation and waits; the result is true only for the reply "Ok".
     */
    public boolean queryConfirm() {
        ServerTask tt = new ServerTask("Confirm");
        tt.execute();

        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    /**
     * Looks up the two-letter country code into country and waits for it. It is false if the reply
     * could not be read or parsed.
     */
    public boolean getCountry() {
        ServerTask tt = new ServerTask("Country");
        tt.execute();

        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    /**
     * Handles every touch of the view. The first touch chooses online play, offline play or the
     * demo. Later touches drive the control strips, fire buttons, purchase and money zones, the
     * pause zone and the menu and game-over choices.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The masked action separates ACTION_POINTER_DOWN and ACTION_POINTER_UP from the
        // first-finger events.
        final int action = event.getActionMasked();
        final int pi = event.getActionIndex();
        // pCount bounds the move loop, which reads at most three pointers.
        int pCount = event.getPointerCount();//количество пальцев, произвольное количество

        // A second finger's touch is read at its own pointer index.
        touch_x = event.getX(pi);
        touch_y = event.getY(pi);
        float dxi;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                // Start screen. The upper half goes online: it fetches the country, builds name
                // from id and opens the menu. The band from half to 80 percent of the height
                // starts offline play at level 1, and the bottom strip opens the demo activity.
                if (server_qw) {
                    // Going online waits here for the country request before the menu appears.
                    if (touch_y < hDevice / 2) {
                        getCountry();
                        // If the code has two letters, the last three characters of the id become
                        // "|" plus the code. For example, id "XYZ1234" with "DE" becomes
                        // "XYZ1|DE".
                        name = new String(id);
                        if (country.length() == 2)
                            name = name.substring(0, name.length() - 3) + "|" + country;
                        on_line = true;
                        begin_play = true;
                    } else if (touch_y < hDevice * 0.80) {
                        // Level 1 builds no planes, so the first step finds the level cleared and
                        // raises it to 2. Ten seconds later lev_enemy(2) builds two planes, shown
                        // as LEVEL: 1.
                        begin_play = false;
                        level = 1;
                        mSimulationView.onSizeChanged_();
                        run_plane = true;
                    } else {
                        // The demo is another activity started from the start screen.
                        Intent enabler_c = new Intent(this, AntiAircraftDemo.class);
                        startActivity(enabler_c);
                    }
                    // The start screen is shown only once. The break skips all other handling for
                    // this first touch.
                    server_qw = false;
                    break;
                }

                // Both fire buttons span the left quarter of the width. The lower one covers the
                // bottom fifth of the height and the upper one the top sixth. Only the button
                // images change here, since shots are fired in ACTION_MOVE.
                if ((touch_x < fight_right) && (touch_x > fight_left)) {
                    if ((touch_y > fight_top) && (touch_y < fight_bottom)) {
                        fire_right_on = true;
                    }
                    if ((touch_y > fight_top2) && (touch_y < fight_bottom2)) {
                        fire_left_on = true;
                    }
                }

                // Records where a drag on the elevation strip starts, so the first move measures
                // from here. The strip spans 0.3 to 0.8 of the width in two bands, one near the
                // top and one at the bottom.
                if (touch_x < height_right && touch_x > height_left) {
                    if (touch_y > height_top_ && touch_y < height_bottom_ || touch_y > height_top_1 && touch_y < height_bottom_1)
                        mheightX_old = event.getX() * event.getXPrecision();
                }
                // Records where a drag on the heading strip starts. The strip covers the left
                // fifth of the width, between 1/5 and 2/3 of the height.
                if (touch_x < speed_right && touch_x > speed_left) {
                    if (touch_y > speed_top && touch_y < speed_bottom)
                        mspeedY_old = event.getY() * event.getYPrecision();
                }

                // Purchase zones in the band from 0.1 to 0.3 of the height, enabled only with at
                // least 20 coins. They start a red submarine below 0.1 of the width, a yellow one
                // below 0.2 and a green jet below 0.3, and the first matching zone wins.
                if (monets_all >= 20) {
                    if (touch_x < wDevice * 0.1 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_rep = 20;
                    } else if (touch_x < wDevice * 0.2 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_rock = 20;
                    } else if (touch_x < wDevice * 0.3 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_plane = 20;
                    }
                }
                // After game over, the upper half restarts: submarines are parked, level 1 is
                // rebuilt and health is refilled. Submarine health values are left as they were.
                // The lower half exits.
                if (konec) {
                    if (touch_y < hDevice / 2) {
                        for (int i = 0; i < q_sub; i++) {
                            sub_rep_active[i] = true;
                            sub_rep_trav[i] = false;
                            sub_rep_X[i] = -4000;
                            sub_rep_Y[i] = 4000;
                            sub_rep_back[i] = false;
                            sub_rock_active[i] = true;
                            sub_rock_trav[i] = false;
                            sub_rock_X[i] = -4000;
                            sub_rock_Y[i] = 4000;
                            sub_rock_back[i] = false;
                        }
                        // lev_enemy(1) builds a single plane straight away, unlike the first
                        // offline start.
                        level = 1;
                        mSimulationView.lev_enemy(level);
                        next_level = false;
                        mSimulationView.tKaput = 0;
                        konec = false;
                        health = 1;
                    } else exit();
                }
                // Menu touches. The lower right area opens the rating table. Any other touch in
                // the lower half loads the saved state first, and the upper half starts without
                // loading.
                if (begin_play) {
                    // printRating blocks until the rating reply is parsed.
                    if (touch_y > hDevice * 0.75f && touch_x > wDevice * 0.65f && touch_x < wDevice * 0.85f && !print_rating) {
                        print_rating = true;
                        printRating();
                    } else {
                        // idExists loads level, ammunition, submarines and counts from the server.
                        // onSizeChanged_ runs after it, so values it resets, health among them,
                        // replace the loaded ones.
                        if (touch_y > hDevice * 0.5f) {
                            id_exist = idExists();
                        } else begin_play = false;
                        // Every ServerTask clears begin_play when it ends, so the menu closes on
                        // either branch.
                        mSimulationView.onSizeChanged_();
                        run_plane = true;
                    }
                }
                // The money button in the lower right corner needs at least one unit of oil. It
                // starts five coin flights worth 10 each, and onDraw takes the unit of oil after
                // the last flight.
                if (health_oil >= 1 && touch_x > wDevice - mSimulationView.money.getWidth() && touch_y > hDevice - mSimulationView.money.getHeight()) {
                    get_money = true;
                    monets = 5;
                    mon_step = mon_step_max;
                }
                downPI = pi;
                // Pause zone on the right edge between 40 and 60 percent of the height, toggled on
                // each press.
                if (touch_y > hDevice * 0.4f && touch_y < hDevice * 0.6f && touch_x > wDevice * 0.8f) {
                    if (!pause) pause = true;
                    else if (pause) {
                        pause = false;
                        // updatePositions does not run while paused, so mLastT is set to now to
                        // keep the paused time out of the next dT.
                        mLastT = System.nanoTime();
                    }
                }
                break;

            // A later finger also starts strip drags and can toggle pause, but it does not press
            // the fire buttons.
            case MotionEvent.ACTION_POINTER_DOWN:

                downPI = pi;
                // A second finger on a strip starts its drag where it touches down.
                if (touch_x < height_right && touch_x > height_left) {
                    if (touch_y > height_top_ && touch_y < height_bottom_ || touch_y > height_top_1 && touch_y < height_bottom_1)
                        mheightX_old = touch_x * event.getXPrecision();
                }
                if (touch_x < speed_right && touch_x > speed_left) {
                    if (touch_y > speed_top && touch_y < speed_bottom)
                        mspeedY_old = touch_y * event.getYPrecision();
                }
                // pause toggle zone on the right edge
                if (touch_y > hDevice * 0.4f && touch_y < hDevice * 0.6f && touch_x > wDevice * 0.8f) {
                    if (!pause) pause = true;
                    else if (pause) {
                        pause = false;
                        mLastT = System.nanoTime();
                    }
                }
                break;

            // Reads up to three pointers and applies each to whichever strip or fire zone it lies
            // on. Nothing moves while paused. All pointers on the same strip share one start
            // value, so two fingers on a strip interfere.
            case MotionEvent.ACTION_MOVE:
                if (!pause) {
                    // Pointers beyond the third are ignored.
                    for (int i = 0; i < 3; i++) {

                        if (i < pCount) {


                            touch_x = event.getX(i);
                            touch_y = event.getY(i);
                            if (touch_x < height_right && touch_x > height_left) {
                                if (touch_y > height_top_ && touch_y < height_bottom_ || touch_y > height_top_1 && touch_y < height_bottom_1) {
                                    mheightX = event.getX(i) * event.getXPrecision();
                                    // The drag is taken as a fraction of the screen width.
                                    // Elevation moves by half of it, clamped to 0 through π/2, and
                                    // the dial angle moves five times as far the other way. For
                                    // example, 48 px on a 480 px screen gives dxi 0.1, teta falls
                                    // by 0.5 and dev_cone_g rises by 0.05.
                                    dxi = (mheightX - mheightX_old) / wDevice;
                                    teta -= 5 * dxi;
                                    // Clamping keeps the view between level and straight up, the
                                    // range drawLines and new shots expect.
                                    dev_cone_g += dxi / 2;
                                    if (dev_cone_g < 0)
                                        dev_cone_g = 0;
                                    if (dev_cone_g > mathPI_2)
                                        dev_cone_g = mathPI_2;
                                    mheightX_old = mheightX;
                                }
                                // The first drag outside the menu stops the automatic aiming cycle
                                // for good.
                                if (!begin_play) begin = false;
                            }
                            if (touch_x < speed_right && touch_x > speed_left) {
                                if (touch_y > speed_top && touch_y < speed_bottom) {
                                    mspeedY = event.getY(i) * event.getYPrecision();
                                    // The heading drag is a fraction of the screen height and is
                                    // not clamped. For example, 80 px on an 800 px screen turns
                                    // the heading by 0.1 and the dial by -0.5.
                                    dxi = (mspeedY - mspeedY_old) / hDevice;
                                    fi -= 5 * dxi;
                                    dev_compass_g += dxi;
                                    mspeedY_old = mspeedY;
                                }
                                if (!begin_play) begin = false;
                            }
                            // Holding a finger anywhere on either fire zone while it moves fires,
                            // unless the game is over.
                            if (!konec & (touch_x < fight_right) && (touch_x > fight_left)) {
                                if ((touch_y > fight_top) && (touch_y < fight_bottom) || (touch_y > fight_top2) && (touch_y < fight_bottom2)) {
                                    // Allows at most one shot per 300,000,000 ns, that is 0.3 s.
                                    if (System.nanoTime() - tReady > 300000000) {
                                        tReady = System.nanoTime();
                                        // Wraps the ring so the next shot reuses slot 0 and
                                        // overwrites the oldest round.
                                        if (sbullets >= fbullets)
                                            sbullets = 0;
                                        // With no ammunition left nothing is launched, but tReady
                                        // has already been renewed.
                                        if (q_rock > 0) {
                                            bullets[sbullets].pointX = 0;
                                            bullets[sbullets].pointY = 0;
                                            bullets[sbullets].pointZ = 5;
                                            bullets[sbullets].fi = dev_compass_g;
                                            bullets[sbullets].teta = dev_cone_g;
                                            // t_begin is the time of the previous step. Lifetime
                                            // and coin reward are measured from it.
                                            bullets[sbullets].t_begin = mLastT;
                                            bullets[sbullets].active = true;
                                            sbullets++;
                                            playSound(soundShot, 0, 0.6f, 1.0f);
                                            fight = true;
                                            q_rock--;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                upPI = pi;
                break;
            // touch_x and touch_y here belong to the lifting pointer, so a button is released only
            // if that finger leaves from inside its zone.
            case MotionEvent.ACTION_UP:
                inTouch = false;
                if ((touch_x < fight_right) && (touch_x > fight_left)) {
                    if ((touch_y > fight_top) && (touch_y < fight_bottom)) {
                        fire_right_on = false;
                    }
                    if ((touch_y > fight_top2) && (touch_y < fight_bottom2)) {
                        fire_left_on = false;
                    }
                }
                upPI = pi;
                break;
        }
        // Returning true keeps the following events of the gesture coming to this listener.
        return true;
    }


    /**
     * View that draws each frame and advances the simulation afterwards. onDraw ends with
     * mParticleSystem.update and invalidate(), so the frame rate and the step rate are the same.
     * It also builds the level's planes, lays out the controls and projects 3D lines to the
     * screen.
     */
    class SimulationView extends View {
        /**
         * Width in metres, turned into wLine pixels in the constructor through the screen dpi.
         */
        private static final float sBallDiameter = 0.002f;
        /**
         * The aiming cycle lasts dTime = 10000 ms, shadow_ blinks every dTime1 = 500 ms, and tick
         * advances every dTime2 = 15 ms. All three are measured with currentTimeMillis in update.
         */
        private long dTime = 10000;
        private long dTime1 = 500;
        private long dTime2 = 15;
        private long prevTime;
        private long prevTime1;
        private long prevTime2;
        private long nextTime;
        int count;
        private final ParticleSystem mParticleSystem = new ParticleSystem();
        private float mSensorX;
        private float mSensorY;
        private Paint paint = new Paint();
        float wDevice_60;

        /**
         * Seconds between the last two simulation steps, written by updatePositions. The aiming
         * cycle reads it only to skip frames where it is zero.
         */
        float dT;
        int ibounds;
        int is;
        boolean e_nenashol;
        boolean e_nashol;
        boolean e_nachalo;
        boolean e_vpricele;

        Bitmap map;
        Bitmap crash;
        Bitmap start_fire_off;
        Bitmap start_fire_on;
        Bitmap sub_rep;
        Bitmap sub_rock;
        Bitmap sub_oil;
        Bitmap monet;
        Bitmap safe;
        Bitmap submar_rep;
        Bitmap submar_rock;
        Bitmap submar_oil;
        Bitmap plane;
        Bitmap game_over;
        Bitmap rocket;
        Bitmap box;
        Bitmap play;
        Bitmap money;
        Bitmap touchme;
        Bitmap touchme2;
        Bitmap server;
        Bitmap bpause;
        Bitmap bresume;
        Bitmap butt;
        Bitmap panel;

        boolean motor_started;
        boolean siren_played;
        float x_next;
        float y_next;
        boolean shadow_;

        Bitmap bit_next;

        float old_gg_enemy;

        float mRadius;
        float mHeight;
        float mWidth;
        float mPerimeter;
        float mSpace;

        float cone_fi;
        float cone_teta;

        final float hx[] = new float[10];
        final float hy[] = new float[10];

        float size_digit;
        float bound_x_digit;
        float bound_y_digit;
        private Bitmap mDigit[];

        /**
         * Full-screen rectangle used for the grey background and the black hit frame.
         */
        private RectF rWood;

        Paint paint_ = new Paint();

        Bitmap digit;
        Bitmap digit_;

        float f_base;
        float f_enemy;

        boolean speed_change = false;
        float zero = 0.01f;

        int a3 = 3;
        float[] sum = new float[a3];

        /**
         * Slots start out null; lev_enemy and new_plane call build() on them without creating
         * them, so every slot they reach must already hold an Enemy.
         */

        Enemy enemys[] = new Enemy[q_enemys];
        /**
         * Two dials: slot 0 is built from teta as type 2 and slot 1 from fi as type 1.
         */
        Revolv[] revolv = new Revolv[2];
		/**
		 * One line whose length is random, rebuilt by build().
		 */

        class HorLine {
            private float pointX[][] = new float[1][2];
            private float pointY[][] = new float[1][2];
            private float pointZ[][] = new float[1][2];
            int lines;

            HorLine() {
                pointX = new float[1][2];
                pointY = new float[1][2];
                pointZ = new float[1][2];
            }
			
            /**
             * The segment rises from (x, y, z) to a random height between 10 and 15 above z.
             */
            void build(float x, float y, float z) {
                pointX[0][0] = x;
                pointY[0][0] = y;
                pointZ[0][0] = z;

                pointX[0][1] = x;
                pointY[0][1] = y;
                pointZ[0][1] = z + 10 + 5 * (float) Math.random();
                lines = 1;
            }
        }

        /**
         * Twenty markers placed on a circle of radius 200 around the world origin. Each drawLines
         * call on one of them also moves xHorizont, which the sky tint reads.
         */
        int nhorlines = 20;
        HorLine[] horlines = new HorLine[nhorlines];
        int q_horlines;
        Paint paint_enemy = new Paint();

        float d_bullet;
        /**
         * Round speed in world units per second, shared by player and green-jet rounds.
         */
        float gg_bullet = 500;

        boolean before_takeoff = true;
        boolean end_eath = false;
        float x_begin = 0;
        float y_begin = 0;
        float z_begin = 0;

        float t_control;
        private Sensor mAccelerometer;

        /**
         * mLastT at the moment the level was cleared, or 0 when no change of level is pending.
         * update rebuilds planes 10 s after it.
         */
        float tKaput = 0;

        /**
         * Screen position of the first line's start from the latest drawLines call. If that line
         * was off screen, its slot still holds 0, so both become 0.
         */
        float xHorizont;
        float yHorizont;
        float yTeta;
        float yFi;

        //параметры игры
        float scale_speed; // скорость
        float scale_height; // высота
        float scale_flap; // закрылки
        float scale_tflap;
        private float mXDpi;
        private float mYDpi;
        /**
         * Pixels per metre, found by dividing dots per inch by 0.0254 metres per inch. For
         * example, 160 dpi gives about 6299 pixels per metre.
         */
        private float mMetersToPixelsX;
        private float mMetersToPixelsY;

        int sounds;
        /**
         * Target slots: 0 is the base at the origin, then the red and yellow submarines, then
         * planes. Only slot 0 and the leave slot 2 * q_sub + 1 ever get coordinates.
         */
        int q_cel = 2 * q_sub + 2 + q_enemys;
        float xCel[] = new float[q_cel];
        float yCel[] = new float[q_cel];
        float zCel[] = new float[q_cel];
        boolean cel_active[] = new boolean[q_cel];

        /**
         * tick counts 15 ms periods and old_tick records the last tick a purchase animation moved
         * on, so those animations advance at most once per tick.
         */
        int tick = 0;
        int old_tick = 0;
        boolean tick_ = false;

        //рисование полоски
        private int wLine;

        /**
         * Reads the screen size and density, scales every bitmap to that size, builds the horizon
         * markers, dials and plane slots, and fills the bullet and bomb slots. wDevice and hDevice
         * set here are used by all layout and projection code.
         */
        public SimulationView(Context context) {
            super(context);
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mXDpi = metrics.xdpi;
            mYDpi = metrics.ydpi;
            // The dpi is divided by 0.0254 m per inch to give pixels per metre on each axis.
            mMetersToPixelsX = mXDpi / 0.0254f;
            mMetersToPixelsY = mYDpi / 0.0254f;
            // The full screen size in pixels. All control zones and projections are fractions of
            // these two values.
            wDevice = metrics.widthPixels;
            hDevice = metrics.heightPixels;
            wDevice_60 = wDevice / 60;

            //рисование полоски
            wLine = (int) (sBallDiameter * mMetersToPixelsX);

            map = BitmapFactory.decodeResource(getResources(), R.drawable.map);
            // The map is a square half the screen width wide. It is drawn at (0.5w, 0), so its
            // centre (0.75w, 0.25w) is the origin of the map coordinates.
            map = Bitmap.createScaledBitmap(map, (int) (wDevice / 2), (int) (wDevice / 2), false);
            crash = BitmapFactory.decodeResource(getResources(), R.drawable.crash);
            crash = Bitmap.createScaledBitmap(crash, (int) (wDevice), (int) (hDevice), false);
            start_fire_off = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_off);
            start_fire_off = Bitmap.createScaledBitmap(start_fire_off, (int) (wDevice * 0.3), (int) (wDevice * 0.3), false);
            start_fire_on = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_on);
            start_fire_on = Bitmap.createScaledBitmap(start_fire_on, (int) (wDevice * 0.3), (int) (wDevice * 0.3), false);
            sub_rep = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rep);
            sub_rep = Bitmap.createScaledBitmap(sub_rep, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            sub_rock = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rock);
            sub_rock = Bitmap.createScaledBitmap(sub_rock, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            sub_oil = BitmapFactory.decodeResource(getResources(), R.drawable.sub_oil);
            sub_oil = Bitmap.createScaledBitmap(sub_oil, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            monet = BitmapFactory.decodeResource(getResources(), R.drawable.monet);
            monet = Bitmap.createScaledBitmap(monet, (int) (wDevice * 0.08), (int) (wDevice * 0.08), false);
            safe = BitmapFactory.decodeResource(getResources(), R.drawable.safe);
            safe = Bitmap.createScaledBitmap(safe, (int) (wDevice * 0.25), (int) (wDevice * 0.25), false);
            submar_rep = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rep);
            submar_rep = Bitmap.createScaledBitmap(submar_rep, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            submar_rock = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rock);
            submar_rock = Bitmap.createScaledBitmap(submar_rock, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            plane = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
            plane = Bitmap.createScaledBitmap(plane, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            game_over = BitmapFactory.decodeResource(getResources(), R.drawable.game_over);
            game_over = Bitmap.createScaledBitmap(game_over, (int) (wDevice), (int) (hDevice), false);
            rocket = BitmapFactory.decodeResource(getResources(), R.drawable.rocket);
            rocket = Bitmap.createScaledBitmap(rocket, (int) (wDevice * 0.08), (int) (wDevice * 0.12), false);
            box = BitmapFactory.decodeResource(getResources(), R.drawable.box);
            box = Bitmap.createScaledBitmap(box, (int) (wDevice * 0.12), (int) (wDevice * 0.12), false);
            play = BitmapFactory.decodeResource(getResources(), R.drawable.play);
            play = Bitmap.createScaledBitmap(play, (int) (wDevice), (int) (hDevice), false);
            money = BitmapFactory.decodeResource(getResources(), R.drawable.money);
            money = Bitmap.createScaledBitmap(money, (int) (wDevice * 0.12), (int) (wDevice * 0.08), false);
            touchme = BitmapFactory.decodeResource(getResources(), R.drawable.touchme);
            touchme = Bitmap.createScaledBitmap(touchme, (int) (wDevice * 0.1), (int) (hDevice * 0.2f), false);
            touchme2 = BitmapFactory.decodeResource(getResources(), R.drawable.touchme2);
            touchme2 = Bitmap.createScaledBitmap(touchme2, (int) (wDevice * 0.12), (int) (wDevice * 0.08), false);
            server = BitmapFactory.decodeResource(getResources(), R.drawable.server);
            server = Bitmap.createScaledBitmap(server, (int) (wDevice), (int) (hDevice), false);
            bpause = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
            bpause = Bitmap.createScaledBitmap(bpause, (int) (wDevice * 0.05), (int) (hDevice * 0.05), false);
            bresume = BitmapFactory.decodeResource(getResources(), R.drawable.resume);
            bresume = Bitmap.createScaledBitmap(bresume, (int) (wDevice * 0.05), (int) (hDevice * 0.05), false);

            // Digit images are square, one thirtieth of the width.
            size_digit = wDevice / 30;
            bound_x_digit = wDevice * 0.95f;
            bound_y_digit = hDevice - size_digit;

            // Slots 0 to 9 hold the digit images. setBitmapD puts slot 10 in the sign position for
            // negative values and uses slot 11 for positive values and blanked leading zeros.
            mDigit = new Bitmap[12];
            mDigit[0] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_0), size_digit, size_digit);
            mDigit[1] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_1), size_digit, size_digit);
            mDigit[2] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_2), size_digit, size_digit);
            mDigit[3] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_3), size_digit, size_digit);
            mDigit[4] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_4), size_digit, size_digit);
            mDigit[5] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_5), size_digit, size_digit);
            mDigit[6] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_6), size_digit, size_digit);
            mDigit[7] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_7), size_digit, size_digit);
            mDigit[8] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_8), size_digit, size_digit);
            mDigit[9] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_9), size_digit, size_digit);
            mDigit[10] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_10), size_digit, size_digit);
            mDigit[11] = setDigit(BitmapFactory.decodeResource(getResources(), R.drawable.digit_11), size_digit, size_digit);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            rWood = new RectF();
            rWood.left = 0;
            rWood.right = wDevice;
            rWood.top = 0;
            rWood.bottom = hDevice;

            paint_enemy.setColor(Color.RED);
            paint_enemy.setStyle(Paint.Style.STROKE);
            d_bullet = 0.03f;

            //рисуем горизонт
            for (int i = 0; i < nhorlines; i++) {
                // Marker i sits at angle 2π(1 - i/20) on the 200-unit circle. q_horlines ends at
                // 20, so onDraw draws all of them.
                horlines[i] = new HorLine();
                horlines[i].build(x_begin + (float) (200.0 * Math.cos(2 * Math.PI * (1 - i / (double) nhorlines))), y_begin + (float) (200.0 * Math.sin(2 * Math.PI * (1 - i / (double) nhorlines))),
                        z_begin + 0);
                q_horlines = i + 1;
            }

            revolv[0] = new Revolv();
            revolv[1] = new Revolv();

            teta = 0;
            fi = 0;

            for (int i = 0; i < enemys.length; i++) {
                enemys[i] = new Enemy();
                enemys[i].active = false;
            }


            // The Enemy constructor only allocates the bullet and bomb arrays, so their slots are
            // filled here before any step or draw reads them.
            for (int i = 0; i < enemys.length; i++) {
                enemys[i] = new Enemy();
                enemys[i].active = false;
                for (int j = 0; j < enemys[i].fbullets; j++) {
                    enemys[i].bullets[j] = new Bullet();
                }
                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                }
            }

            // Every player round slot gets an object, so the draw and step loops can read active
            // on any slot.
            for (int i = 0; i < fbullets; i++) {
                bullets[i] = new Bullet();
            }
            for (int i = 0; i < fbullets; i++) {
                bullets[i] = new Bullet();
            }
        }

        /**
         * Scales with filtering on, unlike the other bitmaps, which smooths the small digit
         * images.
         */
        Bitmap setDigit(Bitmap a, float width, float height) {
            return Bitmap.createScaledBitmap(a, (int) width, (int) height, true);
        }

        /**
         * Restarts the aiming cycle from now; the drawing loop keeps running regardless.
         */
        public void startSimulation() {
            prevTime = System.currentTimeMillis();
        }

        /**
         * Stops the stream whose id is in plays[0].
         */
        public void stopSimulation() {
            soundPool.stop(plays[0]);
        }

        // Lays out the control areas for the current screen size and resets the game state
        protected void onSizeChanged_() {
            // Lays out the elevation strip: x from 0.3w to 0.8w, with bands at y from h/38 to h/4
            // and from 0.8h to h. On a 480 by 800 screen that is x 144 to 384, y 21 to 200 and 640
            // to 800.
            height_left = wDevice * 0.3f;
            height_top = hDevice / 3.28f;

            height_right = wDevice * 0.8f;
            height_bottom = hDevice / 3.2f;

            height_left_ = wDevice / 1.74f;
            height_top_ = hDevice / 38;

            height_top_1 = hDevice * 0.8f;
            height_right_ = wDevice / 1.5f;

            height_bottom_ = hDevice / 4;
            height_bottom_1 = hDevice;

            // Heading strip: x from 0 to w/5, y from h/5 to h/1.5, which is x 0 to 96 and y 160 to
            // 533 on a 480 by 800 screen.
            speed_left = 0;
            speed_top = hDevice / 5;

            speed_right = wDevice / 5;
            speed_bottom = hDevice / 1.5f;

            speed_left_ = wDevice / 6;
            speed_top_ = hDevice / 1.3f;

            speed_right_ = wDevice / 4;
            speed_bottom_ = hDevice / 1.02f;

            // Lower fire button: x from 0 to w/4, y from 0.8h to h. It does not overlap the
            // heading strip, which ends at 2/3 of the height.
            fight_left = 0;
            fight_top = hDevice * 0.8f;

            fight_right = wDevice / 4;
            fight_bottom = hDevice;

            // Upper fire button: the top sixth of the height over the same width.
            fight_top2 = 0;
            fight_bottom2 = hDevice / 6;

            // Crosshair at the screen centre, with a radius of a tenth of the width.
            target_x = wDevice * 0.5f;
            target_y = hDevice / 2;

            target_r = wDevice / 10;

            old_height = height_left_;
            old_speed = speed_left_;
            speed_zero = speed_left_;
            mLastSpeed = (speed_left_ - speed_left) / wDevice * 480;

            // Scale spans in pixels. On a 480 wide screen scale_speed is 96 and scale_flap is
            // 240.
            scale_speed = speed_right - speed_left;
            scale_flap = height_right - height_left;
            scale_tflap = hDevice;
            // Divisor for the altitude gauge angle in updatePositions.
            scale_height = 10000;

            dSpeed = 0;
            zero_flap = height_left_;

            // Starts the view level and facing heading 0.
            dev_cone_g = 0;
            old_cone = 0;

            dev_tcone_g = 0;
            old_ucone = 0;

            dev_compass_g = 0;
            old_tcone = 0;

            rect_turn.left = wDevice / 6.5f;
            rect_turn.right = wDevice / 6f;
            rect_turn.top = hDevice / 2 - hDevice / 80;
            rect_turn.bottom = hDevice / 2 + hDevice / 80;
            // The viewer sits at the world origin, the same point as the base target in slot 0.
            plane_X = x_begin;
            plane_Y = y_begin;
            plane_Z = z_begin;

            old_gg_enemy = scale_speed / 2.5f;
            press_butt = false;

            // The next shot goes into slot 0. Rounds still flying in higher slots are not drawn
            // until sbullets passes them again.
            sbullets = 0;
            mLastSpeed = 0;

            motor_started = false;

            cone_teta = 0;
            cone_fi = 0;

            xCel[0] = 0;
            yCel[0] = 0;
            zCel[0] = 0;


            t_control = 0;
            // Refills health and clears any pending change of level.
            health = 1;
            tKaput = 0;

            // Every target slot is marked usable again.
            for (int i = 0; i < q_cel; i++) {
                cel_active[i] = true;
            }

            xCel[0] = 0;
            yCel[0] = 0;
            zCel[0] = 0;
        }

        /**
         * Rebuilds slots 0 to level - 1 as hostile planes. Every flight and mode field is reset,
         * fresh bombs are made, and a start position and heading are picked by level. Below level
         * 4 all planes come from +X. From 4 up to 7, half come from +Y, from 7 up to 10 three
         * sides are used, and from 10 on four sides.
         */
        void lev_enemy(int level) {

            // Extra height added to planes that start on a side other than +X.
            float h = 100;
            // Lets the warning siren sound once more when a hostile comes within 2500 units.
            siren_played = false;
            for (int i = 0; i < level; i++) {

                // The model is built from the slot's previous position; onDraw rebuilds it from
                // the current arrays before each draw.
                enemys[i].build(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                enemys[i].fi = mathPI_2;
                enemys[i].teta = 0;
                enemys[i].gamma = 0;

                enemys[i].dev_tflap_g = 0;
                enemys[i].dev_flap_g = 0;
                enemys[i].speed = 0;
                enemys[i].height = 300;
                enemys[i].rpm = 0;

                enemys[i].dSpeedT = 0;
                enemys[i].old_gg = 0;
                enemys[i].speed_real = 0;
                enemys[i].dev_flap_real = 0;
                enemys[i].old_ggg = 0;

                enemys[i].dev_cone_g = 0;
                enemys[i].old_cone = 0;
                enemys[i].old_compass = mathPI;
                enemys[i].real_tflap = 0;
                enemys[i].old_tcone = 0;
                enemys[i].dev_tcone_g = mathPI;


                // Heading π points from +X toward the origin. The side-specific branches below
                // replace it for other start sides.
                enemys[i].dev_compass_g = mathPI;
                enemys[i].dev_ucone_g = mathPI;
                enemys[i].mLastSpeed = 0;
                enemys[i].old_tggg = 0;

                enemys[i].speed_change = false;
                enemys[i].mBeginSpeedT = 0;

                enemys[i].old_speed_ = 0;
                enemys[i].dev_height_g = enemy_Z[i];
                enemys[i].dSpeed = 0;

                // Hostile planes aim for speed 200; green jets from new_plane aim for 300.
                enemys[i].speed_want = 200;
                enemys[i].compass_want = mathPI;

                // Each plane starts in approach mode: it steers at its target and drops a bomb
                // when close.
                enemys[i].approach_mode = true;
                enemys[i].bomb_mode = false;
                enemys[i].overfly_mode = false;
                enemys[i].turn_mode = false;
                enemys[i].leave_mode = false;
                enemys[i].compass_old = 0;
                enemys[i].turn_stage = 0;
                // No bomb has been released yet. Each release increments this index, and after the
                // third a finished turn sends the plane away.
                enemys[i].bomb_index = -1;

                enemys[i].kaput = false;
                enemys[i].cel = 0;
                enemys[i].visible = true;
                enemys[i].before_takeoff = true;
                enemys[i].dT_ = 0;
                enemys[i].play = 0;

                // Fresh bombs replace those of the previous level, inactive with no hit sequence
                // running.
                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                    enemys[i].bomb[j].active = false;
                    enemys[i].bomb[j].time_sound_begin = 0;
                    enemys[i].bomb[j].shake = 0;

                }

                enemys[i].tsmoke_circle = 0;
                enemys[i].smoke = false;

                // Active planes are stepped by updatePositions and drawn by onDraw.
                enemys[i].active = true;
                enemys[i].kaput = false;

                if (i >= level) {  //имитируем взлетающие самолеты
                    enemys[i].enemy = false;
                    enemy_X[i] = -3000; // для взлетающих самолетов
                    enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                    enemy_Z[i] = ((float) Math.random()) * 20 + h;

                    enemys[i].dev_compass_g = 0;
                    enemys[i].old_compass = 0;
                    return;

                }

                // Hostile planes seek submarines or the base; green jets, with enemy false, hunt
                // the hostile planes.
                enemys[i].enemy = true;

                // From +X at 3000 with a random Y between -500 and 500 and a height of 0 to 20,
                // keeping heading π from above.
                if (level < 4) {
                    enemy_X[i] = 3000;
                    enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                    enemy_Z[i] = ((float) Math.random()) * 20;//высота полета
                }
                // A 50 percent chance of the +X start, otherwise +Y at 3000 with X between -500
                // and 500, a height of 100 to 120 and the heading set with it.
                if (level >= 4 && level < 7) {
                    if (Math.random() < 0.5) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = mathPI;
                        enemys[i].old_compass = mathPI;
                    } else {
                        enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Y[i] = 3000;
                        enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                        enemys[i].dev_compass_g = 4.712389f;
                        enemys[i].old_compass = 4.712389f;
                    }
                }
                // Below 0.3 the plane starts from +X, below 0.6 from +Y, and otherwise from -Y at
                // -3000.
                if (level >= 7 && level < 10) {
                    float xx = ((float) Math.random());
                    if (xx < 0.3f) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = mathPI;
                        enemys[i].old_compass = mathPI;
                    } else {
                        if (xx < 0.6) {
                            enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                            enemy_Y[i] = 3000;
                            enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                            enemys[i].dev_compass_g = 4.712389f;
                            enemys[i].old_compass = 4.712389f;
                        } else {
                            enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                            enemy_Y[i] = -3000;
                            enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета
                            enemys[i].dev_compass_g = mathPI_2;
                            enemys[i].old_compass = mathPI_2;
                        }
                    }
                }
                // Four equally likely sides: +X, +Y, -X at -3000 and -Y at -3000.
                if (level >= 10) {
                    float xx = ((float) Math.random());
                    if (xx < 0.25f) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = mathPI;
                        enemys[i].old_compass = mathPI;
                    } else {
                        if (xx < 0.5) {
                            enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                            enemy_Y[i] = 3000;
                            enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                            enemys[i].dev_compass_g = 4.712389f;
                            enemys[i].old_compass = 4.712389f;
                        } else {
                            if (xx < 0.75) {
                                enemy_X[i] = -3000;
                                enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                                enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                                enemys[i].dev_compass_g = 0;
                                enemys[i].old_compass = 0;
                            } else {
                                enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                                enemy_Y[i] = -3000;
                                enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                                enemys[i].dev_compass_g = mathPI_2;
                                enemys[i].old_compass = mathPI_2;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Prepares slot q_planes + 20 as a green jet with the same resets as lev_enemy. It starts
         * at X -3000, Y between -1500 and -500 and a height of 100 to 120, with heading 0 toward
         * +X. q_planes must be between 0 and 9 to stay inside the 30 slots.
         */
        void new_plane(int q_planes) {

            float h = 100;
            {
                // Green jets use slots 20 to 29, above the hostile slots a level normally fills.
                int i = q_planes + 20;

                enemys[i].build(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                enemys[i].fi = mathPI_2;
                enemys[i].teta = 0;
                enemys[i].gamma = 0;

                enemys[i].dev_tflap_g = 0;
                enemys[i].dev_flap_g = 0;
                enemys[i].speed = 0;
                enemys[i].height = 300;
                enemys[i].rpm = 0;

                enemys[i].dSpeedT = 0;
                enemys[i].old_gg = 0;
                enemys[i].speed_real = 0;
                enemys[i].dev_flap_real = 0;
                enemys[i].old_ggg = 0;

                enemys[i].dev_cone_g = 0;
                enemys[i].old_cone = 0;
                enemys[i].old_compass = mathPI;
                enemys[i].real_tflap = 0;
                enemys[i].old_tcone = 0;
                enemys[i].dev_tcone_g = mathPI;


                enemys[i].dev_compass_g = mathPI;
                enemys[i].dev_ucone_g = mathPI;
                enemys[i].mLastSpeed = 0;
                enemys[i].old_tggg = 0;

                enemys[i].speed_change = false;
                enemys[i].mBeginSpeedT = 0;

                enemys[i].old_speed_ = 0;
                enemys[i].dev_height_g = enemy_Z[i];
                enemys[i].dSpeed = 0;

                // Green jets aim for a faster speed than hostile planes.
                enemys[i].speed_want = 300;
                enemys[i].compass_want = mathPI;

                enemys[i].approach_mode = true;
                enemys[i].bomb_mode = false;
                enemys[i].overfly_mode = false;
                enemys[i].turn_mode = false;
                enemys[i].leave_mode = false;
                enemys[i].compass_old = 0;
                enemys[i].turn_stage = 0;
                enemys[i].bomb_index = -1;

                enemys[i].kaput = false;
                enemys[i].cel = 0;
                enemys[i].visible = true;
                enemys[i].before_takeoff = true;
                enemys[i].dT_ = 0;
                enemys[i].play = 0;

                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                    enemys[i].bomb[j].active = false;
                    enemys[i].bomb[j].time_sound_begin = 0;
                    enemys[i].bomb[j].shake = 0;

                }

                enemys[i].tsmoke_circle = 0;
                enemys[i].smoke = false;

                enemys[i].active = true;
                enemys[i].kaput = false;

                // Marks the slot as a green jet, so it picks a hostile plane as its target and
                // fires rounds instead of bombs.
                enemys[i].enemy = false;
                enemy_X[i] = -3000; // для взлетающих самолетов
                // The start position set here is read by updatePositions from the next step on.
                enemy_Y[i] = -1500 + ((float) Math.random()) * 1000;
                enemy_Z[i] = ((float) Math.random()) * 20 + h;

                enemys[i].dev_compass_g = 0;
                enemys[i].old_compass = 0;
                addMessage("green jet take off");

            }
        }

		/**
		 * The framework's size callback does nothing. Layout comes from onSizeChanged_, called
		 * from touch and menu code with the size read in the constructor.
		 */
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
		}

		/**
		 * Maps a two-letter code from a rating row to a flag drawable scaled to a twentieth of the
		 * width. Unknown codes return null, and the rating table then draws no flag.
		 */
		Bitmap getBitmap(String sbitmap)
		{
			Bitmap mbitmap = null;
			if(sbitmap.equals("AD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zad);
			}
			else if(sbitmap.equals("AL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zal);
			}
			else if(sbitmap.equals("AM")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zam);
			}
			else if(sbitmap.equals("AO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zao);
			}
			else if(sbitmap.equals("AR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zar);
			}
			else if(sbitmap.equals("AT")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zat);
			}
			else if(sbitmap.equals("AU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zau);
			}
			else if(sbitmap.equals("AZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zaz);
			}
			else if(sbitmap.equals("BE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbe);
			}
			else if(sbitmap.equals("BG")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbg);
			}
			else if(sbitmap.equals("BY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zby);
			}
			else if(sbitmap.equals("CA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zca);
			}
			else if(sbitmap.equals("DE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zde);
			}
			else if(sbitmap.equals("DZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zdz);
			}
			else if(sbitmap.equals("ES")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zes);
			}
			else if(sbitmap.equals("GB")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zgb);
			}
			else if(sbitmap.equals("GE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zge);
			}
			else if(sbitmap.equals("GR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zgr);
			}
			else if(sbitmap.equals("HU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zhu);
			}
			else if(sbitmap.equals("IQ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ziq);
			}
			else if(sbitmap.equals("IS")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zis);
			}
			else if(sbitmap.equals("IT")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zit);
			}
			else if(sbitmap.equals("KZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zkz);
			}
			else if(sbitmap.equals("RU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zru);
			}
			else if(sbitmap.equals("US")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zus);
			}
			else if(sbitmap.equals("SK")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsk);
			}
			else if(sbitmap.equals("SL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsl);
			}
			else if(sbitmap.equals("UA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zua);
			}
			else if(sbitmap.equals("RS")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zrs);
			}
			else if(sbitmap.equals("RO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zro);
			}
			else if(sbitmap.equals("PL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpl);
			}
			else if(sbitmap.equals("NO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zno);
			}
			else if(sbitmap.equals("NL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.znl);
			}
			else if(sbitmap.equals("MD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmd);
			}
			else if(sbitmap.equals("MX")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmx);
			}
			else if(sbitmap.equals("PA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpa);
			}
			else if(sbitmap.equals("TR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ztr);
			}
			else if(sbitmap.equals("BR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbr);
			}
			else if(sbitmap.equals("CO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zco);
			}
			else if(sbitmap.equals("PK")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpk);
			}
			else if(sbitmap.equals("CL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zcl);
			}
			else if(sbitmap.equals("UZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zuz);
			}
			else if(sbitmap.equals("ID")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zid);
			}
			else if(sbitmap.equals("PE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpe);
			}
			else if(sbitmap.equals("IR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zir);
			}
			else if(sbitmap.equals("DO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zdo);
			}
			else if(sbitmap.equals("LB")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zlb);
			}
			else if(sbitmap.equals("JO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zjo);
			}
			else if(sbitmap.equals("AE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zae);
			}
			else if(sbitmap.equals("SA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsa);
			}
			else if(sbitmap.equals("IN")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zin);
			}
			else if(sbitmap.equals("UY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zuy);
			}
			else if(sbitmap.equals("VN")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zvn);
			}
			else if(sbitmap.equals("CH")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zch);
			}
			else if(sbitmap.equals("PY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpy);
			}
			else if(sbitmap.equals("TJ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ztj);
			}
			else if(sbitmap.equals("BD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbd);
			}
			else if(sbitmap.equals("MY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmy);
			}
			else if(sbitmap.equals("OM")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zom);
			}
			// The null check keeps the scaling off unknown codes.
			if(mbitmap!=null) mbitmap = Bitmap.createScaledBitmap(mbitmap, (int)(wDevice/20.f), (int)(wDevice/20.f), false);
			return mbitmap;
		}		
		/**
		 * Turns a number into six digit images for the coin counter: slot 5 holds the sign, and
		 * slots 0 to 4 hold the ones up to the ten-thousands. For example, 42 gives slots 0 and 1
		 * the digits 2 and 4, blank slots 2 to 4 and the positive pattern in slot 5.
		 */
		Bitmap[] setBitmapD(float value_d)
		{
			Bitmap[] mBitmapD = new Bitmap[6];
			int[] digit = new int[6];
			int i;
			// A negative value is made positive and slot 10 is shown as its sign. Zero and above
			// show slot 11.
			if(value_d<0)
			{
				value_d=-value_d;
				mBitmapD[5]= mDigit[10];
			}
			else
			{
				mBitmapD[5]= mDigit[11];
			}
			// digit[5]  -sign pattern on the left side of the line
			for(i=0;i<=4;i++)
			{
				// digit[0] is the ones digit and digit[4] the ten-thousands digit. For 1234: 123
				// tens leave 1234 - 1230 = 4, and value_d becomes 123. A fractional part is
				// dropped, and digits above five are lost.
				digit[i] = (int)(value_d/10.f); //get the next level of significance
				digit[i] = (int)(value_d - 10*digit[i]);
				value_d = (int)( (value_d/10.f));
				mBitmapD[i]= mDigit[digit[i]];
			}
			// leading zeros are replaced by the blank pattern
			for(i=4;i>=1;i--)
			{
				if(digit[i]==0) mBitmapD[i] = mDigit[11];// pattern dumb
				else
					break;
			}
			// Slot 0 is never blanked, so a value of 0 still shows one zero.
			return mBitmapD;
		}
		
		/**
		 * Projects 3D segments onto the screen as seen from the viewer. Each end point is moved
		 * relative to the viewer, then rotated by heading, elevation and dev_ucone_g. A segment is
		 * drawn only when both ends are in front and inside a 45 degree pyramid. Type 1 draws the
		 * segment as a line and type 2 as a circle.
		 */
		void drawLines(Canvas canvas, Paint mPaint, float[][] pointsX, float[][] pointsY, float[][] pointsZ, int size_x, boolean is_aircraft, int type, int what_pilons, float str_len)//Define the coordinates of remote objects
		{
			final int on_x = 2;
			final int quantity_arr = size_x;
			float x_plane = plane_X;
			float y_plane = plane_Y;
			float z_plane = plane_Z;
			double max_cone = Math.PI/4;// cone of view 
			double max_tcone = Math.PI/4;// vertical cone of view 
			final double shift_x = 1;// to avoid division by zero
			double[] teta_0 = new double[quantity_arr];
			double[] teta_1 = new double[quantity_arr];
			double[] fi_0 = new double[quantity_arr];
			double[] fi_1 = new double[quantity_arr];
			double[] ds = new double[quantity_arr];
			double[] ds1 = new double[quantity_arr];
			double x0, y0, z0, x1, y1, z1;
			double scr_pointsX_0[] = new double[quantity_arr];
			double scr_pointsX_1[] = new double[quantity_arr];
			double scr_pointsY_0[] = new double[quantity_arr];
			double scr_pointsY_1[] = new double[quantity_arr];
			for(int k=0; k < size_x; k++)// preparation
			{
				// Ends are taken relative to the viewer. Column 0 is the start of a segment and
				// column 1 its end.
				x0 = pointsX[k][0]-x_plane;
				y0 = pointsY[k][0]-y_plane;
				z0 = pointsZ[k][0]-z_plane;
				x1 = pointsX[k][on_x-1]-x_plane; // correction of point numbers for the ends of lines
				y1 = pointsY[k][on_x-1]-y_plane;
				z1 = pointsZ[k][on_x-1]-z_plane;
				// turn by compass
				final double x0_ch = Math.cos(dev_compass_g)*x0+Math.sin(dev_compass_g)*y0;				
				// Rotation about the vertical axis by the heading.
				y0 = -x0*Math.sin(dev_compass_g)+Math.cos(dev_compass_g)*y0; x0 = x0_ch;
				final double x1_ch = Math.cos(dev_compass_g)*x1+Math.sin(dev_compass_g)*y1;				
				y1 = -x1*Math.sin(dev_compass_g)+Math.cos(dev_compass_g)*y1; x1 = x1_ch;
				//3D turn cone
				final double x0_c = Math.cos(dev_cone_g)*x0+Math.sin(dev_cone_g)*z0;				
				// Rotation in the x-z plane by the elevation, so raising the view lowers the
				// objects.
				z0 = -x0*Math.sin(dev_cone_g)+Math.cos(dev_cone_g)*z0; x0 = x0_c;
				final double x1_c = Math.cos(dev_cone_g)*x1+Math.sin(dev_cone_g)*z1;				
				z1 = -x1*Math.sin(dev_cone_g)+Math.cos(dev_cone_g)*z1; x1 = x1_c;
				//turn cone 3D
				final double z0_c = Math.cos(dev_ucone_g)*z0+Math.sin(dev_ucone_g)*y0;				
				// Third rotation in the z-y plane. dev_ucone_g is not changed by the player code
				// shown.
				y0 = -z0*Math.sin(dev_ucone_g)+Math.cos(dev_ucone_g)*y0; z0 = z0_c;
				final double z1_c = Math.cos(dev_ucone_g)*z1+Math.sin(dev_ucone_g)*y1;				
				y1 = -z1*Math.sin(dev_ucone_g)+Math.cos(dev_ucone_g)*y1; z1 = z1_c;

				// Both ends must be ahead (x + 1 > 0) with |y| and |z| below |x|, which keeps each
				// angle under 45 degrees before the atan.
				if(x0+shift_x>0 && x1+shift_x>0  //positive
						&& Math.abs(y0)<Math.abs(x0) && Math.abs(y1)<Math.abs(x1)
						&& Math.abs(z0)<Math.abs(x0) && Math.abs(z1)<Math.abs(x1))
				{
					// Angles are measured against x + 1, which keeps points near x = 0 from
					// dividing by zero.
					teta_0[k] = Math.atan(z0/(x0+shift_x));
					fi_0[k] = Math.atan(y0/(x0+shift_x));
					teta_1[k] = Math.atan(z1/(x1+shift_x));
					fi_1[k] = Math.atan(y1/(x1+shift_x));
					// Screen x comes from the vertical angle and screen y from the side angle,
					// which suits a device held sideways. Angles are magnified three times, so
					// about 15 degrees reaches the screen edge. For example, z 10 at x 100 gives
					// 0.0985 rad and x ≈ 1.376 · w/2, which is 330 on a 480-wide screen.
					scr_pointsX_0[k] = wDevice/2.f*(1+3*teta_0[k]/max_cone);
					scr_pointsY_0[k] = hDevice/2.f*(1+3*fi_0[k]/max_tcone);
					scr_pointsX_1[k] = wDevice/2.f*(1+3*teta_1[k]/max_cone);
					scr_pointsY_1[k] = hDevice/2.f*(1+3*fi_1[k]/max_tcone);
					
					// Type 1 draws the projected segment as a line.
					if(type==1)// line
					{
						canvas.drawLine((float)scr_pointsX_0[k], (float)scr_pointsY_0[k], (float)scr_pointsX_1[k], (float)scr_pointsY_1[k], mPaint);
					}
					else if(type==2)// circle
					{
						// Type 2 draws a circle centred between the ends, with a radius of half
						// their horizontal spread, capped at str_len when str_len is positive.
						float radius = (float)Math.abs((scr_pointsX_0[k]-scr_pointsX_1[k])/2.0);// circle
						if(str_len>0 && radius>str_len) radius = str_len;// limit line length
						canvas.drawCircle((float)(scr_pointsX_0[k]+scr_pointsX_1[k])/2.f, (float)(scr_pointsY_0[k]+scr_pointsY_1[k])/2.f, radius, mPaint);
					}
				}
			}
			// Publishes the first segment's start. The arrays are new on every call, so an
			// off-screen first segment gives 0.
			xHorizont = (float)scr_pointsX_0[0];
			yHorizont = (float)scr_pointsY_0[0];
		}

        /**
         * One smoke puff stored as a short 3D segment. The projected spread of that segment sets
         * the drawn circle size, alfa fades it, and active turns false below 10.
         */
        class Smoke {
            int alfa;
            float radius;
            private float time;
            private float[][] x = new float[1][2];
            private float[][] y = new float[1][2];
            private float[][] z = new float[1][2];
            boolean active = false;

            Smoke() {
                int k = 2;
                x = new float [1][k];
                y = new float [1][k];
                z = new float [1][k];
                active = false;
            }
        }

        /**
         * Draws one frame and then advances the simulation. The screens are chosen in order: the
         * start image until the first touch, the rating table, the game over image, a black hit
         * frame, or the full scene with gauges, map and dials. The menu overlay is drawn on top
         * when begin_play is set.
         */
        @Override
        protected void onDraw(Canvas canvas) {

        	// Full opacity at the start because earlier frames leave the shared paint at various
        	// alpha levels.
        	paint.setAlpha(255);

        	// server_qw picks the start screen, print_rating the rating table, and konec game
        	// over. shake replaces one frame of the scene with black.
        	if (!server_qw) {
                    if (!print_rating){
            	        if (!konec) {
                        // Scene drawing starts with a grey background and the safe icon.
                        if (!shake) {
            	            paint.setColor(Color.GRAY);
                            canvas.drawRect(rWood, paint);

            	            canvas.drawBitmap(safe, 0, hDevice*0.65f, paint);  //сейф
                            // Each coin flies for 25 frames from (0.6w, h) toward (0.2w, 0.7h). At
                            // mon_step 25, x is w(0.2 + 0.4) = 0.6w and y is h(0.7 + 0.3) = h.
                            // This animation counts frames, not ticks.
                            if (monets > 0) {
                                if (mon_step > 0) {
                                    // Position is interpolated linearly by the remaining steps.
                                    canvas.drawBitmap(monet, wDevice*(0.2f+0.4f*mon_step/mon_step_max), hDevice*(0.7f+0.3f*mon_step/mon_step_max), paint);
                                    mon_step--;
                                } else {
                                    // A landed coin adds 1 to the total, or 10 while get_money is
                                    // set by the money button.
                                    monets--;
                                    if (get_money == false) {
                                        monets_all++;
                                    }else{
                                        monets_all += 10;
                                    }
                                    mon_step = mon_step_max;
                                }
                                // After the fifth bought coin one unit of oil is taken, which pays
                                // for the purchase.
                                if (get_money && monets == 0) {
                                    get_money = false;
                                    health_oil -= 1;
                                }

                            }
                            if (monets_rep > 0) {
                                if (mon_rep_step > 0) {
                                    canvas.drawBitmap(box, wDevice * (0.0f+0.2f*mon_rep_step/mon_rep_step_max), hDevice * (0.3f+ 0.4f * mon_rep_step / mon_rep_step_max), paint);
                                    // This step advances only when tick has moved past old_tick, so
                                    // flight speed follows tick rather than frame rate. old_tick is
                                    // shared by the three purchase animations, so per tick change
                                    // only the first one reaching this check moves.
                                    if (tick > old_tick) {
                                        mon_rep_step--;
                                        old_tick = tick;
                                    }
                                } else {
                                    // Each finished step costs one coin. When the count reaches 0,
                                    // the first parked red submarine is launched with full health.
                                    monets_rep--;
                                    if (monets_rep == 0) {
                                        // Only the first slot not already travelling is launched.
                                        for (int i = 0; i < q_sub;i++) {
                                            if (!sub_rep_trav[i]) {
                                                sub_rep_health[i] = 1;
                                                addMessage("subm" + (i + 1) + " red push off " + (int) (sub_rep_health[i] * 100) + "%");
                                                sub_rep_trav[i] = true;
                                                sub_rep_back[i] = false;
                                                playSound(soundSubSiren, 0, 1f, 0.5f);
                                                break;
                                            }

                                        }
                                    }
                                    monets_all--;
                                    mon_rep_step = mon_rep_step_max;
                                }
                            }
                            // Same purchase sequence for a yellow submarine, with the rocket icon
                            // drawn as it flies.
                            if (monets_rock > 0) {
                                if (mon_rock_step > 0) {
                                    canvas.drawBitmap(rocket, wDevice * (0.1f + 0.2f * mon_rock_step / mon_rock_step_max), hDevice * ( 0.3f + 0.4f * mon_rock_step / mon_rock_step_max), paint);
                                    if (tick > old_tick) {
                                        mon_rock_step--;
                                        old_tick = tick;
                                    }
                                } else {
                                    monets_rock--;
                                    if (monets_rock == 0) {
                                        for (int i = 0; i < q_sub; i++) {
                                            if (!sub_rock_trav[i]) {
                                                sub_rock_health[i] = 1;
                                                addMessage("subm" + (i + 1) + " yellow push off " + (int) (sub_rock_health[i] * 100) + "%");
                                                sub_rock_trav[i] = true;
                                                sub_rock_back[i] = false;
                                                playSound(soundSubSiren, 0, 1f, 0.5f);
                                                break;
                                            }

                                        }
                                    }
                                    monets_all--;
                                    mon_rock_step = mon_rock_step_max;
                                }
                            }
                            // Same sequence for a green jet. When it completes, the first inactive
                            // slot from 20 upward is built by new_plane.
                            if (monets_plane > 0) {
                                if (mon_plane_step > 0) {
                                    canvas.drawBitmap(rocket, wDevice * (0.2f + 0.3f * mon_plane_step / mon_plane_step_max), hDevice * (0.3f + 0.4f * mon_plane_step / mon_plane_step_max), paint);
                                    if (tick > old_tick) {
                                        mon_plane_step--;
                                        old_tick = tick;
                                    }
                                } else {
                                    monets_plane--;
                                    if (monets_plane == 0) {
                                        playSound(soundPlane, 0, 1f, 1f);
                                        // Plane slots are 20 to 29. planes becomes the highest
                                        // offset in use, at most 9, which keeps the loops bounded
                                        // by planes + 20 inside the 30-element arrays.
                                        for (int i = 20; i < q_enemys; i++) {
                                            if (!enemys[i].active) {
                                                planes = Math.max(planes, i - 20);
                                                new_plane(i - 20);
                                                break;
                                            }

                                        }
                                    }
                                    monets_all--;
                                    mon_plane_step = mon_rep_step_max;
                                }
                            }

                            // The coin total is drawn as six digit images stacked upward from 0.8h
                            // over a white strip, with the sign slot on top.
                            Bitmap[] dig = setBitmapD(monets_all);
                            int p = paint.getColor();
                            paint.setColor(Color.WHITE);
                            canvas.drawRect(0f, hDevice*0.72f, 1.5f*size_digit, hDevice*0.72f+size_digit*6f, paint);
                            for (int i = 5; i >= 0; i--) {
                                // Image i is drawn 1.2 digit heights above image i - 1, so the
                                // ones digit sits lowest.
                                canvas.drawBitmap(dig[i],wDevice*0.01f, hDevice*0.8f-i*size_digit*1.2f, paint_);  //digits
                            }
                            paint.setColor(p);


                            // With oil on hand the money button blinks between two images as
                            // shadow_ flips every 500 ms.
                            if (health_oil >= 1) {
                                if (shadow_) {
                                    canvas.drawBitmap(money, wDevice - money.getWidth(), hDevice - money.getHeight(), paint);  //shadow; money sign
                                } else {
                                    canvas.drawBitmap(touchme2, wDevice - money.getWidth(), hDevice - money.getHeight(), paint);  //touch;
                                }
                            }
                            // The purchase panel shows when it can be used or a purchase is
                            // running. Its alpha is ten per coin, capped at 250, so 20 coins give
                            // 200.
                            if (monets_all >= 20 || monets_rep > 0 || monets_rock > 0 || monets_plane > 0) {
                                int alfa = paint.getAlpha();
                                // Opacity grows with the coin total, which makes the panel fade in
                                // as coins approach the price.
                                int alfa_ = monets_all * 10;
                                if (alfa_ > 250) alfa_ = 250;
                                paint.setAlpha(alfa_);
                                // While one purchase runs only its icon is drawn. With none
                                // running, the icons blink against the touch hint images.
                                if (shadow_) {
                                    if (monets_rock == 0 && monets_plane == 0) {
                                        canvas.drawBitmap(submar_rep, 0f, hDevice * 0.17f, paint); //money; подщвет
                                    }
                                if (monets_rep == 0 && monets_plane == 0) {
                                    canvas.drawBitmap(submar_rock, submar_rep.getWidth(), hDevice * 0.17f, paint); //money; подщвет
                                }
                                if (monets_rep == 0 && monets_rock == 0) {
                                        canvas.drawBitmap(plane, submar_rep.getWidth() * 2, hDevice * 0.17f, paint);  //money; подщвет
                                    }
                                } else {
                                if (monets_rock == 0 && monets_rep == 0 && monets_plane == 0) {
                                        canvas.drawBitmap(touchme, 0f, hDevice * 0.17f, paint);  //touch;sub
                                        canvas.drawBitmap(touchme, submar_rep.getWidth(), hDevice * 0.17f, paint);  //touch;sub
                                        canvas.drawBitmap(touchme, submar_rep.getWidth() * 2, hDevice * 0.17f, paint);  //touch;sub
                                    }
                               }
                                // The icon of a running purchase is drawn on every frame, not only
                                // on the blink phase.
                                if (monets_rep > 0) canvas.drawBitmap(submar_rep, 0f, hDevice*0.17f, paint);  //money; подщвет
                                if (monets_rock > 0) canvas.drawBitmap(submar_rock, submar_rep.getWidth(), hDevice*0.17f, paint);  //money; подщвет
                                if (monets_plane > 0) canvas.drawBitmap(plane, submar_rep.getWidth()*2, hDevice*0.17f, paint);  //money; подщвет
                                paint.setAlpha(alfa);
                            }


                            // The cracked-glass overlay strengthens as health falls. Health 0.6
                            // gives alpha 100, and full health draws none.
                            if (health < 1) {
                                int a = paint_.getAlpha();
                                // 250 - health · 250 turns the missing health into alpha.
                                paint_.setAlpha((int)(250-health*250));
                                canvas.drawBitmap(crash, 0, 0, paint_);  //разбитое стекло
                                paint_.setAlpha(a);
                            }

                            paint.setStrokeWidth(3f);  //линии потоньше


                            // Draws the horizon markers. After each one a faint sky rectangle is
                            // drawn from the left edge to that marker's projected x, so the 20
                            // overlapping translucent layers build the sky. Exceptions in this
                            // block are discarded.
                            try {
                            for (int indh = 0; indh < q_horlines; indh++) {

                                drawLines(canvas, paint, horlines[indh].pointX, horlines[indh].pointY, horlines[indh].pointZ,horlines[indh].lines, false, 1, 0, 0);
                                // The sky tint has alpha 10, so it shows only where many layers
                                // overlap.
                                paint.setColor(Color.argb(10, 20, 20, 250));  //голубое небо
                                canvas.drawRect(0f, 0f, xHorizont, hDevice, paint);

                            }
                       } catch (Exception e) {

                       }

                            paint.setColor(Color.BLACK);



                            // Walks every hostile slot up to slot 20 plus the used green jets,
                            // drawing models, explosions, bombs and smoke.
                            for (int i = 0; i <= planes+20; i++) {

                            	// Seconds since this plane's last smoke puff or hit, used to pace
                            	// new puffs and fading.
                            	float dT = (float) (mLastT-enemys[i].tsmoke_circle)/1000000000;

                              if (enemys[i].active) {

                            	// The model is rebuilt each frame from the current position and
                            	// the angles set by updatePositions.
                            	enemys[i].build(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                            	// Green jets are drawn green and hostile planes black.
                            	if (!enemys[i].enemy) paint.setColor(Color.GREEN);
                                drawLines(canvas, paint, enemys[i].pointX, enemys[i].pointY, enemys[i].pointZ,enemys[i].lines, true, 1, i, 0);
                                paint.setColor(Color.BLACK);


                                // A downed plane flashes a red circle of random size at the start
                                // of its first model line, which the drawLines call above has just
                                // stored in xHorizont.
                                if (enemys[i].kaput) {
                                    paint.setColor(Color.RED);
                                    // The radius shrinks with target distance. On an 800-high
                                    // screen at distance 700 it is at most 8 px.
                                    float radius = hDevice / enemys[i].dist * 7f;
                                    canvas.drawCircle(xHorizont, yHorizont, (float)Math.random() * radius, paint);
                                    paint.setColor(Color.BLACK);
                                }

                            	// Only bombs up to the current index can be active; the rest are
                            	// skipped.
                            	for (int j = 0; j <= enemys[i].bomb_index; j++) {
	                            	if (enemys[i].bomb[j].active == true) {


	                                    // A bomb's ring is rebuilt at its current position before
	                                    // it is drawn.
	                                    enemys[i].bomb[j].build(enemys[i].bomb[j].x_, enemys[i].bomb[j].y_, enemys[i].bomb[j].z_);
	                                    drawLines(canvas, paint, enemys[i].bomb[j].pointX, enemys[i].bomb[j].pointY, enemys[i].bomb[j].pointZ, enemys[i].bomb[j].lines, true, 1, i, 0);

	                                    // A nonzero time_sound_begin starts the hit sequence.
	                                    // After 1.7 s, shake goes 0 to 1 and the timer restarts.
	                                    // 0.05 s later it goes 1 to 2. On the next frame it goes
	                                    // back to 0 and the bomb is removed.
	                                    if (enemys[i].bomb[j].time_sound_begin > 0) {

                                            if (enemys[i].bomb[j].shake == 2) {
                                                enemys[i].bomb[j].shake = 0;
                                                enemys[i].bomb[j].time_sound_begin = 0;
                                                enemys[i].bomb[j].active = false;
                                                shake = true;
                                            }
                                            if (enemys[i].bomb[j].shake == 1 && (mLastT - enemys[i].bomb[j].time_sound_begin) * 0.000000001f > 0.05f) {
                                                enemys[i].bomb[j].shake = 2;
                                                // The viewer is raised by 1 at stage one and lowered
                                                // by 1 here, but only for bombs aimed at the base,
                                                // which gives a short jolt.
                                                if (enemys[i].cel == 0) plane_Z -= 1f;
                                                shake = true;
                                            }

                                            // Each stage sets the activity-wide shake, which
                                            // makes the next frame draw a black screen instead of
                                            // the scene.
                                            if ((mLastT - enemys[i].bomb[j].time_sound_begin) * 0.000000001f > 1.7f) {
                                                if (enemys[i].bomb[j].shake == 0) {
                                                    enemys[i].bomb[j].shake = 1;
                                                    if (enemys[i].cel == 0) plane_Z += 1f;
                                                    enemys[i].bomb[j].time_sound_begin = mLastT;
                                                }

                                                shake = true;
                                            }
	                                    }
                                    }
                            	}

                                // A falling downed plane leaves a smoke trail. The first puff
                                // comes 0.2 s after the hit, then one each time more than 0.01 s
                                // has passed, with at most 300 puffs.
                                if (enemys[i].kaput && enemy_Z[i]>0) {
                                    float radius = hDevice / enemys[i].dist * 7f;

                                    // Starting a trail resets the puff index to -1, so the trail
                                    // refills from slot 0.
                                    if (enemys[i].smoke==false && dT>0.2f) {
                                        enemys[i].smoke = true;
                                        enemys[i].ismokes =-1;}

                                    // New puffs are added only while free slots remain in the
                                    // 300-slot array.
                                    if (enemys[i].smoke && dT>0.01f) {
                                    	if (enemys[i].ismokes < enemys[i].smokes.length - 1) {

                                            enemys[i].ismokes++;
                                            enemys[i].tsmoke_circle = mLastT;
                                            enemys[i].smokes[enemys[i].ismokes]=new Smoke();

                                            // Each puff is a segment from 5 below to 5 above the
                                            // model's first point on every axis; its projected
                                            // width sets the circle size.
                                            enemys[i].smokes[enemys[i].ismokes].x[0][0]=enemys[i].pointX[0][0]-5;
                                      		enemys[i].smokes[enemys[i].ismokes].y[0][0]=enemys[i].pointY[0][0]-5;
                                      		enemys[i].smokes[enemys[i].ismokes].z[0][0]=enemys[i].pointZ[0][0]-5;

                                      		enemys[i].smokes[enemys[i].ismokes].x[0][1]=enemys[i].pointX[0][0]+5;
                                      		enemys[i].smokes[enemys[i].ismokes].y[0][1]=enemys[i].pointY[0][0]+5;
                                      		enemys[i].smokes[enemys[i].ismokes].z[0][1]=enemys[i].pointZ[0][0]+5;

                                      		enemys[i].smokes[enemys[i].ismokes].radius=radius*2;

                                      		enemys[i].smokes[enemys[i].ismokes].time = mLastT;
                                      		enemys[i].smokes[enemys[i].ismokes].active = true;
                                      		enemys[i].smokes[enemys[i].ismokes].alfa = enemys[i].smokes[enemys[i].ismokes].alfa = 100;


                                          }
                                     }
                                 }
                              }

                                // Draws each active puff with the alpha it had at the start of
                                // this frame. When more than 0.01 s has passed, the puff fades by
                                // 1 and grows by 5 percent, so it lives about 91 fade steps from
                                // alpha 100 down to 10.
                                int k = 0;
                                if (enemys[i].smoke && enemys[i].ismokes >=0) {

                                		for (int j = 0; j <= enemys[i].ismokes; j++) {
                                    	    if (enemys[i].smokes[j].active) {

                                    	        int alfa = enemys[i].smokes[j].alfa;

                                            	// The elapsed time is the one computed at the top of
                                            	// this plane's loop, so fading follows the same
                                            	// pacing as new puffs.
                                            	if (dT>0.01) {
                                            		enemys[i].smokes[j].alfa--;
                                            		enemys[i].smokes[j].radius*=1.05f;
                                            	}
                                            	// Puffs below alpha 10 stop drawing. When none are
                                            	// left the trail flag clears and may start over.
                                            	if (enemys[i].smokes[j].alfa<10) enemys[i].smokes[j].active = false;
                                            	paint.setColor(Color.BLACK);
                                            	paint.setAlpha(alfa);
                                            	drawLines(canvas, paint, enemys[i].smokes[j].x, enemys[i].smokes[j].y, enemys[i].smokes[j].z, 1, false, 2, 0, 0);
                                            	k++;
                                    	    }
                                        }
                                }
                                // A trail with no visible puffs ends, and the 0.2 s rule above can
                                // start a new one.
                                if (k==0) enemys[i].smoke = false;
                        } //for i

                            // Hit flash: a filled circle of random size, up to 50 units each way
                            // around the hit point, redrawn every frame for 100 ms.
                            if (v_bullet > 0) {
                        		float[][] xb = new float [1][2];
                        		float[][] yb = new float [1][2];
                        		float[][] zb = new float [1][2];

                        		// The same random value sets the size and the colour: below 0.2
                        		// red, below 0.4 yellow, otherwise white.
                        		float v = (float) Math.random();
                        		float d_bullet_ = 50 * v;
                        		xb[0][0]=bulX_-d_bullet_;
                        		xb[0][1]=bulX_+d_bullet_;
                        		yb[0][0]=bulY_-d_bullet_;
                        		yb[0][1]=bulY_+d_bullet_;
                        		zb[0][0]=bulZ_-d_bullet_;
                        		zb[0][1]=bulZ_+d_bullet_;
                				paint.setStyle(Paint.Style.FILL);
                                if (v < 0.2) {
                                    paint.setColor(Color.RED);
                                }else if(v<0.4){
                                    paint.setColor(Color.YELLOW);
                                }else{
                                    paint.setColor(Color.WHITE);
                                }

                                drawLines(canvas, paint, xb, yb, zb, 1, false, 2, 0, 0);
                                // The flash ends when 100,000,000 ns, that is 100 ms, have passed
                                // since the hit.
                                long dt = System.nanoTime() - tv_bullet;
                                if (dt > 100000000) {
                                    v_bullet = 0;
                                }

                             }

                            // Player rounds are yellow circles capped at a sixtieth of the width.
                            // Only slots below sbullets are drawn.
                            if (sbullets > 0) {
                                for (int i = 0; i < sbullets; i++) {
                                  if (bullets[i].active) {
                              		float[][] x = new float [1][2];
                        	        float[][] y = new float [1][2];
                        	    	float[][] z = new float [1][2];

                        	    	float d_bullet_ = 5f;
                          	    	x[0][0]=bullets[i].pointX-d_bullet_;
                          	    	x[0][1]=bullets[i].pointX+d_bullet_;
                          	    	y[0][0]=bullets[i].pointY-d_bullet_;
                          	    	y[0][1]=bullets[i].pointY+d_bullet_;
                          	    	z[0][0]=bullets[i].pointZ-d_bullet_;
                          	    	z[0][1]=bullets[i].pointZ+d_bullet_;

                        		    paint.setColor(Color.YELLOW);
                        		    // The cap keeps rounds near the viewer from filling the
                        		    // screen.
                        		    drawLines(canvas, paint, x, y, z, 1, false, 2, 0, wDevice_60);
                                  }
                                }
                            }

                     // Scratch arrays with one row per possible round, reused for every green jet.
                     // Rows beyond k keep stale values but are never drawn.
                     int[] dims = new int[2];
                     dims[0] = fbullets;
                     dims[1] = 2;
                     float[][] bulX = new float[dims[0]][dims[1]];
                     float[][] bulY = new float[dims[0]][dims[1]];
                     float[][] bulZ = new float[dims[0]][dims[1]];

                     paint.setColor(Color.YELLOW);
                                  float d_bullet_ = 5f;
                                  int num_planes = 20 + planes;
                                    // Each active green jet gathers its active rounds into the
                                    // scratch rows and draws them in one call, capped at 4 px.
                                    for (int j = 20; j <= num_planes; j++) {
                                        if (enemys[j].active && !enemys[j].enemy) {
                                            // k restarts for each jet, so rows are refilled before
                                            // each draw.
                                            int k = 0;
                                                   if (enemys[j].sbullets > 0) {
                                                      for (int i = 0; i < enemys[j].sbullets; i++) {
                                                         if (enemys[j].bullets[i].active) {
                                                             bulZ[k][0] = enemys[j].bullets[i].pointZ - d_bullet_;
                                                             bulY[k][0] = enemys[j].bullets[i].pointY - d_bullet_;
                                                             bulX[k][0] = enemys[j].bullets[i].pointX - d_bullet_;
                                                             bulZ[k][1] = enemys[j].bullets[i].pointZ + d_bullet_;
                                                             bulY[k][1] = enemys[j].bullets[i].pointY + d_bullet_;
                                                             bulX[k][1] = enemys[j].bullets[i].pointX + d_bullet_;
                                                             k++;
                                                    	  }
                                                      }
                                                       if (k > 0) {
                                                           paint.setColor(Color.YELLOW);
                                                           drawLines(canvas, paint, bulX, bulY, bulZ, k, false, 2, 0, 4f);
                                                       }
                                                   }
                                           }
                                    }

                            // Health is drawn as one translucent red bar per unit, stacked upward.
                            // A fractional last bar is filled in part, so health 1.4 draws a full
                            // bar and a bar 40 percent full.
                            paint.setARGB(60, 200, 5, 5);
                            float filing = health;
                            int k = 0;
                            // filing_ becomes 1 for a full bar, or the remainder when less than
                            // one unit is left.
                            while (filing > 0) {
                                float filing_ = filing - 1f;
                                if (filing_ < 0) {
                                    filing_ = 1f + filing_;
                                } else {
                                    filing_ = 1f;
                                }
                                paint.setStyle(Paint.Style.STROKE);                   //полоса здоровья
                                canvas.drawRect(wDevice * 0.2f, hDevice * (0.491f-k*0.05f), wDevice * 0.357f, hDevice * (0.441f - k * 0.05f), paint);
                                paint.setStyle(Paint.Style.FILL);          //полоса здоровья (полная часть)
                                canvas.drawRect(wDevice * 0.2f, hDevice * (0.491f - k * 0.05f), wDevice * 0.2f + (wDevice * 0.357f - wDevice * 0.2f) * filing_, hDevice * (0.441f - k * 0.05f), paint);
                                filing--;
                                k++;
                            }
                            // Ammunition uses bars of 250 stacked downward, so 300 rounds draw a
                            // full bar and one 20 percent full.
                            paint.setARGB(60, 200, 200, 5);                       //полоса выстрелов
                            filing = q_rock;
                            k = 0;
                            // Zero ammunition draws no bar at all.
                            while (filing > 0) {
                                float filing_ = filing - 250f;
                                if (filing_ < 0) {
                                    filing_ = 250f + filing_;
                                } else {
                                    filing_ = 250f;
                                }
                                paint.setStyle(Paint.Style.STROKE);                   //полоса выстрелов
                                canvas.drawRect(wDevice * 0.2f, hDevice * (0.560f + k * 0.05f), wDevice * 0.357f, hDevice * (0.510f + k * 0.05f), paint);
                                paint.setStyle(Paint.Style.FILL);          //полоса выстрелов (полная часть)
                                canvas.drawRect(wDevice * 0.2f, hDevice * (0.560f + k * 0.05f), wDevice * 0.2f + (wDevice * 0.357f - wDevice * 0.2f) * filing_ / 250f, hDevice * (0.510f + k * 0.05f), paint);
                                filing -= 250f;
                                k++;
                            }
                            // Oil bars sit near the bottom right, one per unit, filled like the
                            // health bars.
                            paint.setARGB(80, 0, 0, 0);                       //полоса oil
                            filing = health_oil;
                            k = 0;
                            while (filing > 0) {
                                float filing_ = filing - 1f;
                                if (filing_ < 0) {
                                    filing_ = 1f + filing_;
                                } else {
                                    filing_ = 1f;
                                }
                                paint.setStyle(Paint.Style.STROKE);                   //полоса healthOil
                                canvas.drawRect(wDevice * 0.7f, hDevice * (0.981f - k * 0.05f), wDevice * 0.857f, hDevice * (0.931f - k * 0.05f), paint);
                                paint.setStyle(Paint.Style.FILL);          //полоса healthOil (полная часть)
                                canvas.drawRect(wDevice * 0.7f, hDevice * (0.981f - k * 0.05f), wDevice * 0.7f + (wDevice * 0.857f - wDevice * 0.7f) * (filing_), hDevice * (0.931f - k * 0.05f), paint);
                                filing--;
                                k++;
                            }

                            // Rotating the canvas 90 degrees about the centre makes the text run
                            // along the long side. Coordinates inside are in the rotated frame, so
                            // hDevice is used for x.
                            canvas.save();
                            canvas.rotate(90f,wDevice/2f,hDevice/2f );
                            // The level shown is one less than the level counter.
                            String str = "LEVEL: " + (level - 1);
                            paint.setTextSize(22f);
                            paint.setColor(Color.BLUE);
                            paint.setAlpha(250);
                            Rect rect = new Rect();
                            paint.getTextBounds(str, 0, str.length(), rect);
                            canvas.drawText(str, hDevice * 0.4f, wDevice/2f, paint);
                            str = "KILLED: " + kill_enemys;
                        	paint.getTextBounds(str, 0, str.length(), rect);
                        	canvas.drawText(str, hDevice * 0.4f, wDevice/2f+(1.1f*(rect.bottom-rect.top)), paint);
                            float step = hDevice *0.025f;
                            paint.setTextSize(step*0.9f);
                            k = 0;
                            // Non-empty messages are listed newest first under the kill count.
                            // Colour comes from the first keyword found: red, yellow, black,
                            // green, with blue otherwise.
                            for (int i = 0; i < messages.length; i++) {
                                String str_i = messages[i];
                                if (!str_i.isEmpty()) {
                                    paint.setColor(Color.BLUE);
                                    // "red" is tested first, so a message with both "red" and
                                    // "green" shows red.
                                    if (str_i.contains("red")) {
                                        paint.setColor(Color.RED);
                                    } else if (str_i.contains("yellow")) {
                                        paint.setColor(Color.YELLOW);
                                    } else if (str_i.contains("black")) {
                                        paint.setColor(Color.BLACK);
                                    } else if (str_i.contains("green")) {
                                        paint.setColor(Color.GREEN);
                                    }

                                    // Each shown message moves down by 1.1 text steps; empty slots
                                    // take no space.
                                    canvas.drawText(str_i, hDevice * 0.4f, wDevice / 2f + step * (1.8f+1.1f*k), paint);
                                    k++;
                                }

                            }

                            canvas.restore();




                 	       paint.setColor(Color.BLACK);
                		   paint.setAlpha(50);

                		   paint.setColor(Color.YELLOW);
                		   paint.setStyle(Paint.Style.STROKE);
                		   paint.setAlpha(50);
                           // Faint yellow crosshair: a circle and two strokes a twentieth of the
                           // width long each way.
                           canvas.drawCircle(target_x, target_y, target_r, paint);

                		   paint.setStyle(Paint.Style.FILL);
                           canvas.drawLine(target_x-wDevice/20f, target_y, target_x+wDevice/20f, target_y, paint);
                           canvas.drawLine(target_x, target_y - wDevice / 20f, target_x, target_y + wDevice / 20f, paint);

                		   // Set to true, then cleared if any plane slot is still intact.
                		   kaput = true;
                           for (int i = 0; i < q_enemys; i++) {
                               if (!enemys[i].kaput)
                                   kaput = false;
                           }

                                     // Fire buttons: the upper one at the top left and the lower
                                     // one in the bottom left corner, each showing its pressed
                                     // image while its flag is set.
                                     paint.setARGB(250, 250, 0 ,0);
                                     if (fire_left_on)
                                         canvas.drawBitmap(start_fire_on, 0, 0, paint);
                                     else
                                         canvas.drawBitmap(start_fire_off, 0, 0, paint);

                	      	    	  if (fire_right_on)
                                          canvas.drawBitmap(start_fire_on, 0, hDevice-wDevice*0.3f, paint);
                	      	    		  else
                                         canvas.drawBitmap(start_fire_off, 0, hDevice-wDevice*0.3f, paint);        //start buttons
                                    paint.setStrokeWidth(8f);		 //линии потолще

                            paint.setAlpha(20);
                            // Aiming cycle over cycle_time in 0..dTime. In the first quarter fi falls
                            // and the compass deviation grows; in the second both reverse. The
                            // third and fourth quarters do the same for teta and the cone
                            // deviation. The dial being moved is drawn red.
                            if (begin && !pause) {
                                // Milliseconds since the cycle start. update resets prevTime after
                                // 10,000 ms, so the value runs from 0 to about dTime.
                                float cycle_time = nextTime - prevTime;
                                float dT = this.dT;
                                // With a negative cycle_time or a zero this.dT, nothing moves and
                                // neither dial is drawn in this frame.
                                if (cycle_time >= 0 && dT > 0) {
                                // A frame at the exact start of a cycle snaps both deviations back
                                // to 0.
                                if (cycle_time == 0)
                                {
                                    dev_compass_g = 0;
                                    dev_cone_g = 0;
                                }

                                // The first half moves the heading dial, drawn red, and the second
                                // half the elevation dial. The step grows with time inside each
                                // quarter, so the motion speeds up through a quarter.
                                if (cycle_time < dTime / 2) {
                                    if (cycle_time <= dTime / 4) {
                                        // For example, cycle_time = 2000 moves fi by PI/16 * 0.2 / 10,
                                        // about 0.0039 rad per frame.
                                        fi -= mathPI_16 * cycle_time / dTime / 10;
                                        dev_compass_g += mathPI_64 * cycle_time / dTime / 10;
                                    } else {
                                        fi += mathPI_16 * (cycle_time - dTime / 4) / dTime / 10;
                                        dev_compass_g -= mathPI_64 * (cycle_time - dTime / 4) / dTime / 10;
                                    }

                                     // The inactive dial is drawn black, the moving one red.
                                     paint.setColor(Color.BLACK);
                				     revolv[0].build(teta, 2);
                                     revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                				    paint.setColor(Color.RED);
                				    revolv[1].build(fi, 1);
                				    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                                } else if (cycle_time >= dTime / 2) {
                                    // Third quarter: teta falls while the elevation rises; in the
                                    // fourth quarter both turn back.
                                    if (cycle_time <= dTime / 4 * 3) {
                                        teta -= mathPI_16 * (cycle_time - dTime / 2) / dTime / 10;
                                        dev_cone_g += mathPI_64 * (cycle_time - dTime / 2) / dTime / 10;
                                    } else {
                                        teta += mathPI_16 * (cycle_time - 3 * dTime / 4) / dTime / 10;
                                        dev_cone_g -= mathPI_64 * (cycle_time - 3 * dTime / 4) / dTime / 10;
                                    }

                                     paint.setColor(Color.RED);
                				     revolv[0].build(teta, 2);
                                     revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                				    paint.setColor(Color.BLACK);
  				                    revolv[1].build(fi, 1);
  				                    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                                }
                                }

                        } //begin_
                          else {
                             // Without the cycle, or while paused, both dials are drawn dimmed at
                             // their current angles.
                             paint.setColor(Color.BLACK);
                             paint.setAlpha(150);
                             revolv[0].build(teta, 2);
                             revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                  	   	    revolv[1].build(fi, 1);
                  	   	    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                          }
                            paint.setStrokeWidth(3f);
                            paint.setAlpha(150);
                            // Map square at the top right with its origin at the centre. World
                            // units are scaled by 0.025, so a plane 3000 units out sits 75 px from
                            // the centre.
                            canvas.drawBitmap(map, wDevice*0.5f, 0f, paint_);
                            float rr;
                            is = 0;
                            float pk = 1f;
                            // pk is a scale factor kept at 1, so the map centre is (0.75w, 0.25w).
                            float xCentr = wDevice*0.75f*pk;
                            float yCentr = wDevice * 0.25f*pk;
                            // The viewer's heading line shortens as the view rises and vanishes
                            // when looking straight up.
                            rr = wDevice * -0.05f * (float) Math.cos(dev_cone_g);
                            paint.setColor(Color.BLUE);
                            canvas.drawCircle(xCentr, yCentr, wDevice * 0.01f * pk, paint); //mapSquare
                              // rr is negative and the angle has π added, so the line points along
                              // dev_compass_g itself.
                              canvas.drawLine(xCentr, yCentr, xCentr + (rr * (float)Math.cos(dev_compass_g+Math.PI)), yCentr + (rr * (float)Math.sin(dev_compass_g  + Math.PI)), paint); //mapSquare

                            // Intact active planes are drawn as four strokes: a red nose along the
                            // heading, a tail and two side strokes, black for hostile planes and
                            // green for green jets.
                            for (int i = 0; i < q_enemys; i++) {
                                if (!enemys[i].kaput && enemys[i].active) {
                                    // Same 0.025 scale as the viewer's origin, with +Y drawn
                                    // downward.
                                    float x = xCentr + enemy_X[i] * (0.025f * pk);
                                    float y = yCentr + enemy_Y[i] * (0.025f * pk);
                                    float r = wDevice * 0.02f * pk;
                                    float r2 = wDevice * 0.017f * pk;
                                    float r3 = wDevice * 0.017f * pk;
                                    paint.setColor(Color.RED);
                                    // The nose stroke is shorter than the tail, which marks the
                                    // direction of flight.
                                    canvas.drawLine(x, y, x + (float) (r3 * Math.cos(enemys[i].dev_compass_g)), y + (float) (r3 * Math.sin(enemys[i].dev_compass_g)), paint); //enemy triangle
                                    if (enemys[i].enemy) paint.setColor(Color.BLACK); else paint.setColor(Color.GREEN);
                                    canvas.drawLine(x, y, x + (float) (r * Math.cos(enemys[i].dev_compass_g + Math.PI)), y + (float) (r * Math.sin(enemys[i].dev_compass_g + Math.PI)), paint); //enemy triangle
                                    canvas.drawLine(x, y, x + (float) (r2 * Math.cos(enemys[i].dev_compass_g + Math.PI / 2)), y + (float) (r2 * Math.sin(enemys[i].dev_compass_g + Math.PI / 2)), paint); //enemy triangle
                                    canvas.drawLine(x, y, x + (float) (r2 * Math.cos(enemys[i].dev_compass_g - Math.PI / 2)), y + (float) (r2 * Math.sin(enemys[i].dev_compass_g - Math.PI / 2)), paint); //enemy triangle
                                }
                            }

                            int a = paint.getAlpha();
                            // Labels are sized to the submarine icon's height.
                            paint.setTextSize(sub_rep.getHeight()*0.9f);
                            float height_sub_2 = sub_rep.getHeight() * 0.5f;
                            paint.setAlpha(150);
                            // Moving submarines are drawn on the map. Outbound ones use their own
                            // icon and returning ones the oil icon, each with a health percentage
                            // beside it.
                            for (int i = 0; i < q_sub; i++) {
                                if (sub_rep_trav[i]) {
                                    float x = xCentr + sub_rep_X[i] * (0.025f * pk);
                                    float y = yCentr + sub_rep_Y[i] * (0.025f * pk);
                                    // Returning submarines show the oil icon, since their arrival
                                    // pays oil.
                                    if (!sub_rep_back[i]) {
                                        canvas.drawBitmap(sub_rep, x - sub_rep.getHeight() / 2, y - sub_rep.getWidth() / 2, paint); //друг
                                    paint.setColor(Color.RED);
                                    } else {
                                        canvas.drawBitmap(sub_oil, x - sub_oil.getHeight() / 2, y - sub_oil.getWidth() / 2, paint); //масло
                                        paint.setColor(Color.BLACK);
                                        // A returning submarine found past -4000 is credited and
                                        // parked here as well. updatePositions usually does this
                                        // first and resets X to -4000.
                                        if (sub_rep_X[i] < -4000) {
                                            health_oil += sub_rep_health[i];
                                            sub_rep_active[i] = true;
                                            sub_rep_trav[i] = false;
                                            sub_rep_X[i] = -4000;
                                            sub_rep_Y[i] = 4000;
                                            sub_rep_health[i] = 1f;
                                            sub_rep_back[i] = false;

                                        }
                                    }
                                    // This local health shadows the activity field inside the
                                    // block and only labels the icon.
                                    Integer health = (int) (sub_rep_health[i] * 100);
                                    str = health.toString() + "%";
                                    paint.setColor(Color.RED);
                                        paint.setAlpha(80);
                                        canvas.drawText(str, x + height_sub_2, y, paint);
                                    }
                                        // Yellow submarines follow the same pattern with their own
                                        // icon; the label keeps the colour set just above.
                                        if (sub_rock_trav[i]) {
                                        float x = xCentr + sub_rock_X[i] * (0.025f * pk);
                                        float y = yCentr + sub_rock_Y[i] * (0.025f * pk);

                                        if (!sub_rock_back[i]) {
                                        canvas.drawBitmap(sub_rock, x - sub_rock.getHeight() / 2, y - sub_rock.getWidth() / 2, paint); //друг
                                    paint.setColor(Color.YELLOW);
                                    } else {
                                        canvas.drawBitmap(sub_oil, x - sub_oil.getHeight() / 2, y - sub_oil.getWidth() / 2, paint); //масло
                                        paint.setColor(Color.BLACK);
                                        if (sub_rock_X[i] < -4000) {
                                            health_oil += sub_rock_health[i];
                                            sub_rock_trav[i] = false;
                                            sub_rock_active[i] = true;
                                            sub_rock_trav[i] = false;
                                            sub_rock_X[i] = -4000;
                                            sub_rock_Y[i] = 4000;
                                            sub_rock_health[i] = 1f;
                                            sub_rock_back[i] = false;

                                        }
                                    }
                                    Integer health = (int) (sub_rock_health[i] * 100);
                                    str = health.toString()+"%";
                                        paint.setAlpha(80);
                                        canvas.drawText(str, x + height_sub_2, y, paint);
                                        }
                            }
                            paint.setAlpha(a);

                            // Player rounds appear on the map only while inside the map square, x
                            // beyond 0.5w and y above 0.5w.
                            if (sbullets > 0) {
                                for (int i = 0; i < sbullets; i++) {
                                    if (bullets[i].active) {
                                        float x = xCentr + bullets[i].pointX * (0.025f * pk);
                                        float y = yCentr + bullets[i].pointY * (0.025f * pk);
                                        // The test keeps dots off the game view left of and below
                                        // the map.
                                        if (x > wDevice*0.5f*pk && y < wDevice * 0.5f * pk) {
                                            paint.setColor(Color.YELLOW);
                                            canvas.drawCircle(x, y, wDevice / 200f, paint); //bullet
                                        }
                                    }
                                }
                            }
                                    // Green-jet rounds are plotted with the same clipping test.
                                    num_planes = 20 + planes;
                                    for (int j = 20; j <= num_planes; j++) {
                                        if (enemys[j].active && !enemys[j].enemy) {
                                            if (enemys[j].sbullets > 0) {
                                             for (int i = 0; i < enemys[j].sbullets; i++) {
                                                if (enemys[j].bullets[i].active) {
                                                    float x = xCentr + enemys[j].bullets[i].pointX * (0.025f * pk);
                                                    float y = yCentr + enemys[j].bullets[i].pointY * (0.025f * pk);
                                                    if (x > wDevice * 0.5f * pk && y < wDevice * 0.5f * pk) {
                                                        paint.setColor(Color.YELLOW);
                                                        canvas.drawCircle(x, y, wDevice / 200f, paint); //bullet
                                                    }
                                                }
                                             }
                                            }
                                        }
                                    }

                                    paint.setAlpha(80);
                                    // The pause zone shows the pause image while running and the
                                    // resume image while paused.
                                    if (!pause) canvas.drawBitmap(this.bpause, wDevice * 0.88f, hDevice*0.5f, paint); else
                                    canvas.drawBitmap(this.bresume, wDevice * 0.88f, hDevice*0.5f, paint);

                            paint.setAlpha(100);

                       } //shake
                            else {
                                // The hit frame blackens the whole scene and clears shake, so it
                                // lasts one frame unless a bomb sets it again.
                                paint.setColor(Color.BLACK);
                                canvas.drawRect(rWood, paint);
                                shake = false;
                            }
                        } else {  //konec

                            // Game over shows the final level and kill count in the same rotated
                            // text layout as the scene.
                            canvas.drawBitmap(game_over, 0, 0, paint_);

                            canvas.save();
                            canvas.rotate(90f,wDevice/2f,hDevice/2f );
                            String str = "LEVEL: " + (level - 1);
                            paint.setTextSize(22f);
                            paint.setColor(Color.BLUE);
                            paint.setAlpha(250);
                            Rect rect = new Rect();
                            paint.getTextBounds(str, 0, str.length(), rect);
                            canvas.drawText(str, hDevice * 0.4f, wDevice/2, paint);

                                      str = "KILLED: " + kill_enemys;
                                	paint.getTextBounds(str, 0, str.length(), rect);
                                	canvas.drawText(str, hDevice * 0.4f, wDevice/2+(1.1f*(rect.bottom-rect.top)), paint);

                            canvas.restore();

                        }
                        // The menu image covers the whole screen whenever begin_play is set, over
                        // whichever screen was drawn.
                        if (begin_play) {
                            paint.setAlpha(255);
                            canvas.drawBitmap(play, 0, 0, paint);  //play menu
                        }

                    } else {
                        // Rating table with columns for place, name, flag, level, kills and
                        // health. Row height is 1.1 steps, where a step is 3 percent of the
                        // height.
                        paint.setColor(Color.GRAY);
                        canvas.drawRect(rWood, paint);
                        // Text size and column positions are all multiples of this step.
                        float step = hDevice * 0.03f;
                        paint.setTextSize(0.8f * step);
                        paint.setColor(Color.BLACK);
                        canvas.drawText("№", 0.5f *step, 1.1f * step, paint);
                        canvas.drawText("NAME", 3f * step, 1.1f * step, paint);
                        canvas.drawText("LEVL", 12f * step, 1.1f * step, paint);
                        canvas.drawText("KILL", 14f * step, 1.1f * step, paint);
                        canvas.drawText("HEALTH", 16f * step, 1.1f * step, paint);
                        // At most 29 rows are shown. The last element is skipped because a
                        // trailing "&" leaves an empty part after split.
                        for (int i = 0; i < ratingLines.length - 1; i++) {
                            if (i > 28) break;
                            // Each row splits on "+" into name, level, health, another field and
                            // kills.
                            String[] str = split(ratingLines[i], "+");
                            // name here is still the activity field; the local of the same name is
                            // declared further down. A row whose name field starts the player's
                            // own name is highlighted yellow.
                            if (name.startsWith(str[0])) {
                                Rect rect = new Rect();
                                paint.getTextBounds(str[0], 0, str[0].length(), rect);
                                paint.setColor(Color.YELLOW);
                                paint.setStyle(Paint.Style.FILL);
                                canvas.drawRect(0, rect.top + 1.1f * step * (2 + i), wDevice, rect.top + 1.1f * step * (2 + i) + (rect.bottom - rect.top), paint);
                            }
                            paint.setColor(Color.BLACK);
                            // The name is cut to at most 19 characters and always loses at least
                            // its last character.
                            int len = 19;
                            if (str[0].length() - 1 < len) {
                                len = str[0].length() - 1;
                            }
                            String name = str[0];
                            Bitmap bitmap = null;
                            // With a country suffix the name keeps len - 3 characters plus "|" and
                            // the code. For example, "ABCDEFG|DE" has len 9 and shows "ABCDEF|DE".
                            int fc = str[0].indexOf("|");
                            if (fc > 0) {
                                String country = str[0].substring(fc + 1);
                                // This country local shadows the activity field and holds the code
                                // from the row.
                                name = str[0].substring(0, len - 3) + "|" + country;
                                bitmap = getBitmap(country);
                            }
                            canvas.drawText(Integer.toString(i + 1), 0.5f * step, 1.1f * step * (2 + i), paint);
                            // The shortened name is trimmed and cut to len characters for display.
                            canvas.drawText(name.trim().substring(0, len), 0.5f * step + 2f * step, 1.1f * step * (2 + i), paint);
                            // Level from element 1, kills from element 4 and health from element 2
                            // fill the last three columns.
                            canvas.drawText(str[1], 0.5f * step + 12f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(str[4], 0.5f * step + 14f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(str[2], 0.5f * step + 16f * step, 1.1f * step * (2 + i), paint);
                            if (bitmap != null) {
                                canvas.drawBitmap(bitmap, 0.5f * step + 10.5f * step, 1.1f * step * (1.3f + i), paint);
                            }

                        }
                    }

                } else {
                    // Start screen, shown until the first touch.
                    canvas.drawBitmap(server, 0, 0, paint_);
                } //server_qw
            	// One simulation step runs after each drawn frame; the argument is not used by
            	// update.
            	mParticleSystem.update(System.nanoTime());


            // Requests the next frame, which keeps the draw and step loop running.
            invalidate();


        } // onDraw

        /**
         * A falling bomb. Its ring of 20 vertical segments is rebuilt by build at (x_, y_, z_).
         * speed and time drive the fall. time_sound_begin and shake run the hit sequence in
         * onDraw, and sound marks that the sequence has started.
         */
        class Bomb {
            float[][] pointX;
            float[][] pointY;
            float[][] pointZ;
            /**
             * r is the ring radius of 1, l the segment length of 1.5 downward from the centre, and
             * n the count of 20 segments.
             */
            float r;
            float l;
            float l_;
            float n;
            int lines;

            boolean active;
            /**
             * Current position. x_old and friends hold the previous one, from which each step
             * continues.
             */
            float x_;
            float y_;
            float z_;

            /**
             * Fall speed in units per second, raised by 100 per second of flight.
             */
            float speed;

            float x_old;
            float y_old;
            float z_old;

            float fi;
            /**
             * nanoTime of the last step, used to measure the next step's interval.
             */
            float time;

            /**
             * Stage of the hit sequence: 0 waiting, 1 after 1.7 s, 2 after another 0.05 s. Damage
             * is applied when updatePositions sees stage 2.
             */
            int shake;
            boolean sound;
            /**
             * nanoTime when the bomb dropped below 200. A value of 0 means the hit sequence has
             * not started.
             */
            long time_sound_begin;

            Bomb() {
                pointX = new float[20][2];
                pointY = new float[20][2];
                pointZ = new float[20][2];
                r = 1f;
                l = 1.5f;

                l_ = 0.3f;
                n = 20f;

                active = false;
                speed = 0f;
            }

            // Builds a ring of n vertical segments of length l around the given center
            void build(float xcenter, float ycenter, float zcenter) {
                lines = 0;

                // Segment i sits at angle 2π(1 - i/n) on the ring, and both its ends share that x
                // and y.
                for (int i = 0; i < n; i++) {
                    pointX[i][0] = xcenter
                            + r
                            * (float) Math.cos(2 * Math.PI
                            * (1f - i / (n)));
                    pointY[i][0] = ycenter
                            + r
                            * (float) Math.sin(2 * Math.PI
                            * (1f - i / (n)));
                    pointZ[i][0] = zcenter;

                    pointX[i][1] = xcenter
                            + r
                            * (float) Math.cos(2 * Math.PI
                            * (1f - i / (n)));
                    pointY[i][1] = ycenter
                            + r
                            * (float) Math.sin(2 * Math.PI
                            * (1f - i / (n)));
                    // Each segment hangs l below the centre.
                    pointZ[i][1] = zcenter - l;
                    lines++;
                }

            }
        }

		/**
		 * Wireframe model made of independent line segments. The whole model is rebuilt by
		 * build() from its own angles, its radius and a position.
		 */

        class Enemy {

			/**
			 * Row k holds one line: index 0 is its start and index 1 its end. These arrays are not
			 * allocated in this class; they must exist with at least 377 rows before build()
			 * runs.
			 */

            float[][] pointX;
            /**
             * pointY and pointZ are laid out like pointX, one row per model line.
             */
            float[][] pointY;
            float[][] pointZ;
            /**
             * Body radius used throughout build.
             */
            float r;

            /**
             * Active planes are stepped and drawn. Hostile planes go inactive beyond ±4000 on X or
             * Y, and any plane goes inactive when it hits the ground after take-off.
             */
            boolean active;
            boolean visible;

            /**
             * Bearing computed from the target offset each step; the heading error steers the
             * turn.
             */
            float compass_want;

            /**
             * Heading when a turn started. turn_stage goes from 0 to 1 once the sine of the
             * heading change passes 0.7, to 2 below 0.3, and ends below 0.1, which finishes the
             * turn near a reversal.
             */
            float compass_old;

            /**
             * Preferred altitude. Climb is set in proportion to the gap between it and the current
             * height, and overfly raises it to at least 250.
             */
            float height;
            /**
             * Index of the current target in the layout noted at the targeting code.
             */
            int cel;
            int turn_stage;
            /**
             * Direction flag for the next turn: negative holds a deflection of 0.08, otherwise
             * -0.08.
             */
            int next;
            /**
             * speed is copied from speed_want every step, and a change starts the rpm ramp.
             */
            float speed;
            float speed_real;
            boolean speed_change;
            float mLastSpeed;
            float mBeginSpeedT;
            float dSpeed;
            float dSpeedT;
            /**
             * Engine output that eases toward speed after a change. The upward or downward motion
             * of gg uses it as its target.
             */
            float rpm;
            float speed_want;

            /**
             * Speed before the current change, the base of the rpm ramp.
             */
            float old_speed_;
            /**
             * Pitch used by build, copied from dev_cone_g each step.
             */
            float teta;
			/**
			 * This fi and the teta below belong to Enemy and hide the activity's fields of the
			 * same names. build() always reads these, never the outer ones.
			 */
            float fi;
            /**
             * Horizontal distance to the current target. It sets crash volume and explosion size,
             * and for hostile planes it triggers the siren.
             */
            float dist;
            boolean glide_mode;
            /**
             * leave_mode stops retargeting after the last bomb. approach_mode steers at the target
             * and may release a bomb.
             */
            boolean leave_mode;
            boolean approach_mode;

            boolean overfly_mode;
            boolean turn_mode;

            boolean bomb_mode;

            /**
             * Roll used by build, set to minus twice dev_tcone_g and clamped to the limits in
             * updatePositions.
             */
            float gamma;
            /**
             * Turn deflection, usually the heading error and capped at scale_tflap. It slows gg
             * and sets the turn rate.
             */
            float dev_tflap_g;
            /**
             * Turn state, recomputed each step from its previous value.
             */
            float dev_tcone_g;

            float dev_ucone_g;
            float dev_flap_g;

            /**
             * Altitude gauge angle computed from height.
             */
            float dev_height_g;

            float real_tflap;
			/**
			 * Number of rows of pointX, pointY and pointZ that belong to the model. It is 0 until
			 * build() has run once.
			 */
            int lines;
            /**
             * Index of the newest smoke puff, -1 before the first.
             */
            int ismokes;

            /**
             * Set when a turn begins, so the first turn step picks the value of next.
             */
            boolean first;

            int play;

            /**
             * Rounds fired by green jets, filled by the view's constructor.
             */
            Bullet[] bullets;
            int fbullets;
            boolean kaput;
            /**
             * Time of the last shot check; checks run at most every 1.5 s.
             */
            long timeShot;

            /**
             * Next slot for this jet's rounds. It wraps at fbullets - 1, so slot 99 is never used.
             */
            int sbullets;

            /**
             * Each plane carries three bombs.
             */
            int bombs_max;
            Bomb[] bomb;
            /**
             * Index of the current bomb, -1 before the first. Only that bomb moves.
             */
            int bomb_index;
            /**
             * True until the plane first climbs above 10. Until then descent is held at zero, Y
             * stays fixed, and touching the ground does not destroy it.
             */
            boolean before_takeoff;

            /**
             * Set while a bomb is in flight and cleared when the following turn ends, so at most
             * one bomb is released per pass.
             */
            boolean end_bomb_mode;
            /**
             * The old_ values keep the previous step's heading, pitch and turn state, the base
             * each step moves from.
             */
            float old_compass;
            float old_cone;
            float old_tcone;

            /**
             * dev_cone_g is the pitch and dev_compass_g the heading in radians. Bombs and rounds
             * copy the heading.
             */
            float dev_cone_g;
            float dev_compass_g;

            /**
             * True while a smoke trail is drawing. tsmoke_circle holds the time of the last puff
             * or of the hit.
             */
            boolean smoke;
            float time_smoke;
            /**
             * nanoTime kept in a float, used only as the base of elapsed seconds for smoke.
             */
            float tsmoke_circle;

            float dev_flap_real;

            float old_gg;

            float old_ggg;
            float old_tggg;
            float dT_;

            /**
             * True for hostile planes, false for green jets.
             */
            boolean enemy;

            /**
             * Up to 300 puffs per plane, each created by onDraw when it is added to the trail.
             */
            Smoke[] smokes;

            /**
             * Allocates a model of 550 rows, which build fills 377 of. The bomb and bullet arrays
             * are created empty, so their slots must be filled before use.
             */
            Enemy() {

                pointX = new float[550][2];
                pointY = new float[550][2];
                pointZ = new float[550][2];
                r = 2f;

                bombs_max = 3;
                bomb = new Bomb[bombs_max];
                active = false;
                visible = false;

                fbullets = 100;
                bullets = new Bullet[fbullets];

                smokes = new Smoke[300];
                kaput = false;

            }
			
			// Builds the wireframe lines of the enemy: each line k runs from point [k][0] to [k][1],
			// rotated by fi, teta and gamma and then moved to (x1, y1, z1).
			void build(float x1, float y1, float z1) {

				// Each line below follows the same pattern. Its ends are written in model space,
				// rotated by fi in the x-y plane, then by teta in the y-z plane, then by gamma in
				// the x-z plane, and finally moved by (x1, y1, z1).
				int i, k;
				float xn, yn, zn;
				// The sines and cosines are computed once and shared by all 377 lines.
				float cos_fi = (float) Math.cos(fi);
				float sin_fi = (float) Math.sin(fi);
				float cos_teta = (float) Math.cos(teta);
				float sin_teta = (float) Math.sin(teta);
				float cos_gamma = (float) Math.cos(gamma);
				float sin_gamma = (float) Math.sin(gamma);

				k = 0;

				// :::::::::::::::::::::::: Body ::::::::::::::::::::::::::::

				for (i = 0; i < 128; i++) {

					// 128 lines parallel to y, from y -4 to 4, on a circle of radius r in the x-z
					// plane at angles stepped by a fixed amount.
					pointX[k][0] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][0] = -4.0F;
					pointZ[k][0] = r * (float) Math.sin(i * 0.049087387F);

					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = 4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					// Rotation by fi about the vertical z axis.
					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// Rotation by teta, which mixes y and z.
					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// Rotation by gamma, which mixes x and z.
					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// Translation to the plane's position comes last, so the rotations act around
					// the model's own origin.
					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// 32 lines from the ring at y = 4 to a single tip at (0, 5, 0), forming a cone.
				for (i = 0; i < 32; i++) {

					pointX[k][0] = r * (float) Math.cos(i * 0.19634955F);
					pointY[k][0] = 4.0F;
					pointZ[k][0] = r * (float) Math.sin(i * 0.19634955F);

					pointX[k][1] = 0.0F;
					pointY[k][1] = 5.0F;
					pointZ[k][1] = 0.0F;

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// ::::::::::::::::: Rear fin at z = 7.2 ::::::::::::::::::::::::

				pointX[k][0] = 0.0F;
				// First fin edge, a line along y at z 7.2.
				pointY[k][0] = -6.3F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -4.5F;
				pointZ[k][1] = 7.2F;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				// k now points to the next free row.
				k++;

				// Line from the fin's rear point down to the body's underside at y -4.
				pointX[k][0] = 0.0F;
				pointY[k][0] = -6.3F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -4.0F;
				pointZ[k][1] = -r;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Line from the fin's front edge to the body's top at y -3.
				pointX[k][0] = 0.0F;
				pointY[k][0] = -4.5F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -3.0F;
				pointZ[k][1] = r;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Seven pairs of lines, mirrored in x, fan from points along the fin edge to the
				// body surface between y -2.2 and -3.4.
				for (i = 1; i < 8; i++) {

					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.0575F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -(2.0F + i * 0.2F);
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.0575F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = -r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -(2.0F + i * 0.2F);
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// :::::::::::::::: Fin lines down to the rear ring at y = -4 ::::::::::::::::

				for (i = 1; i < 64; i++) {

					// 63 pairs of lines, mirrored in x, run from the fin edge to the rear ring at
					// y -4.
					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.028F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.028F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = -r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for
				
				// :::::::::::::::: Side surfaces out to x = -12 and x = 12 ::::::::::::::::

				pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(2.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(2.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Short tip edge at x = 12 from y -1 to -2.
				pointX[k][0] = 12.0F;
				pointY[k][0] = -1.0F;
				pointZ[k][0] = r * (float) Math.sin(5.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Matching tip edge at x = -12.
				pointX[k][0] = -12.0F;
				pointY[k][0] = -1.0F;
				pointZ[k][0] = r * (float) Math.sin(11.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Rear edges of the side surfaces at y -2.
				pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(2.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(2.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Eight pairs of lines fill the side surfaces at y steps of 0.125 from -1.
				for (i = 0; i < 8; i++) {

					pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
					pointY[k][0] = -(1.0F + i * 0.125F);
					pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

					pointX[k][1] = -12.0F;
					pointY[k][1] = -(1.0F + i * 0.125F);
					pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
					pointY[k][0] = -(1.0F + i * 0.125F);
					pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

					pointX[k][1] = 12.0F;
					pointY[k][1] = -(1.0F + i * 0.125F);
					pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// Sixteen passes that each skip a row and then fill two lines fanning over the
				// side surfaces. The skipped row is not written here, so it keeps its earlier
				// contents while still counting in lines.
				for (i = 0; i < 16; i++) {

					// one index is skipped before each pair
					k++;

					// Lines run from stepped points on the body to the surface tips at y -1.
					pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
					pointY[k][0] = 2.0F - i * 0.1875F;
					pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

					pointX[k][1] = -12.0F;
					pointY[k][1] = -1.0F;
					pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
					pointY[k][0] = 2.0F - i * 0.1875F;
					pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

					pointX[k][1] = 12.0F;
					pointY[k][1] = -1.0F;
					pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for
				// The row total is 128 + 32 + 3 + 14 + 126 + 10 + 16 + 48 = 377, the count onDraw
				// passes to drawLines.
				lines = k;
			}
        }

		/**
		 * Holds the per-frame simulation step and its timers.
		 */
		class ParticleSystem {

			/**
			 * One simulation step using the time since the previous step. It runs the menu's
			 * network checks, moves submarines and player rounds, steps every plane's flight,
			 * targeting, bombing and shooting, and triggers the next level. It takes its own
			 * nanoTime reading rather than the argument.
			 */
			private void updatePositions(long timestamp) {

				// One clock reading is used for the whole step, so every object advances by the
				// same dT.
				final long t = System.nanoTime();
				// mLastT holds the previous frame's nanoTime, and dT is the gap in seconds. At 60
				// frames per second dT is about 0.0167, so a bullet at gg_bullet 500 moves about 8.3
				// units. The first frame, with no previous one, steps by 0.
				dT = mLastT == 0 ? 0 : (t - mLastT) * 1e-09f;
				// Distance every round moves in this step.
				float dS_bullet = (float) (gg_bullet * dT);
				// Stored before the branches, so the else-if below always sees a nonzero value.
				mLastT = t;

				// While the menu is up, each step checks the network instead of moving anything.
				// Each request waits for its task, so the frame waits too, and the check repeats
				// every frame while begin_play stays set.
				if (begin_play) {

					// Without a network the game starts offline immediately.
					if (!isOnline()) {

						Toast.makeText(getApplicationContext(),
								"No internet connection",
								Toast.LENGTH_LONG).show();

						begin_play = false;

						onSizeChanged_();

						run_plane = true;
					}

					else if (queryConfirm()) {

						// After the server confirms, the country code is fetched and name is built
						// as in onTouch. Every ServerTask clears begin_play, so a failed confirm
						// closes the menu, while this branch sets it again.
						getCountry();

						name = new String(id);

						// replace the last three characters of the id with "|" and the country code
						if (country.length() == 2) {
							name = name.substring(0, name.length() - 3);
							name = new StringBuilder(name).append("|").toString();
							name = new StringBuilder(name).append(country).toString();
						}

						on_line = true;
						// Keeps the menu open after the tasks cleared the flag.
						begin_play = true;

					}

				}

				else if (mLastT != 0) {

					// Submarines and player rounds move only while the game is not over.
					if (!konec) {

						try {

							// submarines

							int i;

							// Each red and each yellow submarine slot is checked, moved and
							// possibly moored this step.
							for (i = 0; i < q_sub; i++) {

								Integer i_ = i + 1;

								// A submarine at zero health stops travelling and stays where it
								// is; later steps skip it.
								if (sub_rep_health[i] <= 0 && sub_rep_active[i] && sub_rep_trav[i]) {
									addMessage("subm" + i_ + " red killed");
									sub_rep_trav[i] = false;
								}

								if (sub_rock_health[i] <= 0 && sub_rock_active[i] && sub_rock_trav[i]) {
									addMessage("subm" + i_ + " yellow killed");
									sub_rock_trav[i] = false;
								}

								// Outbound submarines move toward the origin on both axes.
								// Starting from -4000, X passes -100 after 3900 / 10 = 390 s.
								if (sub_rep_trav[i]) {

									if (!sub_rep_back[i]) {

										// X rises and Y falls by the same amount, so the path is
										// diagonal.
										sub_rep_X[i] += dT * sub_speed;
										sub_rep_Y[i] -= dT * sub_speed;

										// Mooring gives the player the submarine's remaining
										// health, then it turns back from (40, -40) at full
										// health.
										if (sub_rep_X[i] > -100) {

											// Health can rise above 1 here, which the stacked
											// health bars show as more rows.
											health += sub_rep_health[i];

											addMessage("subm" + i_ + " red moored " + (int) (sub_rep_health[i] * 100) + "%");

											addMessage("subm" + i_ + " black push off 100%");
											// The return trip starts just past the origin on the
											// same diagonal.
											sub_rep_X[i] = 40;
											sub_rep_Y[i] = -40;
											sub_rep_back[i] = true;
											sub_rep_health[i] = 1f;
										}

									}
									else {

										// Returning submarines retrace the diagonal. X goes below
										// -4000 after about 404 s.
										sub_rep_X[i] -= dT * sub_speed;
										sub_rep_Y[i] += dT * sub_speed;

										// Arrival converts the remaining health into oil and parks
										// the submarine at the start corner.
										if (sub_rep_X[i] < -4000) {

											addMessage("subm" + i_ + " black moored " + (int) (sub_rep_health[i] * 100) + "%");

											// A submarine undamaged since mooring delivers exactly
											// one unit of oil, enough for one money purchase.
											health_oil += sub_rep_health[i];
											sub_rep_trav[i] = false;
											sub_rep_X[i] = -4000;
											sub_rep_Y[i] = 4000;

										}
									}
								}

								// Yellow submarines follow the same route, but the mooring test is
								// on Y.
								if (sub_rock_trav[i]) {

									if (!sub_rock_back[i]) {

										sub_rock_X[i] += dT * sub_speed;
										sub_rock_Y[i] -= dT * sub_speed;

										// Y falls from 4000 and passes below 100 after 390 s, the
										// same time as red submarines take.
										if (sub_rock_Y[i] < 100) {

											// Ammunition is paid in proportion to health, 250
											// rounds at full health. For example, health 0.6 gives
											// 150.
											q_rock += (int) (250 * sub_rock_health[i]);

											addMessage("subm" + i_ + " yellow moored " + (int) (sub_rock_health[i] * 100) + "%");

											addMessage("subm" + i_ + " black push off 100%");
											sub_rock_X[i] = 40;
											sub_rock_Y[i] = -40;
											sub_rock_back[i] = true;
											sub_rock_health[i] = 1f;
										}

									}
									else {

										sub_rock_X[i] -= dT * sub_speed;
										sub_rock_Y[i] += dT * sub_speed;

										if (sub_rock_X[i] < -4000) {

											addMessage("subm" + i_ + " black moored " + (int) (sub_rock_health[i] * 100) + "%");

											health_oil += sub_rock_health[i];
											sub_rock_trav[i] = false;
											sub_rock_X[i] = -4000;
											sub_rock_Y[i] = 4000;
										}
									}
								}

							}

							// player's bullets
							int bb = fbullets - 1;

							// Walks all 100 player round slots from the top, whatever sbullets is.
							for (int k = bb; k >= 0; k -= 1) {

								if (bullets[k].active) {

									// Rounds expire after 9 s measured from their launch stamp.
									if ((t - bullets[k].t_begin) > (9 * 1000000000f)) {

										bullets[k].active = false;

									} else {

										// Vertical motion uses the elevation; the horizontal share
										// uses its cosine below.
										bullets[k].pointZ += (float) (dS_bullet * Math.sin(bullets[k].teta));

										// A round falling below height 2 is dropped but still
										// moves and is hit-tested in this step.
										if (bullets[k].pointZ < 2) {

											bullets[k].active = false;

										}

										// Horizontal speed is split along the round's heading, as
										// with the view heading in drawLines.
										float dS_bullet_ = (float) (dS_bullet * Math.cos(bullets[k].teta));

										bullets[k].pointY += (float) (dS_bullet_ * Math.sin(bullets[k].fi));
										bullets[k].pointX += (float) (dS_bullet_ * Math.cos(bullets[k].fi));

										// Hit box of ±10 units on each axis, narrowed to ±5 above
										// level 10.
										float radius_ = 10;

										if (level > 10) {

											radius_ = 5;
										}

										for (int j = 0; j < q_enemys; j++) {

											// Any active, intact plane is checked, green jets
											// included.
											if ((enemys[j].active) && ((Math.abs(bullets[k].pointX - enemy_X[j])) < radius_) && ((Math.abs(bullets[k].pointY - enemy_Y[j])) < radius_) &&
													((Math.abs(bullets[k].pointZ - enemy_Z[j])) < radius_) && ((enemys[j].active) && (!(enemys[j].kaput)))) {

												kill_enemys += 1;

												bullets[k].active = false;

												enemys[j].kaput = true;

												// Crash volume falls with the plane's distance from
												// its own target. At 1500 the volume is 0.1.
												float volume = 150 / enemys[j].dist;
												plays[1] = playSound(soundCrash, 0,
														1.0f, volume);
												// The reward is one coin per whole second of flight
												// plus one, so a round that flew 2.4 s earns 3
												// coins.
												monets = (int) ((t - bullets[k].t_begin) / 1000000000f) + 1;
												mon_step = mon_step_max;

												enemys[j].time_smoke = mLastT;
												enemys[j].tsmoke_circle = mLastT;

												// Starts the 100 ms hit flash at the round's
												// position.
												tv_bullet = System
														.nanoTime();
												v_bullet = k;

												bulX_ = bullets[k].pointX;
												bulY_ = bullets[k].pointY;
												bulZ_ = bullets[k].pointZ;

												playSound(soundMoney, 0,
														1.0f,
														.2f);

												// A downed plane releases no further bomb.
												enemys[j].bomb_mode = false;

											}
										}

									}

								}

							}
						} catch (Exception e) {
						}
					}

					// Steps every plane slot. Exceptions anywhere in this block are discarded, so
					// the remaining slots are skipped for this frame.
					try {

						for (int t_e = 0; t_e < q_enemys; t_e++) {

							// A downed plane slows to speed 50 and sinks by its speed times dT
							// until it reaches the ground.
							if ((mLastT != 0) && (enemys[t_e].kaput)) {
								enemys[t_e].speed_want = 50;
								if (enemy_Z[t_e] > 0) {

									enemy_Z[t_e] -= enemys[t_e].speed * dT;

								}

							}

							// Level clear check, done only when no change of level is pending. If
							// none of slots 0 to level - 1 is both active and intact, the score is
							// posted (above level 1, once planes have approached), the level
							// rises, the siren plays and tKaput starts the 10 s wait.
							if (tKaput == 0) {

								boolean net = false;
								// Inactive slots count as cleared, so a level that built no planes
								// clears at once.
								for (int k = 0; k < level; k++) {

									if (!enemys[k].kaput && enemys[k].active) {

										net = true;
										break;
									}

								}

								if (!net) {

									// The post runs in the background and is not awaited.
									if ((level > 1) && check) {
										ServerTask tt = new ServerTask("Post");
										tt.execute();
									}

									next_level = true;
									level += 1;
									playSound(soundSiren, 0, 1.0f, 0.3f);
									// A nonzero tKaput blocks this check for the other slots in
									// the same loop.
									tKaput = mLastT;
								}

							}

							if (enemys[t_e].enemy) {

								// Hostile planes leaving the ±4000 square are deactivated. Green
								// jets are exempt.
								if ((enemy_X[t_e] > 4000) || (enemy_X[t_e] < -4000)
										|| (enemy_Y[t_e] > 4000)
										|| (enemy_Y[t_e] < -4000))

								{

									enemys[t_e].active = false;
								}

							}

							if (enemys[t_e].active) {

								// Logs the slot index and rpm of every active plane on every step.
								Log.i("Planes", new StringBuilder(Integer.toString(t_e)).append("  ").append(Float.toString(enemys[t_e].rpm)).toString());

								// The desired speed is copied each step, so a downed plane's
								// speed_want of 50 takes effect at once.
								enemys[t_e].speed = enemys[t_e].speed_want;

								float gg = 0;

								// Drag from the turn and climb deflections, 0.2 times their
								// absolute sum, which reduces the output target and the rate of
								// change.
								float adev_tflap_g = 0.2f * Math
										.abs(enemys[t_e].dev_tflap_g) + 0.2f
										* Math.abs(enemys[t_e].dev_flap_g);

								// Target output: rpm reduced by the drag.
								float ee = enemys[t_e].rpm * (1 - adev_tflap_g);

								// Below the target, gg rises by 25·dT·(1 - drag/2)·tanh(dSpeedT).
								// With dT 0.02, no drag and dSpeedT 1 (tanh about 0.76) it rises
								// about 0.38 per step.
								if (enemys[t_e].old_gg <= ee) { // up

									gg = enemys[t_e].old_gg + (float) (25 * dT * (1 - adev_tflap_g / 2) * Math.tanh(enemys[t_e].dSpeedT));

								}
								else {

									if (enemys[t_e].old_gg > ee) { // down

										// Above the target it falls at the slower rate of 10 per
										// second on the same scale.
										gg = enemys[t_e].old_gg - (float) (10 * dT * (1 - adev_tflap_g / 2) * Math.tanh(enemys[t_e].dSpeedT));

									}
								}

								if (gg < 0) {

									gg = 0;

								}

								enemys[t_e].speed_real = gg;

								// This step's distance uses the previous output, not the new gg.
								float dS = enemys[t_e].old_gg * dT;

								float speedFactor;
								if (t_e == 7) {
									speedFactor = 1 + enemys[t_e].old_gg;
								} else {
									speedFactor = 1 + enemys[t_e].old_gg;
								}

								// Climb command from the height error: (height - Z) / height, at
								// full strength while the pitch is below -0.785 and a quarter
								// otherwise. For example, height 300 and Z 100 give 0.667, a
								// quarter of which is 0.167.
								if (enemys[t_e].old_cone < -0.785)

								{

									enemys[t_e].dev_flap_g = ((enemys[t_e].height - enemy_Z[t_e]) / enemys[t_e].height) * 1;

								} else {

									enemys[t_e].dev_flap_g = ((enemys[t_e].height - enemy_Z[t_e]) / enemys[t_e].height) * 1 / 4;

								}

								// Capped at scale_flap, the same scale used in the climb formula.
								if (enemys[t_e].dev_flap_g > scale_flap) {

									enemys[t_e].dev_flap_g = scale_flap;

								}

								if (gg >= 0) {

									// Target pitch is atan(gg · (0.0015 · (0.5 - 5·drag) + flap /
									// scale_flap)) - 0.06. With gg 200, no drag, flap 0.167 and
									// scale_flap 240, the atan of 0.289 is about 0.281, leaving
									// about 0.221 rad.
									float ggg = (float) Math.atan(gg * (0.0015 * (0.5 - 5 * adev_tflap_g) + (enemys[t_e].dev_flap_g / scale_flap))) - 0.06f;

									// Before take-off a negative target is raised to 0, so the
									// plane never noses down on the ground.
									if ((enemys[t_e].before_takeoff)
											&& (ggg < 0)) {

										ggg = 0;

									}

									// Climbing: pitch moves toward the target by dT times the
									// target each step, and keeps its old value instead of passing
									// it.
									if ((ggg > 0)
											&& (enemys[t_e].dev_cone_g >= 0)) {

										float ff = dT * ggg;

										if (ggg >= enemys[t_e].old_ggg) {

											enemys[t_e].dev_cone_g = enemys[t_e].old_cone
													+ ff;

											if (enemys[t_e].dev_cone_g > ggg) {

												enemys[t_e].dev_cone_g = enemys[t_e].old_cone;

											}

										} else {

											enemys[t_e].dev_cone_g = enemys[t_e].old_cone
													- ff;

											if (enemys[t_e].dev_cone_g < ggg) {

												enemys[t_e].dev_cone_g = enemys[t_e].old_cone;

											}

										}

									} else {

										// Descending: pitch drops only while the target keeps
										// falling, with a floor at -1.178.
										if (ggg < enemys[t_e].old_ggg) {

											float ff = dT * ggg;

											enemys[t_e].dev_cone_g = enemys[t_e].old_cone
													+ ff;

											if (enemys[t_e].dev_cone_g <= -1.178097245f) {

												enemys[t_e].dev_cone_g = -1.1780972f;

											}

										}

									}

									// The model's pitch follows the flight pitch.
									enemys[t_e].teta = enemys[t_e].dev_cone_g;
									// Ground distance per step is a quarter of output times dT, so
									// gg 200 at dT 0.02 covers 1 unit.
									dS = dS / 4;

									// Height changes by the distance times the sine of last step's
									// pitch.
									float d_ddS = (float) (dS * Math.sin(enemys[t_e].old_cone));

									enemy_Z[t_e] += d_ddS;

									// A slow, nearly level plane below height 2 is put on the
									// ground. For a green jet this reports the crash.
									if ((enemys[t_e].speed_real < 90)
											&& (enemys[t_e].old_cone > -0.3141592653589793)
											&& (enemy_Z[t_e] < 2)) {

										enemy_Z[t_e] = 0;
										if (!enemys[t_e].enemy) {
											addMessage("green jet crushed");
										}

									}

									// After take-off, reaching height 1 or below destroys the
									// plane.
									if ((enemy_Z[t_e] <= 1) && (!enemys[t_e].before_takeoff)) {

										enemys[t_e].active = false;
										enemys[t_e].kaput = true;
										enemy_Z[t_e] = 0;

									}

									// Y moves only above height 10, and the first time that
									// happens ends the take-off phase.
									if (enemy_Z[t_e] > 10) {

										enemy_Y[t_e] += (float) (dS * Math.sin(enemys[t_e].old_compass));
										enemys[t_e].before_takeoff = false;

									}

									// X always moves by the cosine of the heading, so planes roll
									// along X before they leave the ground.
									enemy_X[t_e] += (float) (dS * Math.cos(enemys[t_e].old_compass));

									enemys[t_e].old_cone = enemys[t_e].dev_cone_g;
									enemys[t_e].old_ggg = ggg;

									// The distance starts from the target slot's stored
									// coordinates. Only the base and the leave slot are ever
									// written, so every other slot measures from the origin.
									float d_x = enemy_X[t_e] - xCel[enemys[t_e].cel];
									float d_y = enemy_Y[t_e] - yCel[enemys[t_e].cel];

									float d_ = (float) Math.sqrt(d_x * d_x + d_y * d_y);

									// cel: 0 - base, 1..q_sub - red submarines, q_sub+1..2*q_sub - yellow submarines, above - planes
									if (!enemys[t_e].leave_mode) {

										// Hostile planes switch to a travelling submarine when it
										// is closer than 90 percent of the current distance. Red
										// is checked before yellow for each index, and the first
										// match ends the search.
										if (enemys[t_e].enemy) { // convoy
											for (int k = 0; k < q_sub; k++) {

												if ((sub_rep_active[k]) && (sub_rep_trav[k])) {

													float pd_x = enemy_X[t_e] - sub_rep_X[k];
													float pd_y = enemy_Y[t_e] - sub_rep_Y[k];

													float pd_ = (float) Math.sqrt(pd_x * pd_x + pd_y * pd_y);

													// The 0.9 factor keeps a plane from swapping targets
													// between two nearly equal distances.
													if (pd_ < 0.9f * d_) {

														d_ = pd_;
														d_x = pd_x;
														d_y = pd_y;

														enemys[t_e].cel = k + 1;
														break;

													}
												}

												// Yellow submarines map to slots q_sub + k + 1.
												if ((sub_rock_active[k]) && (sub_rock_trav[k])) {

													float pd_x = enemy_X[t_e] - sub_rock_X[k];
													float pd_y = enemy_Y[t_e] - sub_rock_Y[k];

													float pd_ = (float) Math.sqrt(pd_x * pd_x + pd_y * pd_y);

													if (pd_ < 0.9f * d_) {

														d_ = pd_;
														d_x = pd_x;
														d_y = pd_y;

														enemys[t_e].cel = q_sub + k + 1;
														break;

													}
												}

											}
										}

										else {

											// Green jets pick the nearest intact active hostile
											// plane within 8000. If there is none, nom stays 0 and
											// slot 0 is the target.
											float d_min = 8000;
											int nom = 0;

											for (int k = 0; k < q_enemys; k++) {

												if ((enemys[k].enemy) && (enemys[k].active) && (!enemys[k].kaput)) {

													float pd_x = enemy_X[t_e] - enemy_X[k];
													float pd_y = enemy_Y[t_e] - enemy_Y[k];

													float pd_ = (float) Math.sqrt(pd_x * pd_x + pd_y * pd_y);

													if (pd_ < d_min) {

														d_min = pd_;

														d_ = pd_;
														d_x = pd_x;
														d_y = pd_y;

														nom = k;

													}

												}

											}

											// Maps the chosen plane to target slot 2 · q_sub + nom
											// + 1. For example, plane 4 becomes slot 45.
											enemys[t_e].cel = 2 * q_sub + nom + 1;

										}

									}

									// Stored for sound volume, explosion size and the siren test.
									enemys[t_e].dist = d_;

									if (enemys[t_e].enemy) {

										// The siren sounds once per level when any hostile plane
										// comes within 2500 of its target.
										if (d_ < 2500) {

											if (!siren_played) {

												playSound(soundSiren, 0, 1.0f, 0.3f);
												siren_played = true;

											}
										}

										// bombing

										if (enemys[t_e].bomb_index >= 0) {

											// Seconds since this bomb's last step. It stays 0
											// until the bomb has a stored time.
											float zt_ = 0;
											if (enemys[t_e].bomb[enemys[t_e].bomb_index].time > 0) {
												zt_ = (float) ((t - enemys[t_e].bomb[enemys[t_e].bomb_index].time) / 1000000000f);
											}
											// The time is renewed every step, even before the bomb
											// is released.
											enemys[t_e].bomb[enemys[t_e].bomb_index].time = t;

											if (enemys[t_e].bomb[enemys[t_e].bomb_index].active) {
												// The fall speed grows by 100 units per second each
												// second. After one second of flight the bomb falls
												// at about 100 per second.
												enemys[t_e].bomb[enemys[t_e].bomb_index].speed += (100 * zt_);
												enemys[t_e].bomb[enemys[t_e].bomb_index].x_ = enemys[t_e].bomb[enemys[t_e].bomb_index].x_old;
												enemys[t_e].bomb[enemys[t_e].bomb_index].y_ = enemys[t_e].bomb[enemys[t_e].bomb_index].y_old;
												enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = enemys[t_e].bomb[enemys[t_e].bomb_index].z_old
														- (enemys[t_e].bomb[enemys[t_e].bomb_index].speed * zt_);
												enemys[t_e].bomb[enemys[t_e].bomb_index].x_old = enemys[t_e].bomb[enemys[t_e].bomb_index].x_;
												enemys[t_e].bomb[enemys[t_e].bomb_index].y_old = enemys[t_e].bomb[enemys[t_e].bomb_index].y_;
												enemys[t_e].bomb[enemys[t_e].bomb_index].z_old = enemys[t_e].bomb[enemys[t_e].bomb_index].z_;

												// Once the bomb is below height 200, the hit
												// sequence starts once: the blast sound plays if the
												// target is the base, and onDraw runs the shake
												// stages from time_sound_begin.
												if ((enemys[t_e].bomb[enemys[t_e].bomb_index].z_ < 200)
														&& (!enemys[t_e].bomb[enemys[t_e].bomb_index].sound)) {

													if (enemys[t_e].cel == 0) {
														playSound(soundBlast, 0, 1.0f, 1);
													}

													enemys[t_e].bomb[enemys[t_e].bomb_index].time_sound_begin = mLastT;
													enemys[t_e].bomb[enemys[t_e].bomb_index].sound = true;

												}

												// Renewed while the bomb flies, so no second bomb is
												// released in the meantime.
												enemys[t_e].end_bomb_mode = true;

											}

											// Stage 2 is set by onDraw about 1.75 s after the
											// sequence started. This step runs in the same frame
											// and sees it once before onDraw clears it, so each
											// bomb does damage once.
											if (enemys[t_e].bomb[enemys[t_e].bomb_index].shake == 2) {

												enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = 0;

												float radius = 0.08f;

												if (level > 10) {
													radius = 0.16f;
												}

												qDownBomb += 1;

												if (enemys[t_e].cel == 0) {

													// Base damage is a random amount up to 0.08, or up
													// to 0.16 above level 10. Health below 0 ends the
													// game.
													health -= (float) Math.random() * radius;

													if (health < 0) {

														health = 0;
														konec = true;

													}

												}

												else {

													float radius1 = 0.10f;

													if (level > 10) {
														radius1 = 0.20f;
													}

													// Submarine damage is a random amount up to 0.10, or
													// 0.20 above level 10. Slot numbers 1 to q_sub are
													// red submarines and the rest are yellow.
													if (enemys[t_e].cel <= q_sub) {
														int k = enemys[t_e].cel - 1;

														sub_rep_health[k] -= (float) Math.random() * radius1;

														addMessage("subm" + (k + 1) + " red attacked " + (int) (sub_rep_health[k] * 100) + "%");
													}

													else {

														int k = enemys[t_e].cel - q_sub - 1;

														sub_rock_health[k] -= (float) Math.random() * radius1;

														addMessage("subm" + (k + 1) + " yellow attacked " + (int) (sub_rock_health[k] * 100) + "%");

													}

												}

											}

										}

										// release the next bomb

										if ((enemys[t_e].bomb_mode) && (!enemys[t_e].end_bomb_mode)) {

											// Releases the next bomb at the plane's position with
											// zero speed. bomb_mode clears and end_bomb_mode
											// blocks another release until the next turn ends.
											enemys[t_e].bomb_index += 1;

											enemys[t_e].bomb[enemys[t_e].bomb_index].active = true;
											enemys[t_e].end_bomb_mode = true;
											enemys[t_e].bomb[enemys[t_e].bomb_index].sound = false;
											// The bomb keeps the release point's X and Y as it
											// falls straight down.
											enemys[t_e].bomb[enemys[t_e].bomb_index].x_ = enemy_X[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].y_ = enemy_Y[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = enemy_Z[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].x_old = enemys[t_e].bomb[enemys[t_e].bomb_index].x_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].y_old = enemys[t_e].bomb[enemys[t_e].bomb_index].y_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].z_old = enemys[t_e].bomb[enemys[t_e].bomb_index].z_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].fi = enemys[t_e].dev_compass_g;
											enemys[t_e].bomb[enemys[t_e].bomb_index].speed = 0;
											enemys[t_e].bomb[enemys[t_e].bomb_index].time = t;

											// Cleared so the release happens only once per
											// approach.
											enemys[t_e].bomb_mode = false;

										}

									}

									else {

										try {

											if (enemys[t_e].cel > 0) {

												// Turns the target slot back into a plane index, for
												// example 45 into plane 4.
												int cel = enemys[t_e].cel - (2 * q_sub) - 1;

												float dx__ = enemy_X[cel] - enemy_X[t_e];
												float dy__ = enemy_Y[cel] - enemy_Y[t_e];
												float dz__ = enemy_Z[cel] - enemy_Z[t_e];

												float dr__ = (float) Math.sqrt(dx__ * dx__ + dy__ * dy__ + dz__ * dz__);

												// Elevation angle from the jet to its target: π/2
												// minus the angle from vertical.
												double dteta = (Math.PI / 2) - Math.acos(dz__ / dr__);

												boolean check_shot1 = false;
												boolean check_shot2 = false;

												// Keeps the heading within ±2π before the angles are
												// compared.
												while (enemys[t_e].dev_compass_g > mathPI * 2) {

													enemys[t_e].dev_compass_g -= mathPI2;

												}

												while (enemys[t_e].dev_compass_g < -mathPI2) {

													enemys[t_e].dev_compass_g += mathPI2;

												}

												// Within 50 units in 3D the jet stops approaching
												// and overflies the target.
												if (dr__ < 50) {

													enemys[t_e].approach_mode = false;
													enemys[t_e].overfly_mode = true;

												}

												if (!enemys[t_e].glide_mode) {

													// The vertical check passes when the gap between the
													// angle to the target and the pitch is between -π/4
													// and π/4.
													float a1 = (float) -Math.asin(dz__ / dr__);
													float a2 = enemys[t_e].dev_cone_g;
													float d_napr = a1 - a2;

													// Values at or below π/4 set the flag and the next
													// line clears it below -π/4.
													if (d_napr <= mathPI_4) {check_shot1 = true;}
													if (d_napr < -mathPI_4) {check_shot1 = false;}

												}

												// d_x and d_y point from the target to the jet, so
												// this is the bearing away from the target. The sign
												// of d_y chooses between the two angles acos can
												// give.
												if (d_y >= 0) {enemys[t_e].compass_want = (float) Math.acos(d_x / d_);}

												else if (d_y < 0) {enemys[t_e].compass_want = -(float) Math.acos(d_x / d_);}

												float a1 = enemys[t_e].compass_want;
												// Subtracting π from the heading makes comparing it
												// with the bearing away the same as comparing the
												// heading with the bearing toward the target.
												float a2 = enemys[t_e].dev_compass_g - mathPI;

												while (a2 > mathPI2) {

													a2 -= mathPI2;

												}

												while (a2 < -mathPI2) {

													a2 += mathPI2;

												}

												float d_napr = a1 - a2;

												// The horizontal check passes within π/4 of the
												// target's bearing and under 3000 units.
												if (Math.abs((d_napr)) < mathPI_4) {if (dr__ < 3000) {check_shot2 = true;}}

												// The heading error becomes the turn deflection,
												// capped at scale_tflap.
												enemys[t_e].dev_tflap_g = d_napr;

												if (enemys[t_e].dev_tflap_g > scale_tflap) {enemys[t_e].dev_tflap_g = scale_tflap;}

												try {
													if (!enemys[t_e].glide_mode) {
														// A jet checks at most once every 1.5 s and fires
														// only when both checks pass. The check time is
														// renewed either way.
														if ((float) ((t - enemys[t_e].timeShot) / 1000000000f) > 1.5f) {

															enemys[t_e].timeShot = t;

															if ((check_shot1) && (check_shot2)) {

																// bullets

																if (enemys[t_e].sbullets >= enemys[t_e].fbullets - 1) {enemys[t_e].sbullets = 0;}

																// The round starts at the jet with its heading, and
																// its elevation is the pitch plus the angle to the
																// target.
																enemys[t_e].bullets[enemys[t_e].sbullets].pointX = enemy_X[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointY = enemy_Y[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointZ = enemy_Z[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointX_ = enemy_X[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointY_ = enemy_Y[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointZ_ = enemy_Z[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].fi = enemys[t_e].dev_compass_g;
																// Adding the target elevation aims the round up or
																// down at the target.
																enemys[t_e].bullets[enemys[t_e].sbullets].teta = enemys[t_e].dev_cone_g + (float) dteta;
																enemys[t_e].bullets[enemys[t_e].sbullets].t_begin = mLastT;
																enemys[t_e].bullets[enemys[t_e].sbullets].t_ = mLastT;

																enemys[t_e].bullets[enemys[t_e].sbullets].active = true;

																enemys[t_e].sbullets += 1;
																enemys[t_e].timeShot = t;

															}

														}

													}
												}
												catch (Exception e) {
												}

											}

										} catch (Exception e) {

										}

									}

									// Turn mode holds a fixed deflection and ends the turn once
									// the heading has swung back near its starting line, after
									// passing a right angle.
									if (enemys[t_e].turn_mode) {
										if (enemys[t_e].first) {
											if (enemy_Y[t_e] < 0) {
												enemys[t_e].next = -1;
											} else {
												enemys[t_e].next = -1;
											}
											enemys[t_e].first = false;
										}

										// The turn direction is read from next on every step.
										if (enemys[t_e].next < 0) {
											enemys[t_e].dev_tflap_g = 0.08f;
										} else {
											enemys[t_e].dev_tflap_g = -0.08f;
										}

										// The stages use the sine of the change in heading, which
										// is near 0 both at the start and near a reversal. Stage 1
										// requires passing 0.7 first, so the final test can only
										// pass near the end of a half turn.
										double sinDiff = Math.abs((Math
												.sin(enemys[t_e].compass_old
														- enemys[t_e].dev_compass_g)));

										// On the exact starting heading the sine is 0 and no stage
										// is tested.
										if (sinDiff != 0) {
											if ((sinDiff > 0.7)
													&& (enemys[t_e].turn_stage == 0)) {
												enemys[t_e].turn_stage = 1;
											} else {
												if ((sinDiff < 0.3)
														&& (enemys[t_e].turn_stage == 1)) {
													enemys[t_e].turn_stage = 2;
												} else {
													if ((sinDiff < 0.1)
															&& (enemys[t_e].turn_stage == 2)) {

														enemys[t_e].turn_stage = 0;

														enemys[t_e].dev_tflap_g = 0;
														enemys[t_e].turn_mode = false;
														enemys[t_e].approach_mode = true;

														enemys[t_e].end_bomb_mode = false;

														// all bombs dropped: fly away
														if (enemys[t_e].bomb_index == enemys[t_e].bombs_max - 1) {

															enemys[t_e].leave_mode = true;
															// After the last bomb the plane leaves. The shared
															// leave slot is set to its X and Y 4000, and each
															// leaving plane overwrites it.
															enemys[t_e].cel = 2 * q_sub + 1;
															yCel[enemys[t_e].cel] = 4000;
															xCel[enemys[t_e].cel] = enemy_X[t_e];

														}

													}

												}

											}
										}

									}

									// Overfly flies straight on, with at least 250 as the
									// preferred height. It ends in a turn once the plane is above
									// 250 and past a distance.
									if (enemys[t_e].overfly_mode) {

										enemys[t_e].dev_tflap_g = 0.0f;

										// Raising the preferred height makes the climb logic lift
										// the plane during the pass.
										if (enemys[t_e].height < 250) {
											enemys[t_e].height = 250;
										}

										if (enemys[t_e].enemy) {

											// Hostile planes draw a new threshold between 800 and
											// 1200 every step.
											if ((enemy_Z[t_e] >= 250)
													&& (d_ > (800 + (400 * (float) Math.random())))) {

												enemys[t_e].overfly_mode = false;
												enemys[t_e].turn_mode = true;
												enemys[t_e].first = true;

												enemys[t_e].compass_old = enemys[t_e].dev_compass_g;

											}

										}

										else {

											// Green jets turn after 400.
											if ((enemy_Z[t_e] >= 250)
													&& (d_ > 400)) {

												enemys[t_e].overfly_mode = false;
												enemys[t_e].turn_mode = true;
												enemys[t_e].first = true;

												enemys[t_e].compass_old = enemys[t_e].dev_compass_g;

											}

										}
									}

									if (enemys[t_e].approach_mode) {

										// Any approaching plane enables the score post on the next
										// level clear.
										check = true;

										if (!enemys[t_e].leave_mode) {

											// Release happens inside a square of random half-size
											// from 0 to 200 around the target, drawn anew each
											// step.
											float rand = 200 * (float) Math.random();

											if (enemys[t_e].enemy) {

												if (enemys[t_e].cel == 0) {

													// Base target at the origin.
													if ((enemy_X[t_e] > -rand) &&
															(enemy_X[t_e] < rand) &&
															(enemy_Y[t_e] > -rand) &&
															(enemy_Y[t_e] < rand) &&
															(!enemys[t_e].end_bomb_mode)) {

														enemys[t_e].bomb_mode = true;
													}

												}
												else if (enemys[t_e].cel <= q_sub) {

													// Red submarine targets use index cel - 1.
													float dx = enemy_X[t_e] - sub_rep_X[enemys[t_e].cel - 1];
													float dy = enemy_Y[t_e] - sub_rep_Y[enemys[t_e].cel - 1];

													if ((dx > -rand) &&
															(dx < rand) &&
															(dy > -rand) &&
															(dy < rand) &&
															(!enemys[t_e].end_bomb_mode)) {

														enemys[t_e].bomb_mode = true;
													}

												}
												else {

													// Yellow submarine targets use index cel - q_sub -
													// 1.
													float dx = enemy_X[t_e] - sub_rock_X[enemys[t_e].cel - q_sub - 1];
													float dy = enemy_Y[t_e] - sub_rock_Y[enemys[t_e].cel - q_sub - 1];

													if ((dx > -rand) &&
															(dx < rand) &&
															(dy > -rand) &&
															(dy < rand) &&
															(!enemys[t_e].end_bomb_mode)) {

														enemys[t_e].bomb_mode = true;
													}

												}

											}
										}

										while (enemys[t_e].dev_compass_g > 2 * Math.PI) {

											enemys[t_e].dev_compass_g -= mathPI2;

										}

										while (enemys[t_e].dev_compass_g < -2 * Math.PI) {

											enemys[t_e].dev_compass_g += mathPI2;

										}

										// Within 100 of the target the plane switches to overfly.
										if (d_ < 100) {

											enemys[t_e].approach_mode = false;
											enemys[t_e].overfly_mode = true;

										}

										// Same bearing and steering method as the green jets'
										// attack code.
										if (d_y >= 0) {enemys[t_e].compass_want = (float) Math.acos(d_x / d_);}
										else if (d_y < 0) {enemys[t_e].compass_want = -(float) Math.acos(d_x / d_);}

										float a1 = enemys[t_e].compass_want;
										// The heading reversed is compared with the bearing away
										// from the target.
										float a2 = enemys[t_e].dev_compass_g - mathPI;

										while (a2 > 2 * Math.PI) {

											a2 -= mathPI2;

										}

										while (a2 < -2 * Math.PI) {

											a2 += mathPI2;

										}

										float d_napr = a1 - a2;

										// The heading error becomes the turn deflection, capped as
										// above.
										enemys[t_e].dev_tflap_g = d_napr;
										if (enemys[t_e].dev_tflap_g > scale_tflap) {enemys[t_e].dev_tflap_g = scale_tflap;}

									}

									// Moves each green jet's rounds and tests them against its
									// target plane.
									if (!enemys[t_e].enemy) {
										try {
											int bb = enemys[t_e].fbullets - 1;

											for (int k = 0; k <= bb; k++) {

												if (enemys[t_e].bullets[k].active) {

													// Jet rounds expire after 5 s.
													if ((t - enemys[t_e].bullets[k].t_begin) > (5 * 1000000000f)) {

														enemys[t_e].bullets[k].active = false;

													} else {

														float dS_bullet_ = (float) (dS_bullet * Math.cos(enemys[t_e].bullets[k].teta));

														enemys[t_e].bullets[k].pointZ += (float) (dS_bullet * Math.sin(enemys[t_e].bullets[k].teta));

														enemys[t_e].bullets[k].pointY += (float) (dS_bullet_ * Math.sin(enemys[t_e].bullets[k].fi));

														enemys[t_e].bullets[k].pointX += (float) (dS_bullet_ * Math.cos(enemys[t_e].bullets[k].fi));

														// A round below height 2 is dropped but still tested
														// in this step.
														if (enemys[t_e].bullets[k].pointZ < 2) {

															enemys[t_e].bullets[k].active = false;

														}

														// The target plane comes from the jet's current
														// target slot.
														int cel = enemys[t_e].cel - (2 * q_sub) - 1;

														if (!enemys[cel].kaput) {

															float dz_ = Math.abs(enemys[t_e].bullets[k].pointZ - enemy_Z[cel]);

															// A ±80 box on each axis screens out distant rounds
															// before the ±20 hit test.
															if (dz_ < 80) {

																float dx_ = Math.abs(enemys[t_e].bullets[k].pointX - enemy_X[cel]);
																float dy_ = Math.abs(enemys[t_e].bullets[k].pointY - enemy_Y[cel]);

																if (dx_ < 80) {

																	if (dy_ < 80) {

																		// A hit needs the round within 20 units on every
																		// axis.
																		if (dx_ < 20) {

																			if (dy_ < 20) {
																				if (dz_ < 20) {
																					enemys[cel].kaput = true;

																					kill_enemys += 1;

																					enemys[t_e].bullets[k].active = false;

																					float volume = 150 / enemys[t_e].dist;
																					plays[1] = playSound(soundCrash, 0,
																							1.0f, volume);
																					// A kill by a green jet pays five coins, whatever
																					// the flight time.
																					monets = 5;
																					mon_step = mon_step_max;

																					enemys[cel].time_smoke = mLastT;
																					enemys[cel].tsmoke_circle = mLastT;

																					tv_bullet = System
																							.nanoTime();

																					playSound(soundMoney, 0,
																							1.0f,
																							.2f);

																					addMessage("green jet crush enemy");

																				}
																			}
																		}
																	}
																}

															}

														}

														// Every 0.05 s the round's position is copied into
														// its snapshot fields.
														if (((float) (mLastT - enemys[t_e].bullets[k].t_)
																/ (1000000000L)) > 0.05) {

															enemys[t_e].bullets[k].t_ = mLastT;
															enemys[t_e].bullets[k].pointX_ = enemys[t_e].bullets[k].pointX;
															enemys[t_e].bullets[k].pointY_ = enemys[t_e].bullets[k].pointY;
															enemys[t_e].bullets[k].pointZ_ = enemys[t_e].bullets[k].pointZ;

														}

													}
												}
											}

										} catch (Exception e) {

										}
									}

									// The turn rate grows with speed relative to scale_flap and
									// with the turn deflection.
									float tggg = (float) (((double) gg / scale_flap) * enemys[t_e].dev_tflap_g);

									// The turn rate is output / scale_flap times the deflection.
									// For example, 200 / 240 · 0.08 is about 0.067. Below 0.314
									// both the rate and the turn state decay by the factor (1 -
									// dT), 0.98 at 50 steps per second.
									if (Math.abs(tggg) < 0.3141592653589793) {

										tggg = tggg * (1 - dT);
										enemys[t_e].old_tcone = enemys[t_e].old_tcone
												* (1 - dT);

									} else {

										if (Math.abs(tggg) < 0.3141592653589793) {

											tggg = 0;
											enemys[t_e].old_tcone = 0;

										}
									}

									// The turn state moves against the rate, and the heading moves
									// with it. A rate of 0.2 at dT 0.02 turns 0.004 rad per step.
									enemys[t_e].dev_tcone_g = enemys[t_e].old_tcone
											- (dT * tggg);

									// The new heading builds on last step's heading, so turns
									// accumulate smoothly.
									enemys[t_e].dev_compass_g = enemys[t_e].old_compass
											+ (dT * tggg);

									// If the turn state has grown past the rate in the same
									// direction, it keeps its previous value.
									if (((-enemys[t_e].dev_tcone_g > tggg)
											&& (-enemys[t_e].dev_tcone_g > 0) && (tggg > 0))
											|| ((-enemys[t_e].dev_tcone_g < tggg)
													&& (-enemys[t_e].dev_tcone_g < 0) && (tggg < 0))) {

										enemys[t_e].dev_tcone_g = enemys[t_e].old_tcone;

									}

									enemys[t_e].old_tcone = enemys[t_e].dev_tcone_g;

									// The model's yaw is the heading plus three right angles,
									// which build needs to line the model up with its direction of
									// flight.
									enemys[t_e].fi = enemys[t_e].dev_compass_g
											+ (float) (3 * (Math.PI / 2));
									enemys[t_e].old_compass = enemys[t_e].dev_compass_g;
									enemys[t_e].old_tggg = tggg;

								} else {

									enemys[t_e].old_ggg = (float) (Math.PI / 2 * gg / scale_flap);

								}

								if (!enemys[t_e].kaput) {

									// An intact plane copies its turn state. A downed one spins at
									// 100 rad/s.
									enemys[t_e].dev_ucone_g = enemys[t_e].dev_tcone_g;

								}
								else {

									enemys[t_e].dev_ucone_g += 100 * dT;

								}

								// Roll is twice the turn state, negated, and clamped to the limits
								// below.
								enemys[t_e].gamma = -enemys[t_e].dev_tcone_g * 2;

								if (enemys[t_e].gamma > 1.5707963267948966) {

									enemys[t_e].gamma = 1.5707964f;

								}

								if (enemys[t_e].gamma < -1.5707963267948966) {

									enemys[t_e].gamma = -1.5707964f;

								}

								// Stored for the next step's distance and output change.
								enemys[t_e].old_gg = gg;


								// motor_started turns true when the first plane gains output. The
								// looping motor sound starts only when q_enemys is 1.
								if (!motor_started) {
									if (gg > 0) {

										motor_started = true;

										if (q_enemys == 1) {

											plays[0] = playSound(soundMotor,
													-1, 1.0f, .3f);

										}

									}
								}

								if ((enemys[t_e].speed < 0) || (end_eath)) {

									enemys[t_e].speed = 0;

								}

								// When speed changes, the change and its start time are recorded,
								// and the rpm ramp runs on the following steps.
								if (enemys[t_e].speed != enemys[t_e].mLastSpeed) {

									enemys[t_e].dSpeed = enemys[t_e].speed - enemys[t_e].mLastSpeed;
									enemys[t_e].mBeginSpeedT = t;
									enemys[t_e].speed_change = true;

								} else {

									if (enemys[t_e].speed_change) {

										// Seconds since the change. The ramp begins only after 0.2
										// s.
										float tt = (t - enemys[t_e].mBeginSpeedT - 0.2f) * 1e-09f;

										if (tt > 0.2) {

											enemys[t_e].dSpeedT = tt - 0.2f;

											// rpm eases toward speed by tanh of the seconds past
											// 0.2. For a change from 0 to 200, one second into the
											// ramp rpm is about 152.
											float ff = (float) ((enemys[t_e].speed - enemys[t_e].old_speed_) * Math.tanh(enemys[t_e].dSpeedT));

											// rpm never goes below 0.
											enemys[t_e].rpm = enemys[t_e].old_speed_ + ff;

											if (enemys[t_e].rpm < 0) {enemys[t_e].rpm = 0;}

											enemys[t_e].mLastSpeed = enemys[t_e].speed;

											// The ramp ends when it is within zero (0.01) of the
											// change, and the new speed becomes the base for the
											// next change.
											if (Math.abs(ff - (enemys[t_e].speed - enemys[t_e].old_speed_)) < zero) {

												enemys[t_e].speed_change = false;
												enemys[t_e].old_speed_ = enemys[t_e].speed;

											}
										}

									}
								}

								// Recording the speed every step makes the change test fire only
								// on the step the speed changed.
								enemys[t_e].mLastSpeed = enemys[t_e].speed;

								// Gauge angle: at Z equal to half of scale_height it reads 3π/2 +
								// π/2 = 2π.
								enemys[t_e].dev_height_g =
										(3 * mathPI_2 + (mathPI
												* enemy_Z[t_e] / scale_height));

							}
						}
					} catch (Exception e) {

					}

				}

			}
			/**
			 * Called after every frame. It handles the delayed change of level, then steps the
			 * simulation and its three timers while not paused and running.
			 */
			public void update(long now) 
			{ 			 			 
				// if aircraft crashed altogether to move to the next level
				if ((next_level) && ((mLastT-tKaput)/1000000000f > 10f)) 
				{		   
					// Level 25 wraps to 0. lev_enemy(0) builds no planes, so the next step clears
					// the level at once and level 1 follows 10 s later.
					if (level == 25) 
					{
						level = 0;
					}
				 
					// Builds the planes for the raised level.
					lev_enemy(level);
					next_level = false;
					tKaput = 0;
				}

				// Nothing moves before play starts or while paused, though frames are still drawn.
				if ((!pause) && (run_plane)) 
				{
					// The simulation step runs before the timers are updated.
					updatePositions(now);

					nextTime = System.currentTimeMillis();

					// Restarts the 10 s aiming cycle when it runs out.
					if(nextTime - prevTime > dTime) 
					{	  		 
						prevTime = nextTime;
					}

					// Flips shadow_ every 500 ms for the blinking buttons and icons.
					if (nextTime - prevTime1 > dTime1) 
					{
						prevTime1 = nextTime;
						if(shadow_ == true) 
						{
							shadow_ = false;
						} 
						else 
						{
							shadow_ = true;
						}
					}

					// tick increases by one about every 15 ms on either branch. tick_ only
					// alternates.
					if(nextTime - prevTime2 > dTime2) 
					{
						prevTime2 = nextTime;
						if(tick_ == true) 
						{
							tick_ = false;
							tick++;
						} 
						else 
						{
							tick_ = true;
							tick++;
						}
					}
				}
			}
		}

		/**
		 * A dial drawn as 22 short bars on a small ring in front of the viewer. build rotates the
		 * ring by an angle, and draw projects it without the camera rotations.
		 */
		class Revolv 
		{
			/**
			 * 80 rows are allocated, but build fills only the first q = 22.
			 */
			float[][] pointX = new float[80][2];
			float[][] pointY = new float[80][2];
			float[][] pointZ = new float[80][2];
    	  
			float width = 0.15f;
			float height = 0.5f;
			float space = 0.15f;
			/**
			 * Ring centre 5 units ahead of the viewer. The y offset centres the bars vertically,
			 * and z places type 1 bars.
			 */
			float x = 5.0f;
			float y = -height/2;
			float z = -1;
			int k;
			/**
			 * Bar count. The ring radius below is q · space / 2π, about 0.525.
			 */
			int q = 22;
			/**
			 * The radius makes the 22 bars sit space apart around the ring.
			 */
			float r = q*space/mathPI2;
			boolean b_height;
    	  
			Revolv () 
			{
			
			}
    	  
			/**
			 * Places the 22 bars at angles teta_ + 2πi/22, kept at 2π or below. Type 2 puts the
			 * ring in the x-z plane with bars along y, and type 1 puts it in the x-y plane with
			 * bars along z.
			 */
			void build (float teta_, int type) 
			{
				k = 0;
        	
				for (int i = 0; i < q; i++) 
				{
					// Only the upper bound is wrapped, so negative angles stay negative; cos and
					// sin accept either.
					float cone = teta_ + ((float)i/q)*mathPI2;
					while (cone > mathPI2)
					{
						cone = cone - mathPI2;
					}

					// Type 2 bars stand along y. Type 1 bars stand along z.
					if (type == 2)
					{
						pointX[i][0] = x + r*(float) Math.cos(cone);
						pointZ[i][0] = r*(float) Math.sin(cone);
						pointY[i][0] = y;
						pointX[i][1] = x + r*(float) Math.cos(cone);
						pointZ[i][1] = r*(float) Math.sin(cone);
						pointY[i][1] = y + height;
						k++;
					} 
					else if (type == 1) 
					{
						// Type 1 spreads the ring sideways in y, so turning it moves bars across
						// the screen.
						pointX[i][0] = x + r*(float) Math.cos(cone);
						pointZ[i][0] = z;
						pointY[i][0] = r*(float) Math.sin(cone);
						pointX[i][1] = x + r*(float) Math.cos(cone);
						pointZ[i][1] = z + height;
						pointY[i][1] = r*(float) Math.sin(cone);
						k++;
					} 
				}
			}
    	  
			/**
			 * Projects the dial bars with the same scale as drawLines but without the viewer's
			 * rotations. Type 1 is shifted left by a sixth of the width, and type 2 up by h/2.5
			 * with a mirrored bar drawn at the bottom edge.
			 */
			void draw (Canvas canvas, Paint paint, float[][] pointsX, float[][] pointsY, float[][] pointsZ, int length, int type) 
			{
				int points = length;
				double[] teta_0 = new double[points];
				double[] teta_1 = new double[points];
				double[] fi_0 = new double[points];
				double[] fi_1 = new double[points];
				double[] scr_pointsX_0 = new double[points];
				double[] scr_pointsX_1 = new double[points];
				double[] scr_pointsY_0 = new double[points];
				double[] scr_pointsY_1 = new double[points];
    	    
				double max_cone = 0.7853981633974483;
				double max_tcone = 0.7853981633974483;
    	  
				// x + 1 is used as the depth, as in drawLines.
				double basis = 1;
				for (int i = 0; i < points; i++) 
				{
					double x0 = pointsX[i][0];
					double y0 = pointsY[i][0];
					double z0 = pointsZ[i][0];

					double x1 = pointsX[i][1];
					double y1 = pointsY[i][1];
					double z1 = pointsZ[i][1];    
        	  
					double den0 = x0 + basis;
					double den1 = x1 + basis;

					// Distance of a bar's start from the viewer.
					float magnitude = (float) Math.sqrt(x0*x0+y0*y0+z0*z0);
        	  
					// Only bars closer than the ring centre are drawn. Working through the
					// distances, that holds where the cosine of the bar's angle is slightly
					// negative, so only the nearer half of the ring shows.
					if (magnitude < x) 
					{
						teta_0[i] = Math.atan(z0 / den0);
						fi_0[i] = Math.atan(y0 / den0);

						teta_1[i] = Math.atan(z1 / den1);
						fi_1[i] = Math.atan(y1 / den1);

						// Same projection as drawLines: angles are magnified three times and
						// scaled from the screen centre.
						scr_pointsX_0[i] = (wDevice / 2)*(1 + 3*teta_0[i]/max_cone);
						scr_pointsY_0[i] = (hDevice / 2)*(1 + 3*fi_0[i]/max_tcone);

						scr_pointsX_1[i] = (wDevice / 2)*(1 + 3*teta_1[i]/max_cone);
						scr_pointsY_1[i] = (hDevice / 2)*(1 + 3*fi_1[i]/max_tcone);    	  
						// Type 1 is shifted left by a sixth of the width; its y is unchanged.
						if (type == 1) 
						{
							scr_pointsY_0[i] = scr_pointsY_0[i];
							scr_pointsY_1[i] = scr_pointsY_1[i];
							scr_pointsX_0[i] = scr_pointsX_0[i] - (wDevice / 6);
							scr_pointsX_1[i] = scr_pointsX_1[i] - (wDevice / 6);
						} 
						else if (type == 2)
						{
							// Type 2 is shifted up by h/2.5.
							scr_pointsY_0[i] = scr_pointsY_0[i] - (hDevice / 2.5f);
							scr_pointsY_1[i] = scr_pointsY_1[i] - (hDevice / 2.5f);
						}

						canvas.drawLine((float)scr_pointsX_0[i], (float)scr_pointsY_0[i], (float)scr_pointsX_1[i], (float)scr_pointsY_1[i], paint);
						// Type 2 also draws a bar of the same screen height rising from the bottom
						// edge.
						if (type == 2)
						{
							float dy = Math.abs((float)scr_pointsY_0[i] - (float)scr_pointsY_1[i]);
							canvas.drawLine((float)scr_pointsX_0[i], hDevice, (float)scr_pointsX_1[i], hDevice - dy, paint);
						}
					}
				}
			}
		}
     
		class Sight 
		{
			float[] pointX = new float[80];
			float[] pointY = new float[80];
			float[] pointZ = new float[80];
		}


    }

    // counts the parts first, then fills them
    public String[] split(String tempString_, String separator) {
        // k counts the parts. The first loop strips one separator at a time and stops when no
        // separator is left, which is when the length stops changing.
        int k = 0;
        String tempString = new String(tempString_);

        int a = 0;
        int b = 0;

        // For "a+b+" the passes leave "b+", then "", then "" again, so k ends at 3.
        for (; ; ) {
            a = tempString.length();

            // Without a separator the substring starts at 0, keeping the text whole and ending the
            // loop.
            tempString = tempString.substring(tempString.indexOf(separator) < 0 ? 0 : tempString.indexOf(separator) + separator.length(), tempString.length());
            b = tempString.length();

            k++;
            // The last pass always finds no separator, which adds one part for the text after the
            // final separator.
            if (a == b)
                break;
        }
        // A trailing separator gives an empty final part, so "a+b+" splits into "a", "b" and "".
        String parts[] = new String[k];

        int m = 0;

        tempString = tempString_;

        // The second loop takes each part up to the next separator and trims it.
        for (int i = 0; i < k; i++) {
            m = tempString.indexOf(separator);
            if (m >= 0) {

                parts[i] = tempString.substring(0, m).trim();
                tempString = tempString.substring(m + separator.length(), tempString.length());
            } else {

                // The final part is whatever remains after the last separator, trimmed.
                parts[i] = tempString.trim();
            }
        }
        return parts;
    }

    /**
     * Left-pads with spaces to the given length. For example ("ab", 4) gives "  ab". Longer
     * strings are returned unchanged.
     */
    public String formStr(String string, int number) {
        while (string.length() < number)
            string = " " + string;

        return string;
    }

    /**
     * Reads the whole stream as text, joining lines without line breaks. On a read error the stack
     * trace is printed and the text read so far is returned.
     */
    private String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                // Line breaks are dropped, so a multi-line reply becomes one string.
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty stream gives an empty string.
        return sb.toString();
    }

    /**
     * Shifts the messages down one slot, dropping the oldest, and puts the new one in slot 0.
     */
    void addMessage(String data) {
        for (int i = messages.length - 1; i > 0; i--) {
            messages[i] = messages[i - 1];
        }
        messages[0] = data;
    }

	/**
	 * Runs one network exchange chosen by method ("Post", "Rating", "Confirm", "Country" or "Get").
	 * Any other value does nothing except set exit and clear begin_play.
	 */
	class ServerTask extends AsyncTask<Void, String, Void> 
	{
		/**
		 * Whether the exchange succeeded. It starts false, so paths that set nothing report
		 * failure.
		 */
		boolean result = false;
		/**
		 * Polled by the waiting methods on another thread. volatile makes the worker's write
		 * visible to their loops.
		 */
		volatile boolean exit = false;
		/**
		 * Selects which request doInBackground runs.
		 */
		String method;
		
		ServerTask (String method_)
		{
			this.method = method_;
		}
		
		/**
		 * Runs on the worker thread. It reads and writes activity fields directly while the caller
		 * waits for exit.
		 */
		@Override
		protected Void doInBackground(Void... params) 
		{
		
			// Post sends the current state. Each travelling submarine is written as "submar*rep or
			// rock*index*X*Y*health%*returning#", followed by oil, kills and coins, for example
			// "submar*rep*3*-3900*3900*100*false#kill*7#monets*12#".
			if (method.equals("Post"))
			{		
				String field = new String("");		
				for (int i = 0; i < q_sub; i++)
				{		
					if (sub_rep_trav[i])
					{		
						// Coordinates and health are sent as whole numbers. Health is in percent,
						// and Get divides it by 100.
						field = field + "submar" + "*" + "rep" + "*" + Integer.toString(i) + "*" + Integer.toString((int)sub_rep_X[i]) + "*" + Integer.toString((int)sub_rep_Y[i]) + "*" + Integer.toString((int)(sub_rep_health[i]*100)) + "*" + Boolean.toString(sub_rep_back[i]) + "#";
					}
					
					if (sub_rock_trav[i])
					{
						field = field + "submar" + "*" + "rock" + "*" + Integer.toString(i) + "*" + Integer.toString((int)sub_rock_X[i]) + "*" + Integer.toString((int)sub_rock_Y[i]) + "*" + Integer.toString((int)(sub_rock_health[i]*100)) + "*" + Boolean.toString(sub_rock_back[i]) + "#";
					}		
				}
		
				// Oil is sent only when positive, as hundredths.
				if (health_oil > 0)
				{		
					field = field + "oil" + "*" + Integer.toString((int)(health_oil*100)) + "#";		
				}
		
				// Kills and coins are always sent.
				field = field + "kill" + "*" + Integer.toString(kill_enemys) + "#";				
				field = field + "monets" + "*" + Integer.toString(monets_all) + "#";
		
				// One client per request.
				HttpClient httpclient = new DefaultHttpClient();
				// The host comes from the system property antiaircraft.server, with a built-in
				// default.
				HttpPost httppost = new HttpPost(System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft.php");
				try 
				{
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					// id, name and field are left-padded with spaces to 29, 30 and 424 characters.
					// Get trims the field it reads back.
					pairs.add(new BasicNameValuePair("id", formStr(id, 29)));
					pairs.add(new BasicNameValuePair("name", formStr(name, 30)));
					// The level sent is one below the counter, the same value the screen shows.
					pairs.add(new BasicNameValuePair("level", Integer.toString(level-1)));
					pairs.add(new BasicNameValuePair("health", Integer.toString((int)(health*100))));
					pairs.add(new BasicNameValuePair("q_rock", Integer.toString(q_rock)));
					// The padded field carries the submarine and count records built above.
					pairs.add(new BasicNameValuePair("field", formStr(field, 424)));
					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					HttpResponse response = httpclient.execute(httppost);
					String responseString = EntityUtils.toString(response.getEntity());
					// The reply text is passed to publishProgress, and the request counts as done.
					publishProgress(responseString);
					result = true;
					exit = true;
				} catch (Exception e)
				{	 
					result = false;
					exit = true;	 	
				}
			}
		
			// Rating fetches the table text and splits it on "&" into ratingLines. result becomes
			// true for any reply, and exit is set at the end of the method.
			if (method.equals("Rating"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_pr.php");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream inputstream = response.getEntity().getContent(); 		    

						String line = getStringFromInputStream(inputstream);
						// Rows keep their "+" fields for the rating screen to split.
						ratingLines = split(line, "&");
						result = true;
					}
				}

				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			// Confirm reads the reply into confirm and succeeds only when it is exactly "Ok".
			if (method.equals("Confirm"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_cm.php");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream inputstream = response.getEntity().getContent(); 		    

						confirm = getStringFromInputStream(inputstream);
						// Any other reply leaves result false.
						if (confirm.equals("Ok"))
						{
							result = true;
						}
					}
				}
		
				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			// Country asks a public lookup service for the caller's location. The host comes from
			// the antiaircraft.country property.
			if (method.equals("Country"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(System.getProperty("antiaircraft.country", "http://ip-api.com") + "/json");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream inputstream = response.getEntity().getContent(); 
						String line = getStringFromInputStream(inputstream);
						
						// Takes the fourth comma-separated part of the reply, so the code must be
						// in that position.
						String countryCode = split(line, ",")[3];
						String[] lineParts1 = split(countryCode, ":");
						// Splits the part on ":" and strips the first and last characters of the
						// value. For example, a value of "DE" in quotes becomes DE.
						country = lineParts1[1].substring(1, lineParts1[1].length()-1);
						result = true;
					}
				}

				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			// Get loads the saved state for this id, which is appended to the query as given.
			if (method.equals("Get"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				// The id is added to the URL without encoding.
				HttpGet httpget = new HttpGet(System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_g.php?id=" + id);
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream inputstream = response.getEntity().getContent(); 
						String line = getStringFromInputStream(inputstream);

						// Drops the last character, then splits on "+": element 1 is the name, 2
						// the level, 3 the health in percent, 4 the ammunition and 5 the records.
						// Element 0 is not read.
						line = line.substring(0, line.length()-1);
						// Any missing element or bad number throws, which the catch below turns
						// into a failure.
						String[] lineParts = split(line, "+");
						name = lineParts[1];
						// Post sends level - 1 once the clear has raised it, so the value received
						// is the cleared level; the next frame's clear check raises it again.
						level = Integer.parseInt(lineParts[2]);
						health = Integer.parseInt(lineParts[3]) / 100f;

						q_rock = Integer.parseInt(lineParts[4]);
						String field = lineParts[5].trim(); 
						// Records are split on "#" and then on "*", in the format Post writes.
						String[] lineParts1 = split(field, "#");
				
						for (int i = 0, leng = lineParts1.length; i < leng; i++)
						{
							int k;
							String line_ = lineParts1[i];
							String[] lineParts2 = split(line_, "*");
							// Submarine records restore position, health and direction for the
							// index given and mark the submarine as travelling.
							if (lineParts2[0].equals("submar"))
							{
								if (lineParts2[1].equals("rep"))
								{		
									// The index comes from the reply and is used directly into the
									// submarine arrays.
									k = Integer.parseInt(lineParts2[2]);
									sub_rep_X[k] = Integer.parseInt(lineParts2[3]);
									sub_rep_Y[k] = Integer.parseInt(lineParts2[4]);
									sub_rep_health[k] = Integer.parseInt(lineParts2[5]) / 100f;
									sub_rep_back[k] = Boolean.parseBoolean(lineParts2[6]);
									sub_rep_trav[k] = true;
								}

								if (lineParts2[1].equals("rock"))
								{		
									k = Integer.parseInt(lineParts2[2]);
									sub_rock_X[k] = Integer.parseInt(lineParts2[3]);
									sub_rock_Y[k] = Integer.parseInt(lineParts2[4]);
									sub_rock_health[k] = Integer.parseInt(lineParts2[5]) / 100f;
									sub_rock_back[k] = Boolean.parseBoolean(lineParts2[6]);
									sub_rock_trav[k] = true;
								}		
							}
					
							// Oil comes back from hundredths, so 150 becomes 1.5 units.
							if (lineParts2[0].equals("oil"))
							{		
								health_oil = Integer.parseInt(lineParts2[1]) / 100f;
							}
	
							if (lineParts2[0].equals("kill"))
							{		
								kill_enemys = Integer.parseInt(lineParts2[1]);
							}
	
							if (lineParts2[0].equals("monets"))
							{		
								monets_all = Integer.parseInt(lineParts2[1]);
							}
						}
						// Success after every record has been applied.
						result = true;
						exit = true;
		
					}	
					else  
					{
						result = false;
						exit = true;
					}

				} catch (Exception e)
				{
					result = false;
					exit = true;
				}
			}
	
			// Every path ends here, so the polling callers always wake. Every request also clears
			// begin_play, which closes the menu.
			exit = true;	
			// Cleared after any request, including Confirm and Country, whose callers set it again
			// when needed.
			begin_play = false;
			return null;
		}
	}

}
