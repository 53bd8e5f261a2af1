/*
 * Scans the device's audio folders on a worker thread, shows the group named by the "keyName"
 * extra as a checkable list, and moves the chosen files into the package given by "packageId". The
 * main-thread handler ties the steps together: messages 1 and 2 show the list or the empty view
 * after the scan, 4 mirrors the adapter's selection, 11 advances the import bar, 5 reports low
 * storage and 3 opens the music page. An import starts only after VipPurchaseManager confirms,
 * then ImportTask moves, transforms and records each file. The selectedMusics field is shared
 * state, written by message 4 and read by both import entry points.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.adapter.MusicAdapter;
import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.entity.MusicSys;
import com.cy.privatespace.service.MusicOperationService;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.FileCrypto;
import com.cy.privatespace.util.FileIntentUtil;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.util.VideoFileUtil;
import com.cy.privatespace.util.task.DatabaseTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicAddActivity extends RootActivity {
    private static final String TAG = MusicAddActivity.class.getSimpleName();

    private ListView listView;
    private MusicAdapter adapter;
    private int packageId;
    private MusicOperationService musicRepository;
    /**
     * Starts as an empty list for the first adapter, then is replaced from the worker thread by
     * the scan result, which can be null when the map has no entry for keyName.
     */
    private List<MusicSys> musicList = new ArrayList<>();
    private ProgressDialog loadingDialog;
    private ProgressDialog importDialog;
    private LinearLayout emptyLayout;
    private LinearLayout contentLayout;
    private LinearLayout cancelLayout;
    private ImageView bottomIcon;
    private TextView selectText;
    private RelativeLayout actionLayout;
    private TextView titleText;
    private ImageView selectAllIcon;
    private String keyName;
    /**
     * Null until the adapter first posts message 4; both import paths return early while it is
     * null or empty.
     */
    private List<MusicSys> selectedMusics;

    /**
     * Set true after an external player is launched and reset in onResume, so onPause and onStop
     * clear the relogin flag only when leaving for playback.
     */
    private boolean isPlaying = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showBanner();
                    setSelectionMode(0);
                    // A new adapter is needed because musicList now refers to the scanned list,
                    // while the adapter from initViews still holds the original empty one.
                    adapter = new MusicAdapter(MusicAddActivity.this, musicList, handler);
                    adapter.setItemOnClickLintener((musicFile) -> openAudioFile(musicFile));
                    listView.setAdapter(adapter);
                    selectAllIcon.setImageResource(R.drawable.check_none);
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    break;
                case 2:
                    hideBanner();
                    setSelectionMode(0);
                    loadingDialog.dismiss();
                    selectAllIcon.setImageResource(R.drawable.check_none);
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    openMusicPage();
                    break;
                case 4:
                    // Example: with 3 songs listed, selecting all 3 gives the blue select-all icon
                    // and allSelected true; selecting 2 gives the plain icon; selecting 0 also
                    // leaves selection mode.
                    selectedMusics = adapter.getSelectMusics();
                    if (selectedMusics.size() > 0) {
                        setSelectionMode(1);
                        BadgeViewUtil.setBadgeCount(MusicAddActivity.this, selectedMusics.size(), selectText);
                        if (selectedMusics.size() == musicList.size()) {
                            selectAllIcon.setImageResource(R.drawable.check_none_blue);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.drawable.check_none);
                            allSelected = false;
                        }
                    } else {
                        selectAllIcon.setImageResource(R.drawable.check_none);
                        allSelected = false;
                        setSelectionMode(0);
                    }
                    break;
                case 5: //存储空间不足
                    // Both dialogs are dismissed because low storage is reported from inside an
                    // import, while the import dialog is showing.
                    dismissProgress(MusicAddActivity.this, loadingDialog);
                    dismissProgress(MusicAddActivity.this, importDialog);
                    Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    // arg1 counts processed songs, from 1 up to the maximum that startImport set
                    // to the selection size.
                    importDialog.setProgress(msg.arg1);
                    break;
            }
        }

        private void openAudioFile(String musicFile) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                startActivity(FileIntentUtil.buildViewIntent(MusicAddActivity.this, intent, "audio/*", new File(musicFile), false));
            } catch (Exception e) {
                VideoFullScreenActivity.start(MusicAddActivity.this, musicFile, "");
                e.printStackTrace();
            }
            isPlaying = true;
        }
    };
    /**
     * Kept in step with the select-all icon, both by the icon's click and by message 4.
     */
    private boolean allSelected = false;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.actionLayout) {
                //开始导入
                if (selectedMusics == null || selectedMusics.size() == 0) {
                    return;
                }
                // The third argument is true for five or fewer selected songs (5 gives true, 6
                // gives false); the import starts only from onComplete, and cancelling does
                // nothing.
                VipPurchaseManager.getInstance().checkVipStatus(MusicAddActivity.this, 7, selectedMusics.size() <= 5, new VipPurchaseManager.ConfirmCallback() {
                    @Override
                    public void onComplete() {
                        startImport(packageId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else if (id == R.id.cancelLayout) {
                //取消，退出
                closeScreen();
            } else if (id == R.id.selectAllCheckIcon) {
                // Toggles between selecting every listed song and clearing the selection; the icon
                // is updated at once rather than waiting for the adapter's message.
                if (!allSelected) {
                    selectAllIcon.setImageResource(R.drawable.check_none_blue);
                    // The adapter sends message 4, which refreshes selectedMusics from it.
                    adapter.setAllSetlect(musicList);
                    adapter.notifyDataSetChanged();
                    allSelected = true;
                } else {
                    selectAllIcon.setImageResource(R.drawable.check_none);
                    adapter.setAllUnselect();
                    adapter.notifyDataSetChanged();
                    allSelected = false;
                }
            }
        }
    };

    /**
     * The scan runs off the main thread; only the list under keyName is kept, and a null or empty
     * result sends message 2 instead of 1.
     */
    private void loadMusic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, List<MusicSys>> musicMap = musicRepository.scanFolders();
                musicList = musicMap.get(keyName);

                if (musicList != null && musicList.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * The bar's maximum equals the selection count, e.g. 4 songs give a bar from 0 to 4, matching
     * the arg1 values ImportTask posts.
     */
    private void startImport(int packageId) {
        if (selectedMusics == null || selectedMusics.size() == 0) {
            return;
        }
        importDialog.show();
        importDialog.setMax(selectedMusics.size());
        new ImportTask(selectedMusics, packageId).start();
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.strImportMusic));
        showBackButton();
        showBanner();

        selectAllIcon = findViewById(R.id.selectAllCheckIcon);
        selectAllIcon.setOnClickListener(clickListener);
        titleText = findViewById(R.id.titleText);
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.contentLayout);

        cancelLayout = findViewById(R.id.cancelLayout);
        cancelLayout.setOnClickListener(clickListener);

        bottomIcon = findViewById(R.id.bottomIcon);
        selectText = findViewById(R.id.selectText);
        selectText.setOnClickListener(clickListener);
        actionLayout = findViewById(R.id.actionLayout);
        actionLayout.setOnClickListener(clickListener);
        listView = findViewById(R.id.listView);
        // Placeholder adapter over the still-empty list; message 1 replaces it and attaches it to
        // listView.
        adapter = new MusicAdapter(this, musicList, handler);
    }

    private void openMusicPage() {
        // Runs on PrivateDbManager to load the package record, then dismisses both dialogs and
        // starts MusicActivity with that record, the show-dialog flag and FLAG_ACTIVITY_CLEAR_TOP
        // before closing this screen.
        DbTask dbTask = new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                PackageDao packageDao = new PackageDao(db);
                MusicBean musicBean = packageDao.getMusicById(packageId);
                Logger.logInfo(TAG, "音频处理完成");
                dismissProgress(MusicAddActivity.this, loadingDialog);
                dismissProgress(MusicAddActivity.this, importDialog);

                Intent intent = new Intent(MusicAddActivity.this, MusicActivity.class);
                intent.putExtra("PackageObject", musicBean);
                intent.putExtra("show_dialog_intent_sign", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                closeScreen();
            }
        };
        PrivateDbManager.getInstance().execute(dbTask, false);
    }

    /**
     * Mode 1 marks selection as active; mode 0 restores the idle look and, because mode itself is
     * passed as the count, resets the badge to 0.
     */
    private void setSelectionMode(int mode) {
        bottomIcon.setBackgroundResource(mode == 1 ? R.drawable.select_item_mode_shape : R.drawable.un_select_item_mode_shape);
        BadgeViewUtil.setTextColorSingle(this, mode, titleText);
        if (mode == 0) {
            BadgeViewUtil.setBadgeCount(this, mode, selectText);
        }
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result restarts the VIP check and import when a user record exists and a
        // selection is still held.
        if (PasswordUtil.hasUserRecord() && selectedMusics != null && selectedMusics.size() > 0) {
            VipPurchaseManager.getInstance().checkVipStatus(this, 7, selectedMusics.size() <= 5, new VipPurchaseManager.ConfirmCallback() {
                @Override
                public void onComplete() {
                    startImport(packageId);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FileUtils.isSupported(this)) {
            finish();
        }

        // Defaults to 0 when the extra is absent; ImportTask stores this id in each moved song and
        // openMusicPage looks the package up by it.
        packageId = getIntent().getIntExtra("packageId", 0);
        musicRepository = new MusicOperationService(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.strSearching));
        importDialog = new ProgressDialog(this);
        importDialog.setMessage(getResources().getString(R.string.strImporting));
        importDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        importDialog.setCancelable(false);
        initViews();
        // Shown before the scan starts; message 1, 2 or 5 dismisses it.
        loadingDialog.show();
        // Must be read before loadMusic, since the worker looks up the scan map by this key.
        keyName = getIntent().getStringExtra("keyName");
        loadMusic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the relogin flag only when this screen was left to play a file, so returning from
        // the player does not lead to a relogin.
        if (isPlaying) {
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isPlaying = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            Logger.logDebug(TAG, "是否正在播放：" + isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    /**
     * Imports one selection in a single database task; it keeps its own reference to the list and
     * package id it was given.
     */
    private class ImportTask extends DatabaseTask {

        private List<MusicSys> musicList;
        private int packageId;

        public ImportTask(List<MusicSys> musicList, int packageId) {
            super(true);
            this.musicList = musicList;
            this.packageId = packageId;
        }

        @Override
        public void run(SQLiteDatabase db) {
            // Sums the sizes as parsed strings; unparseable entries are skipped, e.g. "1000",
            // "abc" and "500" total 1500.
            long fileSize = 0L;
            for (int i = 0; i < this.musicList.size(); i++) {
                try {
                    fileSize += Long.parseLong(this.musicList.get(i).size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String sizeInfo = "fileSize:" + fileSize;
            // When the total exceeds free storage, only message 5 is sent: nothing is moved and
            // message 3 never follows.
            if (fileSize > FileUtils.getAvailableStorage()) {
                handler.sendEmptyMessage(5);
            } else {
                MusicDao musicDao = new MusicDao(db);
                int index = 0;
                // Walks the list from the end while index counts up, so with 3 songs i goes 2, 1,
                // 0 and the posted progress goes 1, 2, 3.
                for (int i = musicList.size() - 1; i >= 0; i--) {
                    MusicSys musicSys = musicList.get(i);
                    musicSys.packageId = this.packageId;
                    // Items with either path null are neither moved nor recorded, but still
                    // advance the progress bar; a null source path is not passed to the media scan.
                    if (musicSys.filePathFrom != null && musicSys.filePathNew != null) {
                        // The database record and the call to deleteSystemMusic happen only after
                        // a successful move and the FileCrypto transform; a failed move leaves no
                        // record for that song.
                        boolean success = FileUtils.moveFileSafe(musicSys.filePathFrom, musicSys.filePathNew);
                        if (success) {
                            FileCrypto.xorPath(musicSys.filePathNew);
                            //数据库插入记录
                            musicDao.insertMusic(musicSys);
                            VideoFileUtil.deleteSystemMusic(MusicAddActivity.this, musicSys.filePathFrom);
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.arg1 = index + 1;
                    handler.sendMessage(message);

                    //通知系统刷新文件列表
                    if (musicSys.filePathFrom != null) {
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(musicSys.filePathFrom))));
                        MediaScannerConnection.scanFile(MusicAddActivity.this,
                                new String[]{musicSys.filePathFrom},
                                new String[]{"audio/*"}, null);
                    }
                    index++;
                }
                // Sent once after every song is handled, which leads the handler to openMusicPage.
                handler.sendEmptyMessage(3);
            }
        }
    }
}
