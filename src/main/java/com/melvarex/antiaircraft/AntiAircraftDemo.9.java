package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

// Пушка расположена в центре декартой системы координат
public class AntiAircraftDemo extends Activity implements View.OnTouchListener  {

	//################################ Ракеты ####################################	
	int fbullets = 100; // максимальное число одновременно отображаемых ракет
	int sbullets; // счетчик ракет
	Bullet bullets [] = new Bullet[fbullets]; // массив ракет	
	int q_rock = 250;  // число ракет (ед.БК)

	float dev_compass_g;
	float dev_cone_g;
	float fi;
	boolean fight;
	float hDevice;
	private long mLastT;
	int soundID1;
	float teta;
	float wDevice;
	float[] enemy_X = new float[q_enemys];
	float[] enemy_Y = new float[q_enemys];
	float[] enemy_Z = new float[q_enemys];
	boolean kaput = false;
	boolean next_level = false;
	int level = 0;
	float[] dx = new float[100];
	boolean pause = false;
	float mathPI2 = 6.2831855F;
	long tReady = 0L;
	boolean fire_right_on = false;
	boolean run_plane = false;
	boolean getTarget = false;
	long vertTime = 0L;
	long horTime = 0L;
	boolean vertcontrol = false;
	boolean horcontrol = false;

