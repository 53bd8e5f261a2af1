/*
 * Lets the user pick videos from one folder bucket and move them into a private package, tracked
 * by packageId. onCreate reads packageId and keyName from the intent, builds the dialogs and
 * views, and starts a background load. Worker threads post numbered messages to the shared
 * handler, which updates the list, the toolbar, the select-all state and the progress dialog.
 * Importing passes a VIP check, then a DbImportTask moves, encodes and records each file. When it
 * finishes, finishProcessing opens VideoActivity for the package and closes this screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.VideoAdapter;
import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.ads.VipPurchaseManager.ConfirmCallback;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.service.VideoManager;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.FileCrypto;
import com.cy.privatespace.util.FileIntentUtil;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.util.VideoHelper;
import com.cy.privatespace.util.task.DatabaseTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加视频
 */
public class VideoAddActivity extends RootActivity {
	
	private static final String TAG = VideoAddActivity.class.getSimpleName();
	
	private ImageView selectAllView,bottomBarView;
	private TextView statusText,actionText;
	private ListView listView;
	private LinearLayout emptyLayout,listLayout,cancelLayout;
	private RelativeLayout hideLayout;
	private ProgressDialog loadingDialog,copyDialog;
	private VideoAdapter adapter;
	/**
	 * Replaced as a whole by the loader thread with the list for keyName, which can be null if
	 * that key is absent; it starts empty so the adapter built in initViews has a list.
	 */
	private List<VideoSys> videos = new ArrayList<>();
	/**
	 * Refreshed only when the adapter posts message 4; read by the hide click, importSelected and
	 * onActivityResult.
	 */
	private List<VideoSys> selectedVideos;
	
	private VideoManager videoService;
	
