package com.melvarex.antiaircraft;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The simulation view reads the sensor manager, screen size and bullet pool from this activity, so
 * they must be ready before the view is built.
 */
public class AntiAircraft extends Activity implements View.OnTouchListener {

    float fi;
    float teta;
    float wDevice;
    float hDevice;
    private SensorManager mSensorManager;
    /**
     * Sets the length of the enemy array and part of the target count in the view, both sized once
     * when the view is built.
     */
    int q_enemys = 30;
    int q_sub = 20;
    StringBuilder sb = new StringBuilder();
    boolean pause = false;
    /**
     * Message log with a fixed six slots; addMessage keeps the newest at index 0.
     */
    String[] messages = new String[6];

    class SimulationView extends View {
        private static final float sBallDiameter = 0.002f;
        private long dTime = 10000;
        private long dTime1 = 500;
        private long dTime2 = 15;
        private long prevTime;
        private long prevTime1;
        private long prevTime2;
        private long nextTime;
        int count;
        private final ParticleSystem mParticleSystem = new ParticleSystem();
        private float mSensorX;
        private float mSensorY;
        private Paint paint = new Paint();
        float wDevice_60;

        float dT;
        int ibounds;
        int is;
        boolean e_nenashol;
        boolean e_nashol;
        boolean e_nachalo;
        boolean e_vpricele;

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
        Bitmap submar_oil;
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
        Bitmap butt;
        Bitmap panel;

        boolean nachalo;
        boolean msirena;
        float x_next;
        float y_next;
        boolean shadow_;

        Bitmap bit_next;

        float old_gg_enemy;

        float mRadius;
        float mHeight;
        float mWidth;
        float mPerimeter;
        float mSpace;

        float cone_fi;
        float cone_teta;

        /**
         * Slots stay at zero until the view writes them.
         */
        final float hx[] = new float[10];
        final float hy[] = new float[10];

        float size_digit;
        float bound_x_digit;
        float bound_y_digit;
        private Bitmap mDigit[];

        private RectF rWood;

        Paint paint_ = new Paint();

        Bitmap digit;
        Bitmap digit_;

        float f_base;
        float f_enemy;

        boolean speed_change = false;
        float zero = 0.01f;

        int a3 = 3;
        float[] sum = new float[a3];

        Enemy enemys[] = new Enemy[q_enemys];
        Revolv[] revolv = new Revolv[2];

        class HorLine {
            private float pointX[][];
            private float pointY[][];
            private float pointZ[][];
            int lines;

            HorLine() {
                pointX = new float[1][2];
                pointY = new float[1][2];
                pointZ = new float[1][2];
            }

            /**
             * Builds one vertical segment: both ends share x and y, and the top end sits 10 to 15
             * units above z.
             */
            void Constructor(float x, float y, float z) {
                pointX[0][0] = x;
                pointY[0][0] = y;
                pointZ[0][0] = z;

                pointX[0][1] = x;
                pointY[0][1] = y;
                pointZ[0][1] = z + 10 + 5 * (float) Math.random();
                lines = 1;
            }
        }

        int nhorlines = 20;
        HorLine[] horlines = new HorLine[nhorlines];
        int q_horlines;
        Paint paint_enemy = new Paint();

        float d_puli;
        float gg_puli = 500;

        boolean begin_eath = true;
        boolean end_eath = false;
        float x_begin = 0;
        float y_begin = 0;
        float z_begin = 0;

        float t_control;
        private Sensor mAccelerometer;

        float tKaput = 0;

        float xHorizont;
        float yHorizont;
        float yTeta;
        float yFi;

        //параметры игры
        float shkala_speed; // скорость
        float shkala_height; // высота
        float shkala_flap; // закрылки
        float shkala_tflap;
        private float mXDpi;
        private float mYDpi;
        private float mMetersToPixelsX;
        private float mMetersToPixelsY;

        int sounds;

        /**
         * 2 * 20 + 2 + 30 = 72 slots with the default counts; the outer counts are already set
         * when this view is built.
         */
        int q_cel = 2 * q_sub + 2 + q_enemys;
        float xCel[] = new float[q_cel];
        float yCel[] = new float[q_cel];
        float zCel[] = new float[q_cel];
        boolean cel_active[] = new boolean[q_cel];

        int takt = 0;
        int oldtakt = 0;
        boolean takt_ = false;

        //рисование полоски
        private int wLine;

