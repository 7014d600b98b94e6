/*
 * Sizes the player view once the video is prepared, because its dimensions are unknown before
 * then. The view hands progress back to ProjActivity: videoPos is read to resume and written on
 * teardown. isVideoEnd is set when playback finishes or the source cannot be opened.
 */
package com.zensatra.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zensatra.ProjActivity;

import java.io.IOException;

/**
 * SurfaceView that plays one video. A fresh MediaPlayer is built each time the surface is created
 * and released when it is destroyed, so setData must be called before the view is attached.
 */
public class VideoView extends SurfaceView {
	private MediaPlayer mediaPlayer;
	private ProjActivity m_ctx;
	private String filename;
	private int duration;

	public void setData(String filename) {
		this.filename = filename;
	}

	public VideoView(Context c) {
		super(c);
		// The context must be a ProjActivity; its dm, videoPos and isVideoEnd fields are used
		// below.
		m_ctx = (ProjActivity) c;

		getHolder().addCallback(new SurfaceHolder.Callback() {			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) {}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
					    @Override
					    public void onPrepared(MediaPlayer player) {
					        int videoWidth = player.getVideoWidth();
					        int videoHeight = player.getVideoHeight();

					        // Example: a 1920x1080 screen (1080 < 1.5*1920) takes 480, so ratio is
					        // 2.25 and the width 720. A 640x1136 video then gets height 1278,
					        // taller than the screen, so the top margin is (1080 - 568*2.25)/2 =
					        // -99, moving the view up.
					        int standardHeight = (m_ctx.dm.heightPixels < 1.5* m_ctx.dm.widthPixels) ? 480 : 568;
							double ratio = 1.0* m_ctx.dm.heightPixels/standardHeight;

							double playerWidth = ratio * 320.0;
							double playerHeight = 1.0 * playerWidth / videoWidth * videoHeight;
							FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int) playerWidth, (int) playerHeight);
							if(playerHeight > m_ctx.dm.heightPixels){
								flp.setMargins(0, (int)((1.0* m_ctx.dm.heightPixels -568*ratio)/2.0), 0, 0);
							}
							flp.gravity = Gravity.NO_GRAVITY;
							VideoView.this.setLayoutParams(flp);
							
							// Seeking before start resumes at the position saved when an earlier
							// surface was destroyed.
							mediaPlayer.seekTo(m_ctx.videoPos);
							duration = player.getDuration();
							mediaPlayer.start(); // 准备完毕播放
					    }
					});
					mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							// Clearing the field matters: removing the view destroys the surface,
							// and surfaceDestroyed then skips the null player instead of touching
							// the released one. A failed removal is swallowed, leaving isVideoEnd
							// unset.
							mp.release();
							mediaPlayer = null;
							try{
								ViewGroup parent = (ViewGroup) VideoView.this.getParent();
								parent.removeView(VideoView.this);
								m_ctx.isVideoEnd = true;
							}catch (Exception e) {}
						}
					});
					mediaPlayer.setDisplay(holder);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		            mediaPlayer.setScreenOnWhilePlaying(true); // 屏幕常亮
		            // An "assets/" name opens from the APK's assets with every "assets/" removed,
		            // so "assets/intro.mp4" opens "intro.mp4"; other names are parsed as a Uri.
		            if(filename.startsWith("assets/")) {
						AssetFileDescriptor fileDesc = m_ctx.getAssets().openFd(filename.replace("assets/", ""));
						mediaPlayer.setDataSource(fileDesc.getFileDescriptor(), fileDesc.getStartOffset(), fileDesc.getLength());
						fileDesc.close();
		            }else{
		            	mediaPlayer.setDataSource(m_ctx, Uri.parse(filename));
		            }
		            mediaPlayer.prepareAsync(); // 异步准备
				} catch (IOException e) {
					// The view stays attached; only the end flag records the failure.
					m_ctx.isVideoEnd = true;
				}
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				// The position is kept, so the player made for the next surface resumes there.
				if (mediaPlayer != null) {
					m_ctx.videoPos = mediaPlayer.getCurrentPosition();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		});
	}
}