	class SimulationView extends View
	//  отвечает за поведение ракет и самолетов-целей
	{
		boolean takt_ = false;
		int is;
		float tKaput;        // время уничтожения
		float dT;
		int takt = 0; 		    // number of the animation frame
		private long dTime = 10000;
		private long dTime1 = 500; // период мигания освещения
		private long dTime2 = 15;
		private long prevTime;
		private long nextTime;
		private long prevTime1;
		private long prevTime2;
		boolean shadow_; // переключение освещения
		private Paint paint = new Paint();
		Enemy enemys [] = new Enemy[q_enemys];

		  //------------------------ ParticleSystem  -----------------------------
		  class ParticleSystem {

		  // автоматическое наведение на ближайшую цель и выстрел
		  void onTouch() {
			  // Only targets closer than 100000 horizontally can be picked. If none is active, k
			  // stays -1 and the gun does not move.
			  double old_ef = 100000.0;
			  if (!getTarget) {
				  int k = -1;
				  // Only the first level enemies are scanned, so level must not exceed q_enemys.
				  for (int i = 0; i < level; i++) {
					  if (enemys[i].active) {
						  double ac = enemy_X[i];
						  double cb = enemy_Y[i];
						  double ef = Math.sqrt(ac * ac + cb * cb);
						  if (ef < old_ef) {
							  old_ef = ef;
							  k = i;
						  }
					  }
				  }
				  if (k >= 0) {
					  double dx = enemy_X[k];
					  double dy = enemy_Y[k];
					  double dz = enemy_Z[k];
					  double drn = Math.sqrt(dx * dx + dy * dy);
					  double drv = Math.sqrt(drn * drn + dz * dz);
					  // Elevation of the target above the horizon. It is 0 for a target at Z = 0
					  // and PI/2 for one straight overhead.
					  double dev_cone_want = Math.acos(drn / drv);
					  double en_compass = enemys[k].dev_compass_g;
					  // приведение курса цели к диапазону [-PI, PI]
					  while (en_compass > Math.PI)
						  en_compass -= mathPI2;
					  while (en_compass < -Math.PI)
						  en_compass += mathPI2;
					  double d_napr_teta = dev_cone_want - dev_cone_g;
					  double d_napr = en_compass - dev_compass_g;
					  if (!vertcontrol) {
						  double d = dev_compass_g;
						  if (enemy_Z[k] > 40.0F) {
							  // The bounds are PI ± 0.2 and ±0.2. Aim higher when the target's
							  // course is within 0.2 rad of opposite the gun bearing, lower when
							  // it is within 0.2 rad of the same bearing. At drv = 4000 the step
							  // is 0.015 * 1.4 = 0.021 rad.
							  if (d_napr < 3.3415926535897933 && d_napr > 2.941592653589793
									  || d_napr < -2.941592653589793 && d_napr > -3.3415926535897933) {
								  d_napr_teta += 0.015 * (1.0 + 0.4 / (float) Math.sqrt(drv / 4000.0));
							  } else if (d_napr < 0.2 && d_napr > -0.2) {
								  d_napr_teta -= 0.035 * (1.0 + 0.4 / (float) Math.sqrt(drv / 4000.0));
							  }
						  }
						  float dzi = dT * (float) d_napr_teta * 6.0F;
						  // Lowering is always allowed, raising only below 1.5 rad. teta moves 5
						  // times as far, in the opposite direction.
						  if (dzi < 0.0F || dev_cone_g < 1.5) {
							  teta -= 5.0F * dzi;
							  dev_cone_g += dzi / 2.0F;
						  }
					  }
					  double compass_want = 0.0;
					  // The sign of dy picks the half-plane, so compass_want covers [-PI, PI] like
					  // atan2.
					  if (dy >= 0.0) {
						  compass_want = Math.acos(dx / drn);
					  } else if (dy < 0.0) {
						  compass_want = -Math.acos(dx / drn);
					  }
					  double d_napr_alfa = compass_want - dev_compass_g;
					  if (enemy_Z[k] > 40.0F) {
						  // The bounds are PI/2 ± 0.6. A target crossing sideways gets a 0.06 rad
						  // lead against its direction.
						  if (d_napr < 2.1707963267948966 && d_napr > 0.9707963267948966) {
							  d_napr_alfa -= 0.06;
						  } else if (d_napr < -0.9707963267948966 && d_napr > -2.1707963267948966) {
							  d_napr_alfa += 0.06;
						  }
					  }
					  if (!horcontrol) {
						  float dxi = dT * (float) d_napr_alfa * 3.0F;
						  fi -= 5.0F * dxi;
						  dev_compass_g += dxi;
					  }
					  if (fire_right_on) {
						  fire_right_on = false;
					  }
					  // Fire only when the summed aim error is under 0.015 rad, the target is
					  // above 40, and 1.5 s (in ns) has passed since the last shot.
					  if (Math.abs(d_napr_alfa) + Math.abs(d_napr_teta) < 0.015
							  && enemy_Z[k] > 40.0F && !enemys[k].kaput
							  && System.nanoTime() - tReady > 1500000000L) {
						  // The reload timer restarts even when q_rock is 0.
						  tReady = System.nanoTime();
						  // Bullets form a ring. Past the last slot the oldest one, slot 0, is
						  // reused, so the index stays below fbullets.
						  if (sbullets >= fbullets) {
							  sbullets = 0;
						  }
						  if (q_rock > 0) {
							  bullets[sbullets].pointX = 0.0F;
							  bullets[sbullets].pointY = 0.0F;
							  bullets[sbullets].pointZ = 5.0F;
							  bullets[sbullets].fi = dev_compass_g;
							  bullets[sbullets].teta = dev_cone_g;
							  bullets[sbullets].t_begin = mLastT;
							  bullets[sbullets].active = true;
							  sbullets++;
							  onMusic(soundID1, 0, 0.6F, 1.0F);
							  fight = true;
							  q_rock--;
							  fire_right_on = true;
						  }
					  }
				  }
			  }
		  }
			  	  
		  public void update(long now) {		  
					// tKaput and mLastT are in nanoseconds, so the next wave starts one second
					// after the last kill. Level wraps from 25 back to 0 before the wave is built.
					if (next_level && (mLastT-tKaput)/1000000000f > 1) {  
						 if (level == 25) level = 0;
						 lev_enemy(level);
						 next_level = false; 
						 tKaput = 0; 
						 }

		    if (!pause && run_plane)      {
		   		     updatePositions(now);	
		   		     onTouch();
		   			 nextTime = System.currentTimeMillis();
		   	
		   		   // dTime is 10000 ms. The control flags are cleared at the next 10 s mark.
		   		   if (nextTime - prevTime > dTime)
		   			   prevTime = nextTime;

		   		  if (nextTime - vertTime > dTime){
	                    // здесь останов управление
	                	vertcontrol = false;
		   			  vertTime = nextTime;
		   		  }
		   		 if (nextTime - horTime > dTime){ 
	                // здесь останов управление
	               	horcontrol = false;
		   			horTime = nextTime;
		   		  }
		   		 
		   		  // The lighting flips every 500 ms.
		   		  if (nextTime - prevTime1 > dTime1) {
			   			prevTime1 = nextTime;
		   		  if (shadow_) {
		   			  shadow_ = false;		   			
		   		  }
		   		  else {
		   			shadow_ = true;
		   		  }
		   		  }
		   		  // takt grows by one every 15 ms in either branch, while takt_ only alternates.
		   		  if (nextTime - prevTime2 > dTime2) {
			   			prevTime2 = nextTime;
		   		  if (takt_) {
		   			  takt_ = false;
		   			  takt++;
		   			  }		   			
		   		  else{
		   			takt_ = true;
		   			takt++;		   			
		   			}
		   		  }	  
		    }  
			} // <<< metod update
	}  
		  //------------------------- particles System-----------------------------
		class Revolv 
		 {
		  	int k; // счетчик построенных отрезков
		  	 float[][] pointX = new float[80][2];
	         float[][] pointY = new float[80][2];
	         float[][] pointZ = new float[80][2];
		     float width = 0.15f;
		     float height = 0.5f;
		     float space = 0.15f; 
		     float x = 5; //  от оси пушки
		     float y = -height/2f;
		     float z = -1f; 
		     int q = 22;
		     /**
		      * The radius makes the circumference hold q gaps of width space: 22 * 0.15 / 6.283 ≈
		      * 0.525.
		      */
		     float r = q*space/mathPI2;
		     boolean b_height;
		    
		    Revolv () {
		    }
		    /**
		     * This builds q segments of length height around a circle of radius r centred x from
		     * the gun axis. Type 2 lies in the XZ plane with segments along Y. Type 1 lies in the
		     * XY plane with segments along Z. q must not exceed 80.
		     */
		    void constructor (float teta_, int type) {
		    	float cone;
		    	k = 0;
		    	for (int i = 0; i < q; i++){  
	    			
		    				cone = teta_ + (i/(float)q)*mathPI2;
		    	    		// This only wraps from above, so teta_ is expected to be non-negative.
		    	    		while (cone > mathPI2) 
		    		    		cone -= mathPI2;
		    		   		
		    		   		if (type == 2) {
		    		   			pointX[i][0] = x + r*(float)Math.cos(cone);
		    		   			pointZ[i][0] = r*(float)Math.sin(cone);		    		           
		    			        pointY[i][0] = y;
		    			        
			    		   		pointX[i][1] = x + r*(float)Math.cos(cone);
			    		   		pointZ[i][1] = r*(float)Math.sin(cone);
			    			        pointY[i][1] = y+height;
			    				k++;
		    		   			}
		    		   		else if (type == 1) {
		    		   			pointX[i][0] = x + r*(float)Math.cos(cone);
		    		   			pointZ[i][0] = z;
		    		   			pointY[i][0] = r*(float)Math.sin(cone);
		    			        
			    		   		pointX[i][1] = x + r*(float)Math.cos(cone);
			    		   		pointZ[i][1] = z+height;
			    		   		pointY[i][1] = r*(float)Math.sin(cone);
			    				k++;
		    		   			}
	    		     }
		  } 
		    
		    void draw (Canvas canvas, Paint paint, float [][] pointX, float [][] pointY, float [][] pointZ, int size, int type){
		    	
		    	double[] teta_0 = new double [size];
			    double[] teta_1 = new double [size];
			    double[] fi_0 = new double [size];
			    double[] fi_1 = new double [size];
			    
		    	double[] scr_pointsX_0 = new double [size];
			    double[] scr_pointsY_0 = new double [size];
		    	double[] scr_pointsX_1 = new double [size];
			    double[] scr_pointsY_1 = new double [size];
			    
			    double max_cone =  Math.PI/4; //45 градусов
			    double max_tcone = max_cone;
			    
			    float diff; 
			    double scale = 1;
			    
			    for (int i=0; i<size; i++){
			    			        	   		    		               
		    		   		double x_0 = pointX[i][0];
		    		   		double y_0 = pointY[i][0];
		    		   		double z_0 = pointZ[i][0];		    		   		    		   		
		    		   		
		    		   		double x_1 = pointX[i][1];
		    		   		double y_1 = pointY[i][1];
		    		   		double z_1 = pointZ[i][1];	    		   		
		    		   		
		    		   		double ddx0 = x_0 + scale; 
		    		   		double ddx1 = x_1 + scale;
		    		   		
		    		   		// Only points nearer than x to the origin are drawn.
		    		   		if ((float) Math.sqrt(x_0*x_0+y_0*y_0+z_0*z_0) < x ) {
		    		   			    teta_0[i] = Math.atan(z_0/ddx0);
		    		   			    fi_0[i] = Math.atan(y_0/ddx0);
		    		   			    teta_1[i] = Math.atan(z_1/ddx1);
		    		   			    fi_1[i] = Math.atan(y_1/ddx1);
		                				 		   		  		   		   		
   		   			     		    // An angle of PI/12 maps to the screen edge: 1 + 3 * (1/3) = 2
   		   			     		    // gives wDevice. Angle 0 gives the centre.
   		   			     		    scr_pointsX_0[i] = (wDevice)/2f*(1 + 3*teta_0[i]/max_cone);                								
				    		   		    scr_pointsY_0[i] = (hDevice)/2f*(1 + 3*fi_0[i]/max_tcone);
			                				
				    		   		    scr_pointsX_1[i] = (wDevice)/2f*(1 + 3*teta_1[i]/max_cone);                								
				    		   		    scr_pointsY_1[i] = (hDevice)/2f*(1 + 3*fi_1[i]/max_tcone);			                				
				    		   		
				    		   		    if (type == 1) {
				    		   		      	scr_pointsY_0[i] = scr_pointsY_0[i];
				    		   		    	scr_pointsY_1[i] = scr_pointsY_1[i];
				    		   		    	scr_pointsX_0[i] = scr_pointsX_0[i] - wDevice/6f;
				    		   		    	scr_pointsX_1[i] = scr_pointsX_1[i] - wDevice/6f;
				    		   		    }
				    		   		    else if (type == 2) { // смещаем вертикально
				    		   		    	scr_pointsY_0[i] = scr_pointsY_0[i] - hDevice/2.5f;
				    		   		    	scr_pointsY_1[i] = scr_pointsY_1[i] - hDevice/2.5f;
				    		   		    }

				    		   		    canvas.drawLine((float)scr_pointsX_0[i],(float)scr_pointsY_0[i], (float)scr_pointsX_1[i],(float)scr_pointsY_1[i],paint);
			    		   		      
				    		   		    // Type 2 also draws a copy of each segment, with the same
				    		   		    // height, rising from the bottom edge.
				    		   		    if (type == 2) {
				    		   		    	diff = (float) Math.abs((float)scr_pointsY_0[i] - (float)scr_pointsY_1[i]);
				    		   		    	canvas.drawLine((float)scr_pointsX_0[i],hDevice,(float)scr_pointsX_1[i], hDevice-diff, paint);
				    		   		    }
				    		}
			    }
		     }		    		    		    
		 }

		
		class Sight {

			float[] pointX = new float[80]; 
			float[] pointY = new float[80];
			float[] pointZ = new float[80];
		}

		class Smoke {
			int alfa;
			float radius;
			boolean active; 
			private float[][] x;
			private float[][] y;
		    private float[][] z;
		    private float time;

		    Smoke (){ 
		    	active = false;
		    	x = new float[1][2];
		         y = new float[1][2];
		         z = new float[1][2];
		    }
			}
		
		}	
	}
