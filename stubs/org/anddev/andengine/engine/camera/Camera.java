/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.engine.camera;

public class Camera {
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
