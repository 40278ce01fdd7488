/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Gives regions sized by the PNG asset's own width and height, read from its header. */
public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * Only a PNG gives its true size here; AndEngine reads any format Android can decode.
	 */
	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pAssetPath, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pAssetPath, size[0] / pTileColumns, size[1] / pTileRows, pTileColumns * pTileRows);
	}

	/** The IHDR chunk holds width and height right after the 8 byte signature and 8 byte chunk header. */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
	}
}
