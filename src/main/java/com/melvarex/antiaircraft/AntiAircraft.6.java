package com.melvarex.antiaircraft;

import android.app.Activity;
import android.view.View;

public class AntiAircraft extends Activity implements View.OnTouchListener {

    int fbullets = 100;
    /**
     * fbullets must be declared above this line because field initializers run in order; changing
     * fbullets later does not resize the array.
     */
    Bullet[] bullets = new Bullet[fbullets];
    boolean kaput = false;

    class Bullet {
        float pointX;
        float pointY;
        float pointZ;

        float pointX_;
        float pointY_;
        float pointZ_;

        boolean active = false;
        long t_;

        float teta;
        float fi;

        long t_begin;

    }

    class SimulationView extends View {

        int is;

        class Bomb {
            float[][] pointX;
            float[][] pointY;
            float[][] pointZ;
            float r;
            float l;
            float l_;
            float n;
            int lines;

            boolean active;
            float x_;
            float y_;
            float z_;

            float speed;

            float x_old;
            float y_old;
            float z_old;

            float fi;
            float time;

            int potras;
            boolean sound;
            long time_sound_begin;

            Bomb() {
                // Each of the 20 rows holds the two endpoints of one segment.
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
            void Constructor(float xcenter, float ycenter, float zcenter) {
                // Reset first so calling this again on the same bomb leaves lines equal to n
                // instead of adding to it.
                lines = 0;

                // n is a float, so it must stay at or below the 20 rows allocated for the points,
                // or the loop indexes past the arrays.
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
                    // Row 0 is the top end and row 1 the bottom end of each segment, e.g. zcenter
                    // 10 with l 1.5 ends at 8.5.
                    pointZ[i][1] = zcenter - l;
                    lines++;
                }

            }
        }

        class Smoke {
            int alfa;
            float radius;
            private float time;
            private float[][] x;
            private float[][] y;
            private float[][] z;
            boolean active;

            Smoke() {

                x = new float[1][2];
                y = new float[1][2];
                z = new float[1][2];
                active = false;

            }

        }

        class Enemy {

            float[][] pointX;
            float[][] pointY;
            float[][] pointZ;
            float r;

            boolean active;
            boolean visible;

            float compass_want;

            float compass_old;

            float height;
            int cel;
            int razvorot;
            int next;
            float speed;
            float speed_real;
            boolean speed_change;
            float mLastSpeed;
            float mBeginSpeedT;
            float dSpeed;
            float dSpeedT;
            float rpm;
            float speed_want;

            float old_speed_;
            float teta;
            float fi;
            float dist;
            boolean plan_mode;
            boolean ulet_mode;
            boolean podlet_mode;

            boolean prolet_mode;
            boolean razvorot_mode;

            boolean bomb_mode;

            float gamma;
            float dev_tflap_g;
            float dev_tcone_g;

            float dev_ucone_g;
            float dev_flap_g;

            float dev_height_g;

            float real_tflap;
            int lines;
            int ismokes;

            boolean first;

            int play;

            Bullet[] bullets;
            int fbullets;
            boolean kaput;
            long timeShot;

            int sbullets;

            int bombs_max;
            Bomb[] bomb;
            int bomb_index;
            boolean begin_eath;

            boolean end_bomb_mode;
            float old_compass;
            float old_cone;
            float old_tcone;

            float dev_cone_g;
            float dev_compass_g;

            boolean smoke;
            float time_smoke;
            float tsmoke_circle;

            float dev_flap_real;

            float old_gg;

            float old_ggg;
            float old_tggg;
            float dT_;

            boolean enemy;

            Smoke[] smokes;

            Enemy() {

                pointX = new float[550][2];
                pointY = new float[550][2];
                pointZ = new float[550][2];
                r = 2f;

                bombs_max = 3;
                // Slots hold no Bomb objects until assigned, so each must be created before use.
                bomb = new Bomb[bombs_max];
                active = false;
                visible = false;

                // These hide the outer activity's fbullets, bullets and kaput inside Enemy, so
                // unqualified names here refer to the enemy's own copies.
                fbullets = 100;
                bullets = new Bullet[fbullets];

                smokes = new Smoke[300];
                kaput = false;

            }
        }

    }
}
