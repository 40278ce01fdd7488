/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.opengl.texture.region;

/** Its width and height are those of one tile. */
public class TiledTextureRegion extends TextureRegion {

	private final int mTileCount;

	public TiledTextureRegion(final String pAssetPath, final int pTileWidth, final int pTileHeight, final int pTileCount) {
		super(pAssetPath, pTileWidth, pTileHeight);
		mTileCount = pTileCount;
	}

	/**
	 * AndEngine gives columns times rows here.
	 */
	public int getTileCount() {
		return mTileCount;
	}

	@Override
	public TiledTextureRegion deepCopy() {
		return new TiledTextureRegion(getAssetPath(), getWidth(), getHeight(), mTileCount);
	}
}
