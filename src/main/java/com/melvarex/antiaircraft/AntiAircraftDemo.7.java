package com.melvarex.antiaircraft;

import android.app.Activity;
import android.view.View;

public class AntiAircraftDemo
    extends Activity
    implements View.OnTouchListener {

  float fi;
  float teta;

  class SimulationView
      extends View {

    int is;

    /**
     * One segment whose ends share x and y and differ only in z.
     */
    class HorLine {
      private float[][] pointX;
      private float[][] pointY;
      private float[][] pointZ;
      int lines;

      /**
       * Room for exactly one segment. Until Constructor runs, every coordinate is 0 and lines is
       * 0.
       */
      HorLine() {
        pointX = new float[1][2];
        pointY = new float[1][2];
        pointZ = new float[1][2];
      }

      void Constructor(float x, float y, float z) {
        pointX[0][0] = x;
        pointY[0][0] = y;
        pointZ[0][0] = z;

        pointX[0][1] = x;
        pointY[0][1] = y;
        // Math.random() is in [0, 1), so the top end lies at least 10 and under 15 above z. For z
        // = 2 the top falls in [12, 17). Each call draws a new height.
        pointZ[0][1] = (10 + z + (float) Math.random() * 5);

        // lines counts the rows filled, so after this call the single row is valid.
        lines = 1;
      }
    }

    class Enemy {
      float r;

      float pointX[][];
      float pointY[][];
      float pointZ[][];
      /**
       * Inside Enemy these fields hide the activity's fi and teta. They are angles in radians, as
       * passed to Math.cos and Math.sin.
       */
      float fi, teta, gamma;

      int lines;

      // Builds the plane as line segments; every segment is rotated by fi, teta and gamma
      // and moved to (xc, yc, zc).
      void Constructor(float xc, float yc, float zc) {
        // This is an ordinary method, so creating an Enemy does not run it. pointX, pointY and
        // pointZ are not allocated here. They must already hold at least 377 rows of two, or the
        // writes throw ArrayIndexOutOfBoundsException. r is also not set here; with r = 0 every
        // circle below collapses onto the y axis.
        float yii, xii, zii, yi, xi, zi, yi1, xi1, zi1, yii1, xii1, zii1;
        float xiii, ziii, xiii1, ziii1;

        // Sines and cosines are taken once per call. Changing fi, teta or gamma has no effect on
        // the stored points until Constructor runs again.
        float cos_fi = (float) Math.cos(fi);
        float sin_fi = (float) Math.sin(fi);
        float cos_teta = (float) Math.cos(teta);
        float sin_teta = (float) Math.sin(teta);
        float cos_gamma = (float) Math.cos(gamma);
        float sin_gamma = (float) Math.sin(gamma);

        // One step of dfi is π/64, so 128 steps make a full turn. One step of dfi2 is π/16, so 32
        // steps make a full turn, and dfi2 * k is k·π/16.
        float dfi = (float) Math.PI / 64;
        float dfi2 = (float) Math.PI / 16;

        int i = 0;
        // Rows 0 to 127 are 128 segments parallel to y, from y = -4 to y = 4, spaced around a
        // circle of radius r in the x-z plane. At i = 32 the angle is π/2, giving the segment (0,
        // -4, r) to (0, 4, r) before rotation.
        while (i < 128) {
          xi = r * (float) Math.cos(dfi * i);
          yi = -4;
          zi = r * (float) Math.sin(dfi * i);

          xi1 = r * (float) Math.cos(dfi * i);
          yi1 = 4;
          zi1 = r * (float) Math.sin(dfi * i);

          // First stage: rotate by fi in the x-y plane, about z. Every block below repeats the
          // same three stages in the same order. Reordering them, or editing one copy only,
          // changes the result for just those segments.
          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          // Second stage: rotate by teta in the z-y plane, with x unchanged.
          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          // Third stage: rotate by gamma in the z-x plane, then move to (xc, yc, zc). y needs no
          // gamma term, so pointY is the y left by the teta stage.
          pointX[i][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        // from here on the segment index is i + 128
        i = 0;
        // 32 spokes run from the circle at y = 4 to the single point (0, 5, 0), filling rows 128
        // to 159.
        while (i < 32) {
          xi = r * (float) Math.cos(dfi2 * i);
          yi = 4;
          zi = r * (float) Math.sin(dfi2 * i);

          xi1 = 0;
          yi1 = 5;
          zi1 = 0;

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        //fuzelag iznutri
        xi = 0;
        yi = -6.3f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -4.5f;
        zi1 = 7.2f;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        // i leaves the loop above at 32, so these three single segments fill rows 160, 161 and
        // 162.
        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = 0;
        yi = -6.3f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -4;
        zi1 = -r;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = 0;
        yi = -4.5f;
        zi = 7.2f;

        xi1 = 0;
        yi1 = -3;
        zi1 = r;

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

        i ++;

        // This local is hides SimulationView.is, so these loops never change that field. Seven
        // passes of two rows fill rows 163 to 176, leaving i at 49. At is = 1 the start is (0,
        // -4.5575, 7.2), and the end is on the circle at angle π/64 with y = -2.2.
        for (int is = 1; is < 8; is ++) {
          xi = 0;
          yi = -(4.5f + is * 0.0575f);
          zi = 7.2f;

          xi1 = r * (float) Math.cos(dfi * is);
          yi1 = -(2 + is * .2f);
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;

          xi = 0;
          yi = -(4.5f + is * 0.0575f);
          zi = 7.2f;

          // This is the mirror of the segment above: only the sign of the end x differs.
          xi1 = -r * (float) Math.cos(dfi * is);
          yi1 = -(2 + is * .2f);
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        // 63 passes of two rows fill rows 177 to 302, leaving i at 175. The angle is·π/64 stays
        // inside (0, π), so sin is positive and every end point has z > 0 before rotation. Start y
        // runs from -4.528 at is = 1 down to -6.264 at is = 63.
        for (int is = 1; is < 64; is ++) {
          xi = 0;
          yi = -(4.5f + is * 0.028f);
          zi = 7.2f;

          xi1 = r * (float) Math.cos(dfi * is);
          yi1 = -4;
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;

          xi = 0;
          yi = -(4.5f + is * 0.028f);
          zi = 7.2f;

          xi1 = -r * (float) Math.cos(dfi * is);
          yi1 = -4;
          zi1 = r * (float) Math.sin(dfi * is);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;

          i ++;
        }

        ///krilo levo
        xi = r * (float) Math.cos(dfi2 * 14);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 14);

        // sin(11π/16) equals sin(5π/16), about 0.831, so both x = ±12 tips sit at z ≈ 0.831·r.
        // cos(14π/16) = -cos(2π/16), so the root points at k = 14 and k = 2 are mirror images in
        // x. Together these keep the two sides symmetric.
        xi1 = -12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        // At k = 8 the angle is π/2, so this root point is the top of the circle, (0, 2, r).
        xi = r * (float) Math.cos(dfi2 * 8);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = -12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        // The four single segments from here fill rows 303 to 306.
        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        ///krilo pravo
        xi = r * (float) Math.cos(dfi2 * 2);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 2);

        xi1 = 12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        ///krilo pravo skos
        xi = r * (float) Math.cos(dfi2 * 8);
        yi = 2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = 12;
        yi1 = -1;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //right wing tip
        xi = 12;
        yi = -1;
        zi = r * (float) Math.sin(dfi2 * 5);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        // The tip segments fill rows 307 and 308. Each drops from y = -1 to y = -2 at the same x
        // and z.
        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //left wing tip
        xi = -12;
        yi = -1;
        zi = r * (float) Math.sin(dfi2 * 11);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //left wing, rear edges
        xi = r * (float) Math.cos(dfi2 * 14);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 14);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        // These four segments use the same root and tip points as those above, but at y = -2. They
        // fill rows 309 to 312, leaving i at 185.
        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = r * (float) Math.cos(dfi2 * 8);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = -12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 11);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        //right wing, rear edges
        xi = r * (float) Math.cos(dfi2 * 2);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 2);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        xi = r * (float) Math.cos(dfi2 * 8);
        yi = -2;
        zi = r * (float) Math.sin(dfi2 * 8);

        xi1 = 12;
        yi1 = -2;
        zi1 = r * (float) Math.sin(dfi2 * 5);

        xii = xi * cos_fi - yi * sin_fi;
        yii = xi * sin_fi + yi * cos_fi;
        zii = zi;

        xii1 = xi1 * cos_fi - yi1 * sin_fi;
        yii1 = xi1 * sin_fi + yi1 * cos_fi;
        zii1 = zi1;

        xiii = xii;
        ziii = zii * cos_teta - yii * sin_teta;

        xiii1 = xii1;
        ziii1 = zii1 * cos_teta - yii1 * sin_teta;

        pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
        pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
        pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
        pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
        pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
        pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
        i ++;

        // y runs from -1 to -1.875 in steps of 0.125, one step short of the -2 used just above.
        // Eight passes of two rows fill rows 313 to 328, leaving i at 201.
        for (int is = 0; is < 8; is ++) {
          //krilo levo koncevka per
          xi = r * (float) Math.cos(dfi2 * 14);
          yi = -(1 + is * .125f);
          zi = r * (float) Math.sin(dfi2 * 14);

          xi1 = -12;
          yi1 = -(1 + is * .125f);
          zi1 = r * (float) Math.sin(dfi2 * 11);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;

          //krilo pravo koncevka per
          xi = r * (float) Math.cos(dfi2 * 8);
          yi = -(1 + is * .125f);
          zi = r * (float) Math.sin(dfi2 * 8);

          xi1 = 12;
          yi1 = -(1 + is * .125f);
          zi1 = r * (float) Math.sin(dfi2 * 5);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;
        }

        // Each pass advances i three times, so 16 passes take i from 201 to 249. Start y runs from
        // 2 down to -0.8125 in steps of 0.1875, while every end stays at the tip, y = -1.
        for (int is = 0; is < 16; is ++) {
          ///krilo levo spredi med
          xi = r * (float) Math.cos(dfi2 * 14);
          yi = 2 - (is * 0.1875f);
          zi = r * (float) Math.sin(dfi2 * 14);

          xi1 = -12;
          yi1 = -1;
          zi1 = r * (float) Math.sin(dfi2 * 11);
          i ++;
          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;

          //krilo pravo spredi med
          xi = r * (float) Math.cos(dfi2 * 8);
          yi = 2 - (is * 0.1875f);
          zi = r * (float) Math.sin(dfi2 * 8);

          xi1 = 12;
          yi1 = -1;
          zi1 = r * (float) Math.sin(dfi2 * 5);

          xii = xi * cos_fi - yi * sin_fi;
          yii = xi * sin_fi + yi * cos_fi;
          zii = zi;

          xii1 = xi1 * cos_fi - yi1 * sin_fi;
          yii1 = xi1 * sin_fi + yi1 * cos_fi;
          zii1 = zi1;

          xiii = xii;
          ziii = zii * cos_teta - yii * sin_teta;

          xiii1 = xii1;
          ziii1 = zii1 * cos_teta - yii1 * sin_teta;

          pointX[i + 128][0] = xc + ziii * sin_gamma + xiii * cos_gamma;
          pointY[i + 128][0] = yc + zii * sin_teta + yii * cos_teta;
          pointZ[i + 128][0] = zc + ziii * cos_gamma - xiii * sin_gamma;
          pointX[i + 128][1] = xc + ziii1 * sin_gamma + xiii1 * cos_gamma;
          pointY[i + 128][1] = yc + zii1 * sin_teta + yii1 * cos_teta;
          pointZ[i + 128][1] = zc + ziii1 * cos_gamma - xiii1 * sin_gamma;
          i ++;
        }

        // Here i is 249, so lines is 377, one more than the highest row written (376).
        lines = i + 128;
      }

    }

  }
}
