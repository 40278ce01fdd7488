/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.audio.sound;

/** Counts its plays; makes no sound. */
public class Sound {

	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
