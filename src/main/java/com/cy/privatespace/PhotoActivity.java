/*
 * Shows the photos stored for one album in a grid and lets the user select several of them to
 * restore or delete. onResume calls loadPhotos, which queries the database on a worker and posts
 * message 1 (photos found) or 2 (none) to the handler. The handler swaps the list into the adapter
 * and sets view visibility, and it is the one place where background results reach the UI.
 * Restore, delete and import run on their own threads with the handler, which treats 11 as restore
 * progress and 6 or 7 as a signal to reload. Opening the add screen needs storage permission; once
 * it is granted, the databases are synced and message 12, sent 500 ms later, re-reads the album
 * and opens that screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cy.privatespace.adapter.EncyPhotoAdapter;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.util.DbRepairUtil;
import com.cy.privatespace.util.DeviceUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PermissionConstants;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.util.task.DatabaseTask;
import com.cy.privatespace.util.task.DeleteImagesTask;
import com.cy.privatespace.util.task.DeletePhotoTask;
import com.cy.privatespace.util.task.RestoreImagesTask;
import com.cy.privatespace.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 照片页
 *
 */
public class PhotoActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {
	private static final String TAG = PhotoActivity.class.getSimpleName();
	@Override
	public int getLayoutId() {
		return R.layout.photo;
	}

	/**
	 * Holds the value returned by AppUtil.getScreenWidth, not a count; it is only passed on to the
	 * adapter as its last constructor argument.
	 */
	private int columnCount;
	private GridView photoGrid;
	private LinearLayout normalToolbar;
	private LinearLayout editToolbar;
	/**
	 * Shared by the scan, single import and both delete paths; messages 1, 2, 3, 6 and 7 dismiss
	 * it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Horizontal bar whose max is set to the number of selected photos before each restore; it is
	 * not cancelable, so back presses reach dialogKeyListener instead of closing it.
	 */
	private ProgressDialog restoreProgressDialog; // 恢复进度对话框
	private ImageView editModeIcon; // 编辑或完成
	private LinearLayout editButton; // 编辑按钮
	private LinearLayout addButton;
	private TextView emptyText;
	private LinearLayout cancelButton;
	private LinearLayout restoreButton; // 恢复按钮
	private RelativeLayout deleteButton;
	private ImageService imageService;
	private DeletePhotoTask deletePhotoTask; // 单张图片删除任务
	private DeleteImagesTask deleteImagesTask; // 多选删除图片
	private RestoreImagesTask restoreTask;

