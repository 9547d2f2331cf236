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

public class AntiAircraftDemo extends Activity implements View.OnTouchListener {

	/**
	 * A slot is filled when a shot is fired. active marks it as in flight.
	 */
	class Bullet {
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
	float dev_compass_g;
	float dev_cone_g;
	float dev_fight_r;
	float dev_fight_x1;
	float dev_tcone_g;
	float dev_ucone_g;
	float dust;
	float ebulX_;
	float ebulY_;
	float ebulZ_;
	float fi;
	boolean fight;
	float fight_bottom;
	float fight_bottom2;
	float fight_left;
	float fight_right;
	float fight_top;
	float fight_top2;
	float hDevice;
	float health;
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
	boolean konec;
	long mBeginSpeedT;
	private long mCpuTimeStamp;
	private Display mDisplay;
	float mLastSpeed;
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
	float plane_X;
	float plane_Y;
	float plane_Z;
	boolean press_butt;
	String[] ratingLines;
	int sbullets;
	int soundID1, soundID2, soundID3, soundID4, soundID5, soundID6, soundID7, soundID8, soundID9;
	SoundPool soundPool;
	HashMap<Integer, Integer> soundPoolMap;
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
	float teta;
	View.OnTouchListener touch;
	float touch_x;
	float touch_y;
	TextView tv;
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
	 * The arrays below are sized when the object is built. Changing q_enemys, fbullets or q_sub
	 * later does not resize them.
	 */
	int q_enemys = 30;
	float[] enemy_X = new float[q_enemys];
	float[] enemy_Y = new float[q_enemys];
	float[] enemy_Z = new float[q_enemys];
	int fbullets = 100;
	Bullet[] bullets = new Bullet[fbullets];
	int[] plays = new int[10];
	boolean kaput = false;
	boolean next_level = false;
	int level = 0;
	/**
	 * The pitch limits are plus or minus ten times pi.
	 */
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
	float mathPI2 = 6.2831855F;
	float mathPI = 3.1415927F;
	float mathPI_2 = 1.5707964F;
	float mathPI_4 = 0.7853982F;
	float mathPI_8 = 0.3926991F;
	float mathPI_10 = 0.31415927F;
	float mathPI_16 = 0.19634955F;
	float mathPI_64 = 0.049087387F;
	long tReady = 0L;
	boolean fire_left_on = false;
	boolean fire_right_on = false;
	boolean potras = false;

	int monets = 0;
	int mon_step = 0;
	int mon_step_max = 25;
	int monets_all = 0;
	int monets_rep = 0;
	int mon_rep_step = 0;
	int mon_rep_step_max = 25;
	int monets_rock = 0;
	int mon_rock_step = 0;
	int mon_rock_step_max = 25;
	int monets_plane = 0;
	int mon_plane_step = 0;
	int mon_plane_step_max = 25;
	int q_sub = 20;
	float sub_rep_X[] = new float[q_sub];
	float sub_rep_Y[] = new float[q_sub];
	boolean sub_rep_active[] = new boolean[q_sub];
	boolean sub_rep_trav[] = new boolean[q_sub];
	float sub_rock_X[] = new float[q_sub];
	float sub_rock_Y[] = new float[q_sub];
	boolean sub_rock_active[] = new boolean[q_sub];
	boolean sub_rock_trav[] = new boolean[q_sub];
	float sub_rep_health[] = new float[q_sub];
	float sub_rock_health[] = new float[q_sub];
	boolean sub_rock_back[] = new boolean[q_sub];
	boolean sub_rep_back[] = new boolean[q_sub];
	float sub_speed = 10.0F;
	int q_rock = 250;
	int kill_enemys = 0;
	float health_oil = 0.0F;
	boolean begin_play = false;
	boolean on_line = false;
	boolean id_exist = false;
	boolean check = false;
	boolean print_rating = false;
	boolean run_plane = false;
	boolean server_qw = false;
	String[] messages = new String[6];
	boolean get_planes = false;
	boolean get_money = false;
	String confirm = "";
	String country = "";
	int planes = 0;
	int jjj = 0;
	boolean getTarget = false;
	int shot = 0;
	long vertTime = 0L;
	long horTime = 0L;
	boolean vertcontrol = false;
	boolean horcontrol = false;
	int playDemo = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this);

		id = Build.DISPLAY;

		{ // ИНИЦАЛИЗАЦИЯ ЗВУКОВ
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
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
			soundID9 = soundPool.load(this, R.raw.demo, 1);
		}

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mDisplay = mWindowManager.getDefaultDisplay();
		// The screen stays bright while the game runs.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());

		// Every sub starts active with health 1 at (-4000, 4000).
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
		
