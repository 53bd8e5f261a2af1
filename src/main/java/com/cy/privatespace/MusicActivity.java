/*
 * Shows the hidden audio items of one folder and lets the user play, restore or delete them,
 * singly or in a batch. Database and file work runs on worker threads, which report back by
 * posting numbered messages to handler. The handler then updates musicItems, the adapter, the
 * toolbars and the dialogs on the main thread. Codes 1 and 2 show a loaded list, 3 closes
 * progress, and 4 syncs the selection controls. Codes 6 and 7 reload after a restore or delete, 8
 * starts one deletion and 11 moves progress. Codes 12 and 13 finish playback, and 14 retries
 * adding after a sync. Edit mode swaps the item click and long-press listeners.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.adapter.EncyMusicAdapter;
import com.cy.privatespace.dao.MusicDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.service.MusicOperationService;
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
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.util.task.DatabaseTask;
import com.cy.privatespace.util.task.FileDeleteTask;
import com.cy.privatespace.view.LoadingDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ClassName: MusicActivity
 * @Description: 私密音频--->管理音频界面
 */
public class MusicActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag shared with the helper listener classes in this package, which log through
     * MusicActivity.TAG.
     */
    static final String TAG = MusicActivity.class.getSimpleName();
    /**
     * Holds the latest single-file deletion started by message 8; each new deletion replaces it.
     */
    private FileDeleteTask fileDeleteTask;
    /**
     * Most recent confirmation dialog. The toolbar delete action and ItemMenuClickListener both
     * write it, and ConfirmDeleteListener dismisses it through this field.
     */
    ActionDialog dialog;
    /**
     * 当前包的信息
     */
    private MusicBean packageBean;
    /**
     * 编辑和普通模式切换按钮
     */
    private ImageView editModeIcon;
    /**
     * Shows the select-all state. The select-all button and message 4 keep its image in step with
     * allSelected.
     */
    private ImageView selectAllIcon;
    /**
     * 删除按钮文字
     */
    private TextView actionText;
    /**
     * Its image switches between two icons depending on whether any item is selected (message 4),
     * and reloads reset it.
     */
    private ImageView actionRightIcon;

    /**
     * 选择条目数为0时候提示语
     */
    private TextView hintText;
    /**
     * 删除图标
     */
    private ImageView actionLeftIcon;
    /**
     * 移出文件夹按钮
     */
    private LinearLayout moveButton;
    /**
     * 删除按钮
     */
    private RelativeLayout deleteButton;
    /**
     * 退出编辑模式布局
     */
    private LinearLayout exitEditButton;

    /**
     * 标题布局
     **/
    private LinearLayout normalToolbar, editToolbar;
    /**
     * 进入编辑模式按钮
     */
    private LinearLayout editButton;
    /**
     * 添加音频布局
     **/
    private LinearLayout addMusicButton, emptyLayout;
    private ImageView addIcon;
    /**
     * Single shared loading dialog. showLoadingDialog creates it lazily, and it is set back to
     * null when dismissed, so the next call builds a fresh one with its own message.
     */
    public LoadingDialog loadingDialog;
    /**
     * Badge showing the number of selected items; entering or leaving edit mode resets it to 0.
     */
    private TextView selectedCountText;
    /**
     * Created once in initViews over the initial musicItems. Later lists reach it only through
     * setData in messages 1 and 2.
     */
    private EncyMusicAdapter musicAdapter;
    private ListView listView;
    /**
     * Shared by the restore and delete flows; messages 1, 2, 3, 6 and 7 close it.
     */
    ProgressDialog progressDialog;
    /**
     * 移动文件进度条
     */
    private ProgressDialog importProgressDialog;
    /**
     * Does the restore and delete work for the worker tasks. It is created in onCreate, so those
     * tasks depend on onCreate having run.
     */
    private MusicOperationService musicService;
    // 是否正在播放音乐
    private boolean isPlaying = false;

    // 当前文件夹下的音频  list<Music>
    List<Music> musicItems = new ArrayList<>();
    // 被选择的音频列表
    private List<Music> selectedMusics = new ArrayList<>();

    // 是否需要跳转到添加界面
    boolean needAutoAdd = true;

    /**
     * Cache directory under the app's external files dir that holds decrypted playback copies. It
     * is built during construction, so PrivateSpaceApplication.appContext must already be set when
     * this activity is created.
     */
    private final File localMusicDir = new File(PrivateSpaceApplication.appContext.getExternalFilesDir("") +
            File.separator + "LocalMusic" + File.separator);

    /**
     * A failure while clearing is only printed, so a leftover cache file never stops onResume from
     * loading the list.
     */
    private void deleteLocalDir() {
        try {
            FileUtils.clearDirectory(localMusicDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without storage permission it requests it and clears needAutoAdd, so the empty-list path
     * (message 2) does not call this again while the request is pending. A later grant comes back
     * through onPermissionsGranted and message 14. With permission it starts MusicPackageActivity
     * for request code 1212, passing the folder id, or 0 when there is no folder.
     */
    private void openAddMusicPage() {

        if (!DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
            // 防止循环
            needAutoAdd = false;
            DeviceUtils.requestStoragePermission(this);
            return;
        }

        Intent intent = new Intent(MusicActivity.this, MusicPackageActivity.class);
        intent.putExtra("packageId", packageBean != null ? packageBean.getId() : 0);
        startActivityForResult(intent, 1212);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread. It therefore binds to that thread's looper, and every case below runs on the UI
     * thread whichever thread posted.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 有音频，显示音频列表
                case 1:
                    Logger.logDebug(TAG, "scan_ok");
                    // musicItems is replaced with the worker's result and reaches the adapter
                    // only here, on the main thread.
                    musicItems = (List<Music>) msg.obj;
                    musicAdapter.setData(musicItems);
                    Logger.logDebug(TAG, "data notify");
                    emptyLayout.setVisibility(View.GONE);

                    actionLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_left_disable));
                    actionText.setTextColor(getResources().getColor(R.color.text_action_color_disable));

                    actionRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_exit_edit));

                    updateHintTextColor(0);

                    // A reload leaves edit mode and clears any selection, so a finished delete or
                    // restore never leaves stale checks.
                    exitEditMode();
                    dismissProgress(MusicActivity.this, progressDialog);
                    // The extra is removed once the dialog is shown, so it appears only once.
                    if (getIntent().getBooleanExtra("show_dialog_intent_sign", false)) {
                        getIntent().removeExtra("show_dialog_intent_sign");
                        AppUtil.showRateDialog(MusicActivity.this);
                    }
                    break;

                // 没有音频，显示空界面
                case 2:
                    Logger.logDebug(TAG, "no pic");
                    // The empty list still replaces musicItems, so positions used by the item
                    // listeners no longer point at removed items.
                    musicItems = (List<Music>) msg.obj;
                    musicAdapter.setData(musicItems);
                    emptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                    editModeIcon.setBackgroundResource(R.drawable.button_edit_pic_exit);
                    actionLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_left_disable));
                    updateActionTextColor(0);
                    actionRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_exit_edit));
                    updateHintTextColor(0);
                    dismissProgress(MusicActivity.this, progressDialog);
                    // needAutoAdd starts true, so the first empty load opens the add page once.
                    // The move, delete and permission paths clear it first, so their later empty
                    // reloads do not reopen it.
                    if (needAutoAdd) {
                        Logger.logInfo(TAG, "直接进入music添加界面");
                        needAutoAdd = false;
                        openAddMusicPage();
                    }

                    break;

                // Only closes the progress dialog; no list reload follows.
                case 3:
                    dismissProgress(MusicActivity.this, progressDialog);
                    break;

                // 每次被选择的条目个数改变后执行，显示删除文件操作时候同时存在的UI变化
                case 4:

                    // Re-reads the selection from the adapter and sets the delete controls, badge
                    // and select-all state from its size. For example, 3 of 3 selected marks
                    // everything selected, while 2 of 3 does not.
                    selectedMusics = musicAdapter.getSelectMusics();
                    if (selectedMusics.size() > 0) {
                        actionText.setClickable(true);
                        actionLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_del));
                        actionText.setTextColor(getResources().getColor(R.color.text_action_color));
                        updateActionTextColor(1);

                        actionRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_exit));
                        updateHintTextColor(1);

                        AppUtil.setTextWithCount(hintText, getResources().getString(R.string.hint), 0);

                        BadgeViewUtil.setBadgeCount(MusicActivity.this, selectedMusics.size(), selectedCountText);

                        // Comparing counts keeps allSelected in step with manual checks, so the
                        // next select-all tap clears rather than re-selects when every row is
                        // checked.
                        if (selectedMusics.size() == musicItems.size()) {
                            selectAllIcon.setImageResource(R.drawable.button_selectall_all);
                            allSelected = true;
                        } else {
                            selectAllIcon.setImageResource(R.drawable.button_selectall_empty);
                            allSelected = false;
                        }

                    } else {
                        selectAllIcon.setImageResource(R.drawable.button_selectall_empty);
                        allSelected = false;
                        AppUtil.setTextWithCount(hintText, getResources().getString(R.string.hint), 0);
                        actionLeftIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_left_disable));
                        actionText.setTextColor(getResources().getColor(R.color.text_action_color_disable));
                        updateActionTextColor(0);

                        actionRightIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_exit_edit));
                        updateHintTextColor(0);
                        actionText.setClickable(false);
                    }

                    break;

                // 移出文件完成
                case 6:
                    // Sent by both RestoreMusicTask and MoveMusicsThread. The move bar is reset to
                    // 0 before closing, so the next move starts empty.
                    dismissProgress(MusicActivity.this, progressDialog);
                    importProgressDialog.setProgress(0);
                    dismissProgress(MusicActivity.this, importProgressDialog);
                    // 防止循环
                    needAutoAdd = false;
                    loadMusicList();
                    break;
                // 删除完成
                case 7:
                    // Sent by DeleteMusicsTask when the batch delete ends.
                    dismissProgress(MusicActivity.this, progressDialog);
                    // 防止循环
                    needAutoAdd = false;
                    loadMusicList();
                    break;

                // 删除文件
                case 8:
                    Logger.logInfo(TAG, "删除");
                    // The path comes from ConfirmDeleteListener's bundle. FileDeleteTask runs on a
                    // new thread and gets musicService and this handler.
                    String deletePath = msg.getData().getString("musicDeletePath");
                    progressDialog.setMessage(getResources().getString(R.string.dialog_msg_4));
                    progressDialog.show();
                    fileDeleteTask = new FileDeleteTask(musicService, handler, deletePath);
                    new Thread(fileDeleteTask).start();
                    break;

                // 更新移出进度
                case 11:
                    // arg1 is shown directly as progress against the max, which was set to the
                    // number of selected items when the move began.
                    importProgressDialog.setProgress(msg.arg1);
                    break;

                // 解密完成，打开播放
                case 12:
                    // obj is the path of the decrypted cache copy posted by copyAndDecrypt.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    File resultFile = new File(msg.obj.toString());
                    try {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        Intent openIntent = FileIntentUtil.buildViewIntent(MusicActivity.this, intent1, "audio/*", resultFile, false);
                        startActivity(openIntent);
                    } catch (Exception exc) {
                        VideoFullScreenActivity.start(MusicActivity.this, resultFile.getAbsolutePath(), resultFile.getName());
                        exc.printStackTrace();
                    }
                    // Set only after an open was attempted, through either the intent or the
                    // fallback.
                    isPlaying = true;
                    break;

                // Sent when copy or decryption threw. It closes the loading dialog and only
                // redraws the list.
                case 13:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (musicAdapter != null) {
                        musicAdapter.notifyDataSetChanged();
                    }
                    break;
                case 14:
                    // Posted 500 ms after a database sync. The folder record is re-read by name,
                    // then the add page is retried. With no folder the re-read is skipped.
                    SQLiteDatabase database = PrivateDbManager.getInstance().getDatabase();
                    if (packageBean != null) {
                        // One fixed display name is mapped to the stored name default before the
                        // lookup; any other folder name is used as is.
                        String folderName = "默认文件夹".equals(packageBean.getFolderName()) ? "default" : packageBean.getFolderName();
                        packageBean = new PackageDao(database).getMusicByName(MusicActivity.this, folderName);
                    }
                    // Both senders of 14 show the loading dialog just before posting, and this
                    // closes it.
                    loadingDialog.dismiss();
                    openAddMusicPage();
                    break;
            }
        }
    };

    /**
     * Removes decrypted playback copies left from an earlier play.
     */
    private void clearLocalCache() {
        deleteLocalDir();
    }

    /**
     * Restores one item through musicService on the database worker, then posts 6 so the main
     * thread closes the dialogs and reloads.
     */
    class RestoreMusicTask extends DatabaseTask {
        private Music music;

        public RestoreMusicTask(Music music) {
            super(true);
            this.music = music;
        }

        @Override
        public void run(SQLiteDatabase db) {
            musicService.restoreMusic(music, new MusicDao(db));
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * Must run after packageBean is read and before any handler message, since message handling
     * and the mode switches use the views set here.
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        setTitleText(packageBean == null ? getResources().getString(R.string.hint_privacy_music) : packageBean.getFolderName());
        // In edit mode, back leaves edit mode instead of closing the screen, matching onKeyDown.
        showBackButtonWith(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    exitEditMode();
                } else {
                    finish();
                }
            }
        });

        selectAllIcon = (ImageView) findViewById(R.id.select_all);
        selectAllIcon.setOnClickListener(toolbarClickListener);

        normalToolbar = (LinearLayout) findViewById(R.id.toolbar);
        normalToolbar.setVisibility(View.VISIBLE);

        editToolbar = (LinearLayout) findViewById(R.id.edit_bar);

        actionLeftIcon = (ImageView) findViewById(R.id.action_left_icon);

        deleteButton = (RelativeLayout) findViewById(R.id.delete);
        deleteButton.setOnClickListener(toolbarClickListener);

        actionText = (TextView) findViewById(R.id.action_text);

        exitEditButton = (LinearLayout) findViewById(R.id.exit_edit_layout);
        exitEditButton.setOnClickListener(toolbarClickListener);

        hintText = (TextView) findViewById(R.id.hint_text);

        moveButton = (LinearLayout) findViewById(R.id.move);
        moveButton.setOnClickListener(toolbarClickListener);

        actionRightIcon = (ImageView) findViewById(R.id.action_right_icon);

        selectedCountText = (TextView) findViewById(R.id.selected_count);

        addMusicButton = (LinearLayout) findViewById(R.id.add_pic_move_background);
        addMusicButton.setOnClickListener(toolbarClickListener);

        addIcon = (ImageView) findViewById(R.id.add_pic_icon);

        editButton = (LinearLayout) findViewById(R.id.edit_pic_holder);
        editButton.setOnClickListener(toolbarClickListener);

        editModeIcon = (ImageView) findViewById(R.id.message_edit_mode_button);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_pic_message);
        listView = (ListView) findViewById(R.id.listview);

        musicAdapter = new EncyMusicAdapter(this, musicItems, handler);
        listView.setAdapter(musicAdapter);
    }

    /**
     * Read by the back button and onKeyDown to decide whether back leaves edit mode or the screen.
     */
    boolean isEditMode = false;

    /**
     * 切换到编辑模式
     */
    public void enterEditMode() {
        // Swapping in editItemClickListener and removing the long-press listener means taps toggle
        // checks and no item menu opens while selecting. clearSelect starts each session with
        // nothing checked.
        Logger.logInfo(TAG, "进入编辑模式");
        isEditMode = true;
        editModeIcon.setBackgroundResource(R.drawable.button_edit_pic_exit);
        normalToolbar.setVisibility(View.GONE);
        editToolbar.setVisibility(View.VISIBLE);
        setTitleText(getResources().getString(R.string.select_bar_title));
        showBanner();
        actionText.setClickable(false);
        selectAllIcon.setImageResource(R.drawable.button_selectall_empty);
        AppUtil.setTextWithCount(hintText, getResources().getString(R.string.hint), 0);
        BadgeViewUtil.setBadgeCount(MusicActivity.this, 0, selectedCountText);
        // 修改item点击事件
        listView.setOnItemClickListener(editItemClickListener);
        // 修改item长按事件
        listView.setOnItemLongClickListener(null);
        musicAdapter.setEdit(true);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Puts back the play-on-tap and long-press menu listeners and clears the selection.
        // Messages 1 and 2 call this on every reload.
        Logger.logInfo(TAG, "退出编辑模式");
        isEditMode = false;
        editModeIcon.setBackgroundResource(R.drawable.button_edit_pic);
        hideBanner();
        selectAllIcon.setImageResource(R.drawable.button_selectall_empty);
        normalToolbar.setVisibility(View.VISIBLE);
        editToolbar.setVisibility(View.GONE);
        setTitleText(packageBean == null ? getResources().getString(R.string.hint_privacy_music) : packageBean.getFolderName());
        AppUtil.setTextWithCount(hintText, getResources().getString(R.string.hint), 0);
        BadgeViewUtil.setBadgeCount(MusicActivity.this, 0, selectedCountText);
        // 修改item点击事件
        listView.setOnItemClickListener(playItemClickListener);
        // 修改item长按事件
        listView.setOnItemLongClickListener(itemLongClickListener);
        musicAdapter.setEdit(false);
        musicAdapter.clearSelect();
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * Toggle state for the select-all button; message 4 also rewrites it from the actual selection
     * count.
     */
    private boolean allSelected;

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 退出编辑模式
                case R.id.exit_edit_layout:
                    Logger.logDebug(TAG, "退出编辑模式");
                    exitEditMode();
                    break;
                // 全选/全不选
                case R.id.select_all:
                    // setAllSetlect gets musicItems so every loaded row is marked. The flag then
                    // flips so the next tap unselects.
                    if (!allSelected) {
                        selectAllIcon.setImageResource(R.drawable.button_selectall_all);
                        musicAdapter.setAllSetlect(musicItems);
                        musicAdapter.notifyDataSetChanged();
                        allSelected = true;
                    } else {
                        selectAllIcon.setImageResource(R.drawable.button_selectall_empty);
                        musicAdapter.setAllUnselect();
                        musicAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;

                // 删除所选音频
                case R.id.delete:
                    Logger.logDebug(TAG, "删除视频");
                    ActionDialog.Builder builder = new ActionDialog.Builder(MusicActivity.this);
                    builder.setMessage("确认删除音频吗？");
                    builder.setLayoutType(3);
                    builder.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes selectedMusics as last read by message 4. The task posts 7
                            // when done, which closes this dialog and reloads.
                            progressDialog.setMessage(getResources().getString(R.string.dialog_msg_4));
                            progressDialog.show();
                            new DeleteMusicsTask(selectedMusics).start();
                        }
                    });
                    dialog = builder.build();
                    dialog.show();
                    break;

                // 进入编辑模式
                case R.id.edit_pic_holder:
                    Logger.logDebug(TAG, "编辑视频--进入编辑模式");
                    enterEditMode();
                    break;

                //添加音频
                case R.id.add_pic_move_background:
                    Logger.logInfo(TAG, "添加音频");
                    openAddMusicPage();
                    break;

                // 移出文件
                case R.id.move:
                    importProgressDialog.show();
                    selectedMusics.clear();
                    // The move list is re-read from the adapter right before starting, and its
                    // size sets the bar max. For example, 4 selected gives a 0 to 4 bar that
                    // message 11 advances.
                    selectedMusics = musicAdapter.getSelectMusics();
                    importProgressDialog.setMax(selectedMusics.size());
                    new MoveMusicsThread(selectedMusics).start();
                    break;

            }
        }
    };

    /**
     * Toggles the row's check view through the ViewHolder the adapter stored as the row's tag.
     */
    AdapterView.OnItemClickListener editItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EncyMusicAdapter.ViewHolder holder = (EncyMusicAdapter.ViewHolder) view.getTag();
            holder.checkView.toggle();
        }
    };

    AdapterView.OnItemClickListener playItemClickListener = new AdapterView.OnItemClickListener() {
        // Runs on a worker thread. It copies the stored file into localMusicDir under its original
        // name, decrypts that copy, then posts 12 with its path. On an exception it posts 13 to
        // close the loading dialog.
        private void copyAndDecrypt(final Music music) {
            if (!localMusicDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                localMusicDir.mkdirs();
            }

            try {
                long startTime = System.currentTimeMillis();
                String timeStr = "用时开始：" + (System.currentTimeMillis() - startTime);
                // The copy is named by fileNameFrom rather than the stored name, so a stored item
                // with fileNameFrom a.mp3 becomes a.mp3 inside the cache directory.
                String target = localMusicDir.getAbsolutePath() + File.separator + music.fileNameFrom;

                // From API 26, Files.copy overwrites an earlier copy. Older devices use
                // FileUtils.copyFileInto with the directory and name passed separately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.copy(Paths.get(music.filePathNew), Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    FileUtils.copyFileInto(music.filePathNew, localMusicDir.getAbsolutePath(), music.fileNameFrom);
                }
                timeStr = "复制用时：" + (System.currentTimeMillis() - startTime);
                // 文件解密
                startTime = System.currentTimeMillis();
                // Decryption runs on the cache copy at target, not on the file at filePathNew.
                FileDecryptor.decryptPath(target);
                timeStr = "解密用时：" + (System.currentTimeMillis() - startTime);
                Message message = handler.obtainMessage();
                message.what = 12;
                message.obj = target;
                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(13);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A repeated tap on the list within ClickDebouncer's window is dropped, so only one
            // decrypt starts.
            if (ClickDebouncer.isDuplicateTap(R.id.listview)) {
                return;
            }

            final Music music = musicItems.get(position);
            // Items without a fileNameFrom, or whose stored path yields no file name, are ignored
            // with no message.
            if (music.fileNameFrom == null || FileUtils.getFileName(music.filePathNew) == null) {
                return;
            }

            // The loading dialog is shown before the thread starts; message 12 or 13 closes it.
            showLoadingDialog(MusicActivity.this, "解密播放中，请稍候...").show();
            new Thread(() -> copyAndDecrypt(music)).start();
        }
    };

    /**
     * Opens the per-item action menu; exitEditMode installs it, and enterEditMode removes it.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new MusicItemLongClickListener(this);

    /**
     * Batch delete on the database worker. It keeps the list it was given, then posts 7 to close
     * progress and reload.
     */
    class DeleteMusicsTask extends DatabaseTask {
        private List<Music> musics;

        public DeleteMusicsTask(List<Music> musics) {
            super(true);
            this.musics = musics;
        }

        @Override
        public void run(SQLiteDatabase db) {
            musicService.deleteMusics(musics, new MusicDao(db));
            handler.sendEmptyMessage(7);
        }
    }


    /**
     * Runs as its own thread and then hands itself, as a DbTask, to PrivateDbManager.execute. Its
     * run(SQLiteDatabase) passes handler to restoreMusics for the selected items and posts 6 at
     * the end.
     */
    class MoveMusicsThread extends Thread implements DbTask {
        private List<Music> musics;

        public MoveMusicsThread(List<Music> musics) {
            super();
            this.musics = musics;
        }

        @Override
        public void run(SQLiteDatabase db) {
            musicService.restoreMusics(handler, musics, new MusicDao(db));
            handler.sendEmptyMessage(6);
        }

        @Override
        public void run() {
            // Prepares a looper so code reached from this thread can create a Handler. A thread
            // may prepare only once, and each move starts a new thread.
            Looper.prepare();
            PrivateDbManager.getInstance().execute(this, true);
        }
    }

    /**
     * Queries on a worker via executeAsync. The result replaces musicItems and reaches the adapter
     * only when message 1 or 2 is handled. With no folder, package id 0 is queried.
     */
    public void loadMusicList() {
        PrivateDbManager.getInstance().executeAsync(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                // An empty result goes to 2, which shows the empty view and may open the add page.
                // For example, 5 rows go to 1.
                List<Music> items = new MusicDao(db).queryByPackageId(packageBean != null ? packageBean.getId() : 0);
                if (items.size() > 0) {
                    handler.obtainMessage(1, items).sendToTarget();
                } else {
                    handler.obtainMessage(2, items).sendToTarget();
                }
            }
        }, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // packageBean is null when no PackageObject extra is passed. Each use then falls back to
        // package id 0 or the generic title.
        packageBean = (MusicBean) getIntent().getSerializableExtra("PackageObject");
        // musicService and both progress dialogs must exist before initViews and before onResume
        // starts the first load.
        musicService = new MusicOperationService(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.dialog_msg_1));

        importProgressDialog = new ProgressDialog(this);
        importProgressDialog.setMessage(getResources().getString(R.string.importing));
        importProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The move dialog cannot be cancelled, so it stays up until message 6 closes it.
        importProgressDialog.setCancelable(false);

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5000 is handled, and only if storage permission is now held. It clears
        // the relogin flag, syncs the databases and posts 14 after 500 ms to retry the add page.
        if (requestCode == 5000) {
            if (DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
                UserPrefs.clearNeedRelogin(this);
                showLoadingDialog(this, "请稍等，正在努力加载中...").show();
                DbRepairUtil.syncDatabases(this);
                handler.sendEmptyMessageDelayed(14, 500);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_pic;
    }

    /**
     * Dropping the reference on dismiss lets showLoadingDialog build a new dialog with a new
     * message next time.
     */
    private void onLoadingDismissed(DialogInterface dialog) {
        loadingDialog = null;
    }

    public LoadingDialog showLoadingDialog(Activity activity, String msgText) {
        // An existing dialog is returned as is and keeps its first message; calling twice without
        // a dismiss shows the first text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(msgText);
            // The dismiss hook clears the field. The key listener that follows returns true for a
            // first Back press, so Back cannot close the dialog.
            loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed(dialog));
            // 设置ProgressDialog 按后退响应情况
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        }
        return loadingDialog;
    }

    /**
     * 1 selects the enabled color; any other value selects the disabled one.
     */
    private void updateActionTextColor(int sign) {
        if (sign == 1)
            actionText.setTextColor(getResources().getColor(R.color.text_action_color));
        else {
            actionText.setTextColor(getResources().getColor(R.color.text_action_color_disable));
        }
    }

    /**
     * Any value but 1 also resets the selection badge to 0, so messages 1, 2 and 4 clear a stale
     * count this way.
     */
    private void updateHintTextColor(int sign) {
        if (sign == 1)
            hintText.setTextColor(getResources().getColor(R.color.text_action_color));
        else {
            hintText.setTextColor(getResources().getColor(R.color.text_action_color_disable));
            BadgeViewUtil.setBadgeCount(MusicActivity.this, 0, selectedCountText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode only leaves edit mode and is consumed; otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditMode) {
            exitEditMode();
            return true;
        }
        Logger.logInfo(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a play, pause and stop clear the relogin flag; onResume sets isPlaying back to
        // false.
        if (isPlaying) {
            UserPrefs.clearNeedRelogin(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any dialog still shown by DeviceUtils is closed before EasyPermissions dispatches to
        // onPermissionsGranted or onPermissionsDenied.
        if (DeviceUtils.getShowingDialog() != null) {
            DeviceUtils.getShowingDialog().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Records storage state as true when the first permission in the result is the first entry
        // of PermissionConstants.STORAGE_PERMISSIONS.
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            ConfigPrefs.setStorageState(this, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks only the first granted permission. For storage it shows loading, syncs the
        // databases and posts 14 after 500 ms, which re-reads the folder and retries
        // openAddMusicPage.
        if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
            showLoadingDialog(this, "请稍等，正在努力加载中...").show();
            DbRepairUtil.syncDatabases(this);
            handler.sendEmptyMessageDelayed(14, 500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            Logger.logDebug(TAG, "是否正在播放：" + isPlaying);
            UserPrefs.clearNeedRelogin(this);
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // isPlaying is cleared on every return, so the pause and stop hooks act only after a new
        // play starts.
        isPlaying = false;
        // The first visit shows a usage prompt instead of loading, and its button opens the add
        // page with needAutoAdd cleared. Later visits empty the playback cache and reload the
        // list.
        if (UserPrefs.isFirstMusicUse(this)) {
            UserPrefs.markFirstMusicUsed(this);

            new AlertDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.music_usage_hint))
                    .setPositiveButton(getResources().getString(R.string.music_usage_get_started), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            needAutoAdd = false;
                            Logger.logInfo(TAG, "直接进入music添加界面");
                            openAddMusicPage();
                        }
                    })
                    .show();
        } else {
            clearLocalCache();
            loadMusicList();
        }
    }
}
