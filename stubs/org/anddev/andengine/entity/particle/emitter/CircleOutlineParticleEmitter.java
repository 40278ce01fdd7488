/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter implements IParticleEmitter {
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
	}
}