	/**
	 * Set after a video is opened and reset in onResume, so onPause and onStop can tell the screen
	 * was left for playback.
	 */
	private boolean playing = false;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:{
            	showBanner();
            	updateToolbar(0);
            	// A new adapter is built because loadVideos replaced the list object that the
            	// adapter from initViews was given.
            	adapter = new VideoAdapter(VideoAddActivity.this,videos,handler);
            	adapter.setItemOnClickLintener(new VideoAdapter.OnVideoClickListener() {
					
					@Override
					public void onVideoClick(String path) {
						openVideo(path);
					}
				});
    			listView.setAdapter(adapter);
    			
    			selectAllView.setImageResource(R.drawable.cb_uncheck_normal);
                emptyLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
			}	
            	break;
            case 2: {
                hideBanner();
                updateToolbar(0);
                loadingDialog.dismiss();
                selectAllView.setImageResource(R.drawable.cb_uncheck_normal);
                listLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
                break;
            case 3:
                finishProcessing();
                break;
            	
            // Keeps the checkbox in step with the adapter, e.g. with 10 videos, 10 selected shows
            // checked and 9 shows unchecked; 0 selected resets the toolbar.
            case 4: {
            	selectedVideos = adapter.getSelectImages();
                if (selectedVideos.size() > 0) {
                	updateToolbar(1);
                	BadgeViewUtil.setBadgeCount(VideoAddActivity.this, selectedVideos.size(), actionText);
                    if (selectedVideos.size() == videos.size()) {
                		selectAllView.setImageResource(R.drawable.cb_select_normal);
                        allSelected = true;
                    }else {
                    	selectAllView.setImageResource(R.drawable.cb_uncheck_normal);
                        allSelected = false;
                    }
                } else{
                	selectAllView.setImageResource(R.drawable.cb_uncheck_normal);
                    allSelected = false;
                    updateToolbar(0);
                }
            }
                break;
            // Storage is checked before any file is moved, so closing both dialogs is the only
            // cleanup needed.
            case 5:{
            	dismissProgress(VideoAddActivity.this, loadingDialog);
    			dismissProgress(VideoAddActivity.this, copyDialog);
    			Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
			}
            	break;
				
			case 11:{
				// arg1 is the count of entries handled before the current one.
				copyDialog.setProgress(msg.arg1);
			}
            	break;	
			default:
				break;
			}
        }
        
        // Tries an external viewer with a landscape hint; any exception falls back to the built-in
        // full-screen player, and playing is set in both cases.
        private void openVideo(String path){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("android.intent.extra.screenOrientation",ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startActivity(FileIntentUtil.buildViewIntent(VideoAddActivity.this, intent, "video/*", new File(path),false));
            } catch (Exception e) {
              //如果无法打开外部播放器，则启动自定义的播放界面
                VideoFullScreenActivity.start(VideoAddActivity.this,path,"");
                e.printStackTrace();
            }
            playing = true;
        }
    };
    
    /**
     * Mirrors the select-all checkbox; flipped by its click and reset by message 4.
     */
    private boolean allSelected = false;
	/**
	 * Package that imported videos join; read from the intent, 0 if absent, and looked up again in
	 * finishProcessing.
	 */
	private int packageId;
	private String keyName;
    
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        	switch (v.getId()) {
			
        	// Does nothing without a selection; otherwise the import starts only from the VIP
        	// check's onComplete, and cancelling keeps the selection.
        	case R.id.actionviewcontainer:{
				AppUtil.doNothing(VideoAddActivity.this, "视频添加页", "隐藏");
                if (null == selectedVideos || selectedVideos.size() == 0)
                    return;
                
                VipPurchaseManager mng = VipPurchaseManager.getInstance();
                // The third argument is true for at most five videos, e.g. 5 gives true and 6
                // gives false.
                mng.checkVipStatus(VideoAddActivity.this, 2, selectedVideos.size() <= 5,
                		new ConfirmCallback() {
					
					@Override
					public void onComplete() {
                        importSelected(packageId);
					}
					
					@Override
					public void onCancel() {
					}
				});
			}
				break;
            	
			case R.id.all_select:{
				AppUtil.doNothing(VideoAddActivity.this, "视频添加页", "全选");
			    if (!allSelected) {
			    	selectAllView.setImageResource(R.drawable.cb_select_normal);
			        adapter.setAllSetlect(videos);
			        adapter.notifyDataSetChanged();
			        allSelected = true;
			    } else {
			    	selectAllView.setImageResource(R.drawable.cb_uncheck_normal);
			        adapter.setAllUnselect();
			        adapter.notifyDataSetChanged();
			        allSelected = false;
			    }
			}
				
				break;	
	        case R.id.cancelLayout: {
	        	AppUtil.doNothing(VideoAddActivity.this, "视频添加页", "取消");
	            closeScreen();
	        }
	            break;
			default:
				break;
			}
        }
    };
	
	/**
	 * Runs the folder scan off the main thread and reports by message 1 or 2, which also closes
	 * the loading dialog.
	 */
	private void loadVideos(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, List<VideoSys>> bucketed = 
			    		videoService.getVideoFolders();
				videos = bucketed.get(keyName);
				if (videos!=null && videos.size()>0)
                    handler.sendEmptyMessage(1);
                else
                    handler.sendEmptyMessage(2);
			}
		}).start();
	}
	
	/**
	 * The progress maximum equals the number of selected videos, e.g. 4 videos give a maximum of
	 * 4.
	 */
	private void importSelected(int packageId){
		if(selectedVideos == null || selectedVideos.size() == 0){
			return;
		}
		copyDialog.show();
		copyDialog.setMax(selectedVideos.size());
		new DbImportTask(selectedVideos, packageId).start();
	}

	
	/**
	 * Runs inside the database task with its own copy of the list reference and package id, so
	 * later selection changes do not affect a running import.
	 */
	private class DbImportTask extends DatabaseTask{

		private List<VideoSys> videos;
		private int packageId;
		
		public DbImportTask(List<VideoSys> videos,int packageId){
			super(true);
			this.videos = videos;
			this.packageId = packageId;
		}
		
		@Override
		public void run(SQLiteDatabase database) {
			// Sizes are parsed from strings; an entry that fails to parse adds nothing to the
			// total.
			long fileSize = 0;
			for (int i = 0; i < videos.size(); i++) {
				try {
					fileSize += Long.parseLong(videos.get(i).size);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String temp = "fileSize:" + fileSize;
			// If the total exceeds available storage, message 5 is sent and no file is touched.
			if (fileSize > FileUtils.getAvailableStorage()) {
				handler.sendEmptyMessage(5);
				return;
			} else {
				VideoDao dao = new VideoDao(database);
				// Walks the list backwards while progress counts up, e.g. 3 videos give i = 2, 1,
				// 0 with progress 0, 1, 2.
				for (int i = videos.size() - 1,progress=0; i >= 0; i--,progress++) {
					VideoSys video = videos.get(i);
					video.packageId = packageId;
					if (video.filePathFrom != null && video.filePathNew != null) {
						// Drops the extension for the thumbnail base, e.g. "/x/clip.mp4" becomes
						// "/x/clip".
						String file1 = video.filePathNew.substring(0, video.filePathNew.lastIndexOf("."));
						VideoHelper.createThumbnailIfMissing(file1, video.filePathFrom);

						// Encoding, the database row and deleting the source happen only after a
						// successful move; a failed move leaves the source in place and adds no
						// row.
						if(FileUtils.moveFileSafe(video.filePathFrom, video.filePathNew)) {
							FileCrypto.xorPathLegacy(video.filePathNew);
							
	                        dao.insertVideo(video);
	                        // 移动成功后删除原文件
	                        VideoHelper.deleteVideoFile(VideoAddActivity.this, video.filePathFrom);
	                    }
					}
					// Progress is posted for every entry, including ones skipped for a missing
					// path.
					Message message = handler.obtainMessage();
					message.what = 11;
					message.arg1 = progress;
					handler.sendMessage(message);
				}
				// 复制视频完毕
				handler.sendEmptyMessage(3);
			}
		}
	}
	private void initViews(){
		setTitleText(getResources().getString(R.string.add_title));
		showBackButton();
		showBanner();
		selectAllView = (ImageView) findViewById(R.id.all_select);
		selectAllView.setOnClickListener(clickListener);
		statusText = (TextView) findViewById(R.id.datatypetv);
		emptyLayout = (LinearLayout)findViewById(R.id.emptyLayout);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		cancelLayout = (LinearLayout) findViewById(R.id.cancelLayout);
		cancelLayout.setOnClickListener(clickListener);
		bottomBarView = (ImageView) findViewById(R.id.bottombarview);
		actionText = (TextView) findViewById(R.id.actionview);
		actionText.setOnClickListener(clickListener);
		hideLayout = (RelativeLayout) findViewById(R.id.actionviewcontainer);
		hideLayout.setOnClickListener(clickListener);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new VideoAdapter(VideoAddActivity.this, videos, handler);
	}
	
    /**
     * Runs as a database task: it loads the package record, closes both dialogs and reopens
     * VideoActivity with CLEAR_TOP, passing the record and a flag to show a dialog.
     */
    private void finishProcessing() {
    	
    	PrivateDbManager.getInstance().execute(new DbTask() {
			
			@Override
			public void run(SQLiteDatabase database) {
				PackageDao dao = new PackageDao(database);
				final VideoBean info= dao.getVideoById(packageId);
                Logger.logInfo(TAG,"视频处理完成");
                dismissProgress(VideoAddActivity.this, loadingDialog);
                dismissProgress(VideoAddActivity.this, copyDialog);
                Intent intent = new Intent(VideoAddActivity.this, VideoActivity.class);
                intent.putExtra("PackageObject",info);
                intent.putExtra("show_dialog_intent_sign",true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closeScreen();
			}
		}, false);
        
    }
    
    /**
     * State 1 shows the red bar for an active selection; any other value gives dark blue, and 0
     * also resets the badge count to 0.
     */
    private void updateToolbar(int state){
    	
    	bottomBarView.setBackgroundResource(state == 1 ? R.color.red : R.color.dark_blue);
    	BadgeViewUtil.setTextColorSingle(this, state, statusText);
    	if(state == 0)
    		BadgeViewUtil.setBadgeCount(VideoAddActivity.this, state, actionText);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from another screen, the VIP check and import are repeated if a user record
		// exists and videos are still selected.
		if (PasswordUtil.hasUserRecord() && selectedVideos != null && selectedVideos.size() > 0) {

			VipPurchaseManager mng = VipPurchaseManager.getInstance();
			mng.checkVipStatus(VideoAddActivity.this, 2, selectedVideos.size() <= 5,
					new ConfirmCallback() {

						@Override
						public void onComplete() {
							importSelected(packageId);
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(FileUtils.isSupported(this)){
			finish();
		}
		// Defaults to 0 when the extra is missing.
		packageId = getIntent().getIntExtra("packageId", 0);
		videoService = new VideoManager(this);
		
        // Both dialogs must exist before the load starts, because handler messages show, update
        // and close them.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.youtube_player_loading_str));
        copyDialog = new ProgressDialog(this);
        copyDialog.setMessage(getResources().getString(R.string.add_progressdlg_loading));
        copyDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        copyDialog.setCancelable(false);
        
        initViews();
        loadingDialog.show();

		// Read before loadVideos, because the loader thread looks up this key.
		keyName = getIntent().getStringExtra("keyName");
        loadVideos();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	Logger.logInfo(TAG,"按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }
	
	 @Override
	    protected void onPause() {
	        super.onPause();
	        // Called only when the screen was left to play a video.
	        if(playing) UserPrefs.clearNeedRelogin(this);
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Returning to the screen ends the playback state set by openVideo.
	        playing = false;
	    }
	    
	    @Override
	    protected void onStop() {
	        super.onStop();
	        if (playing) {
	        	Logger.logDebug(TAG,"是否正在播放：" + playing);
	            UserPrefs.clearNeedRelogin(this);
	        }
	    }
}
