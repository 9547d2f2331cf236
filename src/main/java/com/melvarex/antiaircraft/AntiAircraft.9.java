package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AntiAircraft extends Activity implements View.OnTouchListener
{
	boolean next_level = false;
	int level = 0;
	boolean pause = false;
	float wDevice;
	float hDevice;
	float mathPI2 = (float) (2 * Math.PI);
	private long mLastT;
	String id;
	String name;
	String[] ratingLines;
	int monets_all = 0; 
	int q_sub = 20;
	float[] sub_rep_X = new float[q_sub];
	float[] sub_rep_Y = new float[q_sub];
	boolean[] sub_rep_trav = new boolean[q_sub];
	float[] sub_rock_X = new float[q_sub];
	float[] sub_rock_Y = new float[q_sub];
	boolean[] sub_rock_trav = new boolean[q_sub];  
	float[] sub_rep_health = new float[q_sub];
	float[] sub_rock_health = new float[q_sub];
	boolean[] sub_rock_back = new boolean[q_sub];
	boolean[] sub_rep_back = new boolean[q_sub];  
	int q_rock = 250;  
	int kill_enemys = 0; 
	float health;
	float health_oil = 0;
	boolean begin_play = false;
	boolean run_plane = false;
	String confirm = "";
	String country = "";

	/**
	 * Runs one network exchange chosen by metod ("Post", "Rating", "Confirm", "Country" or "Get").
	 * Any other value does nothing except set exit and clear begin_play.
	 */
	class TestTask extends AsyncTask<Void, String, Void> 
	{
		boolean result = false;
		boolean exit = false;
		String metod;
		
		TestTask (String metod_)
		{
			this.metod = metod_;
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
		
			// Builds the field string as '#'-terminated records with '*'-separated parts, the same
			// format the "Get" branch reads back. For example, a rep entry at index 3, x 120.7, y
			// 45, health 0.5 is sent as "submar*rep*3*120*45*50*false#".
			if (metod.equals("Post"))
			{		
				String field = new String("");		
				for (int i = 0; i < q_sub; i++)
				{		
					// Only entries with trav set are sent. Health is scaled by 100 and truncated,
					// so 0.505 becomes 50.
					if (sub_rep_trav[i])
					{		
						field = field + "submar" + "*" + "rep" + "*" + Integer.toString(i) + "*" + Integer.toString((int)sub_rep_X[i]) + "*" + Integer.toString((int)sub_rep_Y[i]) + "*" + Integer.toString((int)(sub_rep_health[i]*100)) + "*" + Boolean.toString(sub_rep_back[i]) + "#";
					}
					
					if (sub_rock_trav[i])
					{
						field = field + "submar" + "*" + "rock" + "*" + Integer.toString(i) + "*" + Integer.toString((int)sub_rock_X[i]) + "*" + Integer.toString((int)sub_rock_Y[i]) + "*" + Integer.toString((int)(sub_rock_health[i]*100)) + "*" + Boolean.toString(sub_rock_back[i]) + "#";
					}		
				}
		
				// The oil record is left out when health_oil is zero or negative. The kill and
				// monets records are always appended.
				if (health_oil > 0)
				{		
					field = field + "oil" + "*" + Integer.toString((int)(health_oil*100)) + "#";		
				}
		
				field = field + "kill" + "*" + Integer.toString(kill_enemys) + "#";				
				field = field + "monets" + "*" + Integer.toString(monets_all) + "#";
		
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://www.game-server.example/cgi-bin/antiaircraft.php");
				try 
				{
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("id", formStr(id, 29)));
					pairs.add(new BasicNameValuePair("name", formStr(name, 30)));
					// The level is sent one lower than the current value.
					pairs.add(new BasicNameValuePair("level", Integer.toString(level-1)));
					pairs.add(new BasicNameValuePair("health", Integer.toString((int)(health*100))));
					pairs.add(new BasicNameValuePair("q_rock", Integer.toString(q_rock)));
					pairs.add(new BasicNameValuePair("field", formStr(field, 424)));
					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					HttpResponse response = httpclient.execute(httppost);
					String responseString = EntityUtils.toString(response.getEntity());
					publishProgress(responseString);
					result = true;
					exit = true;
				} catch (Exception e)
				{	 
					result = false;
					exit = true;	 	
				}
			}
		
			if (metod.equals("Rating"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet("http://www.game-server.example/cgi-bin/antiaircraft_pr.php");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream in = new ByteArrayInputStream("file content..blah blah".getBytes()); 
						InputStream inputstream = response.getEntity().getContent(); 		    

						String line = getStringFromInputStream(inputstream);
						// The rating body is split into lines on '&'.
						ratingLines = split(line, "&");
						result = true;
					}
				}

				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			if (metod.equals("Confirm"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet("http://www.game-server.example/cgi-bin/antiaircraft_cm.php");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream in = new ByteArrayInputStream("file content..blah blah".getBytes()); 
						InputStream inputstream = response.getEntity().getContent(); 		    

						confirm = getStringFromInputStream(inputstream);
						// Success requires the body to be exactly "Ok". Anything else leaves
						// result unchanged.
						if (confirm.equals("Ok"))
						{
							result = true;
						}
					}
				}
		
				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			if (metod.equals("Country"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet("http://ip-api.com/json");
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream in = new ByteArrayInputStream("file content..blah blah".getBytes()); 
						InputStream inputstream = response.getEntity().getContent(); 
						String line = getStringFromInputStream(inputstream);
						
						// Relies on the country code being the fourth comma-separated entry of the
						// JSON. For a piece like "countryCode":"XX", the part after ':' has its
						// surrounding quotes stripped to give XX. A shorter reply throws and is
						// caught.
						String countryCode = split(line, ",")[3];
						String[] lineParts1 = split(countryCode, ":");
						country = lineParts1[1].substring(1, lineParts1[1].length()-1);
						result = true;
					}
				}

				catch (Exception e)
				{	 
					result = false;
				}
			}
		
			if (metod.equals("Get"))
			{
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet("http://www.game-server.example/cgi-bin/antiaircraft_g.php?id=" + id);
				try 
				{
					HttpResponse response = httpclient.execute(httpget);
					if (response != null)
					{
						InputStream in = new ByteArrayInputStream("file content..blah blah".getBytes()); 
						InputStream inputstream = response.getEntity().getContent(); 
						String line = getStringFromInputStream(inputstream);

						// The last character of the reply is dropped before splitting on '+'. Part
						// 1 is the name, 2 the level, 3 health×100, 4 q_rock and 5 the field
						// string.
						line = line.substring(0, line.length()-1);
						String[] lineParts = split(line, "+");
						name = lineParts[1];
						// Stored level is one less than the value received.
						level = Integer.parseInt(lineParts[2]) -1;
						health = Integer.parseInt(lineParts[3]) / 100f;

						q_rock = Integer.parseInt(lineParts[4]);
						String field = lineParts[5].trim(); 
						String[] lineParts1 = split(field, "#");
				
						// Each record index k comes from the server and indexes arrays of length
						// q_sub. An out-of-range k throws and ends the loop. Values already parsed
						// stay assigned, and entries not listed keep their earlier state,
						// including trav.
						for (int i = 0, leng = lineParts1.length; i < leng; i++)
						{
							int k;
							String line_ = lineParts1[i];
							String[] lineParts2 = split(line_, "*");
							if (lineParts2[0].equals("submar"))
							{
								if (lineParts2[1].equals("rep"))
								{		
									k = Integer.parseInt(lineParts2[2]);
									sub_rep_X[k] = Integer.parseInt(lineParts2[3]);
									sub_rep_Y[k] = Integer.parseInt(lineParts2[4]);
									sub_rep_health[k] = Integer.parseInt(lineParts2[5]) / 100f;
									sub_rep_back[k] = Boolean.parseBoolean(lineParts2[6]);
									sub_rep_trav[k] = true;
								}

								if (lineParts2[1].equals("rock"))
								{		
									k = Integer.parseInt(lineParts2[2]);
									sub_rock_X[k] = Integer.parseInt(lineParts2[3]);
									sub_rock_Y[k] = Integer.parseInt(lineParts2[4]);
									sub_rock_health[k] = Integer.parseInt(lineParts2[5]) / 100f;
									sub_rock_back[k] = Boolean.parseBoolean(lineParts2[6]);
									sub_rock_trav[k] = true;
								}		
							}
					
							if (lineParts2[0].equals("oil"))
							{		
								health_oil = Integer.parseInt(lineParts2[1]) / 100f;
							}
	
							if (lineParts2[0].equals("kill"))
							{		
								kill_enemys = Integer.parseInt(lineParts2[1]);
							}
	
							if (lineParts2[0].equals("monets"))
							{		
								monets_all = Integer.parseInt(lineParts2[1]);
							}
						}
						result = true;
						exit = true;
		
					}	
					else  
					{
						result = false;
						exit = true;
					}

				} catch (Exception e)
				{
					result = false;
					exit = true;
				}
			}
	
			// Runs after every method, so exit is always true and begin_play is always false when
			// the task ends.
			exit = true;	
			begin_play = false;
			return null;
		}
	}

	class SimulationView extends View 
	{
		int is;

		class Smoke 
		{
			private float[][] x = new float[1][2];
			private float[][] y = new float[1][2];
			private float[][] z = new float[1][2];
			private float time;
			int alfa;
			float radius;
			boolean active = false;
		}

		class Revolv 
		{
			float[][] pointX = new float[80][2];
			float[][] pointY = new float[80][2];
			float[][] pointZ = new float[80][2];
    	  
			float width = 0.15f;
			float height = 0.5f;
			float space = 0.15f;
			float x = 5.0f;
			float y = -height/2;
			float z = -1;
			int k;
			int q = 22;
			/**
			 * Radius chosen so the circumference equals q*space. Here 22*0.15 = 3.3, so r ≈ 0.525.
			 */
			float r = q*space/mathPI2;
			boolean b_height;
    	  
			Revolv () 
			{
			
			}
    	  
			/**
			 * Places q vertical line segments around a circle starting at angle teta_. Type 2 lies
			 * in the x–z plane and spans y from -height/2 to +height/2. Type 1 lies in the x–y
			 * plane and spans z upward from z. Other types set no points and leave k at 0.
			 */
			void constructor (float teta_, int type) 
			{
				k = 0;
        	
				for (int i = 0; i < q; i++) 
				{
					float cone = teta_ + ((float)i/q)*mathPI2;
					// Angles are reduced so they do not exceed 2π.
					while (cone > mathPI2)
					{
						cone = cone - mathPI2;
					}

					if (type == 2)
					{
						pointX[i][0] = x + r*(float) Math.cos(cone);
						pointZ[i][0] = r*(float) Math.sin(cone);
						pointY[i][0] = y;
						pointX[i][1] = x + r*(float) Math.cos(cone);
						pointZ[i][1] = r*(float) Math.sin(cone);
						pointY[i][1] = y + height;
						k++;
					} 
					else if (type == 1) 
					{
						pointX[i][0] = x + r*(float) Math.cos(cone);
						pointZ[i][0] = z;
						pointY[i][0] = r*(float) Math.sin(cone);
						pointX[i][1] = x + r*(float) Math.cos(cone);
						pointZ[i][1] = z + height;
						pointY[i][1] = r*(float) Math.sin(cone);
						k++;
					} 
				}
			}
    	  
			void draw (Canvas canvas, Paint paint, float[][] pointsX, float[][] pointsY, float[][] pointsZ, int length, int type) 
			{
				int points = length;
				double[] teta_0 = new double[points];
				double[] teta_1 = new double[points];
				double[] fi_0 = new double[points];
				double[] fi_1 = new double[points];
				double[] scr_pointsX_0 = new double[points];
				double[] scr_pointsX_1 = new double[points];
				double[] scr_pointsY_0 = new double[points];
				double[] scr_pointsY_1 = new double[points];
    	    
				// π/4. A projected angle of π/12 maps to the screen edge, because
				// w/2*(1+3*(π/12)/(π/4)) = w.
				double max_cone = 0.7853981633974483;
				double max_tcone = 0.7853981633974483;
    	  
				double basis = 1;
				for (int i = 0; i < points; i++) 
				{
					double x0 = pointsX[i][0];
					double y0 = pointsY[i][0];
					double z0 = pointsZ[i][0];

					double x1 = pointsX[i][1];
					double y1 = pointsY[i][1];
					double z1 = pointsZ[i][1];    
        	  
					// The viewer sits one unit behind the origin on x. When x0 is -1, the division
					// yields infinity and atan gives ±π/2.
					double den0 = x0 + basis;
					double den1 = x1 + basis;

					float modul = (float) Math.sqrt(x0*x0+y0*y0+z0*z0);
        	  
					// Points at distance x (5) or more from the origin are not drawn.
					if (modul < x) 
					{
						teta_0[i] = Math.atan(z0 / den0);
						fi_0[i] = Math.atan(y0 / den0);

						teta_1[i] = Math.atan(z1 / den1);
						fi_1[i] = Math.atan(y1 / den1);

						scr_pointsX_0[i] = (wDevice / 2)*(1 + 3*teta_0[i]/max_cone);
						scr_pointsY_0[i] = (hDevice / 2)*(1 + 3*fi_0[i]/max_tcone);

						scr_pointsX_1[i] = (wDevice / 2)*(1 + 3*teta_1[i]/max_cone);
						scr_pointsY_1[i] = (hDevice / 2)*(1 + 3*fi_1[i]/max_tcone);    	  
						if (type == 1) 
						{
							scr_pointsY_0[i] = scr_pointsY_0[i];
							scr_pointsY_1[i] = scr_pointsY_1[i];
							scr_pointsX_0[i] = scr_pointsX_0[i] - (wDevice / 6);
							scr_pointsX_1[i] = scr_pointsX_1[i] - (wDevice / 6);
						} 
						else if (type == 2)
						{
							// Type 2 is raised by h/2.5, and a second segment of the same height
							// is drawn upward from the bottom edge.
							scr_pointsY_0[i] = scr_pointsY_0[i] - (hDevice / 2.5f);
							scr_pointsY_1[i] = scr_pointsY_1[i] - (hDevice / 2.5f);
						}

						canvas.drawLine((float)scr_pointsX_0[i], (float)scr_pointsY_0[i], (float)scr_pointsX_1[i], (float)scr_pointsY_1[i], paint);
						if (type == 2)
						{
							float dy = Math.abs((float)scr_pointsY_0[i] - (float)scr_pointsY_1[i]);
							canvas.drawLine((float)scr_pointsX_0[i], hDevice, (float)scr_pointsX_1[i], hDevice - dy, paint);
						}
					}
				}
			}
		}
     
		class Sight 
		{
			float[] pointX = new float[80];
			float[] pointY = new float[80];
			float[] pointZ = new float[80];
		}
       
		private long dTime = 10000;
		private long dTime1 = 500;
		private long dTime2 = 15;
		private long prevTime;
		private long prevTime1;
		private long prevTime2;
		private long nextTime;
		float tKaput;
       
		boolean shadow_ ;
		private Paint paint = new Paint();
		int takt = 0;
		boolean takt_ = false;
     
		class ParticleSystem 
		{
			public void update(long now) 
			{ 			 			 
				// if aircraft crashed altogether to move to the next level
				if ((next_level) && ((mLastT-tKaput)/1000000000f > 10f)) 
				{		   
					// Level 25 wraps to 0 before the enemies for it are set up.
					if (level == 25) 
					{
						level = 0;
					}
				 
					lev_enemy(level);
					next_level = false;
					tKaput = 0;
				}

				if ((!pause) && (run_plane)) 
				{
					updatePositions(now);

					nextTime = System.currentTimeMillis();

					if(nextTime - prevTime > dTime) 
					{	  		 
						prevTime = nextTime;
					}

					// Every 500 ms shadow_ flips, giving a blink.
					if (nextTime - prevTime1 > dTime1) 
					{
						prevTime1 = nextTime;
						if(shadow_ == true) 
						{
							shadow_ = false;
						} 
						else 
						{
							shadow_ = true;
						}
					}

					// takt increases by one about every 15 ms on either branch. takt_ only
					// alternates.
					if(nextTime - prevTime2 > dTime2) 
					{
						prevTime2 = nextTime;
						if(takt_ == true) 
						{
							takt_ = false;
							takt++;
						} 
						else 
						{
							takt_ = true;
							takt++;
						}
					}
				}
			}
		} 
	}
	
}
