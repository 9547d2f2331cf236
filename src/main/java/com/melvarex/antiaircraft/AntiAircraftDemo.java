/*
 * Runs a 3D anti-aircraft game on Android: a gun at the world origin faces waves of bombers, aims
 * by dragging two touch strips or through an automatic aimer, and fires rockets from two fire
 * zones. SimulationView.onDraw paints each frame, calls invalidate and then ParticleSystem.update,
 * so the drawing loop itself drives the physics step (updatePositions), the auto-aim (onTouch) and
 * the blink and tick timers. All game state lives in activity fields that the touch handler, the
 * physics step and the renderer read and write in turn: plane positions in enemy_X/Y/Z, bullets,
 * submarine arrays, health, rockets and coins. Coins earned from kills buy submarine trips that
 * repair the gun or bring rockets and oil, and they also buy ally fighters in enemy slots 20 to
 * 29. ServerTask exchanges saved state and ratings with a game server and asks an IP lookup
 * service for the country, while the calling method polls its exit flag.
 */
package com.melvarex.antiaircraft;

import android.app.Activity;
import android.content.Context;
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
import android.graphics.Paint.Style;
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
 * Game activity. Enemy arrays are indexed by slot 0 to q_enemys-1; slots 20 to 29 hold planes
 * bought with coins.
 */
// Bullet, smoke, bomb and enemy data holders used by the demo's simulation view.
/**
 * Activity that runs the anti-aircraft game. Planes, submarines and bullets are kept in parallel
 * arrays indexed by object number, and SimulationView advances them once per frame.
 */
// Пушка расположена в центре декартой системы координат
/**
 * Game activity. ServerTask exchanges game state, rating, confirmation and
 * country data with remote services over HTTP.
 */
public class AntiAircraftDemo extends Activity implements View.OnTouchListener {
	/**** ====== пули класс ====== ****/
	class Bullet {
		/**
		 * fi is the horizontal heading and teta the elevation at launch, both in radians.
		 * pointX/Y/Z is the current position, and pointX_/Y_/Z_ is a snapshot that ally bullets
		 * refresh every 0.05 s. t_begin is the launch time on the nanoTime clock and sets the
		 * lifetime (9 s for the gun, 5 s for allies) and the coin reward. active marks a slot that
		 * is in flight.
		 */
		float fi;
		float pointX;
		float pointX_;
		float pointY;
		float pointY_;
		float pointZ;
		float pointZ_;
		long t_;
		long t_begin;
		float teta;
		boolean active = false;
	}

	private static final String TAG = "Planes";
	double alfaTarget;
	float bulX_;
	float bulY_;
	float bulZ_;
	float dSpeed;
	float dX;
	float dY;
	float dZ;
	/**
	 * Gun heading in radians. drawLines uses it as the first rotation of the world, bullets copy
	 * it as their fi, and both the speed strip and the auto-aim change it.
	 */
	float dev_compass_g;
	/**
	 * Gun elevation in radians, kept between 0 and π/2 by the touch handler. drawLines uses it for
	 * the pitch rotation, and new bullets take it as their teta.
	 */
	float dev_cone_g;
	float dev_fight_r;
	float dev_fight_x1;
	float dev_tcone_g;
	/**
	 * Third rotation in drawLines (mixing z and y). It is reset to 0 in onSizeChanged_ and is not
	 * otherwise changed for the gun.
	 */
	float dev_ucone_g;
	float dust;
	float ebulX_;
	float ebulY_;
	float ebulZ_;
	/**
	 * Angle of the horizontal drum (revolv[1]). The speed strip and the auto-aim move it five
	 * times as fast as dev_compass_g, so the drum spins visibly while the gun turns.
	 */
	float fi;
	boolean fight;
	/**
	 * fight_* bound the two fire zones: the bottom zone runs from fight_top to fight_bottom and
	 * the top zone from fight_top2 to fight_bottom2, both between fight_left and fight_right.
	 * onSizeChanged_ sets them.
	 */
	float fight_bottom;
	float fight_bottom2;
	float fight_left;
	float fight_right;
	float fight_top;
	float fight_top2;
	/**
	 * Screen size in pixels, taken from the display metrics in the SimulationView constructor.
	 * Almost every layout value and screen projection scales from these.
	 */
	float hDevice;
	/**
	 * Gun health, where 1 is full. Bombs aimed at the gun subtract a random amount, a red
	 * submarine arriving adds its own health, and a value below 0 is clamped to 0 and ends the
	 * game.
	 */
	float health;
	/**
	 * height_* describe the pitch strip. Touches count between height_left and height_right when
	 * they fall in either y band, height_top_..height_bottom_ or height_top_1..height_bottom_1.
	 */
	float height_bottom;
	float height_bottom_;
	float height_bottom_1;
	int height_down;
	float height_left;
	float height_left_;
	float height_right;
	float height_right_;
	float height_top;
	float height_top_;
	float height_top_1;
	int height_up;
	String id;
	ImageView image1;
	/**
	 * Game-over flag. While it is set, onDraw shows the game-over screen, the submarines and
	 * player bullets stop updating, and a touch either restarts the game or exits.
	 */
	boolean konec;
	long mBeginSpeedT;
	private long mCpuTimeStamp;
	private Display mDisplay;
	float mLastSpeed;
	/**
	 * nanoTime of the last physics step. dT is measured from it, bullets take it as t_begin, and
	 * timers such as smoke and bomb shake compare against it. Unpausing resets it so the paused
	 * time is not simulated.
	 */
	private long mLastT;
	private PowerManager mPowerManager;
	private SensorManager mSensorManager;
	private long mSensorTimeStamp;
	private SimulationView mSimulationView;
	private PowerManager.WakeLock mWakeLock;
	private WindowManager mWindowManager;
	float mheightX;
	float mheightX_old;
	float mheightY;
	float mheightY_old;
	float mspeedY;
	float mspeedY_old;
	String name;
	float old_cone;
	float old_fight;
	float old_height;
	float old_speed;
	float old_tcone;
	float old_ucone;
	/**
	 * Viewer position subtracted from every point in drawLines. It starts at the origin, and a
	 * bomb aimed at the gun lifts plane_Z by 1 and drops it back to make the view shake.
	 */
	float plane_X;
	float plane_Y;
	float plane_Z;
	boolean press_butt;
	String[] ratingLines;
	/**
	 * Next free slot in bullets. It wraps to 0 once it reaches fbullets and is also the upper
	 * bound of the loops that draw player bullets.
	 */
	int sbullets;
	/**
	 * Sample ids returned by SoundPool.load, passed later to playSound.
	 */
	int soundShot, soundMotor, soundCrash, soundBlast, soundSiren, soundMoney, soundSubSiren, soundPlane, soundDemo;
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
	/**
	 * speed_* describe the heading strip. speed_left..speed_right and speed_top..speed_bottom form
	 * the touch area, and the primed values are set in onSizeChanged_ for the start position.
	 */
	float speed_bottom;
	float speed_bottom_;
	int speed_down;
	float speed_left;
	float speed_left_;
	float speed_right;
	float speed_right_;
	float speed_top;
	float speed_top_;
	int speed_up;
	float speed_zero;
	String string_;
	float target_r;
	float target_x;
	float target_y;
	/**
	 * Angle of the vertical drum (revolv[0]). The pitch strip and the auto-aim move it opposite to
	 * dev_cone_g at five times the rate.
	 */
	float teta;
	View.OnTouchListener touch;
	float touch_x;
	float touch_y;
	TextView tv;
	/**
	 * Hit flash data: tv_bullet is the nanoTime of the last hit and v_bullet the slot of the
	 * bullet that hit. onDraw draws the flash while v_bullet > 0 and for 0.1 s after tv_bullet.
	 */
	long tv_bullet;
	int v_bullet;
	float wDevice;
	float xTarget;
	float yAround;
	float yHeight;
	float yTarget;
	float zTarget;
	float zero_flap;
	float[] mfloat = new float[10];
	RectF rect_turn = new RectF();
	/**
	 * Number of plane slots. Slots 0 to level-1 hold the bombers of the current level and slots 20
	 * to 29 hold bought ally fighters. The array sizes below are fixed from this value when the
	 * object is created.
	 */
	int q_enemys = 30;
	/**
	 * World position of each plane slot, with z as altitude. The physics step moves these, while
	 * Enemy.build only turns them into line segments for drawing.
	 */
	float[] enemy_X = new float[q_enemys];
	float[] enemy_Y = new float[q_enemys];
	float[] enemy_Z = new float[q_enemys];

	//################################ Ракеты ####################################
	int fbullets = 100;
	/**
	 * Player rocket ring buffer of 100 slots. Each element is created in the SimulationView
	 * constructor, and firing overwrites the slot at sbullets whether or not that slot is still
	 * flying.
	 */
	Bullet[] bullets = new Bullet[fbullets];
	/**
	 * Stream ids from playSound: plays[0] is the looping motor, which stopSimulation stops, and
	 * plays[1] is the last crash sound.
	 */
	int[] plays = new int[10];
	/**
	 * Recomputed every frame in onDraw as true only when all 30 plane slots are shot down.
	 */
	boolean kaput = false;
	/**
	 * Set when a level is cleared. update() waits one second after tKaput, spawns the next wave
	 * and clears it.
	 */
	boolean next_level = false;
	/**
	 * Current wave number, which is also how many bomber slots lev_enemy fills. The HUD shows
	 * level - 1 as the number of levels passed.
	 */
	int level = 0;
	float minTeta = -31.415928F;
	float maxTeta = 31.415928F;
	boolean down_height = false;
	StringBuilder sb = new StringBuilder();
	int upPI = 0;
	int downPI = 0;
	boolean inTouch = false;
	String result = "";
	float[] dx = new float[100];
	int index = 0;
	float[] dx_ = new float[100];
	int index_ = 0;
	int qDownBomb = 0;
	boolean loaded = false;
	boolean pause = false;
	boolean begin = true;
	/**
	 * Float copies of π multiples (2π, π, π/2, π/4, π/8, π/10, π/16, π/64), used in float maths to
	 * avoid double-to-float casts.
	 */
	float mathPI2 = 6.2831855F;
	float mathPI = 3.1415927F;
	float mathPI_2 = 1.5707964F;
	float mathPI_4 = 0.7853982F;
	float mathPI_8 = 0.3926991F;
	float mathPI_10 = 0.31415927F;
	float mathPI_16 = 0.19634955F;
	float mathPI_64 = 0.049087387F;
	/**
	 * nanoTime of the last rocket shot. Manual fire requires 0.3 s since it and auto-fire requires
	 * 1.5 s.
	 */
	long tReady = 0L;
	/**
	 * Fire-button states: fire_left_on belongs to the top fire zone and fire_right_on to the
	 * bottom one. onDraw picks the lit or unlit button image from them, and the auto-aim briefly
	 * clears and sets fire_right_on when it shoots.
	 */
	boolean fire_left_on = false;
	boolean fire_right_on = false;
	/**
	 * Set by the bomb shake sequence. The next onDraw paints a black frame instead of the scene
	 * and clears it.
	 */
	boolean shake = false;

	/**
	 * Coin pickup animation: monets coins are still to fly, each taking mon_step_max frames
	 * counted down in mon_step. Each coin that lands adds 1 to monets_all, or 10 when it comes
	 * from the oil exchange.
	 */
	int monets = 0;
	int mon_step = 0;
	int mon_step_max = 25;
	/**
	 * Coin balance. Purchases need at least 20, every finished delivery step takes one coin, and
	 * Get restores the value from the server.
	 */
	int monets_all = 0;
	/**
	 * monets_rep, monets_rock and monets_plane count the remaining steps of a bought delivery, set
	 * to 20 by a touch. Each step animates for mon_*_step_max ticks and costs one coin, and the
	 * last step launches a red submarine, a yellow submarine or an ally plane.
	 */
	int monets_rep = 0;
	int mon_rep_step = 0;
	int mon_rep_step_max = 25;
	int monets_rock = 0;
	int mon_rock_step = 0;
	int mon_rock_step_max = 25;
	int monets_plane = 0;
	int mon_plane_step = 0;
	int mon_plane_step_max = 25;
	/**
	 * Number of submarines of each colour. Target index 1..q_sub refers to red (repair) boats,
	 * q_sub+1..2*q_sub to yellow (rocket) boats, and 2*q_sub+1 and up to plane slots.
	 */
	int q_sub = 20;
	/**
	 * Red submarine map positions in world units. The home point is (-4000, 4000) and the base end
	 * of a trip is near (40, -40).
	 */
	float sub_rep_X[] = new float[q_sub];
	float sub_rep_Y[] = new float[q_sub];
	/**
	 * active marks a boat that may be targeted, and trav marks one that is at sea. A launch sets
	 * trav, and a sunk boat or one returned home has trav cleared.
	 */
	boolean sub_rep_active[] = new boolean[q_sub];
	boolean sub_rep_trav[] = new boolean[q_sub];
	float sub_rock_X[] = new float[q_sub];
	float sub_rock_Y[] = new float[q_sub];
	boolean sub_rock_active[] = new boolean[q_sub];
	boolean sub_rock_trav[] = new boolean[q_sub];
	/**
	 * Health of each boat from 1 down to 0. On arrival it decides how much repair or how many
	 * rockets are delivered, and on return how much oil.
	 */
	float sub_rep_health[] = new float[q_sub];
	float sub_rock_health[] = new float[q_sub];
	/**
	 * back is true on the return leg, when the boat is drawn with the oil icon and heads back to
	 * (-4000, 4000).
	 */
	boolean sub_rock_back[] = new boolean[q_sub];
	boolean sub_rep_back[] = new boolean[q_sub];
	/**
	 * Submarine speed in world units per second along each axis. One leg of about 3900 units takes
	 * about 390 s.
	 */
	float sub_speed = 10.0F;
	/**
	 * Rockets left. Each shot takes one, and a yellow submarine that arrives adds 250 times its
	 * health.
	 */
	int q_rock = 250;
	/**
	 * Planes shot down, counting both player and ally kills. It is shown in the HUD, sent in Post
	 * and restored by Get.
	 */
	int kill_enemys = 0;
	/**
	 * Oil brought home by returning submarines. At 1 or more the money button appears, and a touch
	 * on it trades one unit for five coin drops worth 10 each, 50 coins in all.
	 */
	float health_oil = 0.0F;
	/**
	 * Online start screen. While it is set, onDraw overlays the play image, updatePositions
	 * performs the server checks instead of physics, and touches are routed to rating or restore.
	 */
	boolean begin_play = false;
	boolean on_line = false;
	boolean id_exist = false;
	/**
	 * Set whenever a plane is in approach mode. A level clear posts the state to the server only
	 * when it is set and level > 1.
	 */
	boolean check = false;
	/**
	 * When set, onDraw shows the rating table read into ratingLines instead of the game.
	 */
	boolean print_rating = false;
	/**
	 * Gate for ParticleSystem.update: no physics, auto-aim or timers run while it is false.
	 */
	boolean run_plane = false;
	boolean server_qw = false;
	/**
	 * Six-line message log. addMessage pushes new text at index 0, and onDraw colours each line by
	 * the words red, yellow, black or green in it.
	 */
	String[] messages = new String[6];
	boolean get_planes = false;
	/**
	 * Marks a coin drop that comes from the oil exchange, so each coin counts as 10, and one unit
	 * of oil is taken once the drop ends.
	 */
	boolean get_money = false;
	String confirm = "";
	String country = "";
	/**
	 * Highest ally slot in use minus 20. Drawing and ally bullet loops run over slots 20 to
	 * planes+20.
	 */
	int planes = 0;
	int jjj = 0;
	/**
	 * The auto-aim in ParticleSystem.onTouch runs only while this is false.
	 */
	boolean getTarget = false;
	int shot = 0;
	/**
	 * vertcontrol and horcontrol are set by manual drags on the pitch and heading strips and pause
	 * the auto-aim on that axis. update() clears each once more than dTime (10 s) has passed since
	 * vertTime or horTime.
	 */
	long vertTime = 0L;
	long horTime = 0L;
	boolean vertcontrol = false;
	boolean horcontrol = false;
	/**
	 * Stream id of the looping demo track, kept so the back key can stop it. 0 means it has not
	 * started.
	 */
	int playDemo = 0;

	/**
	 * Sets up sounds, system services and the submarine fleet, then creates the view and starts
	 * level 1. The fields SimulationView reads while it is being built must be ready before it is
	 * created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Configures the ad library and caches an ad so exit() can show one without waiting.
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);

		// The device build display string serves as the player id for the server and as the base
		// of the player name.
		id = Build.DISPLAY;

		{ // ИНИЦАЛИЗАЦИЯ ЗВУКОВ
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// Up to 50 sounds can play at once on the music stream, which the hardware volume keys
			// control because of setVolumeControlStream.
			soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
			// load() is asynchronous, so a sample may not be playable when the load call returns.
			// This listener notes completion and starts the demo track once its sample arrives.
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					loaded = true;
					// The demo track starts once it is loaded, unless the play in onCreate already
					// took it.
					if (sampleId == soundDemo && playDemo == 0)
						playDemo = playSound(soundDemo, -1, 1f, 1f);
				}
			});
			// Each load returns a sample id at once. The sound itself becomes playable only after
			// its completion callback.
			soundShot = soundPool.load(this, R.raw.fireshot, 1);
			soundMotor = soundPool.load(this, R.raw.motor, 1);
			soundCrash = soundPool.load(this, R.raw.crash_enemy, 1);
			soundBlast = soundPool.load(this, R.raw.blast, 1);
			soundSiren = soundPool.load(this, R.raw.sirena, 1);
			soundMoney = soundPool.load(this, R.raw.money, 1);
			soundSubSiren = soundPool.load(this, R.raw.sirena_sub, 1);
			soundPlane = soundPool.load(this, R.raw.plane, 1);
			soundDemo = soundPool.load(this, R.raw.demo, 1);
		}

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mDisplay = mWindowManager.getDefaultDisplay();
		// A screen-bright wake lock keeps the display on during play. onResume acquires it and
		// onPause releases it, so the calls stay balanced.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

		// Every submarine starts parked at home (-4000, 4000) with full health, targetable but not
		// at sea, so none travels until coins buy a trip.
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

		// Messages start as empty strings, not null, because onDraw calls isEmpty on each one.
		for (int i = 0; i < messages.length; i++) {
			messages[i] = "";
		}

		// The view must be built after mSensorManager is set, because its mAccelerometer field
		// initializer reads it. Its constructor also sets wDevice and hDevice, which
		// onSizeChanged_ needs next.
		mSimulationView = new SimulationView(this);

		mSimulationView.setOnTouchListener(this);
		setContentView(mSimulationView);
		
		konec = false;
		begin_play = false;
		level = 1;
		// Lays out the touch zones and resets aim and targets from the screen size measured in the
		// constructor.
		mSimulationView.onSizeChanged_();
		run_plane = true;
		server_qw = false;
		print_rating = false;
		konec = false;
		shake = false;
		begin = false;
		health = 1;
		// Loop -1 repeats the demo track until it is stopped. The stream id is kept so that the
		// back key can stop it. The sample is usually still loading here, so play gives 0 and
		// the load listener starts the track.
		playDemo = playSound(soundDemo, -1, 1f, 1f);
	}

	protected void onResume() {
		super.onResume();
		// Paired with the release in onPause.
		mWakeLock.acquire();
		mSimulationView.startSimulation();
	}

	protected void onPause() {
		super.onPause();
		// Stops the motor loop before the wake lock is released. The frame loop itself is driven
		// by invalidate in onDraw, not by these calls.
		mSimulationView.stopSimulation();
		mWakeLock.release();

	}

	/**
	 * Frees the sound pool when the activity is destroyed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		// The sound pool's native streams and samples are freed with the activity.
		soundPool.release();
	}

	/**
	 * Shows a cached ad and closes the activity. It is used by the back key and by a touch on the
	 * lower half of the game-over screen.
	 */
	void exit() {
		AdBuddiz.showAd(this);
		finish();
	}

