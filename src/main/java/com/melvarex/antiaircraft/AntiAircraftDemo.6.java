package com.melvarex.antiaircraft;

import android.app.Activity;
import android.view.View;

// Bullet, smoke, bomb and enemy data holders used by the demo's simulation view.
public class AntiAircraftDemo extends Activity implements View.OnTouchListener
{
	int fbullets=100;
	/**
	 * Sized once from fbullets, so changing fbullets later does not resize it. The slots start
	 * null.
	 */
	Bullet [] bullets=new Bullet[fbullets];
	boolean kaput=false;
	/**** ====== пули класс ====== ****/
	class Bullet
	{
		long t_;
		long t_begin;
		float fi;
		float teta;
		float pointX;
		float pointY;
		float pointZ;
		float pointX_;
		float pointY_;
		float pointZ_;
		boolean active=false;
	}
	class SimulationView extends View
		{
		int is;
		/**** ====== смоки класс ====== ****/
		class Smoke
		{
			private float[][] x = new float[1][2];
			private float[][] y = new float[1][2];
			private float[][] z = new float[1][2];
			private float time;
 			float radius;
 			boolean active=false;
 			int alfa;
		}
		/**** ====== бомба класс ====== ****/
		class Bomb
		{
			float x_old;
			float y_old;
			float z_old;
			
			float [][] pointX=new float[20][2];
			float [][] pointY=new float[20][2];
			float [][] pointZ=new float[20][2];
			float x_;
			float y_;
			float z_;
			float r=1;
			float l=1.5f;
			float l_=0.3f;
			/**
			 * Kept as a float so i/n divides without truncation. It must not exceed 20, the length
			 * of the point arrays.
			 */
			float n=20;
			float time;
			float speed;
			float fi;
			int lines;
			boolean active=false;
			int potras;
			boolean sound;
			long time_sound_begin;
			/**
			 * Fills a ring of n points of radius r around (x, y). Each point gets a top end at z
			 * and a bottom end at z-l, so by default it spans z down to z-1.5. lines ends at 20.
			 */
			void Constructor(float x,float y,float z)
		    {
				lines=0;
		    	for(int i=0;i<n;i++)
		    	{
		    		// The angle 2π(1-i/n) steps clockwise: i=0 gives 2π (the same as 0), and i=5
		    		// gives 1.5π.
		    		pointX[i][0]=r*(float)Math.cos(2*Math.PI*(1-i/n))+x;
		    		pointY[i][0]=r*(float)Math.sin(2*Math.PI*(1-i/n))+y;
		    		pointZ[i][0]=(float)(z);
		    		pointX[i][1]=r*(float)Math.cos(2*Math.PI*(1-i/n))+x;
		    		pointY[i][1]=r*(float)Math.sin(2*Math.PI*(1-i/n))+y;
		    		pointZ[i][1]=(float)(z-l);
		    		
		    		lines++;
		    	}
		    }
		}		
		/**** ====== Враг класс ====== ****/
		class Enemy
		{
			float [][] pointX=new float[550][2];//массив точек самолета
			float [][] pointY=new float[550][2];
			float [][] pointZ=new float[550][2];
			float dSpeed;
			float dSpeedT;
			float speed;
			float real_tflap;
			float dT_;
			float dev_cone_g;
			float dev_ucone_g;
			float dev_tcone_g;
			float dev_flap_g;
			float dev_tflap_g;
			float dev_height_g;
			float dev_compass_g;
			boolean begin_eath;
			float dev_flap_real;
			float old_compass;
			float old_tggg;
			float old_cone;
			float old_gg;
			float old_speed_;
			float r=2f;
			float fi;
			float teta;
			float rpm;
			float compass_want;
			float compass_old;
			float gamma;
			float dist;
			float old_ggg;
			float speed_real;
			float speed_want;
			float mLastSpeed;
			float tsmoke_circle;
			float time_smoke;
			float old_tcone;
			float mBeginSpeedT;
			float height;
			int cel;
			int lines;
			int next;
			int razvorot;
			int bombs_max=3;
			/**
			 * The length is fixed from bombs_max when the Enemy is created, and the slots start
			 * null.
			 */
			Bomb[] bomb=new Bomb[bombs_max];
			boolean active=false;
			boolean visible=false;
			int bomb_index;
			boolean bomb_mode;
			boolean podlet_mode;
			boolean razvorot_mode;
			boolean end_bomb_mode;
			boolean prolet_mode;
			boolean ulet_mode;
			boolean plan_mode;
			boolean first;
			int fbullets=100;
			int play;
			Bullet[] bullets=new Bullet[fbullets];
			long timeShot;
			int sbullets;
			Smoke[] smokes=new Smoke[300];
			boolean smoke;
			boolean enemy;
			int ismokes;
			boolean speed_change;
			boolean kaput=false;
			}
		}
}
