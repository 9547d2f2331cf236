package com.melvarex.antiaircraft;

import android.app.Activity;
import android.view.View;

public class AntiAircraft extends Activity implements View.OnTouchListener {

	float fi;
	float teta;

    /**
     * View that holds the model classes. Both Enemy and HorLine are inner classes, so each
     * instance needs an enclosing SimulationView.
     */
    class SimulationView extends View {

		int is;

		/**
		 * Wireframe model made of independent line segments. The whole model is rebuilt by
		 * Constructor from its own angles, its radius and a position.
		 */
		class Enemy {

			/**
			 * Row k holds one line: index 0 is its start and index 1 its end. These arrays are not
			 * allocated in this class; they must exist with at least 377 rows before Constructor
			 * runs.
			 */
			float pointX[][];
			float pointY[][];
			float pointZ[][];
			/**
			 * Number of rows of pointX, pointY and pointZ that belong to the model. It is 0 until
			 * Constructor has run once.
			 */
			int lines;
			/**
			 * Angles are passed to Math.cos and Math.sin, so they are in radians.
			 */
			float gamma;
			/**
			 * This fi and the teta below belong to Enemy and hide the activity's fields of the
			 * same names. Constructor always reads these, never the outer ones.
			 */
			float fi;
			float teta;
			/**
			 * Radius of the body tube. It also places the fin line that ends at z = -r and every
			 * point taken on a ring.
			 */
			float r;
			
