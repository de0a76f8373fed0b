package com.ellania.starforever;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one video over the game: playback starts once the surface exists, and the listener is
 * told when it has played to the end. The player is released with the surface.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {
	public interface OnFinishListener {
		void onVideoFinish();
	}

	private final MediaPlayer player = new MediaPlayer();
	private OnFinishListener listener;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
		player.setOnCompletionListener(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) throws IOException {
		player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// The player keeps its own reference once setDataSource returns, so the asset's descriptor
		// can be closed here.
		afd.close();
		// prepare() blocks until the player is ready, so surfaceCreated can call start() at once.
		// setVideo therefore has to run before the view's surface is created.
		player.prepare();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		player.setDisplay(holder);
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A released player cannot be used again, so the view plays one video; a later
		// surfaceCreated does not restart it.
		player.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.onVideoFinish();
		}
	}
}