	/**
	 * Back stops the demo track and leaves through exit(). Returning false for other keys lets the
	 * system handle them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			soundPool.stop(playDemo);
			this.exit();
			return true;
		}
		return false;
	}

	/**
	 * True whenever the system reports an active network. Only the presence of network info is
	 * checked, not whether traffic gets through.
	 */
	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null)
			return true;
		else
			return false;
	}

	/**
	 * Runs the Get request in the background and waits for it by spinning on the volatile exit
	 * flag. It returns true once the saved state has been parsed into the game fields.
	 */
	protected boolean idExists() {
		ServerTask tt = new ServerTask("Get");
		tt.execute();
		while (!tt.exit) {

		}
		;
		return tt.result;
	}

	/**
	 * Builds a line of rounded values, each padded on the left so that values below 1000 line up.
	 * For example 7.6 rounds to 8.0 and is appended after eight spaces.
	 */
	public String floatToString_(float fString[], int q) { // для печати float
															// массивов
		String string = "";
		Float value;
		String space = "";

		for (int i = 0; i < q; i++) {
			value = (float) Math.round(fString[i]);

			if ((value) < 10)
				space = "        ";
			else if ((value) < 100)
				space = "       ";
			else if ((value) < 1000)
				space = "      ";

			string = string + space + value.toString();

		}
		return string;

	}

	/**
	 * Plays a loaded sample scaled by the music stream volume. For example, volume 7 of a maximum
	 * 15 with volume 0.3 gives 7/15 × 0.3 ≈ 0.14 on both channels. The sample id also serves as
	 * priority, and the returned stream id is 0 when SoundPool could not play.
	 */
	public int playSound(int i, int loop, float speed, float volume) {

		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float streamVolume = streamVolumeCurrent / streamVolumeMax;
		return soundPool.play(i, streamVolume * volume, streamVolume * volume, i, loop, speed);
	}

	/**
	 * Fetches the rating table into ratingLines and returns whether that worked. It waits for the
	 * task by checking its exit flag every 100 ms.
	 */
	public boolean printRating() {
		ServerTask tt = new ServerTask("Rating");
		tt.execute();
		while (!tt.exit) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			;
		}
		return tt.result;
	}

	/**
	 * Asks the server whether online play is allowed. It returns true only for an exact "Ok" reply
	 * and waits like printRating.
	 */
	public boolean queryConfirm() {
		ServerTask tt = new ServerTask("Confirm");
		tt.execute();
		while (!tt.exit) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			;
		}
		return tt.result;
	}

	/**
	 * Fills country with the code from the IP lookup service and waits like printRating.
	 */
	public boolean getCountry() {

		ServerTask tt = new ServerTask("Country");
		tt.execute();
		while (!tt.exit) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			;
		}
		return tt.result;
	}

	/**
	 * Handles touches. Down events start strip drags and check the fire zones, purchases, restart,
	 * the start screen, the money button and the pause area. Move events turn the gun and fire,
	 * and up events release the fire buttons. It always returns true to keep getting the rest of
	 * the gesture.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		// getActionMasked separates the action from the pointer index, so a second finger reports
		// ACTION_POINTER_DOWN rather than an unknown code.
		int action = event.getActionMasked();
		int actionIndex = event.getActionIndex();
		int pointerCount = event.getPointerCount();
		// A second finger's touch is read at its own pointer index.
		touch_x = event.getX(actionIndex);
		touch_y = event.getY(actionIndex);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			inTouch = true;

			// Only the first finger lights a fire button here, and it does not shoot. Shots are
			// made in ACTION_MOVE and by the auto-aim.
			if (touch_x < fight_right && touch_x > fight_left) {
				if (touch_y > fight_top && touch_y < fight_bottom)
					fire_right_on = true;

				if (touch_y > fight_top2 && touch_y < fight_bottom2)
					fire_left_on = true;

			}
			// With at least 20 coins, the band from 10% to 30% of the height at the left edge is
			// split into three buttons: x below 10% of the width buys repair, below 20% rockets,
			// below 30% a plane. The chosen counter is set to 20 and onDraw spends one coin per
			// finished step.
			if (monets_all >= 20) { // количество для сбора

				if (touch_x < wDevice * 0.1 && touch_y > hDevice * 0.1F
						&& touch_y < hDevice * 0.3F) {
					monets_rep = 20;

				} else if (touch_x < wDevice * 0.2 && touch_y > hDevice * 0.1F
						&& touch_y < hDevice * 0.3F) {
					monets_rock = 20;

				} else if (touch_x < wDevice * 0.3 && touch_y > hDevice * 0.1F
						&& touch_y < hDevice * 0.3F) {
					monets_plane = 20;

				}

			}

			// After game over the submarine fleet is parked again, level 1 is spawned, the level
			// timer is cleared and health is refilled. Rockets, coins and kills keep their values.
			if (konec == true) { // если конец игры: верхняя половина экрана -
									// рестарт, нижняя - выход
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
					// lev_enemy needs the Enemy objects that the view constructor already created.
					mSimulationView.lev_enemy(level);
					next_level = false; // новый уровень обнулен
					mSimulationView.tKaput = 0;
					konec = false;
					health = 1;

				} else {
					exit();
				}
			}

			// On the start screen, a touch on the rating button (bottom quarter, x from 65% to
			// 85%) opens the rating table. Otherwise a touch on the lower half restores the saved
			// game and one on the upper half leaves online mode, and both reset the layout.
			if (begin_play) {
				if (touch_y > hDevice * 0.75F
						&& (touch_x > wDevice * 0.65F && touch_x < wDevice * 0.85F)
						&& !print_rating) {
					print_rating = true;
					// Blocks until the rating request ends. onDraw then shows the table because
					// print_rating is set.
					printRating();
				} else {
					if (touch_y > hDevice * 0.5F) {
						// Blocks until Get finishes. On success the saved level, health, rockets,
						// submarines, oil, kills and coins replace the current ones.
						id_exist = idExists();
					} else {
						begin_play = false;
					}
					mSimulationView.onSizeChanged_();
					run_plane = true;
				}
			}

			// The money button sits in the bottom-right corner with the size of the money_ bitmap,
			// and it only shows once at least one unit of oil is stored.
			if (health_oil >= 1
					&& (touch_x > wDevice - mSimulationView.money_.getWidth() && touch_y > hDevice
							- mSimulationView.money_.getHeight())) {
				get_money = true;
				monets = 5;
				mon_step = mon_step_max;
			}

			// fall through: the first touch also checks the strips and the pause area
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pressing a finger on a strip only records where the drag starts. The angle changes
			// come from ACTION_MOVE, and the multiplication by the precision factor is repeated
			// there.
			downPI = actionIndex;
			// A finger on a strip, the first or a second one, starts its drag where it touches.
			if (touch_x < height_right && touch_x > height_left) {
				if ((touch_y > height_top_ && touch_y < height_bottom_)
						|| (touch_y > height_top_1 && touch_y < height_bottom_1))
					mheightX_old = touch_x * event.getXPrecision();

			}
			// Records the start of a drag on the heading strip.
			if (touch_x < speed_right && touch_x > speed_left) {
				if (touch_y > speed_top && touch_y < speed_bottom)
					mspeedY_old = touch_y * event.getYPrecision();

			}
			// The band from 30% to 70% of the height in the right 30% of the width toggles pause.
			// A first finger also reaches this check through the fall-through.
			if (touch_y > hDevice * 0.3F && touch_y < hDevice * 0.7F
					&& touch_x > wDevice * 0.7F) {

				if (pause == false) {

					pause = true;
				} else if (pause == true) {
					pause = false;
					mLastT = System.nanoTime(); // сброс времени после паузы

				}
			}

			break;

		// Lifting the last finger inside a fire zone turns that button's light off.
		case MotionEvent.ACTION_UP:
			inTouch = false;
			if (touch_x < fight_right && touch_x > fight_left) {
				if (touch_y > fight_top && touch_y < fight_bottom)
					fire_right_on = false;

				if (touch_y > fight_top2 && touch_y < fight_bottom2)
					fire_left_on = false;

			}
			// upPI and downPI keep the pointer indexes of the last up and down events.
			upPI = actionIndex;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			upPI = actionIndex;
			break;
		// Move events are ignored while paused. Up to three fingers are checked each time, and
		// each can drive a strip or fire independently.
		case MotionEvent.ACTION_MOVE:
			if (!pause) {

				for (int i = 0; i < 3; i++) {

					if (i < pointerCount) {
						touch_x = event.getX(i);
						touch_y = event.getY(i);
						if (touch_x < height_right && touch_x > height_left) {
							if ((touch_y > height_top_ && touch_y < height_bottom_)
									|| (touch_y > height_top_1 && touch_y < height_bottom_1)) {
								// тангаж
								mheightX = event.getX(i) * event.getXPrecision();

								// Drag length as a fraction of screen width. For example, dragging
								// 10% of the width gives mX 0.1, which turns teta by -0.5 and
								// raises dev_cone_g by 0.05 rad.
								float mX = (mheightX - mheightX_old) / wDevice;

								// тангаж в корпусе
								teta = teta - 5.0f * mX;
								// тангаж НС
								dev_cone_g = dev_cone_g + mX / 2;
								// Elevation is kept between level and straight up (0 to π/2).
								if (dev_cone_g < 0)
									dev_cone_g = 0;
								if (dev_cone_g > Math.PI / 2)
									dev_cone_g = mathPI_2;

								mheightX_old = mheightX;
								// A manual pitch drag hands the elevation to the player for the
								// next 10 s. update() clears vertcontrol after dTime.
								vertTime = System.currentTimeMillis();
								vertcontrol = true;
							}
							if (!begin_play)
								begin = false;
						}
						if (touch_x < speed_right && touch_x > speed_left) {

							if (touch_y > speed_top && touch_y < speed_bottom) {
								mspeedY = event.getY(i) * event.getYPrecision();
								// Drag length as a fraction of screen height. Heading has no
								// clamp, so it can wind past ±2π.
								float mY = (mspeedY - mspeedY_old) / hDevice;
								// курс в корпусе
								fi = fi - 5.0f * mY;
								// курс НС
								dev_compass_g = dev_compass_g + mY;
								mspeedY_old = mspeedY;
								horTime = System.currentTimeMillis();
								horcontrol = true;
							}
							if (!begin_play)
								begin = false;

						}
						// Firing only happens while a finger moves inside a fire zone, so every
						// move event there is a possible shot.
						if (!konec) { // если конец игры, то не работает
							if (touch_x < fight_right && touch_x > fight_left) {

								if ((touch_y > fight_top && touch_y < fight_bottom)
										|| (touch_y > fight_top2 && touch_y < fight_bottom2)) {
									// не чаще одного выстрела в 0.3 с
									if (System.nanoTime() - tReady > 300000000L) {
										// Shots are at least 0.3 s apart. For example, a finger
										// moving for one second inside a fire zone fires at most
										// four rockets.
										tReady = System.nanoTime();

										// Reuses the oldest slot once all 100 have been used.
										if (sbullets >= fbullets) {
											sbullets = 0;
										}
										// With no rockets left the shot is silently skipped, and
										// tReady has already been updated.
										if (q_rock > 0) {
											// Rockets start 5 units above the gun at the origin.
											// Bullets whose altitude falls below 2 are retired by
											// the physics step, so a shot aimed downward dies at
											// once.
											bullets[sbullets].pointX = 0;
											bullets[sbullets].pointY = 0;
											bullets[sbullets].pointZ = 5;
											bullets[sbullets].fi = dev_compass_g;
											bullets[sbullets].teta = dev_cone_g;
											// Lifetime and coin reward are measured from mLastT,
											// the same nanoTime clock the physics step uses.
											bullets[sbullets].t_begin = mLastT;
											bullets[sbullets].active = true;

											sbullets++;

											playSound(soundShot, 0, 0.6f,
													0.3f);
											fight = true;
											q_rock = q_rock - 1;
										}
									}
								}
							}
						}
					}
				}
			}

			break;
		}

		return true;
	}
	
	/**
	 * Splits source_ on the literal delimiter del_ and trims each part. The first pass counts
	 * parts by cutting past one delimiter per step until the length stops changing. For example
	 * "a+b+c" shrinks to "b+c", then "c", then stays, giving 3 parts ["a","b","c"]. A trailing
	 * delimiter gives an empty last part, and an empty source gives one empty part.
	 */
	public String[] split(String source_, String del_){
		int i, previous_length, current_length;
		String source = new String(source_);
		String[] parts;
		/// определяем кол-во элементов в массиве
		i = 0;
		do{
			 previous_length = source.length();
			 // The step goes past the whole delimiter, whatever its length.
			 source = source.substring(source.indexOf(del_) < 0 ? 0 : source.indexOf(del_) + del_.length(), source.length()); 
			 current_length = source.length();   
			 i++;
		}
		while (previous_length != current_length);

		// заполняем parts
		source = source_;
		// The second pass starts again from the original string and fills exactly the counted
		// number of slots.
		parts = new String[i];
		int count = i;
		for (i = 0; i < count; i++)
		{
			previous_length = source.indexOf(del_);
			// Each delimiter, even at index 0, splits off a part (empty there); the last slot takes
			// the trimmed remainder.
			if (previous_length >= 0){
				parts[i] = source.substring(0, previous_length);
				parts[i] = parts[i].trim();
				source = source.substring(previous_length + del_.length(), source.length());
			}
			else
				parts[i] = source.trim();
		}
		return parts;
	}
	
    // если в строке менее q символов, то в начало строки 
    // добавляется необходимое количество пробелов, чтобы длина стала q   
	public String formStr( String s1, int q){
        // Pads on the left, so ("ab", 4) gives "  ab". Strings already q or longer come back
        // unchanged.
        while (s1.length() < q)
        	s1 = " " + s1;
        return s1;
    }
	
	/**
	 * Reads the whole stream line by line into one string. readLine drops the line breaks, so a
	 * multi-line body comes back joined. On an IO error it returns whatever was read so far, and
	 * the reader is closed in every case.
	 */
	private String getStringFromInputStream(InputStream is) {

	    BufferedReader br = null;
	    StringBuilder sb = new StringBuilder();

	    String line;
	    try {

	        br = new BufferedReader(new InputStreamReader(is));
	        while ((line = br.readLine()) != null) {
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

	    return sb.toString();
	}

	// новое сообщение встает в начало, остальные сдвигаются, последнее отбрасывается
	void addMessage(String message){
		// Shifting from the end keeps the newest message at index 0, and the oldest falls off
		// index 5.
		for (int i = messages.length - 1; i > 0; i--)
			messages[i] = messages[i - 1];
		messages[0] = message;
	}


    /**
     * Full-screen view that loads and scales every bitmap, keeps the 3D objects (planes, bombs,
     * horizon posts, drums) and paints the game. Each onDraw ends by scheduling the next frame and
     * running one ParticleSystem update.
     */
    class SimulationView extends View  {

    /**
     * One segment whose ends share x and y and differ only in z.
     */
    	// отображение полосок горизонта
    	class HorLine{
    		/**
    		 * Number of segments stored, 1 after build() and 0 before it.
    		 */
    		int lines;
    		private float pointX[][] = new float[1][2];
    		private float pointY[][] = new float[1][2];
    		private float pointZ[][] = new float[1][2];
    		/**
    		 * Stores one vertical post from height z up to 10 to 15 units above it. The random top
    		 * makes the horizon ring look uneven.
    		 */
    		void build(float x, float y, float z){
    			pointX[0][0] = x;
    			pointY[0][0] = y;
    			pointZ[0][0] = z;
    			pointX[0][1] = x;
    			pointY[0][1] = y;
    			pointZ[0][1] = 10 + z + (float)Math.random()*5;
    			lines = 1;
    		}

      /**
       * Room for exactly one segment. Until build() runs, every coordinate is 0 and lines is
       * 0.
       */
      HorLine() {
        pointX = new float[1][2];
        pointY = new float[1][2];
        pointZ = new float[1][2];
      }
    	}

        /**
         * Line width in metres: 0.002 m at 320 dpi is about 25 px.
         */
        private static final float sBallDiameter = 0.002f;
        Bitmap bit_next, butt, butt_, digit, digit_, panel, panel_, submar_oil, submar_oil_;
        boolean e_nachalo, e_nashol, e_nenashol, e_vpricele, siren_played, motor_started, shadow_;
        /**
         * dT is the last frame time in seconds, written by updatePositions and read by the
         * auto-aim and the sway.
         */
        float cone_fi, cone_teta, dT, f_base, f_enemy;
        int count, ibounds, is, sounds;
        float mHeight, mPerimeter, mRadius, mSpace, mWidth;
        private float mSensorX, mSensorY;
        /**
         * Wall-clock marks in milliseconds for the three timers in update(): prevTime for the sway
         * cycle, prevTime1 for the blink and prevTime2 for the tick.
         */
        private long nextTime, prevTime, prevTime1, prevTime2;
        float old_gg_enemy, tKaput, t_control;
        float scale_flap, scale_height, scale_speed, scale_tflap;
        float xHorizont, yHorizont, x_next, y_next, yFi, yTeta;
        /**
         * Timer periods in ms: 10 s for the sway cycle and the manual-control timeout, 0.5 s for
         * the blink of shadow_, 15 ms for tick.
         */
        private long dTime = 10000, dTime1 = 500, dTime2 = 15;
        /**
         * Holds the per-frame physics, auto-aim and timers. onDraw calls its update() once per
         * frame.
         */
        private final ParticleSystem mParticleSystem = new ParticleSystem();
        private Paint paint = new Paint();
        final float hx[] = new float[10];
        final float hy[] = new float[10];
    	
    	Paint paint_ = new Paint();
    	boolean speed_change = false;
    	/**
    	 * Tolerance for the rpm smoothing: the speed change counts as done once rpm is within 0.01
    	 * of the target.
    	 */
    	float zero = 0.01f;
    	int a3 = 3;
    	float sum[] = new float[a3];
    	/**
    	 * One Enemy per plane slot, used for bombers and for ally fighters alike, with enemy
    	 * telling them apart.
    	 */
    	Enemy enemys[] = new Enemy[q_enemys];
        /**
         * Two aiming drums drawn on the HUD: revolv[0] turns with teta and revolv[1] with fi.
         */
        Revolv[] revolv = new Revolv[2];
    	int nhorlines = 20;
  		/**
  		 * Twenty posts on a ring round the gun, drawn as the horizon.
  		 */
  		HorLine[] horlines = new HorLine[nhorlines];
    	Paint paint_enemy = new Paint();
    	/**
    	 * Bullet speed in world units per second for both the gun and the allies.
    	 */
    	float gg_bullet = 500;
        boolean before_takeoff = true, end_eath = false;
        float x_begin = 0, y_begin = 0, z_begin = 0;

        /**
         * Size of the target tables: one gun, two fleets of q_sub boats, one spare and q_enemys
         * planes, 2*20+2+30 = 72.
         */
        int q_cel = 2*q_sub + 2 + q_enemys;

        /**
         * Target coordinates indexed by an Enemy's cel. The distance and steering in the physics
         * step read xCel/yCel at index 0 for the gun and at the leave point a bomber sets for
         * itself after its third bomb.
         */
        float[] xCel = new float[q_cel], yCel = new float[q_cel], zCel = new float[q_cel];
        boolean[] cel_active = new boolean[q_cel];
        /**
         * tick grows every 15 ms in update(). Delivery animations step only when tick has moved
         * past old_tick, which makes their speed independent of the frame rate.
         */
        int tick = 0, old_tick = 0;
        boolean tick_ = false;
        private Sensor mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        private float mXDpi, mYDpi, mMetersToPixelsX, mMetersToPixelsY;
        private int wLine;
        Bitmap map, map_, crash, crash_, start_fire_off, start_fire_off_, start_fire_on, start_fire_on_;
        Bitmap sub_rep, sub_rep_, sub_rock, sub_rock_, sub_oil, sub_oil_, monet, monet_, safe, safe_;
        Bitmap submar_rep, submar_rep_, submar_rock, submar_rock_, plane, plane_, game_over, game_over_;
        Bitmap rocket, rocket_, box, box_, play, play_, money, money_, touchme, touchme_, touchme2, touchme2_, server, server_;
        float size_digit, bound_x_digit, bound_y_digit;
        private Bitmap[] mDigit;
        private RectF rWood;
    	float d_bullet;
    	int q_horlines;
    	
        /**
         * Measures the screen, loads and scales every bitmap to a fraction of the width or height,
         * builds the horizon ring and creates all Enemy, Bomb and Bullet objects. The drawing and
         * physics code assume all of these exist.
         */
        public SimulationView(Context context) {
            super(context);
            float ax, ay;
            int i;
            DisplayMetrics metrics = new DisplayMetrics(); 
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            
            mXDpi = metrics.xdpi;
            mYDpi = metrics.ydpi;
            // Pixels per metre from dots per inch: 320 dpi / 0.0254 m gives about 12598.
            mMetersToPixelsX = mXDpi / 0.0254f;
            mMetersToPixelsY = mYDpi / 0.0254f;   
            wDevice = metrics.widthPixels;
            hDevice = metrics.heightPixels;
            wLine = (int) (sBallDiameter * mMetersToPixelsX);
           	
           	map = BitmapFactory.decodeResource(getResources(), R.drawable.map);      	
           	map_ = Bitmap.createScaledBitmap(map, (int)(wDevice/2F), (int)(wDevice/2F), false);   

           	crash = BitmapFactory.decodeResource(getResources(), R.drawable.crash);
           	crash_ = Bitmap.createScaledBitmap(crash, (int)wDevice, (int)hDevice, false);
           	
           	start_fire_off = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_off);
           	start_fire_off_ = Bitmap.createScaledBitmap(start_fire_off, (int)(wDevice*0.3), (int)(wDevice*0.3), false);   

           	start_fire_on = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_on);
           	start_fire_on_ = Bitmap.createScaledBitmap(start_fire_on, (int)(wDevice*0.3), (int)(wDevice*0.3), false);   

           	sub_rep = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rep);
           	sub_rep_ = Bitmap.createScaledBitmap(sub_rep, (int)(wDevice*0.05), (int)(wDevice*0.025), false);   

           	sub_rock = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rock);
           	sub_rock_ = Bitmap.createScaledBitmap(sub_rock, (int)(wDevice*0.05), (int)(wDevice*0.025), false);   

           	sub_oil = BitmapFactory.decodeResource(getResources(), R.drawable.sub_oil);
           	sub_oil_ = Bitmap.createScaledBitmap(sub_oil, (int)(wDevice*0.05), (int)(wDevice*0.025), false);   
           	
           	monet = BitmapFactory.decodeResource(getResources(), R.drawable.monet);
           	monet_ = Bitmap.createScaledBitmap(monet, (int)(wDevice*0.08), (int)(wDevice*0.08), false);   
           	
           	safe = BitmapFactory.decodeResource(getResources(), R.drawable.safe);
           	safe_ = Bitmap.createScaledBitmap(safe, (int)(wDevice*0.25), (int)(wDevice*0.25), false);   
           	
           	submar_rep = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rep);
           	submar_rep_ = Bitmap.createScaledBitmap(submar_rep, (int)(wDevice*0.1), (int)(hDevice*0.2), false);   

           	submar_rock = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rock);
           	submar_rock_ = Bitmap.createScaledBitmap(submar_rock, (int)(wDevice*0.1), (int)(hDevice*0.2), false);
           	
           	plane = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
           	plane_ = Bitmap.createScaledBitmap(plane, (int)(wDevice*0.1), (int)(hDevice*0.2), false);
           	
           	game_over = BitmapFactory.decodeResource(getResources(), R.drawable.game_over);
           	game_over_ = Bitmap.createScaledBitmap(game_over, (int)wDevice, (int)hDevice, false);

           	rocket = BitmapFactory.decodeResource(getResources(), R.drawable.rocket);
           	rocket_ = Bitmap.createScaledBitmap(rocket, (int)(wDevice*0.08), (int)(wDevice*0.12), false);

           	box = BitmapFactory.decodeResource(getResources(), R.drawable.box);
           	box_ = Bitmap.createScaledBitmap(box, (int)(wDevice*0.12), (int)(wDevice*0.12), false);
           	
           	play = BitmapFactory.decodeResource(getResources(), R.drawable.play);
           	play_ = Bitmap.createScaledBitmap(play, (int)(wDevice), (int)(hDevice), false);
           	
           	money = BitmapFactory.decodeResource(getResources(), R.drawable.money);
           	money_ = Bitmap.createScaledBitmap(money, (int)(wDevice*0.12), (int)(wDevice*0.08), false);
           	
           	touchme = BitmapFactory.decodeResource(getResources(), R.drawable.touchme);
           	touchme_ = Bitmap.createScaledBitmap(touchme, (int)(wDevice*0.1), (int)(hDevice*0.2f), false);
           	
           	touchme2 = BitmapFactory.decodeResource(getResources(), R.drawable.touchme2);
           	touchme2_ = Bitmap.createScaledBitmap(touchme2, (int)(wDevice*0.12), (int)(wDevice*0.08), false);

           	server = BitmapFactory.decodeResource(getResources(), R.drawable.server);
           	server_ = Bitmap.createScaledBitmap(server, (int)(wDevice), (int)(hDevice), false);
            // Digit size is one thirtieth of the width, e.g. 36 px on a 1080-px-wide screen.
            size_digit = wDevice / 30;
        	
            bound_x_digit = 0.95f*wDevice;
            bound_y_digit = hDevice - size_digit;         
            //компоненты цифр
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
        	// Full-screen rectangle used for background fills.
        	rWood = new RectF();
        	rWood.left = 0;
        	rWood.right = wDevice;
        	rWood.top = 0;
        	rWood.bottom = hDevice;
        	paint_enemy.setColor(Color.RED);
        	paint_enemy.setStyle(Paint.Style.STROKE); 
        	
            d_bullet = 0.03f;
        	// линии точек горизонта
     		for (i = 0; i < 20; i++){
         	horlines[i] = new HorLine();
        	ax = (float)(200*Math.cos(2.0*Math.PI*(1 - i/20.0)));
        	ay = (float)(200*Math.sin(2.0*Math.PI*(1 - i/20.0)));
        	horlines[i].build(x_begin + ax, y_begin + ay, z_begin + 0);
        	q_horlines = i + 1;
     		}       	
            revolv[0] = new Revolv();
            revolv[1] = new Revolv();
            
            teta = fi = 0;
            
             for (i = 0; i < enemys.length; i++){     	
                enemys[i] = new Enemy();
                enemys[i].active = false;
             }    
            // задание параметров пулевого массива для каждого из врагов
            for (i = 0; i < enemys.length; i++){ 
                enemys[i] = new Enemy();
                // противник изначально неактивен
                enemys[i].active = false;
                for (int j = 0; j < enemys[i].fbullets; j++)
                	 enemys[i].bullets[j] = new Bullet();
                for (int j = 0; j < enemys[i].bomb.length; j++)
                	 enemys[i].bomb[j] = new Bomb();           
            }
        	// Every player bullet slot must exist before the first shot, because firing writes
        	// into bullets[sbullets] directly.
        	for (i = 0; i < fbullets; i++)         	 
                bullets[i] = new Bullet();
        	
        	for (i = 0; i < fbullets; i++)         	 
                bullets[i] = new Bullet();        	
        }
       /**
        * Scales a digit image with filtering, unlike the other bitmaps, which are scaled without
        * it.
        */
       Bitmap setDigit(Bitmap map_digit, float wm, float hm){
  	        Bitmap m = Bitmap.createScaledBitmap( map_digit, (int)wm,(int)hm, true);
  	        return m;
  	           }
     
 /**
  * Restarts the sway cycle from now.
  */
 public void startSimulation() {
   
    prevTime = System.currentTimeMillis();
      }
                    
    /**
     * Stops only the motor stream.
     */
    public void stopSimulation() {
        soundPool.stop(plays[0]);
    
   }

     /**
      * Lays out the control zones as fractions of the screen and resets aim, view position and
      * targets. On a 1080×1920 screen the heading strip is x 0..216, y 384..1280, the bottom fire
      * zone x 0..270, y 1536..1920, and the top fire zone y 0..320.
      */
     protected void onSizeChanged_() {
    
          height_left=wDevice*0.3f; height_top=hDevice/3.28f;
          height_right=wDevice*0.8f; height_bottom=hDevice/3.2f;

 height_left_=wDevice/(float)1.74; height_top_=hDevice/(float)38;
 height_top_1=hDevice*0.8f; height_right_=wDevice/(float)1.5; height_bottom_=hDevice/(float)4; height_bottom_1=hDevice;

              speed_left=0; speed_top=hDevice/(float)5; speed_right=wDevice/(float)5; speed_bottom=hDevice/(float)1.5;

 speed_left_=wDevice/(float)6; speed_top_ =hDevice/(float)1.3; speed_right_=wDevice/(float)4; speed_bottom_=hDevice/(float)1.02;

 fight_left=0f; fight_top=hDevice*0.8f; fight_right=wDevice/(float)4; fight_bottom=hDevice;
 fight_top2=0f; fight_bottom2=hDevice/(float)6;

target_x=wDevice*0.5f; target_y=hDevice/2; target_r=wDevice/(float)10;

old_height=height_left_; old_speed=speed_left_; speed_zero=speed_left_;
mLastSpeed=(speed_left_-speed_left)/wDevice*480;
 

// scale_flap (half the width, e.g. 540) caps the enemy elevator and divides lift and turn rate in
// the physics step. scale_tflap caps the turn input.
scale_speed=(float)(speed_right-speed_left);
scale_flap=(float)(height_right-height_left);
scale_tflap=hDevice;
scale_height=10000;

dSpeed=0;

zero_flap=height_left_;
dev_cone_g=0; old_cone=0;
dev_tcone_g=0; old_ucone=0;
dev_compass_g=0; old_tcone=0;

rect_turn.left=wDevice/(float)6.5; rect_turn.right=wDevice/(float)6; rect_turn.top=hDevice/(float)2-hDevice/(float)80;
rect_turn.bottom=hDevice/(float)2+hDevice/(float)80;

  plane_X=x_begin;
  plane_Y=y_begin;
  plane_Z=z_begin;

old_gg_enemy=scale_speed/2.5f;
press_butt=false; 

sbullets=0;

  mLastSpeed=0;
motor_started=false;   
  cone_teta=0;  
        cone_fi=0; 
        xCel[0]=0;  // координаты
        yCel[0]=0;
        zCel[0]=0;
        t_control=0;
        health=1;

   tKaput=0;  
  // Every target starts as active.
  for(int j=0;j<q_cel;j++) cel_active[j]=true;  // все цели активны при нулевой начальной инициализаци
  // ставим начальные цели
  xCel[0]=0; yCel[0]=0; zCel[0]=0;

xTarget=0;
yTarget=0;
zTarget=0;

     }
     
 /**
  * Resets the bomber slots 0..level-1 for a new wave and picks their next spawn points. The spawn
  * side depends on level: below 4 all come from +X, 4 to 6 from +X or +Y, 7 to 9 from +X, +Y or
  * -Y, and from 10 also from -X with the heading turned to 0.
  */
 void lev_enemy(int level){
     siren_played=false;
    float h=100;
    // level must not exceed enemys.length, and every enemys[j] must already exist; this method
    // creates only the bombs. build() receives the positions left from the previous call,
    // because new ones are picked at the end of the iteration.
    for(int j=0;j<level;j++){ enemys[j].build(enemy_X[j],enemy_Y[j],enemy_Z[j]);

// Model yaw, pitch and roll for Enemy.build. The heading starts at π, so a plane spawned at +X
// flies toward the gun along -X.
enemys[j].fi=mathPI_2;  
enemys[j].teta=0;
                       enemys[j].gamma=0;
                       enemys[j].dev_tflap_g=0;
                       enemys[j].dev_flap_g=0;
                      enemys[j].speed=0f; 
                       // Target altitude for the altitude control, raised to 250 once the plane
                       // has flown past its target.
                       enemys[j].height=300.0f;
                       enemys[j].rpm=0;
                       enemys[j].dSpeedT=0;
                       enemys[j].old_gg=0;
                       enemys[j].speed_real=0;
                       enemys[j].dev_flap_real=0;
                       enemys[j].old_ggg=0;
                       enemys[j].dev_cone_g=0;                    
                       enemys[j].old_cone=0;
                       enemys[j].old_compass=mathPI;
                         enemys[j].real_tflap=0;
                       enemys[j].old_tcone=0;
                       enemys[j].dev_tcone_g=mathPI;
                       enemys[j].dev_compass_g=mathPI;
                       enemys[j].dev_ucone_g=mathPI;
                         enemys[j].mLastSpeed=0;
                       enemys[j].old_tggg=0;
                       enemys[j].speed_change=false;
                   
                          enemys[j].mBeginSpeedT=0;
                          enemys[j].old_speed_=0;
                          
                       enemys[j].dev_height_g=enemy_Z[j];
                      enemys[j].dSpeed=0;
                      
                       // Cruise speed in world units per second. The engine rpm follows it with a
                       // delay through the smoothing at the end of the physics step.
                       enemys[j].speed_want=200;
                        enemys[j].compass_want=mathPI;
                         enemys[j].approach_mode=true;
                         enemys[j].bomb_mode=false;
                         enemys[j].overfly_mode=false;
                         enemys[j].turn_mode=false;
                         enemys[j].leave_mode=false;
                         enemys[j].compass_old=0;
                         enemys[j].turn_stage=0;
                         
                         // -1 means no bomb has been dropped yet, and each drop moves it to the
                         // next of the three bombs.
                         enemys[j].bomb_index=-1;
                         enemys[j].kaput=false;
///////////////////// регистры для атаки ///////////
                       enemys[j].cel=0;  // цель для самолета
                       enemys[j].visible=true;
                       enemys[j].before_takeoff=true;
                       enemys[j].dT_=0;
 enemys[j].play=0;
 
// Fresh bombs with no shake timer, so no bomb from the last wave keeps falling or shaking.
for(int i1=0;i1<enemys[j].bomb.length;i1++){ 
enemys[j].bomb[i1]=new Bomb();
enemys[j].bomb[i1].active=false;                                   
                                           enemys[j].bomb[i1].time_sound_begin=0;
                                           enemys[j].bomb[i1].shake=0; }
enemys[j].tsmoke_circle=0;
                      enemys[j].smoke=false;

                      enemys[j].active=true;
                      enemys[j].kaput=false;
if(j>=level){enemys[j].enemy=false;

  enemy_X[j]=-3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=h+(float)Math.random()*20;
  enemys[j].dev_compass_g=0;
  enemys[j].old_compass=0;
  return;
} else {
// Marks the slot as a bomber: drawn black, confined to ±4000 and steered at the gun or submarines
// rather than at planes.
enemys[j].enemy=true;                         

  if(level<4){
             enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  // Bombers from +X start almost on the ground (0 to 20) and use the take-off run; those from
  // other sides start at 100 to 120.
  enemy_Z[j]=(float)Math.random()*20;
             }
 
  if(level>=4 && level<7){
   if(Math.random()<0.5){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
 enemy_X[j]=-500+(float)Math.random()*1000;     
           enemy_Y[j]=3000; 
                 enemy_Z[j]=h+(float)Math.random()*20;
           }
          }  
         if(level>=7 && level<10){
         float xx1=(float)Math.random();
           if(xx1<0.3f){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
          if(xx1<0.6){
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=3000;
          enemy_Z[j]=h+(float)Math.random()*20; 
                     } else {
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=-3000;
          enemy_Z[j]=h+(float)Math.random()*20;                    
                   }}
   }

   if(level>=10){
         float xx1=(float)Math.random();
           if(xx1<0.25f){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
          if(xx1<0.5){
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=3000;
          enemy_Z[j]=h+(float)Math.random()*20; 
                     } else if(xx1<0.75){
          enemy_X[j]=-3000;
          enemy_Y[j]=-500+(float)Math.random()*1000;
          enemy_Z[j]=h+(float)Math.random()*20;    
          enemys[j].dev_compass_g=0;
          enemys[j].old_compass=0;
                      }
          else {
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=-3000;
          enemy_Z[j]=h+(float)Math.random()*20;                    
                   }}
   }
} 

    }
  
  }

        void new_plane(int q_planes) {
            // Ally fighters use enemy slots 20 and up, so new_plane(3) fills slot 23.
            int i = q_planes + 20;
    //fi
            //2-UP, 1-LEFT, 0-RIGHT , 3-DOWN
            //pi/2-up, pi-left, 0-right, 3*pi/2-down
    //teta
            //0-flat horizontal
            //pi/2-vertical->space
            //pi-flat horizontal

            float h = 100;

            // build() and dev_height_g read enemy_X/Y/Z before the new spawn position is
            // written below, so they get the values that were stored for this slot earlier.
            enemys[i].build(enemy_X[i], enemy_Y[i], enemy_Z[i]);
            // Same reset as a bomber, but with a faster cruise speed of 300.
            enemys[i].fi = mathPI_2;
            enemys[i].teta = 0.00f;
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
            enemys[i].enemy = false;

            // Allies start far west at x -3000, y between -1500 and -500, altitude 100 to 120,
            // heading 0 toward +X.
            enemy_X[i] = ((float) (-3000));
            enemy_Y[i] = (float) (-1500 + (float) (Math.random() * 1000));
            enemy_Z[i] = ((h + (float) (Math.random() * 20)));

            enemys[i].dev_compass_g = 0;
            enemys[i].old_compass = 0;
            // Green text in the log marks ally events.
            addMessage("green jet take off");
        }

        /**
         * Empty: the layout comes from onSizeChanged_, which uses the metrics measured in the
         * constructor.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {//called when the view appears
        }


        /**
         * Maps a two-letter country code from a rating line to a flag image scaled to one
         * twentieth of the width. Unknown codes return null, and the rating table then draws no
         * flag.
         */
        Bitmap getBitmap(String sbitmap) {
            Bitmap b = null;
            Bitmap b_ = null;

            if (sbitmap.equals("AD"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zad);
            else if (sbitmap.equals("AL"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zal);
            else if (sbitmap.equals("AM"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zam);
            else if (sbitmap.equals("AO"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zao);
            else if (sbitmap.equals("AR"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zar);
            else if (sbitmap.equals("AT"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zat);
            else if (sbitmap.equals("AU"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zau);
            else if (sbitmap.equals("AZ"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zaz);
            else if (sbitmap.equals("BE"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zbe);
            else if (sbitmap.equals("BG")) // Bulgaria
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zbg);
            else if (sbitmap.equals("BY")) //Belarus
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zby);
            else if (sbitmap.equals("CA")) // Canada
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zca);

            else if (sbitmap.equals("DE")) // Germany
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zde);
            else if (sbitmap.equals("DZ")) // Algeria
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zdz);
            else if (sbitmap.equals("ES")) // Spain
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zes);
            else if (sbitmap.equals("GB")) // Great Britain
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zgb);
            else if (sbitmap.equals("GE"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zge);
            else if (sbitmap.equals("GR")) // Greece
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zgr);
            else if (sbitmap.equals("HU")) // Hungary
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zhu);
            else if (sbitmap.equals("IQ")) // Iraq
                b = BitmapFactory.decodeResource(getResources(), R.drawable.ziq);
            else if (sbitmap.equals("IS")) // Iceland
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zis);
            else if (sbitmap.equals("IT")) // Italy
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zit);
            else if (sbitmap.equals("KZ")) // Kazakhstan
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zkz);
            else if (sbitmap.equals("RU")) // Russia
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zru);
            else if (sbitmap.equals("US")) // US
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zus);
            else if (sbitmap.equals("SK")) // Slovakia
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zsk);
            else if (sbitmap.equals("SL"))
                b = BitmapFactory.decodeResource(getResources(), R.drawable.zsl);

			 else if (sbitmap.equals("UA")) // Ukraine
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zua); 
			 else if (sbitmap.equals("RS")) // Serbia
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zrs);
			 else if (sbitmap.equals("RO")) // Romania
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zro);
			 else if (sbitmap.equals("PL")) // Poland
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zpl);
			 else if (sbitmap.equals("NO")) // Norway
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zno);
			 else if (sbitmap.equals("NL")) // Netherlands
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.znl);
			 else if (sbitmap.equals("MD")) // Moldova
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zmd);
			 else if (sbitmap.equals("MX")) // Mexico
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zmx);
			 else if (sbitmap.equals("PA")) // Panama
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zpa);
			 else if (sbitmap.equals("TR")) // Turkey
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.ztr);
			 else if (sbitmap.equals("BR")) // Brazil
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zbr);
			 else if (sbitmap.equals("CO")) // Colombia
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zco);
			 else if (sbitmap.equals("PK")) // Pakistan
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zpk);
			 else if (sbitmap.equals("CL")) // Chile
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zcl);
			 else if (sbitmap.equals("UZ")) // Uzbekistan
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zuz);
			 else if (sbitmap.equals("ID")) // Indonesia
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zid);
			 else if (sbitmap.equals("PE")) // Peru
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zpe);

			 else if (sbitmap.equals("IR")) // Iran
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zir);
			 else if (sbitmap.equals("DO")) // Dominican Republic
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zdo);
			 else if (sbitmap.equals("LB")) // Lebanon
				 b=BitmapFactory.decodeResource(getResources(),R.drawable.zlb);
			 else if (sbitmap.equals("JO")) // Jordan
				b=BitmapFactory.decodeResource(getResources(),R.drawable.zjo);

            // A new scaled copy is returned for each call, so a table of 29 rows decodes and
            // scales up to 29 flag images every frame.
            if (b != null)
                b_ = Bitmap.createScaledBitmap(b, (int) (wDevice / 20), (int) (wDevice / 20), false);
            return b_;
        }


        /**
         * Turns a number into six digit images, lowest place first, with the sign at index 5. For
         * example 123 gives [3,2,1,blank,blank] and 11 for the sign, and -45.7 gives
         * [5,4,blank,blank,blank] with 10 for the sign. Fractions are cut off, and places above
         * the fifth are dropped.
         */
        Bitmap[] setBitmapD(float ddata_) {
            Bitmap[] bm = new Bitmap[6];
            int[] digits = new int[6];
            float ddata = ddata_;

            if (ddata < 0) {
                ddata = -ddata;
                bm[5] = mDigit[10];
            } else
                bm[5] = mDigit[11];

            // digits from the lowest place up
            for (int i = 0; i <= 4; i++) {
                // Integer division by 10 takes out the lowest digit: 45.7 gives rest 4 and digit
                // (int)(45.7-40) = 5.
                int rest = (int) (ddata / 10);
                digits[i] = (int) (ddata - rest * 10);
                ddata = rest;
                bm[i] = mDigit[digits[i]];
            }

            // leading zeros are blanked
            for (int i = 4; i >= 1; i--) {

                // Blanks zeros from the top down until the first non-zero digit. Index 0 is never
                // blanked, so 0 still shows "0".
                if (digits[i] != 0) break;
                bm[i] = mDigit[11];

            }
            return bm;
        }


        /**
         * Projects each 3D segment onto the screen from the viewer at plane_X/Y/Z. The world is
         * turned by heading (dev_compass_g), then pitch (dev_cone_g), then roll (dev_ucone_g), and
         * each end becomes an angle from the forward x axis. draw_type 1 draws lines and 2 draws
         * circles. xHorizont and yHorizont keep the projection of segment 0 for the caller.
         */
        void drawLines(Canvas g, Paint p, float[][] F_panelX, float[][] F_panelY,
                       float[][] F_panelZ, int point, boolean home, int draw_type, int mode, float radCircle) {
            float scale_teta;
            scale_teta = 3;

            int point_ = point;
            double teta[] = new double[point_];
            double teta1[] = new double[point_];
            double fi[] = new double[point_];
            double fi1[] = new double[point_];
            double dX[] = new double[point_];
            double dX1[] = new double[point_];
            double scr_pointX[] = new double[point_];
            double scr_pointX1[] = new double[point_];
            double scr_pointY[] = new double[point_];
            double scr_pointY1[] = new double[point_];
            double max_cone = Math.PI / 4;
            double max_tcone = max_cone;

            // The rotations below are applied to both ends of segment i, so a segment keeps its
            // shape under the view turn.
            for (int i = 0; i < point_; i++) {
                double ddX0 = F_panelX[i][0] - plane_X;
                double ddY0 = (F_panelY[i][0] - plane_Y);
                double ddZ0 = (F_panelZ[i][0] - plane_Z);
                double ddX1 = F_panelX[i][1] - plane_X;
                double ddY1 = (F_panelY[i][1] - plane_Y);
                double ddZ1 = (F_panelZ[i][1] - plane_Z);
                double ddX0_ = Math.cos(dev_compass_g) * ddX0 + Math.sin(dev_compass_g) * ddY0;
                double ddY0_ = -ddX0 * Math.sin(dev_compass_g) + Math.cos(dev_compass_g) * ddY0;
                double ddX1_ = Math.cos(dev_compass_g) * ddX1 + Math.sin(dev_compass_g) * ddY1;
                double ddY1_ = -ddX1 * Math.sin(dev_compass_g) + Math.cos(dev_compass_g) * ddY1;

                double ddX0__ = Math.cos(dev_cone_g) * ddX0_ + Math.sin(dev_cone_g) * ddZ0;
                double ddZ0_ = -ddX0_ * Math.sin(dev_cone_g) + Math.cos(dev_cone_g) * ddZ0;
                double ddX1__ = Math.cos(dev_cone_g) * ddX1_ + Math.sin(dev_cone_g) * ddZ1;
                double ddZ1_ = -ddX1_ * Math.sin(dev_cone_g) + Math.cos(dev_cone_g) * ddZ1;

                double ddZ0__ = Math.cos(dev_ucone_g) * ddZ0_ + Math.sin(dev_ucone_g) * ddY0_;
                double ddY0__ = -ddZ0_ * Math.sin(dev_ucone_g) + Math.cos(dev_ucone_g) * ddY0_;
                double ddZ1__ = Math.cos(dev_ucone_g) * ddZ1_ + Math.sin(dev_ucone_g) * ddY1_;
                double ddY1__ = -ddZ1_ * Math.sin(dev_ucone_g) + Math.cos(dev_ucone_g) * ddY1_;

                // both ends in front of the viewer and inside the view cone
                if ((ddX0__ + 1 > 0) && (ddX1__ + 1 > 0)
                        &&
                        Math.abs(ddY0__) < Math.abs(ddX0__) && Math.abs(ddY1__) < Math.abs(ddX1__)
                        && Math.abs(ddZ0__) < Math.abs(ddX0__) && Math.abs(ddZ1__) < Math.abs(ddX1__))
                {
                    // Adding 1 to the forward distance avoids division by zero for a point at the
                    // viewer. The vertical angle (teta) goes to screen x and the lateral angle
                    // (fi) to screen y.
                    teta[i] = Math.atan(ddZ0__ / (ddX0__ + 1));
                    fi[i] = Math.atan(ddY0__ / (ddX0__ + 1));

                    teta1[i] = Math.atan(ddZ1__ / (ddX1__ + 1));
                    fi1[i] = Math.atan(ddY1__ / (ddX1__ + 1));

                    // Screen position = half the size × (1 + 3 × angle / (π/4)). For example, an
                    // angle of 0.1 rad on a 1080-px width gives 540 × 1.382 ≈ 746 px.
                    scr_pointX[i] = wDevice / 2 * (1 + scale_teta * teta[i] / (max_cone));
                    scr_pointY[i] = hDevice / 2 * (1 + scale_teta * fi[i] / (max_tcone));

                    scr_pointX1[i] = wDevice / 2 * (1 + scale_teta * teta1[i] / (max_cone));
                    scr_pointY1[i] = hDevice / 2 * (1 + scale_teta * fi1[i] / (max_tcone));
                    if (draw_type == 1)
                        g.drawLine((float) scr_pointX[i], (float) scr_pointY[i], (float) scr_pointX1[i], (float) scr_pointY1[i], p);
                    else if (draw_type == 2) {
                        // Circle radius is half the horizontal span, so a box of ±5 around a point
                        // gives a disc that shrinks with distance. A positive radCircle caps it.
                        float r = (float) Math.abs((scr_pointX[i] - scr_pointX1[i]) / 2);
                        if ((radCircle > 0) && (r > radCircle)) r = radCircle;
                        g.drawCircle((float) (scr_pointX[i] + scr_pointX1[i]) / 2, (float) (
                                        scr_pointY[i] + scr_pointY1[i]) / 2,
                                r, p);

                    }
                }
            }
            // Culled segments keep 0 in the screen arrays, so a segment 0 that is off view gives
            // (0, 0) here.
            xHorizont = (float) scr_pointX[0];
            yHorizont = (float) scr_pointY[0];
        }
		/**** ====== смоки класс ====== ****/
		class Smoke {
			/**
			 * alfa is the opacity, which onDraw lowers by 1 per frame while the radius grows by
			 * 5%. The puff is dropped below 10, about 90 frames after it was made with alfa 100.
			 */
			int alfa;
		    float radius;
		    private float time;
			private float[][] x = new float[1][2];
		    private float[][] y = new float[1][2];
		    private float[][] z = new float[1][2];
		    boolean active=false;
		    Smoke() {
		    	active = false;
		    }
		}			

		/**
		 * Paints one of three screens: the server image, the rating table, or the game (a normal
		 * frame, a black shake frame or game over). It ends by calling invalidate and then
		 * ParticleSystem.update, so every drawn frame also runs one physics step.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			paint.setAlpha(255);
			// server_qw and print_rating replace the game screen entirely, but physics still runs
			// after them.
			if (server_qw) {
				canvas.drawBitmap(server_, 0f, 0f, paint_);
			} else
			if (print_rating) {
				// Rating table. Column headings sit at fixed multiples of the text size, which is
				// 3% of the height.
				paint.setColor(Color.GRAY);
				canvas.drawRect(rWood, paint);
				float txt_size = 0.03f*hDevice;
				paint.setTextSize(txt_size*0.8f);
				String st = "";
				paint.setColor(Color.BLACK);
				float width2 = txt_size*0.5f;
				canvas.drawText("№", width2, txt_size*1.1f, paint);
				canvas.drawText("NAME", 3*txt_size, txt_size*1.1f, paint);
				canvas.drawText("LEV", 11*txt_size, txt_size*1.1f, paint);
				canvas.drawText("KILL", 13*txt_size, txt_size*1.1f, paint);
				canvas.drawText("HLTH", 15*txt_size, txt_size*1.1f, paint);
				// The last split part is skipped, and at most 29 rows are drawn.
				for (int i = 0; i < ratingLines.length-1; i++) {
					if (i > 28) break;
					// Fields of a row: [0] name with an optional "|CC" country suffix, [1] level,
					// [2] health, [4] kills, matching the headings they are drawn under.
					String []str = split(ratingLines[i], "+");
					String name_ = name;
					// The row whose name the player's own name starts with gets a yellow bar
					// behind it.
					if (name.startsWith(str[0])) {
						Rect rc = new Rect();
						paint.getTextBounds(str[0], 0, str[0].length(), rc);
						paint.setColor(Color.YELLOW);
						paint.setStyle(Style.FILL);
						canvas.drawRect(0, rc.top+txt_size*1.1f*(i+2), wDevice, rc.top+txt_size*1.1f*(i+2)+(rc.bottom-rc.top), paint);
					}
					paint.setColor(Color.BLACK);
					// Names are cut to at most 19 characters, one less than their length when
					// shorter.
					int len = 19; 
					if (str[0].length()-1 < len) len = str[0].length()-1;
					st = str[0];
					int idx = st.indexOf("|");
					String country_;
					Bitmap bitmap = null;
					// When a country suffix follows the name, the name is shortened by three more
					// characters and "|CC" is put back. For example "abcdefghij|RU" (length 13,
					// len 12) becomes "abcdefghi|RU".
					if (idx > 0) {
						country_ = str[0].substring(idx+1);
						st = str[0].substring(0, len-3)+"|"+country_;
						bitmap = getBitmap(country_);
					}
					st = st.trim();
					st = st.substring(0, len);
					canvas.drawText((i+1)+"", width2, txt_size*1.1f*(i+2), paint);
					canvas.drawText(st, width2+2*txt_size, txt_size*1.1f*(i+2), paint);
					canvas.drawText(str[1]+"", width2+12*txt_size, txt_size*1.1f*(i+2), paint);
					canvas.drawText(str[4]+"", width2+14*txt_size, txt_size*1.1f*(i+2), paint);
					canvas.drawText(str[2]+"", width2+16*txt_size, txt_size*1.1f*(i+2), paint);
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, width2+10.5f*txt_size, txt_size*1.1f*(i+1.3f), paint);
					}
				}
				
			} else {
			// Game screen. It uses a black frame whenever a bomb shake is under way and the
			// game-over picture once konec is set.
			if (!konec) {
					if (!shake) {
				        paint.setColor(Color.GRAY);
						canvas.drawRect(rWood, paint);
						
						canvas.drawBitmap(safe_, 0, hDevice*0.65f, paint);
					
					// money
						if (monets > 0) {
					    	// Each coin slides from (0.6w, 1.0h) to (0.2w, 0.7h) over mon_step_max
					    	// frames, one step per frame. It is credited when its steps run out.
					    	if (mon_step > 0) {
					    		canvas.drawBitmap(monet_, wDevice*(0.2f+0.4f*mon_step/mon_step_max), hDevice*(0.7f+0.3f*mon_step/mon_step_max), paint);
					    		mon_step--;
					    	} else {
					    		monets--;
					    		if (!get_money) monets_all++;
					    		else monets_all = monets_all + 10;
					    		mon_step = mon_step_max;
					    	}
					    	if (get_money && monets == 0) {
					    		get_money = false;
					    		health_oil -= 1;
					    	}
					    }
				    // service repair subments
					if (monets_rep > 0) {
				    	// A repair delivery shows a box moving from (0.2w, 0.7h) toward (0, 0.3h).
				    	// Each of its 20 units waits 25 ticks, so a full purchase takes at least
				    	// 500 × 15 ms = 7.5 s.
				    	if (mon_rep_step > 0) {
				    		canvas.drawBitmap(box_, wDevice*(0f+0.2f*mon_rep_step/mon_rep_step_max), hDevice*(0.3f+0.4f*mon_rep_step/mon_rep_step_max), paint);
				    		// Rep, rock and plane deliveries share old_tick, so at most one of them
				    		// steps per tick increase, in the order rep, rock, plane; coin drops
				    		// are not gated and step every frame.
				    		if (tick > old_tick) {
				    			mon_rep_step--;
				    			old_tick = tick;
				    		}
				    	} else {
				    		monets_rep--;
				    		// Only when the last unit is paid is the first idle red boat sent to
				    		// sea with full health. If every boat is already at sea, the coins are
				    		// spent and no boat sails.
				    		if (monets_rep == 0) {
					    		for (int i = 0; i < q_sub; i ++) {
						    		if (!sub_rep_trav[i]) {
						    			sub_rep_health[i] = 1;
						    			addMessage("subm" + (i + 1) + " red push off " + (int) (sub_rep_health[i] * 100) + "%");
						    			sub_rep_trav[i] = true;
						    			sub_rep_back[i] = false;
						    			playSound(soundSubSiren, 0, 1, 0.5f);
						    			break;
						    		}
					    		}
				    		}
				    		monets_all--;
				    		mon_rep_step = mon_rep_step_max;
				    	}
					}
				    // service rockets
					if (monets_rock > 0) {
				    	// Rocket delivery: same timing as repair, with the rocket image drawn from
				    	// 0.1w.
				    	if (mon_rock_step > 0) {
				    		canvas.drawBitmap(rocket_, wDevice*(0.1f+0.2f*mon_rock_step/mon_rock_step_max), hDevice*(0.3f+0.4f*mon_rock_step/mon_rock_step_max), paint);
				    		if (tick > old_tick) {
				    			mon_rock_step--;
				    			old_tick = tick;
				    		}
				    	} else {
				    		monets_rock--;
				    		// The first idle yellow boat sets out, to return with rockets.
				    		if (monets_rock == 0) {
					    		for (int i = 0; i < q_sub; i ++) {
						    		if (!sub_rock_trav[i]) {
						    			sub_rock_health[i] = 1;
						    			addMessage("subm" + (i + 1) + " yellow push off " + (int) (sub_rock_health[i] * 100) + "%");
						    			sub_rock_trav[i] = true;
						    			sub_rock_back[i] = false;
						    			playSound(soundSubSiren, 0, 1, 0.5f);
						    			break;
						    		}
					    		}
				    		}
				    		monets_all--;
				    		mon_rock_step = mon_rock_step_max;
				    	}
					}
				    // Plane delivery: same timing, with a siren-free plane sound at the end.
				    if (monets_plane > 0) {
				    	if (mon_plane_step > 0) {
				    		canvas.drawBitmap(rocket_, wDevice*(0.2f+0.3f*mon_plane_step/mon_plane_step_max), hDevice*(0.3f+0.4f*mon_plane_step/mon_plane_step_max), paint);
				    		if (tick > old_tick) {
				    			mon_plane_step--;
				    			old_tick = tick;
				    		}
				    	} else {
				    		monets_plane--;
				    		if (monets_plane == 0) {
								playSound(soundPlane, 0, 1, 1);
								// Ally planes use enemy slots 20 to 29; planes holds the highest
								// launched slot minus 20. Loops draw slots up to planes+20
								// inclusive, so a plane in a lower free slot leaves it as it is.
								// With all ten active, nothing is spawned.
								for (int i = 20; i < q_enemys; i++) {
									// The first free slot from 20 upward gets the new ally.
									if (!enemys[i].active) {
										planes = Math.max(planes, i-20);
										new_plane(i-20);
										break;
									}
							    }
				    		}
				    		monets_all--;
				    		mon_plane_step = mon_rep_step_max;
				    	}
					}
				   
				    // Coin balance as six digit images stacked upward from 0.8h, sign on top, on a
				    // white strip.
				    Bitmap []dig = setBitmapD(monets_all); 
				    int color_ = paint.getColor();
				    paint.setColor(Color.WHITE);
				    canvas.drawRect(0, 0.72f*hDevice, 1.5f*size_digit, 0.72f*hDevice+size_digit*6, paint);
				    for (int i = 5; i >= 0; i--) {
				    	canvas.drawBitmap(dig[i], wDevice*0.01f, hDevice*0.8f-i*size_digit*1.2f, paint_);
				    }
				    paint.setColor(color_);
					// The money button alternates between two images every 0.5 s as shadow_ flips.
					if (health_oil >= 1) {
						if (shadow_) {
							canvas.drawBitmap(money_, wDevice-money_.getWidth(), hDevice-money_.getHeight(), paint);
						} else
							canvas.drawBitmap(touchme2_, wDevice-money_.getWidth(), hDevice-money_.getHeight(), paint);
					}
					// Purchase buttons fade in with the balance: alpha is coins × 10 up to 250,
					// e.g. 20 coins gives 200. While a delivery runs, only its own icon is drawn,
					// and the other two are hidden.
					if (monets_all >= 20 || monets_rep > 0 || monets_rock > 0 || monets_plane > 0) {
						int alfa = paint.getAlpha();
						int alfa_ = monets_all*10;
						if (alfa_ > 250) alfa_ = 250;
						paint.setAlpha(alfa_);		
						if (shadow_) {
							if (monets_rock == 0 && monets_plane == 0) canvas.drawBitmap(submar_rep_, 0, hDevice*0.17f, paint);
							if (monets_rep == 0 && monets_plane == 0) canvas.drawBitmap(submar_rock_, submar_rep_.getWidth(), hDevice*0.17f, paint);
							if (monets_rep == 0 && monets_rock == 0) canvas.drawBitmap(plane_, 2*submar_rep_.getWidth(), hDevice*0.17f, paint);
						} else {
							if (monets_rock == 0 && monets_rep == 0 && monets_plane == 0) {
								canvas.drawBitmap(touchme_, 0, hDevice*0.17f, paint);
								canvas.drawBitmap(touchme_, submar_rep_.getWidth(), hDevice*0.17f, paint);
								canvas.drawBitmap(touchme_, 2*submar_rep_.getWidth(), hDevice*0.17f, paint);
							}
						}
							if (monets_rep > 0) canvas.drawBitmap(submar_rep_, 0, hDevice*0.17f, paint);
							if (monets_rock > 0) canvas.drawBitmap(submar_rock_, submar_rep_.getWidth(), hDevice*0.17f, paint);
							if (monets_plane > 0) canvas.drawBitmap(plane_, 2*submar_rep_.getWidth(), hDevice*0.17f, paint);
							paint.setAlpha(alfa);
						}
				    // A red crash overlay appears as health drops: health 0.6 gives alpha 250 -
				    // 150 = 100.
				    if (health < 1) {
				    	int oldAlpha = paint_.getAlpha();
				    	paint_.setAlpha((int) (250-health*250));
				    	canvas.drawBitmap(crash_, 0, 0, paint_);
				    	paint_.setAlpha(oldAlpha);
				    }
					// Each horizon post is followed by a faint blue strip from the left edge to
					// that post's screen x, so the overlapping alpha-10 strips shade the sky side.
					paint.setStrokeWidth(3);
					try { 
					for (int i=0; i < q_horlines; i++) {
						drawLines(canvas, paint, horlines[i].pointX, horlines[i].pointY,  horlines[i].pointZ, horlines[i].lines, false, 1, 0, 0);
						paint.setColor(Color.argb(10, 20, 20, 250));
						canvas.drawRect(0, 0, xHorizont, hDevice, paint);	
					}
				    } catch(Exception ex) {}

					paint.setColor(Color.BLACK);
					// Draws every slot up to the highest ally slot, which covers all bombers of
					// any level below 21.
					for (int in = 0; in <= planes+20; in++) {
						// Seconds since the last smoke puff of this plane.
						float tt = (mLastT-enemys[in].tsmoke_circle)/1e9f;
						if (enemys[in].active) {
					
						    enemys[in].build(enemy_X[in], enemy_Y[in], enemy_Z[in]);
						    if (!enemys[in].enemy) paint.setColor(Color.GREEN);
						    drawLines(canvas, paint, enemys[in].pointX, enemys[in].pointY,  enemys[in].pointZ, enemys[in].lines, true, 1, in, 0);
						    paint.setColor(Color.BLACK);
	    					float gg = 1+enemys[in].old_gg;
	    					if (in == 1) gg = 1+enemys[in].old_gg;
							// A shot-down plane flickers a red disc of random size up to 7·h/dist
							// at the projection of its first segment. On a 1920-px height at
							// distance 700 that is up to 19 px.
							if (enemys[in].kaput) {
								paint.setColor(Color.RED);
								float r = (hDevice/enemys[in].dist)*7;
								canvas.drawCircle(xHorizont, yHorizont, (float)Math.random()*r, paint);
								paint.setColor(Color.BLACK);
							}
						    
						    // Only bombs up to bomb_index have been dropped.
						    for (int i = 0; i <= enemys[in].bomb_index; i++) {
								if (enemys[in].bomb[i].active) {
									enemys[in].bomb[i].build(enemys[in].bomb[i].x_, enemys[in].bomb[i].y_, enemys[in].bomb[i].z_);
									drawLines(canvas, paint, enemys[in].bomb[i].pointX, enemys[in].bomb[i].pointY, enemys[in].bomb[i].pointZ, enemys[in].bomb[i].lines, true, 1, in, 0);
									// Bomb shake sequence: with shake 0, after 1.7 s it becomes
									// 1, lifts plane_Z by 1 and restarts the timer; 0.05 s later
									// it becomes 2 and lowers plane_Z back; on the next frame the
									// bomb is retired. The check for 2 comes first, so the bomb
									// stays drawn for one frame after the shake.
									if (enemys[in].bomb[i].time_sound_begin > 0) {
										// The bomb is retired one frame after the shake peak. The
										// physics step in between sees shake 2 and applies the
										// damage exactly once.
										if (enemys[in].bomb[i].shake == 2) {
											enemys[in].bomb[i].shake = 0;
											enemys[in].bomb[i].time_sound_begin = 0;
											enemys[in].bomb[i].active = false;
											shake = true;
										}
										if (enemys[in].bomb[i].shake == 1 && (mLastT - enemys[in].bomb[i].time_sound_begin)*1e-9f > 0.05f) {
											enemys[in].bomb[i].shake = 2;
											// Only bombs aimed at the gun move the viewpoint.
											if (enemys[in].cel == 0) 
												plane_Z = plane_Z - 1;
											shake = true;
										}
										if ((mLastT - enemys[in].bomb[i].time_sound_begin)*1e-9f > 1.7f) {
											if (enemys[in].bomb[i].shake == 0) {
												enemys[in].bomb[i].shake = 1;
												if (enemys[in].cel == 0) 
													plane_Z = plane_Z + 1;
												enemys[in].bomb[i].time_sound_begin = mLastT;
											}
											shake = true;
										}								
									}
								}
						    }
						    // A falling plane starts smoking 0.2 s after it was hit and then adds
						    // one puff about every frame (more than 0.01 s apart), up to 300
						    // puffs.
						    if (enemys[in].kaput && enemy_Z[in] > 0) {
						    	float r = (hDevice/enemys[in].dist)*7;
						    	if (!enemys[in].smoke && tt > 0.2f) {
						    		enemys[in].smoke = true;
						    		enemys[in].ismokes = -1;
						    	}
						    	// keep the next smoke index inside the array
						    	if (enemys[in].smoke && tt > 0.01f && enemys[in].ismokes < enemys[in].smokes.length-1) {
					    			// Each puff is a ±5 box round the plane's first segment, drawn
					    			// as a circle of twice the flicker radius at alpha 100.
					    			enemys[in].ismokes++;
					    			enemys[in].tsmoke_circle = mLastT;
					    			enemys[in].smokes[enemys[in].ismokes] = new Smoke();
					    			enemys[in].smokes[enemys[in].ismokes].x[0][0] = enemys[in].pointX[0][0] - 5;
					    			enemys[in].smokes[enemys[in].ismokes].y[0][0] = enemys[in].pointY[0][0] - 5;
					    			enemys[in].smokes[enemys[in].ismokes].z[0][0] = enemys[in].pointZ[0][0] - 5;
					    			enemys[in].smokes[enemys[in].ismokes].x[0][1] = enemys[in].pointX[0][0] + 5;
					    			enemys[in].smokes[enemys[in].ismokes].y[0][1] = enemys[in].pointY[0][0] + 5;
					    			enemys[in].smokes[enemys[in].ismokes].z[0][1] = enemys[in].pointZ[0][0] + 5;
					    			enemys[in].smokes[enemys[in].ismokes].radius = 2*r;
					    			enemys[in].smokes[enemys[in].ismokes].time = mLastT;
					    			enemys[in].smokes[enemys[in].ismokes].active = true;
					    			enemys[in].smokes[enemys[in].ismokes].alfa = 100;
						    	}
						    }
						}
					    int q_smokes = 0;
						// Puffs keep fading even after the plane has landed, until all are gone.
						if (enemys[in].smoke && enemys[in].ismokes >= 0) { 
					    	    for (int i = 0; i <= enemys[in].ismokes; i++) {
								if (enemys[in].smokes[i].active) {
									int aa = enemys[in].smokes[i].alfa;
									if (tt > 0.01) {
										enemys[in].smokes[i].alfa--;
										enemys[in].smokes[i].radius = 1.05f*enemys[in].smokes[i].radius;
									}
									if (enemys[in].smokes[i].alfa < 10) {
										enemys[in].smokes[i].active = false;
									}
						    		paint.setColor(Color.BLACK);
									paint.setAlpha(aa);
							    	drawLines(canvas, paint, enemys[in].smokes[i].x, enemys[in].smokes[i].y, enemys[in].smokes[i].z, 1, false, 2, 0, 0);
									q_smokes++;
								}
	    					}
				        }	
					    // With no puff left, smoking can start a new sequence while the plane is
					    // still in the air.
					    if (q_smokes == 0) enemys[in].smoke = false;
					}
				
					// Hit flash: a box of random size 0 to 50 round the hit point. Its colour is
					// red for r below 0.2, yellow below 0.4 and white otherwise. It lasts 0.1 s
					// (1e8 ns) from tv_bullet.
					if (v_bullet > 0) {
						float[][] x = new float[1][2];
					    float[][] y = new float[1][2];
					    float[][] z = new float[1][2];
						float r = (float)Math.random(); 
		    			float d_bullet_ = 50*r;
						x[0][0] = bulX_-d_bullet_;
						x[0][1] = bulX_+d_bullet_;
						y[0][0] = bulY_-d_bullet_;
						y[0][1] = bulY_+d_bullet_;
						z[0][0] = bulZ_-d_bullet_;
						z[0][1] = bulZ_+d_bullet_;
						paint.setStyle(Style.FILL);
						if (r < 0.2) {
							paint.setColor(Color.RED);
						} else
						if (r < 0.4) paint.setColor(Color.YELLOW);
						else
						paint.setColor(Color.WHITE);
						drawLines(canvas, paint, x, y, z, 1, false, 2, 0, 0);
						if (System.nanoTime() - tv_bullet > 1e8f) {
							v_bullet = 0;
						}
					}
				    // Player rockets appear as yellow discs capped at 1/60 of the width.
				    if (sbullets > 0) {
				    	for (int i = 0; i < sbullets; i++) {
	    					if (bullets[i].active) {
		    					float[][] x = new float[1][2];
			    			    float[][] y = new float[1][2];
			    			    float[][] z = new float[1][2];
			    			    float r = 5; 
			    			    float d_bullet_ = r;
		    					x[0][0] = bullets[i].pointX-d_bullet_;
		    					x[0][1] = bullets[i].pointX+d_bullet_;
		    					y[0][0] = bullets[i].pointY-d_bullet_;
		    					y[0][1] = bullets[i].pointY+d_bullet_;
				   			    z[0][0] = bullets[i].pointZ-d_bullet_;
				   			    z[0][1] = bullets[i].pointZ+d_bullet_;
    						    paint.setColor(Color.YELLOW);
		    					drawLines(canvas, paint, x, y, z, 1, false, 2, 0, wDevice/60);
	    					}
	    					}
			    		}
					// Live bullets of each ally are gathered into one batch and drawn in a single
					// drawLines call.
					float[][] bulX_ = new float[fbullets][2];
				    float[][] bulY_ = new float[fbullets][2];
				    float[][] bulZ_ = new float[fbullets][2];
				    paint.setColor(Color.YELLOW);
	    			float d_bullet_ = 5;
				    for (int i = 20; i <= planes+20; i++) {
	    			if (enemys[i].active && !enemys[i].enemy) {
				    int ii = 0;
				    if (enemys[i].sbullets > 0) {
				    	for (int j = 0; j < enemys[i].sbullets; j++) {
	    				if (enemys[i].bullets[j].active) {
	    						bulZ_[ii][0] = enemys[i].bullets[j].pointZ-d_bullet_;
	    						bulY_[ii][0] = enemys[i].bullets[j].pointY-d_bullet_;
	    						bulX_[ii][0] = enemys[i].bullets[j].pointX-d_bullet_;
	    						bulZ_[ii][1] = enemys[i].bullets[j].pointZ+d_bullet_;
	    						bulY_[ii][1] = enemys[i].bullets[j].pointY+d_bullet_;
	    						bulX_[ii][1] = enemys[i].bullets[j].pointX+d_bullet_;
	    						ii++;
	    					}
	    					}
	    					if (ii > 0) {
						    	paint.setColor(Color.YELLOW);
				    			drawLines(canvas, paint, bulX_, bulY_, bulZ_, ii, false, 2, 0, 4);
	    					}
				    	}
	    			}
				    }

	    			// Health bars: each whole unit fills one bar, and further bars stack upward 5%
	    			// of the height apart. For example, health 1.4 draws one full bar and a second
	    			// one 40% filled above it.
	    			paint.setARGB(60, 200, 5, 5);
	    			float filing = (float) health;
	    			for (int i = 0; filing > 0; i++) {
	    				float filing_ = filing;
	    				if (filing-1 < 0) {
	    					filing_ = filing-1+1;
	    					filing = 0;
	    				} else {
	    				    filing_ = 1;
	    				    filing = filing - 1;
	    				}
	    				paint.setStyle(Style.STROKE);
		    			canvas.drawRect(wDevice*0.2f, hDevice*(0.491f-0.05f*i), wDevice*0.357f, hDevice*(0.441f-0.05f*i), paint);
		    			paint.setStyle(Style.FILL);
		    			canvas.drawRect(wDevice*0.2f, hDevice*(0.491f-0.05f*i), (wDevice*0.357f-wDevice*0.2f)*filing_+wDevice*0.2f, hDevice*(0.441f-0.05f*i), paint);
	    			}
	    			// Rocket bars stack downward with 250 rockets per bar: 300 rockets give one
	    			// full bar and one 20% filled.
	    			paint.setARGB(60, 200, 200, 5);
	    			filing = q_rock;
	    			for (int i = 0; filing > 0; i++) {
	    					float filing_ = filing;
	    					if (filing-250 < 0) {
	    						filing_ = filing-250+250;
	    						filing = 0;
	    					} else {
	    						filing_ = 250f;
	    						filing = filing - 250f;
	    					}
		    				paint.setStyle(Style.STROKE);
			    			canvas.drawRect(wDevice*0.2f, hDevice*(0.56f+0.05f*i), wDevice*0.357f, hDevice*(0.51f+0.05f*i), paint);
			    			paint.setStyle(Style.FILL);
			    			canvas.drawRect(wDevice*0.2f, hDevice*(0.56f+0.05f*i), (wDevice*0.357f-wDevice*0.2f)*filing_/250f+wDevice*0.2f, hDevice*(0.51f+0.05f*i), paint);
	    			}
	    			// Oil bars in the lower right, one per unit, like the health bars.
	    			paint.setARGB(80, 0, 0, 0);
	    			filing = health_oil;
	    			for (int i = 0; filing > 0; i++) {
	    				float filing_ = filing;
	    				if (filing-1 < 0) {
	    					filing_ = filing-1+1;
	    					filing = 0;
	    				} else {
	    				    filing_ = 1;
	    				    filing = filing - 1;
	    				}
	    				paint.setStyle(Style.STROKE);
		    			canvas.drawRect(wDevice*0.7f, hDevice*(0.981f-0.05f*i), wDevice*0.857f, hDevice*(0.931f-0.05f*i), paint);
		    			paint.setStyle(Style.FILL);
		    			canvas.drawRect(wDevice*0.7f, hDevice*(0.981f-0.05f*i), (wDevice*0.857f-wDevice*0.7f)*filing_+wDevice*0.7f, hDevice*(0.931f-0.05f*i), paint);
	    			}
	    		// Text is drawn rotated 90° round the screen centre, so it reads across the long
	    		// side of the screen.
	    		canvas.save();
	    		canvas.rotate(90f, wDevice/2f, hDevice/2f);	    		    
		    	{
 			    String str = "LEVEL: " + (level - 1);
	    	    paint.setTextSize(22);
	    		paint.setColor(Color.BLUE);
	    		paint.setAlpha(250);
			    Rect rc = new Rect();
			    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2, paint);			    		

			    str = "KILLED: " + kill_enemys;
	    	    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2+(rc.bottom-rc.top)*1.1f, paint);
	    	}

		    	String st = " ";
		    	float kf = hDevice*0.025f;
		    	paint.setTextSize(kf*0.9f);
		    	// i counts only the lines drawn, so empty messages leave no gap.
		    	for (int i = 0, j = 0; j < messages.length; j++) {
		    		st = messages[j];
		    		if (st.isEmpty()) continue;
	    			paint.setColor(Color.BLUE);
	    			if (st.contains("red")) paint.setColor(Color.RED);
	    			else if (st.contains("yellow")) paint.setColor(Color.YELLOW); 
	    			else if (st.contains("black")) paint.setColor(Color.BLACK); 
	    			else if (st.contains("green")) paint.setColor(Color.GREEN);
		    		canvas.drawText(st, hDevice*0.4f, wDevice*0.5f+kf*(1.8f+1.1f*i), paint);
		    		i++;
		    	}

		    	canvas.restore();
		    	
		    	paint.setColor(Color.BLACK);
	    		paint.setAlpha(50);
// target
		    	paint.setColor(Color.YELLOW);
		    	// Target reticle: a circle of a tenth of the width at the screen centre with a
		    	// cross of ±width/20.
		    	paint.setAlpha(50);
		    	paint.setStyle(Style.STROKE);
		    	canvas.drawCircle(target_x, target_y, target_r, paint);
		    	paint.setStyle(Style.FILL);
		    	canvas.drawLine(target_x-wDevice/20, target_y, target_x+wDevice/20, target_y, paint);
		    	canvas.drawLine(target_x, target_y-wDevice/20, target_x, target_y+wDevice/20, paint);
		    	// kaput becomes true only when every one of the 30 plane slots is shot down.
		    	kaput = true;
		    	for (int i = 0; i < q_enemys; i++) {
	    			if (!enemys[i].kaput) kaput = false;
	    		}
		    	paint.setARGB(250, 250, 0, 0);
	    		// The top button mirrors the top fire zone and the bottom button the bottom zone,
	    		// drawn lit while its flag is set.
	    		if (fire_left_on) 
				    	canvas.drawBitmap(start_fire_on_, 0f, 0f, paint);
	    		else 
			    	canvas.drawBitmap(start_fire_off_, 0f, 0f, paint);
	    		if (fire_right_on) 
			    	canvas.drawBitmap(start_fire_on_, 0f, hDevice-wDevice*0.3f, paint);
	    		else 
			    	canvas.drawBitmap(start_fire_off_, 0f, hDevice-wDevice*0.3f, paint);
//Revolv
				paint.setStrokeWidth(8);
				paint.setAlpha(20);
		    	// With begin set and not paused, the drums and aim sway through a 10 s cycle: the
		    	// first half swings heading and the second half elevation, each out and back.
		    	if (begin && !pause) {
			  	    // Milliseconds into the sway cycle. update() restarts it every dTime.
			  	    float cycle_time = nextTime - prevTime;
			 	if (cycle_time >= 0 && dT > 0) {
				        if (cycle_time == 0) {
				        	dev_compass_g = 0f;dev_cone_g = 0f;
				        }
				        // Example at 2000 ms of 10000: fi drops by (π/16 × 0.2)/10 ≈ 0.0039 and
				        // heading rises by (π/64 × 0.2)/10 ≈ 0.0010 this frame.
				        if (cycle_time < dTime/2f) {
				        	if (cycle_time <= dTime/4f)	{
					        	fi -= (mathPI_16*cycle_time/dTime)/10f;
				    			dev_compass_g = dev_compass_g + (mathPI_64*cycle_time/dTime)/10f;
				        	}
				        	else {
					        	fi += (mathPI_16*(cycle_time-dTime/4)/dTime)/10f;
				    			dev_compass_g = dev_compass_g - (mathPI_64*(cycle_time-dTime/4)/dTime)/10f;
				        	}
				    		paint.setColor(Color.BLACK);
							revolv[0].build(teta, 2);
				    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ, revolv[0].k, 2);
		    				paint.setColor(Color.RED);
							revolv[1].build(fi, 1);
				    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ, revolv[1].k, 1);
				        } else 
				        if (cycle_time >= dTime/2f) {
				        	// Elevation sway uses the same shape shifted by half a cycle.
				        	if (cycle_time <= (dTime/4f*3f))	{
				        		teta = teta - (mathPI_16*(cycle_time-dTime/2)/dTime)/10f;
				        		dev_cone_g = dev_cone_g + (mathPI_64*(cycle_time-dTime/2)/dTime)/10f;
				        	}	
				        	else {
						    	teta = teta + (mathPI_16*(cycle_time-3*dTime/4)/dTime)/10f;
				        		dev_cone_g = dev_cone_g - (mathPI_64*(cycle_time-3l*dTime/4)/dTime)/10f;
				        	}
				    		paint.setColor(Color.RED);
							revolv[0].build(teta, 2);
				    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ,  revolv[0].k, 2);
		    				paint.setColor(Color.BLACK);
							revolv[1].build(fi, 1);
				    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ,  revolv[1].k, 1);
				        }
				        }
		    	}
		    	else {
		    		// Without sway the drums show the current teta and fi at alpha 150.
		    		paint.setColor(Color.BLACK);
			    	paint.setAlpha(150);
	    			revolv[0].build(teta, 2);
		    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ,  revolv[0].k, 2);
	    			revolv[1].build(fi, 1);
		    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ,  revolv[1].k, 1);
		    	}
			    paint.setStrokeWidth(3);
			    paint.setAlpha(150);
	    		
// map
			    canvas.drawBitmap(map_, 0.5f*wDevice, 0f, paint_);
			    is = 0;
			    // Minimap in the top-right square of side 0.5w, centred at (0.75w, 0.25w). A world
			    // unit maps to 0.025 px, so ±4000 spans ±100 px.
			    float pk = 1f;
			    float xCentr = 0.75f*wDevice*pk;
			    float yCentr = 0.25f*wDevice*pk;
			    // The gun's heading line shortens as it points up: at 60° of elevation it is half
			    // the length.
			    float rr = -0.05f*wDevice*(float)Math.cos(dev_cone_g);
			    paint.setColor(Color.BLUE);
			    canvas.drawCircle(xCentr, yCentr, 0.01f*wDevice*pk, paint);
			    canvas.drawLine(xCentr, yCentr, xCentr+(float)Math.cos(dev_compass_g+Math.PI)*rr, 
			    		                                      yCentr+(float)Math.sin(dev_compass_g+Math.PI)*rr, paint);
				    // Each live plane is drawn as a cross: a red line along its heading, which is
				    // the direction it moves, a black (bomber) or green (ally) tail and two wings.
				    for (int i = 0; i < q_enemys; i++) {
	    		    	if (!enemys[i].kaput && enemys[i].active) {
				    		float x,y,r,r1,r2;
				    		x = enemy_X[i]*0.025f*pk+xCentr;
				    		y = enemy_Y[i]*0.025f*pk+yCentr;
				    		r = 0.02f*wDevice*pk;
				    		r1 = 0.017f*wDevice*pk;
				    		r2 = 0.017f*wDevice*pk;
				    		paint.setColor(Color.RED);
				    		canvas.drawLine(x, y, x+(float)(r2*Math.cos(enemys[i].dev_compass_g)), y+(float)(r2*Math.sin(enemys[i].dev_compass_g)), paint);
				    		if (enemys[i].enemy) {
			    				paint.setColor(Color.BLACK);
				    		} else 
			    				paint.setColor(Color.GREEN);
				    		canvas.drawLine(x, y, x+(float)(r*Math.cos(enemys[i].dev_compass_g+Math.PI)), y+(float)(r*Math.sin(enemys[i].dev_compass_g+Math.PI)), paint);
				    		canvas.drawLine(x, y, x+(float)(r1*Math.cos(enemys[i].dev_compass_g+Math.PI/2)), y+(float)(r1*Math.sin(enemys[i].dev_compass_g+Math.PI/2)), paint);
				    		canvas.drawLine(x, y, x+(float)(r1*Math.cos(enemys[i].dev_compass_g-Math.PI/2)), y+(float)(r1*Math.sin(enemys[i].dev_compass_g-Math.PI/2)), paint);
				    	}
				    }			
			    int oldAlpha = paint.getAlpha();
			    // Submarine labels use nine tenths of the boat icon height as text size.
			    paint.setTextSize(sub_rep_.getHeight()*0.9f);
			    float height_sub_2 = sub_rep_.getHeight()*0.5f;
			    paint.setAlpha(150);
			    // Boats at sea appear on the map: the sub icon going out, the oil icon coming
			    // back, with the health percentage beside it.
			    for (int i = 0; i < q_sub; i ++) {
			    	float x,y;
			    	if (sub_rep_trav[i]) {
			    		x = sub_rep_X[i]*0.025f*pk+xCentr;
			    		y = sub_rep_Y[i]*0.025f*pk+yCentr;
			    		if (!sub_rep_back[i]) {
			    			canvas.drawBitmap(sub_rep_, x-sub_rep_.getHeight()/2, y-sub_rep_.getWidth()/2, paint);
		    				paint.setColor(Color.RED);
			    		} else {
			    			canvas.drawBitmap(sub_oil_, x-sub_oil_.getHeight()/2, y-sub_oil_.getWidth()/2, paint);
		    				paint.setColor(Color.BLACK);
			    			if (sub_rep_X[i] < -4000) {
			    				health_oil += sub_rep_health[i];
			    				sub_rep_active[i] = true;
			    				sub_rep_trav[i] = false;
			    				sub_rep_X[i] = -4000;
			    				sub_rep_Y[i] = 4000;
			    				sub_rep_health[i] = 1;
			    				sub_rep_back[i] = false;
			    			}
			    		}
		    			// Health is shown as a whole percentage, e.g. 0.73 gives "73%".
		    			Integer health = (int) (sub_rep_health[i]*100);
		    			String str = health.toString()+"%";
		    			paint.setColor(Color.RED);
		    			paint.setAlpha(80);
			    		canvas.drawText(str, x+height_sub_2, y, paint);
			    	}
			    	if (sub_rock_trav[i]) {
			    		x = sub_rock_X[i]*0.025f*pk+xCentr;
			    		y = sub_rock_Y[i]*0.025f*pk+yCentr;
			    		if (!sub_rock_back[i]) {
			    			canvas.drawBitmap(sub_rock_, x-sub_rock_.getHeight()/2, y-sub_rock_.getWidth()/2, paint);
		    				paint.setColor(Color.YELLOW);
			    		} else {
			    			canvas.drawBitmap(sub_oil_, x-sub_oil_.getHeight()/2, y-sub_oil_.getWidth()/2, paint);
		    				paint.setColor(Color.BLACK);
			    			if (sub_rock_X[i] < -4000) {
			    				health_oil += sub_rock_health[i];
			    				sub_rock_trav[i] = false;
			    				sub_rock_active[i] = true;
			    				sub_rock_trav[i] = false;
			    				sub_rock_X[i] = -4000;
			    				sub_rock_Y[i] = 4000;
			    				sub_rock_health[i] = 1;
			    				sub_rock_back[i] = false;
			    		    }
			    		}
		    			Integer health = (int) (sub_rock_health[i]*100);
		    			String str = health.toString()+"%";
		    			paint.setAlpha(80);
			    		canvas.drawText(str, x+height_sub_2, y, paint);
			    	}
			    }
			    paint.setAlpha(oldAlpha);
//bullets
				   if (sbullets > 0)
	    				for (int i = 0; i < sbullets; i++) {
	    					// Rockets are drawn on the minimap only while they are inside its
	    					// square.
	    					if (bullets[i].active) {
				    	    float x,y;
				    	    x = bullets[i].pointX*0.025f*pk+xCentr;
				    	    y = bullets[i].pointY*0.025f*pk+yCentr;
				    	    if (x > wDevice*0.5f*pk && y < wDevice*0.5f*pk) {
					    	    paint.setColor(Color.YELLOW);
		    				    canvas.drawCircle(x, y, wDevice/200, paint);
				    	    }
	    					}
	    				}
				    // Ally bullets are drawn on the minimap in the same way.
				    int ii = planes+20;
				    for (int i = 20; i <= ii; i++) {
	    			if (enemys[i].active && !enemys[i].enemy) { 
	    				if (enemys[i].sbullets > 0) {
	    					for (int j = 0; j < enemys[i].sbullets; j++) {
	    					if (enemys[i].bullets[j].active) {
				    	    float x,y;
				    	    x = enemys[i].bullets[j].pointX*0.025f*pk+xCentr;
				    	    y = enemys[i].bullets[j].pointY*0.025f*pk+yCentr;
				    	    if (x > wDevice*0.5f*pk && y < wDevice*0.5f*pk) {
					    	    paint.setColor(Color.YELLOW);
		    				    canvas.drawCircle(x, y, wDevice/200, paint);
				    	    }
	    					}
	    					}
	    				}
	    					
	    			}
	    			}
				    
				    
				    // The pause label shows the action a touch would take: PAUSE while running,
				    // RESUME while paused.
				    paint.setTextSize(32);
				    paint.setARGB(30, 50, 50, 10);
		    		paint.setAlpha(100);
				    Rect rc = new Rect();
					canvas.save();
					canvas.rotate(90f, wDevice/2, hDevice/2);	    		    
		    	    if (!pause) {
		    	    	paint.setARGB(100, 10, 100, 10);
		    	    	st = "PAUSE";
		    	    } else {
		    	    	paint.setARGB(100, 100, 10, 10);
		    	    	st = "RESUME";
		    	    }
				    paint.getTextBounds(st, 0, st.length(), rc);
		    		canvas.drawText(st, wDevice/3, (hDevice-wDevice)/2+Math.abs(1.6f*rc.height()), paint);
				    
				    canvas.restore();
			    }
				else {
				paint.setColor(Color.BLACK);
				canvas.drawRect(rWood, paint);
				// A shake frame paints the whole screen black once and clears the flag, so every
				// frame that sets shake gives a one-frame blink.
				shake = false;
				}
 		    	}	
			else {
				// Game-over picture with the level and kill count.
				canvas.drawBitmap(game_over_, 0f, 0f, paint_);
				canvas.save();
				canvas.rotate(90f, wDevice/2f, hDevice/2f);	    		    
			    String str = "LEVEL: " + (level - 1);
	    	    paint.setTextSize(22);
	    		paint.setColor(Color.BLUE);
	    		paint.setAlpha(250);
			    Rect rc = new Rect();
			    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2, paint);			    		

			    str = "KILLED: " + kill_enemys;
	    	    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2+(rc.bottom-rc.top)*1.1f, paint);
		    	canvas.restore();
			}	
			// The start screen image covers everything drawn before it.
			if (begin_play) {
				paint.setAlpha(255);
				canvas.drawBitmap(play_, 0f, 0f, paint);
			}
			}
			ParticleSystem ps = mParticleSystem;
			final long now = System.nanoTime();
			// Schedules the next frame. The update that follows advances physics by the time since
			// the previous one.
			invalidate();
			ps.update(now);
		}
		/**** ====== бомба класс ====== ****/
		class Bomb
		{
			/**
			 * Last position, from which each physics step works out the next one.
			 */
			float x_old;
			float y_old;
			float z_old;
			
			float [][] pointX=new float[20][2];
			float [][] pointY=new float[20][2];
			float [][] pointZ=new float[20][2];
			float x_;
			float y_;
			float z_;
			float r=1;
			float l=1.5f;
			float l_=0.3f;
			float n=20;
			float time;
			float speed;
			float fi;
			int lines;
			boolean active=false;
			int shake;
			boolean sound;
			long time_sound_begin;
			/**
			 * Builds the bomb as 20 short vertical segments (1.5 long) on a circle of radius 1
			 * hanging below (x, y, z).
			 */
			void build(float x,float y,float z)
		    {
				lines=0;
		    	for(int i=0;i<n;i++)
		    	{
		    		pointX[i][0]=r*(float)Math.cos(2*Math.PI*(1-i/n))+x;
		    		pointY[i][0]=r*(float)Math.sin(2*Math.PI*(1-i/n))+y;
		    		pointZ[i][0]=(float)(z);
		    		pointX[i][1]=r*(float)Math.cos(2*Math.PI*(1-i/n))+x;
		    		pointY[i][1]=r*(float)Math.sin(2*Math.PI*(1-i/n))+y;
		    		pointZ[i][1]=(float)(z-l);
		    		
		    		lines++;
		    	}
		    }
		}		
		/**** ====== Враг класс ====== ****/
		class Enemy
		{
			/**
			 * Capacity 550. build() fills 377 segments and sets lines to that count.
			 */
			float [][] pointX=new float[550][2];//массив точек самолета
			float [][] pointY=new float[550][2];
			float [][] pointZ=new float[550][2];
			float dSpeed;
			float dSpeedT;
			float speed;
			float real_tflap;
			float dT_;
			float dev_cone_g;
			float dev_ucone_g;
			float dev_tcone_g;
			float dev_flap_g;
			float dev_tflap_g;
			float dev_height_g;
			float dev_compass_g;
			boolean before_takeoff;
			float dev_flap_real;
			float old_compass;
			float old_tggg;
			float old_cone;
			float old_gg;
			float old_speed_;
			float r=2f;
			float fi;
			float teta;
			float rpm;
			float compass_want;
			float compass_old;
			float gamma;
			float dist;
			float old_ggg;
			float speed_real;
			float speed_want;
			float mLastSpeed;
			float tsmoke_circle;
			float time_smoke;
			float old_tcone;
			float mBeginSpeedT;
			float height;
			/**
			 * Target index: 0 is the gun, 1..q_sub a red boat, q_sub+1..2*q_sub a yellow boat,
			 * 2*q_sub+1 and up a plane slot for allies or the leave point for bombers.
			 */
			int cel;
			int lines;
			int next;
			int turn_stage;
			/**
			 * At most three bombs per wave. After the turn that follows the third drop the bomber
			 * leaves.
			 */
			int bombs_max=3;
			Bomb[] bomb=new Bomb[bombs_max];
			boolean active=false;
			boolean visible=false;
			/**
			 * Index of the last bomb dropped, -1 for none.
			 */
			int bomb_index;
			boolean bomb_mode;
			boolean approach_mode;
			boolean turn_mode;
			boolean end_bomb_mode;
			boolean overfly_mode;
			boolean leave_mode;
			boolean glide_mode;
			boolean first;
			int fbullets=100;
			int play;
			Bullet[] bullets=new Bullet[fbullets];
			long timeShot;
			int sbullets;
			/**
			 * Smoke puffs, filled up to ismokes by onDraw.
			 */
			Smoke[] smokes=new Smoke[300];
			boolean smoke;
			boolean enemy;
			int ismokes;
			boolean speed_change;
			boolean kaput=false;

      // Builds the plane as line segments; every segment is rotated by fi, teta and gamma
      // and moved to (xc, yc, zc).
      void build(float xc, float yc, float zc) {
        float yii, xii, zii, yi, xi, zi, yi1, xi1, zi1, yii1, xii1, zii1;
        float xiii, ziii, xiii1, ziii1;

        // Sines and cosines are taken once per call. Changing fi, teta or gamma has no effect on
        // the stored points until build() runs again.
        float cos_fi = (float) Math.cos(fi);
        float sin_fi = (float) Math.sin(fi);
        float cos_teta = (float) Math.cos(teta);
        float sin_teta = (float) Math.sin(teta);
        float cos_gamma = (float) Math.cos(gamma);
        float sin_gamma = (float) Math.sin(gamma);

        // Angle steps: π/64 for the 128 fuselage ribs and π/16 for the 32 nose lines and the wing
        // anchor points.
        float dfi = mathPI_64;
        float dfi2 = mathPI_16;

        int i = 0;
        // Fuselage: 128 segments from y -4 to y 4 on a circle of radius r, so the ribs cover two
        // full turns (128 × π/64 = 2π).
        while (i < 128) {
          xi = r * (float) Math.cos(dfi * i);
          yi = -4;
          zi = r * (float) Math.sin(dfi * i);

          xi1 = r * (float) Math.cos(dfi * i);
          yi1 = 4;
          zi1 = r * (float) Math.sin(dfi * i);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        // from here on the segment index is i + 128
        i = 0;
        // Nose: 32 lines from the fuselage ring at y 4 to a single point at y 5.
        while (i < 32) {
          xi = r * (float) Math.cos(dfi2 * i);
          yi = 4;
          zi = r * (float) Math.sin(dfi2 * i);

          xi1 = 0;
          yi1 = 5;
          zi1 = 0;

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        //fuzelag iznutri
        xi = 0;
        yi = -6.3f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -4.5f;
        zi1 = 7.2f;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = 0;
        yi = -6.3f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -4;
        zi1 = -r;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = 0;
        yi = -4.5f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -3;
        zi1 = r;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

        i ++;

        // Fourteen lines fan from the cockpit point to the fuselage, in mirrored pairs.
        for (int is = 1; is < 8; is ++) {
          xi = 0;
          yi = -(4.5f + is * 0.0575f);
          zi = 7.2f;

          xi1 = r * (float) Math.cos(dfi * is);
          yi1 = -(2 + is * .2f);
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;

          xi = 0;
          yi = -(4.5f + is * 0.0575f);
          zi = 7.2f;

          xi1 = -r * (float) Math.cos(dfi * is);
          yi1 = -(2 + is * .2f);
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        // Another 126 mirrored lines from the cockpit to the rear fuselage ring.
        for (int is = 1; is < 64; is ++) {
          xi = 0;
          yi = -(4.5f + is * 0.028f);
          zi = 7.2f;

          xi1 = r * (float) Math.cos(dfi * is);
          yi1 = -4;
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;

          xi = 0;
          yi = -(4.5f + is * 0.028f);
          zi = 7.2f;

          xi1 = -r * (float) Math.cos(dfi * is);
          yi1 = -4;
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        ///krilo levo
        xi = r * (float) Math.cos(dfi2 * 14);
        // Wing leading edge from the fuselage out to the tip at x -12. The right wing mirrors it
        // at x 12.
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 14);

        xi1 = -12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = r * (float) Math.cos(dfi2 * 8);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = -12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        ///krilo pravo
        xi = r * (float) Math.cos(dfi2 * 2);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 2);

        xi1 = 12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        ///krilo pravo skos
        xi = r * (float) Math.cos(dfi2 * 8);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = 12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //right wing tip
        xi = 12;
        yi = -1;
        zi = r * (float) Math.sin(dfi2 * 5);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //left wing tip
        xi = -12;
        yi = -1;
        zi = r * (float) Math.sin(dfi2 * 11);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //left wing, rear edges
        xi = r * (float) Math.cos(dfi2 * 14);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 14);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = r * (float) Math.cos(dfi2 * 8);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //right wing, rear edges
        xi = r * (float) Math.cos(dfi2 * 2);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 2);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = r * (float) Math.cos(dfi2 * 8);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        // Eight rib pairs across both wings, moving back 0.125 per step.
        for (int is = 0; is < 8; is ++) {
          //krilo levo koncevka per
          xi = r * (float) Math.cos(dfi2 * 14);
          yi = -(1 + is * .125f);
          zi = r * (float) Math.sin(dfi2 * 14);

          xi1 = -12;
          yi1 = -(1 + is * .125f);
          zi1 = r * (float) Math.sin(dfi2 * 11);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;

          //krilo pravo koncevka per
          xi = r * (float) Math.cos(dfi2 * 8);
          yi = -(1 + is * .125f);
          zi = r * (float) Math.sin(dfi2 * 8);

          xi1 = 12;
          yi1 = -(1 + is * .125f);
          zi1 = r * (float) Math.sin(dfi2 * 5);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;
        }

        // Sixteen passes over both wing fronts. The index moves three times per pass while two
        // segments are written.
        for (int is = 0; is < 16; is ++) {
          ///krilo levo spredi med
          xi = r * (float) Math.cos(dfi2 * 14);
          yi = 2 - (is * 0.1875f);
          zi = r * (float) Math.sin(dfi2 * 14);

          xi1 = -12;
          yi1 = -1;
          zi1 = r * (float) Math.sin(dfi2 * 11);
          i ++;
          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;

          //krilo pravo spredi med
          xi = r * (float) Math.cos(dfi2 * 8);
          yi = 2 - (is * 0.1875f);
          zi = r * (float) Math.sin(dfi2 * 8);

          xi1 = 12;
          yi1 = -1;
          zi1 = r * (float) Math.sin(dfi2 * 5);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;
        }

        // Segments are counted from the start of the array: 249 after the 128 fuselage ribs gives
        // 377.
        lines = i + 128;
      }
			}

		  //------------------------ ParticleSystem  -----------------------------

		class ParticleSystem {
			/**
			 * One physics step. It handles the online start checks, moves submarines and player
			 * rockets and tests hits, then for each plane applies falling, level clearing, flight
			 * control, target choice, bombing or shooting, turns and engine speed. The timestamp
			 * argument is not used; time comes from nanoTime.
			 */
			private void updatePositions(long timestamp) {

				long t = System.nanoTime();
				// Frame time in seconds from nanoTime; a 16,666,667 ns gap gives dT of about
				// 0.0167.
				// The first frame, with no previous one, steps by 0.
				dT = mLastT == 0 ? 0 : (t - mLastT) * (1.0f / 1000000000.0f);
				// Distance a bullet travels this step: 500 × 0.0167 ≈ 8.3 units at 60 frames per
				// second.
				float dS_bullet = gg_bullet * dT;

				mLastT = t;

				// On the online start screen no game physics runs. The network and server checks
				// below block until they answer.
				if (begin_play) {

					if (!isOnline()) {
						Toast.makeText(getApplicationContext(),
								"No internet connection", Toast.LENGTH_LONG)
								.show();
						begin_play = false;
						onSizeChanged_();
						run_plane = true;
					} else {
						// The player's name is the device id with its last three characters
						// replaced by "|CC" when a two-letter country code came back, e.g.
						// "ABC123" and "RU" give "ABC|RU".
						if (queryConfirm()) {
							getCountry();
							name = new String(id);
							if (country.length() == 2) {
								name = name.substring(0, name.length() - 3)
										+ "|" + country;
							}

							on_line = true;
							begin_play = true;
						}
					}

				} else {

					// Skips the very first call, when there is no previous time.
					if (mLastT != 0) {

						int i, k;

						// Submarines and player rockets freeze once the game is over, while planes
						// keep flying below.
						if (!konec) {
							try {

								// submarines sail to the base and back
								for (i = 0; i < q_sub; i++) {

									Integer i_ = i + 1;

									// A sunk boat is announced once. Clearing trav stops both the
									// message and its movement.
									if (sub_rep_health[i] <= 0
											&& sub_rep_active[i]
											&& sub_rep_trav[i]) {
										addMessage("subm" + (i_).toString()
												+ " red killed");
										sub_rep_trav[i] = false;

									}

									if (sub_rock_health[i] <= 0
											&& sub_rock_active[i]
											&& sub_rock_trav[i]) {
										addMessage("subm" + (i_).toString()
												+ " yellow killed");
										sub_rock_trav[i] = false;

									}

									// Outbound boats move +X and -Y at sub_speed. A red boat
									// arrives once x passes -100, adds its health to the gun's
									// health and turns back at full health carrying oil.
									if (sub_rep_trav[i]) {
										if (!sub_rep_back[i]) {
											sub_rep_X[i] += (dT * sub_speed);
											sub_rep_Y[i] -= (dT * sub_speed);
											if (sub_rep_X[i] > -100) {
												health += sub_rep_health[i];
												addMessage("subm" + i_ + " red moored " + (int) (sub_rep_health[i] * 100f) + "%");
												addMessage("subm"
														+ (i_).toString()
														+ " black push off 100%");
												sub_rep_X[i] = 40f;
												sub_rep_Y[i] = -40f;
												sub_rep_back[i] = true;
												sub_rep_health[i] = 1f;
											}
										} else {
											// Returning boats move back toward the home point. On
											// reaching it, their health is added as oil and they
											// are parked.
											sub_rep_X[i] -= (dT * sub_speed);
											sub_rep_Y[i] += (dT * sub_speed);

											if (sub_rep_X[i] < -4000) {
												addMessage("subm" + i_ + " black moored " + (int) (sub_rep_health[i] * 100f) + "%");
												health_oil += sub_rep_health[i];
												sub_rep_trav[i] = false;
												sub_rep_X[i] = -4000f;
												sub_rep_Y[i] = 4000f;
											}

										}
									}

									if (sub_rock_trav[i]) {
										if (!sub_rock_back[i]) {
											sub_rock_X[i] += (dT * sub_speed);
											sub_rock_Y[i] -= (dT * sub_speed);
											// A yellow boat arrives once y drops below 100 and
											// delivers 250 rockets times its health, e.g. 0.6
											// gives 150.
											if (sub_rock_Y[i] < 100) {
												q_rock += (int) (250f * sub_rock_health[i]);
												addMessage("subm" + i_ + " yellow moored " + (int) (sub_rock_health[i] * 100f) + "%");
												addMessage("subm"
														+ (i_).toString()
														+ " black push off 100%");
												sub_rock_X[i] = 40f;
												sub_rock_Y[i] = -40f;
												sub_rock_back[i] = true;
												sub_rock_health[i] = 1f;
											}
										} else {
											sub_rock_X[i] -= (dT * sub_speed);
											sub_rock_Y[i] += (dT * sub_speed);

											if (sub_rock_X[i] < -4000) {
												addMessage("subm" + i_ + " black moored " + (int) (sub_rock_health[i] * 100f) + "%");
												health_oil += sub_rock_health[i];
												sub_rock_trav[i] = false;
												sub_rock_X[i] = -4000f;
												sub_rock_Y[i] = 4000f;
											}

										}
									}

								}

								// ##_########################## пули ракеты

								k = fbullets - 1;

								// Rockets live 9 s. Each step they climb by sin(teta) of the step
								// and move horizontally by cos(teta) along heading fi. At 30° of
								// elevation and an 8.3-unit step that is +4.2 up and 7.2 across.
								for (k = fbullets - 1; k >= 0; k--) {
									if (bullets[k].active) {

										if (t - bullets[k].t_begin > 9e9f) {
											bullets[k].active = false;
										} else {

											bullets[k].pointZ += (float) (dS_bullet
													* Math.sin(bullets[k].teta));

											if (bullets[k].pointZ < 2) {
												bullets[k].active = false;
											}
											float dS_bullet_ = (float) (dS_bullet * Math
													.cos(bullets[k].teta));

											bullets[k].pointY += (float) (dS_bullet_
													* Math.sin(bullets[k].fi));

											bullets[k].pointX += (float) (dS_bullet_
													* Math.cos(bullets[k].fi));

											// A rocket hits when it is within ±10 units of a plane
											// on every axis, or ±5 above level 10.
											float radius_ = 10f;

											if (level > 10) {
												radius_ = 5f;
											}

											for (int j = 0; j < q_enemys; j++) {

												if (enemys[j].active
														&& Math
																.abs((float) (bullets[k].pointX - enemy_X[j])) < radius_
														&& Math
																.abs((float) (bullets[k].pointY - enemy_Y[j])) < radius_
														&& Math
																.abs((float) (bullets[k].pointZ - enemy_Z[j])) < radius_
														&& enemys[j].active
														&& !enemys[j].kaput) {
													kill_enemys++;
													bullets[k].active = false;
													enemys[j].kaput = true;

													// Crash sound volume falls with distance: 150/dist
													// gives 0.5 at 300 units.
													float volume = 150f / enemys[j].dist;

													plays[1] = playSound(
															soundCrash,
															0, 1, volume);

													// Coins reward the flight time: one per full second
													// plus one, e.g. a rocket that flew 3.4 s gives 4
													// coins.
													monets = (int) ((t - bullets[k].t_begin) / 1000000000.0f) + 1;

													mon_step = mon_step_max;

													enemys[j].time_smoke = mLastT;
													enemys[j].tsmoke_circle = mLastT;

													tv_bullet = System
															.nanoTime();
													v_bullet = k;
													bulX_ = (float) bullets[k].pointX;
													bulY_ = (float) bullets[k].pointY;
													bulZ_ = (float) bullets[k].pointZ;

													playSound(soundMoney, 0, 1, 0.1f);
													// A hit plane stops any pending bomb drop.
													enemys[j].bomb_mode = false;

												}

											}

										}
									}
								}
								// ##_########################## пули ракеты конец

							} catch (Exception e) {
							}
						}

						try {

							for (i = 0; i < q_enemys; i++) {

								// shot-down planes slow down and fall
								if (mLastT != 0 && enemys[i].kaput) {

									// A shot-down plane slows to 50 and sinks by its speed each
									// second until it reaches the ground.
									enemys[i].speed_want = 50;

									if (enemy_Z[i] > 0) {
										enemy_Z[i] = enemy_Z[i]
												- (enemys[i].speed * dT);
									}
								}

								// next level once no plane of this level is left
								if (tKaput == 0) {
									// The clear check covers only bomber slots 0..level-1, not
									// allies. It runs once per plane in the loop, but after a
									// clear tKaput is non-zero, which blocks repeats until
									// update() spawns the next wave.
									boolean net = false;
									for (k = 0; k < level; k++) {
										if (!enemys[k].kaput
												&& enemys[k].active) {
											net = true;
											break;
										}
									}

									if (!net) {

										// Saves progress to the server on each clear past the
										// first wave, once some plane has approached.
										if (level > 1 && check) {
											ServerTask tt = new ServerTask("Post");
											tt.execute();

										}
										next_level = true;
										level++;
										playSound(soundSiren, 0, 1, 0.3f);

										// update() uses this time to spawn the next wave one
										// second later.
										tKaput = mLastT;
									}
								}

								if (enemys[i].enemy) {
									// Bombers that leave the ±4000 square are dropped from play.
									// Allies are never removed this way.
									if (enemy_X[i] > 4000
											|| enemy_X[i] < -4000
											|| enemy_Y[i] > 4000
											|| enemy_Y[i] < -4000) {
										enemys[i].active = false;

									}
								}

								if (enemys[i].active) {

									Log.i("Planes", Integer.toString(i) + "  "
											+ Float.toString(enemys[i].rpm));

									// speed simply follows speed_want. A change is picked up by
									// the rpm smoothing at the end of the step.
									enemys[i].speed = enemys[i].speed_want;

									float gg = 0;

									// Turn and elevator inputs cost speed: each 1 rad of either
									// cuts the target by 20%.
									float adev_tflap_g = 0.2f
											* Math.abs(enemys[i].dev_tflap_g)
											+ (0.2f * Math
													.abs(enemys[i].dev_flap_g));
									float ee = enemys[i].rpm
											* (1f - adev_tflap_g);
									// Actual speed climbs toward rpm at up to 25 per second and
									// falls at up to 10, scaled by tanh of the time since the last
									// speed change. For example 100 with rpm 200 becomes 100.4
									// after a 0.0167 s frame.
									if (enemys[i].old_gg <= ee) {
										gg = enemys[i].old_gg
												+ (float) (dT * 25f
														* (1f - adev_tflap_g / 2f)
														* Math.tanh(enemys[i].dSpeedT));
									} else if (enemys[i].old_gg > ee) {

										gg = enemys[i].old_gg
												- (float) (dT * 10f
														* (1f - adev_tflap_g / 2f)
														* Math.tanh(enemys[i].dSpeedT));

									}

									if (gg < 0) {
										gg = 0;
									}

									enemys[i].speed_real = gg;

									// Distance this step uses last step's speed.
									float dS = enemys[i].old_gg * dT;

									float a_;
									if (i == 7) {
										a_ = enemys[i].old_gg;
										float dT = SimulationView.this.dT;
										float f = 1f + a_;
									} else {
										a_ = enemys[i].old_gg;
										float dT = SimulationView.this.dT;
										float f = 1f + a_;
									}

									// altitude control
									float height = enemys[i].height;
									float a;

									// The elevator pulls harder (1 instead of 0.25) once the dive
									// is steeper than -45°.
									if (enemys[i].old_cone < -0.785) {
										a = 1f;
									} else {
										a = 0.25f;
									}

									// Elevator from the altitude error: target 300 at altitude 150
									// gives 0.5 × 0.25 = 0.125.
									enemys[i].dev_flap_g = (height - enemy_Z[i]) / height * a;

									if (enemys[i].dev_flap_g > scale_flap) {
										enemys[i].dev_flap_g = scale_flap;
									}

									if (!(gg >= 0)) {
										enemys[i].old_ggg = (float) (Math.PI / 2 * gg
												/ scale_flap);
									} else {

										float m = 0.06f;

										// Climb angle the plane aims for. For example speed 200,
										// no turn, elevator 0.125, scale_flap 540: atan(200 ×
										// (0.00075 + 0.00023)) - 0.06 ≈ 0.13 rad.
										float ggg = (float) Math.atan((float) gg
												* (0.0015 * (0.5 - 5 * (adev_tflap_g))
														+ (enemys[i].dev_flap_g / scale_flap)))
												- m;

										// No descent is allowed during the take-off run.
										if (enemys[i].before_takeoff && (ggg < 0)) {
											ggg = 0;
										}

										// Pitch moves toward the target angle by dT × target each
										// step and holds when it would overshoot.
										if (ggg > 0 && enemys[i].dev_cone_g >= 0) {
											float ff = dT * ggg;

											if (ggg >= enemys[i].old_ggg) {
												enemys[i].dev_cone_g = enemys[i].old_cone
														+ ff;

												if (enemys[i].dev_cone_g > ggg) {
													enemys[i].dev_cone_g = enemys[i].old_cone;
												}
											} else {
												enemys[i].dev_cone_g = enemys[i].old_cone
														- ff;
												if (enemys[i].dev_cone_g < ggg) {
													enemys[i].dev_cone_g = enemys[i].old_cone;
												}
											}

										} else {

											// When the target drops, pitch moves down, but not
											// below -3π/8.
											if (ggg < enemys[i].old_ggg) {

												float ff = dT * ggg;
												enemys[i].dev_cone_g = enemys[i].old_cone
														+ ff;
												if (enemys[i].dev_cone_g <= -Math.PI * 3 / 8) {
													enemys[i].dev_cone_g = -1.1780972f;
												}

											}

										}

										enemys[i].teta = enemys[i].dev_cone_g;

										// A quarter of the flown distance goes into position.
										// Altitude changes by sin(pitch) of it.
										float h = dS / 4f;

										enemy_Z[i] = enemy_Z[i]
												+ (float) (h * Math
														.sin(enemys[i].old_cone));

										// A slow plane that is nearly level and below 2 lands at
										// 0, and an ally logs a crash.
										if (enemys[i].speed_real < 90
												&& enemys[i].old_cone > -Math.PI / 10f
												&& enemy_Z[i] < 2) {
											enemy_Z[i] = 0f;
											if (!enemys[i].enemy)
												addMessage("green jet crushed");
										}

										// before_takeoff stays true only during the take-off run
										// (until Z passes 10). After that, touching Z <= 1
										// destroys the plane.
										if (enemy_Z[i] <= 1
												&& !enemys[i].before_takeoff) {
											enemys[i].active = false;
											enemys[i].kaput = true;
											enemy_Z[i] = 0f;
										}

										// During the take-off run the plane moves only along x.
										// Sideways movement starts above altitude 10.
										if (enemy_Z[i] > 10) {
											enemy_Y[i] = enemy_Y[i]
													+ (float) (h * Math
															.sin(enemys[i].old_compass));
											enemys[i].before_takeoff = false;

										}

										enemy_X[i] = enemy_X[i]
												+ (float) (h * Math
														.cos(enemys[i].old_compass));

										enemys[i].old_cone = enemys[i].dev_cone_g;

										enemys[i].old_ggg = ggg;

										float dx, dy, dr, dr__, dz__, dy__, dx__, dteta;

										// Vector from the current target to the plane. Its length
										// dr drives bombing range, overfly and turn distances.
										dx = enemy_X[i]
												- xCel[enemys[i].cel];
										dy = enemy_Y[i]
												- yCel[enemys[i].cel];

										dr = (float) Math.sqrt(dx * dx + dy
												* dy);

										int cel;

										// pick the target
										if (!enemys[i].leave_mode) {

											// Bombers switch to the first boat at sea, red before
											// yellow for each index, that is at least 10% closer
											// than their current target. For example, with the gun
											// at 1000 a boat at 850 is taken.
											if (enemys[i].enemy) {

												for (int j = 0; j < q_sub; j++) {

													if (sub_rep_active[j]
															&& sub_rep_trav[j]) {
														float dx_ = enemy_X[i]
																- sub_rep_X[j];

														float dy_ = enemy_Y[i]
																- sub_rep_Y[j];

														float dr_ = (float) Math
																.sqrt(dx_ * dx_
																		+ dy_
																		* dy_);

														if (dr_ < 0.9f * dr) {
															dx = dx_;
															dy = dy_;
															dr = dr_;

															enemys[i].cel = j + 1;

															break;

														}

													}

													if (sub_rock_active[j]
															&& sub_rock_trav[j]) {

														float dx_ = enemy_X[i]
																- sub_rock_X[j];

														float dy_ = enemy_Y[i]
																- sub_rock_Y[j];

														float dr_ = (float) Math
																.sqrt(dx_ * dx_
																		+ dy_
																		* dy_);

														if (dr_ < 0.9f * dr) {
															dx = dx_;
															dy = dy_;
															dr = dr_;
															enemys[i].cel = q_sub + j + 1;
															break;

														}
													}

												}

											} else {
												// Allies chase the nearest bomber within 8000 units.
												// When there is none, nearest stays 0 and the target
												// becomes slot 0.
												float min = 8000;
												int nearest = 0;
												for (int j = 0; j < q_enemys; j++) {
													if (enemys[j].enemy
															&& enemys[j].active
															&& !enemys[j].kaput) {
														float dx_ = enemy_X[i]
																- enemy_X[j];

														float dy_ = enemy_Y[i]
																- enemy_Y[j];

														float dr_ = (float) Math
																.sqrt(dx_ * dx_
																		+ dy_
																		* dy_);

														if (dr_ < min) {
															min = dr_;
															dx = dx_;
															dy = dy_;
															dr = dr_;
															nearest = j;
														}

													}

												}

												enemys[i].cel = q_sub * 2 + nearest + 1;

											}

										}

										// dist sets the crash sound volume and the size of the red
										// flicker and smoke.
										enemys[i].dist = dr;

										if (enemys[i].enemy) {

											// The warning siren sounds once per wave, when the
											// first bomber comes within 2500.
											if (dr < 2500 && !siren_played) {
												playSound(soundSiren, 0, 1, 0.3f);
												siren_played = true;
											}

											// falling bomb
											if (enemys[i].bomb_index >= 0) {

												// Seconds since the bomb's last step, 0 when it has
												// no time yet.
												float dt = 0f;
												if (enemys[i].bomb[enemys[i].bomb_index].time > 0) {
													dt = (t - enemys[i].bomb[enemys[i].bomb_index].time) / 1000000000.f;
												}
												enemys[i].bomb[enemys[i].bomb_index].time = t;

												if (enemys[i].bomb[enemys[i].bomb_index].active) {

													// Bombs fall with speed growing by 100 per second
													// each second, e.g. 100 units/s after one second.
													// Only z changes.
													enemys[i].bomb[enemys[i].bomb_index].speed = enemys[i].bomb[enemys[i].bomb_index].speed + 100f
															* dt;

													enemys[i].bomb[enemys[i].bomb_index].x_ = enemys[i].bomb[enemys[i].bomb_index].x_old;
													enemys[i].bomb[enemys[i].bomb_index].y_ = enemys[i].bomb[enemys[i].bomb_index].y_old;
													enemys[i].bomb[enemys[i].bomb_index].z_ = enemys[i].bomb[enemys[i].bomb_index].z_old
															- enemys[i].bomb[enemys[i].bomb_index].speed
															* dt;

													enemys[i].bomb[enemys[i].bomb_index].x_old = enemys[i].bomb[enemys[i].bomb_index].x_;

													enemys[i].bomb[enemys[i].bomb_index].y_old = enemys[i].bomb[enemys[i].bomb_index].y_;
													enemys[i].bomb[enemys[i].bomb_index].z_old = enemys[i].bomb[enemys[i].bomb_index].z_;

													// Below altitude 200 the bomb starts the shake timer
													// in onDraw, with the blast sound only when it
													// targets the gun.
													if (enemys[i].bomb[enemys[i].bomb_index].z_ < 200
															&& !enemys[i].bomb[enemys[i].bomb_index].sound) {
														if (enemys[i].cel == 0) {
															playSound(soundBlast, 0,
																	1, 1);
														}
														enemys[i].bomb[enemys[i].bomb_index].time_sound_begin = mLastT;
														enemys[i].bomb[enemys[i].bomb_index].sound = true;
													}

													// end_bomb_mode blocks another drop until the plane
													// has finished its turn.
													enemys[i].end_bomb_mode = true;
												}

												// bomb has hit the ground
												if (enemys[i].bomb[enemys[i].bomb_index].shake == 2) {

													// Damage from the shake peak, applied once per bomb:
													// the gun loses a random amount up to 0.08 (0.16
													// above level 10), and a boat loses up to 0.1 (0.2).
													enemys[i].bomb[enemys[i].bomb_index].z_ = 0;

													float radius = 0.08f;

													if (level > 10) {
														radius = 0.16f;
													}

													qDownBomb++;
													if (enemys[i].cel == 0) {

														health = health
																- (float) Math
																		.random() * radius;
														if (health < 0) {
															health = 0f;
															konec = true;
														}
													} else {
														float radius1 = 0.1f;

														if (level > 10) {
															radius1 = 0.2f;
														}

														if (enemys[i].cel <= q_sub) {
															int j = enemys[i].cel - 1;
															sub_rep_health[j] = sub_rep_health[j]
																	- (float) Math
																			.random() * radius1;
															addMessage("subm" + (j + 1) + " red attacked " + (int) (sub_rep_health[j] * 100f) + "%");
														} else {
															int j = enemys[i].cel
																	- q_sub - 1;
															sub_rock_health[j] = sub_rock_health[j]
																	- (float) Math
																			.random() * radius1;
															addMessage("subm" + (j + 1) + " yellow attacked " + (int) (sub_rock_health[j] * 100f) + "%");
														}
													}
												}
											}

											// drop the next bomb
											if (enemys[i].bomb_mode
													&& !enemys[i].end_bomb_mode) {

												// bomb_index is at most 2 here, because the plane
												// leaves after the turn that follows its third drop.
												enemys[i].bomb_index++;

												enemys[i].bomb[enemys[i].bomb_index].active = true;
												enemys[i].end_bomb_mode = true;
												enemys[i].bomb[enemys[i].bomb_index].sound = false;
												enemys[i].bomb[enemys[i].bomb_index].x_ = (float) enemy_X[i];
												enemys[i].bomb[enemys[i].bomb_index].y_ = (float) enemy_Y[i];
												enemys[i].bomb[enemys[i].bomb_index].z_ = (float) enemy_Z[i];

												enemys[i].bomb[enemys[i].bomb_index].x_old = enemys[i].bomb[enemys[i].bomb_index].x_;
												enemys[i].bomb[enemys[i].bomb_index].y_old = enemys[i].bomb[enemys[i].bomb_index].y_;
												enemys[i].bomb[enemys[i].bomb_index].z_old = enemys[i].bomb[enemys[i].bomb_index].z_;

												enemys[i].bomb[enemys[i].bomb_index].fi = enemys[i].dev_compass_g;
												enemys[i].bomb[enemys[i].bomb_index].speed = 0;
												enemys[i].bomb[enemys[i].bomb_index].time = t;

												enemys[i].bomb_mode = false;
											}

										} else {
											// fighter aims at its target and shoots
											try {

												if (enemys[i].cel > 0) {

													// Ally targets are stored as 2*q_sub+1+slot and
													// converted back to a plane slot here.
													cel = enemys[i].cel - q_sub
															* 2 - 1;

													dx__ = (enemy_X[cel] - enemy_X[i]);
													dy__ = (enemy_Y[cel] - enemy_Y[i]);
													dz__ = (enemy_Z[cel] - enemy_Z[i]);

													dr__ = (float) Math.sqrt(dx__
															* dx__ + dy__ * dy__
															+ dz__ * dz__);

													float dev_cone_want, d_napr;

													// Elevation angle to the target, equal to
													// asin(dz/dr).
													dteta = (float) (Math.PI / 2f - Math
															.acos(dz__ / dr__));

													boolean check_shot1 = false, check_shot2 = false;

													// Keeps the heading between -2π and 2π before
													// comparing angles.
													while (enemys[i].dev_compass_g > mathPI * 2) {
														enemys[i].dev_compass_g = enemys[i].dev_compass_g
																- mathPI2;
													}
													while (enemys[i].dev_compass_g < -mathPI2) {
														enemys[i].dev_compass_g = enemys[i].dev_compass_g
																+ mathPI2;
													}

													// Within 50 units the ally stops approaching and
													// flies past.
													if (dr__ < 50) {
														enemys[i].approach_mode = false;
														enemys[i].overfly_mode = true;
													}

													if (!enemys[i].glide_mode) {

														// The pitch needed is compared with the current
														// pitch, and shooting is allowed only within 45°.
														dev_cone_want = -(float) (Math
																.asin(dz__ / dr__));

														d_napr = dev_cone_want
																- enemys[i].dev_cone_g;

														if (d_napr <= mathPI_4) {
															check_shot1 = true;
														}

														if (d_napr < -mathPI_4) {
															check_shot1 = false;
														}

													}

													// Bearing from the target to the plane, signed by
													// dy. The heading minus π is compared with it. For
													// example, a plane at (100, 0) with its target at
													// the origin wants bearing 0, which matches heading
													// π toward the target.
													if (dy >= 0) {
														enemys[i].compass_want = (float) Math
																.acos(dx / dr);
													} else {
														if (dy < 0) {
															enemys[i].compass_want = -(float) Math
																	.acos(dx / dr);
														}
													}

													float compassWant = enemys[i].compass_want;
													float compassNow = enemys[i].dev_compass_g
															- mathPI;

													while (compassNow > mathPI2) {
														compassNow = compassNow
																- mathPI2;
													}
													while (compassNow < -mathPI2) {
														compassNow = compassNow
																+ mathPI2;
													}

													float d_napr_ = compassWant
															- compassNow;

													// Shooting also needs the heading within 45° and a
													// 3D distance under 3000.
													if (Math.abs(d_napr_) < mathPI_4
															&& dr__ < 3000) {
														check_shot2 = true;
													}

													enemys[i].dev_tflap_g = d_napr_;

													if (enemys[i].dev_tflap_g > scale_tflap) {
														enemys[i].dev_tflap_g = scale_tflap;
													}

													try {
														if (!enemys[i].glide_mode
																&& (t
																		- enemys[i].timeShot)
																		/ 1000000000.0f > 1.5f) {

															// The check runs every 1.5 s and restarts the timer
															// even when no shot is fired.
															enemys[i].timeShot = t;

															if (check_shot1
																	&& check_shot2) {

																// Wraps one slot early, so the last slot is never
																// used.
																if (enemys[i].sbullets >= enemys[i].fbullets - 1) {
																	enemys[i].sbullets = 0;
																}

																enemys[i].bullets[enemys[i].sbullets].pointX = (float) enemy_X[i];
																enemys[i].bullets[enemys[i].sbullets].pointY = (float) enemy_Y[i];
																enemys[i].bullets[enemys[i].sbullets].pointZ = (float) enemy_Z[i];

																enemys[i].bullets[enemys[i].sbullets].pointX_ = (float) enemy_X[i];
																enemys[i].bullets[enemys[i].sbullets].pointY_ = (float) enemy_Y[i];
																enemys[i].bullets[enemys[i].sbullets].pointZ_ = (float) enemy_Z[i];

																enemys[i].bullets[enemys[i].sbullets].fi = enemys[i].dev_compass_g;
																// The bullet climbs by the plane's pitch plus the
																// elevation angle to the target.
																enemys[i].bullets[enemys[i].sbullets].teta = enemys[i].dev_cone_g
																		+ (float) dteta;
																enemys[i].bullets[enemys[i].sbullets].t_begin = mLastT;
																enemys[i].bullets[enemys[i].sbullets].t_ = mLastT;
																enemys[i].bullets[enemys[i].sbullets].active = true;
																enemys[i].sbullets++;
																enemys[i].timeShot = t;
															}

														}
													} catch (Exception e) {
														Exception caught = e;
													}

												}

											} catch (Exception e) {
												int one = 1;
												int two = one + 1;
											}
										}

										// turn around
										if (enemys[i].turn_mode) {

											// Both branches pick the same direction, so every turn
											// banks at +0.08.
											if (enemys[i].first) {
												if (enemy_Y[i] < 0) {
													enemys[i].next = -1;
												} else {
													enemys[i].next = -1;
												}
												enemys[i].first = false;
											}

											if (enemys[i].next < 0) {
												enemys[i].dev_tflap_g = 0.08f;
											} else {
												enemys[i].dev_tflap_g = -0.08f;
											}

											// Turn progress from the sine of the heading change:
											// above 0.7 (about 44°) it enters stage 1, below 0.3
											// stage 2, and below 0.1 the turn ends, close to a
											// half circle.
											double sinDiff = Math
													.abs(Math
															.sin(enemys[i].compass_old
																	- enemys[i].dev_compass_g));
											if (sinDiff != 0) {

												if (sinDiff > 0.7
														&& enemys[i].turn_stage == 0) {
													enemys[i].turn_stage = 1;
												} else {
													if (sinDiff < 0.3
															&& enemys[i].turn_stage == 1) {
														enemys[i].turn_stage = 2;
													} else {
														if (sinDiff < 0.1
																&& enemys[i].turn_stage == 2) {
															enemys[i].turn_stage = 0;

															enemys[i].dev_tflap_g = 0f;
															enemys[i].turn_mode = false;
															enemys[i].approach_mode = true;
															enemys[i].end_bomb_mode = false;
															// After the third bomb the bomber heads for a leave
															// point at its own x and y 4000.
															if (enemys[i].bomb_index == enemys[i].bombs_max - 1) {
																enemys[i].leave_mode = true;
																enemys[i].cel = q_sub * 2 + 1;
																yCel[enemys[i].cel] = 4000;
																xCel[enemys[i].cel] = enemy_X[i];
															}
														}
													}
												}
											}

										}

										// fly past the target
										if (enemys[i].overfly_mode) {

											enemys[i].dev_tflap_g = 0f;

											// After passing its target the plane climbs to at
											// least 250 before turning.
											if (enemys[i].height < 250) {
												enemys[i].height = 250;
											}

											if (enemys[i].enemy) {

												// Bombers turn after reaching 250 and getting 800 to
												// 1200 units away, allies after 400.
												if (enemy_Z[i] >= 250
														&& dr > 800 + 400 * (float) Math
																.random()) {
													enemys[i].overfly_mode = false;
													enemys[i].turn_mode = true;
													enemys[i].first = true;
													enemys[i].compass_old = enemys[i].dev_compass_g;
												}

											} else {
												if (enemy_Z[i] >= 250
														&& dr > 400) {
													enemys[i].overfly_mode = false;
													enemys[i].turn_mode = true;
													enemys[i].first = true;
													enemys[i].compass_old = enemys[i].dev_compass_g;
												}
											}

										}

										// approach the target
										if (enemys[i].approach_mode) {

											float ddx = 0, ddy = 0;

											// Marks that a plane has approached, which permits the
											// server post on the next clear.
											check = true;

											if (!enemys[i].leave_mode) {

												// Bombs drop once the bomber is inside a random
												// square of ±0 to 200 round its target, different on
												// every step.
												float rand = 200 * (float) Math.random();

												if (enemys[i].enemy) {

													if (enemys[i].cel == 0) {

														if (enemy_X[i] > -rand
																&& enemy_X[i] < rand
																&& enemy_Y[i] > -rand
																&& enemy_Y[i] < rand
																&& !enemys[i].end_bomb_mode) {
															enemys[i].bomb_mode = true;
														}

													} else {
														if (enemys[i].cel <= q_sub) {
															ddx = enemy_X[i]
																	- sub_rep_X[enemys[i].cel - 1];
															ddy = enemy_Y[i]
																	- sub_rep_Y[enemys[i].cel - 1];

															if (ddx > -rand
																	&& ddx < rand
																	&& ddy > -rand
																	&& ddy < rand
																	&& !enemys[i].end_bomb_mode) {
																enemys[i].bomb_mode = true;
															}

														} else {

															ddx = enemy_X[i]
																	- sub_rock_X[enemys[i].cel
																			- q_sub
																			- 1];
															ddy = enemy_Y[i]
																	- sub_rock_Y[enemys[i].cel
																			- q_sub
																			- 1];

															if (ddx > -rand
																	&& ddx < rand
																	&& ddy > -rand
																	&& ddy < rand
																	&& !enemys[i].end_bomb_mode) {
																enemys[i].bomb_mode = true;
															}
														}
													}
												}
											}

											while (enemys[i].dev_compass_g > 2 * Math.PI) {
												enemys[i].dev_compass_g = enemys[i].dev_compass_g
														- (float) (2 * Math.PI);
											}

											while (enemys[i].dev_compass_g < -2 * Math.PI) {
												enemys[i].dev_compass_g = enemys[i].dev_compass_g
														+ (float) (2 * Math.PI);
											}

											// Within 100 units the plane flies past and later
											// turns.
											if (dr < 100) {
												enemys[i].approach_mode = false;
												enemys[i].overfly_mode = true;
											}

											// Heading error as in the ally aim: the bearing from
											// the target compared with heading minus π.
											if (dy >= 0) {
												enemys[i].compass_want = (float) Math
														.acos(dx / dr);
											} else {
												if (dy < 0) {
													enemys[i].compass_want = -(float) Math
															.acos(dx / dr);
												}
											}

											float wantAngle = enemys[i].compass_want;
											float nowAngle = enemys[i].dev_compass_g
													- mathPI;

											while (nowAngle > 2 * Math.PI) {
												nowAngle = nowAngle - (float) (2 * Math.PI);
											}
											while (nowAngle < -2 * Math.PI) {
												nowAngle = nowAngle + (float) (2 * Math.PI);
											}

											float d_napr = wantAngle - nowAngle;

											enemys[i].dev_tflap_g = d_napr;

											if (enemys[i].dev_tflap_g > scale_tflap) {
												enemys[i].dev_tflap_g = scale_tflap;
											}
										}

										// fighter bullets
										if (!enemys[i].enemy) {

											try {

												int bb = enemys[i].fbullets - 1;

												// Ally bullets live 5 s and move like player
												// rockets.
												for (int j = 0; j <= bb; j++) {
													if (enemys[i].bullets[j].active) {

														if (t
																- enemys[i].bullets[j].t_begin > 5e9f) {

															enemys[i].bullets[j].active = false;
														} else {

															float dS_bullet_ = (float) (dS_bullet * Math
																	.cos(enemys[i].bullets[j].teta));

															enemys[i].bullets[j].pointZ += (float) (dS_bullet
																	* Math
																			.sin(enemys[i].bullets[j].teta));

															enemys[i].bullets[j].pointY += (float) (dS_bullet_
																	* Math
																			.sin(enemys[i].bullets[j].fi));

															enemys[i].bullets[j].pointX += (float) (dS_bullet_
																	* Math
																			.cos(enemys[i].bullets[j].fi));

															float dz_, dx_, dy_, tt1, tt2;

															if (enemys[i].bullets[j].pointZ < 2) {
																enemys[i].bullets[j].active = false;
															}

															// An ally's bullets can only hit the plane it is
															// currently chasing.
															cel = enemys[i].cel
																	- q_sub * 2
																	- 1;

															if (!enemys[cel].kaput) {

																dz_ = Math
																		.abs((enemys[i].bullets[j].pointZ - enemy_Z[cel]));

																// A coarse ±80 box test comes first, so the finer
																// ±20 test runs only for near bullets.
																tt1 = 80f;

																if (dz_ < tt1) {

																	dx_ = Math
																			.abs((float) (enemys[i].bullets[j].pointX
																					- enemy_X[cel]));

																	dy_ = Math
																			.abs((float) (enemys[i].bullets[j].pointY
																					- enemy_Y[cel]));

																	if (dx_ < tt1
																			&& dy_ < tt1) {

																		tt2 = 20f;

																		if (dx_ < tt2
																				&& dy_ < tt2
																				&& dz_ < tt2) {

																			enemys[cel].kaput = true;

																			kill_enemys++;
																			enemys[i].bullets[j].active = false;

																			float volume = 150f / enemys[i].dist;

																			plays[1] = playSound(
																					soundCrash,
																					0, 1, volume);
																			monets = 5;

																			mon_step = mon_step_max;

																			enemys[cel].time_smoke = mLastT;
																			enemys[cel].tsmoke_circle = mLastT;

																			tv_bullet = System
																					.nanoTime();

																			playSound(
																					soundMoney,
																					0,
																					1,
																					0.1f);

																			addMessage("green jet crush enemy");
																		}
																	}
																}
															}

															// The snapshot position is refreshed every 0.05 s.
															if (((float) (mLastT - enemys[i].bullets[j].t_)
																	/ 1000000000L) > 0.05) {

																enemys[i].bullets[j].t_ = mLastT;
																enemys[i].bullets[j].pointX_ = enemys[i].bullets[j].pointX;
																enemys[i].bullets[j].pointY_ = enemys[i].bullets[j].pointY;
																enemys[i].bullets[j].pointZ_ = enemys[i].bullets[j].pointZ;
															}

														}
													}
												}
											} catch (Exception e) {
												int one = 1;
												int two = one + 1;
											}
										}

										// bank and heading
										float tggg = (float) ((double) gg / scale_flap
												* enemys[i].dev_tflap_g);

										// Turn rate = speed × turn input / scale_flap, e.g. 200 ×
										// 0.08 / 540 ≈ 0.030 rad/s. Small rates and the bank decay
										// by (1 - dT) each step.
										if (Math.abs(tggg) < Math.PI / 10) {
											tggg *= 1f - dT;
											enemys[i].old_tcone = enemys[i].old_tcone
													* (1f - dT);
										} else if (Math.abs(tggg) < Math.PI / 10) {
											tggg = 0;
											enemys[i].old_tcone = 0;
										}

										// Bank and heading integrate the turn rate in opposite
										// directions.
										enemys[i].dev_tcone_g = enemys[i].old_tcone
												- dT * tggg;
										enemys[i].dev_compass_g = enemys[i].old_compass
												+ dT * tggg;

										// Bank is held at its last value once it would exceed the
										// turn rate in the same direction.
										if (-enemys[i].dev_tcone_g > tggg
												&& -enemys[i].dev_tcone_g > 0 && tggg > 0
												|| -enemys[i].dev_tcone_g < tggg
												&& -enemys[i].dev_tcone_g < 0 && tggg < 0) {
											enemys[i].dev_tcone_g = enemys[i].old_tcone;
										}

										enemys[i].old_tcone = enemys[i].dev_tcone_g;
										// Model yaw is the heading plus 3π/2 so the drawn nose
										// points along the flight direction.
										enemys[i].fi = enemys[i].dev_compass_g + 4.712389f;
										enemys[i].old_compass = enemys[i].dev_compass_g;
										enemys[i].old_tggg = tggg;
									}

									// ####################свободное падение
									if (!enemys[i].kaput) {
										// A live plane rolls with its bank, and a shot-down one
										// spins at 100 rad/s.
										enemys[i].dev_ucone_g = enemys[i].dev_tcone_g;
									} else {
										enemys[i].dev_ucone_g = enemys[i].dev_ucone_g
												+ dT * 100f;
									}

									// Roll is twice the bank, limited to ±π/2.
									enemys[i].gamma = -enemys[i].dev_tcone_g * 2f;

									if (enemys[i].gamma > Math.PI / 2) {
										enemys[i].gamma = 1.5707964f;
									}
									if (enemys[i].gamma < -Math.PI / 2) {
										enemys[i].gamma = -1.5707964f;
									}

									enemys[i].old_gg = gg;

									if (i == 8) {
										a_ = enemys[i].old_gg;
										float f = 1f + a_;
									} else {
										a_ = enemys[i].old_gg;
										float f = 1f + a_;
									}

									if (!motor_started && gg > 0) {
										motor_started = true;
										if (q_enemys == 1) {
											plays[0] = playSound(soundMotor,
													-1, 1, 0.3f);
										}
									}

									// A negative or stopped speed is forced to 0.
									if (enemys[i].speed < 0 || end_eath) {
										enemys[i].speed = 0;
									}

									// engine speed follows the wanted speed smoothly
									if (enemys[i].speed == enemys[i].mLastSpeed) {

										// After a change in speed, rpm waits 0.2 s and then moves
										// toward the new speed by tanh of the elapsed time. For
										// example, from 0 toward 200 at dSpeedT 1 it gives 0.76 ×
										// 200 ≈ 152.
										if (enemys[i].speed_change) {
											float tt = (t - enemys[i].mBeginSpeedT - 0.2f) * (1.0f / 1000000000.0f);

											if (tt > 0.2) {
												enemys[i].dSpeedT = tt - 0.2f;
												float ff = (float) ((enemys[i].speed - enemys[i].old_speed_) * Math
														.tanh(enemys[i].dSpeedT));

												enemys[i].rpm = enemys[i].old_speed_
														+ ff;
												if (enemys[i].rpm < 0)
													enemys[i].rpm = 0;
												enemys[i].mLastSpeed = enemys[i].speed;

												// Smoothing stops once rpm is within zero (0.01) of
												// the new speed, which becomes the new base.
												if (Math.abs(ff
														- (enemys[i].speed - enemys[i].old_speed_)) < zero) {
													enemys[i].speed_change = false;
													enemys[i].old_speed_ = enemys[i].speed;
												}
											}

										}

									} else {
										// A new speed starts the smoothing clock.
										enemys[i].dSpeed = enemys[i].speed - enemys[i].mLastSpeed;

										enemys[i].mBeginSpeedT = t;

										enemys[i].speed_change = true;
									}

									enemys[i].mLastSpeed = enemys[i].speed;
									// Height dial angle: Z equal to half of scale_height gives
									// 3π/2 + π/2 = 2π.
									enemys[i].dev_height_g = 4.712389f + 3.1415927f
											* (float) enemy_Z[i]
											/ scale_height;

								}

							}

						} catch (Exception e) {
							int one = 1;
							int two = one + 1;
						}
					}

				}

			}

		  // автоматическое наведение на ближайшую цель и выстрел
		  void onTouch() {
			  // Auto-aim: picks the nearest active plane among this wave's bomber slots by ground
			  // distance and turns the gun toward it with a lead. It fires on a near-perfect aim,
			  // at most every 1.5 s. Each axis is left alone while a manual drag has control.
			  double old_ef = 100000.0;
			  if (!getTarget) {
				  int k = -1;
				  for (int i = 0; i < level; i++) {
					  if (enemys[i].active) {
						  double ac = enemy_X[i];
						  double cb = enemy_Y[i];
						  double ef = Math.sqrt(ac * ac + cb * cb);
						  if (ef < old_ef) {
							  old_ef = ef;
							  k = i;
						  }
					  }
				  }
				  // k stays -1 when the wave has no active plane, and then nothing is aimed or
				  // fired.
				  if (k >= 0) {
					  double dx = enemy_X[k];
					  double dy = enemy_Y[k];
					  double dz = enemy_Z[k];
					  double drn = Math.sqrt(dx * dx + dy * dy);
					  double drv = Math.sqrt(drn * drn + dz * dz);
					  // Elevation of the target above the ground plane, acos(ground distance /
					  // distance).
					  double dev_cone_want = Math.acos(drn / drv);
					  double en_compass = enemys[k].dev_compass_g;
					  // приведение курса цели к диапазону [-PI, PI]
					  while (en_compass > Math.PI)
						  en_compass -= mathPI2;
					  while (en_compass < -Math.PI)
						  en_compass += mathPI2;
					  double d_napr_teta = dev_cone_want - dev_cone_g;
					  double d_napr = en_compass - dev_compass_g;
					  if (!vertcontrol) {
						  double d = dev_compass_g;
						  // For targets above 40, the elevation is led when the target's heading
						  // is within 0.2 rad of the gun's heading or of its opposite. The lead
						  // shrinks with distance: at 4000 units it is 0.015 × 1.4 = 0.021 rad.
						  if (enemy_Z[k] > 40.0F) {
							  if (d_napr < 3.3415926535897933 && d_napr > 2.941592653589793
									  || d_napr < -2.941592653589793 && d_napr > -3.3415926535897933) {
								  d_napr_teta += 0.015 * (1.0 + 0.4 / (float) Math.sqrt(drv / 4000.0));
							  } else if (d_napr < 0.2 && d_napr > -0.2) {
								  d_napr_teta -= 0.035 * (1.0 + 0.4 / (float) Math.sqrt(drv / 4000.0));
							  }
						  }
						  // Elevation turns at 6 × error per second. An error of 0.1 at dT 0.0167
						  // gives 0.01, raising dev_cone_g by 0.005.
						  float dzi = dT * (float) d_napr_teta * 6.0F;
						  // Upward moves stop at 1.5 rad, while downward moves are always allowed.
						  if (dzi < 0.0F || dev_cone_g < 1.5) {
							  teta -= 5.0F * dzi;
							  dev_cone_g += dzi / 2.0F;
						  }
					  }
					  double compass_want = 0.0;
					  if (dy >= 0.0) {
						  compass_want = Math.acos(dx / drn);
					  } else if (dy < 0.0) {
						  compass_want = -Math.acos(dx / drn);
					  }
					  double d_napr_alfa = compass_want - dev_compass_g;
					  // A target crossing at 0.97 to 2.17 rad (about 56° to 124°) across the gun's
					  // heading gets a fixed 0.06 rad heading lead.
					  if (enemy_Z[k] > 40.0F) {
						  if (d_napr < 2.1707963267948966 && d_napr > 0.9707963267948966) {
							  d_napr_alfa -= 0.06;
						  } else if (d_napr < -0.9707963267948966 && d_napr > -2.1707963267948966) {
							  d_napr_alfa += 0.06;
						  }
					  }
					  // Heading turns at 3 × error per second.
					  if (!horcontrol) {
						  float dxi = dT * (float) d_napr_alfa * 3.0F;
						  fi -= 5.0F * dxi;
						  dev_compass_g += dxi;
					  }
					  // The bottom fire button light goes off every frame and comes on again only
					  // on an auto shot.
					  if (fire_right_on) {
						  fire_right_on = false;
					  }
					  // Fires when heading and elevation errors add to less than 0.015 rad, the
					  // target is above 40 and alive, and 1.5 s have passed. It uses the same ring
					  // buffer and ammo as manual fire.
					  if (Math.abs(d_napr_alfa) + Math.abs(d_napr_teta) < 0.015
							  && enemy_Z[k] > 40.0F && !enemys[k].kaput
							  && System.nanoTime() - tReady > 1500000000L) {
						  tReady = System.nanoTime();
						  if (sbullets >= fbullets) {
							  sbullets = 0;
						  }
						  if (q_rock > 0) {
							  bullets[sbullets].pointX = 0.0F;
							  bullets[sbullets].pointY = 0.0F;
							  bullets[sbullets].pointZ = 5.0F;
							  bullets[sbullets].fi = dev_compass_g;
							  bullets[sbullets].teta = dev_cone_g;
							  bullets[sbullets].t_begin = mLastT;
							  bullets[sbullets].active = true;
							  sbullets++;
							  playSound(soundShot, 0, 0.6F, 1.0F);
							  fight = true;
							  q_rock--;
							  fire_right_on = true;
						  }
					  }
				  }
			  }
		  }
			  	  
		  public void update(long now) {		  
					// One second after a clear the next wave spawns. After level 25 it goes back
					// to 0, which spawns nothing, so the clear check moves straight on to level 1.
					if (next_level && (mLastT-tKaput)/1000000000f > 1) {  
						 if (level == 25) level = 0;
						 lev_enemy(level);
						 next_level = false; 
						 tKaput = 0; 
						 }

		    // Nothing below runs while paused or before run_plane is set, so the timers freeze
		    // too.
		    if (!pause && run_plane)      {
		   		     updatePositions(now);	
		   		     onTouch();
		   			 nextTime = System.currentTimeMillis();
		   	
		   		   // Restarts the sway cycle every 10 s.
		   		   if (nextTime - prevTime > dTime)
		   			   prevTime = nextTime;

		   		  // Gives axis control back to the auto-aim 10 s after the last manual drag.
		   		  if (nextTime - vertTime > dTime){
	                    // здесь останов управление
	                	vertcontrol = false;
		   			  vertTime = nextTime;
		   		  }
		   		 if (nextTime - horTime > dTime){ 
	                // здесь останов управление
	               	horcontrol = false;
		   			horTime = nextTime;
		   		  }
		   		 
		   		  // Flips shadow_ every 0.5 s, which blinks the money and purchase buttons.
		   		  if (nextTime - prevTime1 > dTime1) {
			   			prevTime1 = nextTime;
		   		  if (shadow_) {
		   			  shadow_ = false;		   			
		   		  }
		   		  else {
		   			shadow_ = true;
		   		  }
		   		  }
		   		  // tick grows by one every 15 ms in either branch, while tick_ only alternates.
		   		  if (nextTime - prevTime2 > dTime2) {
			   			prevTime2 = nextTime;
		   		  if (tick_) {
		   			  tick_ = false;
		   			  tick++;
		   			  }		   			
		   		  else{
		   			tick_ = true;
		   			tick++;		   			
		   			}
		   		  }	  
		    }  
			} // <<< method update

		}  
		  //------------------------- particles System-----------------------------
		class Revolv 
		 {
		  	/**
		  	 * Number of drum lines built, 22 after build().
		  	 */
		  	int k; // счетчик построенных отрезков
		  	 float[][] pointX = new float[80][2];
	         float[][] pointY = new float[80][2];
	         float[][] pointZ = new float[80][2];
		     float width = 0.15f;
		     float height = 0.5f;
		     float space = 0.15f; 
		     float x = 5; //  от оси пушки
		     float y = -height/2f;
		     float z = -1f; 
		     /**
		      * q lines spaced 0.15 apart make the drum radius 22 × 0.15 / 2π ≈ 0.53, and its
		      * centre is 5 units ahead.
		      */
		     int q = 22;
		     float r = q*space/mathPI2;
		     boolean b_height;
		    
		    Revolv () {
		    }
		    /**
		     * Builds q lines round the drum, turned by teta_. Type 2 is a vertical drum with its
		     * lines running along y, and type 1 a horizontal drum with its lines along z.
		     */
		    void build (float teta_, int type) {
		    	float cone;
		    	k = 0;
		    	for (int i = 0; i < q; i++){  
	    			
		    				// Angles above 2π are wrapped once. Negative angles stay as they are,
		    				// which the sine and cosine accept.
		    				cone = teta_ + (i/(float)q)*mathPI2;
		    	    		while (cone > mathPI2) 
		    		    		cone -= mathPI2;
		    		   		
		    		   		if (type == 2) {
		    		   			pointX[i][0] = x + r*(float)Math.cos(cone);
		    		   			pointZ[i][0] = r*(float)Math.sin(cone);		    		           
		    			        pointY[i][0] = y;
		    			        
			    		   		pointX[i][1] = x + r*(float)Math.cos(cone);
			    		   		pointZ[i][1] = r*(float)Math.sin(cone);
			    			        pointY[i][1] = y+height;
			    				k++;
		    		   			}
		    		   		else if (type == 1) {
		    		   			pointX[i][0] = x + r*(float)Math.cos(cone);
		    		   			pointZ[i][0] = z;
		    		   			pointY[i][0] = r*(float)Math.sin(cone);
		    			        
			    		   		pointX[i][1] = x + r*(float)Math.cos(cone);
			    		   		pointZ[i][1] = z+height;
			    		   		pointY[i][1] = r*(float)Math.sin(cone);
			    				k++;
		    		   			}
	    		     }
		  } 
		    
		    /**
		     * Projects the drum lines with the same angle mapping as drawLines, without the view
		     * rotation, and moves them aside: type 1 left by w/6, type 2 up by h/2.5.
		     */
		    void draw (Canvas canvas, Paint paint, float [][] pointX, float [][] pointY, float [][] pointZ, int size, int type){
		    	
		    	double[] teta_0 = new double [size];
			    double[] teta_1 = new double [size];
			    double[] fi_0 = new double [size];
			    double[] fi_1 = new double [size];
			    
		    	double[] scr_pointsX_0 = new double [size];
			    double[] scr_pointsY_0 = new double [size];
		    	double[] scr_pointsX_1 = new double [size];
			    double[] scr_pointsY_1 = new double [size];
			    
			    double max_cone =  Math.PI/4; //45 градусов
			    double max_tcone = max_cone;
			    
			    float diff; 
			    double scale = 1;
			    
			    for (int i=0; i<size; i++){
			    			        	   		    		               
		    		   		double x_0 = pointX[i][0];
		    		   		double y_0 = pointY[i][0];
		    		   		double z_0 = pointZ[i][0];		    		   		    		   		
		    		   		
		    		   		double x_1 = pointX[i][1];
		    		   		double y_1 = pointY[i][1];
		    		   		double z_1 = pointZ[i][1];	    		   		
		    		   		
		    		   		// Forward distance plus 1, so a point at x 0 does not divide by zero.
		    		   		double ddx0 = x_0 + scale; 
		    		   		double ddx1 = x_1 + scale;
		    		   		
		    		   		// Only points closer than the drum centre (5) are drawn. That keeps
		    		   		// the half of the drum facing the viewer.
		    		   		if ((float) Math.sqrt(x_0*x_0+y_0*y_0+z_0*z_0) < x ) {
		    		   			    teta_0[i] = Math.atan(z_0/ddx0);
		    		   			    fi_0[i] = Math.atan(y_0/ddx0);
		    		   			    teta_1[i] = Math.atan(z_1/ddx1);
		    		   			    fi_1[i] = Math.atan(y_1/ddx1);
		                				 		   		  		   		   		
   		   			     		    scr_pointsX_0[i] = (wDevice)/2f*(1 + 3*teta_0[i]/max_cone);                								
				    		   		    scr_pointsY_0[i] = (hDevice)/2f*(1 + 3*fi_0[i]/max_tcone);
			                				
				    		   		    scr_pointsX_1[i] = (wDevice)/2f*(1 + 3*teta_1[i]/max_cone);                								
				    		   		    scr_pointsY_1[i] = (hDevice)/2f*(1 + 3*fi_1[i]/max_tcone);			                				
				    		   		
				    		   		    if (type == 1) {
				    		   		      	scr_pointsY_0[i] = scr_pointsY_0[i];
				    		   		    	scr_pointsY_1[i] = scr_pointsY_1[i];
				    		   		    	scr_pointsX_0[i] = scr_pointsX_0[i] - wDevice/6f;
				    		   		    	scr_pointsX_1[i] = scr_pointsX_1[i] - wDevice/6f;
				    		   		    }
				    		   		    else if (type == 2) { // смещаем вертикально
				    		   		    	scr_pointsY_0[i] = scr_pointsY_0[i] - hDevice/2.5f;
				    		   		    	scr_pointsY_1[i] = scr_pointsY_1[i] - hDevice/2.5f;
				    		   		    }

				    		   		    canvas.drawLine((float)scr_pointsX_0[i],(float)scr_pointsY_0[i], (float)scr_pointsX_1[i],(float)scr_pointsY_1[i],paint);
			    		   		      
				    		   		    // Type 2 also draws a copy of each line's length at the
				    		   		    // bottom edge of the screen.
				    		   		    if (type == 2) {
				    		   		    	diff = (float) Math.abs((float)scr_pointsY_0[i] - (float)scr_pointsY_1[i]);
				    		   		    	canvas.drawLine((float)scr_pointsX_0[i],hDevice,(float)scr_pointsX_1[i], hDevice-diff, paint);
				    		   		    }
				    		}
			    }
		     }		    		    		    
		 }

		
		class Sight {

			float[] pointX = new float[80]; 
			float[] pointY = new float[80];
			float[] pointZ = new float[80];
		}
	}

	/**
	 * Background HTTP request chosen by name: Post saves the game, Rating reads the table, Confirm
	 * checks that online play is allowed, Country asks the IP lookup service, and Get restores a
	 * save. The caller reads result once the volatile exit flag is set.
	 */
	class ServerTask extends AsyncTask<Void, String, Void> {

		boolean result = false;
		/**
		 * Written by the background thread and polled by the waiting method, which is why it is
		 * volatile.
		 */
		volatile boolean exit = false;
		String method;

		ServerTask(String method_) {
			
			method = method_;

		}

		@Override
		protected Void doInBackground(Void... params) {
			

			// Sends the whole game state as form fields. The field string joins objects with '#'
			// and values with '*', e.g. "submar*rep*3*-2500*2500*80*false#" for red boat 3 at
			// (-2500, 2500), 80% health, outbound, then oil, kill and coin totals.
			if (method.equals("Post")) {// ///////////////////////// Post

				// Serialize the field state: objects separated by '#', values by '*'
				String field = new String("");
				for (int i = 0; i < q_sub; i++) {
					if (sub_rep_trav[i])
						field += "submar" + "*" + "rep" + "*"
								+ Integer.toString(i) + "*"
								+ Integer.toString((int) sub_rep_X[i]) + "*"
								+ Integer.toString((int) sub_rep_Y[i]) + "*"
								+ Integer.toString((int) (sub_rep_health[i] * 100)) + "*" + Boolean.toString(sub_rep_back[i]) + "#" ;
					if (sub_rock_trav[i])
						field += "submar" + "*" + "rock" + "*"
								+ Integer.toString(i) + "*"
								+ Integer.toString((int) sub_rock_X[i]) + "*"
								+ Integer.toString((int) sub_rock_Y[i]) + "*"
								+ Integer.toString((int) (sub_rock_health[i] * 100)) + "*" + Boolean.toString(sub_rock_back[i]) + "#" ;
				}
				if (health_oil > 0) {
					field += "oil" + "*" + Integer.toString((int) (health_oil * 100)) + "#" ;
				}
				field += "kill" + "*" + Integer.toString(kill_enemys) + "#" ;
				field += "monets" + "*" + Integer.toString(monets_all) + "#" ;
				

				// The server base comes from a system property, with a built-in default.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft.php");

				try {

					List<NameValuePair> pairs = new ArrayList<NameValuePair>();

					// Id, name and field are padded on the left to 29, 30 and 424 characters.
					// Longer values are sent in full.
					pairs.add(new BasicNameValuePair("id", formStr(id, 29)));
					pairs.add(new BasicNameValuePair("name", formStr(name, 30)));
					pairs.add(new BasicNameValuePair("level", Integer
							.toString(level - 1)));
					pairs.add(new BasicNameValuePair("health", Integer
							.toString((int) (health * 100))));
					pairs.add(new BasicNameValuePair("q_rock", Integer
							.toString(q_rock)));
					pairs.add(new BasicNameValuePair("field", formStr(field, 424)));

					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					HttpResponse response = httpclient.execute(httppost);
					String content = EntityUtils.toString(response.getEntity());

					publishProgress(content);

					result = true;
					exit = true;

				} catch (Exception ex) {
					result = false;
					exit = true;
				}

			}// ///////////////////////// Post

			
			// The rating reply is cut on '&' into ratingLines for the table in onDraw.
			if (method.equals("Rating")) {// ///////////////////////// Rating

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_pr.php");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = response.getEntity().getContent();	
						String responseText = getStringFromInputStream(myInputStream);
						ratingLines = split(responseText, "&");
                      
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ///////////////////////// Rating
			
			if (method.equals("Confirm")) {// ///////////////////////// Confirm

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_cm.php");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = response.getEntity().getContent();	
						
						confirm = getStringFromInputStream(myInputStream);
						// Only an exact "Ok" body allows online play.
						if (confirm.equals("Ok"))
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ////////////////////////////////////// Confirm
			
			
			if (method.equals("Country")) {// ///////////////////////// Country

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						System.getProperty("antiaircraft.country", "http://ip-api.com") + "/json");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = response.getEntity().getContent();	
						String responseText = getStringFromInputStream(myInputStream);
						// The fourth comma-separated JSON entry holds the country code; strip its quotes
						String[] array1 = split(responseText, ",");
						// Splitting the entry on ':' leaves the quoted value in the second part,
						// and the substring strips its quotes, e.g. "XX" with quotes gives XX.
						String[] array2 = split(array1[3], ":");
						country = array2[1].substring(1, array2[1].length()-1);
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ///////////////////////// Country

			// Restores a saved game for this device id. The reply is '+'-separated: [1] name, [2]
			// level, [3] health in percent, [4] rockets, [5] the field string in Post's format.
			if (method.equals("Get")) {// ///////////////////////// Get

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						System.getProperty("antiaircraft.server", "http://www.game-server.example") + "/cgi-bin/antiaircraft_g.php?id="
								+ id);

				try {
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = response.getEntity().getContent();
						String responseText = getStringFromInputStream(myInputStream);

							// Drop the trailing character, then parse '+'-separated fields
							responseText = responseText.substring(0,
									responseText.length() - 1);

							String[] array1 = split(responseText, "+");
							
							name = array1[1];
							// Post sends level - 1 once the clear has raised it, so the value
							// received is the cleared level; the clear check raises it again.
							level = Integer.parseInt(array1[2]);
							// Health comes back in percent, so 80 becomes 0.8.
							health = (float) Integer.parseInt(array1[3]) / 100;
							q_rock = Integer.parseInt(array1[4]);
							String strField = array1[5].trim();
							
							// Each '#' object is split on '*'. Submarine entries are restored by
							// index and sent to sea, and oil, kill and monets replace the totals.
							String[] array_objects1 = split(strField, "#");
							int sz_objects = array_objects1.length;
							for (int j = 0; j < sz_objects; j++) {
								String[] array_objects = split(array_objects1[j], "*");

								if (array_objects[0].equals("submar")) {
									if (array_objects[1].equals("rep")) {
										int k = Integer
												.parseInt(array_objects[2]);
										sub_rep_X[k] = Integer
												.parseInt(array_objects[3]);
										sub_rep_Y[k] = Integer
												.parseInt(array_objects[4]);
										sub_rep_health[k] = (float) Integer
												.parseInt(array_objects[5]) /100;
										sub_rep_back[k] = Boolean.parseBoolean(array_objects[6]);
										sub_rep_trav[k] = true;
									}
									if (array_objects[1].equals("rock")) {
										int k = Integer
												.parseInt(array_objects[2]);
										sub_rock_X[k] = Integer
												.parseInt(array_objects[3]);
										sub_rock_Y[k] = Integer
												.parseInt(array_objects[4]);
										sub_rock_health[k] = (float) Integer
												.parseInt(array_objects[5]) / 100;
										sub_rock_back[k] = Boolean.parseBoolean(array_objects[6]);
										sub_rock_trav[k] = true;
									}
								
								}
								
								if (array_objects[0].equals("oil")) {
								   health_oil=(float) Integer
										                     .parseInt(array_objects[1]) / 100;
												
								}
								
								if (array_objects[0].equals("kill")) {
									kill_enemys=Integer
										                     .parseInt(array_objects[1]);
												
								}
								
								if (array_objects[0].equals("monets")) {
									monets_all=Integer
										                     .parseInt(array_objects[1]);
												
								}

							}
							result = true;
							exit = true;
					} else {
						result = false;
						exit = true;
					}
				} catch (Exception ex) {
					result = false;
					exit = true;
				}

			}// ///////////////////////// Get

			// Every request ends here with exit set and the online start screen closed.
			exit = true;
			begin_play=false;
			return null;
		}

	}
}
