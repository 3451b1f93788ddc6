package com.rentatro.android.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view 180 degrees about its own centre, on the Y axis or the X axis, over 800 ms.
 */
public final class FlipAnimation extends Animation {
	private final float centerX;
	private final float centerY;

	private FlipListener listener;
	private final boolean clockwise;

	private Camera camera;

	private boolean rotateY = true;

	public FlipAnimation(final float centerX, final float centerY,
			final boolean clockwise, final boolean rotateY) {
		this.rotateY = rotateY;
		this.centerX = centerX;
		this.centerY = centerY;
		this.clockwise = clockwise;
		setDuration(800);
	}

	public final void setListener(final FlipListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		if (listener != null)
			listener.onProgress(interpolatedTime);

		// Sign picks the direction. After scaling, the angle runs from 0 to 180 degrees, or from 0
		// to -180.
		float rotation = clockwise ? 180F
				: !clockwise ? -180F
						: 0.0F;
		rotation *= interpolatedTime;
		float alpha = rotation;
		rotation = 0.0F;
		rotation += alpha;
		// Past halfway the angle is shifted back by 180 so the far face is seen upright. For
		// example, t=0.75 clockwise gives 135-180 = -45.
		if (interpolatedTime > 0.5F)
			rotation -= 180F;
		// Z distance that peaks at the midpoint: 0.5*310 = 155, and 0 at both ends.
		final float zAngleInRadians = (0.5F - Math.abs(interpolatedTime - 0.5F))
				* 310F;
		final Matrix matrix = transformation.getMatrix();
		camera.save();
		camera.translate(0.0F, 0.0F, zAngleInRadians);
		if (rotateY) {
			camera.rotateY(rotation);
		} else {
			camera.rotateX(rotation);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// Moves the pivot to the centre before the camera matrix and back after.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(final int width, final int height,
			final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Created only here, so applyTransformation must not run before initialize.
		camera = new Camera();
	}
}
