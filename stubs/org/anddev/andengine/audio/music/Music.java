/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.audio.music;

/** Keeps its playing state; makes no sound. */
public class Music {

	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Looping is ignored here, unlike in AndEngine.
	 */
	public void setLooping(final boolean pLooping) {
	}
}
