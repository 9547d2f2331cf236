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

public class AntiAircraftDemo extends Activity implements View.OnTouchListener{

	private SensorManager mSensorManager;
	int q_enemys = 30;
    int fbullets = 100;
	Bullet[] bullets = new Bullet[fbullets];
	float fi, teta;
	StringBuilder sb = new StringBuilder();
    float hDevice, wDevice;
	int q_sub = 20;
	String[] messages = new String[6];
	
	public String[] split(String source_, String del_){
		int i, previous_length, current_length;
		String source = new String(source_);
		String[] parts;
		/// определяем кол-во элементов в массиве
		i = 0;
		// Each pass drops everything up to and including the first delimiter. When no delimiter is
		// left, indexOf gives -1 and substring(0) keeps the length, which ends the loop. So i is
		// the delimiter count plus one: "a,b,c" with "," gives 3, and an empty source gives 1.
		do{
			 previous_length = source.length();
			 // Stepping one past the match means del_ is expected to be a single character; a
			 // longer delimiter leaves its tail at the start of the next part.
			 source = source.substring(source.indexOf(del_)+1, source.length()); 
			 current_length = source.length();   
			 i++;
		}
		while (previous_length != current_length);

		// заполняем parts
		source = source_;
		parts = new String[i];
		int count = i;
		for (i = 0; i < count; i++)
		{
			previous_length = source.indexOf(del_);
			// Only a delimiter found after index 0 splits off a part; the last slot takes the
			// trimmed remainder.
			if (previous_length > 0){
				parts[i] = source.substring(0, previous_length);
				parts[i] = parts[i].trim();
				source = source.substring(previous_length + 1, source.length());
			}
			else
				parts[i] = source.trim();
		}
		return parts;
	}
	
    // если в строке менее q символов, то в начало строки 
    // добавляется необходимое количество пробелов, чтобы длина стала q   
	public String formStr( String s1, int q){
        // A q of zero or less, or an s1 already that long, returns s1 as it is; a null s1 throws.
        while (s1.length() < q)
        	s1 = " " + s1;
        return s1;
    }
	
