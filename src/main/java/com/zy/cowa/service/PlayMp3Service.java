package com.zy.cowa.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one voice recording at a time, started with the action QtConfig.QT_PLAY_SERVICE_ACTION
 * and the extra MSG_TYPE: 0 plays the local file PATH, 1 plays the URL PATH, 2 pauses, 3 resumes,
 * 4 stops. It broadcasts "broad.action.play" when sound starts or resumes and "broad.action.stop"
 * when it is paused, stopped, played to the end or fails.
 */
public class PlayMp3Service extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	public static final String ACTION_PLAY = "broad.action.play";
	public static final String ACTION_STOP = "broad.action.stop";

	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private boolean paused;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			switch (intent.getIntExtra("MSG_TYPE", -1)) {
			case 0:
			case 1:
				play(intent.getStringExtra("PATH"));
				break;
			case 2:
				pause();
				break;
			case 3:
				resume();
				break;
			case 4:
				stop();
				break;
			}
		}
		if (mediaPlayer == null) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/** Stops what is playing and starts path, a file path or an http URL. */
	private void play(String path) {
		stop();
		if (TextUtils.isEmpty(path)) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			stop();
		}
	}

	private void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
			sendBroadcast(new Intent(ACTION_STOP));
		}
	}

	private void resume() {
		if (mediaPlayer != null && prepared && paused) {
			mediaPlayer.start();
			paused = false;
			sendBroadcast(new Intent(ACTION_PLAY));
		}
	}

	/** Releases the player, if any, and tells the screen that playing has ended. */
	private void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			prepared = false;
			paused = false;
			sendBroadcast(new Intent(ACTION_STOP));
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		sendBroadcast(new Intent(ACTION_PLAY));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
		stopSelf();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		stopSelf();
		return true;
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
