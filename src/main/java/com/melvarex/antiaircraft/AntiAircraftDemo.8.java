package com.melvarex.antiaircraft;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Activity that runs the anti-aircraft game. Planes, submarines and bullets are kept in parallel
 * arrays indexed by object number, and SimulationView advances them once per frame.
 */
public class AntiAircraftDemo extends Activity implements View.OnTouchListener {
	/**
	 * The position arrays below are sized from q_enemys when the activity is built, so changing
	 * q_enemys afterwards does not resize them.
	 */
	int q_enemys = 30;
	float[] enemy_X = new float[q_enemys], enemy_Y = new float[q_enemys],
			enemy_Z = new float[q_enemys];
	float bulX_, bulY_, bulZ_;
	int sbullets;
	int fbullets = 100;
	int v_bullet;
	long tv_bullet;
	/**
	 * Player bullet slots; the update loop visits every index from fbullets - 1 down to 0.
	 */
	Bullet[] bullets = new Bullet[fbullets];

	int[] plays = new int[10];
	int soundID2, soundID3, soundID4, soundID5, soundID6;

	boolean konec, kaput = false, next_level = false;
	int level = 0;
	float[] dx = new float[100];
	float[] dx_ = new float[100];

	int qDownBomb = 0;

	float mathPI2 = 2f * (float) Math.PI, mathPI = (float) Math.PI,
			mathPI_4 = (float) Math.PI / 4f;

	boolean potras = false;

	int monets = 0;

	int mon_step = 0, mon_step_max = 25;

	int q_sub = 20;
	/**
	 * Submarine arrays are indexed 0..q_sub-1, while messages number submarines from 1. A plane's
	 * cel value refers to them as 1..q_sub for red and q_sub+1..2*q_sub for yellow.
	 */
	float[] sub_rep_X = new float[q_sub], sub_rep_Y = new float[q_sub];
	float[] sub_rock_X = new float[q_sub], sub_rock_Y = new float[q_sub];
	float[] sub_rep_health = new float[q_sub], sub_rock_health = new float[q_sub];
	boolean[] sub_rep_active = new boolean[q_sub], sub_rock_active = new boolean[q_sub];
	boolean[] sub_rep_trav = new boolean[q_sub], sub_rep_back = new boolean[q_sub];
	boolean[] sub_rock_trav = new boolean[q_sub], sub_rock_back = new boolean[q_sub];
	float sub_speed = 10f;
	int q_rock = 250; // количество камней
	int kill_enemys = 0;

	float dev_ucone_g, dev_tcone_g, dev_cone_g;
	float dev_compass_g;
	float fi, teta, health;
	float dSpeed, mLastSpeed, old_cone, old_tcone;
	long mBeginSpeedT;
	private long mLastT;

	boolean begin_play = false, on_line = false, check = false, run_plane = false;

	String country = "";

	String id;
	String name;

	class SimulationView extends View {

		float dT;
		boolean msirena;
		boolean nachalo;
		float shkala_tflap, shkala_flap, shkala_height;
		float tKaput;
		boolean speed_change = false;

		float zero = 0.01f;

		int a3 = 3;

		Enemy[] enemys = new Enemy[q_enemys];

		float gg_puli = 500f;

		boolean begin_eath = true, end_eath = false;

		/**
		 * Target points indexed by a plane's cel value; slot 2*q_sub+1 is overwritten with the
		 * exit point of a bomber that has dropped its last bomb.
		 */
		float[] xCel = new float[q_cel];
		float[] yCel = new float[q_cel];

