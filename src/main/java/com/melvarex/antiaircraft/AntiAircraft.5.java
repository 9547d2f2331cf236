package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Activity that owns the game state and draws it from SimulationView. The view's onDraw reads and
 * updates these fields on every frame.
 */
public class AntiAircraft extends Activity implements View.OnTouchListener {

	/**
	 * Fixes the size of the bullet pool and of the per-plane bullet buffer in onDraw. The arrays
	 * are sized when the fields initialise, so changing fbullets later does not resize them.
	 */
	int fbullets = 100;
	Bullet[] bullets = new Bullet[fbullets];
	int sbullets;
	int v_bullet;
	long tv_bullet;

	float wDevice;
	float hDevice;

	boolean konec;
	boolean kaput = false;
	int level = 0;
	private long mLastT;
	boolean pause = false;
	boolean begin = true;
	String name;
	float health;

	/**
	 * Base angle steps for the aiming dials: fi and teta move by PI/16 and the dial deviations by
	 * PI/64, both scaled by the cycle position.
	 */
	float mathPI_16 = (float) (Math.PI / 16);
	float mathPI_64 = (float) (Math.PI / 64);

	float fi;
	float teta;

	int soundID7;
	int soundID8;

    boolean fire_left_on = false;
    boolean fire_right_on = false;

    boolean potras = false;
    float bulX_;
    float bulY_;
    float bulZ_;


    float target_x;
    float target_y;
    float target_r;

    /**
     * Coin delivery animation. mon_step counts down from mon_step_max; one coin is booked each
     * time it reaches zero.
     */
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


    /**
     * Each submarine type has q_sub slots. The sub_* arrays are parallel, so slot i refers to the
     * same submarine in every array.
     */
    int q_sub = 20;
    float[] sub_rep_X = new float[q_sub];
    float[] sub_rep_Y = new float[q_sub];
    boolean[] sub_rep_active = new boolean[q_sub];
    boolean[] sub_rep_trav = new boolean[q_sub];

    float[] sub_rock_X = new float[q_sub];
    float[] sub_rock_Y = new float[q_sub];
    boolean[] sub_rock_active = new boolean[q_sub];
    boolean[] sub_rock_trav = new boolean[q_sub];

    float[] sub_rep_health = new float[q_sub];
    float[] sub_rock_health = new float[q_sub];

    boolean[] sub_rock_back = new boolean[q_sub];
    boolean[] sub_rep_back = new boolean[q_sub];

    /**
     * Rounds left. The bar in onDraw draws one row per 250.
     */
    int q_rock = 250;
    int kill_enemys = 0;
    float health_oil = 0;
    float dev_compass_g;
    float dev_cone_g;

    boolean begin_play = false;
    boolean print_rating = false;
    boolean server_qw = true;
    /**
     * Status lines shown under the level. Every slot must hold a string, using an empty one for
     * unused lines, because onDraw calls isEmpty on each.
     */
    String[] messages = new String[6];

    String[] ratingLines;

    float plane_Z ;
    boolean get_money =false;
    int planes = 0;


