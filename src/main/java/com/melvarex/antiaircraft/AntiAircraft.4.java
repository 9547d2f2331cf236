package com.melvarex.antiaircraft;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class AntiAircraft extends Activity implements View.OnTouchListener
{
	/**
	 * Turn angles in radians, applied in drawLines through Math.cos and Math.sin.
	 */
	float dev_compass_g;
	float dev_cone_g;
	float dev_ucone_g;
	/**
	 * Viewer position; every drawn point is taken relative to it.
	 */
	float plane_X;
	float plane_Y;
	float plane_Z;
	/**
	 * Screen size in pixels, used for icon size and projection.
	 */
	float hDevice;
	float wDevice;
	
	class SimulationView extends View
	{
		float xHorizont; // screen X
		float yHorizont; // screen Y
		private Bitmap[] mDigit;

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
		}

		/**
		 * Maps a two-letter code to its drawable and scales it to a square of wDevice/20 pixels,
		 * for example 36x36 on a 720 pixel wide screen. An unknown code returns null without
		 * scaling, and a null argument throws.
		 */
		Bitmap getBitmap(String sbitmap)
		{
			Bitmap mbitmap = null;
			if(sbitmap.equals("AD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zad);
			}
			else if(sbitmap.equals("AL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zal);
			}
			else if(sbitmap.equals("AM")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zam);
			}
			else if(sbitmap.equals("AO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zao);
			}
			else if(sbitmap.equals("AR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zar);
			}
			else if(sbitmap.equals("AT")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zat);
			}
			else if(sbitmap.equals("AU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zau);
			}
			else if(sbitmap.equals("AZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zaz);
			}
			else if(sbitmap.equals("BE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbe);
			}
			else if(sbitmap.equals("BG")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbg);
			}
			else if(sbitmap.equals("BY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zby);
			}
			else if(sbitmap.equals("CA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zca);
			}
			else if(sbitmap.equals("DE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zde);
			}
			else if(sbitmap.equals("DZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zdz);
			}
			else if(sbitmap.equals("ES")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zes);
			}
			else if(sbitmap.equals("GB")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zgb);
			}
			else if(sbitmap.equals("GE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zge);
			}
			else if(sbitmap.equals("GR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zgr);
			}
			else if(sbitmap.equals("HU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zhu);
			}
			else if(sbitmap.equals("IQ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ziq);
			}
			else if(sbitmap.equals("IS")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zis);
			}
			else if(sbitmap.equals("IT")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zit);
			}
			else if(sbitmap.equals("KZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zkz);
			}
			else if(sbitmap.equals("RU")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zru);
			}
			else if(sbitmap.equals("US")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zus);
			}
			else if(sbitmap.equals("SK")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsk);
			}
			else if(sbitmap.equals("SL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsl);
			}
			else if(sbitmap.equals("UA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zua);
			}
			else if(sbitmap.equals("RS")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zrs);
			}
			else if(sbitmap.equals("RO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zro);
			}
			else if(sbitmap.equals("PL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpl);
			}
			else if(sbitmap.equals("NO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zno);
			}
			else if(sbitmap.equals("NL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.znl);
			}
			else if(sbitmap.equals("MD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmd);
			}
			else if(sbitmap.equals("MX")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmx);
			}
			else if(sbitmap.equals("PA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpa);
			}
			else if(sbitmap.equals("TR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ztr);
			}
			else if(sbitmap.equals("BR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbr);
			}
			else if(sbitmap.equals("CO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zco);
			}
			else if(sbitmap.equals("PK")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpk);
			}
			else if(sbitmap.equals("CL")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zcl);
			}
			else if(sbitmap.equals("UZ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zuz);
			}
			else if(sbitmap.equals("ID")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zid);
			}
			else if(sbitmap.equals("PE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpe);
			}
			else if(sbitmap.equals("IR")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zir);
			}
			else if(sbitmap.equals("DO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zdo);
			}
			else if(sbitmap.equals("LB")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zlb);
			}
			else if(sbitmap.equals("JO")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zjo);
			}
			else if(sbitmap.equals("AE")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zae);
			}
			else if(sbitmap.equals("SA")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zsa);
			}
			else if(sbitmap.equals("IN")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zin);
			}
			else if(sbitmap.equals("UY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zuy);
			}
			else if(sbitmap.equals("VN")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zvn);
			}
			else if(sbitmap.equals("CH")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zch);
			}
			else if(sbitmap.equals("PY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zpy);
			}
			else if(sbitmap.equals("TJ")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ztj);
			}
			else if(sbitmap.equals("BD")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zbd);
			}
			else if(sbitmap.equals("MY")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zmy);
			}
			else if(sbitmap.equals("OM")==true)
			{
				mbitmap = BitmapFactory.decodeResource(getResources(),R.drawable.zom);
			}
			if(mbitmap!=null) mbitmap = Bitmap.createScaledBitmap(mbitmap, (int)(wDevice/20.f), (int)(wDevice/20.f), false);
			return mbitmap;
		}		
		Bitmap[] setBitmapD(float value_d)
		{
			// mDigit must hold at least 12 patterns: 0 to 9 are digits, 10 is the minus sign and
			// 11 is blank.
			Bitmap[] mBitmapD = new Bitmap[6];
			int[] digit = new int[6];
			int i;
			if(value_d<0)
			{
				value_d=-value_d;
				mBitmapD[5]= mDigit[10];
			}
			else
			{
				mBitmapD[5]= mDigit[11];
			}
			// digit[5]  -sign pattern on the left side of the line
			for(i=0;i<=4;i++)
			{
				// digit[0] is the ones digit and digit[4] the ten-thousands digit. For 1234: 123.4
				// becomes 123, then 10*0.4 = 4, and value_d becomes 123. A fractional part is
				// dropped, and digits above five are lost.
				digit[i] = (int)(value_d/10.f); //get the next level of significance
				digit[i] = (int)(10*(value_d/10.f - digit[i]));
				value_d = (int)( (value_d/10.f));
				mBitmapD[i]= mDigit[digit[i]];
			}
			// leading zeros are replaced by the blank pattern
			for(i=4;i>=1;i--)
			{
				if(digit[i]==0) mBitmapD[i] = mDigit[11];// pattern dumb
				else
					break;
			}
			return mBitmapD;
		}
		
		void drawLines(Canvas canvas, Paint mPaint, float[][] pointsX, float[][] pointsY, float[][] pointsZ, int size_x, boolean is_aircraft, int type, int what_pilons, float str_len)//Define the coordinates of remote objects
		{
			final int on_x = 2;
			final int quantity_arr = size_x;
			float x_plane = plane_X;
			float y_plane = plane_Y;
			float z_plane = plane_Z;
			double max_cone = Math.PI/4;// cone of view 
			double max_tcone = Math.PI/4;// vertical cone of view 
			final double shift_x = 1;// to avoid division by zero
			double[] teta_0 = new double[quantity_arr];
			double[] teta_1 = new double[quantity_arr];
			double[] fi_0 = new double[quantity_arr];
			double[] fi_1 = new double[quantity_arr];
			double[] ds = new double[quantity_arr];
			double[] ds1 = new double[quantity_arr];
			double x0, y0, z0, x1, y1, z1;
			double scr_pointsX_0[] = new double[quantity_arr];
			double scr_pointsX_1[] = new double[quantity_arr];
			double scr_pointsY_0[] = new double[quantity_arr];
			double scr_pointsY_1[] = new double[quantity_arr];
			for(int k=0; k < size_x; k++)// preparation
			{
				x0 = pointsX[k][0]-x_plane;
				y0 = pointsY[k][0]-y_plane;
				z0 = pointsZ[k][0]-z_plane;
				// on_x - 1 is column 1, the end point of the segment, so every row of pointsX,
				// pointsY and pointsZ needs at least two entries.
				x1 = pointsX[k][on_x-1]-x_plane; // correction of point numbers for the ends of lines
				y1 = pointsY[k][on_x-1]-y_plane;
				z1 = pointsZ[k][on_x-1]-z_plane;
				// turn by compass
				final double x0_ch = Math.cos(dev_compass_g)*x0+Math.sin(dev_compass_g)*y0;				
				// y0 must be computed from the old x0, so the new x is held in x0_ch until y0 is
				// done. The same pattern is used for every turn below.
				y0 = -x0*Math.sin(dev_compass_g)+Math.cos(dev_compass_g)*y0; x0 = x0_ch;
				final double x1_ch = Math.cos(dev_compass_g)*x1+Math.sin(dev_compass_g)*y1;				
				y1 = -x1*Math.sin(dev_compass_g)+Math.cos(dev_compass_g)*y1; x1 = x1_ch;
				//3D turn cone
				final double x0_c = Math.cos(dev_cone_g)*x0+Math.sin(dev_cone_g)*z0;				
				z0 = -x0*Math.sin(dev_cone_g)+Math.cos(dev_cone_g)*z0; x0 = x0_c;
				final double x1_c = Math.cos(dev_cone_g)*x1+Math.sin(dev_cone_g)*z1;				
				z1 = -x1*Math.sin(dev_cone_g)+Math.cos(dev_cone_g)*z1; x1 = x1_c;
				//turn cone 3D
				final double z0_c = Math.cos(dev_ucone_g)*z0+Math.sin(dev_ucone_g)*y0;				
				y0 = -z0*Math.sin(dev_ucone_g)+Math.cos(dev_ucone_g)*y0; z0 = z0_c;
				final double z1_c = Math.cos(dev_ucone_g)*z1+Math.sin(dev_ucone_g)*y1;				
				y1 = -z1*Math.sin(dev_ucone_g)+Math.cos(dev_ucone_g)*y1; z1 = z1_c;

				// A segment is drawn only when both ends pass: x plus shift_x is positive, and |y|
				// and |z| are below |x|, which keeps each end inside a 45 degree cone around the x
				// axis. Since |y| < |x|, x is never zero here, so x + shift_x stays above zero and
				// the atan divisions are always defined.
				if(x0+shift_x>0 && x1+shift_x>0  //positive
						&& Math.abs(y0)<Math.abs(x0) && Math.abs(y1)<Math.abs(x1)
						&& Math.abs(z0)<Math.abs(x0) && Math.abs(z1)<Math.abs(x1))
				{
					teta_0[k] = Math.atan(z0/(x0+shift_x));
					fi_0[k] = Math.atan(y0/(x0+shift_x));
					teta_1[k] = Math.atan(z1/(x1+shift_x));
					fi_1[k] = Math.atan(y1/(x1+shift_x));
					// The factor 3 makes a quarter of max_cone fill half the screen. For example,
					// teta = PI/12 gives 3*(PI/12)/(PI/4) = 1, so X = wDevice. Angles beyond about
					// 15 degrees land off screen even though they passed the 45 degree cone test.
					// X comes from the z angle and Y from the y angle.
					scr_pointsX_0[k] = (float)wDevice/2.f*(1+3*teta_0[k]/max_cone);
					scr_pointsY_0[k] = (float)hDevice/2.f*(1+3*fi_0[k]/max_tcone);
					scr_pointsX_1[k] = (float)wDevice/2.f*(1+3*teta_1[k]/max_cone);
					scr_pointsY_1[k] = (float)hDevice/2.f*(1+3*fi_1[k]/max_tcone);
					
					if(type==1)// line
					{
						canvas.drawLine((float)scr_pointsX_0[k], (float)scr_pointsY_0[k], (float)scr_pointsX_1[k], (float)scr_pointsY_1[k], mPaint);
					}
					else if(type==2)// circle
					{
						// The radius is half the horizontal span of the two projected points,
						// capped at str_len only when str_len is positive.
						float radius = (float)Math.abs((scr_pointsX_0[k]-scr_pointsX_1[k])/2.0);// circle
						if(str_len>0 && radius>str_len) radius = str_len;// limit line length
						canvas.drawCircle((float)(scr_pointsX_0[k]+scr_pointsX_1[k])/2.f, (float)(scr_pointsY_0[k]+scr_pointsY_1[k])/2.f, radius, mPaint);
					}
				}
			}
			// Element 0 sets the horizon even when it failed the visibility test, in which case
			// both values are 0 from array defaults. size_x must be at least 1, or this index
			// throws.
			xHorizont = (float)scr_pointsX_0[0];
			yHorizont = (float)scr_pointsY_0[0];
		}
	}
}
