/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

/** A sized entity; contains and collidesWith use its axis-aligned bounds in scene coordinates. */
public abstract class Shape extends Entity implements IShape, Scene.ITouchArea {

	private final float mWidth;
	private final float mHeight;
	private float mRotationCenterX;
	private float mRotationCenterY;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth;
	}

	public float getHeightScaled() {
		return mHeight;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	/**
	 * Rotation is ignored here; AndEngine tests the turned rectangle, in collidesWith too.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final Shape other = (Shape) pOtherShape;
		return mX <= other.mX + other.mWidth && other.mX <= mX + mWidth
				&& mY <= other.mY + other.mHeight && other.mY <= mY + mHeight;
	}
}