    /**
     * Slots 0 to 19 are enemies and slots 20 to 29 are planes. The plane loops in onDraw start at
     * index 20.
     */
    int q_enemys = 30;
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];


    class SimulationView extends View {

        float dT;
        int is;
        private long nextTime;
        private long prevTime;
        boolean shadow_;
        float xHorizont;
        float yHorizont;
        /**
         * Length of one aiming cycle, compared against nextTime - prevTime and split into quarters
         * at 2500, 5000 and 7500.
         */
        private long dTime = 10000;
        private final ParticleSystem mParticleSystem = new ParticleSystem();
        private Paint paint = new Paint();
        Paint paint_ = new Paint();
        Enemy[] enemys = new Enemy[q_enemys];
        Revolv[] revolv = new Revolv[2];
        HorLine[] horlines = new HorLine[nhorlines];
        int takt = 0;
        int oldtakt = 0;
        float wDevice_60;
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
        float size_digit;
        private RectF rWood;
        int q_horlines;

        /**
         * One smoke puff, stored as a single two-point segment in 1x2 arrays so it can be passed
         * to drawLines like other shapes.
         */
        class Smoke {
            int alfa;
            float radius;
            private float time;
            private float[][] x;
            private float[][] y;
            private float[][] z;
            boolean active;

            Smoke() {
                int k = 2;
                x = new float [1][k];
                y = new float [1][k];
                z = new float [1][k];
                active = false;
            }
        }

        /**
         * Draws one frame and advances the animations, counters and state flags it shows.
         * invalidate at the end makes this run continuously.
         */
        @Override
        protected void onDraw(Canvas canvas) {

        	// Earlier draws leave paint at arbitrary alpha, so each frame starts opaque.
        	paint.setAlpha(255);

        	if (!server_qw) {
                    if (!print_rating){
            	        if (!konec) {
                        if (!potras) {
            	            paint.setColor(Color.GRAY);
                            canvas.drawRect(rWood, paint);

            	            canvas.drawBitmap(safe, 0, hDevice*0.65f, paint);  //сейф
                            if (monets > 0) {
                                if (mon_step > 0) {
                                    // The coin flies from the lower right to the safe. At mon_step
                                    // 25 it sits at (0.6w, 1.0h); at mon_step 0 it reaches (0.2w,
                                    // 0.7h).
                                    canvas.drawBitmap(monet, wDevice*(0.2f+0.4f*mon_step/mon_step_max), hDevice*(0.7f+0.3f*mon_step/mon_step_max), paint);
                                    mon_step--;
                                } else {
                                    // A finished flight books one coin, or 10 while get_money is
                                    // set.
                                    monets--;
                                    if (get_money == false) {
                                        monets_all++;
                                    }else{
                                        monets_all += 10;
                                    }
                                    mon_step = mon_step_max;
                                }
                                // When the last coin of a get_money batch lands, the flag is
                                // cleared and one unit of health_oil is charged for it.
                                if (get_money && monets == 0) {
                                    get_money = false;
                                    health_oil -= 1;
                                }

                            }
                            if (monets_rep > 0) {
                                if (mon_rep_step > 0) {
                                    canvas.drawBitmap(box, wDevice * (0.0f+0.2f*mon_rep_step/mon_rep_step_max), hDevice * (0.3f+ 0.4f * mon_rep_step / mon_rep_step_max), paint);
                                    // This step advances only when takt has moved past oldtakt, so
                                    // flight speed follows takt rather than frame rate. oldtakt is
                                    // shared by the three purchase animations, so per takt change
                                    // only the first one reaching this check moves.
                                    if (takt > oldtakt) {
                                        mon_rep_step--;
                                        oldtakt = takt;
                                    }
                                } else {
                                    monets_rep--;
                                    // A submarine launches only when the last queued box arrives.
                                    // It takes the first slot not already travelling. If all q_sub
                                    // slots are travelling, none launches, but the coin is still
                                    // spent.
                                    if (monets_rep == 0) {
                                        for (int i = 0; i < q_sub;i++) {
                                            if (!sub_rep_trav[i]) {
                                                sub_rep_health[i] = 1;
                                                // Messages number submarines from 1, not from the
                                                // slot index.
                                                Integer i_ = i + 1;
                                                Integer hlth = (int) (sub_rep_health[i] * 100);
                                                addMessage("subm" + i_.toString()+" red push off "+hlth.toString()+"%");
                                                sub_rep_trav[i] = true;
                                                sub_rep_back[i] = false;
                                                onMusic(soundID7, 0, 1f, 0.5f);
                                                break;
                                            }

                                        }
                                    }
                                    // Every delivered box costs one coin from monets_all.
                                    monets_all--;
                                    mon_rep_step = mon_rep_step_max;
                                }
                            }
                            if (monets_rock > 0) {
                                if (mon_rock_step > 0) {
                                    canvas.drawBitmap(rocket, wDevice * (0.1f + 0.2f * mon_rock_step / mon_rock_step_max), hDevice * ( 0.3f + 0.4f * mon_rock_step / mon_rock_step_max), paint);
                                    if (takt > oldtakt) {
                                        mon_rock_step--;
                                        oldtakt = takt;
                                    }
                                } else {
                                    monets_rock--;
                                    if (monets_rock == 0) {
                                        for (int i = 0; i < q_sub; i++) {
                                            if (!sub_rock_trav[i]) {
                                                sub_rock_health[i] = 1;
                                                Integer i_ = i + 1;
                                                Integer hlth = (int) (sub_rock_health[i] * 100);
                                                addMessage("subm" + i_.toString() + " yellow push off "+ hlth.toString()+"%");
                                                sub_rock_trav[i] = true;
                                                sub_rock_back[i] = false;
                                                onMusic(soundID7, 0, 1f, 0.5f);
                                                break;
                                            }

                                        }
                                    }
                                    monets_all--;
                                    mon_rock_step = mon_rock_step_max;
                                }
                            }
                            if (monets_plane > 0) {
                                if (mon_plane_step > 0) {
                                    canvas.drawBitmap(rocket, wDevice * (0.2f + 0.3f * mon_plane_step / mon_plane_step_max), hDevice * (0.3f + 0.4f * mon_plane_step / mon_plane_step_max), paint);
                                    if (takt > oldtakt) {
                                        mon_plane_step--;
                                        oldtakt = takt;
                                    }
                                } else {
                                    monets_plane--;
                                    if (monets_plane == 0) {
                                        onMusic(soundID8, 0, 1f, 1f);
                                        // Plane slots are 20 to 29. planes becomes the plane's
                                        // offset, at most 9, which keeps the loops bounded by
                                        // planes + 20 inside the 30-element arrays.
                                        for (int i = 20; i < 30; i++) {
                                            if (!enemys[i].active) {
                                                planes = i - 20;
                                                new_plane(planes);
                                                break;
                                            }

                                        }
                                    }
                                    monets_all--;
                                    mon_plane_step = mon_rep_step_max;
                                }
                            }

                            // Six digit bitmaps. dig[0] is drawn lowest and each higher index sits
                            // 1.2 digit heights above it.
                            Bitmap[] dig = setBitmapD(monets_all);
                            int p = paint.getColor();
                            paint.setColor(Color.WHITE);
                            // White backing strip six digits tall behind the counter.
                            canvas.drawRect(0f, hDevice*0.72f, 1.5f*size_digit, hDevice*0.72f+size_digit*6f, paint);
                            for (int i = 5; i >= 0; i--) {
                                canvas.drawBitmap(dig[i],wDevice*0.01f, hDevice*0.8f-i*size_digit*1.2f, paint_);  //digits
                            }
                            paint.setColor(p);


                            // The money sign shows once at least one unit of oil is stored. It
                            // alternates with the touch hint as shadow_ toggles.
                            if (health_oil >= 1) {
                                if (shadow_) {
                                    canvas.drawBitmap(money, wDevice - plane.getWidth(), hDevice - money.getHeight(), paint);  //shadow; money sign
                                } else {
                                    canvas.drawBitmap(touchme2, wDevice - money.getWidth(), hDevice - money.getHeight(), paint);  //touch;
                                }
                            }
                            // Purchase icons appear at 20 coins or while any purchase is in
                            // flight. Their alpha is monets_all * 10, capped at 250; for example,
                            // 20 coins give alpha 200 and 25 or more give 250.
                            if (monets_all >= 20 || monets_rep > 0 || monets_rock > 0 || monets_plane > 0) {
                                int alfa = paint.getAlpha();
                                int alfa_ = monets_all * 10;
                                if (alfa_ > 250) alfa_ = 250;
                                paint.setAlpha(alfa_);
                                // While a purchase is in flight, only its own icon is drawn. The
                                // shadow_ branch shows an icon only when the other two purchases
                                // are idle, and the lines after it add the active one.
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
                                if (monets_rep > 0) canvas.drawBitmap(submar_rep, 0f, hDevice*0.17f, paint);  //money; подщвет
                                if (monets_rock > 0) canvas.drawBitmap(submar_rock, submar_rep.getWidth(), hDevice*0.17f, paint);  //money; подщвет
                                if (monets_plane > 0) canvas.drawBitmap(plane, submar_rep.getWidth()*2, hDevice*0.17f, paint);  //money; подщвет
                                paint.setAlpha(alfa);
                            }


                            if (health < 1) {
                                int a = paint_.getAlpha();
                                // The cracked-glass overlay grows with damage. Alpha is 250 -
                                // health * 250, so health 0.6 gives 100 and health 0 gives 250.
                                paint_.setAlpha((int)(250-health*250));
                                canvas.drawBitmap(crash, 0, 0, paint_);  //разбитое стекло
                                paint_.setAlpha(a);
                            }

                            paint.setStrokeWidth(3f);  //линии потоньше


                            // An exception while drawing horizon lines skips the remaining lines
                            // for this frame but lets the rest of the frame draw.
                            try {
                            for (int indh = 0; indh < q_horlines; indh++) {

                                drawLines(canvas, paint, horlines[indh].pointX, horlines[indh].pointY, horlines[indh].pointZ,horlines[indh].lines, false, 1, 0, 0);
                                // The sky tint has alpha 10 and is drawn once per horizon line, so
                                // it stacks q_horlines times.
                                paint.setColor(Color.argb(10, 20, 20, 250));  //голубое небо
                                canvas.drawRect(0f, 0f, xHorizont, hDevice, paint);

                            }
                       } catch (Exception e) {

                       }

                            paint.setColor(Color.BLACK);



                            // Covers enemies 0 to 19 plus plane slots up to 20 + planes,
                            // inclusive.
                            for (int i = 0; i <= planes+20; i++) {

                            	// Seconds since this enemy's last smoke puff (nanoseconds divided
                            	// by 1e9). It paces both puff creation and fading below.
                            	float dT = (float) (mLastT-enemys[i].tsmoke_circle)/1000000000;

                              if (enemys[i].active) {

                            	// Geometry is rebuilt from the current position before each draw.
                            	enemys[i].Constructor(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                            	// Non-hostile craft draw green. Black is restored immediately for
                            	// the following shapes.
                            	if (!enemys[i].enemy) paint.setColor(Color.GREEN);
                                drawLines(canvas, paint, enemys[i].pointX, enemys[i].pointY, enemys[i].pointZ,enemys[i].lines, true, 1, i, 0);
                                paint.setColor(Color.BLACK);

                                if (i == 1) {
                                    float a = enemys[i].old_gg;
                                    float b = 1f + a;
                                }else{
                                    float a = enemys[i].old_gg;
                                    float b = 1f + a;
                                }

                                // Destroyed craft flash a random red circle of up to hDevice /
                                // dist * 7 pixels. With hDevice 800 and dist 400 that is up to 14
                                // px, larger when nearer.
                                if (enemys[i].kaput) {
                                    paint.setColor(Color.RED);
                                    float radius = hDevice / enemys[i].dist * 7f;
                                    canvas.drawCircle(xHorizont, yHorizont, (float)Math.random() * radius, paint);
                                    paint.setColor(Color.BLACK);
                                }

                            	// bomb_index is inclusive.
                            	for (int j = 0; j <= enemys[i].bomb_index; j++) {
	                            	if (enemys[i].bomb[j].active == true) {


	                                    enemys[i].bomb[j].Constructor(enemys[i].bomb[j].x_, enemys[i].bomb[j].y_, enemys[i].bomb[j].z_);
	                                    drawLines(canvas, paint, enemys[i].bomb[j].pointX, enemys[i].bomb[j].pointY, enemys[i].bomb[j].pointZ, enemys[i].bomb[j].lines, true, 1, i, 0);

	                                    // A nonzero time_sound_begin starts the hit sequence.
	                                    // After 1.7 s, potras goes 0 to 1 and the timer restarts.
	                                    // 0.05 s later it goes 1 to 2. On the next frame it goes
	                                    // back to 0 and the bomb is removed.
	                                    if (enemys[i].bomb[j].time_sound_begin > 0) {

                                            // Stage 2 is checked first, so a bomb that reaches
                                            // stage 2 in this frame is removed one frame later.
                                            if (enemys[i].bomb[j].potras == 2) {
                                                enemys[i].bomb[j].potras = 0;
                                                enemys[i].bomb[j].time_sound_begin = 0;
                                                enemys[i].bomb[j].active = false;
                                                potras = true;
                                            }
                                            if (enemys[i].bomb[j].potras == 1 && (mLastT - enemys[i].bomb[j].time_sound_begin) * 0.000000001f > 0.05f) {
                                                enemys[i].bomb[j].potras = 2;
                                                // For cel 0, plane_Z was raised by 1 at stage 1 and
                                                // is lowered again here, giving a brief jolt.
                                                if (enemys[i].cel == 0) plane_Z -= 1f;
                                                potras = true;
                                            }

                                            // Each stage sets the activity-wide potras, which
                                            // makes the next frame draw a black screen instead of
                                            // the scene.
                                            if ((mLastT - enemys[i].bomb[j].time_sound_begin) * 0.000000001f > 1.7f) {
                                                if (enemys[i].bomb[j].potras == 0) {
                                                    enemys[i].bomb[j].potras = 1;
                                                    if (enemys[i].cel == 0) plane_Z += 1f;
                                                    enemys[i].bomb[j].time_sound_begin = mLastT;
                                                }

                                                potras = true;
                                            }
	                                    }
                                    }
                            	}

                                // Smoke is emitted only while the wreck is destroyed and its Z is
                                // positive.
                                if (enemys[i].kaput && enemy_Z[i]>0) {
                                    float radius = hDevice / enemys[i].dist * 7f;

                                    // A trail starts 0.2 s after the last puff. ismokes starts at
                                    // -1 so the first increment gives index 0.
                                    if (enemys[i].smoke==false && dT>0.2f) {
                                        enemys[i].smoke = true;
                                        enemys[i].ismokes =-1;}

                                    // After the trail starts, a new puff is added whenever more
                                    // than 0.01 s has passed since the previous one.
                                    if (enemys[i].smoke && dT>0.01f) {
                                    	if (enemys[i].ismokes < enemys[i].smokes.length) {

                                            enemys[i].ismokes++;
                                            enemys[i].tsmoke_circle = mLastT;
                                            enemys[i].smokes[enemys[i].ismokes]=new Smoke();

                                            // The puff is a segment from the craft's first point
                                            // offset by -5 to +5 on each axis, with twice the
                                            // flash radius.
                                            enemys[i].smokes[enemys[i].ismokes].x[0][0]=enemys[i].pointX[0][0]-5;
                                      		enemys[i].smokes[enemys[i].ismokes].y[0][0]=enemys[i].pointY[0][0]-5;
                                      		enemys[i].smokes[enemys[i].ismokes].z[0][0]=enemys[i].pointZ[0][0]-5;

                                      		enemys[i].smokes[enemys[i].ismokes].x[0][1]=enemys[i].pointX[0][0]+5;
                                      		enemys[i].smokes[enemys[i].ismokes].y[0][1]=enemys[i].pointY[0][0]+5;
                                      		enemys[i].smokes[enemys[i].ismokes].z[0][1]=enemys[i].pointZ[0][0]+5;

                                      		enemys[i].smokes[enemys[i].ismokes].radius=radius*2;

                                      		enemys[i].smokes[enemys[i].ismokes].time = mLastT;
                                      		enemys[i].smokes[enemys[i].ismokes].active = true;
                                      		// Puffs start at alpha 100 and fade from there.
                                      		enemys[i].smokes[enemys[i].ismokes].alfa = enemys[i].smokes[enemys[i].ismokes].alfa = 100;


                                          }
                                     }
                                 }
                              }

                                // k counts live puffs. When none remain, smoke is cleared so a new
                                // trail can start after 0.2 s.
                                int k = 0;
                                if (enemys[i].smoke && enemys[i].ismokes >=0) {

                                		for (int j = 0; j <= enemys[i].ismokes; j++) {
                                    	    if (enemys[i].smokes[j].active) {

                                    	        int alfa = enemys[i].smokes[j].alfa;

                                            	// Each paced frame fades a puff by 1 and grows it
                                            	// 5%. From 100 to below 10 takes 91 steps, so the
                                            	// radius grows about 85 times. The alpha drawn is
                                            	// the value before the decrement.
                                            	if (dT>0.01) {
                                            		enemys[i].smokes[j].alfa--;
                                            		enemys[i].smokes[j].radius*=1.05f;
                                            	}
                                            	if (enemys[i].smokes[j].alfa<10) enemys[i].smokes[j].active = false;
                                            	paint.setColor(Color.BLACK);
                                            	paint.setAlpha(alfa);
                                            	drawLines(canvas, paint, enemys[i].smokes[j].x, enemys[i].smokes[j].y, enemys[i].smokes[j].z, 1, false, 2, 0, 0);
                                            	k++;
                                    	    }
                                        }
                                }
                                if (k==0) enemys[i].smoke = false;
                        } //for i

                            // Muzzle flash with random half-size 0 to 50. It is red 20% of the
                            // time, yellow 20% and white 60%.
                            if (v_bullet > 0) {
                        		float[][] xb = new float [1][2];
                        		float[][] yb = new float [1][2];
                        		float[][] zb = new float [1][2];

                        		float v = (float) Math.random();
                        		float d_puli_ = 50 * v;
                        		xb[0][0]=bulX_-d_puli_;
                        		xb[0][1]=bulX_+d_puli_;
                        		yb[0][0]=bulY_-d_puli_;
                        		yb[0][1]=bulY_+d_puli_;
                        		zb[0][0]=bulZ_-d_puli_;
                        		zb[0][1]=bulZ_+d_puli_;
                				paint.setStyle(Paint.Style.FILL);
                                if (v < 0.2) {
                                    paint.setColor(Color.RED);
                                }else if(v<0.4){
                                    paint.setColor(Color.YELLOW);
                                }else{
                                    paint.setColor(Color.WHITE);
                                }

                                drawLines(canvas, paint, xb, yb, zb, 1, false, 2, 0, 0);
                                // The flash clears 0.1 s (1e8 ns) after tv_bullet.
                                long dt = System.nanoTime() - tv_bullet;
                                if (dt > 100000000) {
                                    v_bullet = 0;
                                }

                             }

                            // Own bullets are drawn as 10-unit segments, ±5 on each axis.
                            if (sbullets > 0) {
                                for (int i = 0; i < sbullets; i++) {
                                  if (bullets[i].active) {
                              		float[][] x = new float [1][2];
                        	        float[][] y = new float [1][2];
                        	    	float[][] z = new float [1][2];

                        	    	float d_puli_ = 5f;
                          	    	x[0][0]=bullets[i].pointX-d_puli_;
                          	    	x[0][1]=bullets[i].pointX+d_puli_;
                          	    	y[0][0]=bullets[i].pointY-d_puli_;
                          	    	y[0][1]=bullets[i].pointY+d_puli_;
                          	    	z[0][0]=bullets[i].pointZ-d_puli_;
                          	    	z[0][1]=bullets[i].pointZ+d_puli_;

                        		    paint.setColor(Color.YELLOW);
                        		    drawLines(canvas, paint, x, y, z, 1, false, 2, 0, wDevice_60);
                                  }
                                }
                            }

                     // Shared buffer for friendly planes' bullets, reused for each plane without
                     // clearing. Only the first k rows, the active bullets, are drawn, so a plane
                     // may have at most fbullets active bullets.
                     int[] dims = new int[2];
                     dims[0] = fbullets;
                     dims[1] = 2;
                     float[][] bulX = new float[dims[0]][dims[1]];
                     float[][] bulY = new float[dims[0]][dims[1]];
                     float[][] bulZ = new float[dims[0]][dims[1]];

                     paint.setColor(Color.YELLOW);
                                  float d_puli_ = 5f;
                                  int num_planes = 20 + planes;
                                    for (int j = 20; j <= num_planes; j++) {
                                        if (enemys[j].active && !enemys[j].enemy) {
                                            int k = 0;
                                                   if (enemys[j].sbullets > 0) {
                                                      for (int i = 0; i < enemys[j].sbullets; i++) {
                                                         if (enemys[j].bullets[i].active) {
                                                             bulZ[k][0] = enemys[j].bullets[i].pointZ - d_puli_;
                                                             bulY[k][0] = enemys[j].bullets[i].pointY - d_puli_;
                                                             bulX[k][0] = enemys[j].bullets[i].pointX - d_puli_;
                                                             bulZ[k][1] = enemys[j].bullets[i].pointZ + d_puli_;
                                                             bulY[k][1] = enemys[j].bullets[i].pointY + d_puli_;
                                                             bulX[k][1] = enemys[j].bullets[i].pointX + d_puli_;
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

                            // One bar per whole unit of health, stacked upward 0.05h apart, with
                            // the last bar partial. For example, health 2.3 gives full, full, then
                            // 30%.
                            paint.setARGB(60, 200, 5, 5);
                            float filing = health;
                            int k = 0;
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
                            paint.setARGB(60, 200, 200, 5);                       //полоса выстрелов
                            // One bar per 250 rounds, stacked downward. For example, 300 gives one
                            // full bar and one at 50/250 = 20%.
                            filing = q_rock;
                            k = 0;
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
                            // Oil uses the same per-unit bars as health, placed at the lower
                            // right.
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

                            // The text block is rotated 90° about the centre, so x runs along
                            // hDevice and y along wDevice.
                            canvas.rotate(90f,wDevice/2f,hDevice/2f );
                            // The displayed level is one less than level.
                            Integer ss = level-1;
                            String str = "LEVEL: "+ ss.toString();
                            paint.setTextSize(22f);
                            paint.setColor(Color.BLUE);
                            paint.setAlpha(250);
                            Rect rect = new Rect();
                            paint.getTextBounds(str, 0, str.length(), rect);
                            canvas.drawText(str, hDevice * 0.4f, wDevice/2f, paint);
                            ss = kill_enemys;
                        	str = "KILLED: "+ ss.toString();
                        	paint.getTextBounds(str, 0, str.length(), rect);
                        	canvas.drawText(str, hDevice * 0.4f, wDevice/2f+(1.1f*(rect.bottom-rect.top)), paint);
                            float step = hDevice *0.025f;
                            paint.setTextSize(step*0.9f);
                            k = 0;
                            // Empty slots are skipped so the shown lines pack together. The colour
                            // comes from a word in the text, such as the "red" and "yellow" in
                            // launch messages.
                            for (int i = 0; i < messages.length; i++) {
                                String str_i = messages[i];
                                if (!str_i.isEmpty()) {
                                    paint.setColor(Color.BLUE);
                                    if (str_i.contains("red")) {
                                        paint.setColor(Color.RED);
                                    } else if (str_i.contains("yellow")) {
                                        paint.setColor(Color.YELLOW);
                                    } else if (str_i.contains("black")) {
                                        paint.setColor(Color.BLACK);
                                    } else if (str_i.contains("green")) {
                                        paint.setColor(Color.GREEN);
                                    }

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
                           canvas.drawCircle(target_x, target_y, target_r, paint);

                		   paint.setStyle(Paint.Style.FILL);
                           canvas.drawLine(target_x-wDevice/20f, target_y, target_x+wDevice/20f, target_y, paint);
                           canvas.drawLine(target_x, target_y - wDevice / 20f, target_x, target_y + wDevice / 20f, paint);

                		   // Recomputed every frame. It is true only if every one of the q_enemys
                		   // slots is destroyed, including inactive ones.
                		   kaput = true;
                           for (int i = 0; i < q_enemys; i++) {
                               if (!enemys[i].kaput)
                                   kaput = false;
                           }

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
                            // Aiming cycle over dT__ in 0..dTime. In the first quarter fi falls
                            // and the compass deviation grows; in the second both reverse. The
                            // third and fourth quarters do the same for teta and the cone
                            // deviation. The dial being moved is drawn red.
                            if (begin && !pause) {
                                float dT__ = nextTime - prevTime;
                                float dT = this.dT;
                                // With a negative dT__ or a zero this.dT, nothing moves and
                                // neither dial is drawn in this frame.
                                if (dT__ >= 0 && dT > 0) {
                                // The start of a cycle resets both deviations to zero.
                                if (dT__ == 0)
                                {
                                    dev_compass_g = 0;
                                    dev_cone_g = 0;
                                }

                                if (dT__ < dTime / 2) {
                                    if (dT__ <= dTime / 4) {
                                        // For example, dT__ = 2000 moves fi by PI/16 * 0.2 / 10,
                                        // about 0.0039 rad per frame.
                                        fi -= mathPI_16 * dT__ / dTime / 10;
                                        dev_compass_g += mathPI_64 * dT__ / dTime / 10;
                                    } else {
                                        fi += mathPI_16 * (dT__ - dTime / 4) / dTime / 10;
                                        dev_compass_g -= mathPI_64 * (dT__ - dTime / 4) / dTime / 10;
                                    }

                                     paint.setColor(Color.BLACK);
                				     revolv[0].constructor(teta, 2);
                                     revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                				    paint.setColor(Color.RED);
                				    revolv[1].constructor(fi, 1);
                				    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                                } else if (dT__ >= dTime / 2) {
                                    if (dT__ <= dTime / 4 * 3) {
                                        teta -= mathPI_16 * (dT__ - dTime / 2) / dTime / 10;
                                        dev_cone_g += mathPI_64 * (dT__ - dTime / 2) / dTime / 10;
                                    } else {
                                        teta += mathPI_16 * (dT__ - 3 * dTime / 4) / dTime / 10;
                                        dev_cone_g -= mathPI_64 * (dT__ - 3 * dTime / 4) / dTime / 10;
                                    }

                                     paint.setColor(Color.RED);
                				     revolv[0].constructor(teta, 2);
                                     revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                				    paint.setColor(Color.BLACK);
  				                    revolv[1].constructor(fi, 1);
  				                    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                                }
                                }

                        } //begin_
                          else {
                             // Paused or not yet started: both dials are drawn black and still.
                             paint.setColor(Color.BLACK);
                             paint.setAlpha(150);
                             revolv[0].constructor(teta, 2);
                             revolv[0].draw(canvas, paint, revolv[0].pointX, revolv[0].pointY, revolv[0].pointZ,revolv[0].k, 2);

                  	   	    revolv[1].constructor(fi, 1);
                  	   	    revolv[1].draw(canvas, paint, revolv[1].pointX, revolv[1].pointY, revolv[1].pointZ,revolv[1].k, 1);

                          }
                            paint.setStrokeWidth(3f);
                            paint.setAlpha(150);
                            canvas.drawBitmap(map, wDevice*0.5f, 0f, paint_);
                            float rr;
                            is = 0;
                            float pk = 1f;
                            // Minimap centred at (0.75w, 0.25w). World coordinates scale by 0.025,
                            // so 1000 units is 25 px.
                            float xCentr = wDevice*0.75f*pk;
                            float yCentr = wDevice * 0.25f*pk;
                            // The negative length together with the added PI makes the heading
                            // line point along dev_compass_g. It shortens as the cone deviation
                            // grows.
                            rr = wDevice * -0.05f * (float) Math.cos(dev_cone_g);
                            paint.setColor(Color.BLUE);
                            canvas.drawCircle(xCentr, yCentr, wDevice * 0.01f * pk, paint); //mapSquare
                              canvas.drawLine(xCentr, yCentr, xCentr + (rr * (float)Math.cos(dev_compass_g+Math.PI)), yCentr + (rr * (float)Math.sin(dev_compass_g  + Math.PI)), paint); //mapSquare

                            for (int i = 0; i < q_enemys; i++) {
                                if (!enemys[i].kaput && enemys[i].active) {
                                    float x = xCentr + enemy_X[i] * (0.025f * pk);
                                    float y = yCentr + enemy_Y[i] * (0.025f * pk);
                                    float r = wDevice * 0.02f * pk;
                                    float r2 = wDevice * 0.017f * pk;
                                    float r3 = wDevice * 0.017f * pk;
                                    paint.setColor(Color.RED);
                                    // Enemy marker: a short red line ahead, a longer line behind
                                    // (black for hostile, green otherwise) and two side lines.
                                    canvas.drawLine(x, y, x + (float) (r3 * Math.cos(enemys[i].dev_compass_g)), y + (float) (r3 * Math.sin(enemys[i].dev_compass_g)), paint); //enemy triangle
                                    if (enemys[i].enemy) paint.setColor(Color.BLACK); else paint.setColor(Color.GREEN);
                                    canvas.drawLine(x, y, x + (float) (r * Math.cos(enemys[i].dev_compass_g + Math.PI)), y + (float) (r * Math.sin(enemys[i].dev_compass_g + Math.PI)), paint); //enemy triangle
                                    canvas.drawLine(x, y, x + (float) (r2 * Math.cos(enemys[i].dev_compass_g + Math.PI / 2)), y + (float) (r2 * Math.sin(enemys[i].dev_compass_g + Math.PI / 2)), paint); //enemy triangle
                                    canvas.drawLine(x, y, x + (float) (r2 * Math.cos(enemys[i].dev_compass_g - Math.PI / 2)), y + (float) (r2 * Math.sin(enemys[i].dev_compass_g - Math.PI / 2)), paint); //enemy triangle
                                }
                            }

                            int a = paint.getAlpha();
                            paint.setTextSize(sub_rep.getHeight()*0.9f);
                            float height_sub_2 = sub_rep.getHeight() * 0.5f;
                            paint.setAlpha(150);
                            for (int i = 0; i < q_sub; i++) {
                                if (sub_rep_trav[i]) {
                                    float x = xCentr + sub_rep_X[i] * (0.025f * pk);
                                    float y = yCentr + sub_rep_Y[i] * (0.025f * pk);
                                    // A returning submarine is drawn as an oil mark. Once it
                                    // passes X -4000, its remaining health is added to health_oil
                                    // and the slot resets to (-4000, 4000) with health 1, ready
                                    // for the next purchase.
                                    if (!sub_rep_back[i]) {
                                        canvas.drawBitmap(sub_rep, x - sub_rep.getHeight() / 2, y - sub_rep.getWidth() / 2, paint); //друг
                                    paint.setColor(Color.RED);
                                    } else {
                                        canvas.drawBitmap(sub_oil, x - sub_oil.getHeight() / 2, y - sub_oil.getWidth() / 2, paint); //масло
                                        paint.setColor(Color.BLACK);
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
                                    // The label shows health as a whole percent, so 0.75 reads
                                    // 75%.
                                    Integer health = (int) (sub_rep_health[i] * 100);
                                    str = health.toString() + "%";
                                    paint.setColor(Color.RED);
                                        paint.setAlpha(80);
                                        canvas.drawText(str, x + height_sub_2, y, paint);
                                    }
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

                            if (sbullets > 0) {
                                for (int i = 0; i < sbullets; i++) {
                                    if (bullets[i].active) {
                                        float x = xCentr + bullets[i].pointX * (0.025f * pk);
                                        float y = yCentr + bullets[i].pointY * (0.025f * pk);
                                        // Bullets appear only inside the map quadrant, x > 0.5w
                                        // and y < 0.5w.
                                        if (x > wDevice*0.5f*pk && y < wDevice * 0.5f * pk) {
                                            paint.setColor(Color.YELLOW);
                                            canvas.drawCircle(x, y, wDevice / 200f, paint); //bullet
                                        }
                                    }
                                }
                            }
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
                                    // Shows pause while running and resume while paused.
                                    if (!pause) canvas.drawBitmap(this.bpause, wDevice * 0.88f, hDevice*0.5f, paint); else
                                    canvas.drawBitmap(this.bresume, wDevice * 0.88f, hDevice*0.5f, paint);

                            paint.setAlpha(100);

                       } //potras
                            else {
                                // The hit frame blackens the whole scene and clears potras, so it
                                // lasts one frame unless a bomb sets it again.
                                paint.setColor(Color.BLACK);
                                canvas.drawRect(rWood, paint);
                                potras = false;
                            }
                        } else {  //konec

                            // Game over screen, with the same rotated level and kill text as the
                            // main view.
                            canvas.drawBitmap(game_over, 0, 0, paint_);

                            canvas.rotate(90f,wDevice/2f,hDevice/2f );
                            Integer ss = level-1;
                            String str = "LEVEL: "+ ss.toString();
                            paint.setTextSize(22f);
                            paint.setColor(Color.BLUE);
                            paint.setAlpha(250);
                            Rect rect = new Rect();
                            paint.getTextBounds(str, 0, str.length(), rect);
                            canvas.drawText(str, hDevice * 0.4f, wDevice/2, paint);

                                      ss = kill_enemys;
                                	str = "KILLED: "+ ss.toString();
                                	paint.getTextBounds(str, 0, str.length(), rect);
                                	canvas.drawText(str, hDevice * 0.4f, wDevice/2+(1.1f*(rect.bottom-rect.top)), paint);

                            canvas.restore();

                        }
                        // The play menu is drawn over whichever screen is showing.
                        if (begin_play) {
                            paint.setAlpha(255);
                            canvas.drawBitmap(play, 0, 0, paint);  //play menu
                        }

                    } else {
                        // Rating table. The last entry of ratingLines is skipped and at most 29
                        // rows are drawn.
                        paint.setColor(Color.GRAY);
                        canvas.drawRect(rWood, paint);
                        float step = hDevice * 0.03f;
                        paint.setTextSize(0.8f * step);
                        paint.setColor(Color.BLACK);
                        canvas.drawText("№", 0.5f *step, 1.1f * step, paint);
                        canvas.drawText("NAME", 3f * step, 1.1f * step, paint);
                        canvas.drawText("LEVL", 12f * step, 1.1f * step, paint);
                        canvas.drawText("KILL", 14f * step, 1.1f * step, paint);
                        canvas.drawText("HEALTH", 16f * step, 1.1f * step, paint);
                        for (int i = 0; i < ratingLines.length - 1; i++) {
                            if (i > 28) break;
                            // Fields are separated by "+": [0] name, [1] level, [2] health, [4]
                            // kills, matching the LEVL, KILL and HEALTH columns.
                            String[] str = split(ratingLines[i], "+");
                            String name1 = name;
                            // The player's own row is highlighted when the stored name starts with
                            // the entry's name.
                            if (name.startsWith(str[0])) {
                                Rect rect = new Rect();
                                paint.getTextBounds(str[0], 0, str[0].length(), rect);
                                paint.setColor(Color.YELLOW);
                                paint.setStyle(Paint.Style.FILL);
                                canvas.drawRect(0, rect.top + 1.1f * step * (2 + i), wDevice, rect.top + 1.1f * step * (2 + i) + (rect.bottom - rect.top), paint);
                            }
                            paint.setColor(Color.BLACK);
                            // Names are cut to at most 19 characters, and to one less than their
                            // length when shorter.
                            int len = 19;
                            if (str[0].length() - 1 < len) {
                                len = str[0].length() - 1;
                            }
                            String name = str[0];
                            Bitmap bitmap = null;
                            int fc = str[0].indexOf("|");
                            // Text after "|" is a country key used for the flag bitmap. The name
                            // keeps its first len - 3 characters plus "|" and the country.
                            if (fc > 0) {
                                String country = str[0].substring(fc + 1);
                                name = str[0].substring(0, len - 3) + "|" + country;
                                bitmap = getBitmap(country);
                            }
                            Integer i_ = i + 1;
                            canvas.drawText(i_.toString(), 0.5f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(name.trim().substring(0, len), 0.5f * step + 2f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(str[1], 0.5f * step + 12f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(str[4], 0.5f * step + 14f * step, 1.1f * step * (2 + i), paint);
                            canvas.drawText(str[2], 0.5f * step + 16f * step, 1.1f * step * (2 + i), paint);
                            if (bitmap != null) {
                                canvas.drawBitmap(bitmap, 0.5f * step + 10.5f * step, 1.1f * step * (1.3f + i), paint);
                            }

                        }
                    }

                } else {
                    // While server_qw is set, only the server screen is shown and no game state
                    // advances.
                    canvas.drawBitmap(server, 0, 0, paint_);
                } //server_qw
            	// Particles advance on every frame, whichever screen is showing.
            	mParticleSystem.update(System.nanoTime());


            // Schedules the next frame. Without it, drawing and all per-frame updates would stop.
            invalidate();


        } // onDraw

    }

}
