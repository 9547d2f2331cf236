package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Game activity. Enemy arrays are indexed by slot 0 to q_enemys-1; slots 20 to 29 hold planes
 * bought with coins.
 */
public class AntiAircraftDemo extends Activity implements View.OnTouchListener{
	float bulX_, bulY_, bulZ_;
	float dev_compass_g, dev_cone_g;
	float fi;
	float hDevice;
	float health;
	boolean konec;
	private long mLastT;
	String name; 
	float plane_Z;
	String[] ratingLines;
	int sbullets;
	int soundID7, soundID8;
	float target_r, target_x, target_y;
	float teta;
	long tv_bullet;
	int v_bullet;
	float wDevice;
	/**
	 * q_enemys sizes every per-enemy array and the enemys array, so all of them change together.
	 */
	int q_enemys = 30;
	float[] enemy_X = new float[q_enemys];
	float[] enemy_Y = new float[q_enemys];
	float[] enemy_Z = new float[q_enemys];
	int fbullets = 100;
	Bullet[] bullets = new Bullet[fbullets];
	boolean kaput = false;
	int level = 0;
	boolean pause = false;
	boolean begin = true;
	/**
	 * These are π/16 and π/64, the scales of the revolver sway per frame.
	 */
	float mathPI_16 = 0.19634955f;
	float mathPI_64 = 0.049087387f;
	boolean fire_left_on = false;
	boolean fire_right_on = false;
	boolean potras = false;
	int monets = 0;
	int mon_step = 0;
	/**
	 * Each delivery animation lasts 25 steps.
	 */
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
	 * 250 rockets fill exactly one rocket bar.
	 */
	int q_rock = 250;
	int kill_enemys = 0;
	float health_oil = 0f;
	boolean begin_play = false;
	boolean print_rating = false;
	boolean server_qw = false;
	String[] messages = new String[6];
	boolean get_money = false;
	int planes = 0;

	/**
	 * View that draws the whole game state each frame.
	 */
	class SimulationView extends View {
		float dT;
		int is;
		/**
		 * Length of one sway cycle, in the same units as nextTime - prevTime.
		 */
		private long dTime = 10000;
		private final ParticleSystem mParticleSystem = new ParticleSystem();
		private long nextTime;
		private long prevTime;
		boolean shadow_;
		float xHorizont, yHorizont;
		private Paint paint = new Paint();
		Paint paint_ = new Paint();
		Enemy []enemys = new Enemy[q_enemys];
		Revolv []revolv = new Revolv[2];
		HorLine []horlines = new HorLine[nhorlines];
		int takt = 0;
		int oldtakt = 0;
		Bitmap map_, crash_,  start_fire_off_, start_fire_on_, sub_rep_, sub_rock_, sub_oil_, monet_, safe_, submar_rep_, 
		submar_rock_, plane_, game_over_, rocket_; 
		Bitmap box_, play_, money_, touchme_, touchme2_, server_;
		float size_digit;

		private RectF rWood;
		int q_horlines;

		/**
		 * One smoke puff, drawn as a segment from 5 units below to 5 units above the enemy's first
		 * point on each axis.
		 */
		class Smoke {
			int alfa;
		    float radius;
		    private float time;
			private float[][] x = new float[1][2];
		    private float[][] y = new float[1][2];
		    private float[][] z = new float[1][2];
		    boolean active;
		    Smoke() {
		    	active = false;
		    }
		}			

