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

public class AntiAircraft extends Activity implements View.OnTouchListener {

    private static final String TAG = "Planes";
    private SensorManager mSensorManager;
    private WindowManager mWindowManager;
    private Display mDisplay;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private SimulationView mSimulationView;
    private long mSensorTimeStamp;
    private long mCpuTimeStamp;

    float[] mfloat = new float[10];
    RectF rect_turn = new RectF();

    int q_enemys = 30;
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];

    class Bullet {
        float pointX, pointY, pointZ;
        float pointX_, pointY_, pointZ_;
        float fi, teta;
        long t_begin, t_;
        boolean active = false;
    }

    int fbullets = 100;
    Bullet[] bullets = new Bullet[fbullets];

    ImageView image1;
    TextView tv;
    int[] plays = new int[10];
    float dust, health;
    boolean kaput = false, next_level = false;
    int level = 0, sbullets, soundID1, soundID2, soundID3, soundID4, soundID5, soundID6, soundID7, soundID8, v_bullet;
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
    float bulX_, bulY_, bulZ_, ebulX_, ebulY_, ebulZ_;
    View.OnTouchListener touch;
    boolean down_height = false, press_butt;
    StringBuilder sb = new StringBuilder();
    int upPI = 0, downPI = 0;
    float touch_x, touch_y;
    private long mLastT;
    long tv_bullet, mBeginSpeedT;
    float dSpeed;
    boolean inTouch = false;
    String result = "";
    float[] dx = new float[100];
    int index = 0;
    float[] dx_ = new float[100];
    int index_ = 0;
    int qDownBomb = 0;
    SoundPool soundPool;
    HashMap<Integer, Integer> soundPoolMap;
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
    long tReady = 0;
    boolean fire_left_on = false, fire_right_on = false, potras = false;
    int monets = 0, monets_all = 0, mon_step = 0, mon_step_max = 25, monets_rep = 0, mon_rep_step = 0,
            mon_rep_step_max = 25, monets_rock = 0, mon_rock_step = 0, mon_rock_step_max = 25,
            monets_plane = 0, mon_plane_step = 0, mon_plane_step_max = 25;
    int q_sub = 20;
    float[] sub_rep_X = new float[q_sub];
    float[] sub_rep_Y = new float[q_sub];
    boolean[] sub_rep_active = new boolean[q_sub], sub_rep_trav = new boolean[q_sub];
    float[] sub_rock_X = new float[q_sub];
    float[] sub_rock_Y = new float[q_sub];
    boolean[] sub_rock_active = new boolean[q_sub], sub_rock_trav = new boolean[q_sub];
    float sub_speed = 10;
    float[] sub_rep_health = new float[q_sub], sub_rock_health = new float[q_sub];
    boolean[] sub_rock_back = new boolean[q_sub], sub_rep_back = new boolean[q_sub];
    boolean konec;
    int q_rock = 250;
    int kill_enemys = 0;

    float health_oil = 0;
    boolean begin_play = false, on_line = false, id_exist = false, check = false,
            print_rating = false, run_plane = false, server_qw = true;
    String[] messages = new String[6];
    boolean get_planes = false, get_money = false;
    String confirm = "";
    String country = "";
    int planes = 0;
    int jjj = 0;

    String ratingLines[];

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialize the SDK before executing any other operations,
        // preferably in the main Activity
        AdBuddiz.setPublisherKey("YOUR_PUBLISHER_KEY");

        // Call this method as early as possible in your app so we can cache
        // some ads in advance.
        AdBuddiz.cacheAds(this);


        // The build display string serves as this device's id, and name is derived from it later.
        id = Build.DISPLAY;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Load the sounds
        int maxStreams = 50;
        // Up to 50 sounds may play at once; the last argument is the sample-rate quality SoundPool
        // expects to be 0.
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // This fires for each of the eight samples, so loaded turns true when the first
                // one finishes, whatever its status.
                loaded = true;
            }
        });
        soundID1 = soundPool.load(this, R.raw.fireshot, 1);
        soundID2 = soundPool.load(this, R.raw.motor, 1);
        soundID3 = soundPool.load(this, R.raw.crash_enemy, 1);
        soundID4 = soundPool.load(this, R.raw.blast, 1);
        soundID5 = soundPool.load(this, R.raw.sirena, 1);
        soundID6 = soundPool.load(this, R.raw.money, 1);
        soundID7 = soundPool.load(this, R.raw.sirena_sub, 1);
        soundID8 = soundPool.load(this, R.raw.plane, 1);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mDisplay = mWindowManager.getDefaultDisplay();
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

        // Every sub starts active and untravelled at (-4000, 4000) with full health; the restart
        // path repeats this except for health.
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

        for (int i = 0; i < messages.length; i++) {
            messages[i] = "";
        }

        mSimulationView = new SimulationView(this);
        mSimulationView.setOnTouchListener(this);
        setContentView(mSimulationView);
    }

    protected void onResume() {
        super.onResume();
        // The bright wake lock keeps the screen on only while the activity is in front; it must
        // stay paired with the release in onPause.
        mWakeLock.acquire();
        mSimulationView.startSimulation();
    }

    protected void onPause() {
        super.onPause();
        // The simulation is stopped before the lock is released, so the screen cannot dim while
        // frames still run.
        mSimulationView.stopSimulation();
        mWakeLock.release();
    }

    void exit() {
        // The ad is requested before finish so it is shown as the activity closes.
        AdBuddiz.showAd(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the rating screen and returns to the start screen; only
                // otherwise does it show the ad and finish.
                if (print_rating) {
                    print_rating = false;
                    begin_play = true;
                } else
                    exit();
                break;
            default:
                // Other keys return false so the system still handles them, such as volume.
                result = false;
                break;
        }
        return result;
    }

    // методы с сервером

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // This is true whenever any active network exists, whether or not it is connected yet.
        return cm.getActiveNetworkInfo() != null;
    }

    protected boolean isYesId() {

        String metod = "Get";
        TestTask tt = new TestTask(metod);
        tt.execute();

        // This loop spins without sleeping until the task sets exit, so the calling thread, here
        // the touch handler, is held for the whole request and the result is read only afterwards.
        while (tt.exit == false) {

        }
        ;
        return tt.result;
    }

    /**
     * This right-aligns rounded values in fixed columns: 7 becomes eight spaces plus "7.0". Values
     * of 1000 or more reuse the previous padding, or none if they come first.
     */
    public String floatToString_(float values[], int q) {
        String line = "";
        String space = "";

        for (int i = 0; i < q; i++) {
            Float round = (float) Math.round(values[i]);
            if (round < 10)
                space = "        ";
            else if (round < 100)
                space = "       ";
            else if (round < 1000)
                space = "      ";

            line += space + round.toString();
        }
        return line;
    }

    public int onMusic(int snd, int loop, float speed, float vol) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Playback follows the device music volume, e.g. level 6 of 15 with vol 1 gives 0.4 per
        // channel.
        float leftVolume = currentVolume / maxVolume;
        float rightVolume = currentVolume / maxVolume;
        // The sound ID doubles as priority, so samples loaded later win when streams run out.
        int priority = snd;

        int streamID = soundPool.play(snd, leftVolume * vol, rightVolume * vol,
                priority, loop, speed);
        return streamID;
    }

    public boolean printRating() {
        String metod = "Rating";
        TestTask tt = new TestTask(metod);
        tt.execute();

        // The caller's thread is held until the task sets exit, checking every 100 ms; an
        // interrupt is swallowed and the wait goes on.
        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    public boolean queryConfirm() {
        String metod = "Confirm";
        TestTask tt = new TestTask(metod);
        tt.execute();

        // The caller's thread is held until the task sets exit, checking every 100 ms; an
        // interrupt is swallowed and the wait goes on.
        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    public boolean getCountry() {
        String metod = "Country";
        TestTask tt = new TestTask(metod);
        tt.execute();

        // The caller's thread is held until the task sets exit, checking every 100 ms; an
        // interrupt is swallowed and the wait goes on.
        while (tt.exit == false) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException exc) {

            }
            ;
        }
        return tt.result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final int action = event.getActionMasked();
        final int pi = event.getActionIndex();
        int pCount = event.getPointerCount();//количество пальцев, произвольное количество

        touch_x = event.getX();
        touch_y = event.getY();
        float dxi;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                inTouch = true;
                // The first tap after launch picks a mode by height: top half, 50 to 80 %, or the
                // bottom fifth. server_qw is then cleared and break skips the other zones, so this
                // menu runs only once.
                if (server_qw) {
                    if (touch_y < hDevice / 2) {
                        getCountry();
                        name = new String(id);
                        // This drops the last three characters of the id and appends the code,
                        // e.g. "ABC123" with "US" gives "ABC|US"; the id needs at least three
                        // characters or substring throws.
                        if (country.length() == 2)
                            name = name.substring(0, name.length() - 3) + "|" + country;
                        on_line = true;
                        begin_play = true;
                    } else if (touch_y < hDevice * 0.80) {
                        begin_play = false;
                        level = 1;
                        mSimulationView.onSizeChanged_();
                        run_plane = true;
                    } else {
                        Intent enabler_c = new Intent(this, AntiAircraftDemo.class);
                        startActivity(enabler_c);
                    }
                    server_qw = false;
                    break;
                }

                if ((touch_x < fight_right) && (touch_x > fight_left)) {
                    if ((touch_y > fight_top) && (touch_y < fight_bottom)) {
                        fire_right_on = true;
                    }
                    if ((touch_y > fight_top2) && (touch_y < fight_bottom2)) {
                        fire_left_on = true;
                    }
                }

                if (touch_x < height_right && touch_x > height_left) {
                    if (touch_y > height_top_ && touch_y < height_bottom_ || touch_y > height_top_1 && touch_y < height_bottom_1)
                        mheightX_old = event.getX() * event.getXPrecision();
                }
                if (touch_x < speed_right && touch_x > speed_left) {
                    if (touch_y > speed_top && touch_y < speed_bottom)
                        mspeedY_old = event.getY() * event.getYPrecision();
                }

                // The three shop columns are tested in order, so the else-if chain splits them
                // into 0 to 10 %, 10 to 20 % and 20 to 30 % of the width, all within the 10 to 30
                // % height band.
                if (monets_all >= 20) {
                    if (touch_x < wDevice * 0.1 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_rep = 20;
                    } else if (touch_x < wDevice * 0.2 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_rock = 20;
                    } else if (touch_x < wDevice * 0.3 && touch_y > hDevice * 0.1f && touch_y < hDevice * 0.3f) {
                        monets_plane = 20;
                    }
                }
                // After the end of a game, tapping the top half restarts at level 1 and tapping
                // the bottom half exits. Sub health values are not reset here.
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
                        level = 1;
                        mSimulationView.lev_enemy(level);
                        next_level = false;
                        mSimulationView.tKaput = 0;
                        konec = false;
                        health = 1;
                    } else exit();
                }
                if (begin_play) {
                    if (touch_y > hDevice * 0.75f && touch_x > wDevice * 0.65f && touch_x < wDevice * 0.85f && !print_rating) {
                        print_rating = true;
                        printRating();
                    } else {
                        if (touch_y > hDevice * 0.5f) {
                            id_exist = isYesId();
                        } else begin_play = false;
                        mSimulationView.onSizeChanged_();
                        run_plane = true;
                    }
                }
                // This zone is the bottom-right corner, the size of the money bitmap, and it only
                // works once health_oil reaches 1.
                if (health_oil >= 1 && touch_x > wDevice - mSimulationView.money.getWidth() && touch_y > hDevice - mSimulationView.money.getHeight()) {
                    get_money = true;
                    monets = 5;
                    mon_step = mon_step_max;
                }
                downPI = pi;
                // The pause toggle is the middle fifth of the height on the right 20 % of the
                // width.
                if (touch_y > hDevice * 0.4f && touch_y < hDevice * 0.6f && touch_x > wDevice * 0.8f) {
                    if (!pause) pause = true;
                    else if (pause) {
                        pause = false;
                        // Restarting the clock on resume keeps the paused interval out of any time
                        // measured from mLastT.
                        mLastT = System.nanoTime();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                downPI = pi;
                // pause toggle zone on the right edge
                if (touch_y > hDevice * 0.4f && touch_y < hDevice * 0.6f && touch_x > wDevice * 0.8f) {
                    if (!pause) pause = true;
                    else if (pause) {
                        pause = false;
                        mLastT = System.nanoTime();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!pause) {
                    // Only the first three pointers are read, and each of them is tested against
                    // every control strip.
                    for (int i = 0; i < 3; i++) {

                        if (i < pCount) {


                            touch_x = event.getX(i);
                            touch_y = event.getY(i);
                            if (touch_x < height_right && touch_x > height_left) {
                                if (touch_y > height_top_ && touch_y < height_bottom_ || touch_y > height_top_1 && touch_y < height_bottom_1) {
                                    mheightX = event.getX() * event.getXPrecision();
                                    // The drag is taken as a fraction of screen width. A drag
                                    // across half the width gives dxi 0.5, so teta drops by 2.5
                                    // and dev_cone_g rises by 0.25 rad.
                                    dxi = (mheightX - mheightX_old) / wDevice;
                                    teta -= 5 * dxi;
                                    dev_cone_g += dxi / 2;
                                    // Clamp dev_cone_g to [0, π/2]; teta itself is not clamped
                                    // here.
                                    if (dev_cone_g < 0)
                                        dev_cone_g = 0;
                                    if (dev_cone_g > Math.PI / 2)
                                        dev_cone_g = mathPI_2;
                                    mheightX_old = mheightX;
                                }
                                if (!begin_play) begin = false;
                            }
                            if (touch_x < speed_right && touch_x > speed_left) {
                                if (touch_y > speed_top && touch_y < speed_bottom) {
                                    mspeedY = event.getY() * event.getYPrecision();
                                    // The drag is taken as a fraction of screen height, and
                                    // dev_compass_g has no bound, unlike dev_cone_g.
                                    dxi = (mspeedY - mspeedY_old) / hDevice;
                                    fi -= 5 * dxi;
                                    dev_compass_g += dxi;
                                    mspeedY_old = mspeedY;
                                }
                                if (!begin_play) begin = false;
                            }
                            if (!konec & (touch_x < fight_right) && (touch_x > fight_left)) {
                                if ((touch_y > fight_top) && (touch_y < fight_bottom) || (touch_y > fight_top2) && (touch_y < fight_bottom2)) {
                                    // Firing is limited to one shot per 0.3 s (300 000 000 ns)
                                    // while a finger stays on either fire zone.
                                    if (System.nanoTime() - tReady > 300000000) {
                                        tReady = System.nanoTime();
                                        // bullets is used as a ring of fbullets slots, and the
                                        // oldest slot is overwritten once the index wraps to 0.
                                        if (sbullets >= fbullets)
                                            sbullets = 0;
                                        // q_rock counts the shots left; at 0 nothing is fired, but
                                        // tReady was already updated.
                                        if (q_rock > 0) {
                                            bullets[sbullets].pointX = 0;
                                            bullets[sbullets].pointY = 0;
                                            bullets[sbullets].pointZ = 5;
                                            bullets[sbullets].fi = dev_compass_g;
                                            bullets[sbullets].teta = dev_cone_g;
                                            bullets[sbullets].t_begin = mLastT;
                                            bullets[sbullets].active = true;
                                            sbullets++;
                                            onMusic(soundID1, 0, 0.6f, 1.0f);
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
            case MotionEvent.ACTION_UP:
                inTouch = false;
                // touch_x and touch_y hold this event's position, so a fire flag clears only when
                // the finger lifts inside the same button.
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
        return true;
    }

}
