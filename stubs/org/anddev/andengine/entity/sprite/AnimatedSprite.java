/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Steps through the tiles of its region, one every frame duration, once animate was called. */
public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private long mFrameDurationMs;
	private float mSecondsInFrame;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationMs) {
		mFrameDurationMs = pFrameDurationMs;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mFrameDurationMs > 0) {
			mSecondsInFrame += pSecondsElapsed;
			while (mSecondsInFrame * 1000 >= mFrameDurationMs) {
				mSecondsInFrame -= mFrameDurationMs / 1000f;
				mCurrentTileIndex = (mCurrentTileIndex + 1) % mTileCount;
			}
		}
	}
}
