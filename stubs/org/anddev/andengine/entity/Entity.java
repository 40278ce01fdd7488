/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.entity;

import java.util.ArrayList;

/** Position (top-left), colour, visibility, rotation and children; each update reaches every child. */
public class Entity {

	protected float mX;
	protected float mY;
	private float mRed = 1, mGreen = 1, mBlue = 1;
	private boolean mVisible = true;
	private float mRotation;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void attachChild(final Entity pEntity) {
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		return mChildren.remove(pEntity);
	}

	public int getChildIndex(final Entity pEntity) {
		return mChildren.indexOf(pEntity);
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * This stub's update reaches only the children, unlike AndEngine's Entity, which first runs
	 * the entity modifiers and update handlers registered on the entity itself.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			child.onManagedUpdate(pSecondsElapsed);
		}
	}
}
