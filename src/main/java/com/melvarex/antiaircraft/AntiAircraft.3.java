package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.SoundPool;
import android.view.View;

public class AntiAircraft extends Activity implements View.OnTouchListener {

    class SimulationView extends View {

        /**
         * Slots start out null; lev_enemy and new_plane call Constructor on them without creating
         * them, so every slot they reach must already hold an Enemy.
         */
        Enemy[] enemys = new Enemy[q_enemys];
        boolean begin_eath = true;
        float x_begin = 0, y_begin = 0, z_begin = 0;
        private long prevTime;
        float cone_fi;
        float cone_teta;
        float t_control;
        float tKaput;
        boolean nachalo;
        boolean msirena;
        /**
         * Target arrays hold one slot per enemy plus twice q_sub plus two. The size is fixed when
         * the view is built.
         */
        int q_cel = q_sub * 2 + 2 + q_enemys;
        float old_gg_enemy;
        boolean speed_change = false;
        float[] xCel = new float[q_cel];
        float[] yCel = new float[q_cel];
        float[] zCel = new float[q_cel];
        boolean[] cel_active = new boolean[q_cel];
        float shkala_speed;
        float shkala_flap;
        float shkala_tflap;
        float shkala_height;

        public void startSimulation() {
            // Start of the time base. Elapsed time is measured from here, so it must run before
            // the first frame step.
            prevTime = System.currentTimeMillis();
        }

        public void stopSimulation() {
            // Only the stream stored in plays[0] is stopped.
            soundPool.stop(plays[0]);
        }

        Bitmap play;

        // Lays out the control areas for the current screen size and resets the game state
        protected void onSizeChanged_() {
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

            speed_left = 0;
            speed_top = hDevice / 5;

            speed_right = wDevice / 5;
            speed_bottom = hDevice / 1.5f;

            speed_left_ = wDevice / 6;
            speed_top_ = hDevice / 1.3f;

            speed_right_ = wDevice / 4;
            speed_bottom_ = hDevice / 1.02f;

            fight_left = 0;
            fight_top = hDevice * 0.8f;

            fight_right = wDevice / 4;
            fight_bottom = hDevice;

            fight_top2 = 0;
            fight_bottom2 = hDevice / 6;

            target_x = wDevice * 0.5f;
            target_y = hDevice / 2;

            // On a 480 wide screen the aim circle sits at (240, 400) with radius 48.
            target_r = wDevice / 10;

            // The height and speed controls start at the left edge of their second areas, and
            // speed_zero records that rest position.
            old_height = height_left_;
            old_speed = speed_left_;
            speed_zero = speed_left_;
            mLastSpeed = (speed_left_ - speed_left) / wDevice * 480;

            // Scale spans in pixels. On a 480 wide screen shkala_speed is 96 and shkala_flap is
            // 240.
            shkala_speed = speed_right - speed_left;
            shkala_flap = height_right - height_left;
            shkala_tflap = hDevice;
            shkala_height = 10000;

            dSpeed = 0;
            zero_flap = height_left_;

            dev_cone_g = 0;
            old_cone = 0;

            dev_tcone_g = 0;
            old_ucone = 0;

            dev_compass_g = 0;
            old_tcone = 0;

            // A thin bar left of centre. On 480x800 it runs from x of about 73.8 to 80 and from y
            // 390 to 410.
            rect_turn.left = wDevice / 6.5f;
            rect_turn.right = wDevice / 6f;
            rect_turn.top = hDevice / 2 - hDevice / 80;
            rect_turn.bottom = hDevice / 2 + hDevice / 80;
            plane_X = x_begin;
            plane_Y = y_begin;
            plane_Z = z_begin;

            // Derived from the speed span: 96 / 2.5 = 38.4 on a 480 wide screen.
            old_gg_enemy = shkala_speed / 2.5f;
            press_butt = false;

            sbullets = 0;
            mLastSpeed = 0;

            nachalo = false;

            cone_teta = 0;
            cone_fi = 0;

            xCel[0] = 0;
            yCel[0] = 0;
            zCel[0] = 0;


            t_control = 0;
            // Health restarts full at 1.
            health = 1;
            tKaput = 0;

            // Every target is active after a reset.
            for (int i = 0; i < q_cel; i++) {
                cel_active[i] = true;
            }

            xCel[0] = 0;
            yCel[0] = 0;
            zCel[0] = 0;
        }

