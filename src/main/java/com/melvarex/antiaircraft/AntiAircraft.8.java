package com.melvarex.antiaircraft;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class AntiAircraft extends Activity implements View.OnTouchListener {

	int q_enemys = 30;
	float[] enemy_X = new float[q_enemys];
	float[] enemy_Y = new float[q_enemys];
	float[] enemy_Z = new float[q_enemys];

	int fbullets = 100;
	Bullet[] bullets = new Bullet[fbullets];
	int sbullets;

	long tv_bullet;
	float bulX_;
	float bulY_;
	float bulZ_;
	int v_bullet;

	int[] plays = new int[10];
	int soundID2;
	int soundID3;
	int soundID4;
	int soundID5;
	int soundID6;

	boolean kaput = false;
	boolean konec;
	boolean next_level = false;

	int level = 0;

	float[] dx = new float[100];
	float[] dx_ = new float[100];
	int qDownBomb = 0;

	float mathPI2 = (float) (2 * Math.PI);
	float mathPI = (float) Math.PI;
	float mathPI_4 = (float) (Math.PI / 4);

	boolean potras = false;
	int monets = 0;
	int mon_step = 0;
	int mon_step_max = 25;

	float fi;
	float teta;
	float dev_compass_g;
	float dev_cone_g;
	float dev_tcone_g;
	float dev_ucone_g;
	float old_cone;
	float old_tcone;

	float dSpeed;
	float mLastSpeed;
	long mBeginSpeedT;
	private long mLastT;

	// submarines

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

	float sub_speed = 10;

	float health;
	int q_rock = 250;

	int kill_enemys = 0;

	boolean begin_play = false;

	boolean on_line = false;

	boolean check = false;
	boolean run_plane = false;

	String id;
	String name;
	String country = "";

	class SimulationView extends View {

		float dT;
		boolean msirena;
		boolean nachalo;
		float shkala_flap;
		float shkala_height;
		float shkala_tflap;
		float tKaput;
		boolean speed_change = false;
		float zero = 0.01f;
		int a3 = 3;
		Enemy[] enemys = new Enemy[q_enemys];
		float gg_puli = 500;
		boolean begin_eath = true;
		boolean end_eath = false;
		float[] xCel = new float[q_cel];
		float[] yCel = new float[q_cel];

		class ParticleSystem {

			/**
			 * Advances one frame using System.nanoTime. Submarines and player bullets update only
			 * before the game ends, while planes keep moving after it ends.
			 */
			private void updatePositions(long timestamp) {

				final long t = System.nanoTime();
				// mLastT holds the previous frame's nanoTime, and dT is the gap in seconds. At 60
				// frames per second dT is about 0.0167, so a bullet at gg_puli 500 moves about 8.3
				// units.
				dT = (t - mLastT) * 1e-09f;
				float dS_bullet = (float) (gg_puli * dT);
				mLastT = t;

				if (begin_play) {

					if (!isOnline()) {

						Toast.makeText(getApplicationContext(),
								"No internet connection",
								Toast.LENGTH_LONG).show();

						begin_play = false;

						onSizeChanged_();

						run_plane = true;
					}

					else if (queryConfirm()) {

						getCountry();

						name = new String(id);

						// replace the last three characters of the id with "|" and the country code
						if (country.length() == 2) {
							// The id needs at least three characters here. With a two-letter code
							// "ab", id "abcdef12" becomes "abcde|ab" and keeps its length of 8.
							name = name.substring(0, name.length() - 3);
							name = new StringBuilder(name).append("|").toString();
							name = new StringBuilder(name).append(country).toString();
						}

						on_line = true;
						begin_play = true;

					}

				}

				else if (mLastT != 0) {

					if (!konec) {

						// An exception anywhere below ends the submarine and bullet updates for
						// this frame without any report.
						try {

							// submarines

							int i;

							// Red and yellow submarine i share an index. Clearing trav in the same
							// step makes a kill report only once.
							for (i = 0; i < q_sub; i++) {

								Integer i_ = i + 1;

								if (sub_rep_health[i] <= 0 && sub_rep_active[i] && sub_rep_trav[i]) {
									addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" red killed").toString()).toString());
									sub_rep_trav[i] = false;
								}

								if (sub_rock_health[i] <= 0 && sub_rock_active[i] && sub_rock_trav[i]) {
									addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" yellow killed").toString()).toString());
									sub_rock_trav[i] = false;
								}

								if (sub_rep_trav[i]) {

									if (!sub_rep_back[i]) {

										// Outbound each axis changes by sub_speed per second,
										// about 14.1 per second along the diagonal at sub_speed
										// 10.
										sub_rep_X[i] += dT * sub_speed;
										sub_rep_Y[i] -= dT * sub_speed;

										// On arrival, red delivers its health: 0.5 adds 0.5 to
										// health and reports 50%. It then restarts at (40, -40) on
										// the return leg with full health.
										if (sub_rep_X[i] > -100) {

											health += sub_rep_health[i];

											Integer hlth = (int) (sub_rep_health[i] * 100);
											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" red moored ")
													.append(hlth.toString()).append("%").toString()).toString());

											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" black push off 100%").toString()).toString());
											sub_rep_X[i] = 40;
											sub_rep_Y[i] = -40;
											sub_rep_back[i] = true;
											sub_rep_health[i] = 1f;
										}

									}
									else {

										sub_rep_X[i] -= dT * sub_speed;
										sub_rep_Y[i] += dT * sub_speed;

										// Past X -4000 the return leg ends and the submarine is
										// parked.
										if (sub_rep_X[i] < -4000) {

											Integer hlth = (int) (sub_rep_health[i] * 100);
											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" black moored ")
													.append(hlth.toString()).append("%").toString()).toString());

											sub_rep_trav[i] = false;
											sub_rep_X[i] = -4000;
											sub_rep_Y[i] = 4000;

										}
									}
								}

								if (sub_rock_trav[i]) {

									if (!sub_rock_back[i]) {

										sub_rock_X[i] += dT * sub_speed;
										sub_rock_Y[i] -= dT * sub_speed;

										// The yellow arrival test reads Y, not X. It adds 250 per
										// unit of health to q_rock, so 0.5 adds 125.
										if (sub_rock_Y[i] < 100) {

											q_rock += (int) (250 * sub_rock_health[i]);

											Integer hlth = (int) (sub_rock_health[i] * 100);
											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" yellow moored ")
													.append(hlth.toString()).append("%").toString()).toString());

											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" black push off 100%").toString()).toString());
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

											Integer hlth = (int) (sub_rock_health[i] * 100);
											addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" black moored ")
													.append(hlth.toString()).append("%").toString()).toString());

											sub_rock_trav[i] = false;
											sub_rock_X[i] = -4000;
											sub_rock_Y[i] = 4000;
										}
									}
								}

							}

							// player's bullets
							int bb = fbullets - 1;

							for (int k = bb; k >= 0; k -= 1) {

								if (bullets[k].active) {

									// Bullets live at most 9 s, since t and t_begin are
									// nanoseconds.
									if ((t - bullets[k].t_begin) > (9 * 1000000000f)) {

										bullets[k].active = false;

									} else {

										bullets[k].pointZ += (float) (dS_bullet * Math.sin(bullets[k].teta));

										if (bullets[k].pointZ < 2) {

											bullets[k].active = false;

										}

										float dS_bullet_ = (float) (dS_bullet * Math.cos(bullets[k].teta));

										bullets[k].pointY += (float) (dS_bullet_ * Math.sin(bullets[k].fi));
										bullets[k].pointX += (float) (dS_bullet_ * Math.cos(bullets[k].fi));

										// Hits are tested in a cube of half-size 10 around the
										// plane, or 5 above level 10.
										float radius_ = 10;

										if (level > 10) {

											radius_ = 5;
										}

										for (int j = 0; j < q_enemys; j++) {

											if ((enemys[j].active) && ((Math.abs(bullets[k].pointX - enemy_X[j])) < radius_) && ((Math.abs(bullets[k].pointY - enemy_Y[j])) < radius_) &&
													((Math.abs(bullets[k].pointZ - enemy_Z[j])) < radius_) && ((enemys[j].active) && (!(enemys[j].kaput)))) {

												kill_enemys += 1;

												bullets[k].active = false;

												enemys[j].kaput = true;

												// A plane 300 away plays at volume 0.5, and one
												// closer than 150 gives more than 1.
												float volume = 150 / enemys[j].dist;
												plays[1] = onMusic(soundID3, 0,
														1.0f, volume);
												// The reward is whole seconds of flight plus one, so
												// a hit after 2.4 s gives 3.
												monets = (int) ((t - bullets[k].t_begin) / 1000000000f) + 1;
												mon_step = mon_step_max;

												enemys[j].time_smoke = mLastT;
												enemys[j].tsmoke_circle = mLastT;

												tv_bullet = System
														.nanoTime();
												v_bullet = k;

												bulX_ = bullets[k].pointX;
												bulY_ = bullets[k].pointY;
												bulZ_ = bullets[k].pointZ;

												onMusic(soundID6, 0,
														1.0f,
														.2f);

												enemys[j].bomb_mode = false;

											}
										}

									}

								}

							}
						} catch (Exception e) {
						}
					}

					try {

						for (int t_e = 0; t_e < q_enemys; t_e++) {

							// A destroyed plane descends at its speed until Z reaches 0.
							if ((mLastT != 0) && (enemys[t_e].kaput)) {
								enemys[t_e].speed_want = 50;
								if (enemy_Z[t_e] > 0) {

									enemy_Z[t_e] -= enemys[t_e].speed * dT;

								}

							}

							// Clearing a level checks only enemys[0..level-1], so level must stay
							// at most q_enemys. At level 0 the loop is empty and play moves
							// straight to level 1.
							if (tKaput == 0) {

								boolean net = false;
								for (int k = 0; k < level; k++) {

									if (!enemys[k].kaput && enemys[k].active) {

										net = true;
										break;
									}

								}

								if (!net) {

									// Posting needs level 2 or above and needs check, which is set
									// once any plane enters the approach mode.
									if ((level > 1) && check) {
										String metod = "Post";
										TestTask tt = new TestTask(metod);
										tt.execute();
									}

									next_level = true;
									level += 1;
									onMusic(soundID5, 0, 1.0f, 0.3f);
									// A nonzero tKaput keeps this check from running again.
									tKaput = mLastT;
								}

							}

							if (enemys[t_e].enemy) {

								// Enemy planes leaving the ±4000 square are dropped.
								if ((enemy_X[t_e] > 4000) || (enemy_X[t_e] < -4000)
										|| (enemy_Y[t_e] > 4000)
										|| (enemy_Y[t_e] < -4000))

								{

									enemys[t_e].active = false;
								}

							}

							if (enemys[t_e].active) {

								Log.i("Planes", new StringBuilder(Integer.toString(t_e)).append("  ").append(Float.toString(enemys[t_e].rpm)).toString());

								enemys[t_e].speed = enemys[t_e].speed_want;

								float gg = 0;

								// The turn and elevator angles reduce thrust. Deflections of 0.5
								// and 0.25 give adev 0.15, so ee is 85% of rpm.
								float adev_tflap_g = 0.2f * Math
										.abs(enemys[t_e].dev_tflap_g) + 0.2f
										* Math.abs(enemys[t_e].dev_flap_g);

								float ee = enemys[t_e].rpm * (1 - adev_tflap_g);

								// Speed moves toward ee, rising at up to 25 and falling at up to
								// 10 per second squared, scaled by tanh(dSpeedT). When dSpeedT is
								// 0 it does not move.
								if (enemys[t_e].old_gg <= ee) { // up

									gg = enemys[t_e].old_gg + (float) (25 * dT * (1 - adev_tflap_g / 2) * Math.tanh(enemys[t_e].dSpeedT));

								}
								else {

									if (enemys[t_e].old_gg > ee) { // down

										gg = enemys[t_e].old_gg - (float) (10 * dT * (1 - adev_tflap_g / 2) * Math.tanh(enemys[t_e].dSpeedT));

									}
								}

								if (gg < 0) {

									gg = 0;

								}

								enemys[t_e].speed_real = gg;

								// Movement this frame uses last frame's speed old_gg.
								float dS = enemys[t_e].old_gg * dT;

								float speedFactor;
								if (t_e == 7) {
									speedFactor = 1 + enemys[t_e].old_gg;
								} else {
									speedFactor = 1 + enemys[t_e].old_gg;
								}

								// -0.785 is about -π/4. In a steeper dive the full height error
								// drives the elevator; otherwise a quarter of it does. With height
								// 500 and Z 250 that is 0.5 or 0.125.
								if (enemys[t_e].old_cone < -0.785)

								{

									enemys[t_e].dev_flap_g = ((enemys[t_e].height - enemy_Z[t_e]) / enemys[t_e].height) * 1;

								} else {

									enemys[t_e].dev_flap_g = ((enemys[t_e].height - enemy_Z[t_e]) / enemys[t_e].height) * 1 / 4;

								}

								if (enemys[t_e].dev_flap_g > shkala_flap) {

									enemys[t_e].dev_flap_g = shkala_flap;

								}

								if (gg >= 0) {

									// atan keeps the target pitch within ±π/2 before the 0.06 rad
									// offset.
									float ggg = (float) Math.atan(gg * (0.0015 * (0.5 - 5 * adev_tflap_g) + (enemys[t_e].dev_flap_g / shkala_flap))) - 0.06f;

									// A plane still on the ground may not pitch down.
									if ((enemys[t_e].begin_eath)
											&& (ggg < 0)) {

										ggg = 0;

									}

									// Pitch moves toward ggg at ggg radians per second. A step
									// that would pass ggg keeps the old value instead.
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

										if (ggg < enemys[t_e].old_ggg) {

											float ff = dT * ggg;

											enemys[t_e].dev_cone_g = enemys[t_e].old_cone
													+ ff;

											// -1.178 rad is -3π/8, a 67.5 degree dive limit.
											if (enemys[t_e].dev_cone_g <= -1.178097245f) {

												enemys[t_e].dev_cone_g = -1.1780972f;

											}

										}

									}

									enemys[t_e].teta = enemys[t_e].dev_cone_g;
									dS = dS / 4;

									float d_ddS = (float) (dS * Math.sin(enemys[t_e].old_cone));

									enemy_Z[t_e] += d_ddS;

									// It counts as a landing when the plane is slower than 90, the
									// nose is no more than π/10 below level and it is lower than
									// 2.
									if ((enemys[t_e].speed_real < 90)
											&& (enemys[t_e].old_cone > -0.3141592653589793)
											&& (enemy_Z[t_e] < 2)) {

										enemy_Z[t_e] = 0;
										if (!enemys[t_e].enemy) {
											addMessage("green jet crushed");
										}

									}

									// Once the plane has climbed above 10, touching height 1 or
									// less destroys it.
									if ((enemy_Z[t_e] <= 1) && (!enemys[t_e].begin_eath)) {

										enemys[t_e].active = false;
										enemys[t_e].kaput = true;
										enemy_Z[t_e] = 0;

									}

									// Y changes only above height 10, so the ground roll runs
									// along X.
									if (enemy_Z[t_e] > 10) {

										enemy_Y[t_e] += (float) (dS * Math.sin(enemys[t_e].old_compass));
										enemys[t_e].begin_eath = false;

									}

									enemy_X[t_e] += (float) (dS * Math.cos(enemys[t_e].old_compass));

									enemys[t_e].old_cone = enemys[t_e].dev_cone_g;
									enemys[t_e].old_ggg = ggg;

									float d_x = enemy_X[t_e] - xCel[enemys[t_e].cel];
									float d_y = enemy_Y[t_e] - yCel[enemys[t_e].cel];

									float d_ = (float) Math.sqrt(d_x * d_x + d_y * d_y);

									// cel: 0 - base, 1..q_sub - red submarines, q_sub+1..2*q_sub - yellow submarines, above - planes
									if (!enemys[t_e].ulet_mode) {

										// A convoy plane switches to a submarine only if it is
										// under 90% of the current distance. It takes the first
										// such one in index order, not the nearest. From 1000
										// away, a submarine at 850 is taken and one at 950 is not.
										if (enemys[t_e].enemy) { // convoy
											for (int k = 0; k < q_sub; k++) {

												if ((sub_rep_active[k]) && (sub_rep_trav[k])) {

													float pd_x = enemy_X[t_e] - sub_rep_X[k];
													float pd_y = enemy_Y[t_e] - sub_rep_Y[k];

													float pd_ = (float) Math.sqrt(pd_x * pd_x + pd_y * pd_y);

													if (pd_ < 0.9f * d_) {

														d_ = pd_;
														d_x = pd_x;
														d_y = pd_y;

														// Target codes: 0 is the base, 1..q_sub are red
														// submarines, q_sub+1..2*q_sub are yellow ones.
														enemys[t_e].cel = k + 1;
														break;

													}
												}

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

											// A friendly plane picks the nearest live enemy within
											// 8000. If none qualifies, nom stays 0 and d_ keeps
											// the distance found above.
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

											enemys[t_e].cel = 2 * q_sub + nom + 1;

										}

									}

									enemys[t_e].dist = d_;

									if (enemys[t_e].enemy) {

										// The siren plays once per view, when any enemy comes
										// within 2500.
										if (d_ < 2500) {

											if (!msirena) {

												onMusic(soundID5, 0, 1.0f, 0.3f);
												msirena = true;

											}
										}

										// bombing

										if (enemys[t_e].bomb_index >= 0) {

											// Bombs fall straight down and speed up by 100 units
											// per second squared. After 0.5 s from rest, speed is
											// 50 and the drop this step is 25.
											float zt_ = 0;
											if (enemys[t_e].bomb[enemys[t_e].bomb_index].time > 0) {
												zt_ = (float) ((t - enemys[t_e].bomb[enemys[t_e].bomb_index].time) / 1000000000f);
											}
											// The bomb's time is stamped every frame, so zt is the
											// gap since the last frame or since release.
											enemys[t_e].bomb[enemys[t_e].bomb_index].time = t;

											if (enemys[t_e].bomb[enemys[t_e].bomb_index].active) {
												enemys[t_e].bomb[enemys[t_e].bomb_index].speed += (100 * zt_);
												enemys[t_e].bomb[enemys[t_e].bomb_index].x_ = enemys[t_e].bomb[enemys[t_e].bomb_index].x_old;
												enemys[t_e].bomb[enemys[t_e].bomb_index].y_ = enemys[t_e].bomb[enemys[t_e].bomb_index].y_old;
												enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = enemys[t_e].bomb[enemys[t_e].bomb_index].z_old
														- (enemys[t_e].bomb[enemys[t_e].bomb_index].speed * zt_);
												enemys[t_e].bomb[enemys[t_e].bomb_index].x_old = enemys[t_e].bomb[enemys[t_e].bomb_index].x_;
												enemys[t_e].bomb[enemys[t_e].bomb_index].y_old = enemys[t_e].bomb[enemys[t_e].bomb_index].y_;
												enemys[t_e].bomb[enemys[t_e].bomb_index].z_old = enemys[t_e].bomb[enemys[t_e].bomb_index].z_;

												// The whistle plays only for bombs aimed at the
												// base, and once per bomb.
												if ((enemys[t_e].bomb[enemys[t_e].bomb_index].z_ < 200)
														&& (!enemys[t_e].bomb[enemys[t_e].bomb_index].sound)) {

													if (enemys[t_e].cel == 0) {
														onMusic(soundID4, 0, 1.0f, 1);
													}

													enemys[t_e].bomb[enemys[t_e].bomb_index].time_sound_begin = mLastT;
													enemys[t_e].bomb[enemys[t_e].bomb_index].sound = true;

												}

												// While a bomb is active, end_bomb_mode holds off
												// the next release.
												enemys[t_e].end_bomb_mode = true;

											}

											if (enemys[t_e].bomb[enemys[t_e].bomb_index].potras == 2) {

												enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = 0;

												float radius = 0.08f;

												if (level > 10) {
													radius = 0.16f;
												}

												qDownBomb += 1;

												if (enemys[t_e].cel == 0) {

													// Base damage is random in [0, 0.08), or [0, 0.16)
													// above level 10.
													health -= (float) Math.random() * radius;

													if (health < 0) {

														health = 0;
														// Health is floored at 0, and reaching it ends the
														// game through konec.
														konec = true;

													}

												}

												else {

													float radius1 = 0.10f;

													if (level > 10) {
														radius1 = 0.20f;
													}

													// With q_sub 20, cel 5 is red submarine index 4 and
													// cel 23 is yellow index 2, reported as "subm3".
													if (enemys[t_e].cel <= q_sub) {
														int k = enemys[t_e].cel - 1;

														sub_rep_health[k] -= (float) Math.random() * radius1;

														Integer hlth = (int) (sub_rep_health[k] * 100);
														Integer i_ = k + 1;
														addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" red attacked ")
																.append(hlth.toString()).append("%").toString()).toString());
													}

													else {

														int k = enemys[t_e].cel - q_sub - 1;

														sub_rock_health[k] -= (float) Math.random() * radius1;

														Integer hlth = (int) (sub_rock_health[k] * 100);
														Integer i_ = k + 1;
														addMessage(new StringBuilder(new StringBuilder("subm").append(i_.toString()).append(" yellow attacked ")
																.append(hlth.toString()).append("%").toString()).toString());

													}

												}

											}

										}

										// release the next bomb

										if ((enemys[t_e].bomb_mode) && (!enemys[t_e].end_bomb_mode)) {

											// bomb_index is advanced before use and must stay
											// below the bomb array length. It starts the bombing
											// check above only once it is 0 or more.
											enemys[t_e].bomb_index += 1;

											enemys[t_e].bomb[enemys[t_e].bomb_index].active = true;
											enemys[t_e].bomb[enemys[t_e].bomb_index].sound = false;
											enemys[t_e].bomb[enemys[t_e].bomb_index].x_ = enemy_X[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].y_ = enemy_Y[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].z_ = enemy_Z[t_e];
											enemys[t_e].bomb[enemys[t_e].bomb_index].x_old = enemys[t_e].bomb[enemys[t_e].bomb_index].x_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].y_old = enemys[t_e].bomb[enemys[t_e].bomb_index].y_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].z_old = enemys[t_e].bomb[enemys[t_e].bomb_index].z_;
											enemys[t_e].bomb[enemys[t_e].bomb_index].fi = enemys[t_e].dev_compass_g;
											enemys[t_e].bomb[enemys[t_e].bomb_index].speed = 0;
											// Stamping the release time makes the first fall step
											// measure from release.
											enemys[t_e].bomb[enemys[t_e].bomb_index].time = t;

											enemys[t_e].bomb_mode = false;

										}

									}

									else {

										try {

											if (enemys[t_e].cel > 0) {

												// Plane targets are stored after both submarine
												// ranges. With q_sub 20, cel 41 means plane 0.
												int cel = enemys[t_e].cel - (2 * q_sub) - 1;

												float dx__ = enemy_X[cel] - enemy_X[t_e];
												float dy__ = enemy_Y[cel] - enemy_Y[t_e];
												float dz__ = enemy_Z[cel] - enemy_Z[t_e];

												float dr__ = (float) Math.sqrt(dx__ * dx__ + dy__ * dy__ + dz__ * dz__);

												// This equals asin(dz/dr), the elevation toward the
												// target.
												double dteta = (Math.PI / 2) - Math.acos(dz__ / dr__);

												boolean check_shot1 = false;
												boolean check_shot2 = false;

												// Keeps the compass within [-2π, 2π].
												while (enemys[t_e].dev_compass_g > mathPI * 2) {

													enemys[t_e].dev_compass_g -= mathPI2;

												}

												while (enemys[t_e].dev_compass_g < -mathPI2) {

													enemys[t_e].dev_compass_g += mathPI2;

												}

												// Within 50 units the approach ends and the plane
												// flies on past.
												if (dr__ < 50) {

													enemys[t_e].podlet_mode = false;
													enemys[t_e].prolet_mode = true;

												}

												if (!enemys[t_e].plan_mode) {

													float a1 = (float) -Math.asin(dz__ / dr__);
													float a2 = enemys[t_e].dev_cone_g;
													float d_napr = a1 - a2;

													if (d_napr <= mathPI_4) {check_shot1 = true;}
													if (d_napr >= -mathPI_4) {check_shot1 = true;}

												}

												// d_x and d_y point from the target to the plane.
												// The signed acos gives that direction in [-π, π],
												// and d_ of 0 yields NaN.
												if (d_y >= 0) {enemys[t_e].compass_want = (float) Math.acos(d_x / d_);}

												else if (d_y < 0) {enemys[t_e].compass_want = -(float) Math.acos(d_x / d_);}

												float a1 = enemys[t_e].compass_want;
												// Turning the compass by π lets it be compared with
												// that reversed direction.
												float a2 = enemys[t_e].dev_compass_g - mathPI;

												while (a2 > mathPI2) {

													a2 -= mathPI2;

												}

												while (a2 < -mathPI2) {

													a2 += mathPI2;

												}

												float d_napr = a1 - a2;

												// A shot needs the heading within 45 degrees and the
												// target within 3000.
												if (Math.abs((d_napr)) < mathPI_4) {if (dr__ < 3000) {check_shot2 = true;}}

												enemys[t_e].dev_tflap_g = d_napr;

												if (enemys[t_e].dev_tflap_g > shkala_tflap) {enemys[t_e].dev_tflap_g = shkala_tflap;}

												try {
													if (!enemys[t_e].plan_mode) {
														// Shots are at least 1.5 s apart.
														if ((float) ((t - enemys[t_e].timeShot) / 1000000000f) > 1.5f) {

															enemys[t_e].timeShot = t;

															if ((check_shot1) && (check_shot2)) {

																// bullets

																if (enemys[t_e].sbullets >= enemys[t_e].fbullets - 1) {enemys[t_e].sbullets = 0;}

																// sbullets returns to 0 once it reaches fbullets -
																// 1.
																enemys[t_e].bullets[enemys[t_e].sbullets].pointX = enemy_X[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointY = enemy_Y[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointZ = enemy_Z[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointX_ = enemy_X[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointY_ = enemy_Y[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].pointZ_ = enemy_Z[t_e];
																enemys[t_e].bullets[enemys[t_e].sbullets].fi = enemys[t_e].dev_compass_g;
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

									if (enemys[t_e].razvorot_mode) {
										// next becomes -1 on the first frame, giving a bank of
										// 0.08.
										if (enemys[t_e].first) {
											if (enemy_Y[t_e] < 0) {
												enemys[t_e].next = -1;
											} else {
												enemys[t_e].next = -1;
											}
											enemys[t_e].first = false;
										}

										if (enemys[t_e].next < 0) {
											enemys[t_e].dev_tflap_g = 0.08f;
										} else {
											enemys[t_e].dev_tflap_g = -0.08f;
										}

										// A turn has three stages, read from |sin| of the heading
										// change since compass_old. It must pass 0.7 (about 45
										// degrees), then fall under 0.3, then under 0.1. Because
										// of this order, the near-zero value at the start never
										// counts as a finished turn.
										double sinDiff = Math.abs((Math
												.sin(enemys[t_e].compass_old
														- enemys[t_e].dev_compass_g)));

										if (sinDiff != 0) {
											if ((sinDiff > 0.7)
													&& (enemys[t_e].razvorot == 0)) {
												enemys[t_e].razvorot = 1;
											} else {
												if ((sinDiff < 0.3)
														&& (enemys[t_e].razvorot == 1)) {
													enemys[t_e].razvorot = 2;
												} else {
													if ((sinDiff < 0.1)
															&& (enemys[t_e].razvorot == 2)) {

														enemys[t_e].razvorot = 0;

														enemys[t_e].dev_tflap_g = 0;
														enemys[t_e].razvorot_mode = false;
														enemys[t_e].podlet_mode = true;

														enemys[t_e].end_bomb_mode = false;

														// all bombs dropped: fly away
														if (enemys[t_e].bomb_index == enemys[t_e].bombs_max - 1) {

															enemys[t_e].ulet_mode = true;
															enemys[t_e].cel = 2 * q_sub + 1;
															// Slot 2*q_sub+1 holds the exit point at the plane's
															// own X and Y 4000. xCel and yCel must be longer
															// than 2*q_sub+1.
															yCel[enemys[t_e].cel] = 4000;
															xCel[enemys[t_e].cel] = enemy_X[t_e];

														}

													}

												}

											}
										}

									}

									if (enemys[t_e].prolet_mode) {

										enemys[t_e].dev_tflap_g = 0.0f;

										// A pass holds wings level with a minimum height of 250.
										if (enemys[t_e].height < 250) {
											enemys[t_e].height = 250;
										}

										if (enemys[t_e].enemy) {

											// The turn starts 800 to 1200 units out, chosen anew
											// each frame.
											if ((enemy_Z[t_e] >= 250)
													&& (d_ > (800 + (400 * (float) Math.random())))) {

												enemys[t_e].prolet_mode = false;
												enemys[t_e].razvorot_mode = true;
												enemys[t_e].first = true;

												enemys[t_e].compass_old = enemys[t_e].dev_compass_g;

											}

										}

										else {

											if ((enemy_Z[t_e] >= 250)
													&& (d_ > 400)) {

												enemys[t_e].prolet_mode = false;
												enemys[t_e].razvorot_mode = true;
												enemys[t_e].first = true;

												enemys[t_e].compass_old = enemys[t_e].dev_compass_g;

											}

										}
									}

									if (enemys[t_e].podlet_mode) {

										check = true;

										if (!enemys[t_e].ulet_mode) {

											// Bombs release inside a square of random half-width
											// in [0, 200) around the target.
											float rand = 200 * (float) Math.random();

											if (enemys[t_e].enemy) {

												if (enemys[t_e].cel == 0) {

													if ((enemy_X[t_e] > -rand) &&
															(enemy_X[t_e] < rand) &&
															(enemy_Y[t_e] > -rand) &&
															(enemy_Y[t_e] < rand) &&
															(!enemys[t_e].end_bomb_mode)) {

														enemys[t_e].bomb_mode = true;
													}

												}
												else if (enemys[t_e].cel <= q_sub) {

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

										// Within 100 units the plane switches to flying past.
										if (d_ < 100) {

											enemys[t_e].podlet_mode = false;
											enemys[t_e].prolet_mode = true;

										}

										if (d_y >= 0) {enemys[t_e].compass_want = (float) Math.acos(d_x / d_);}
										else if (d_y < 0) {enemys[t_e].compass_want = -(float) Math.acos(d_x / d_);}

										float a1 = enemys[t_e].compass_want;
										float a2 = enemys[t_e].dev_compass_g - mathPI;

										while (a2 > 2 * Math.PI) {

											a2 -= mathPI2;

										}

										while (a2 < -2 * Math.PI) {

											a2 += mathPI2;

										}

										float d_napr = a1 - a2;

										enemys[t_e].dev_tflap_g = d_napr;
										if (enemys[t_e].dev_tflap_g > shkala_tflap) {enemys[t_e].dev_tflap_g = shkala_tflap;}

									}

									if (!enemys[t_e].enemy) {
										try {
											int bb = enemys[t_e].fbullets - 1;

											for (int k = 0; k <= bb; k++) {

												if (enemys[t_e].bullets[k].active) {

													// Friendly bullets live 5 s.
													if ((t - enemys[t_e].bullets[k].t_begin) > (5 * 1000000000f)) {

														enemys[t_e].bullets[k].active = false;

													} else {

														float dS_bullet_ = (float) (dS_bullet * Math.cos(enemys[t_e].bullets[k].teta));

														enemys[t_e].bullets[k].pointZ += (float) (dS_bullet * Math.sin(enemys[t_e].bullets[k].teta));

														enemys[t_e].bullets[k].pointY += (float) (dS_bullet_ * Math.sin(enemys[t_e].bullets[k].fi));

														enemys[t_e].bullets[k].pointX += (float) (dS_bullet_ * Math.cos(enemys[t_e].bullets[k].fi));

														if (enemys[t_e].bullets[k].pointZ < 2) {

															enemys[t_e].bullets[k].active = false;

														}

														int cel = enemys[t_e].cel - (2 * q_sub) - 1;

														if (!enemys[cel].kaput) {

															float dz_ = Math.abs(enemys[t_e].bullets[k].pointZ - enemy_Z[cel]);

															// A wide 80-unit box is tested first, then the
															// 20-unit hit box.
															if (dz_ < 80) {

																float dx_ = Math.abs(enemys[t_e].bullets[k].pointX - enemy_X[cel]);
																float dy_ = Math.abs(enemys[t_e].bullets[k].pointY - enemy_Y[cel]);

																if (dx_ < 80) {

																	if (dy_ < 80) {

																		if (dx_ < 20) {

																			if (dy_ < 20) {
																				if (dz_ < 20) {
																					enemys[cel].kaput = true;

																					kill_enemys += 1;

																					enemys[t_e].bullets[k].active = false;

																					float volume = 150 / enemys[t_e].dist;
																					plays[1] = onMusic(soundID3, 0,
																							1.0f, volume);
																					monets = 5;
																					mon_step = mon_step_max;

																					enemys[t_e].time_smoke = mLastT;
																					enemys[t_e].tsmoke_circle = mLastT;

																					tv_bullet = System
																							.nanoTime();

																					onMusic(soundID6, 0,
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

														// Both operands are long, so the quotient is whole
														// seconds with the fraction dropped. A gap of 0.9 s
														// gives 0, so the trail point is refreshed only
														// after a full second.
														if (((mLastT - enemys[t_e].bullets[k].t_)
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

									// The turn rate grows with speed relative to shkala_flap and
									// with the turn deflection.
									float tggg = (float) (((double) gg / shkala_flap) * enemys[t_e].dev_tflap_g);

									// Turns slower than π/10 per second decay by a factor of (1 -
									// dT) each frame.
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

									enemys[t_e].dev_tcone_g = enemys[t_e].old_tcone
											- (dT * tggg);

									enemys[t_e].dev_compass_g = enemys[t_e].old_compass
											+ (dT * tggg);

									// If the new bank would pass the turn rate in its own
									// direction, the old bank is kept.
									if (((-enemys[t_e].dev_tcone_g > tggg)
											&& (-enemys[t_e].dev_tcone_g > 0) && (tggg > 0))
											|| ((-enemys[t_e].dev_tcone_g < tggg)
													&& (-enemys[t_e].dev_tcone_g < 0) && (tggg < 0))) {

										enemys[t_e].dev_tcone_g = enemys[t_e].old_tcone;

									}

									enemys[t_e].old_tcone = enemys[t_e].dev_tcone_g;

									// The drawing angle is the compass plus 3π/2.
									enemys[t_e].fi = enemys[t_e].dev_compass_g
											+ (float) (3 * (Math.PI / 2));
									enemys[t_e].old_compass = enemys[t_e].dev_compass_g;
									enemys[t_e].old_tggg = tggg;

								} else {

									enemys[t_e].old_ggg = (float) (Math.PI / 2 * gg / shkala_flap);

								}

								if (!enemys[t_e].kaput) {

									enemys[t_e].dev_ucone_g = enemys[t_e].dev_tcone_g;

								}
								else {

									// A destroyed plane spins at 100 radians per second.
									enemys[t_e].dev_ucone_g += 100 * dT;

								}

								// Roll is twice the bank, clamped to ±π/2.
								enemys[t_e].gamma = -enemys[t_e].dev_tcone_g * 2;

								if (enemys[t_e].gamma > 1.5707963267948966) {

									enemys[t_e].gamma = 1.5707964f;

								}

								if (enemys[t_e].gamma < -1.5707963267948966) {

									enemys[t_e].gamma = -1.5707964f;

								}

								enemys[t_e].old_gg = gg;

								float dv;

								if (t_e == 8) {
									dv = 1 + enemys[t_e].old_gg;
								} else {
									dv = 1 + enemys[t_e].old_gg;
								}

								if (!nachalo) {
									if (gg > 0) {

										nachalo = true;

										// A loop count of -1 repeats the engine sound, and only
										// when there is a single plane.
										if (q_enemys == 1) {

											plays[0] = onMusic(soundID2,
													-1, 1.0f, .3f);

										}

									}
								}

								if ((enemys[t_e].speed < 0) || (end_eath)) {

									enemys[t_e].speed = 0;

								}

								if (enemys[t_e].speed != enemys[t_e].mLastSpeed) {

									enemys[t_e].dSpeed = enemys[t_e].speed - enemys[t_e].mLastSpeed;
									enemys[t_e].mBeginSpeedT = t;
									enemys[t_e].speed_change = true;

								} else {

									if (enemys[t_e].speed_change) {

										// Engine rpm follows a throttle change only after 0.2 s.
										// It then eases in by tanh of the extra time. Going from 0
										// to 50, at tt 1.2 s dSpeedT is 1.0, tanh is about 0.76
										// and rpm is about 38.
										float tt = (t - enemys[t_e].mBeginSpeedT - 0.2f) * 1e-09f;

										if (tt > 0.2) {

											enemys[t_e].dSpeedT = tt - 0.2f;

											float ff = (float) ((enemys[t_e].speed - enemys[t_e].old_speed_) * Math.tanh(enemys[t_e].dSpeedT));

											enemys[t_e].rpm = enemys[t_e].old_speed_ + ff;

											if (enemys[t_e].rpm < 0) {enemys[t_e].rpm = 0;}

											enemys[t_e].mLastSpeed = enemys[t_e].speed;

											// The change ends once rpm is within zero (0.01) of
											// the target, and old_speed_ becomes the new base.
											if (Math.abs(ff - (enemys[t_e].speed - enemys[t_e].old_speed_)) < zero) {

												enemys[t_e].speed_change = false;
												enemys[t_e].old_speed_ = enemys[t_e].speed;

											}
										}

									}
								}

								enemys[t_e].mLastSpeed = enemys[t_e].speed;

								// Gauge angle: at Z equal to half of shkala_height it reads 3π/2 +
								// π/2 = 2π.
								enemys[t_e].dev_height_g =
										(3 * (float) (Math.PI / 2) + ((float) Math.PI
												* enemy_Z[t_e] / shkala_height));

							}
						}
					} catch (Exception e) {

					}

				}

			}
		}
	}
}
