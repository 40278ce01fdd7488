/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		// Zero size here; AndEngine sizes it by the font and text.
		super(pX, pY, 0, 0);
	}
}
