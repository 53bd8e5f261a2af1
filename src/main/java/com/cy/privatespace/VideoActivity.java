/*
 * Shows the encrypted videos of one folder, passed in as the PackageObject extra, and lets the
 * user play, restore or delete them. File and database work runs off the UI thread and reports
 * back only by posting numbered messages to handler, which updates views, closes dialogs and
 * reloads the list. Playback copies the encrypted file into a LocalVideo folder, decrypts the copy
 * and hands it to a player, and onResume clears that folder. In normal mode taps play and long
 * presses open a menu; in edit mode taps toggle selection for bulk restore or delete.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.adapter.EncyVideoAdapter;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.Video;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoManager;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.ClickDebouncer;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.DbRepairUtil;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.FileDecryptor;
import com.cy.privatespace.util.FileIntentUtil;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PermissionConstants;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.util.VideoHelper;
import com.cy.privatespace.util.task.DatabaseTask;
import com.cy.privatespace.util.task.DeleteFileTask;
import com.cy.privatespace.view.BaseDialog;
import com.cy.privatespace.view.LoadingDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {
	/**
	 * Log tag shared with the listener classes in this package.
	 */
	static final String TAG = VideoActivity.class.getSimpleName();
	@Override
	public int getLayoutId()
	{
		return 2131296310;
	}

    /**
     * Set in message 12 once the file is handed to a player and reset in onResume. While it is
     * true, onPause and onStop call UserPrefs.clearNeedRelogin.
     */
    private boolean isPlaying = false;
    private VideoBean packageBean;
    /**
     * Reassigned by messages 1 and 2 on each load. Positions from the adapter and from the menu
     * listeners index into it, so they rely on it matching what the adapter shows.
     */
    List<Video> videos = new ArrayList<Video>(); //全部视频
    /**
     * Selection used by bulk restore and delete. It is refreshed from the adapter on message 4 and
     * when restore is tapped.
     */
    private List<Video> selectedVideos = new ArrayList<Video>();
    /**
     * The most recent confirmation ActionDialog. ItemMenuListener and the bulk-delete button store
     * it here, and DeleteConfirmListener dismisses it from here.
     */
    ActionDialog dialog;
    ProgressDialog busyDialog; //处理文件IO时弹出该Dialog
    /**
     * Lets an empty first load open the folder picker once. Message 2 clears it when it does so.
     * The first-use dialog, restore completion and delete completion also clear it, so a list
     * emptied later does not reopen the picker.
     */
    boolean shouldAutoAdd = true;
    private VideoManager videoService;
    private EncyVideoAdapter videoAdapter;
    private DeleteFileTask deleteTask;
    private ProgressDialog restoreProgressDialog;
    boolean editMode = false; //是否处于编辑模式

    /**
     * Holds decrypted copies made for playback under the app's external files directory. For
     * example, a video whose fileNameFrom is trip.mp4 is played from <external
     * files>/LocalVideo/trip.mp4.
     */
    private final File localVideoDir = new File(PrivateSpaceApplication.appContext.getExternalFilesDir("")  + File.separator + "LocalVideo" + File.separator);

    /**
     * Exceptions from clearing are printed and dropped, so onResume still goes on to loadVideos.
     */
    private void deleteLocalFiles(){
        try {
            FileUtils.clearDirectory(localVideoDir);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void cleanLocalFiles(){
        deleteLocalFiles();
    }

    /**
     * 播放视频列表项监听
     */
    OnItemClickListener playItemClickListener= new OnItemClickListener()
    {

        // Normal-mode tap. It skips entries that have no original name or no file name in the
        // stored path. Otherwise it shows the loading dialog and does the copy and decrypt on a
        // new thread, so the UI thread stays free.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            //点击频率判断:双击时仅执行一次
            if(ClickDebouncer.isDuplicateTap(R.id.videoListview))
                return;
            Video video= videos.get(position);
            String filePathNew= video.filePathNew;
            if (video.fileNameFrom == null || FileUtils.getFileName(filePathNew) == null)
            {
                return;
            }

            //执行异步任务
			LoadingDialog diag = showLoadingDialog(VideoActivity.this, "解密播放中，请稍候...");
            // The loading dialog is dismissed by message 12, or by message 13 if playback fails.
            diag.show();
			new Thread(() -> playVideo(video)).start();
        }
		// Runs on the worker thread. The stored file stays encrypted: it is copied to
		// destinationFile, replacing any earlier copy, and only the copy is decrypted before its
		// path goes to the handler as message 12. Any exception during the copy or decrypt sends
		// message 13 instead.
		private void playVideo(Video video){
			// Created on demand before the copy, which needs the folder to exist.
			if(!localVideoDir.exists()){
				localVideoDir.mkdirs();
			}
			try {
				long startTime = System.currentTimeMillis();
				String logMessage = "用时开始：" + (System.currentTimeMillis() - startTime) ;
				//复制文件
				String destinationFile = localVideoDir.getAbsolutePath() + File.separator + video.fileNameFrom;
				//API 26 以下没有 java.nio.file
				if (Build.VERSION.SDK_INT >= 26) {
					Files.copy(Paths.get(video.filePathNew), Paths.get(destinationFile), StandardCopyOption.REPLACE_EXISTING);
				} else {
					FileUtils.copyFileInto(video.filePathNew, localVideoDir.getAbsolutePath(), video.fileNameFrom);
				}
				logMessage = "复制用时：" + (System.currentTimeMillis() - startTime) ;
				long startTime2 = System.currentTimeMillis();
				//解密
				FileDecryptor.decryptFileWithLog(destinationFile);
				logMessage = "解密用时：" + (System.currentTimeMillis() - startTime2) ;

				//播放
				Message msg = handler.obtainMessage();
				msg.what = 12;
				msg.obj = destinationFile;
				handler.sendMessage(msg);
			}catch (Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(13);
			}
		}
    };

    /**
     * Restores one video chosen from the long-press menu through videoService. It then sends
     * message 6, which closes the busy and restore dialogs and reloads the list.
     */
    class RestoreVideoTask extends DatabaseTask {
        private Video video;
        public RestoreVideoTask(Video video){
            super(true);
            this.video = video;
        }
        @Override
        public void run(SQLiteDatabase db) {
            videoService.restoreVideo(video, new VideoDao(db));
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Deletes the given videos through videoService, then sends message 7 to close the busy dialog
     * and reload. The list it gets is the selection at the moment of confirmation.
     */
    class DeleteVideosTask extends DatabaseTask{
        private List<Video> selectedVideos;
        public DeleteVideosTask(List<Video> selectedVideos){
            super(true);
            this.selectedVideos = selectedVideos;
        }
        @Override
        public void run(SQLiteDatabase db) {
            videoService.deleteVideos(selectedVideos, new VideoDao(db));
            handler.sendEmptyMessage(7);
        }
    }
    /**
     * Bulk restore of the edit-mode selection. start() runs run() on this new thread, which
     * prepares a Looper and hands this object to PrivateDbManager.execute as its DbTask. The
     * database callback passes handler to restoreVideos and ends with message 6; the handler's
     * message 11 case moves restoreProgressDialog.
     */
    class RestoreVideosThread extends Thread implements DbTask {
        private List<Video> videos;

        public RestoreVideosThread(List<Video> videos) {
            this.videos = videos;
        }

        @Override
        public void run(SQLiteDatabase db) {
            videoService.restoreVideos(handler, videos, new VideoDao(db));
            //恢复完成 切换到视频清单页
            handler.sendEmptyMessage(6);

        }

        @Override
        public void run() {
            Looper.prepare();
            PrivateDbManager.getInstance().execute(this,true);
        }


    }

    /**
     * Receives every background result on the UI thread. It is made with the no-argument
     * constructor while the activity is being constructed, so it is bound to the main looper.
     * Senders in this class and in the listener classes must use the same message numbers.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                // Non-empty load. It shows the list, hides the empty view and resets both bottom
                // tabs to their unselected look. It then leaves edit mode, which also attaches the
                // play and long-press listeners again.
                case 1:
                    Logger.logDebug(TAG, "scan_ok");
                    videos = (List<Video>) msg.obj;
                    videoAdapter.setData(videos);
                    Logger.logDebug(TAG, "data notify");
                    emptyLayout.setVisibility(View.GONE);
                    leftTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100475));
                    leftTabText.setTextColor(getResources().getColor(2130968930));
                    rightTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100371));
                    updateRightTab(0);
                    exitEditMode();
                    dismissProgress(VideoActivity.this, busyDialog);
                    Intent intent = getIntent();
                    // The extra is removed once the dialog is shown, so it appears only once.
                    if (intent.getBooleanExtra("show_dialog_intent_sign", false))
                    {
                        intent.removeExtra("show_dialog_intent_sign");
                        AppUtil.showRateDialog(VideoActivity.this);
                    }
                    break;
                // Empty load. The adapter gets the empty list and the empty view shows. The folder
                // picker opens by itself only while shouldAutoAdd is still set.
                case 2:
                    Logger.logDebug(TAG, "no pic");
                    videos = (List<Video>) msg.obj;
                    videoAdapter.setData(videos);
                    emptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                    modeIcon.setBackgroundResource(2131100472);
                    leftTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100475));
                    updateLeftTab(0);
                    rightTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100371));
                    updateRightTab(0);
                    dismissProgress(VideoActivity.this, busyDialog);
                    if (shouldAutoAdd)
                    {
                        Logger.logInfo(TAG, "直接进入video添加界面");
                        shouldAutoAdd = false;
                        openVideoPackage();
                    }
                    break;
                // Only closes the busy dialog.
                case 3:
                    dismissProgress(VideoActivity.this, busyDialog);
                    break;
                // Selection changed. With at least one video selected, the bottom tabs turn active
                // and the badge shows the count. Select-all counts as checked only when the
                // selection size equals videos.size(): with 3 of 3 selected, allSelected is set
                // and the next select-all tap clears everything; with 2 of 3, it stays unset and
                // the next tap selects all. With nothing selected, the tabs go back to inactive
                // and leftTabText stops taking clicks.
                case 4: //选中改变
                    selectedVideos = videoAdapter.getSelectVideos();
                    if (selectedVideos.size() > 0)
                    {
                        leftTabText.setClickable(true);
                        leftTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100474));
                        leftTabText.setTextColor(getResources().getColor(2130968931));
                        updateLeftTab(1);
                        rightTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100370));
                        updateRightTab(1);
                        AppUtil.setTextWithCount(bottomHintText, getResources().getString(2131558494), 0);
                        BadgeViewUtil.setBadgeCount(VideoActivity.this, selectedVideos.size(), countText);
                        //全部选中时全选图标换为已选
                        if (selectedVideos.size() == videos.size())
                        {
                            selectAllIcon.setImageResource(2131100470);
                            allSelected = true;
                        }
                        else
                        {
                            selectAllIcon.setImageResource(2131100469);
                            allSelected = false;
                        }
                    }
                    else
                    {
                        selectAllIcon.setImageResource(2131100469);
                        allSelected = false;
                        AppUtil.setTextWithCount(bottomHintText, getResources().getString(2131558494), 0);
                        leftTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100475));
                        leftTabText.setTextColor(getResources().getColor(2130968930));
                        updateLeftTab(0);
                        rightTabIcon.setBackgroundDrawable(getResources().getDrawable(2131100371));
                        updateRightTab(0);
                        leftTabText.setClickable(false);
                    }
                    break;
                // End of any restore, single or bulk. Progress is set back to 0 before dismissal
                // so the next bulk restore starts empty. The list then reloads without opening the
                // picker on its own.
                case 6: //恢复完成，切到视频清单
                    dismissProgress(VideoActivity.this, busyDialog);
                    restoreProgressDialog.setProgress(0);
                    dismissProgress(VideoActivity.this, restoreProgressDialog);
                    shouldAutoAdd = false;
                    loadVideos();
                    break;
                // End of bulk delete. It takes the same reload path, without the progress dialog.
                case 7: //批量删除完成，切到视频清单
                    dismissProgress(VideoActivity.this, busyDialog);
                    shouldAutoAdd = false;
                    loadVideos();
                    break;
                // Single delete posted by DeleteConfirmListener, with the path read from the
                // videoDeletePath key. DeleteFileTask runs on its own thread and is given
                // videoService and handler. deleteTask keeps the last task started.
                case 8: //删除
                    Logger.logInfo(TAG, "删除");
                    Bundle bundle = msg.getData();
                    String videoDeletePath = bundle.getString("videoDeletePath");
                    busyDialog.setMessage(getResources().getString(2131558474));
                    busyDialog.show();
                    deleteTask = new DeleteFileTask(videoService, handler, videoDeletePath);
                    new Thread(deleteTask).start();
                    break;

                // arg1 is the new progress value, on the scale fixed by setMax when restore was
                // tapped, which is the number of selected videos. For example, 2 of 5 shows 2/5.
                case 11://恢复进度
                    restoreProgressDialog.setProgress(msg.arg1);
                    break;
                case 12://打开视频播放器
                {
                    BaseDialog shownDialog = loadingDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
					String pathVideo = msg.obj.toString();
                    File file = new File(pathVideo);
                    //用getUriForFile得到uri
                    try {
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        //设置为横屏
                        intent2.putExtra("android.intent.extra.screenOrientation", 0);
                        startActivity(FileIntentUtil.buildViewIntent(VideoActivity.this, intent2, "video/*", file, false));
                    } catch (Exception e) {
                        VideoFullScreenActivity.start(VideoActivity.this, file.getAbsolutePath(), file.getName());
                        e.printStackTrace();
                    }
					isPlaying = true;
                    break;
                }
                case 13://关闭加载框并刷新列表
                {
                    BaseDialog shownDialog = loadingDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                    }

                    break;
                }
                // Looks the folder up again by name after the sync, then reopens the picker.
                // loadingDialog must be set, since it is not null-checked here.
                case 14://重新读取当前文件夹
                    // Runs on the UI thread against the database that PrivateDbManager holds. With
                    // no folder loaded, packageBean stays null and the picker opens with packageId
                    // 0.
                    PackageDao packageDao = new PackageDao(PrivateDbManager.getInstance().getDatabase());
                    if (packageBean != null) {
                        packageBean = packageDao.getVideoByName(VideoActivity.this, packageBean.getFolderName());
                    }
                    loadingDialog.dismiss();
                    openVideoPackage();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Queries off the UI thread. The new list goes to the UI thread with message 1 or 2, which
     * replaces the videos field and hands it to the adapter through setData.
     */
    public void loadVideos()
    {
        PrivateDbManager.getInstance().executeAsync(new DbTask() {
            @Override
            public void run(SQLiteDatabase sqLiteDatabase) {
                PackageDao vpDao = new PackageDao(sqLiteDatabase);
                int pid = vpDao.getVideoPackageId();
				// Without a folder the list is empty; otherwise its id and the video package id
				// together select the rows.
				List<Video> loaded = packageBean == null ? new ArrayList<Video>() : new VideoDao(sqLiteDatabase).getVideosInPackage(packageBean.getId(), pid);
                // what is 1 for one or more rows and 2 for none, so 0 rows shows the empty view.
                // The list itself travels as obj.
                handler.obtainMessage(loaded.size() > 0 ? 1 : 2, loaded).sendToTarget();
            }
        },false);


    }

    /**
     * For request code 5000 with storage permissions now held, it clears the relogin flag. It then
     * follows the same steps as onPermissionsGranted: show the loading dialog, sync the databases,
     * and 500 ms later let message 14 re-read the folder and reopen the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS))
        {
            UserPrefs.clearNeedRelogin(this);
            showLoadingDialog(this, "请稍等，正在努力加载中...").show();
            DbRepairUtil.syncDatabases(this);
            handler.sendEmptyMessageDelayed(14, 500L);
        }
    }

    /**
     * Clears isPlaying on every return. On the first use of videos, a dialog is shown whose button
     * opens the picker and turns off auto-add, and no load runs on that resume. Otherwise the
     * decrypted copies from earlier playback are deleted before the list reloads.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        isPlaying =false;
        if(UserPrefs.isFirstVideoUse(this))
        {
            UserPrefs.markFirstVideoUsed(this);
            new AlertDialog.Builder(this).setMessage(getResources().getString(2131558907))
                    .setPositiveButton(getResources().getString(2131558908), new DialogInterface.OnClickListener()
                    {

                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            shouldAutoAdd = false;
                            Logger.logInfo(TAG, "直接进入video添加界面");
                            openVideoPackage();
                        }
                    }).show();

        }
        else
        {
            cleanLocalFiles();
            loadVideos();
        }

    }

    /**
     * Same check as onPause: UserPrefs.clearNeedRelogin is called only when a player was started
     * from here.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if(isPlaying){
            Logger.logDebug(TAG, "是否正在播放："+isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(isPlaying)
            UserPrefs.clearNeedRelogin(this);

    }

    /**
     * Closes any dialog DeviceUtils is showing, then lets EasyPermissions dispatch the result to
     * onPermissionsGranted or onPermissionsDenied below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(DeviceUtils.getShowingDialog()!=null) {
            DeviceUtils.getShowingDialog().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only the first denied permission is compared with the first storage permission. When they
     * match, ConfigPrefs records storage state true.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if(perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])){
            ConfigPrefs.setStorageState(this,true);
        }

    }

    /**
     * On a storage grant it shows the loading dialog and syncs the databases. After 500 ms,
     * message 14 looks the folder up again and opens the picker, completing the openVideoPackage
     * call that asked for the permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if(perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])){
            showLoadingDialog(VideoActivity.this, "请稍等，正在努力加载中...").show();
            DbRepairUtil.syncDatabases(VideoActivity.this);
            handler.sendEmptyMessageDelayed(14, 500);

        }

    }

    private ImageView leftTabIcon;
    private TextView leftTabText;
    /**
     * Only one loading dialog exists at a time. showLoadingDialog creates it only when the field
     * is null, and a dismiss listener sets it back to null, so the field is null whenever no
     * dialog is up.
     */
    public LoadingDialog loadingDialog;

    /**
     * Records whether every video is selected. Message 4 recomputes it and the select-all button
     * flips it.
     */
    private boolean allSelected = false;

    /**
     * Handles taps on the toolbar and bottom-bar buttons wired in initViews. Each case first calls
     * AppUtil.doNothing with a page and an action label.
     */
    private OnClickListener toolbarClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.shareButton:
                    AppUtil.doNothing(VideoActivity.this, "视频页", "添加");
                    Logger.logInfo(TAG, "添加视频");



                    VideoHelper.scanDirectory(VideoActivity.this, StoragePaths.CAMERA_DIR);

                    openVideoPackage();
                    break;
                case R.id.exitEditButton:
                    AppUtil.doNothing(VideoActivity.this, "视频编辑页", "取消");
                    Logger.logDebug(TAG, "退出编辑模式");
                    exitEditMode();
                    break;
                case R.id.selectAllIcon:
                    AppUtil.doNothing(VideoActivity.this, "视频编辑页", "全选");
                    // Toggle. When not everything is selected, every entry of videos is selected;
                    // otherwise the selection is cleared. The icon and allSelected are updated
                    // directly here.
                    if (!allSelected)
                    {
                        selectAllIcon.setImageResource(2131100470);
                        videoAdapter.setAllSetlect(videos);
                        videoAdapter.notifyDataSetChanged();
                        allSelected = true;
                    }
                    else
                    {
                        selectAllIcon.setImageResource(2131100469);
                        videoAdapter.setAllUnselect();
                        videoAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.editButton:
                    AppUtil.doNothing(VideoActivity.this, "视频页", "编辑");
                    Logger.logDebug(TAG, "编辑视频--进入编辑模式");
                    enterEditMode();
                    break;
                case R.id.restoreButton:
                {
                    AppUtil.doNothing(VideoActivity.this, "视频编辑页", "恢复");
                    // selectedVideos is taken from the adapter at tap time and its size becomes
                    // the progress maximum. For example, 5 selected gives a bar out of 5, which
                    // message 11 then advances.
                    restoreProgressDialog.show();
                    selectedVideos.clear();
                    selectedVideos = videoAdapter.getSelectVideos();
                    restoreProgressDialog.setMax(selectedVideos.size());
                    new RestoreVideosThread(selectedVideos).start();
                    break;
                }
                case R.id.lowerRightButton:
                {
                    AppUtil.doNothing(VideoActivity.this, "视频编辑页", "删除");
                    Logger.logDebug(TAG, "删除视频");
                    ActionDialog.Builder  builder = new ActionDialog.Builder(VideoActivity.this);
                    builder.setLayoutType(3);
                    builder.setMessage("确认删除视频吗？");
                    // Reads the selectedVideos field when confirm is tapped, so the delete uses
                    // the selection as of that moment. Message 7 ends it.
                    builder.setClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            busyDialog.setMessage(getResources().getString(2131558474));
                            busyDialog.show();
                            new DeleteVideosTask(selectedVideos).start();
                        }
                    });
                    dialog = builder.build();
                    dialog.show();
                    break;
                }
                default:
                    break;
            }
        }

    };
    private LinearLayout normalBar;
    private LinearLayout editBar;
    private RelativeLayout deleteButton;
    private TextView bottomHintText;
    private TextView countText;
    private TextView hintText;
    private ListView videoList;
    /**
     * An edit-mode tap toggles the row's selectToggle through the holder that the adapter stored
     * as the row's tag.
     */
    AdapterView.OnItemClickListener editItemClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            EncyVideoAdapter.VideoItemHolder holder = (EncyVideoAdapter.VideoItemHolder) view.getTag();
            holder.selectToggle.toggle();
        }

    };
    private LinearLayout exitEditButton;

    private LinearLayout emptyLayout;
    /**
     * Long-press menu for normal mode. exitEditMode attaches it and enterEditMode removes it.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    private ImageView selectAllIcon;
    private ImageView modeIcon;
    private LinearLayout editButton;
    private LinearLayout addButton;
    private ImageView helperIcon;
    private LinearLayout restoreButton;
    private ImageView rightTabIcon;

    /**
     * 跳转到选择文件夹页面
     */
    private void openVideoPackage()
    {
        if (DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS))
        {
            Intent addVideo = new Intent(this, VideoPackageActivity.class);

            addVideo.putExtra("packageId",packageBean!=null?packageBean.getId():0);
            startActivityForResult(addVideo, 1212);
        } else
        {
            DeviceUtils.requestStoragePermission(this);
        }


    }


    @SuppressLint("CutPasteId")
    private void initViews()
    {
        Logger.logInfo(TAG, "video");
        setTitleText(packageBean==null?getResources().getString(2131558919):packageBean.getFolderName());
        // 显示返回按钮
        showBackButtonWith(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {
                    finish();
                }
            }
        });
        selectAllIcon = (ImageView) findViewById(R.id.selectAllIcon);
        selectAllIcon.setOnClickListener(toolbarClickListener);
        normalBar = (LinearLayout) findViewById(R.id.normalBar);
        normalBar.setVisibility(View.VISIBLE);
        editBar = (LinearLayout) findViewById(R.id.editBar);
        leftTabIcon = (ImageView) findViewById(R.id.left_tab_icon);
        deleteButton = (RelativeLayout) findViewById(R.id.lowerRightButton);
        deleteButton.setOnClickListener(toolbarClickListener);
        leftTabText = (TextView) findViewById(R.id.left_tab_text);
        exitEditButton = (LinearLayout) findViewById(R.id.exitEditButton);
        exitEditButton.setOnClickListener(toolbarClickListener);
        bottomHintText = (TextView) findViewById(R.id.bottom_hint_text);
        restoreButton = (LinearLayout) findViewById(R.id.restoreButton);

        restoreButton.setOnClickListener(toolbarClickListener);
        rightTabIcon = (ImageView) findViewById(R.id.right_tab_icon);
        countText = (TextView) findViewById(R.id.count_text);
        addButton = (LinearLayout) findViewById(R.id.shareButton);
        addButton.setOnClickListener(toolbarClickListener);
        helperIcon = (ImageView) findViewById(R.id.helperIcon);
        editButton = (LinearLayout) findViewById(R.id.editButton);
        editButton.setOnClickListener(toolbarClickListener);
        modeIcon = (ImageView) findViewById(R.id.modeIcon);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        hintText = (TextView) findViewById(2131166587);
        videoList = (ListView) findViewById(R.id.videoListview);
        videoAdapter = new EncyVideoAdapter(this, videos,handler);
        videoList.setAdapter(videoAdapter);

    }
    /**
     * 清空加载框对象
     */
    private void clearLoadingDialog(DialogInterface di) {
        loadingDialog = null;
    }

    /**
     * 1 picks the first colour resource and any other value the second. Callers pass 1 when
     * something is selected and 0 otherwise.
     */
    private void updateLeftTab(int algo){
        leftTabText.setTextColor(algo==1?getResources().getColor(2130968931):getResources().getColor(2130968930));
    }

    /**
     * Same colour choice, applied to bottomHintText. With 0 it also sets the badge count to 0.
     */
    private void updateRightTab(int algo){
        bottomHintText.setTextColor(algo==1?getResources().getColor(2130968931):getResources().getColor(2130968930));
        if(algo==0){
            BadgeViewUtil.setBadgeCount(VideoActivity.this, 0, countText);
        }
    }

    /**
     * Switches taps to selection and removes the long-press menu. It calls setEdit(true) on the
     * adapter and clears any earlier selection, so the count starts at 0.
     */
    public void enterEditMode()
    {
        Logger.logInfo(TAG, "进入编辑模式");
        editMode = true;
        modeIcon.setBackgroundResource(2131100472);
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(2131558916));
        showBanner();
        leftTabText.setClickable(false);
        selectAllIcon.setImageResource(2131100469);
        AppUtil.setTextWithCount(bottomHintText, getResources().getString(2131558494), 0);
        BadgeViewUtil.setBadgeCount(VideoActivity.this, 0, countText);
        videoList.setOnItemClickListener(editItemClickListener);
        videoList.setOnItemLongClickListener(null);
        videoAdapter.setEdit(true);
        videoAdapter.clearSelect();
        videoAdapter.notifyDataSetChanged();

    }

    /**
     * Reverse of enterEditMode: taps play again and long press opens the menu. The selection is
     * cleared, and the title goes back to the folder name, or to the default title when no folder
     * was passed.
     */
    public void exitEditMode()
    {
        Logger.logInfo(TAG, "退出编辑模式");
        editMode = false;
        modeIcon.setBackgroundResource(2131100471);
        super.hideBanner();
        selectAllIcon.setImageResource(2131100469);
        normalBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
        setTitleText(packageBean==null?getResources().getString(2131558919):packageBean.getFolderName());
        AppUtil.setTextWithCount(bottomHintText, getResources().getString(2131558494), 0);
        BadgeViewUtil.setBadgeCount(VideoActivity.this, 0, countText);
        videoList.setOnItemClickListener(playItemClickListener);
        videoList.setOnItemLongClickListener(itemLongClickListener);
        videoAdapter.setEdit(false);
        videoAdapter.clearSelect();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 显示加载框，返回键不关闭
     */
    public LoadingDialog showLoadingDialog(Activity p_active, String p_text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(p_active);
            loadingDialog.setMessage(p_text);
            loadingDialog.setOnDismissListener(di -> clearLoadingDialog(di));
            loadingDialog.setOnKeyListener((di, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        }
        return loadingDialog;
    }

    /**
     * Order matters here. packageBean is read before initViews sets the title, and videoService
     * and both progress dialogs exist before onResume's loadVideos can reach handler cases that
     * use them. The restore dialog is a horizontal bar that cannot be cancelled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageBean = (VideoBean) this.getIntent().getSerializableExtra("PackageObject");

        videoService = new VideoManager(this);
        busyDialog = new ProgressDialog(this);
        busyDialog.setMessage(getResources().getString(2131558489));
        restoreProgressDialog = new ProgressDialog(this);
        restoreProgressDialog.setMessage(getResources().getString(2131558496));
        restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        restoreProgressDialog.setCancelable(false);
        initViews();
    }


    /**
     * Back in edit mode only leaves edit mode. Any other key, or back in normal mode, goes to the
     * default handling.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            return true;
        } else {
            Logger.logInfo(TAG, "按下返回键");
            return super.onKeyDown(keyCode, event);
        }
    }

}