        /**
         * Resets enemies 0 to level-1 for a new wave, so level must not exceed q_enemys. A level
         * of 0 or less resets nothing.
         */
        void lev_enemy(int level) {

            int level_ = level;
            // Added to the altitude of every side except x = 3000, so those streams fly 100 to 120
            // high instead of 0 to 20.
            float h = 100;
            msirena = false;
            for (int i = 0; i < level_ ; i++) {

                enemys[i].Constructor(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                enemys[i].fi = (float) Math.PI / 2;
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
                enemys[i].old_compass = (float) Math.PI;
                enemys[i].real_tflap = 0;
                enemys[i].old_tcone = 0;
                enemys[i].dev_tcone_g = (float) Math.PI;


                enemys[i].dev_compass_g = (float) Math.PI;
                enemys[i].dev_ucone_g = (float) Math.PI;
                enemys[i].mLastSpeed = 0;
                enemys[i].old_tggg = 0;

                enemys[i].speed_change = false;
                enemys[i].mBeginSpeedT = 0;

                enemys[i].old_speed_ = 0;
                enemys[i].dev_height_g = enemy_Z[i];
                enemys[i].dSpeed = 0;

                enemys[i].speed_want = 200;
                enemys[i].compass_want = (float) Math.PI;

                enemys[i].podlet_mode = true;
                enemys[i].bomb_mode = false;
                enemys[i].prolet_mode = false;
                enemys[i].razvorot_mode = false;
                enemys[i].ulet_mode = false;
                enemys[i].compass_old = 0;
                enemys[i].razvorot = 0;
                enemys[i].bomb_index = -1;

                enemys[i].kaput = false;
                enemys[i].cel = 0;
                enemys[i].visible = true;
                enemys[i].begin_eath = true;
                enemys[i].dT_ = 0;
                enemys[i].play = 0;

                // Every reset makes new Bomb objects, so bombs from the previous wave are not
                // reused.
                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                    enemys[i].bomb[j].active = false;
                    enemys[i].bomb[j].time_sound_begin = 0;
                    enemys[i].bomb[j].potras = 0;

                }

                enemys[i].tsmoke_circle = 0;
                enemys[i].smoke = false;

                enemys[i].active = true;
                enemys[i].kaput = false;

                if (i >= level_ ) {  //имитируем взлетающие самолеты
                    enemys[i].enemy = false;
                    enemy_X[i] = -3000; // для взлетающих самолетов
                    enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                    enemy_Z[i] = ((float) Math.random()) * 20 + h;

                    enemys[i].dev_compass_g = 0;
                    enemys[i].old_compass = 0;
                    return;

                }

                enemys[i].enemy = true;

                // Below level 4 every enemy enters from x = 3000. It keeps the heading of PI set
                // above and flies 0 to 20 high.
                if (level < 4) {
                    enemy_X[i] = 3000;
                    // The crossing offset is spread over -500 to 500 around the axis.
                    enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                    enemy_Z[i] = ((float) Math.random()) * 20;//высота полета
                }
                // Levels 4 to 6 split enemies evenly between x = 3000 (heading PI) and y = 3000
                // (heading 4.712389, that is 3*PI/2).
                if (level >= 4 && level < 7) {
                    if (Math.random() < 0.5) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = (float) Math.PI;
                        enemys[i].old_compass = (float) Math.PI;
                    } else {
                        enemy_X[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Y[i] = 3000;
                        enemy_Z[i] = ((float) Math.random()) * 20 + h;//высота полета

                        enemys[i].dev_compass_g = 4.712389f;
                        enemys[i].old_compass = 4.712389f;
                    }
                }
                // Levels 7 to 9 add a third side: below 0.3 from x = 3000, below 0.6 from y =
                // 3000, otherwise from y = -3000 with heading PI/2.
                if (level >= 7 && level < 10) {
                    float xx = ((float) Math.random());
                    if (xx < 0.3f) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = (float) Math.PI;
                        enemys[i].old_compass = (float) Math.PI;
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
                            enemys[i].dev_compass_g = (float) Math.PI / 2;
                            enemys[i].old_compass = (float) Math.PI / 2;
                        }
                    }
                }
                // From level 10 all four sides are used with equal odds. Each side keeps its own
                // heading: +x gives PI, +y gives 3*PI/2, -x gives 0 and -y gives PI/2.
                if (level >= 10) {
                    float xx = ((float) Math.random());
                    if (xx < 0.25f) {
                        enemy_X[i] = 3000;
                        enemy_Y[i] = -500 + ((float) Math.random()) * 1000;
                        enemy_Z[i] = ((float) Math.random()) * 20;//высота полета

                        enemys[i].dev_compass_g = (float) Math.PI;
                        enemys[i].old_compass = (float) Math.PI;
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

                                enemys[i].dev_compass_g = (float) Math.PI / 2;
                                enemys[i].old_compass = (float) Math.PI / 2;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reuses slot q_planes + 20, so q_planes + 20 must stay below q_enemys. A repeated
         * q_planes reinitialises the same plane.
         */
        void new_plane(int q_planes) {

            int level_ = q_planes + 20;
            float h = 100;
            {
                int i = level_;

                enemys[i].Constructor(enemy_X[i], enemy_Y[i], enemy_Z[i]);
                enemys[i].fi = (float) Math.PI / 2;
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
                enemys[i].old_compass = (float) Math.PI;
                enemys[i].real_tflap = 0;
                enemys[i].old_tcone = 0;
                enemys[i].dev_tcone_g = (float) Math.PI;


                enemys[i].dev_compass_g = (float) Math.PI;
                enemys[i].dev_ucone_g = (float) Math.PI;
                enemys[i].mLastSpeed = 0;
                enemys[i].old_tggg = 0;

                enemys[i].speed_change = false;
                enemys[i].mBeginSpeedT = 0;

                enemys[i].old_speed_ = 0;
                enemys[i].dev_height_g = enemy_Z[i];
                enemys[i].dSpeed = 0;

                // Starts faster than wave enemies, which want 200.
                enemys[i].speed_want = 300;
                enemys[i].compass_want = (float) Math.PI;

                enemys[i].podlet_mode = true;
                enemys[i].bomb_mode = false;
                enemys[i].prolet_mode = false;
                enemys[i].razvorot_mode = false;
                enemys[i].ulet_mode = false;
                enemys[i].compass_old = 0;
                enemys[i].razvorot = 0;
                enemys[i].bomb_index = -1;

                enemys[i].kaput = false;
                enemys[i].cel = 0;
                enemys[i].visible = true;
                enemys[i].begin_eath = true;
                enemys[i].dT_ = 0;
                enemys[i].play = 0;

                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                    enemys[i].bomb[j].active = false;
                    enemys[i].bomb[j].time_sound_begin = 0;
                    enemys[i].bomb[j].potras = 0;

                }

                enemys[i].tsmoke_circle = 0;
                enemys[i].smoke = false;

                enemys[i].active = true;
                enemys[i].kaput = false;

                // Not counted as an enemy. It enters from x = -3000 at y between -1500 and -500,
                // flying east (heading 0), 100 to 120 high.
                enemys[i].enemy = false;
                enemy_X[i] = -3000; // для взлетающих самолетов
                enemy_Y[i] = -1500 + ((float) Math.random()) * 1000;
                enemy_Z[i] = ((float) Math.random()) * 20 + h;

                enemys[i].dev_compass_g = 0;
                enemys[i].old_compass = 0;
                addMessage("green jet take off");

            }
        }
    }

    float dSpeed;
    float mLastSpeed;
    long mBeginSpeedT;

    RectF rect_turn = new RectF();

    float old_tcone;
    float old_ucone;
    float old_cone;
    float dev_ucone_g;
    float dev_tcone_g;
    float dev_compass_g;
    float dev_cone_g;
    float health;
    float zero_flap;
    float old_speed;

    SoundPool soundPool;
    int[] plays = new int[10];

    float plane_X, plane_Y, plane_Z;
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];

    float fi;
    float teta;

    boolean press_butt;

    int sbullets;

    float wDevice, hDevice;
    float height_left, height_top, height_right, height_bottom;
    float height_left_, height_top_, height_right_, height_bottom_;
    float speed_left, speed_top, speed_right, speed_bottom;
    float speed_left_, speed_top_, speed_right_, speed_bottom_;

    float fight_left, fight_top, fight_right, fight_bottom;
    float fight_top2, fight_bottom2;
    float target_x, target_y, target_r;

    float old_height;
    float speed_zero;

    float height_top_1, height_bottom_1;
    boolean kaput = false;
    boolean potras = false;
}
