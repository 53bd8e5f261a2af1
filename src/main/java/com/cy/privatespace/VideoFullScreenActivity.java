/*
 * Plays one video full screen with the jzvd player, taking the path and title from intent extras
 * set by start. setupPlayer reads the first frame to pick portrait or landscape, then starts
 * playback and wires the back and menu buttons. The menu button decodes the file on a worker
 * thread, and on success the handler reloads the player's surface and data source. The lifecycle
 * methods pause, resume and release jzvd's shared playback.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.cy.privatespace.util.AnalyticsUtil;
import com.cy.privatespace.util.FileDecryptor;
import com.tormetra.publiccode.util.DeviceUtil;

public class VideoFullScreenActivity extends Activity {

	private JZVideoPlayerStandard player;

	/**
	 * The extra keys set here are the ones setupPlayer reads back.
	 */
	public static void start(Context context, String videoUrl, String picName) {

		Intent intent = new Intent(context, VideoFullScreenActivity.class);
		intent.putExtra("AbsolutePath", videoUrl);
		intent.putExtra("videoTitle", picName);
		DeviceUtil.startActivity(context, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_fullscreen);
		
		player = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
		setupPlayer();
	}

	private void setupPlayer(){
		try {
			
			String videopath = getIntent().getStringExtra("AbsolutePath");
			String title = getIntent().getStringExtra("videoTitle");
			
			// If the frame cannot be read, both stay 0 and the landscape branch is taken.
			int width = 0, height = 0;
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			try {
				mmr.setDataSource(videopath);
				Bitmap bitmap = mmr.getFrameAtTime();
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					mmr.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// These are static jzvd settings, so they apply to every player in the process.
			JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
			JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE = 1;

			// A 1080x1920 frame gives portrait; 1920x1080 or a square frame gives sensor
			// landscape.
			if (height > width) {
				// 竖向视频设置为竖屏
				JZUtils.setRequestedOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else {
				JZUtils.setRequestedOrientation(this,JZVideoPlayer.FULLSCREEN_ORIENTATION);
			}
			player.setUp(videopath, 2,
					title);
			player.fullscreenButton.setVisibility(View.GONE);
			player.startVideo();
			player.backButton.setOnClickListener((v)->onBackClick(v));
			TextView scan = (TextView) player.findViewById(R.id.menu);
			scan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					scanVideo(videopath, v);
				}
			});
		} catch (Exception e) {

			e.printStackTrace();
			AnalyticsUtil.reportThrowable(this, e);
		}
	}
	
	private void onBackClick(View v) {

		finish();
	}

	/**
	 * Decoding runs off the main thread; only success reaches the handler, so a failure leaves
	 * playback unchanged.
	 */
	private void scanVideo(final String videopath, View view) {
			new Thread(new Runnable() {
				public void run() {
					boolean success = FileDecryptor.decryptFileWithLog(videopath);
					if (success) {
						handler.sendEmptyMessage(99999);
					}
				}
			}).start();
	}

	Handler handler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 99999:{
            	reloadPlayer();
			}
				break;
			}
		}
	};

	/**
	 * Rebuilds the texture view and sets the player's current data source again, so playback
	 * restarts on the decoded file.
	 */
	private void reloadPlayer() {

		player.initTextureView();
		player.addTextureView();
        JZMediaManager.setDataSource(player.dataSourceObjects);
        JZMediaManager.setCurrentDataSource(JZUtils.getCurrentFromDataSource(player.dataSourceObjects,player.currentUrlMapIndex));
        player.onStatePreparing();
        player.onEvent(1);
	}

	@Override
	protected void onDestroy() {
		try {
			JZVideoPlayer.releaseAllVideos();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			JZVideoPlayer.goOnPlayOnPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			JZVideoPlayer.goOnPlayOnResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
