/*
 * Plays looping background music from a service. The player is static, so the first start creates
 * it and later starts resume the same player. isMediaPlaying and onDestroy share the class lock,
 * so a status check cannot overlap the release.
 */
package com.brabelix.robotgame;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.brabelix.ipickupthetoys.R;

public class SoundService extends Service
{
	private static MediaPlayer bgMusic;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid)
	{
		if (bgMusic == null) {
			bgMusic=MediaPlayer.create(this, R.raw.robot_music_1);
			bgMusic.setLooping(true);
		}
		bgMusic.start();
	}

	public static synchronized boolean isMediaPlaying()
	{
		return (bgMusic!=null? bgMusic.isPlaying(): false);
	}

	@Override
	public void onDestroy()
	{
		synchronized (SoundService.class) {
			bgMusic.stop();
			bgMusic.release();
			bgMusic=null;
		}
		super.onDestroy();
	}
}
