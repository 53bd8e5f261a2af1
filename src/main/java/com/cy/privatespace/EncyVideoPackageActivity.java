/*
 * Shows the encrypted video folders and lets the user create, rename, delete and restore them,
 * switching between a normal mode and a multi-select edit mode. Database work runs off the main
 * thread: in PrivateDbManager's async executor, in DatabaseTask subclasses started with start(),
 * or in plain threads. Each job reports back by posting a numbered message to the single handler,
 * which updates the dialogs and the list and usually calls loadVideos again. loadVideos replaces
 * the videos field and hands it to the adapter, which is also given the handler. Folder names are
 * collected in PackageNameDialogActivity, and its result starts a create or rename task;
 * resultPending keeps onResume from reloading in that case.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.adapter.EncyVideoGroupAdapter;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.service.VideoManager;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.DatabaseTasks.BatchDeleteTask;
import com.cy.privatespace.util.DatabaseTasks.DatabaseTask;
import com.cy.privatespace.util.DatabaseTasks.DeleteTask2;
import com.cy.privatespace.util.DatabaseTasks.RestoreTask2;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.scan.ScanState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EncyVideoPackageActivity extends RootActivity {
    private static final String TAG = EncyVideoPackageActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.encyvideopackage_activity;
    }

    /**
     * Folder entries currently shown. Messages 1 and 2 replace this list as a whole, and it is
     * also passed to the adapter and to the select-all calls.
     */
    private List<VideoBean> videos = new ArrayList<VideoBean>();
    /**
     * Adapter positions of the checked rows, fetched again by refreshSelection; its size drives
     * the badge and the select-all icon.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Videos picked for batch delete or restore, taken from the adapter just before each task
     * starts.
     */
    private List<VideoBean> selectedVideos = new ArrayList<VideoBean>();

    private ListView listView;
    private LinearLayout bottomLayout;
    private RelativeLayout deleteButton;
    private LinearLayout cancelButton; // 取消按钮

    private TextView restoreText;// 恢复
    private ImageView selectAllIcon; // 全选图标

    private LinearLayout addButton;
    private LinearLayout editButton;
    private ImageView headerIcon;
    private VideoManager packageService;
    private EncyVideoGroupAdapter groupAdapter;
    /**
     * loadingDialog is the plain spinner for loading, creating, renaming and deleting.
     * progressDialog is the horizontal bar for restore; its max is set to the number of selected
     * items and message 11 updates its value.
     */
    private ProgressDialog loadingDialog, progressDialog;
    private ActionDialog actionDialog;
    /**
     * Set by the first back press on progressDialog and cleared two seconds later by message 100;
     * a second press inside that window cancels the restore.
     */
    boolean backPressed;
    private ImageView bottomLeftButton;
    private TextView hintText;
    private TextView selectedCountText;
    private ImageView bottomRightButton;
    private LinearLayout restoreButton;
    /**
     * Set when a new folder is created (result 23). The next message 1 clears it and opens the
     * last entry of the freshly loaded list; a load that ends in message 2 leaves it set.
     */
    private boolean pendingOpenVideo;
    private LinearLayout normalBar;
    protected ImageView titleBackground;
    // 恢复
    private RestoreTask2 restoreTask;
    private BatchDeleteTask batchDeleteTask;
    private DeleteTask2 deleteTask;
    // 加载包
    private void loadVideos() {
        // Runs on the database executor, so every view change is left to the handler. When no
        // folder of type video exists, one is created with the default name before the list is
        // read.
        PrivateDbManager.getInstance().executeAsync(new DbTask() {

            @Override
            public void run(SQLiteDatabase database) {
                PackageDao packageDao = new PackageDao(database);
                if (!packageDao.hasPackageOfType("video")) {
                    packageDao.createPackage(getString(R.string.vp_no_pw_folder),
                            "video");
                }

                // The new list goes to the main thread with message 1 or 2, which replaces the
                // list reference; the adapter only sees it after refreshList calls setData.
                List<VideoBean> loaded = packageDao.getVideoPackages(EncyVideoPackageActivity.this);
                // Message 1 shows the list; message 2 hides it and turns the title red.
                if (loaded.size() > 0) {
                    handler.obtainMessage(1, loaded).sendToTarget();
                } else {
                    handler.obtainMessage(2, loaded).sendToTarget();
                }
            }
        }, true);
    }

    /**
     * Every background job reports here by what code, so all UI work runs on the main thread,
     * where this field is created along with the activity. Codes 6, 7, 8, 10 and 2222 end an
     * operation and reload the list; 9, 20 and 3333 can reopen the name dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    videos = (List<VideoBean>) msg.obj;
                    refreshList(true);
                    // refreshList runs first, so the adapter already holds the new list before a
                    // folder is opened. After a folder is created, the last list entry is sent to
                    // VideoActivity as a Serializable extra.
                    if (pendingOpenVideo) {
                        pendingOpenVideo = false;
                        Intent intent = new Intent(EncyVideoPackageActivity.this,
                                VideoActivity.class);
                        intent.putExtra("PackageObject", (Serializable) videos.get(videos.size() - 1));
                        startActivity(intent);
                    }

                    break;
                // No folders: the list view is hidden and the title turned red.
                case 2:
                    videos = (List<VideoBean>) msg.obj;
                    refreshList(false);
                    break;
                case 3:
                    Logger.logInfo(TAG, "图片处理完成");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    break;

                // Reads the adapter's selection again to update the badge, the bottom buttons and
                // the select-all icon.
                case 4:
                    refreshSelection();
                    break;
                // Single-folder delete requested with a packageId in the data bundle;
                // DeletePackageTask always answers with message 6.
                case 5: {
                    final int packageId = msg.getData().getInt("packageId");
                    loadingDialog.setMessage(getResources().getString(R.string.hp_deleting));
                    loadingDialog.show();
                    new DeletePackageTask(packageId).start();
                }
                break;
                // Shared end of restore, folder delete and a cancelled restore. Both dialogs are
                // closed, the bar is reset to 0 for the next run, and the list is reloaded.
                case 6: {// 删除完成，还原完成
                    Logger.logInfo(TAG, "还原完成");
                    Logger.logInfo(TAG, "刷新界面");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    progressDialog.setProgress(0);
                    dismissProgress(EncyVideoPackageActivity.this, progressDialog);
                    loadVideos();
                }
                break;

                case 7: {// 删除完成
                    Logger.logInfo(TAG, "删除完成");
                    Logger.logInfo(TAG, "刷新界面");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    loadVideos();
                }
                break;
                // Failure still reloads, so the list matches whatever the delete left in the
                // database.
                case 8: {// 删除失败
                    Logger.logInfo(TAG, "删除失败");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.hp_delete_failure);
                    loadVideos();
                }
                break;
                // Opens the name dialog in rename mode (newBo false), prefilled with the current
                // name; the result comes back through onActivityResult.
                case 9: {// 重命名
                    final int packageId = msg.getData().getInt("packageId");
                    String packageName = msg.getData().getString("packageName");
                    showNameDialog(false, getString(R.string.hp_rename),
                            packageName,
                            packageId);
                }
                break;
                case 10: {// 重命名成功
                    Logger.logInfo(TAG, "重命名成功");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.hp_ctl_rename_ok);
                    loadVideos();
                }
                break;
                // Ends the two-second double-back window opened by keyListener.
                case 100:
                    backPressed = false;
                    break;
                // arg1 becomes the bar value against the max set from the selection size, e.g.
                // arg1 3 with max 5 fills three fifths of the bar.
                case 11:
                    Logger.logDebug(TAG, "还原进度：" + msg.arg1);
                    progressDialog.setProgress(msg.arg1);
                    break;
                // Deletes one item by id; the task gets this handler and runs on a new thread.
                case 1111:
                    Logger.logInfo(TAG, "删除");
                    int id = msg.getData().getInt("DeleteId");
                    loadingDialog.setMessage(getResources().getString(R.string.hp_deleting));
                    loadingDialog.show();
                    deleteTask = new DeleteTask2(packageService, this, id);
                    new Thread(deleteTask).start();
                    break;
                // Restore failed: the bar is closed and reset, and the list reloaded.
                case 2222: {
                    Logger.logInfo(TAG, "恢复失败");
                    dismissProgress(EncyVideoPackageActivity.this, progressDialog);
                    progressDialog.setProgress(0);
                    AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.im_rp_restore_failure);
                    loadVideos();
                }
                break;
                // Result of CreatePackageTask: code 21, 22 or 23, plus the id and name it used.
                case 20:
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);

                    int resultCode = msg.getData().getInt("result");
                    int packageID = msg.getData().getInt("packageId");
                    String packageName = msg.getData().getString("name");

                    handleRenameResult(resultCode, packageID, packageName);
                    break;
                // Rename failed: the dialog opens again, empty, for the same packageId so the user
                // can retry.
                case 3333:
                    Logger.logInfo(TAG, "重命名失败");
                    int pId = msg.getData().getInt("packageId");
                    dismissProgress(EncyVideoPackageActivity.this, loadingDialog);
                    AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.hp_ctl_rename_fail);
                    showNameDialog(false, getString(R.string.hp_rename), "", pId);
                    break;
            }
        }
    };
    /**
     * Attached to progressDialog, which is not cancelable, so back does not close it on its own.
     * The first ACTION_DOWN of back shows a hint and posts message 100 after 2000 ms. A second one
     * within that time cancels a running restore and sends message 6, which closes the dialogs and
     * reloads. Returning false leaves the event to the dialog's default handling.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent key) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (key.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!backPressed) {
                        backPressed = true;
                        AppUtil.showToastResId(EncyVideoPackageActivity.this,
                                R.string.vp_pw_shortcut_exit);
                        handler.sendEmptyMessageDelayed(100, 2000);
                    } else {
                        // If no restore has been started yet, the second press does nothing; after
                        // that the field keeps the last task.
                        if (restoreTask != null) {

                            Logger.logInfo(TAG, "终止恢复操作----------------");
                            restoreTask.cancel();

                            dismissProgress(EncyVideoPackageActivity.this, progressDialog);
                            handler.sendEmptyMessage(6);
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * Set in onActivityResult when the name dialog returns OK, so the onResume that follows skips
     * its reload; the create or rename task reloads through the handler instead.
     */
    private boolean resultPending = false;

    /**
     * Mirrors the select-all icon: true while it shows checked, so the next click clears every
     * row.
     */
    private boolean allSelected = false;

    /**
     * One listener for the cancel, select-all, add, edit, delete and restore controls, chosen by
     * view id.
     */
    private OnClickListener actionClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lc_tv_edit:
                    Logger.logInfo(TAG, "取消-退出编辑模式");

                    AppUtil.doNothing(EncyVideoPackageActivity.this, "加密图片文件夹列表编辑页", "取消");
                    exitEditMode();
                    break;
                case R.id.lc_ll_select_all:
                    // 按钮是全选-->false
                    if (allSelected == false) {
                        AppUtil.doNothing(EncyVideoPackageActivity.this, "加密图片文件夹列表编辑页", "全选");
                        selectAllIcon.setImageResource(R.drawable.checkbox_selected);
                        groupAdapter.setAllSetlect(videos);
                        groupAdapter.notifyDataSetChanged();
                        allSelected = true;// 按钮变成取消了allSelected就变成了true

                    } else { // 否则就是取消
                        selectAllIcon.setImageResource(R.drawable.checkbox);
                        groupAdapter.setAllUnselect(videos);
                        groupAdapter.notifyDataSetChanged();
                        allSelected = false;
                    }
                    break;
                case R.id.lc_ll_add_encppackage:
                    Logger.logInfo(TAG, "添加新文件夹");

                    AppUtil.doNothing(EncyVideoPackageActivity.this, "加密图片文件夹列表页", "添加");
                    // The selection is cleared before the dialog opens; newBo true and id 0 mark a
                    // create request.
                    groupAdapter.clearSelect();
                    showNameDialog(true, getString(R.string.vp_ctl_new_video_folder),
                            "", 0);

                    break;
                case R.id.lc_edit_enter:
                    Logger.logInfo(TAG, "进入编辑模式");

                    AppUtil.doNothing(EncyVideoPackageActivity.this,
                            "加密图片文件夹列表页", "编辑");
                    enterEditMode();
                    break;
                case R.id.lc_bottom_delete_layout: {
                    // Asks for confirmation first. Only the confirm_delete_2 view starts the batch
                    // delete, while any click closes the dialog.
                    ActionDialog.Builder builder = new ActionDialog.Builder(EncyVideoPackageActivity.this);
                    builder.setLayoutType(5);
                    builder.setClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    switch (v.getId()) {
                                        case R.id.confirm_delete_2:
                                            loadingDialog.setMessage(getResources().getString(
                                                    R.string.hp_delete_progress));
                                            loadingDialog.show();
                                            // The selection is read at confirm time, not when the
                                            // dialog opened.
                                            selectedVideos = groupAdapter.getSelectVideos();
                                            // The batch task gets the handler and the selected
                                            // list and runs on its own thread; the loading dialog
                                            // is closed by a later handler message.
                                            batchDeleteTask = new BatchDeleteTask(packageService,
                                                    handler,
                                                    selectedVideos);
                                            new Thread(batchDeleteTask).start();
                                            break;
                                    }
                                    actionDialog.dismiss();
                                }

                            });
                    actionDialog = builder.build();
                    actionDialog.show();
                    Logger.logDebug(TAG, "删除");

                    AppUtil.doNothing(EncyVideoPackageActivity.this, "加密图片文件夹列表编辑页",
                            "删除");

                }
                break;

                case R.id.lc_bottom_restore_layout: {
                    Logger.logInfo(TAG, "恢复");

                    AppUtil.doNothing(EncyVideoPackageActivity.this, "加密图片文件夹列表编辑页", "恢复");
                    // The previous selection is cleared, then the field is pointed at the
                    // adapter's current selection.
                    selectedVideos.clear();
                    selectedVideos = groupAdapter.getSelectVideos();

                    Logger.logInfo(TAG, "恢复数目：" + selectedVideos.size());
                    // The bar maximum equals the selected count, e.g. 4 selected videos give a
                    // scale of 0 to 4 for message 11.
                    progressDialog.setMax(selectedVideos.size());
                    progressDialog.show();

                    // The task is kept in restoreTask so keyListener can cancel it.
                    restoreTask = new RestoreTask2(packageService, handler, selectedVideos);
                    new Thread(restoreTask).start();
                }
                break;

            }
        }
    };

    /**
     * 是否处于编辑模式
     */
    boolean editMode = false;

    /**
     * Reads the selected positions from the adapter and syncs the UI. With 0 selected, the buttons
     * are disabled and the badge reset; otherwise the badge shows the count and the buttons are
     * enabled. Select-all shows checked only when every row is selected, e.g. 3 of 3, and
     * unchecked for 2 of 3.
     */
    private void refreshSelection() {
        Logger.logInfo(TAG, "选中图片，更新底部按钮");
        selectedPositions.clear();
        selectedPositions = groupAdapter.getSelectItems();
        if (selectedPositions.size() > 0) {
            BadgeViewUtil.setBadgeCount(EncyVideoPackageActivity.this, selectedPositions.size(),
                    selectedCountText);
            updateBottomButtons(1);
            if (selectedPositions.size() == videos.size()) {
                selectAllIcon.setImageResource(R.drawable.checkbox_selected);
                allSelected = true;
            } else {
                selectAllIcon.setImageResource(R.drawable.checkbox);
                allSelected = false;
            }
        } else {
            selectAllIcon.setImageResource(R.drawable.checkbox);
            allSelected = false;
            updateBottomButtons(0);
        }
    }

    /**
     * Called only from messages 1 and 2, after videos has been replaced. true shows the list with
     * a green title; false hides it with a red one. Edit mode is always left and the selection
     * cleared, so a reload during editing drops the selection.
     */
    private void refreshList(boolean refresh) {
        String msg = refresh ? "scan_ok" : "scan no package";
        Logger.logDebug(TAG, msg);
        groupAdapter.setData(videos);
        Logger.logDebug(TAG, "data notify");
        listView.setVisibility(refresh ? View.VISIBLE : View.GONE);
        updateBottomButtons(0);
        exitEditMode();
        titleBackground.setBackgroundResource(refresh ? R.drawable.title_green_bg
                : R.drawable.title_red_bg);
        dismissProgress(EncyVideoPackageActivity.this, loadingDialog);

    }

    /**
     * selectType 1 shows enabled icons and colors; any other value shows disabled ones. Only 0
     * resets the badge, so refreshSelection sets the count itself before calling with 1.
     */
    private void updateBottomButtons(int selectType) {
        bottomLeftButton.setBackgroundResource(selectType == 1 ? R.drawable.select_all
                : R.drawable.select_all_disable);

        bottomRightButton.setBackgroundResource(selectType == 1 ? R.drawable.icon_encrypt
                : R.drawable.encry_disable);

        BadgeViewUtil.setTextColors(EncyVideoPackageActivity.this, selectType, hintText, restoreText);

        if (selectType == 0) {
            BadgeViewUtil.setBadgeCount(EncyVideoPackageActivity.this, 0, selectedCountText);
        }

    }

    /**
     * Opens PackageNameDialogActivity with request code 1111. onActivityResult reads newBo,
     * content and changeNameId back from the result intent, so newBo chooses create (true) or
     * rename (false).
     */
    private void showNameDialog(boolean newBo, final String title, String defaultName,
                                int changePackageId) {

        Intent intent = new Intent(EncyVideoPackageActivity.this,
                PackageNameDialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("newBo", newBo);
        intent.putExtra("content", defaultName);
        intent.putExtra("changeNameId", changePackageId);
        startActivityForResult(intent, 1111);
    }

    /**
     * Resets the ScanState flags before reading the folders.
     */
    private void reloadVideos() {
        ScanState.scanning = true;
        ScanState.scanCount = 0;
        loadVideos();
    }

    /**
     * Switches the screen to selection mode: red title, normal bar hidden, bottom bar shown with
     * disabled buttons, and the adapter put into edit state with no rows selected. exitEditMode
     * undoes each of these steps.
     */
    public void enterEditMode() {
        Logger.logInfo(TAG, "进入编辑模式");

        editMode = true;
        titleBackground.setBackgroundResource(R.drawable.title_red_bg);
        normalBar.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // 标题变为 选择项目
        setTitleText(getResources().getString(R.string.hp_select));
        updateBottomButtons(0);
        showBanner();
        groupAdapter.setEdit(true);
        groupAdapter.clearSelect();
        groupAdapter.notifyDataSetChanged();
    }

    protected String getPageTitle() {
        return getResources().getString(R.string.vp_page_title);
    }

    /**
     * Must run after the dialogs and packageService are set up in onCreate, since the handler and
     * listeners wired here use them. In edit mode the back button leaves edit mode; otherwise it
     * closes the activity.
     */
    protected void initViews() {
        // 初始化界面
        Logger.logInfo(TAG, "photo activity");
        setTitleText(getPageTitle());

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

        selectAllIcon = (ImageView) this.findViewById(R.id.lc_ll_select_all);
        selectAllIcon.setOnClickListener(actionClickListener);

        normalBar = (LinearLayout) findViewById(R.id.lc_bottom_add_layout);
        normalBar.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.lc_package_list);
        // 下方按钮布局，编辑模式下显示
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        // 删除布局
        deleteButton = (RelativeLayout) this.findViewById(R.id.lc_bottom_delete_layout);
        deleteButton.setOnClickListener(actionClickListener);
        // 取消
        cancelButton = (LinearLayout) this.findViewById(R.id.lc_tv_edit);
        cancelButton.setOnClickListener(actionClickListener);

        restoreText = (TextView) this.findViewById(R.id.lc_bottom_restore_text);

        hintText = (TextView) this.findViewById(R.id.tv_restore_hint);

        bottomLayout.setVisibility(View.GONE);
        addButton = (LinearLayout) this.findViewById(R.id.lc_ll_add_encppackage);
        headerIcon = (ImageView) this.findViewById(R.id.lc_icon_view);
        headerIcon.setBackgroundResource(R.drawable.icon_video_open);

        editButton = (LinearLayout) this.findViewById(R.id.lc_edit_enter);
        editButton.setOnClickListener(actionClickListener);

        titleBackground = (ImageView) findViewById(R.id.lc_title_bg);

        addButton.setOnClickListener(actionClickListener);
        // The adapter starts with the initial empty videos list and receives the handler; later
        // lists arrive through setData in refreshList.
        groupAdapter = new EncyVideoGroupAdapter(EncyVideoPackageActivity.this, videos,
                listView, handler);
        listView.setAdapter(groupAdapter);
        Logger.logInfo(TAG, "EncyPhotoPackageActivity initview end");

        bottomLeftButton = (ImageView) this.findViewById(R.id.lc_bottom_select_icon);

        selectedCountText = (TextView) this.findViewById(R.id.lc_bottom_number_text);

        restoreButton = (LinearLayout) this.findViewById(R.id.lc_bottom_restore_layout);

        restoreButton.setOnClickListener(actionClickListener);

        bottomRightButton = (ImageView) this.findViewById(
                R.id.lc_bottom_restore_icon);
    }

    /**
     * Handles the code CreatePackageTask puts in message 20. Code 21 means the folder was not
     * found after insert, so the name dialog reopens with the typed name. Code 22 means a folder
     * with that name already exists, so it reopens empty. Code 23 means the folder was created, so
     * the list reloads and the new folder opens once message 1 arrives. Other codes do nothing.
     */
    protected void handleRenameResult(int resultCode, int packageId, String name) {
        switch (resultCode) {
            case 21:
                AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.hp_ctl_fail_pay);
                showNameDialog(true, getString(R.string.vp_ctl_new_video_folder), name, 0);
                break;
            case 22:
                AppUtil.showToastResId(EncyVideoPackageActivity.this, R.string.hp_ctl_folder_exist);
                showNameDialog(true, getString(R.string.vp_ctl_new_video_folder), "", 0);
                break;
            case 23:
                AppUtil.showToastResId(EncyVideoPackageActivity.this,
                        R.string.hp_ctl_new_folder_created);
                pendingOpenVideo = true;
                reloadVideos();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the name dialog's OK is handled. This runs before onResume, so resultPending makes
        // that onResume skip its reload.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            resultPending = true;
            // newBo true, which is also the default, means create; false means rename of
            // changeNameId. content carries the name either way.
            boolean hasPassword = data.getBooleanExtra("newBo", true);
            String pwd = data.getStringExtra("content");
            int packageId = data.getIntExtra("changeNameId", 0);
            if (hasPassword) {
                CreatePackageTask createPackageTask = new CreatePackageTask(pwd);
                createPackageTask.start();
                loadingDialog.setMessage(getResources().getString(R.string.vp_pw_creating));
                loadingDialog.show();
            } else {
                loadingDialog.setMessage(getResources().getString(R.string.hp_ctl_renaming));
                loadingDialog.show();
                RenameVideoTask task = new RenameVideoTask(packageId, pwd);
                task.start();
            }
        }

    }

    /**
     * packageService and both dialogs are created before initViews, because the handler and
     * listeners wired there use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageService = new VideoManager(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.progress_dialog_info));

        progressDialog = new ProgressDialog(EncyVideoPackageActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.hp_deleting));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In edit mode, back only leaves edit mode and the event is consumed; otherwise the
        // default back behavior applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
            exitEditMode();
            return true;
        }

        Logger.logInfo(TAG, "按下返回键");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen except the one right after a name dialog result,
        // which its own task reloads.
        if (resultPending) {
            resultPending = false;
        } else {
            reloadVideos();
        }

    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Also called from refreshList after each load, including when edit mode is already off;
        // each step just sets a fixed state.
        Logger.logInfo(TAG, "退出编辑模式");
        editMode = false;
        titleBackground.setBackgroundResource(R.drawable.title_green_bg);
        hideBanner();
        normalBar.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        setTitleText(getPageTitle());
        updateBottomButtons(0);
        groupAdapter.setEdit(false);
        groupAdapter.clearSelect();
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Renames folder packageId to name as a database task. The boolean from isDeletable picks
     * message 10 (toast and reload) or 3333 (dialog reopened).
     */
    class RenameVideoTask extends DatabaseTask {

        private String name;

        private int packageId;

        /**
         * pwd holds the new folder name from the dialog.
         */
        public RenameVideoTask(int packageId, String pwd) {
            super(true);
            this.packageId = packageId;
            this.name = pwd;
        }

        @Override
        public void run(SQLiteDatabase database) {
            boolean result = packageService.isDeletable(packageId, name, new PackageDao(database));

            Message msg = handler.obtainMessage();
            msg.what = result ? 10 : 3333;
            Bundle data = new Bundle();
            data.putInt("packageId", packageId);
            data.putString("name", name);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * Deletes the videos of one folder, then always sends message 6, which closes the dialogs and
     * reloads.
     */
    class DeletePackageTask extends DatabaseTask {

        private int packageId;

        public DeletePackageTask(int packageId) {
            super(true);
            this.packageId = packageId;
        }

        @Override
        public void run(SQLiteDatabase database) {
            packageService.deleteFolderVideos(packageId, new VideoDao(database),
                    new PackageDao(database));

            handler.sendEmptyMessage(6);
        }
    }

    /**
     * 创建新文件夹任务
     */
    class CreatePackageTask extends DatabaseTask {
        private String name;

        public CreatePackageTask(String name) {
            super(true);
            this.name = name;
        }

        @Override
        public void run(SQLiteDatabase database) {
            // Result codes: 22 when findPackage already finds the name. Otherwise the new package
            // is inserted and looked up again, giving 23 if found and 21 if not. E.g. a name not
            // yet stored is inserted, the second lookup finds it, and the result is 23 with its
            // new id.
            int result = 0;
            PackageDao packageDao = new PackageDao(database);
            PackageObject pkg = packageDao.findPackage(name, 2);
            if (pkg == null) {
                pkg = new PackageObject();
                pkg.setName(name);
                pkg.setTime(System.currentTimeMillis());
                pkg.setType("video");

                packageDao.insertPackage(pkg);
                pkg = packageDao.findPackage(name, 2);
                if (pkg == null) {
                    result = 21;
                } else {
                    result = 23;
                }

            } else {
                result = 22;
            }

            Message msg = handler.obtainMessage();
            msg.what = 20;

            Bundle data = new Bundle();
            data.putInt("result", result);
            // The id is 0 only for result 21; for 22 it is the id of the existing folder.
            data.putInt("packageId", pkg != null ? pkg.getId() : 0);
            data.putString("name", name);

            msg.setData(data);
            handler.sendMessage(msg);

        }
    }
}
