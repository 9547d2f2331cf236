package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.SoundPool;
import android.view.View;

public class AntiAircraftDemo  extends Activity implements View.OnTouchListener {
    SoundPool soundPool;
    boolean press_butt;
    float old_cone,old_ucone, old_tcone,old_speed,old_height;
    float dev_cone_g,dev_ucone_g,dev_tcone_g,dev_compass_g;
    int sbullets;
    float teta,fight_left,fight_top,
            fight_right,fight_bottom,fight_top2,fight_bottom2;
    float dSpeed; 
    float speed_zero, zero_flap;
    float plane_X;
    float plane_Y;
    float plane_Z;
    float[] enemy_X = new float[q_enemys];
    float[] enemy_Y = new float[q_enemys];
    float[] enemy_Z = new float[q_enemys];
    RectF rect_turn=new RectF();
      float height_left;
      float height_top;
      float height_right;
      float height_bottom;
 float height_left_, height_top_;
 float height_top_1, height_right_, height_bottom_, height_bottom_1;
              float speed_left, speed_top, speed_right;
    float speed_bottom;

 float speed_left_, speed_top_, speed_right_,speed_bottom_;

     float hDevice,wDevice;
 
    float mLastSpeed;             
    long mBeginSpeedT;
     float target_x, target_y, target_r;

    int [] plays = new int[10];
   
      float fi;  // рад

      float xTarget;
      float yTarget;
      float zTarget;

   float health;  // здоровье самолета

    boolean kaput=false;
    boolean potras=false;

    class SimulationView extends View {
        boolean begin_eath=true;
        float  x_begin=0,y_begin=0,z_begin=0   ;      // задание на занесение начальных данны
        private long prevTime;
        float tKaput;  // время с момента разрушения
        float shkala_speed,shkala_height,shkala_flap,shkala_tflap;
        boolean nachalo;
        float t_control;
        float cone_teta,cone_fi;

        /**
         * Target arrays hold q_sub*2+2 slots plus one per enemy; index 0 is set to the origin on
         * reset.
         */
        int q_cel=q_sub*2+2+q_enemys;
        float xCel[]=new float[q_cel],yCel[]=new float[q_cel],zCel[]=new float[q_cel];
        boolean cel_active[]=new boolean[q_cel];

        float old_gg_enemy;

        boolean speed_change=false;

        Enemy[] enemys=new Enemy[q_enemys];

        Bitmap play;  boolean msirena;
       Bitmap setDigit(Bitmap map_digit, float wm, float hm){
  	        // Sizes are truncated to whole pixels, so 99.9 gives 99.
  	        Bitmap m = Bitmap.createScaledBitmap( map_digit, (int)wm,(int)hm, true);
  	        return m;
  	           }
     
 public void startSimulation() {
   
    // Elapsed time is measured from this moment, so a pause is not counted as flight time.
    prevTime = System.currentTimeMillis();
      }
                    
    public void stopSimulation() {
        // Only the stream whose id is kept in plays[0] is stopped.
        soundPool.stop(plays[0]);
    
   }

     /**
      * This must run after wDevice and hDevice are set, since the whole layout is a fraction of
      * them. It also resets the flight state, with health back to 1 and every target active.
      */
     protected void onSizeChanged_() {
    
          height_left=wDevice*0.3f; height_top=hDevice/3.28f;
          height_right=wDevice*0.8f; height_bottom=hDevice/3.2f;

 height_left_=wDevice/(float)1.74; height_top_=hDevice/(float)38;
 height_top_1=hDevice*0.8f; height_right_=wDevice/(float)1.5; height_bottom_=hDevice/(float)4; height_bottom_1=hDevice;

              speed_left=0; speed_top=hDevice/(float)5; speed_right=wDevice/(float)5; speed_bottom=hDevice/(float)1.5;

 speed_left_=wDevice/(float)6; speed_top_ =hDevice/(float)1.3; speed_right_=wDevice/(float)4; speed_bottom_=hDevice/(float)1.02;

 fight_left=0f; fight_top=hDevice*0.8f; fight_right=wDevice/(float)4; fight_bottom=hDevice;
 fight_top2=0f; fight_bottom2=hDevice/(float)6;

target_x=wDevice*0.5f; target_y=hDevice/2; target_r=wDevice/(float)10;

old_height=height_left_; old_speed=speed_left_; speed_zero=speed_left_;
mLastSpeed=(speed_left_-speed_left)/wDevice*480;
 

// The scale is the width of the speed bar. For wDevice=480 it is 96, so old_gg_enemy becomes 38.4.
shkala_speed=(float)(speed_right-speed_left);
// The flap scale spans 0.3 to 0.8 of the width, which is 240 px at wDevice=480.
shkala_flap=(float)(height_right-height_left);
shkala_tflap=hDevice;
shkala_height=10000;

dSpeed=0;

zero_flap=height_left_;
dev_cone_g=0; old_cone=0;
dev_tcone_g=0; old_ucone=0;
dev_compass_g=0; old_tcone=0;

// A thin strip centred vertically, hDevice/40 tall. For hDevice=800 it runs from 390 to 410.
rect_turn.left=wDevice/(float)6.5; rect_turn.right=wDevice/(float)6; rect_turn.top=hDevice/(float)2-hDevice/(float)80;
rect_turn.bottom=hDevice/(float)2+hDevice/(float)80;

  plane_X=x_begin;
  plane_Y=y_begin;
  plane_Z=z_begin;

old_gg_enemy=shkala_speed/2.5f;
press_butt=false; 

sbullets=0;

  mLastSpeed=0;
nachalo=false;   
  cone_teta=0;  
        cone_fi=0; 
        xCel[0]=0;  // координаты
        yCel[0]=0;
        zCel[0]=0;
        t_control=0;
        health=1;

   tKaput=0;  
  for(int j=0;j<q_cel;j++) cel_active[j]=true;  // все цели активны при нулевой начальной инициализаци
  // ставим начальные цели
  xCel[0]=0; yCel[0]=0; zCel[0]=0;

xTarget=0;
yTarget=0;
zTarget=0;

     }
     