	/**
	 * Replaced as a whole by messages 1 and 2, so select-all and the all-selected check in message
	 * 4 always measure against the latest loaded list.
	 */
	private ArrayList<String> photoPaths = new ArrayList<String>();// 存放图片的路径
	private List<Integer> selectedIndexes = new ArrayList<Integer>(); // 已选中图片
	private List<String> selectedPaths = new ArrayList<String>(); // 已选中图片的路径
	private EncyPhotoAdapter photoAdapter;
	// 选中图片数目
	private TextView selectedCountText; // 图片删除和恢复时
	private TextView editTextLeft; // 文件恢复最底部标签
	private TextView editTextRight; // 文件删除最底部标签
	private ImageView bottomLeftIcon; // 编辑时最左边图标
	private ImageView bottomRightIcon; // 编辑时最右边图标
	private ActionDialog deleteDialog; // 删除操作对话框
	public LoadingDialog loadingDialog;
	/**
	 * Reuses the existing dialog while one is alive, so msg is applied only when a new one is
	 * built. The key listener returns true for back events with repeat count 0, which the dialog
	 * treats as handled, so a back press does not close it; message 12 dismisses it.
	 */
	public  LoadingDialog showLoadingDialog(Activity ctx, String msg) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(ctx);
			loadingDialog.setMessage(msg);
			loadingDialog.setOnDismissListener(dialog -> clearLoadingDialog(dialog));
			loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
				return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
			});
		}
		return loadingDialog;
	}

	/**
	 * Dropping the reference on dismiss makes the next showLoadingDialog build a fresh dialog with
	 * its own message.
	 */
	private void clearLoadingDialog(DialogInterface dialog) {
		loadingDialog = null;
	}

	/**
	 * 是否全部选择
	 */
	private boolean isAllSelected = false;
	private ImageView selectAllButton; // 全选按钮
	// 相册图片
	private ImageView headerIcon;
	/**
	 * Read from the "PackageObject" extra and may be null; then the title falls back to the
	 * generic photo string and package id 0 is used for queries and the add screen.
	 */
	private ImageBean packageBean;

	// 无图片时是否自动进入添加界面
	boolean pendingAutoAdd = true;
	/**
	 * 取消恢复操作
	 */
	boolean isCancelingRestore;

	/**
	 * 监听恢复对话框Activity监听
	 */
	private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {

		// Two-press cancel: the first back key-down arms a two-second window and schedules message
		// 100 to close it; a second press inside the window cancels restoreTask, closes the bar
		// and sends 6 to reload. For example, presses at 0 s and 1.5 s cancel the restore, but a
		// second press at 2.5 s only arms the window again. Checking ACTION_DOWN stops the key-up
		// of the same press from counting twice.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!isCancelingRestore) {
					isCancelingRestore = true;
					Toast.makeText(PhotoActivity.this, getString(R.string.corp_confirm_cancel_back_2sec), Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessageDelayed(100, 2000);
				}else if(restoreTask != null){
					Logger.logInfo(TAG, "终止恢复操作----------------");
					restoreTask.cancel();
					dismissProgress(PhotoActivity.this, restoreProgressDialog);
					PhotoActivity.this.handler.sendEmptyMessage(6);
				}
			}

			return false;
		}
	};

	/**
	 * Built with the no-argument constructor during field initialisation on the main thread, so
	 * every message below runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9:
				// Sticky posting lets a subscriber that registers later still receive the current
				// list.
				EventBus.getDefault().postSticky(photoPaths);
				break;
			case 1: // 扫描操作成功完成

				Logger.logDebug(TAG, "scan_ok");
				// loadPhotos sends a new list, so the adapter must be handed it again; the list
				// given in initView is not the one filled here.
				photoPaths = (ArrayList<String>) msg.obj;
				photoAdapter.setData(photoPaths);
				Logger.logDebug(TAG, "data notify");
				photoGrid.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);

				// Resetting the bar and leaving edit mode drops any selection, since it referred
				// to the list that was just replaced.
				updateBottomBar(0);
				exitEditMode();
				dismissProgress(PhotoActivity.this, progressDialog);
				// The intent extra is removed once the dialog is shown, so it appears only once.
				if(getIntent().getBooleanExtra("show_dialog_intent_sign", false)){
					getIntent().removeExtra("show_dialog_intent_sign");
					AppUtil.showRateDialog(PhotoActivity.this);
				}
				break;
			case 2: // 扫描完成，无图片

				Logger.logDebug(TAG, "no pic");
				photoPaths = (ArrayList<String>) msg.obj;
				photoAdapter.setData(photoPaths);
				photoGrid.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);

				updateBottomBar(0);
				exitEditMode();
				// Comes after exitEditMode, which sets the edit icon, so this icon is the one left
				// showing on an empty album.
				editModeIcon.setBackgroundResource(R.drawable.edit_done);
				dismissProgress(PhotoActivity.this, progressDialog);
				// On the first empty load the add screen opens by itself; the flag is cleared
				// first so it happens only once.
				if (pendingAutoAdd) {
					Logger.logInfo(TAG, "直接进入photo添加界面");
					pendingAutoAdd = false;
					openPackageActivity();
				}
				break;
			case 3: // 图片处理完成
				Logger.logInfo(TAG, "图片处理完成");
				dismissProgress(PhotoActivity.this, progressDialog);
				break;
			case 6: // 恢复图片完成后刷新页面
				Logger.logInfo(TAG, "还原完成");
				Logger.logInfo(TAG, "刷新界面");

				dismissProgress(PhotoActivity.this, progressDialog);
				// Resetting progress before dismissing makes the next restore start from an empty
				// bar.
				restoreProgressDialog.setProgress(0);
				dismissProgress(PhotoActivity.this, restoreProgressDialog);

				pendingAutoAdd = false;
				loadPhotos();
				break;
			case 8:
				Logger.logInfo(TAG, "删除");
				// Deletes one photo whose path arrives under "photoDeletePath"; the task is given
				// the handler so it can report back on the main thread.
				String photoPath = msg.getData().getString("photoDeletePath");
				progressDialog.setMessage(getResources().getString(R.string.corp_restore_progress));
				progressDialog.show();
				deletePhotoTask = new DeletePhotoTask(imageService, handler, photoPath);
				new Thread(deletePhotoTask).start();
				break;
			case 7:

				Logger.logInfo(TAG, "删除完成");
				Logger.logInfo(TAG, "刷新界面");

				dismissProgress(PhotoActivity.this, progressDialog);
				pendingAutoAdd = false;
				loadPhotos();

				break;
			case 4:
				// 选中数目发生变化
				Logger.logInfo(TAG, "选中图片，更新底部按钮");
				// Rebuilds the selection from the adapter. With 10 photos loaded, 10 selected
				// turns the select-all icon on, 9 turns it off, and 0 also resets the bottom bar
				// and badge.
				selectedIndexes.clear();
				// 更新选择数目
				selectedIndexes = photoAdapter.getSelectItems();
				// 显示先中数目
				if (selectedIndexes.size() > 0) {
					BadgeViewUtil.setBadgeCount(PhotoActivity.this, selectedIndexes.size(), selectedCountText);
					updateBottomBar(1);

					// 设置全选按钮
					if (selectedIndexes.size() == photoPaths.size()) {
						selectAllButton.setImageResource(R.drawable.select_all_selected);
						isAllSelected = true;
					} else {
						selectAllButton.setImageResource(R.drawable.select_all_default);
						isAllSelected = false;
					}
				} else {
					selectAllButton.setImageResource(R.drawable.select_all_default);
					isAllSelected = false;
					updateBottomBar(0);
				}
				break;
			case 5:

				// Imports one path from the "photoPath" key through PhotoImportTask, which sends 6
				// when it is done so the grid reloads.
				String inputPath = msg.getData().getString("photoPath");
				progressDialog.setMessage(getResources().getString(R.string.corp_restore_progress));
				progressDialog.show();
				new PhotoImportTask(inputPath).start();
				break;
			case 11: // 更新恢复进度条
				// Progress counts photos, matching the max set to the selection size; with 3
				// selected, arg1 of 2 shows two of three.
				Logger.logDebug(TAG, "还原进度：" + msg.arg1);
				restoreProgressDialog.setProgress(msg.arg1);
				break;
			case 100: // 取消恢复误操作标志重置
				// Closes the two-second cancel window opened in dialogKeyListener.
				isCancelingRestore = false;
				break;
			case 12:
				//同步数据库
				SQLiteDatabase db = PrivateDbManager.getInstance().getDatabase();
				// After the databases are synced, the package is read again by folder name so the
				// id passed to PhotoPackageActivity comes from the synced data. With no folder the
				// re-read is skipped. The default album is stored as "default" and only shown localized.
				if (packageBean != null) {
					String folderName = "默认文件夹".equals(packageBean.getFolderName()) ? "default" : packageBean.getFolderName();
					packageBean = new PackageDao(db).getImageByName(PhotoActivity.this, folderName);
				}
				// Both senders of message 12 call showLoadingDialog first, so the dialog exists
				// here; dismissing it also nulls the field through clearLoadingDialog.
				loadingDialog.dismiss();
				openPackageActivity();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The package id is read when the worker runs, so it reflects any re-read done by message 12.
	 */
	private void loadPhotos() {
		PrivateDbManager.getInstance().executeAsync(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				ImageDao dao = new ImageDao(db);
				// This runs on the database worker. The new list goes to the main thread with
				// message 1 or 2, which sets photoPaths and the adapter. A null result becomes an
				// empty list and takes the empty path. With no folder, package id 0 is queried.
				List<String> paths = dao.queryPathsByPackage(packageBean != null ? packageBean.getId() : 0);
				if (paths == null) {
					paths = new ArrayList<>();
				}
				if (paths.size() > 0) {
					handler.obtainMessage(1, paths).sendToTarget();
				} else {
					handler.obtainMessage(2, paths).sendToTarget();
				}
			}
		}, false);
	}

	/**
	 * One listener for every toolbar button, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addBtn:
				AppUtil.doNothing(PhotoActivity.this, "图片页", "添加");
				Logger.logInfo(TAG, "添加新图片");
				// Clears the selection before leaving, so returning to this screen does not show
				// stale checks.
				photoAdapter.clearSelect();
				openPackageActivity();
				break;
			case R.id.editBtn:
				AppUtil.doNothing(PhotoActivity.this, "图片页", "编辑");
				Logger.logInfo(TAG, "进入编辑模式");
				enterEditMode();
				break;
			case R.id.cancelBtn:
				AppUtil.doNothing(PhotoActivity.this, "图片编辑页", "取消");
				Logger.logInfo(TAG, "取消-退出编辑模式");
				exitEditMode();
				break;
			case R.id.selectAllBtn: // 全选
				AppUtil.doNothing(PhotoActivity.this, "图片编辑页", "全选");
				if (!isAllSelected) {
					selectAllButton.setImageResource(R.drawable.select_all_selected);
					// The flag and icon flip here in step; message 4 resyncs them if the user
					// later changes single items.
					photoAdapter.setAllSetlect(photoPaths);
					photoAdapter.notifyDataSetChanged();
					isAllSelected = true;
				} else {
					selectAllButton.setImageResource(R.drawable.select_all_default);
					photoAdapter.setAllUnselect(photoPaths);
					photoAdapter.notifyDataSetChanged();
					isAllSelected = false;
				}
				break;
			case R.id.restoreBtn: // 恢复
				AppUtil.doNothing(PhotoActivity.this, "图片编辑页", "恢复");
				Logger.logInfo(TAG, "恢复");
				// The task is kept in restoreTask so the back-key listener can cancel it; the bar
				// max equals the selection size, so an empty selection gives a max of 0.
				selectedPaths.clear();
				// 获得选中的图片
				selectedPaths = photoAdapter.getSelectImages();

				// 显示多文件恢复对话框
				Logger.logInfo(TAG, "恢复数目：" + selectedPaths.size());
				restoreProgressDialog.setMax(selectedPaths.size());
				restoreProgressDialog.show();

				restoreTask = new RestoreImagesTask(imageService, handler, selectedPaths);
				// 多文件恢复
				new Thread(restoreTask).start();
				break;
			case R.id.deleteBtn: // 删除
				AppUtil.doNothing(PhotoActivity.this, "图片编辑页", "删除");
				Logger.logDebug(TAG, "删除");
				// Layout type 6 is the delete confirmation; only confirm_delete_4 starts deletion,
				// and any click in the dialog closes it. The selection is read at confirm time,
				// not when the dialog opens.
				ActionDialog.Builder builder = new ActionDialog.Builder(PhotoActivity.this);
				builder.setLayoutType(6);
				builder.setClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int viewId = v.getId();
						switch (viewId) {
						case R.id.confirm_delete_4:
							progressDialog.setMessage(getResources().getString(R.string.corp_delete_progress));
							progressDialog.show();
							// 获取选择路径
							selectedPaths = photoAdapter.getSelectImages();
							deleteImagesTask = new DeleteImagesTask(imageService, handler, selectedPaths);
							new Thread(deleteImagesTask).start(); // 删除选中图片
							break;

						default:
							break;
						}
						deleteDialog.dismiss();
					}
				});
				deleteDialog = builder.build();
				deleteDialog.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕大小
		columnCount = AppUtil.getScreenWidth(this);
		// 获取相册对象
		packageBean = (ImageBean) this.getIntent().getSerializableExtra("PackageObject");
		imageService = new ImageService(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.corp_progress_wait));

		restoreProgressDialog = new ProgressDialog(PhotoActivity.this);
		restoreProgressDialog.setMessage(getResources().getString(R.string.corp_restore_progress));
		restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		restoreProgressDialog.setCancelable(false);
		// Routes back presses on the restore bar to the two-press cancel logic.
		restoreProgressDialog.setOnKeyListener(dialogKeyListener);

		initView();
	}
	/**
	 * 系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode back only leaves edit mode; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode(); // 退出编辑模式
			return true;
		} else {
			Logger.logInfo(TAG, "按下返回键");
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs the same sync path as onPermissionsGranted when request 5000 returns and storage
		// permission is now held. Message 12 runs after a fixed 500 ms and does not wait for any
		// completion signal from syncDatabases.
		if (requestCode == 5000) {
			if (DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
				UserPrefs.clearNeedRelogin(this);
				showLoadingDialog(this, "请稍等，正在努力加载中...").show();
				DbRepairUtil.syncDatabases(this);
				handler.sendEmptyMessageDelayed(12, 500);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Closes any dialog DeviceUtils is showing before EasyPermissions routes the result to
		// onPermissionsGranted or onPermissionsDenied.
		if (DeviceUtils.getShowingDialog() != null) {
			DeviceUtils.getShowingDialog().dismiss();
		}
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		// Only the first granted permission is compared with the first storage permission to
		// decide whether to sync.
		if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
			showLoadingDialog(this, "请稍等，正在努力加载中...").show();
			DbRepairUtil.syncDatabases(this);
			handler.sendEmptyMessageDelayed(12, 500);
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		if (perms.get(0).equals(PermissionConstants.STORAGE_PERMISSIONS[0])) {
			// Records the storage denial in ConfigPrefs.
			ConfigPrefs.setStorageState(this, true);
		}
	}

	/**
	 * With storage permission this opens PhotoPackageActivity with the album id, or 0 without an
	 * album; without it, it only requests permission, and the screen opens later through message
	 * 12 once permission is granted.
	 */
	private void openPackageActivity() {
		if (DeviceUtils.hasStoragePermissions(this, PermissionConstants.STORAGE_PERMISSIONS)) {
			Intent intent = new Intent(this, PhotoPackageActivity.class);
			intent.putExtra("packageId", (packageBean != null? packageBean.getId() : 0));
			startActivity(intent);
		} else {
			DeviceUtils.requestStoragePermission(this);
		}
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		Logger.logInfo(TAG, "photo activity");
		// 标题文字设置
		setTitleText(packageBean == null ? this.getResources().getString(R.string.corp_photo) : packageBean.getFolderName());
		showBackButtonWith(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editMode) {
					exitEditMode();
				} else {
					finish();
				}
			}
		});
		selectAllButton = (ImageView) this.findViewById(R.id.selectAllBtn);
		selectAllButton.setOnClickListener(clickListener); // 全选按钮

		normalToolbar = (LinearLayout) this.findViewById(R.id.normalToolbar); // 正常工具栏
		normalToolbar.setVisibility(View.VISIBLE);

		photoGrid = (GridView) this.findViewById(R.id.photoGrid); // 图片网格
		emptyText = (TextView) this.findViewById(R.id.emptyText);

		editToolbar = (LinearLayout) this.findViewById(R.id.editToolbar); // 编辑工具栏
		editToolbar.setVisibility(View.GONE);

		addButton = (LinearLayout) this.findViewById(R.id.addBtn); // 添加按钮
		addButton.setOnClickListener(clickListener);
		editButton = (LinearLayout) this.findViewById(R.id.editBtn); // 编辑按钮
		editButton.setOnClickListener(clickListener);

		headerIcon = (ImageView) this.findViewById(R.id.goheadbtn); // 相册图标
		editModeIcon = (ImageView) this.findViewById(R.id.editBar); // 编辑模式图标
		Logger.logInfo(TAG, "photoactivity initview end");
		// The adapter gets the initial empty list, the handler and the width value; messages 1 and
		// 2 later hand it each newly loaded list.
		photoAdapter = new EncyPhotoAdapter(this, photoPaths, photoGrid, handler, columnCount);
		// 绑定适配器
		photoGrid.setAdapter(photoAdapter);
		// --------------------编辑页面初始化
		cancelButton = (LinearLayout) this.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(clickListener);

		restoreButton = (LinearLayout) this.findViewById(R.id.restoreBtn);
		restoreButton.setOnClickListener(clickListener);

		deleteButton = (RelativeLayout) this.findViewById(R.id.deleteBtn);
		deleteButton.setOnClickListener(clickListener);

		selectedCountText = (TextView) this.findViewById(R.id.selectedCountText); // 选中图片数目

		editTextLeft = (TextView) this.findViewById(R.id.editTextLeft);
		editTextRight = (TextView) this.findViewById(R.id.editTextRight);

		bottomLeftIcon = (ImageView) this.findViewById(R.id.editToolbarLeft);
		bottomRightIcon = (ImageView) this.findViewById(R.id.editToolbarRight);
	}

	/**
	 * 编辑模式位
	 */
	boolean editMode = false;

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		Logger.logInfo(TAG, "进入编辑模式");
		editMode = true;

		editModeIcon.setBackgroundResource(R.drawable.edit_done); // 完成图标
		normalToolbar.setVisibility(View.GONE);
		editToolbar.setVisibility(View.VISIBLE);
		setTitleText(this.getResources().getString(R.string.menu_select));

		updateBottomBar(0);
		// The banner stays hidden for as long as edit mode lasts; exitEditMode shows it again.
		hideBanner();
		photoAdapter.setEdit(true);
		photoAdapter.clearSelect();
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * The argument acts as a flag: 1 picks the count-style icons and any other value the defaults.
	 * Message 4 passes 1 for any non-empty selection, so 5 selected photos still pass 1, and the
	 * caller sets the badge to 5 itself. The badge is reset here only for 0.
	 */
	private void updateBottomBar(int selectedCount) {
		bottomLeftIcon.setBackgroundResource(selectedCount == 1 ? R.drawable.restore_count_default
				: R.drawable.restore_default);
		bottomRightIcon.setBackgroundResource(selectedCount == 1 ? R.drawable.delete_count_default
				: R.drawable.delete_default);
		// 更新底部按钮样式
		BadgeViewUtil.setTextColors(this, selectedCount, editTextLeft, editTextRight);
		// 更新顶部选中数字
		if(selectedCount == 0){
			BadgeViewUtil.setBadgeCount(this, 0, selectedCountText);
		}
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		Logger.logInfo(TAG, "退出编辑模式");
		editMode = false;

		editModeIcon.setBackgroundResource(R.drawable.edit_icon); // 编辑图标
		showBanner();
		normalToolbar.setVisibility(View.VISIBLE);
		editToolbar.setVisibility(View.GONE);
		setTitleText(packageBean == null ? this.getResources().getString(R.string.corp_photo) : packageBean.getFolderName());

		updateBottomBar(0);
		photoAdapter.setEdit(false);
		photoAdapter.clearSelect();
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared static ScanState fields each time the screen comes to the front.
		ScanState.scanning = true;
		ScanState.scanCount = 0;
		// On the very first visit the user is asked whether to add photos and no load runs; a yes
		// opens the add screen, and the grid loads on the next resume.
		if (UserPrefs.isFirstPhotoUse(this)) {
			UserPrefs.markFirstPhotoUsed(this);
			new AlertDialog.Builder(this)
					.setMessage(getResources().getString(R.string.is_add_photo_now))
					.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							pendingAutoAdd = false;
							Logger.logInfo(TAG, "直接进入photo添加界面");
							openPackageActivity();
						}
					}).show();
		} else {
			loadPhotos();
		}
	}

	/**
	 * DatabaseTask built with true; run receives the database, restores the one path through
	 * ImageService and sends 6 so the grid reloads as after a restore.
	 */
	class PhotoImportTask extends DatabaseTask {
		private String photoPath;

		public PhotoImportTask(String photoPath) {
			super(true);
			this.photoPath = photoPath;
		}

		@Override
		public void run(SQLiteDatabase db) {
			imageService.recovery(photoPath, new ImageDao(db));
			handler.sendEmptyMessage(6);
		}
	}
}