		@Override
		protected void onDraw(Canvas canvas) {
			paint.setAlpha(255);
			// Screen priority: the server image, then the rating table, then the game, or the
			// game-over screen once konec is set.
			if (server_qw) {
				canvas.drawBitmap(server_, 0f, 0f, paint_);
			} else
			if (print_rating) {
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
				// The last entry of ratingLines is never drawn, and at most 29 rows are shown.
				// Each line is split on "+" and needs at least five fields: 0 name, 1 level, 4
				// kills, 2 health, matching the header order.
				for (int i = 0; i < ratingLines.length-1; i++) {
					if (i > 28) break;
					String []str = split(ratingLines[i], "+");
					String name_ = name;
					// A row is highlighted when the player's name starts with that row's name
					// field.
					if (name.startsWith(str[0])) {
						Rect rc = new Rect();
						paint.getTextBounds(str[0], 0, str[0].length(), rc);
						paint.setColor(Color.YELLOW);
						paint.setStyle(Style.FILL);
						canvas.drawRect(0, rc.top+txt_size*1.1f*(i+2), wDevice, rc.top+txt_size*1.1f*(i+2)+(rc.bottom-rc.top), paint);
					}
					paint.setColor(Color.BLACK);
					int len = 19; 
					// The shown name is capped at 19 characters and at one less than the field's
					// length.
					if (str[0].length()-1 < len) len = str[0].length()-1;
					st = str[0];
					int idx = st.indexOf("|");
					String country_;
					Bitmap bitmap = null;
					// A "|" after the first character splits off a country suffix, which picks the
					// flag bitmap; the name part is cut by three more characters to leave room for
					// it.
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
			if (!konec) {
					if (!potras) {
				        paint.setColor(Color.GRAY);
						canvas.drawRect(rWood, paint);
						
						canvas.drawBitmap(safe_, 0, hDevice*0.65f, paint);
					
					// money
						if (monets > 0) {
					    	if (mon_step > 0) {
					    		// Coin position slides as mon_step counts down from 25: at 25 it
					    		// is at (0.6w, 1.0h), at 0 at (0.2w, 0.7h).
					    		canvas.drawBitmap(monet_, wDevice*(0.2f+0.4f*mon_step/mon_step_max), hDevice*(0.7f+0.3f*mon_step/mon_step_max), paint);
					    		mon_step--;
					    	} else {
					    		monets--;
					    		// A coin adds 1 normally, or 10 while get_money is set; one unit
					    		// of health_oil is used up when such a batch runs out.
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
				    	if (mon_rep_step > 0) {
				    		canvas.drawBitmap(box_, wDevice*(0f+0.2f*mon_rep_step/mon_rep_step_max), hDevice*(0.3f+0.4f*mon_rep_step/mon_rep_step_max), paint);
				    		// Rep, rock and plane deliveries share oldtakt, so at most one of them
				    		// steps per takt increase, in the order rep, rock, plane; coin drops
				    		// are not gated and step every frame.
				    		if (takt > oldtakt) {
				    			mon_rep_step--;
				    			oldtakt = takt;
				    		}
				    	} else {
				    		monets_rep--;
				    		// Only the last unit of an order launches a sub, in the first slot not
				    		// travelling, at full health. If every slot of q_sub is travelling
				    		// nothing launches, but a coin is still taken.
				    		if (monets_rep == 0) {
					    		for (int i = 0; i < q_sub; i ++) {
						    		if (!sub_rep_trav[i]) {
						    			sub_rep_health[i] = 1;
						    			Integer i_ = i+1;
						    			Integer hlth = (int) (sub_rep_health[i]*100);
						    			String mess = "subm"+i_.toString()+" red push off "+hlth.toString()+"%";
						    			addMessage(mess);
						    			sub_rep_trav[i] = true;
						    			sub_rep_back[i] = false;
						    			onMusic(soundID7, 0, 1, 0.5f);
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
				    	if (mon_rock_step > 0) {
				    		canvas.drawBitmap(rocket_, wDevice*(0.1f+0.2f*mon_rock_step/mon_rock_step_max), hDevice*(0.3f+0.4f*mon_rock_step/mon_rock_step_max), paint);
				    		if (takt > oldtakt) {
				    			mon_rock_step--;
				    			oldtakt = takt;
				    		}
				    	} else {
				    		monets_rock--;
				    		if (monets_rock == 0) {
					    		for (int i = 0; i < q_sub; i ++) {
						    		if (!sub_rock_trav[i]) {
						    			sub_rock_health[i] = 1;
						    			Integer i_ = i+1;
						    			Integer hlth = (int) (sub_rock_health[i]*100);
						    			String mess = "subm"+i_.toString()+" yellow push off "+hlth.toString()+"%";
						    			addMessage(mess);
						    			sub_rock_trav[i] = true;
						    			sub_rock_back[i] = false;
						    			onMusic(soundID7, 0, 1, 0.5f);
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
				    		canvas.drawBitmap(rocket_, wDevice*(0.2f+0.3f*mon_plane_step/mon_plane_step_max), hDevice*(0.3f+0.4f*mon_plane_step/mon_plane_step_max), paint);
				    		if (takt > oldtakt) {
				    			mon_plane_step--;
				    			oldtakt = takt;
				    		}
				    	} else {
				    		monets_plane--;
				    		if (monets_plane == 0) {
								onMusic(soundID8, 0, 1, 1);
								// Ally planes use enemy slots 20 to 29; planes holds the launched
								// slot minus 20. Loops draw slots up to planes+20 inclusive, so
								// this index also sets the highest slot drawn. With all ten
								// active, nothing is spawned.
								for (int i = 20; i < 30; i++) {
									if (!enemys[i].active) {
										planes = i-20;
										new_plane(planes);
										break;
									}
							    }
				    		}
				    		monets_all--;
				    		mon_plane_step = mon_rep_step_max;
				    	}
					}
				   
				    Bitmap []dig = setBitmapD(monets_all); 
				    int color_ = paint.getColor();
				    paint.setColor(Color.WHITE);
				    canvas.drawRect(0, 0.72f*hDevice, 1.5f*size_digit, 0.72f*hDevice+size_digit*6, paint);
				    for (int i = 5; i >= 0; i--) {
				    	canvas.drawBitmap(dig[i], wDevice*0.01f, hDevice*0.8f-i*size_digit*1.2f, paint_);
				    }
				    paint.setColor(color_);
					if (health_oil >= 1) {
						if (shadow_) {
							canvas.drawBitmap(money_, wDevice-plane_.getWidth(), hDevice-money_.getHeight(), paint);
						} else
							canvas.drawBitmap(touchme2_, wDevice-money_.getWidth(), hDevice-money_.getHeight(), paint);
					}
					// The order menu fades in with the coin count: alpha is monets_all*10 capped
					// at 250, so 20 coins give 200 and 25 or more give 250.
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
				    if (health < 1) {
				    	int oldAlpha = paint_.getAlpha();
				    	// The crash overlay darkens as health falls below 1: health 0.6 gives
				    	// alpha 100, health 0 gives 250.
				    	paint_.setAlpha((int) (250-health*250));
				    	canvas.drawBitmap(crash_, 0, 0, paint_);
				    	paint_.setAlpha(oldAlpha);
				    }
					paint.setStrokeWidth(3);
					// Any exception from drawing the horizon lines is caught and ignored so the
					// rest of the frame still draws.
					try { 
					for (int i=0; i < q_horlines; i++) {
						drawLines(canvas, paint, horlines[i].pointX, horlines[i].pointY,  horlines[i].pointZ, horlines[i].lines, false, 1, 0, 0);
						paint.setColor(Color.argb(10, 20, 20, 250));
						canvas.drawRect(0, 0, xHorizont, hDevice, paint);	
					}
				    } catch(Exception ex) {}

					paint.setColor(Color.BLACK);
					for (int in = 0; in <= planes+20; in++) {
						// Seconds since this enemy's last smoke puff; mLastT is in nanoseconds.
						float tt = (mLastT-enemys[in].tsmoke_circle)/1e9f;
						if (enemys[in].active) {
					
						    enemys[in].Constructor(enemy_X[in], enemy_Y[in], enemy_Z[in]);
						    if (!enemys[in].enemy) paint.setColor(Color.GREEN);
						    drawLines(canvas, paint, enemys[in].pointX, enemys[in].pointY,  enemys[in].pointZ, enemys[in].lines, true, 1, in, 0);
						    paint.setColor(Color.BLACK);
	    					float gg = 1+enemys[in].old_gg;
	    					if (in == 1) gg = 1+enemys[in].old_gg;
							if (enemys[in].kaput) {
								paint.setColor(Color.RED);
								// The hit flash shrinks with distance and its radius is random
								// each frame, which makes it flicker.
								float r = (hDevice/enemys[in].dist)*7;
								canvas.drawCircle(xHorizont, yHorizont, (float)Math.random()*r, paint);
								paint.setColor(Color.BLACK);
							}
						    
						    for (int i = 0; i <= enemys[in].bomb_index; i++) {
								if (enemys[in].bomb[i].active) {
									enemys[in].bomb[i].Constructor(enemys[in].bomb[i].x_, enemys[in].bomb[i].y_, enemys[in].bomb[i].z_);
									drawLines(canvas, paint, enemys[in].bomb[i].pointX, enemys[in].bomb[i].pointY, enemys[in].bomb[i].pointZ, enemys[in].bomb[i].lines, true, 1, in, 0);
									// Bomb shake sequence: with potras 0, after 1.7 s it becomes
									// 1, lifts plane_Z by 1 and restarts the timer; 0.05 s later
									// it becomes 2 and lowers plane_Z back; on the next frame the
									// bomb is retired. The check for 2 comes first, so the bomb
									// stays drawn for one frame after the shake.
									if (enemys[in].bomb[i].time_sound_begin > 0) {
										if (enemys[in].bomb[i].potras == 2) {
											enemys[in].bomb[i].potras = 0;
											enemys[in].bomb[i].time_sound_begin = 0;
											enemys[in].bomb[i].active = false;
											potras = true;
										}
										if (enemys[in].bomb[i].potras == 1 && (mLastT - enemys[in].bomb[i].time_sound_begin)*1e-9f > 0.05f) {
											enemys[in].bomb[i].potras = 2;
											if (enemys[in].cel == 0) 
												plane_Z = plane_Z - 1;
											potras = true;
										}
										if ((mLastT - enemys[in].bomb[i].time_sound_begin)*1e-9f > 1.7f) {
											if (enemys[in].bomb[i].potras == 0) {
												enemys[in].bomb[i].potras = 1;
												if (enemys[in].cel == 0) 
													plane_Z = plane_Z + 1;
												enemys[in].bomb[i].time_sound_begin = mLastT;
											}
											potras = true;
										}								
									}
								}
						    }
						    if (enemys[in].kaput && enemy_Z[in] > 0) {
						    	float r = (hDevice/enemys[in].dist)*7;
						    	// Smoke starts 0.2 s after the last puff. ismokes is set to -1 so
						    	// the first increment writes slot 0.
						    	if (!enemys[in].smoke && tt > 0.2f) {
						    		enemys[in].smoke = true;
						    		enemys[in].ismokes = -1;
						    	}
						    	// keep the next smoke index inside the array
						    	if (enemys[in].smoke && tt > 0.01f && enemys[in].ismokes < enemys[in].smokes.length-1) {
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
						if (enemys[in].smoke && enemys[in].ismokes >= 0) { 
					    	    for (int i = 0; i <= enemys[in].ismokes; i++) {
								if (enemys[in].smokes[i].active) {
									int aa = enemys[in].smokes[i].alfa;
									// While puffs are still being added, each one fades by one
									// alpha unit and grows 5% per frame. From 100 it is dropped
									// below 10 after about 91 frames, by then about 85 times its
									// first radius.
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
					    // Clearing smoke once no puff is active lets a new trail start and reset
					    // ismokes.
					    if (q_smokes == 0) enemys[in].smoke = false;
					}
				
					// Muzzle flash: the size is random up to 50 each frame, red for r < 0.2,
					// yellow below 0.4, white otherwise. It shows for 0.1 s (1e8 ns) after
					// tv_bullet.
					if (v_bullet > 0) {
						float[][] x = new float[1][2];
					    float[][] y = new float[1][2];
					    float[][] z = new float[1][2];
						float r = (float)Math.random(); 
		    			float d_puli_ = 50*r;
						x[0][0] = bulX_-d_puli_;
						x[0][1] = bulX_+d_puli_;
						y[0][0] = bulY_-d_puli_;
						y[0][1] = bulY_+d_puli_;
						z[0][0] = bulZ_-d_puli_;
						z[0][1] = bulZ_+d_puli_;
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
				    if (sbullets > 0) {
				    	for (int i = 0; i < sbullets; i++) {
	    					if (bullets[i].active) {
		    					float[][] x = new float[1][2];
			    			    float[][] y = new float[1][2];
			    			    float[][] z = new float[1][2];
			    			    float r = 5; 
			    			    float d_puli_ = r;
		    					x[0][0] = bullets[i].pointX-d_puli_;
		    					x[0][1] = bullets[i].pointX+d_puli_;
		    					y[0][0] = bullets[i].pointY-d_puli_;
		    					y[0][1] = bullets[i].pointY+d_puli_;
				   			    z[0][0] = bullets[i].pointZ-d_puli_;
				   			    z[0][1] = bullets[i].pointZ+d_puli_;
    						    paint.setColor(Color.YELLOW);
		    					drawLines(canvas, paint, x, y, z, 1, false, 2, 0, wDevice/60);
	    					}
	    					}
			    		}
					// These locals hide the bullet fields of the same name. Each plane's active
					// bullets are packed into the first ii rows, so one plane may have at most
					// fbullets (100) active at once.
					float[][] bulX_ = new float[fbullets][2];
				    float[][] bulY_ = new float[fbullets][2];
				    float[][] bulZ_ = new float[fbullets][2];
				    paint.setColor(Color.YELLOW);
	    			float d_puli_ = 5;
				    for (int i = 20; i <= planes+20; i++) {
	    			if (enemys[i].active && !enemys[i].enemy) {
				    int ii = 0;
				    if (enemys[i].sbullets > 0) {
				    	for (int j = 0; j < enemys[i].sbullets; j++) {
	    				if (enemys[i].bullets[j].active) {
	    						bulZ_[ii][0] = enemys[i].bullets[j].pointZ-d_puli_;
	    						bulY_[ii][0] = enemys[i].bullets[j].pointY-d_puli_;
	    						bulX_[ii][0] = enemys[i].bullets[j].pointX-d_puli_;
	    						bulZ_[ii][1] = enemys[i].bullets[j].pointZ+d_puli_;
	    						bulY_[ii][1] = enemys[i].bullets[j].pointY+d_puli_;
	    						bulX_[ii][1] = enemys[i].bullets[j].pointX+d_puli_;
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

	    			paint.setARGB(60, 200, 5, 5);
	    			float filing = (float) health;
	    			// One bar per whole unit of health, stacked upward by 0.05h, with a partial
	    			// bar for the remainder; health 2.5 draws two full bars and a half bar.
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
	    			paint.setARGB(60, 200, 200, 5);
	    			filing = q_rock;
	    			// One bar per 250 rockets, stacked downward: 600 rockets give bars filled 1, 1
	    			// and 0.4.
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
	    			paint.setARGB(80, 0, 0, 0);
	    			filing = health_oil;
	    			// Oil bars follow the same rule as health, bottom right.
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
	    		// Text is drawn rotated 90° about the centre, so x uses hDevice and y uses
	    		// wDevice.
	    		canvas.rotate(90f, wDevice/2f, hDevice/2f);	    		    
		    	{
 			    // The shown level is one below the internal counter.
 			    Integer ss = level-1;
	    		String str = "LEVEL: "+ss.toString();
	    	    paint.setTextSize(22);
	    		paint.setColor(Color.BLUE);
	    		paint.setAlpha(250);
			    Rect rc = new Rect();
			    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2, paint);			    		

			    ss = kill_enemys;
	    		str = "KILLED: "+ss.toString();
	    	    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2+(rc.bottom-rc.top)*1.1f, paint);
	    	}

		    	String st = " ";
		    	float kf = hDevice*0.025f;
		    	paint.setTextSize(kf*0.9f);
		    	// i counts only drawn lines, so empty messages leave no gap; the colour follows a
		    	// keyword in the text, checked in this order.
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
		    	paint.setAlpha(50);
		    	paint.setStyle(Style.STROKE);
		    	canvas.drawCircle(target_x, target_y, target_r, paint);
		    	paint.setStyle(Style.FILL);
		    	canvas.drawLine(target_x-wDevice/20, target_y, target_x+wDevice/20, target_y, paint);
		    	canvas.drawLine(target_x, target_y-wDevice/20, target_x, target_y+wDevice/20, paint);
		    	// kaput stays true only if every one of the q_enemys enemies is down.
		    	kaput = true;
		    	for (int i = 0; i < q_enemys; i++) {
	    			if (!enemys[i].kaput) kaput = false;
	    		}
		    	paint.setARGB(250, 250, 0, 0);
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
		    	// The gap nextTime - prevTime is split into quarters of dTime. The first quarter
		    	// turns fi one way and the compass deviation up, the second reverses them, and the
		    	// third and fourth do the same for teta and the cone deviation. The moving
		    	// revolver is drawn red.
		    	if (begin && !pause) {
			  	    float zaderjka = nextTime - prevTime;
			 	if (zaderjka >= 0 && dT > 0) {
				        // A zero gap resets both deviations.
				        if (zaderjka == 0) {
				        	dev_compass_g = 0f;dev_cone_g = 0f;
				        }
				        if (zaderjka < dTime/2f) {
				        	if (zaderjka <= dTime/4f)	{
					        	fi -= (mathPI_16*zaderjka/dTime)/10f;
				    			dev_compass_g = dev_compass_g + (mathPI_64*zaderjka/dTime)/10f;
				        	}
				        	else {
					        	fi += (mathPI_16*(zaderjka-dTime/4)/dTime)/10f;
				    			dev_compass_g = dev_compass_g - (mathPI_64*(zaderjka-dTime/4)/dTime)/10f;
				        	}
				    		paint.setColor(Color.BLACK);
							revolv[0].constructor(teta, 2);
				    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ, revolv[0].k, 2);
		    				paint.setColor(Color.RED);
							revolv[1].constructor(fi, 1);
				    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ, revolv[1].k, 1);
				        } else 
				        if (zaderjka >= dTime/2f) {
				        	if (zaderjka <= (dTime/4f*3f))	{
				        		teta = teta - (mathPI_16*(zaderjka-dTime/2)/dTime)/10f;
				        		dev_cone_g = dev_cone_g + (mathPI_64*(zaderjka-dTime/2)/dTime)/10f;
				        	}	
				        	else {
						    	teta = teta + (mathPI_16*(zaderjka-3*dTime/4)/dTime)/10f;
				        		dev_cone_g = dev_cone_g - (mathPI_64*(zaderjka-3l*dTime/4)/dTime)/10f;
				        	}
				    		paint.setColor(Color.RED);
							revolv[0].constructor(teta, 2);
				    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ,  revolv[0].k, 2);
		    				paint.setColor(Color.BLACK);
							revolv[1].constructor(fi, 1);
				    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ,  revolv[1].k, 1);
				        }
				        }
		    	}
		    	else {
		    		paint.setColor(Color.BLACK);
			    	paint.setAlpha(150);
	    			revolv[0].constructor(teta, 2);
		    		revolv[0].draw(canvas, paint, revolv[0].pointX,  revolv[0].pointY,  revolv[0].pointZ,  revolv[0].k, 2);
	    			revolv[1].constructor(fi, 1);
		    		revolv[1].draw(canvas, paint, revolv[1].pointX,  revolv[1].pointY,  revolv[1].pointZ,  revolv[1].k, 1);
		    	}
			    paint.setStrokeWidth(3);
			    paint.setAlpha(150);
	    		
// map
			    canvas.drawBitmap(map_, 0.5f*wDevice, 0f, paint_);
			    is = 0;
			    float pk = 1f;
			    float xCentr = 0.75f*wDevice*pk;
			    float yCentr = 0.25f*wDevice*pk;
			    // The minimap is centred at (0.75w, 0.25w) with 0.025 px per world unit, so a
			    // parked sub at (-4000, 4000) sits 100 px left of and below the centre. The
			    // heading line shortens by cos(dev_cone_g).
			    float rr = -0.05f*wDevice*(float)Math.cos(dev_cone_g);
			    paint.setColor(Color.BLUE);
			    canvas.drawCircle(xCentr, yCentr, 0.01f*wDevice*pk, paint);
			    canvas.drawLine(xCentr, yCentr, xCentr+(float)Math.cos(dev_compass_g+Math.PI)*rr, 
			    		                                      yCentr+(float)Math.sin(dev_compass_g+Math.PI)*rr, paint);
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
			    paint.setTextSize(sub_rep_.getHeight()*0.9f);
			    float height_sub_2 = sub_rep_.getHeight()*0.5f;
			    paint.setAlpha(150);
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
			    			// A returning sub that passes X = -4000 docks: its remaining health is
			    			// added to health_oil and the slot is reset to full health, parked at
			    			// (-4000, 4000) and made available again.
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
	    					if (bullets[i].active) {
				    	    float x,y;
				    	    x = bullets[i].pointX*0.025f*pk+xCentr;
				    	    y = bullets[i].pointY*0.025f*pk+yCentr;
				    	    // Bullet dots are drawn only inside the minimap area, where x > 0.5w
				    	    // and y < 0.5w.
				    	    if (x > wDevice*0.5f*pk && y < wDevice*0.5f*pk) {
					    	    paint.setColor(Color.YELLOW);
		    				    canvas.drawCircle(x, y, wDevice/200, paint);
				    	    }
	    					}
	    				}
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
				    
				    
				    paint.setTextSize(32);
				    paint.setARGB(30, 50, 50, 10);
		    		paint.setAlpha(100);
				    Rect rc = new Rect();
					canvas.rotate(90f, wDevice/2, hDevice/2);	    		    
		    	    // The label offers the opposite state: PAUSE while running, RESUME while
		    	    // paused.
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
				// frame that sets potras gives a one-frame blink.
				potras = false;
				}
 		    	}	
			else {
				canvas.drawBitmap(game_over_, 0f, 0f, paint_);
				canvas.rotate(90f, wDevice/2f, hDevice/2f);	    		    
			    Integer ss = level-1;
	    		String str = "LEVEL: "+ss.toString();
	    	    paint.setTextSize(22);
	    		paint.setColor(Color.BLUE);
	    		paint.setAlpha(250);
			    Rect rc = new Rect();
			    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2, paint);			    		

			    ss = kill_enemys;
	    		str = "KILLED: "+ss.toString();
	    	    paint.getTextBounds(str, 0, str.length(), rc);
		    	canvas.drawText(str, hDevice*0.4f, wDevice/2+(rc.bottom-rc.top)*1.1f, paint);
		    	canvas.restore();
			}	
			// The play overlay is drawn last, over whichever screen is shown.
			if (begin_play) {
				paint.setAlpha(255);
				canvas.drawBitmap(play_, 0f, 0f, paint);
			}
			}
			ParticleSystem ps = mParticleSystem;
			final long now = System.nanoTime();
			// Invalidating from inside onDraw schedules the next frame at once, so this view
			// redraws continuously and each onDraw is one game tick.
			invalidate();
			ps.update(now);
		}
	} 
}