 void lev_enemy(int level){
     msirena=false;
    float h=100;
int level_=level;         
    // level must not exceed enemys.length, and every enemys[j] must already exist; this method
    // creates only the bombs. Constructor receives the positions left from the previous call,
    // because new ones are picked at the end of the iteration.
    for(int j=0;j<level_;j++){ enemys[j].Constructor(enemy_X[j],enemy_Y[j],enemy_Z[j]);

enemys[j].fi=(float)(Math.PI/2);  
enemys[j].teta=0;
                       enemys[j].gamma=0;
                       enemys[j].dev_tflap_g=0;
                       enemys[j].dev_flap_g=0;
                      enemys[j].speed=0f; 
                       enemys[j].height=300.0f;
                       enemys[j].rpm=0;
                       enemys[j].dSpeedT=0;
                       enemys[j].old_gg=0;
                       enemys[j].speed_real=0;
                       enemys[j].dev_flap_real=0;
                       enemys[j].old_ggg=0;
                       enemys[j].dev_cone_g=0;                    
                       enemys[j].old_cone=0;
                       enemys[j].old_compass=(float)Math.PI;
                         enemys[j].real_tflap=0;
                       enemys[j].old_tcone=0;
                       enemys[j].dev_tcone_g=(float)Math.PI;
                       enemys[j].dev_compass_g=(float)Math.PI;
                       enemys[j].dev_ucone_g=(float)Math.PI;
                         enemys[j].mLastSpeed=0;
                       enemys[j].old_tggg=0;
                       enemys[j].speed_change=false;
                   
                          enemys[j].mBeginSpeedT=0;
                          enemys[j].old_speed_=0;
                          
                       enemys[j].dev_height_g=enemy_Z[j];
                      enemys[j].dSpeed=0;
                      
                       enemys[j].speed_want=200;
                        enemys[j].compass_want=(float)Math.PI;
                         enemys[j].podlet_mode=true;
                         enemys[j].bomb_mode=false;
                         enemys[j].prolet_mode=false;
                         enemys[j].razvorot_mode=false;
                         enemys[j].ulet_mode=false;
                         enemys[j].compass_old=0;
                         enemys[j].razvorot=0;
                         
                         enemys[j].bomb_index=-1;
                         enemys[j].kaput=false;
///////////////////// регистры для атаки ///////////
                       enemys[j].cel=0;  // цель для самолета
                       enemys[j].visible=true;
                       enemys[j].begin_eath=true;
                       enemys[j].dT_=0;
 enemys[j].play=0;
 
// Each call replaces every bomb with a new inactive Bomb, so no bomb survives a level change.
for(int i1=0;i1<enemys[j].bomb.length;i1++){ 
enemys[j].bomb[i1]=new Bomb();
enemys[j].bomb[i1].active=false;                                   
                                           enemys[j].bomb[i1].time_sound_begin=0;
                                           enemys[j].bomb[i1].potras=0; }
enemys[j].tsmoke_circle=0;
                      enemys[j].smoke=false;

                      enemys[j].active=true;
                      enemys[j].kaput=false;
if(j>=level_){enemys[j].enemy=false;

  enemy_X[j]=-3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=h+(float)Math.random()*20;
  enemys[j].dev_compass_g=0;
  enemys[j].old_compass=0;
  return;
} else {
enemys[j].enemy=true;                         

  // Below level 4, every enemy starts at X=3000 with Y spread over -500..500.
  if(level<4){
             enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;
             }
 
  // From level 4 on, enemies approach from more than one side. Those from +X fly low at 0–20;
  // those from other sides fly at h, so 100–120.
  if(level>=4 && level<7){
   if(Math.random()<0.5){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
 enemy_X[j]=-500+(float)Math.random()*1000;     
           enemy_Y[j]=3000; 
                 enemy_Z[j]=h+(float)Math.random()*20;
           }
          }  
         // Levels 7–9 split spawns about 30% at +X, 30% at +Y and 40% at -Y.
         if(level>=7 && level<10){
         float xx1=(float)Math.random();
           if(xx1<0.3f){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
          if(xx1<0.6){
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=3000;
          enemy_Z[j]=h+(float)Math.random()*20; 
                     } else {
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=-3000;
          enemy_Z[j]=h+(float)Math.random()*20;                    
                   }}
   }

   // From level 10, each of the four sides gets about a quarter of the enemies. Only the -X side
   // turns the heading to 0; the others keep PI.
   if(level>=10){
         float xx1=(float)Math.random();
           if(xx1<0.25f){

  enemy_X[j]=3000;
  enemy_Y[j]=-500+(float)Math.random()*1000;
  enemy_Z[j]=(float)Math.random()*20;

   } else {
          if(xx1<0.5){
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=3000;
          enemy_Z[j]=h+(float)Math.random()*20; 
                     } else if(xx1<0.75){
          enemy_X[j]=-3000;
          enemy_Y[j]=-500+(float)Math.random()*1000;
          enemy_Z[j]=h+(float)Math.random()*20;    
          enemys[j].dev_compass_g=0;
          enemys[j].old_compass=0;
                      }
          else {
          enemy_X[j]=-500+(float)Math.random()*1000;
          enemy_Y[j]=-3000;
          enemy_Z[j]=h+(float)Math.random()*20;                    
                   }}
   }
} 

    }
  
  }

           }

}