	private String getStringFromInputStream(InputStream is) {

	    BufferedReader br = null;
	    StringBuilder sb = new StringBuilder();

	    String line;
	    try {

	        // readLine strips line terminators, so the lines are joined with no separator between
	        // them. On an IOException the text read so far is returned.
	        br = new BufferedReader(new InputStreamReader(is));
	        while ((line = br.readLine()) != null) {
	            sb.append(line);
	        }

	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        // br is null only if the reader could not be built; closing it also closes the stream
	        // passed in.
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
		// Walking from the end keeps each entry from being overwritten before it is copied. Slots
		// that were never filled stay null.
		for (int i = messages.length - 1; i > 0; i--)
			messages[i] = messages[i - 1];
		messages[0] = message;
	}

	class Bullet{
	   float pointX, pointY, pointZ, pointX_, pointY_, pointZ_, teta, fi;
	   long t_begin, t_;
	   boolean active = false;
	}

    class SimulationView extends View  {
    	// отображение полосок горизонта
    	class HorLine{
    		int lines;
    		private float pointX[][] = new float[1][2];
    		private float pointY[][] = new float[1][2];
    		private float pointZ[][] = new float[1][2];
    		/**
    		 * This is a plain method, not a constructor, so a new HorLine holds zeros until it is
    		 * called. The second point sits 10 to 15 units above the first, since Math.random is
    		 * in [0, 1).
    		 */
    		void Constructor(float x, float y, float z){
    			pointX[0][0] = x;
    			pointY[0][0] = y;
    			pointZ[0][0] = z;
    			pointX[0][1] = x;
    			pointY[0][1] = y;
    			pointZ[0][1] = 10 + z + (float)Math.random()*5;
    			lines = 1;
    		}
    	}

        /**
         * This is in meters; 0.0254 m per inch turns dpi into pixels per meter. At 320 dpi that is
         * about 12598 px/m, so wLine is about 25 px.
         */
        private static final float sBallDiameter = 0.002f;
        Bitmap bit_next, butt, butt_, digit, digit_, panel, panel_, submar_oil, submar_oil_;
        boolean e_nachalo, e_nashol, e_nenashol, e_vpricele, msirena, nachalo, shadow_;
        float cone_fi, cone_teta, dT, f_base, f_enemy;
        int count, ibounds, is, sounds;
        float mHeight, mPerimeter, mRadius, mSpace, mWidth;
        private float mSensorX, mSensorY;
        private long nextTime, prevTime, prevTime1, prevTime2;
        float old_gg_enemy, tKaput, t_control;
        float shkala_flap, shkala_height, shkala_speed, shkala_tflap;
        float xHorizont, yHorizont, x_next, y_next, yFi, yTeta;
        private long dTime = 10000, dTime1 = 500, dTime2 = 15;
        private final ParticleSystem mParticleSystem = new ParticleSystem();
        private Paint paint = new Paint();
        final float hx[] = new float[10];
        final float hy[] = new float[10];
    	
    	Paint paint_ = new Paint();
    	boolean speed_change = false;
    	float zero = 0.01f;
    	int a3 = 3;
    	float sum[] = new float[a3];
    	Enemy enemys[] = new Enemy[q_enemys];
        Revolv[] revolv = new Revolv[2];
    	int nhorlines = 20;
  		HorLine[] horlines = new HorLine[nhorlines];
    	Paint paint_enemy = new Paint();
    	float gg_puli = 500;
        boolean begin_eath = true, end_eath = false;
        float x_begin = 0, y_begin = 0, z_begin = 0;
        /**
         * One slot per target: 2*20 + 2 + 30 = 72 with the defaults.
         */
        int q_cel = 2*q_sub + 2 + q_enemys;
        float[] xCel = new float[q_cel], yCel = new float[q_cel], zCel = new float[q_cel];
        boolean[] cel_active = new boolean[q_cel];
        int takt = 0, oldtakt = 0;
        boolean takt_ = false;
        /**
         * Field initializers run before the constructor body, so mSensorManager must already be
         * set on the activity when this view is created, or this throws.
         */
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
    	float d_puli;
    	int q_horlines;
    	
        public SimulationView(Context context) {
            super(context);
            float ax, ay;
            int i;
            DisplayMetrics metrics = new DisplayMetrics(); 
            // This uses the enclosing activity's window manager, so the view has to be built once
            // the activity has its window.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            
            mXDpi = metrics.xdpi;
            mYDpi = metrics.ydpi;
            mMetersToPixelsX = mXDpi / 0.0254f;
            mMetersToPixelsY = mYDpi / 0.0254f;   
            wDevice = metrics.widthPixels;
            hDevice = metrics.heightPixels;
            wLine = (int) (sBallDiameter * mMetersToPixelsX);
           	
           	map = BitmapFactory.decodeResource(getResources(), R.drawable.map);      	
           	// The map is a square half the screen width on each side.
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
            // Digit glyphs are square at a thirtieth of the width: 36 px on a 1080 px screen.
            size_digit = wDevice / 30;
        	
            // Digits are placed relative to the lower right corner, one digit height above the
            // bottom edge.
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
        	rWood = new RectF();
        	rWood.left = 0;
        	rWood.right = wDevice;
        	rWood.top = 0;
        	rWood.bottom = hDevice;
        	paint_enemy.setColor(Color.RED);
        	paint_enemy.setStyle(Paint.Style.STROKE); 
        	
            d_puli = 0.03f;
        	// линии точек горизонта
     		for (i = 0; i < 20; i++){
         	horlines[i] = new HorLine();
        	ax = (float)(200*Math.cos(2.0*Math.PI*(1 - i/20.0)));
        	ay = (float)(200*Math.sin(2.0*Math.PI*(1 - i/20.0)));
        	horlines[i].Constructor(x_begin + ax, y_begin + ay, z_begin + 0);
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
                // Every bullet and bomb slot of each enemy gets an object, so none of them is left
                // null.
                for (int j = 0; j < enemys[i].fbullets; j++)
                	 enemys[i].bullets[j] = new Bullet();
                for (int j = 0; j < enemys[i].bomb.length; j++)
                	 enemys[i].bomb[j] = new Bomb();           
            }
        	// bullets was sized from fbullets when the field was set up, so fbullets must not grow
        	// before this loop runs.
        	for (i = 0; i < fbullets; i++)         	 
                bullets[i] = new Bullet();
        	
        	for (i = 0; i < fbullets; i++)         	 
                bullets[i] = new Bullet();        	
        }
	}
}
