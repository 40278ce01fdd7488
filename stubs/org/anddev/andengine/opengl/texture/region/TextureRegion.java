/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {

	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final String pAssetPath, final int pWidth, final int pHeight) {
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(mAssetPath, mWidth, mHeight);
	}
}
