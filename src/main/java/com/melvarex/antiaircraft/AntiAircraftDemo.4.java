package com.melvarex.antiaircraft;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AntiAircraftDemo extends Activity implements View.OnTouchListener {

    boolean kaput = false;
    boolean potras = false;
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];
    float plane_X, plane_Y, plane_Z;
    float fi;
    float teta;
    long mBeginSpeedT;
    float mLastSpeed;
    float dSpeed;
    float old_cone, old_tcone;
    float dev_compass_g, dev_cone_g, dev_tcone_g, dev_ucone_g;
    float hDevice, wDevice;

    class SimulationView extends View {

        float xHorizont, yHorizont;
        Enemy[] enemys = new Enemy[q_enemys];
        boolean speed_change = false;
        Bitmap play;
        boolean begin_eath = true;

        /**
         * Resets the enemy in slot q_planes + 20. That slot must lie below q_enemys and already
         * hold an Enemy object.
         */
        void new_plane(int q_planes) {
            int level_ = q_planes + 20;
    //fi
            //2-UP, 1-LEFT, 0-RIGHT , 3-DOWN
            //pi/2-up, pi-left, 0-right, 3*pi/2-down
    //teta
            //0-flat horizontal
            //pi/2-vertical->space
            //pi-flat horizontal

            float h = 100;

            // Constructor and dev_height_g read enemy_X/Y/Z before the new spawn position is
            // written below, so they get the values that were stored for this slot earlier.
            enemys[level_].Constructor(enemy_X[level_], enemy_Y[level_], enemy_Z[level_]);
            enemys[level_].fi = (float) (Math.PI / 2);
            enemys[level_].teta = 0.00f;
            enemys[level_].gamma = 0;
            enemys[level_].dev_tflap_g = 0;
            enemys[level_].dev_flap_g = 0;
            enemys[level_].speed = 0;
            enemys[level_].height = 300;
            enemys[level_].rpm = 0;
            enemys[level_].dSpeedT = 0;
            enemys[level_].old_gg = 0;
            enemys[level_].speed_real = 0;
            enemys[level_].dev_flap_real = 0;
            enemys[level_].old_ggg = 0;
            enemys[level_].dev_cone_g = 0;
            enemys[level_].old_cone = 0;
            enemys[level_].old_compass = (float) Math.PI;
            enemys[level_].real_tflap = 0;
            enemys[level_].old_tcone = 0;
            enemys[level_].dev_tcone_g = (float) Math.PI;
            enemys[level_].dev_compass_g = (float) Math.PI;
            enemys[level_].dev_ucone_g = (float) Math.PI;
            enemys[level_].mLastSpeed = 0;
            enemys[level_].old_tggg = 0;
            enemys[level_].speed_change = false;
            enemys[level_].mBeginSpeedT = 0;
            enemys[level_].old_speed_ = 0;
            enemys[level_].dev_height_g = enemy_Z[level_];
            enemys[level_].dSpeed = 0;
            enemys[level_].speed_want = 300;
            enemys[level_].compass_want = (float) Math.PI;
            enemys[level_].podlet_mode = true;
            enemys[level_].bomb_mode = false;
            enemys[level_].prolet_mode = false;
            enemys[level_].razvorot_mode = false;
            enemys[level_].ulet_mode = false;
            enemys[level_].compass_old = 0;
            enemys[level_].razvorot = 0;
            enemys[level_].bomb_index = -1;
            enemys[level_].kaput = false;
            enemys[level_].cel = 0;
            enemys[level_].visible = true;
            enemys[level_].begin_eath = true;
            enemys[level_].dT_ = 0;
            enemys[level_].play = 0;
            // Every bomb slot gets a fresh, inactive Bomb, so nothing from the previous occupant
            // of this slot remains.
            for (int j = 0; j < enemys[level_].bomb.length; j++) {
                enemys[level_].bomb[j] = new Bomb();
                enemys[level_].bomb[j].active = false;
                enemys[level_].bomb[j].time_sound_begin = 0;
                enemys[level_].bomb[j].potras = 0;
            }
            enemys[level_].tsmoke_circle = 0;
            enemys[level_].smoke = false;

            enemys[level_].active = true;
            enemys[level_].kaput = false;
            enemys[level_].enemy = false;

            // The spawn point is always X = -3000, with Y in [-1500, -500) and Z in [h, h + 20),
            // which is [100, 120) here.
            enemy_X[level_] = ((float) (-3000));
            enemy_Y[level_] = (float) (-1500 + (float) (Math.random() * 1000));
            enemy_Z[level_] = ((h + (float) (Math.random() * 20)));

            // These overwrite the PI set above, so the enemy starts with heading 0, while
            // compass_want and dev_tcone_g stay at PI.
            enemys[level_].dev_compass_g = 0;
            enemys[level_].old_compass = 0;
            addMessage("green jet take off");
        }

        private Bitmap[] mDigit;

        public SimulationView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {//called when the view appears
        }


        /**
         * Returns null for an unlisted code or when decoding yields null. Otherwise the result is
         * square with side wDevice / 20, so a width of 1080 gives 54 by 54 pixels.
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

            if (b != null)
                b_ = Bitmap.createScaledBitmap(b, (int) (wDevice / 20), (int) (wDevice / 20), false);
            return b_;
        }


        /**
         * Returns six slots: bm[0] to bm[4] hold the digits from lowest to highest and bm[5] holds
         * the sign. mDigit must already hold at least 12 bitmaps: 0 to 9 for digits, 10 for the
         * minus sign and 11 for a blank.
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
                // The fraction is dropped and only five digits are kept, so values of 100000 or
                // more lose their upper digits.
                int rest = (int) (ddata / 10);
                digits[i] = (int) ((ddata / 10 - rest) * 10);
                ddata = rest;
                bm[i] = mDigit[digits[i]];
            }

            // leading zeros are blanked
            for (int i = 4; i >= 1; i--) {

                // The loop stops at i == 1, so bm[0] is never blanked and zero still shows one
                // "0". For example, 305 gives digits 5,0,3,0,0, and bm[4] and bm[3] become blank.
                if (digits[i] != 0) break;
                bm[i] = mDigit[11];

            }
            return bm;
        }


        /**
         * Rows 0 to point-1 of each F_panel array are read, and each row needs indices 0 and 1 as
         * the two ends of a segment. draw_type 1 draws a line, 2 draws a circle, and any other
         * value draws nothing.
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

            for (int i = 0; i < point_; i++) {
                double ddX0 = F_panelX[i][0] - plane_X;
                double ddY0 = (F_panelY[i][0] - plane_Y);
                double ddZ0 = (F_panelZ[i][0] - plane_Z);
                double ddX1 = F_panelX[i][1] - plane_X;
                double ddY1 = (F_panelY[i][1] - plane_Y);
                double ddZ1 = (F_panelZ[i][1] - plane_Z);
                // Turns the viewer-relative offset by dev_compass_g in the X-Y plane, then by
                // dev_cone_g in X-Z, then by dev_ucone_g in Z-Y. The turns do not commute, so this
                // order sets the result.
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
                    // Both ends are drawn only when they lie within 45 degrees of the forward X
                    // axis, matching max_cone. Because ddX + 1 > 0 is checked, the divisor here is
                    // always positive.
                    teta[i] = Math.atan(ddZ0__ / (ddX0__ + 1));
                    fi[i] = Math.atan(ddY0__ / (ddX0__ + 1));

                    teta1[i] = Math.atan(ddZ1__ / (ddX1__ + 1));
                    fi1[i] = Math.atan(ddY1__ / (ddX1__ + 1));

                    // The vertical angle teta goes to screen X and the sideways angle fi to screen
                    // Y. With scale_teta 3, an angle of PI/12 maps to wDevice/2 * (1 + 3 * 1/3) =
                    // wDevice, the right edge. Angles between PI/12 and PI/4 pass the cone test
                    // but land off screen.
                    scr_pointX[i] = wDevice / 2 * (1 + scale_teta * teta[i] / (max_cone));
                    scr_pointY[i] = hDevice / 2 * (1 + scale_teta * fi[i] / (max_tcone));

                    scr_pointX1[i] = wDevice / 2 * (1 + scale_teta * teta1[i] / (max_cone));
                    scr_pointY1[i] = hDevice / 2 * (1 + scale_teta * fi1[i] / (max_tcone));
                    if (draw_type == 1)
                        g.drawLine((float) scr_pointX[i], (float) scr_pointY[i], (float) scr_pointX1[i], (float) scr_pointY1[i], p);
                    else if (draw_type == 2) {
                        // The radius is half the horizontal span of the segment. A radCircle of
                        // zero or less leaves it uncapped.
                        float r = (float) Math.abs((scr_pointX[i] - scr_pointX1[i]) / 2);
                        if ((radCircle > 0) && (r > radCircle)) r = radCircle;
                        g.drawCircle((float) (scr_pointX[i] + scr_pointX1[i]) / 2, (float) (
                                        scr_pointY[i] + scr_pointY1[i]) / 2,
                                r, p);

                    }
                }
            }
            // This is taken from row 0 even when that row failed the visibility test; the array
            // then still holds its default 0. A point of 0 makes this index throw.
            xHorizont = (float) scr_pointX[0];
            yHorizont = (float) scr_pointY[0];
        }

    }
}
