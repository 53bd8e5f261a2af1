/*
 * Lists the device's audio files grouped by folder and lets the user move a whole folder's tracks
 * into the private package given by packageId. On create, a background thread scans folders into
 * folderMusicMap, builds one MusicFileBean per folder into musicFiles, and posts message 1 or 2 to
 * the handler, which fills or hides the grid. Tapping a folder opens MusicAddActivity;
 * long-pressing offers encryption of all its tracks, gated by VipPurchaseManager. EncryptTask
 * moves, XOR-processes and records each file, posting 3 for progress, 4 for low storage and 5 on
 * completion, which leads to finishEncrypt and back to MusicActivity.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.GroupMusicAdapter;
import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.MusicFileBean;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.service.MusicOperationService;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.FileCrypto;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.VideoFileUtil;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.util.task.DatabaseTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MusicPackageActivity extends RootActivity {

    private static final String TAG = MusicPackageActivity.class.getSimpleName();

    /**
     * Package the tracks are written to, from the "packageId" extra (0 if absent); stamped onto
     * each MusicSys during encryption and passed to MusicAddActivity and the package lookup in
     * finishEncrypt.
     */
    int packageId;
    // 等待Dialog
    private ProgressDialog loadingDialog;
    // 加密进度条Dialog
    private ProgressDialog progressDialog;

    private ListView listView;
    private GridView gridView;
    private ImageView emptyImage;
    private TextView emptyText;
    private Context context;
    private GroupMusicAdapter groupAdapter;
    ActionDialog optionsDialog;
    /**
     * Maps a folder path to that folder's system tracks and is replaced wholesale by the scan
     * thread; a long press looks up a folder's list here by the path stored in musicFiles.
     */
    private HashMap<String, List<MusicSys>> folderMusicMap = new HashMap<String, List<MusicSys>>();
    /**
     * One entry per scanned folder, in the map's iteration order; grid positions index straight
     * into this list, so it must stay the list the adapter was built from.
     */
    List<MusicFileBean> musicFiles = new ArrayList<MusicFileBean>();
    /**
     * Forwarded unchanged to MusicAddActivity as "is_notification_sign_boolean".
     */
    private boolean notificationSign = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_package;
    }

    /**
     * Background job that moves a chosen folder's tracks into private storage after checking free
     * space; it reaches the UI only through handler messages.
     */
    private class EncryptTask extends DatabaseTask {
        private List<MusicSys> musicList;

        public EncryptTask(List<MusicSys> musicList) {
            super(true);
            this.musicList = musicList;
        }

        @Override
        public void run(SQLiteDatabase db) {
            long fileSize = 0;

            // Sums the reported sizes; a size that fails to parse is skipped and counts as zero,
            // so "1000", "abc" and "500" give 1500.
            for (int i = 0; i < musicList.size(); i++) {
                try {
                    fileSize += Long.parseLong(musicList.get(i).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String sizeInfo = "fileSize:" + fileSize;

            // Refuses the whole batch up front when the total exceeds free storage, so in that
            // case no file is moved.
            if (fileSize > FileUtils.getAvailableStorage()) {
                handler.sendEmptyMessage(4);
            } else {
                MusicDao videoDao = new MusicDao(db);

                // j counts finished items from 0 and is the progress value posted, so a 3-track
                // list reports 0, 1, 2 against a maximum of 3.
                int j = 0;

                // Walks the list from its last element to its first.
                for (int i = musicList.size() - 1; i >= 0; i--) {
                    MusicSys bean = musicList.get(i);
                    bean.packageId = packageId;

                    boolean copyFileSuccess = false;

                    // A track lacking either path is not moved but still advances progress and
                    // triggers a rescan of its source path.
                    if (bean.filePathFrom != null && bean.filePathNew != null) {
                        copyFileSuccess = FileUtils.moveFileSafe(bean.filePathFrom, bean.filePathNew);   // 加密单个文件

                        // The XOR pass, database insert and removal from the system library happen
                        // only after the move succeeded, so a failed move leaves the original in
                        // place and unrecorded.
                        if (copyFileSuccess) {
                            FileCrypto.xorPath(bean.filePathNew);
                            videoDao.insertMusic(bean);
                            VideoFileUtil.deleteSystemMusic(MusicPackageActivity.this, bean.filePathFrom);
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.arg1 = j;
                    handler.sendMessage(msg);
                    j++;
                    // Both the broadcast and the MediaScannerConnection call ask the system to
                    // rescan the old path so the media index drops the moved file.
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(new File(bean.filePathFrom))));
                    MediaScannerConnection.scanFile(MusicPackageActivity.this,
                            new String[]{bean.filePathFrom},
                            new String[]{"audio/*"},
                            null);

                }

                // Sent only after every item was handled, which lets the main thread run
                // finishEncrypt.
                handler.sendEmptyMessage(5);
            }
        }
    }

    /**
     * Applies every result from the worker threads on the main thread: 1 shows the folder grid, 2
     * the empty text, 3 sets encryption progress from arg1, 4 reports low storage and closes both
     * dialogs, 5 ends the encryption.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 显示音频文件夹列表
                    emptyText.setVisibility(View.GONE);
                    showBanner();
                    gridView.setVisibility(View.VISIBLE);
                    groupAdapter = new GroupMusicAdapter(
                            MusicPackageActivity.this, musicFiles);
                    gridView.setAdapter(groupAdapter);
                    dismissProgress(MusicPackageActivity.this, loadingDialog);
                    break;
                case 2:
                    // 显示空列表提示
                    emptyText.setVisibility(View.VISIBLE);
                    hideBanner();
                    dismissProgress(MusicPackageActivity.this, loadingDialog);
                    gridView.setVisibility(View.GONE);
                    break;
                case 3:
                    progressDialog.setProgress(msg.arg1);
                    break;
                case 4:
                    dismissProgress(MusicPackageActivity.this, loadingDialog);
                    dismissProgress(MusicPackageActivity.this, progressDialog);
                    Toast.makeText(PrivateSpaceApplication.appContext,
                            "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    finishEncrypt();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 查找系统音频
     */
    private void loadMusicFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The context is stored in onCreate before this thread starts; without it the scan
                // is skipped and no message is posted.
                if (context == null) {
                    return;
                }
                // 收集系统音频, 并按文件夹分组
                MusicOperationService videoOperatorService = new MusicOperationService(context);
                folderMusicMap = videoOperatorService.scanFolders();
                musicFiles = buildFileBeans(folderMusicMap);

                // Chooses message 1 or 2 by whether any folder held audio.
                if (musicFiles.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 跳转回音乐列表
     */
    private void finishEncrypt() {
        // Looks up the package by packageId on the private database executor so MusicActivity
        // receives it as "PackageObject"; CLEAR_TOP brings an existing MusicActivity to the top,
        // and closeScreen then leaves this screen.
        PrivateDbManager.getInstance().execute(new DbTask() {

            @Override
            public void run(SQLiteDatabase db) {
                PackageDao dao = new PackageDao(db);
                MusicBean existed = dao.getMusicById(packageId);

                Logger.logInfo(TAG, "视频处理完成");
                dismissProgress(MusicPackageActivity.this, loadingDialog);
                dismissProgress(MusicPackageActivity.this, progressDialog);

                Intent intent = new Intent(MusicPackageActivity.this,
                        com.cy.privatespace.MusicActivity.class);
                intent.putExtra("PackageObject", existed);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closeScreen();
            }
        }, false);
    }

    final void startEncrypt(List<MusicSys> musicList) {

        // A null list, as when the long-pressed folder path has no map entry, does nothing and
        // shows no dialog.
        if (musicList == null)
            return;

        // The bar's maximum is the track count, matching the arg1 values EncryptTask posts.
        progressDialog.show();
        progressDialog.setMax(musicList.size());

        new EncryptTask(musicList).start();
    }

    private void initViews() {
        setTitleText(getString(R.string.music));
        showBackButton();
        showBanner();
        emptyImage = (ImageView) findViewById(R.id.group_empty_image);
        listView = (ListView) findViewById(R.id.group_list_view);
        gridView = (GridView) findViewById(R.id.group_grid_view);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.group_empty_text);
        // A tap opens MusicAddActivity for that folder, identified by its path in "keyName", so
        // the user can pick individual tracks.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent musicAddIntent = new Intent(com.cy.privatespace.MusicPackageActivity.this,
                        com.cy.privatespace.MusicAddActivity.class);
                musicAddIntent.putExtra("packageId", packageId);
                musicAddIntent.putExtra("keyName", musicFiles.get(position).getFolderPath());
                musicAddIntent.putExtra("is_notification_sign_boolean", notificationSign);
                startActivity(musicAddIntent);
            }

        });
        // Returning true consumes the long press so it does not also fire the tap handler.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showOptionsDialog(position);
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(FileUtils.isSupported(this)){
            finish();
        }

        // Read before initViews installs the listeners that forward it; a missing extra gives 0.
        packageId = getIntent().getIntExtra("packageId", 0);
        notificationSign = getIntent().getBooleanExtra("is_notification_sign_boolean", false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        initViews();
        // Must be set before loadMusicFiles, whose thread returns early when context is null.
        context = this;
        ScanState.scanning = false;
        // Shown before the scan starts; handler messages 1 and 2 dismiss it.
        loadingDialog.show();
        loadMusicFiles();
        // Built after the scan thread starts, but first used only from startEncrypt, which is
        // reached after a long-press choice; not cancelable, so Back cannot dismiss it while files
        // are moving.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.encrypt_video_detail));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 长按ITEM显示操作窗口
     */
    private void showOptionsDialog(final int position) {
        ActionDialog.Builder builder = new ActionDialog.Builder(context);
        builder.setLayoutType(9);
        String folderName = musicFiles.get(position).getFolderName();
        // Track list for the pressed folder, keyed by the same path musicFiles holds; both options
        // share it.
        final List<MusicSys> musicList = folderMusicMap.get(musicFiles.get(position).getFolderPath());
        builder.setMessage("加密隐藏\'" + folderName + "\'的全部音频");
        builder.setClickListener(new OptionClickListener(musicList, position));
        optionsDialog = builder.build();
        optionsDialog.show();
    }

    /**
     * Turns the scan map into one grid entry per folder, recording its path, last path segment as
     * name, track count and cover path; an empty map gives an empty list.
     */
    private List<MusicFileBean> buildFileBeans(HashMap<String, List<MusicSys>> folderMusicMap) {
        List<MusicFileBean> musicFileBeans = new ArrayList<MusicFileBean>();
        if (folderMusicMap.size() == 0) {
            return musicFileBeans;
        }
        // 收集音频文件夹结果集
        for (Map.Entry<String, List<MusicSys>> entry : folderMusicMap.entrySet()) {
            MusicFileBean musicFileBean = new MusicFileBean();
            String folderPath = entry.getKey();
            List<MusicSys> musicList = entry.getValue();
            musicFileBean.setFolderPath(folderPath);
            musicFileBean.setFolderName(new File(folderPath).getName());
            musicFileBean.setMusicCounts(musicList.size());
            // Uses the folder's first track as the cover, so each list is expected to hold at
            // least one track.
            musicFileBean.setTopImagePath(musicList.get(0).filePathFrom);
            musicFileBeans.add(musicFileBean);
        }
        return musicFileBeans;
    }

    /**
     * ITEM操作响应实现
     */
    private class OptionClickListener implements View.OnClickListener {
        /**
         * Raw List of the MusicSys entries taken from folderMusicMap.
         */
        final List musicList;
        final int position;

        public OptionClickListener(List musicList, int position) {
            this.musicList = musicList;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_operation_import_camera:
                    // Encryption goes through the VIP check first, with the flag set when the
                    // folder holds five or fewer tracks (5 gives true, 6 false);
                    // EncryptConfirmListener starts encryption only on completion.
                    VipPurchaseManager.getInstance().checkVipStatus(MusicPackageActivity.this,7,musicList.size() <= 5,new EncryptConfirmListener());
                    break;
                case R.id.bt_operation_export_fullscreenslideshow:
                    Intent intent = new Intent(MusicPackageActivity.this,
                            MusicAddActivity.class);
                    intent.putExtra("packageId", packageId);
                    intent.putExtra("keyName", musicFiles.get(position).getFolderPath());
                    // Passes the folder's tracks to MusicAddActivity as a Serializable extra
                    // alongside its path.
                    intent.putExtra("dateList", (Serializable) musicList);
                    startActivity(intent);
                    break;
            }
            // Closes the dialog after any button, including ids not matched above.
            optionsDialog.dismiss();
        }

        class EncryptConfirmListener implements VipPurchaseManager.ConfirmCallback {

            @Override
            public void onCancel() {
                //ignore
            }

            @Override
            public void onComplete() {
                // Encrypts the captured folder list, meaning every track in that folder.
                startEncrypt(musicList);
            }
        }
    }
}