		konec = false;
		begin_play = false;
		level = 1;
		// This runs only after the view exists and has been set as the content.
		mSimulationView.onSizeChanged_();
		run_plane = true;
		server_qw = false;
		print_rating = false;
		konec = false;
		potras = false;
		begin = false;
		health = 1;
		// Loop -1 repeats the demo track until it is stopped. The stream id is kept so that the
		// back key can stop it.
		playDemo = onMusic(soundID9, -1, (float) 1, (float) 1);
	}

	protected void onResume() {
		super.onResume();
		// Acquire here and release in onPause are paired. A reference-counted wake lock must get
		// one release for each acquire.
		mWakeLock.acquire();
		mSimulationView.startSimulation();
	}

	protected void onPause() {
		super.onPause();
		mSimulationView.stopSimulation();
		mWakeLock.release();

	}

	void exit() {
		AdBuddiz.showAd(this);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The looping demo is stopped before leaving.
			soundPool.stop(playDemo);
			this.exit();
			return true;
		}
		return false;
	}

	protected boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts as online.
		if (cm.getActiveNetworkInfo() != null)
			return true;
		else
			return false;
	}

	protected boolean isYesId() {
		String metod = "Get";
		TestTask tt = new TestTask(metod);
		tt.execute();
		// The caller waits in this loop until the task sets exit, and result is read only after
		// that.
		while (!tt.exit) {

		}
		;
		return tt.result;
	}

	public String floatToString_(float fString[], int q) { // для печати float
															// массивов
		String string = "";
		Float value;
		String space = "";

		// Each value is rounded and padded so the columns line up. For example, 7.6 prints as
		// eight spaces and "8.0". A value of 1000 or more keeps the padding of the value before
		// it, or none if it comes first.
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

	public int onMusic(int i, int loop, float speed, float volume) {

		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Playback is scaled by the current music volume as a share of its maximum. For example, 5
		// of 15 with volume 0.3 plays at 0.1. The sound id is also passed as the priority.
		float streamVolume = streamVolumeCurrent / streamVolumeMax;
		return soundPool.play(i, streamVolume * volume, streamVolume * volume, i, loop, speed);
	}

	public boolean printRating() {
		String metod = "Rating";
		TestTask tt = new TestTask(metod);
		tt.execute();
		// The loop checks every 100 ms until the task reports exit.
		while (!tt.exit) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			;
		}
		return tt.result;
	}

	public boolean queryConfirm() {
		String metod = "Confirm";
		TestTask tt = new TestTask(metod);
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

	public boolean getCountry() {

		String metod = "Country";
		TestTask tt = new TestTask(metod);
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

	public boolean onTouch(View view, MotionEvent event) {

		int action = event.getActionMasked();
		int actionIndex = event.getActionIndex();
		int pointerCount = event.getPointerCount();
		touch_x = event.getX();
		touch_y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			inTouch = true;

			if (touch_x < fight_right && touch_x > fight_left) {
				if (touch_y > fight_top && touch_y < fight_bottom)
					fire_right_on = true;

				if (touch_y > fight_top2 && touch_y < fight_bottom2)
					fire_left_on = true;

			}
			if (touch_x < height_right && touch_x > height_left) {
				if ((touch_y > height_top_ && touch_y < height_bottom_)
						|| (touch_y > height_top_1 && touch_y < height_bottom_1))
					mheightX_old = event.getX() * event.getXPrecision();

			}
			if (touch_x < speed_right && touch_x > speed_left) {
				if (touch_y > speed_top && touch_y < speed_bottom)
					mspeedY_old = event.getY() * event.getYPrecision();

			}
			// The three zones share the band from 0.1 to 0.3 of the height. Because the narrowest
			// test comes first, each else-if covers only its own strip: 0 to 0.1, 0.1 to 0.2 and
			// 0.2 to 0.3 of the width.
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

			if (konec == true) { // если конец игры: верхняя половина экрана -
									// рестарт, нижняя - выход
				if (touch_y < hDevice / 2) {
					// A restart puts the subs back at the start point but does not reset their
					// health values.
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
					next_level = false; // новый уровень обнулен
					mSimulationView.tKaput = 0;
					konec = false;
					health = 1;

				} else {
					exit();
				}
			}

			if (begin_play) {
				// On the start screen, the bottom quarter between 0.65 and 0.85 of the width asks
				// for the rating once, guarded by print_rating. Any other touch in the lower half
				// checks the id, and a touch in the upper half leaves the start screen.
				if (touch_y > hDevice * 0.75F
						&& (touch_x > wDevice * 0.65F && touch_x < wDevice * 0.85F)
						&& !print_rating) {
					print_rating = true;
					printRating();
				} else {
					if (touch_y > hDevice * 0.5F) {
						id_exist = isYesId();
					} else {
						begin_play = false;
					}
					mSimulationView.onSizeChanged_();
					run_plane = true;
				}
			}

			// The tap area is the bottom-right rectangle the size of the money_ image. It works
			// only once health_oil has reached 1.
			if (health_oil >= 1
					&& (touch_x > wDevice - mSimulationView.money_.getWidth() && touch_y > hDevice
							- mSimulationView.money_.getHeight())) {
				get_money = true;
				monets = 5;
				mon_step = mon_step_max;
			}

			// fall through: the first touch also checks the pause area
		case MotionEvent.ACTION_POINTER_DOWN:
			downPI = actionIndex;
			if (touch_y > hDevice * 0.3F && touch_y < hDevice * 0.7F
					&& touch_x > wDevice * 0.7F) {

				// Each tap in the right-hand middle band toggles pause.
				if (pause == false) {

					pause = true;
				} else if (pause == true) {
					pause = false;
					mLastT = 0; // сброс времени после паузы

				}
			}

			break;

		case MotionEvent.ACTION_UP:
			inTouch = false;
			if (touch_x < fight_right && touch_x > fight_left) {
				// A fire flag is cleared only when the finger lifts inside its own button.
				if (touch_y > fight_top && touch_y < fight_bottom)
					fire_right_on = false;

				if (touch_y > fight_top2 && touch_y < fight_bottom2)
					fire_left_on = false;

			}
			upPI = actionIndex;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			upPI = actionIndex;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pause) {

				// At most the first three pointers are checked. A fourth finger is ignored.
				for (int i = 0; i < 3; i++) {

					if (i < pointerCount) {
						touch_x = event.getX(i);
						touch_y = event.getY(i);
						if (touch_x < height_right && touch_x > height_left) {
							if ((touch_y > height_top_ && touch_y < height_bottom_)
									|| (touch_y > height_top_1 && touch_y < height_bottom_1)) {
								// тангаж
								mheightX = event.getX() * event.getXPrecision();

								// Horizontal finger travel is taken as a fraction of screen width.
								// For example, a 108 px drag on a 1080 px screen gives mX = 0.1,
								// so teta drops by 0.5 and dev_cone_g rises by 0.05.
								float mX = (mheightX - mheightX_old) / wDevice;

								// тангаж в корпусе
								teta = teta - 5.0f * mX;
								// тангаж НС
								dev_cone_g = dev_cone_g + mX / 2;
								// dev_cone_g is held within 0 to pi/2.
								if (dev_cone_g < 0)
									dev_cone_g = 0;
								if (dev_cone_g > Math.PI / 2)
									dev_cone_g = mathPI_2;

								// Storing the new position makes the next MOVE add only the fresh
								// travel, not the total since the finger went down.
								mheightX_old = mheightX;
								vertTime = System.currentTimeMillis();
								vertcontrol = true;
							}
							if (!begin_play)
								begin = false;
						}
						if (touch_x < speed_right && touch_x > speed_left) {

							if (touch_y > speed_top && touch_y < speed_bottom) {
								mspeedY = event.getY() * event.getYPrecision();
								// Vertical travel is taken as a fraction of screen height. fi
								// moves five times as fast as dev_compass_g, and neither value is
								// clamped.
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
						if (!konec) { // если конец игры, то не работает
							if (touch_x < fight_right && touch_x > fight_left) {

								if ((touch_y > fight_top && touch_y < fight_bottom)
										|| (touch_y > fight_top2 && touch_y < fight_bottom2)) {
									// не чаще одного выстрела в 0.3 с
									if (System.nanoTime() - tReady > 300000000L) {
										tReady = System.nanoTime();

										// bullets is used as a ring of fbullets (100) slots. Shot
										// 101 reuses slot 0 whether or not that bullet is still
										// active.
										if (sbullets >= fbullets) {
											sbullets = 0;
										}
										// q_rock is the ammunition count, 250 at start. Each shot
										// takes one, and at zero no slot is filled and no sound
										// plays.
										if (q_rock > 0) {
											bullets[sbullets].pointX = 0;
											bullets[sbullets].pointY = 0;
											bullets[sbullets].pointZ = 5;
											bullets[sbullets].fi = dev_compass_g;
											bullets[sbullets].teta = dev_cone_g;
											bullets[sbullets].t_begin = mLastT;
											bullets[sbullets].active = true;

											sbullets++;

											onMusic(soundID1, 0, (float) 0.6,
													(float) 0.3);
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

		// Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP events of
		// the gesture to arrive.
		return true;
	}
}