        public SimulationView(Context context) {
            super(context);
            // mSensorManager must be assigned before this view is built, or this call throws a
            // NullPointerException.
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mXDpi = metrics.xdpi;
            mYDpi = metrics.ydpi;
            // One inch is 0.0254 m, so this gives pixels per meter; at 160 dpi that is about 6299.
            mMetersToPixelsX = mXDpi / 0.0254f;
            mMetersToPixelsY = mYDpi / 0.0254f;
            wDevice = metrics.widthPixels;
            hDevice = metrics.heightPixels;
            // On a screen 1080 pixels wide this is 18.
            wDevice_60 = wDevice / 60;

            //рисование полоски
            wLine = (int) (sBallDiameter * mMetersToPixelsX);

            // Each image is decoded at full size, then replaced by a copy scaled to the screen
            // without filtering.
            map = BitmapFactory.decodeResource(getResources(), R.drawable.map);
            map = Bitmap.createScaledBitmap(map, (int) (wDevice / 2), (int) (wDevice / 2), false);
            crash = BitmapFactory.decodeResource(getResources(), R.drawable.crash);
            crash = Bitmap.createScaledBitmap(crash, (int) (wDevice), (int) (hDevice), false);
            start_fire_off = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_off);
            start_fire_off = Bitmap.createScaledBitmap(start_fire_off, (int) (wDevice * 0.3), (int) (wDevice * 0.3), false);
            start_fire_on = BitmapFactory.decodeResource(getResources(), R.drawable.start_fire_on);
            start_fire_on = Bitmap.createScaledBitmap(start_fire_on, (int) (wDevice * 0.3), (int) (wDevice * 0.3), false);
            sub_rep = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rep);
            sub_rep = Bitmap.createScaledBitmap(sub_rep, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            sub_rock = BitmapFactory.decodeResource(getResources(), R.drawable.sub_rock);
            sub_rock = Bitmap.createScaledBitmap(sub_rock, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            sub_oil = BitmapFactory.decodeResource(getResources(), R.drawable.sub_oil);
            sub_oil = Bitmap.createScaledBitmap(sub_oil, (int) (wDevice * 0.05), (int) (wDevice * 0.025), false);
            monet = BitmapFactory.decodeResource(getResources(), R.drawable.monet);
            monet = Bitmap.createScaledBitmap(monet, (int) (wDevice * 0.08), (int) (wDevice * 0.08), false);
            safe = BitmapFactory.decodeResource(getResources(), R.drawable.safe);
            safe = Bitmap.createScaledBitmap(safe, (int) (wDevice * 0.25), (int) (wDevice * 0.25), false);
            submar_rep = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rep);
            submar_rep = Bitmap.createScaledBitmap(submar_rep, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            submar_rock = BitmapFactory.decodeResource(getResources(), R.drawable.submar_rock);
            submar_rock = Bitmap.createScaledBitmap(submar_rock, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            plane = BitmapFactory.decodeResource(getResources(), R.drawable.plane);
            plane = Bitmap.createScaledBitmap(plane, (int) (wDevice * 0.1), (int) (hDevice * 0.2), false);
            game_over = BitmapFactory.decodeResource(getResources(), R.drawable.game_over);
            game_over = Bitmap.createScaledBitmap(game_over, (int) (wDevice), (int) (hDevice), false);
            rocket = BitmapFactory.decodeResource(getResources(), R.drawable.rocket);
            rocket = Bitmap.createScaledBitmap(rocket, (int) (wDevice * 0.08), (int) (wDevice * 0.12), false);
            box = BitmapFactory.decodeResource(getResources(), R.drawable.box);
            box = Bitmap.createScaledBitmap(box, (int) (wDevice * 0.12), (int) (wDevice * 0.12), false);
            play = BitmapFactory.decodeResource(getResources(), R.drawable.play);
            play = Bitmap.createScaledBitmap(play, (int) (wDevice), (int) (hDevice), false);
            money = BitmapFactory.decodeResource(getResources(), R.drawable.money);
            money = Bitmap.createScaledBitmap(money, (int) (wDevice * 0.12), (int) (wDevice * 0.08), false);
            touchme = BitmapFactory.decodeResource(getResources(), R.drawable.touchme);
            touchme = Bitmap.createScaledBitmap(touchme, (int) (wDevice * 0.1), (int) (hDevice * 0.2f), false);
            touchme2 = BitmapFactory.decodeResource(getResources(), R.drawable.touchme2);
            touchme2 = Bitmap.createScaledBitmap(touchme2, (int) (wDevice * 0.12), (int) (wDevice * 0.08), false);
            server = BitmapFactory.decodeResource(getResources(), R.drawable.server);
            server = Bitmap.createScaledBitmap(server, (int) (wDevice), (int) (hDevice), false);
            bpause = BitmapFactory.decodeResource(getResources(), R.drawable.pause);
            bpause = Bitmap.createScaledBitmap(bpause, (int) (wDevice * 0.05), (int) (hDevice * 0.05), false);
            bresume = BitmapFactory.decodeResource(getResources(), R.drawable.resume);
            bresume = Bitmap.createScaledBitmap(bresume, (int) (wDevice * 0.05), (int) (hDevice * 0.05), false);

            // 1080 / 30 gives digit cells of 36 pixels; the digit row starts at 95% of the width,
            // 1026 pixels.
            size_digit = wDevice / 30;
            bound_x_digit = wDevice * 0.95f;
            bound_y_digit = hDevice - size_digit;

            // Twelve digit images, indices 0 to 11.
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

            rWood = new RectF();
            rWood.left = 0;
            rWood.right = wDevice;
            rWood.top = 0;
            rWood.bottom = hDevice;

            paint_enemy.setColor(Color.RED);
            paint_enemy.setStyle(Paint.Style.STROKE);
            d_puli = 0.03f;

            //рисуем горизонт
            for (int i = 0; i < nhorlines; i++) {
                horlines[i] = new HorLine();
                horlines[i].Constructor(x_begin + (float) (200.0 * Math.cos(2 * Math.PI * (1 - i / (double) nhorlines))), y_begin + (float) (200.0 * Math.sin(2 * Math.PI * (1 - i / (double) nhorlines))),
                        z_begin + 0);
                // Ends equal to nhorlines once the loop is done.
                q_horlines = i + 1;
            }

            revolv[0] = new Revolv();
            revolv[1] = new Revolv();

            teta = 0;
            fi = 0;

            for (int i = 0; i < enemys.length; i++) {
                enemys[i] = new Enemy();
                enemys[i].active = false;
            }


            // Gives every enemy its bullet and bomb objects, so those slots are never null once
            // the view is built.
            for (int i = 0; i < enemys.length; i++) {
                enemys[i] = new Enemy();
                enemys[i].active = false;
                for (int j = 0; j < enemys[i].fbullets; j++) {
                    enemys[i].bullets[j] = new Bullet();
                }
                for (int j = 0; j < enemys[i].bomb.length; j++) {
                    enemys[i].bomb[j] = new Bomb();
                }
            }

            // Fills the shared bullet pool.
            for (int i = 0; i < fbullets; i++) {
                bullets[i] = new Bullet();
            }
            for (int i = 0; i < fbullets; i++) {
                bullets[i] = new Bullet();
            }
        }

        /**
         * The size is cut to whole pixels; scaling here is filtered, unlike the other images.
         */
        Bitmap setDigit(Bitmap a, float width, float height) {
            a = Bitmap.createScaledBitmap(a, (int) width, (int) height, true);
            return a;
        }


    }

    class Bullet {
        float pointX;
        float pointY;
        float pointZ;
        float pointX_;
        float pointY_;
        float pointZ_;
        long t_begin;
        float teta;
        float fi;
        long t_;
        boolean active = false;
    }

    /**
     * Must stay above the bullet array, which takes its length from this field when the activity
     * is created.
     */
    int fbullets = 100;
    Bullet[] bullets = new Bullet[fbullets];

    // counts the parts first, then fills them
    public String[] split(String tempString_, String razd) {
        int k = 0;
        // A null input throws a NullPointerException here.
        String tempString = new String(tempString_);

        int a = 0;
        int b = 0;

        // Each pass drops text up to the first separator. With none left, indexOf gives -1, the
        // substring starts at 0, the length stays the same and the loop stops. "a,b,c" with ","
        // gives k = 3.
        for (; ; ) {
            a = tempString.length();

            tempString = tempString.substring(tempString.indexOf(razd) + 1, tempString.length());
            b = tempString.length();

            k++;
            if (a == b)
                break;
        }
        // An empty input gives k = 1 and a single empty part.
        String bostring[] = new String[k];

        int m = 0;

        tempString = tempString_;

        for (int i = 0; i < k; i++) {
            m = tempString.indexOf(razd);
            if (m > 0) {

                // Parts are trimmed, so spaces around the separator are dropped.
                bostring[i] = tempString.substring(0, m).trim();
                tempString = tempString.substring(m + 1, tempString.length());
            } else {

                bostring[i] = tempString.trim();
            }
        }
        return bostring;
    }

    /**
     * Pads on the left with spaces up to the given length: formStr("42", 5) gives "   42". Longer
     * strings come back unchanged.
     */
    public String formStr(String string, int number) {
        while (string.length() < number)
            string = " " + string;

        return string;
    }

    /**
     * Joins all lines with no line breaks between them, so "a\nb" becomes "ab". Bytes are read
     * with the platform default charset.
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
            // Closing the reader also closes the stream passed in.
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

    void addMessage(String data) {
        // Copies from the end toward the start so that no slot is overwritten before it is moved.
        // The entry in the last slot is dropped, and slots stay null until six messages have been
        // added.
        for (int i = messages.length - 1; i > 0; i--) {
            messages[i] = messages[i - 1];
        }
        messages[0] = data;
    }
}