		class ParticleSystem {
			private void updatePositions(long timestamp) {

				long t = System.nanoTime();
				// Frame time in seconds from nanoTime; a 16,666,667 ns gap gives dT of about
				// 0.0167.
				dT = (t - mLastT) * (1.0f / 1000000000.0f);
				// Distance a bullet covers this frame at 500 units per second, about 8.3 units at
				// 60 frames per second.
				float dS_bullet = gg_puli * dT;

				// mLastT is stored only after dT is computed, so dT always measures the gap since
				// the previous frame.
				mLastT = t;

				if (begin_play) {

					if (!isOnline()) {
						Toast.makeText(getApplicationContext(),
								"No internet connection", Toast.LENGTH_LONG)
								.show();
						begin_play = false;
						onSizeChanged_();
						run_plane = true;
					} else {
						if (queryConfirm()) {
							getCountry();
							// When the country code has exactly two letters, the last three
							// characters of id are replaced by "|" and the code. For example, a
							// 10-character id keeps its first 7 characters. An id shorter than 3
							// characters makes substring throw.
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

					if (mLastT != 0) {

						int i, k;

						if (!konec) {
							try {

								// submarines sail to the base and back
								for (i = 0; i < q_sub; i++) {

									// Killed submarines are reported once, because clearing the
									// trav flag stops both the message and the movement.
									Integer i_ = i + 1;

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

									// Red submarines sail diagonally (+X, -Y) at sub_speed per
									// second. At X > -100 they add their remaining health to the
									// base and restart from (40, -40) as a black boat with full
									// health. The return trip ends at X < -4000, where the boat is
									// parked at (-4000, 4000).
									if (sub_rep_trav[i]) {
										if (!sub_rep_back[i]) {
											sub_rep_X[i] += (dT * sub_speed);
											sub_rep_Y[i] -= (dT * sub_speed);
											if (sub_rep_X[i] > -100) {
												health += sub_rep_health[i];
												Integer hlth = (int) (sub_rep_health[i] * 100f);
												addMessage("subm"
														+ (i_).toString()
														+ " red moored "
														+ hlth.toString() + "%");
												addMessage("subm"
														+ (i_).toString()
														+ " black push off 100%");
												sub_rep_X[i] = 40f;
												sub_rep_Y[i] = -40f;
												sub_rep_back[i] = true;
												sub_rep_health[i] = 1f;
											}
										} else {
											sub_rep_X[i] -= (dT * sub_speed);
											sub_rep_Y[i] += (dT * sub_speed);

											if (sub_rep_X[i] < -4000) {
												Integer hlth = (int) (sub_rep_health[i] * 100f);
												addMessage("subm"
														+ (i_).toString()
														+ " black moored "
														+ hlth.toString() + "%");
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
											// Yellow submarines moor on Y instead of X.
											if (sub_rock_Y[i] < 100) {
												// Each moored yellow submarine adds 250 rocks scaled
												// by its health; health 0.6 adds 150 rocks and
												// reports 60%.
												q_rock += (int) (250f * sub_rock_health[i]);
												Integer hlth = (int) (sub_rock_health[i] * 100f);
												addMessage("subm"
														+ (i_).toString()
														+ " yellow moored "
														+ hlth.toString() + "%");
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
												Integer hlth = (int) (sub_rock_health[i] * 100f);
												addMessage("subm"
														+ (i_).toString()
														+ " black moored "
														+ hlth.toString() + "%");
												sub_rock_trav[i] = false;
												sub_rock_X[i] = -4000f;
												sub_rock_Y[i] = 4000f;
											}

										}
									}

								}

								// ##_########################## пули ракеты

								k = fbullets - 1;

								for (k = fbullets - 1; k >= 0; k--) {
									if (bullets[k].active) {

										// A bullet lives 9 seconds (9e9 ns) and is also dropped
										// once it sinks below height 2.
										if (t - bullets[k].t_begin > 9e9f) {
											bullets[k].active = false;
										} else {

											// teta is elevation and fi is heading. The vertical
											// part uses sin(teta), and the horizontal part
											// cos(teta) is split by heading into X and Y.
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

											// A hit is a box test on each axis with half-width 10,
											// or 5 after level 10. Both active and kaput are
											// rechecked so that a falling plane cannot be scored
											// twice.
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

													// Explosion volume falls off with distance: a plane
													// at distance 300 plays at 0.5.
													float volume = 150f / enemys[j].dist;

													plays[1] = onMusic(
															soundID3,
															0, 1, volume);

													// Coins equal the whole seconds the bullet flew,
													// plus one. A 2.4-second flight gives 3.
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

													onMusic(soundID6, 0, 1, 0.1f);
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

									// Shot-down planes throttle to 50 and lose height at their
									// current speed each second until they reach 0.
									enemys[i].speed_want = 50;

									if (enemy_Z[i] > 0) {
										enemy_Z[i] = enemy_Z[i]
												- (enemys[i].speed * dT);
									}
								}

								// next level once no plane of this level is left
								if (tKaput == 0) {
									// Only the first level planes count toward finishing a level,
									// so level must not exceed q_enemys. tKaput is set when the
									// level advances, so the check runs at most once until tKaput
									// is cleared again.
									boolean net = false;
									for (k = 0; k < level; k++) {
										if (!enemys[k].kaput
												&& enemys[k].active) {
											net = true;
											break;
										}
									}

									if (!net) {

										if (level > 1 && check) {
											String metod = "Post";

											TestTask tt = new TestTask(metod);
											tt.execute();

										}
										next_level = true;
										level++;
										onMusic(soundID5, 0, 1, 0.3f);

										tKaput = mLastT;
									}
								}

								// Bombers that leave the ±4000 square are deactivated.
								if (enemys[i].enemy) {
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

									enemys[i].speed = enemys[i].speed_want;

									float gg = 0;

									// Control surface deflection lowers the reachable speed. With
									// rpm 200 and both flaps at 0.5, ee = 200 * (1 - 0.2) = 160.
									float adev_tflap_g = 0.2f
											* Math.abs(enemys[i].dev_tflap_g)
											+ (0.2f * Math
													.abs(enemys[i].dev_flap_g));
									float ee = enemys[i].rpm
											* (1f - adev_tflap_g);
									// Speed climbs at up to 25 per second and falls at up to 10
									// per second, both scaled by tanh of the time since the last
									// throttle change.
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

									// Distance moved this frame uses the previous frame's speed
									// old_gg, not gg.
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

									// A plane diving steeper than about -π/4 (-0.785) corrects
									// altitude four times harder (1.0 instead of 0.25).
									if (enemys[i].old_cone < -0.785) {
										a = 1f;
									} else {
										a = 0.25f;
									}

									// Flap deflection is proportional to the relative altitude
									// error. With height 500, Z 400 and a = 0.25, it is 0.05; it
									// is clamped from above only.
									enemys[i].dev_flap_g = (height - enemy_Z[i]) / height * a;

									if (enemys[i].dev_flap_g > shkala_flap) {
										enemys[i].dev_flap_g = shkala_flap;
									}

									if (!(gg >= 0)) {
										enemys[i].old_ggg = (float) (Math.PI / 2 * gg
												/ shkala_flap);
									} else {

										float m = 0.06f;

										// Target pitch grows with speed and flap deflection, minus
										// a fixed 0.06 offset.
										float ggg = (float) Math.atan((float) gg
												* (0.0015 * (0.5 - 5 * (adev_tflap_g))
														+ (enemys[i].dev_flap_g / shkala_flap)))
												- m;

										if (enemys[i].begin_eath && (ggg < 0)) {
											ggg = 0;
										}

										// Pitch moves toward the target pitch at a rate of ggg per
										// second, and a step that would overshoot keeps the old
										// pitch.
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

											if (ggg < enemys[i].old_ggg) {

												float ff = dT * ggg;
												enemys[i].dev_cone_g = enemys[i].old_cone
														+ ff;
												// The nose-down limit is -3π/8 (-1.1780972).
												if (enemys[i].dev_cone_g <= -Math.PI * 3 / 8) {
													enemys[i].dev_cone_g = -1.1780972f;
												}

											}

										}

										enemys[i].teta = enemys[i].dev_cone_g;

										// Both horizontal and vertical movement use a quarter of
										// the distance flown.
										float h = dS / 4f;

										enemy_Z[i] = enemy_Z[i]
												+ (float) (h * Math
														.sin(enemys[i].old_cone));

										// A slow (under 90), nearly level plane below height 2 is
										// pinned to the ground.
										if (enemys[i].speed_real < 90
												&& enemys[i].old_cone > -Math.PI / 10f
												&& enemy_Z[i] < 2) {
											enemy_Z[i] = 0f;
											if (!enemys[i].enemy)
												addMessage("green jet crushed");
										}

										// begin_eath stays true only during the take-off run
										// (until Z passes 10). After that, touching Z <= 1
										// destroys the plane.
										if (enemy_Z[i] <= 1
												&& !enemys[i].begin_eath) {
											enemys[i].active = false;
											enemys[i].kaput = true;
											enemy_Z[i] = 0f;
										}

										// During the take-off run only X changes; Y follows
										// heading only above height 10.
										if (enemy_Z[i] > 10) {
											enemy_Y[i] = enemy_Y[i]
													+ (float) (h * Math
															.sin(enemys[i].old_compass));
											enemys[i].begin_eath = false;

										}

										enemy_X[i] = enemy_X[i]
												+ (float) (h * Math
														.cos(enemys[i].old_compass));

										enemys[i].old_cone = enemys[i].dev_cone_g;

										enemys[i].old_ggg = ggg;

										float dx, dy, dr, dr__, dz__, dy__, dx__, dteta;

										// dx and dy point from the target to the plane, which is
										// why headings are compared against the plane's heading
										// minus π.
										dx = enemy_X[i]
												- xCel[enemys[i].cel];
										dy = enemy_Y[i]
												- yCel[enemys[i].cel];

										dr = (float) Math.sqrt(dx * dx + dy
												* dy);

										int cel;

										// pick the target
										if (!enemys[i].ulet_mode) {

											if (enemys[i].enemy) {

												// A bomber switches to the first submarine it finds
												// that is at least 10% closer than its current
												// target, checking red before yellow at each index.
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
												// A fighter chases the nearest live bomber within
												// 8000. If there is none, nearest stays 0.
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

												// With q_sub = 20, cel 45 means plane 4.
												enemys[i].cel = q_sub * 2 + nearest + 1;

											}

										}

										enemys[i].dist = dr;

										if (enemys[i].enemy) {

											// The siren plays once per view, when the first bomber
											// comes within 2500.
											if (dr < 2500 && !msirena) {
												onMusic(soundID5, 0, 1, 0.3f);
												msirena = true;
											}

											// falling bomb
											if (enemys[i].bomb_index >= 0) {

												// dt is 0 on the frame a bomb is released, because
												// its time is stamped at release.
												float dt = 0f;
												if (enemys[i].bomb[enemys[i].bomb_index].time > 0) {
													dt = (t - enemys[i].bomb[enemys[i].bomb_index].time) / 1000000000.f;
												}
												enemys[i].bomb[enemys[i].bomb_index].time = t;

												if (enemys[i].bomb[enemys[i].bomb_index].active) {

													// Bombs accelerate downward by 100 per second each
													// second from rest.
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

													// The falling-bomb sound is played only for bombs
													// aimed at the base (cel 0), but it is marked as
													// played for every target.
													if (enemys[i].bomb[enemys[i].bomb_index].z_ < 200
															&& !enemys[i].bomb[enemys[i].bomb_index].sound) {
														if (enemys[i].cel == 0) {
															onMusic(soundID4, 0,
																	1, 1);
														}
														enemys[i].bomb[enemys[i].bomb_index].time_sound_begin = mLastT;
														enemys[i].bomb[enemys[i].bomb_index].sound = true;
													}

													enemys[i].end_bomb_mode = true;
												}

												// bomb has hit the ground
												if (enemys[i].bomb[enemys[i].bomb_index].potras == 2) {

													enemys[i].bomb[enemys[i].bomb_index].z_ = 0;

													// Base damage is random, up to 0.08 (0.16 after
													// level 10). Health is floored at 0, and reaching 0
													// ends the game.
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

														// Submarine damage is random, up to 0.1 (0.2 after
														// level 10), applied to the red or yellow boat
														// decoded from cel.
														if (enemys[i].cel <= q_sub) {
															int j = enemys[i].cel - 1;
															sub_rep_health[j] = sub_rep_health[j]
																	- (float) Math
																			.random() * radius1;
															Integer hlth = (int) (sub_rep_health[j] * 100f);
															Integer j_ = j + 1;
															addMessage("subm"
																	+ (j_)
																			.toString()
																	+ " red attacked "
																	+ hlth.toString()
																	+ "%");
														} else {
															int j = enemys[i].cel
																	- q_sub - 1;
															sub_rock_health[j] = sub_rock_health[j]
																	- (float) Math
																			.random() * radius1;
															Integer hlth = (int) (sub_rock_health[j] * 100f);
															Integer j_ = j + 1;
															addMessage("subm"
																	+ (j_)
																			.toString()
																	+ " yellow attacked "
																	+ hlth.toString()
																	+ "%");
														}
													}
												}
											}

											// drop the next bomb
											if (enemys[i].bomb_mode
													&& !enemys[i].end_bomb_mode) {

												// bomb_index is advanced before use, so the bomb
												// array must hold one more slot than the bombs
												// already dropped. end_bomb_mode blocks a second
												// drop until the turn-around clears it.
												enemys[i].bomb_index++;

												enemys[i].bomb[enemys[i].bomb_index].active = true;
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

													// Fighter targets are planes: cel minus 2*q_sub
													// minus 1 gives the plane index.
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

													// Heading is kept within about one turn either side
													// of zero before angles are compared.
													while (enemys[i].dev_compass_g > mathPI * 2) {
														enemys[i].dev_compass_g = enemys[i].dev_compass_g
																- mathPI2;
													}
													while (enemys[i].dev_compass_g < -mathPI2) {
														enemys[i].dev_compass_g = enemys[i].dev_compass_g
																+ mathPI2;
													}

													// Within 50 units of its target, the fighter stops
													// approaching and flies past.
													if (dr__ < 50) {
														enemys[i].podlet_mode = false;
														enemys[i].prolet_mode = true;
													}

													if (!enemys[i].plan_mode) {

														dev_cone_want = -(float) (Math
																.asin(dz__ / dr__));

														d_napr = dev_cone_want
																- enemys[i].dev_cone_g;

														if (d_napr <= mathPI_4) {
															check_shot1 = true;
														}

														if (d_napr >= -mathPI_4) {
															check_shot1 = true;
														}

													}

													// The signed bearing of the target-to-plane vector,
													// in (-π, π].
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
													// The heading is shifted by π so that it is compared
													// with a bearing that points from the target back to
													// the plane.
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

													// A fighter may fire only when it points within π/4
													// of the target and the target is closer than 3000
													// in 3D.
													if (Math.abs(d_napr_) < mathPI_4
															&& dr__ < 3000) {
														check_shot2 = true;
													}

													enemys[i].dev_tflap_g = d_napr_;

													if (enemys[i].dev_tflap_g > shkala_tflap) {
														enemys[i].dev_tflap_g = shkala_tflap;
													}

													try {
														// Fire at most once every 1.5 seconds; the timer
														// resets even when no shot is taken.
														if (!enemys[i].plan_mode
																&& (t
																		- enemys[i].timeShot)
																		/ 1000000000.0f > 1.5f) {

															enemys[i].timeShot = t;

															if (check_shot1
																	&& check_shot2) {

																// The fighter's bullet slots are reused in a ring
																// that wraps to 0 once sbullets reaches fbullets -
																// 1.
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
																// Bullet pitch is the plane's pitch plus the
																// elevation to the target.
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
										if (enemys[i].razvorot_mode) {

											if (enemys[i].first) {
												if (enemy_Y[i] < 0) {
													enemys[i].next = -1;
												} else {
													enemys[i].next = -1;
												}
												enemys[i].first = false;
											}

											if (enemys[i].next < 0) {
												// Turn-around uses a fixed bank of 0.08.
												enemys[i].dev_tflap_g = 0.08f;
											} else {
												enemys[i].dev_tflap_g = -0.08f;
											}

											double sinDiff = Math
													.abs(Math
															.sin(enemys[i].compass_old
																	- enemys[i].dev_compass_g));
											if (sinDiff != 0) {

												// The turn goes through stages 0, 1, 2 as the sine
												// of the heading change passes above 0.7, then below
												// 0.3, then below 0.1. This means the plane has
												// turned through about 90° and on to nearly 180°.
												if (sinDiff > 0.7
														&& enemys[i].razvorot == 0) {
													enemys[i].razvorot = 1;
												} else {
													if (sinDiff < 0.3
															&& enemys[i].razvorot == 1) {
														enemys[i].razvorot = 2;
													} else {
														if (sinDiff < 0.1
																&& enemys[i].razvorot == 2) {
															enemys[i].razvorot = 0;

															enemys[i].dev_tflap_g = 0f;
															enemys[i].razvorot_mode = false;
															enemys[i].podlet_mode = true;
															enemys[i].end_bomb_mode = false;
															// After the last bomb, the bomber leaves toward y =
															// 4000 along its current X.
															if (enemys[i].bomb_index == enemys[i].bombs_max - 1) {
																enemys[i].ulet_mode = true;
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
										if (enemys[i].prolet_mode) {

											enemys[i].dev_tflap_g = 0f;

											// Flying past climbs to at least 250. Bombers turn
											// back after 800 to 1200 units beyond the target,
											// fighters after 400.
											if (enemys[i].height < 250) {
												enemys[i].height = 250;
											}

											if (enemys[i].enemy) {

												if (enemy_Z[i] >= 250
														&& dr > 800 + 400 * (float) Math
																.random()) {
													enemys[i].prolet_mode = false;
													enemys[i].razvorot_mode = true;
													enemys[i].first = true;
													enemys[i].compass_old = enemys[i].dev_compass_g;
												}

											} else {
												if (enemy_Z[i] >= 250
														&& dr > 400) {
													enemys[i].prolet_mode = false;
													enemys[i].razvorot_mode = true;
													enemys[i].first = true;
													enemys[i].compass_old = enemys[i].dev_compass_g;
												}
											}

										}

										// approach the target
										if (enemys[i].podlet_mode) {

											float ddx = 0, ddy = 0;

											// check is set once any plane approaches, which allows
											// results to be posted at the next level change.
											check = true;

											if (!enemys[i].ulet_mode) {

												// Bombs are released inside a random square of
												// half-width 0 to 200 around the target; the base
												// (cel 0) sits at the origin.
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

											// Within 100 units of the target, the plane switches
											// from approaching to flying past.
											if (dr < 100) {
												enemys[i].podlet_mode = false;
												enemys[i].prolet_mode = true;
											}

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
											// The same π shift as in the fighter's aiming, because
											// dx and dy point from the target to the plane.
											float nowAngle = enemys[i].dev_compass_g
													- (float) Math.PI;

											while (nowAngle > 2 * Math.PI) {
												nowAngle = nowAngle - (float) (2 * Math.PI);
											}
											while (nowAngle < -2 * Math.PI) {
												nowAngle = nowAngle + (float) (2 * Math.PI);
											}

											float d_napr = wantAngle - nowAngle;

											enemys[i].dev_tflap_g = d_napr;

											if (enemys[i].dev_tflap_g > shkala_tflap) {
												enemys[i].dev_tflap_g = shkala_tflap;
											}
										}

										// fighter bullets
										if (!enemys[i].enemy) {

											try {

												int bb = enemys[i].fbullets - 1;

												for (int j = 0; j <= bb; j++) {
													if (enemys[i].bullets[j].active) {

														// Fighter bullets live 5 seconds.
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

															cel = enemys[i].cel
																	- q_sub * 2
																	- 1;

															if (!enemys[cel].kaput) {

																dz_ = Math
																		.abs((enemys[i].bullets[j].pointZ - enemy_Z[cel]));

																// The hit test first rejects anything outside an
																// 80-unit box, then needs all three axes within 20.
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

																			plays[1] = onMusic(
																					soundID3,
																					0, 1, volume);
																			// A kill by a friendly fighter is worth a fixed 5
																			// coins.
																			monets = 5;

																			mon_step = mon_step_max;

																			enemys[i].time_smoke = mLastT;
																			enemys[i].tsmoke_circle = mLastT;

																			tv_bullet = System
																					.nanoTime();

																			onMusic(
																					soundID6,
																					0,
																					1,
																					0.1f);

																			addMessage("green jet crush enemy");
																		}
																	}
																}
															}

															// The trail start point is refreshed every 0.05
															// seconds.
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
										float tggg = (float) ((double) gg / shkala_flap
												* enemys[i].dev_tflap_g);

										// Turn rate scales with speed and bank command. Turns
										// smaller than π/10 decay by a factor of (1 - dT) each
										// frame, as does the stored bank.
										if (Math.abs(tggg) < Math.PI / 10) {
											tggg *= 1f - dT;
											enemys[i].old_tcone = enemys[i].old_tcone
													* (1f - dT);
										} else if (Math.abs(tggg) < Math.PI / 10) {
											tggg = 0;
											enemys[i].old_tcone = 0;
										}

										// Bank and heading change in opposite directions at the
										// same turn rate.
										enemys[i].dev_tcone_g = enemys[i].old_tcone
												- dT * tggg;
										enemys[i].dev_compass_g = enemys[i].old_compass
												+ dT * tggg;

										// If the bank would exceed the turn rate in the same
										// direction, the previous bank is kept.
										if (-enemys[i].dev_tcone_g > tggg
												&& -enemys[i].dev_tcone_g > 0 && tggg > 0
												|| -enemys[i].dev_tcone_g < tggg
												&& -enemys[i].dev_tcone_g < 0 && tggg < 0) {
											enemys[i].dev_tcone_g = enemys[i].old_tcone;
										}

										enemys[i].old_tcone = enemys[i].dev_tcone_g;
										// fi is the heading plus 3π/2 (4.712389).
										enemys[i].fi = enemys[i].dev_compass_g + 4.712389f;
										enemys[i].old_compass = enemys[i].dev_compass_g;
										enemys[i].old_tggg = tggg;
									}

									// ####################свободное падение
									if (!enemys[i].kaput) {
										enemys[i].dev_ucone_g = enemys[i].dev_tcone_g;
									} else {
										// A falling plane tumbles, gaining 100 radians per second
										// of this angle.
										enemys[i].dev_ucone_g = enemys[i].dev_ucone_g
												+ dT * 100f;
									}

									// Roll is twice the negated bank, clamped to ±π/2.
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

									if (!nachalo && gg > 0) {
										// The engine loop starts once, the first time a plane
										// moves, and only in a single-plane game.
										nachalo = true;
										if (q_enemys == 1) {
											plays[0] = onMusic(soundID2,
													-1, 1, 0.3f);
										}
									}

									if (enemys[i].speed < 0 || end_eath) {
										enemys[i].speed = 0;
									}

									// engine speed follows the wanted speed smoothly
									if (enemys[i].speed == enemys[i].mLastSpeed) {

										if (enemys[i].speed_change) {
											// tt is the time in seconds since the throttle
											// changed; the ramp starts after 0.2 s.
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

												// The ramp ends once rpm is within 0.01 of the
												// wanted speed. For example, tanh(1) ≈ 0.76 puts rpm
												// 76% of the way there one second into the ramp.
												if (Math.abs(ff
														- (enemys[i].speed - enemys[i].old_speed_)) < zero) {
													enemys[i].speed_change = false;
													enemys[i].old_speed_ = enemys[i].speed;
												}
											}

										}

									} else {
										enemys[i].dSpeed = enemys[i].speed - enemys[i].mLastSpeed;

										enemys[i].mBeginSpeedT = t;

										enemys[i].speed_change = true;
									}

									enemys[i].mLastSpeed = enemys[i].speed;
									// Height dial angle: Z equal to half of shkala_height gives
									// 3π/2 + π/2 = 2π.
									enemys[i].dev_height_g = 4.712389f + 3.1415927f
											* (float) enemy_Z[i]
											/ shkala_height;

								}

							}

						} catch (Exception e) {
							int one = 1;
							int two = one + 1;
						}
					}

				}

			}

		}

	}
}