			// Builds the wireframe lines of the enemy: each line k runs from point [k][0] to [k][1],
			// rotated by fi, teta and gamma and then moved to (x1, y1, z1).
			void Constructor(float x1, float y1, float z1) {

				int i, k;
				float xn, yn, zn;
				// The six sines and cosines are computed once per call, because every endpoint
				// below uses the same three angles.
				float cos_fi = (float) Math.cos(fi);
				float sin_fi = (float) Math.sin(fi);
				float cos_teta = (float) Math.cos(teta);
				float sin_teta = (float) Math.sin(teta);
				float cos_gamma = (float) Math.cos(gamma);
				float sin_gamma = (float) Math.sin(gamma);

				// k is the next free row. Each block writes row k and then advances it, so the
				// order of the blocks fixes which row holds which line.
				k = 0;

				// :::::::::::::::::::::::: Body ::::::::::::::::::::::::::::

				for (i = 0; i < 128; i++) {

					// The step 0.049087387 is 2π/128 (π/64), so i = 0..127 spaces 128 lines evenly
					// around a circle of radius r. Each runs from y = -4 to y = 4, which makes a
					// tube of length 8 along the model y axis.
					pointX[k][0] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][0] = -4.0F;
					pointZ[k][0] = r * (float) Math.sin(i * 0.049087387F);

					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = 4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					// First rotation, by fi, turns x and y and leaves z unchanged. xn and yn hold
					// the results until both are computed, because each one needs the old x and
					// the old y. For example, with fi = π/2 the nose point (0, 5, 0) becomes (-5,
					// 0, 0). Every line below repeats this same three-rotation-then-move sequence
					// for both of its endpoints.
					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// Second rotation, by teta, turns y and z and leaves x unchanged. It uses the
					// result of the fi step, and rotations do not commute, so swapping the two
					// steps gives a different pose for the same angles. With teta = π/2, (0, 5, 0)
					// becomes (0, 0, -5).
					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// Third rotation, by gamma, turns x and z and leaves y unchanged. With gamma =
					// π/2, (1, 0, 0) becomes (0, 0, -1).
					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					// The move to (x1, y1, z1) comes after all rotations, so the model turns about
					// its own origin rather than about the world origin. Each row is rebuilt from
					// model coordinates on every call, so repeated calls with new angles do not
					// pile up rotations.
					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				for (i = 0; i < 32; i++) {

					// The step 0.19634955 is 2π/32 (π/16), so these 32 lines leave the front ring
					// at y = 4 at evenly spaced angles. All of them meet at the point (0, 5, 0)
					// set just below.
					pointX[k][0] = r * (float) Math.cos(i * 0.19634955F);
					pointY[k][0] = 4.0F;
					pointZ[k][0] = r * (float) Math.sin(i * 0.19634955F);

					// The nose apex is a single point 1 unit beyond the front ring, which makes
					// all 32 nose lines end at the same place.
					pointX[k][1] = 0.0F;
					pointY[k][1] = 5.0F;
					pointZ[k][1] = 0.0F;

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// ::::::::::::::::: Rear fin at z = 7.2 ::::::::::::::::::::::::

				pointX[k][0] = 0.0F;
				// Vertical fin edge from y = -6.3 to y = -4.5, held at z = 7.2, off the body axis.
				pointY[k][0] = -6.3F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -4.5F;
				pointZ[k][1] = 7.2F;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Runs from the bottom of the fin edge to (0, -4, -r), the point of the rear ring
				// at angle 3π/2.
				pointX[k][0] = 0.0F;
				pointY[k][0] = -6.3F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -4.0F;
				pointZ[k][1] = -r;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Runs from the top of the fin edge to (0, -3, r), a point on the tube at angle
				// π/2.
				pointX[k][0] = 0.0F;
				pointY[k][0] = -4.5F;
				pointZ[k][0] = 7.2F;

				pointX[k][1] = 0.0F;
				pointY[k][1] = -3.0F;
				pointZ[k][1] = r;

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				for (i = 1; i < 8; i++) {

					pointX[k][0] = 0.0F;
					// For i = 1..7 the fin end moves down from y = -4.5575 to y = -4.9025 in steps
					// of 0.0575. The tube end moves from y = -2.2 to y = -3.4 at angles i·π/64,
					// which stay near the +x side.
					pointY[k][0] = -(4.5F + i * 0.0575F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -(2.0F + i * 0.2F);
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.0575F);
					pointZ[k][0] = 7.2F;

					// Same line with x negated. cos(π − θ) = −cos θ and sin(π − θ) = sin θ, so the
					// mirrored end sits at angle π − θ on the same half of the tube.
					pointX[k][1] = -r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -(2.0F + i * 0.2F);
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				// :::::::::::::::: Fin lines down to the rear ring at y = -4 ::::::::::::::::

				for (i = 1; i < 64; i++) {

					pointX[k][0] = 0.0F;
					// For i = 1..63 the fin end steps 0.028 down from y = -4.528 to y = -6.264,
					// just short of the fin bottom at -6.3.
					pointY[k][0] = -(4.5F + i * 0.028F);
					pointZ[k][0] = 7.2F;

					// Angles i·π/64 for i = 1..63 stay under π, so sin is positive and every end
					// lies on the z > 0 half of the rear ring.
					pointX[k][1] = r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = 0.0F;
					pointY[k][0] = -(4.5F + i * 0.028F);
					pointZ[k][0] = 7.2F;

					pointX[k][1] = -r * (float) Math.cos(i * 0.049087387F);
					pointY[k][1] = -4.0F;
					pointZ[k][1] = r * (float) Math.sin(i * 0.049087387F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for
				
				// :::::::::::::::: Side surfaces out to x = -12 and x = 12 ::::::::::::::::

				pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
				// The three tube angles used for the side surfaces are 14·π/16 (x < 0), 8·π/16 (x
				// ≈ 0, z = r) and 2·π/16 (x > 0). Because the angle is a float, cos(8·π/16) is
				// only nearly zero.
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -1.0F;
				// sin(11·π/16) = sin(5·π/16) ≈ 0.831, so the tips at x = -12 and x = 12 both sit
				// at z ≈ 0.83·r. For example, r = 2 puts both tips at z ≈ 1.66.
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// The top edge of the x < 0 surface goes from the tube's top line at y = 2 to the
				// tip at y = -1.
				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// This starts the x > 0 surface, built to mirror the x < 0 one, with the tip at x
				// = 12.
				pointX[k][0] = r * (float) Math.cos(2.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(2.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = 2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -1.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// Short tip edges at x = 12 and x = -12 run from y = -1 down to y = -2. They join
				// the upper edges above to the lower edges that follow.
				pointX[k][0] = 12.0F;
				pointY[k][0] = -1.0F;
				pointZ[k][0] = r * (float) Math.sin(5.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = -12.0F;
				pointY[k][0] = -1.0F;
				pointZ[k][0] = r * (float) Math.sin(11.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				// The lower edges lie along y = -2, from the tube to each tip.
				pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = -12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(2.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(2.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
				pointY[k][0] = -2.0F;
				pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

				pointX[k][1] = 12.0F;
				pointY[k][1] = -2.0F;
				pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

				xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
				yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
				zn = pointZ[k][0];
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
				yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
				zn = pointZ[k][1];
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0];
				yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
				zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1];
				yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
				zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
				yn = pointY[k][0];
				zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
				pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
				xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
				yn = pointY[k][1];
				zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
				pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

				pointX[k][0] = pointX[k][0] + x1;
				pointY[k][0] = pointY[k][0] + y1;
				pointZ[k][0] = pointZ[k][0] + z1;
				pointX[k][1] = pointX[k][1] + x1;
				pointY[k][1] = pointY[k][1] + y1;
				pointZ[k][1] = pointZ[k][1] + z1;

				k++;

				for (i = 0; i < 8; i++) {

					pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
					// For i = 0..7, y steps 0.125 from -1 to -1.875. Each rib runs at constant y
					// from the tube to the tip edge and stops before y = -2, where the lower edges
					// already lie.
					pointY[k][0] = -(1.0F + i * 0.125F);
					pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

					pointX[k][1] = -12.0F;
					pointY[k][1] = -(1.0F + i * 0.125F);
					pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
					pointY[k][0] = -(1.0F + i * 0.125F);
					pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

					pointX[k][1] = 12.0F;
					pointY[k][1] = -(1.0F + i * 0.125F);
					pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for

				for (i = 0; i < 16; i++) {

					// one index is skipped before each pair
					k++;

					// Counting the skip on the line above, each iteration uses 3 rows. So rows
					// 329, 332, …, 374 are included in lines but never written by this method.
					// They keep whatever they held before, which is zeros if the array was freshly
					// allocated.
					pointX[k][0] = r * (float) Math.cos(14.0F * 0.19634955F);
					// For i = 0..15, y steps 0.1875 down from 2 to -0.8125. Each line fans from
					// the tube to the fixed tip point at y = -1.
					pointY[k][0] = 2.0F - i * 0.1875F;
					pointZ[k][0] = r * (float) Math.sin(14.0F * 0.19634955F);

					pointX[k][1] = -12.0F;
					pointY[k][1] = -1.0F;
					pointZ[k][1] = r * (float) Math.sin(11.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;

					pointX[k][0] = r * (float) Math.cos(8.0F * 0.19634955F);
					pointY[k][0] = 2.0F - i * 0.1875F;
					pointZ[k][0] = r * (float) Math.sin(8.0F * 0.19634955F);

					pointX[k][1] = 12.0F;
					pointY[k][1] = -1.0F;
					pointZ[k][1] = r * (float) Math.sin(5.0F * 0.19634955F);

					xn = pointX[k][0] * cos_fi - pointY[k][0] * sin_fi;
					yn = pointX[k][0] * sin_fi + pointY[k][0] * cos_fi;
					zn = pointZ[k][0];
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_fi - pointY[k][1] * sin_fi;
					yn = pointX[k][1] * sin_fi + pointY[k][1] * cos_fi;
					zn = pointZ[k][1];
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0];
					yn = pointZ[k][0] * sin_teta + pointY[k][0] * cos_teta;
					zn = pointZ[k][0] * cos_teta - pointY[k][0] * sin_teta;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1];
					yn = pointZ[k][1] * sin_teta + pointY[k][1] * cos_teta;
					zn = pointZ[k][1] * cos_teta - pointY[k][1] * sin_teta;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					xn = pointX[k][0] * cos_gamma + pointZ[k][0] * sin_gamma;
					yn = pointY[k][0];
					zn = pointZ[k][0] * cos_gamma - pointX[k][0] * sin_gamma;
					pointX[k][0] = xn; pointY[k][0] = yn; pointZ[k][0] = zn;
					xn = pointX[k][1] * cos_gamma + pointZ[k][1] * sin_gamma;
					yn = pointY[k][1];
					zn = pointZ[k][1] * cos_gamma - pointX[k][1] * sin_gamma;
					pointX[k][1] = xn; pointY[k][1] = yn; pointZ[k][1] = zn;

					pointX[k][0] = pointX[k][0] + x1;
					pointY[k][0] = pointY[k][0] + y1;
					pointZ[k][0] = pointZ[k][0] + z1;
					pointX[k][1] = pointX[k][1] + x1;
					pointY[k][1] = pointY[k][1] + y1;
					pointZ[k][1] = pointZ[k][1] + z1;

					k++;
				} // for
				// Here k is 377: 128 body lines, 32 nose lines, 3 fin edges, 14 short fin lines,
				// 126 fin fan lines, 10 single side lines, 16 rib lines and 48 from the last loop
				// (16 skipped rows plus 32 written). The pointX, pointY and pointZ arrays must
				// already hold at least 377 rows of at least 2 floats each. Otherwise this method
				// throws before it reaches this line.
				lines = k;
			}
		}
		/**
		 * One line whose length is random, rebuilt by Constructor.
		 */
		class HorLine 
		{
			/**
			 * Allocated with exactly one row, so only row 0 may be written.
			 */
			private float pointX[][] = new float[1][2];
			private float pointY[][] = new float[1][2];
			private float pointZ[][] = new float[1][2];
			int lines;
			
			/**
			 * This is an ordinary method, not a Java constructor, so it must be called explicitly.
			 * Until then lines is 0 and all points are zero. Each call overwrites row 0.
			 */
			void Constructor(float x1, float y1, float z1) {

				pointX[0][0] = x1;
				pointY[0][0] = y1;
				pointZ[0][0] = z1;

				pointX[0][1] = x1;
				pointY[0][1] = y1;
				// Math.random() is in [0, 1), so the end lies between z1 + 10 and just under z1 +
				// 15. For example, z1 = 0 and a draw of 0.4 give 12. A new length is drawn on
				// every call.
				pointZ[0][1] = 10.0F + z1 + 5.0F * (float) Math.random();

				// Always exactly one line, matching the single allocated row.
				lines = 1;
			}
		}		
	}
}
