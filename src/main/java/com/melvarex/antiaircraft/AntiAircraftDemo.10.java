package com.melvarex.antiaircraft;

import android.app.Activity;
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

/**
 * Game activity. TestTask exchanges game state, rating, confirmation and
 * country data with remote services over HTTP.
 */
public class AntiAircraftDemo extends Activity implements View.OnTouchListener {

	class TestTask extends AsyncTask<Void, String, Void> {

		boolean result = false;
		boolean exit = false;
		String metod;

		TestTask(String metod_) {
			
			metod = metod_;

		}

		@Override
		protected Void doInBackground(Void... params) {
			

			if (metod.equals("Post")) {// ///////////////////////// Post

				// Serialize the field state: objects separated by '#', values by '*'
				String field = new String("");
				for (int i = 0; i < q_sub; i++) {
					if (sub_rep_trav[i])
						field += "submar" + "*" + "rep" + "*"
								+ Integer.toString(i) + "*"
								+ Integer.toString((int) sub_rep_X[i]) + "*"
								+ Integer.toString((int) sub_rep_Y[i]) + "*"
								+ Integer.toString((int) (sub_rep_health[i] * 100)) + "*" + Boolean.toString(sub_rep_back[i]) + "#" ;
					if (sub_rock_trav[i])
						field += "submar" + "*" + "rock" + "*"
								+ Integer.toString(i) + "*"
								+ Integer.toString((int) sub_rock_X[i]) + "*"
								+ Integer.toString((int) sub_rock_Y[i]) + "*"
								+ Integer.toString((int) (sub_rock_health[i] * 100)) + "*" + Boolean.toString(sub_rock_back[i]) + "#" ;
				}
				if (health_oil > 0) {
					field += "oil" + "*" + Integer.toString((int) (health_oil * 100)) + "#" ;
				}
				field += "kill" + "*" + Integer.toString(kill_enemys) + "#" ;
				field += "monets" + "*" + Integer.toString(monets_all) + "#" ;
				

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://www.game-server.example/cgi-bin/antiaircraft.php");

				try {

					List<NameValuePair> pairs = new ArrayList<NameValuePair>();

					pairs.add(new BasicNameValuePair("id", formStr(id, 29)));
					pairs.add(new BasicNameValuePair("name", formStr(name, 30)));
					pairs.add(new BasicNameValuePair("level", Integer
							.toString(level - 1)));
					pairs.add(new BasicNameValuePair("health", Integer
							.toString((int) (health * 100))));
					pairs.add(new BasicNameValuePair("q_rock", Integer
							.toString(q_rock)));
					pairs.add(new BasicNameValuePair("field", formStr(field, 424)));

					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					HttpResponse response = httpclient.execute(httppost);
					String content = EntityUtils.toString(response.getEntity());

					publishProgress(content);

					result = true;
					exit = true;

				} catch (Exception ex) {
					result = false;
					exit = true;
				}

			}// ///////////////////////// Post

			
			if (metod.equals("Rating")) {// ///////////////////////// Rating

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						"http://www.game-server.example/cgi-bin/antiaircraft_pr.php");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = new ByteArrayInputStream(
								"file content..blah blah".getBytes());
						myInputStream = response.getEntity().getContent();	
						String responseText = null;
						responseText = getStringFromInputStream(myInputStream);
						ratingLines = split(responseText, "&");
                      
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ///////////////////////// Rating
			
			if (metod.equals("Confirm")) {// ///////////////////////// Confirm

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						"http://www.game-server.example/cgi-bin/antiaircraft_cm.php");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = new ByteArrayInputStream(
								"file content..blah blah".getBytes());
						myInputStream = response.getEntity().getContent();	
						
						confirm = getStringFromInputStream(myInputStream);
						if (confirm.equals("Ok"))
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ////////////////////////////////////// Confirm
			
			
			if (metod.equals("Country")) {// ///////////////////////// Country

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						"http://ip-api.com/json");

				try {
					
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = new ByteArrayInputStream(
								"file content..blah blah".getBytes());
						myInputStream = response.getEntity().getContent();	
						String responseText = null;
						responseText = getStringFromInputStream(myInputStream);
						// The fourth comma-separated JSON entry holds the country code; strip its quotes
						String[] array1 = split(responseText, ",");
						String[] array2 = split(array1[3], ":");
						country = array2[1].substring(1, array2[1].length()-1);
						result = true;
						
					}
					
				} catch (Exception ex) {
					result = false;
					
				}
				
			}// ///////////////////////// Country

			if (metod.equals("Get")) {// ///////////////////////// Get

				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(
						"http://www.game-server.example/cgi-bin/antiaircraft_g.php?id="
								+ id);

				try {
					HttpResponse response = httpclient.execute(httpget);

					if (response != null) {
						InputStream myInputStream = new ByteArrayInputStream(
								"file content..blah blah".getBytes());
						myInputStream = response.getEntity().getContent();
						String responseText = null;

						responseText = getStringFromInputStream(myInputStream);

							// Drop the trailing character, then parse '+'-separated fields
							responseText = responseText.substring(0,
									responseText.length() - 1);

							String[] array1 = split(responseText, "+");
							
							name = array1[1];
							level = Integer.parseInt(array1[2]) - 1;
							health = (float) Integer.parseInt(array1[3]) / 100;
							q_rock = Integer.parseInt(array1[4]);
							String strField = array1[5].trim();
							
							String[] array_objects1 = split(strField, "#");
							int sz_objects = array_objects1.length;
							for (int j = 0; j < sz_objects; j++) {
								String[] array_objects = split(array_objects1[j], "*");

								if (array_objects[0].equals("submar")) {
									if (array_objects[1].equals("rep")) {
										int k = Integer
												.parseInt(array_objects[2]);
										sub_rep_X[k] = Integer
												.parseInt(array_objects[3]);
										sub_rep_Y[k] = Integer
												.parseInt(array_objects[4]);
										sub_rep_health[k] = (float) Integer
												.parseInt(array_objects[5]) /100;
										sub_rep_back[k] = Boolean.parseBoolean(array_objects[6]);
										sub_rep_trav[k] = true;
									}
									if (array_objects[1].equals("rock")) {
										int k = Integer
												.parseInt(array_objects[2]);
										sub_rock_X[k] = Integer
												.parseInt(array_objects[3]);
										sub_rock_Y[k] = Integer
												.parseInt(array_objects[4]);
										sub_rock_health[k] = (float) Integer
												.parseInt(array_objects[5]) / 100;
										sub_rock_back[k] = Boolean.parseBoolean(array_objects[6]);
										sub_rock_trav[k] = true;
									}
								
								}
								
								if (array_objects[0].equals("oil")) {
								   health_oil=(float) Integer
										                     .parseInt(array_objects[1]) / 100;
												
								}
								
								if (array_objects[0].equals("kill")) {
									kill_enemys=Integer
										                     .parseInt(array_objects[1]);
												
								}
								
								if (array_objects[0].equals("monets")) {
									monets_all=Integer
										                     .parseInt(array_objects[1]);
												
								}

							}
							result = true;
							exit = true;
					} else {
						result = false;
						exit = true;
					}
				} catch (Exception ex) {
					result = false;
					exit = true;
				}

			}// ///////////////////////// Get

			exit = true;
			begin_play=false;
			return null;
		}

	}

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
	
	String id;
	String name;
	int level = 0;
	float health;
	int q_rock = 250;
	float health_oil = 0;
	int kill_enemys=0;
	int monets_all=0;
	boolean begin_play = false;
	String[] ratingLines;
	String confirm="";
	String country="";
}
