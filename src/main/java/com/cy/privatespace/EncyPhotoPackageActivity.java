/*
 * Shows the user's encrypted image folders as a list and runs the folder and image actions behind
 * it. reloadPackages reads the folders on a database thread and posts the list to handler, which
 * fills the adapter through showScanResult. Each background task (restore, delete, export, create,
 * rename) reports back only by posting a "what" code to the same handler, which closes progress
 * dialogs, shows toasts and reloads. Edit mode swaps the bottom bars and turns on selection in the
 * adapter. Creating and renaming go through PackageNameDialogActivity under request code 1111, and
 * onActivityResult picks the answer up there.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.adapter.EncyGroupAdapter;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.entity.PackageObject;
import com.cy.privatespace.service.ImageService;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.BadgeViewUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.util.task.DatabaseTask;
import com.cy.privatespace.util.task.DeleteTask;
import com.cy.privatespace.util.task.ExportTask;
import com.cy.privatespace.util.task.RestoreTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 加密的图片文件夹列表页
 */
public class EncyPhotoPackageActivity extends RootActivity {
	private static final String TAG = EncyPhotoPackageActivity.class
			.getSimpleName();

	/**
	 * Starts empty and is handed to the adapter in initViews. Messages 1 and 2 then replace it
	 * with each freshly loaded list, which showScanResult passes to adapter.setData.
	 */
	private List<ImageBean> packages = new ArrayList<ImageBean>();
	private EncyGroupAdapter adapter;
	private ListView listView;
	// 进度框
	private ProgressDialog progressDialog;
	private ImageService packageService;
	/**
	 * Drives the double-press back logic on the restore dialog. The first press sets it and queues
	 * message 100, which clears it after 2000 ms.
	 */
	boolean busy;
	private ProgressDialog restoreProgressDialog;
	private LinearLayout normalBar;
	private LinearLayout editBar;
	private TextView statusTextView;
	private ImageView topIcon;
	private ImageView bottomIcon;
	private TextView statusText;
	private TextView selectedCountText;
	private LinearLayout restoreButton;

	private RestoreTask restoreTask;
	private DeleteTask deleteTask;
	private ExportTask exportTask;
	private RelativeLayout moreButton;

	private LinearLayout editButton;

	private LinearLayout addButton;

	private LinearLayout cancelButton;

	protected ImageView editModeIcon;

	private ImageView selectAllIcon;

	private ActionDialog actionDialog;

	/**
	 * Set only when a new folder was created (result 23). The next message 1 consumes it and opens
	 * the last folder in the reloaded list.
	 */
	private boolean openPhotoPending;

	/**
	 * Replaced by adapter.getSelectItems() on each refreshSelectionUi, so its size is the current
	 * selection count.
	 */
	private List<Integer> selectedItems = new ArrayList<Integer>();

	private List<ImageBean> selectedImages = new ArrayList<ImageBean>();

	private ImageView titleIcon;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				packages = (List<ImageBean>) msg.obj;
				showScanResult(true);
				// reloadPackages sends message 1 only for a non-empty list, so get(size - 1)
				// always has an element here.
				if (openPhotoPending) {
					openPhotoPending = false;
					Intent intent = new Intent(
							EncyPhotoPackageActivity.this,
							PhotoActivity.class);
					// 进入到新建后的包中
					intent.putExtra("PackageObject",
							(Serializable) packages.get(packages.size() - 1));
					startActivity(intent);
				}
				break;
			case 2:
				packages = (List<ImageBean>) msg.obj;
				showScanResult(false);
				break;
			case 3:
				Logger.logInfo(TAG, "图片处理完成");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				break;
			case 4:
				// Recomputes the badge, the bottom bar colours and the select-all icon from the
				// adapter's current selection.
				refreshSelectionUi();
				break;
			case 5:
				// 删除包
				int packageId = msg.getData().getInt("packageId");
				progressDialog.setMessage(getResources().getString(
						R.string.processing));
				progressDialog.show();
				new DeletePackageTask(packageId).start();
				break;
			case 6:
				Logger.logInfo(TAG, "还原完成");
				Logger.logInfo(TAG, "刷新界面");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				// Message 6 ends a restore, a cancelled restore (see keyListener) and a folder
				// delete alike. The restore bar is reset to 0 so the next restore starts from
				// empty.
				restoreProgressDialog.setProgress(0);
				dismissProgress(EncyPhotoPackageActivity.this,
						restoreProgressDialog);
				reloadPackages();
				break;
			case 7:
				Logger.logInfo(TAG, "删除完成");
				Logger.logInfo(TAG, "刷新界面");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				reloadPackages();
				break;
			case 8:
				Logger.logInfo(TAG, "删除失败");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				AppUtil.showToastResId(EncyPhotoPackageActivity.this,
						R.string.delete_fail);
				reloadPackages();
				break;
			case 9:
				int packageId3 = msg.getData().getInt("packageId");
				String packageName = msg.getData().getString("packageName");
				showPackageNameDialog(false,
						getString(R.string.save_package_rename), packageName,
						packageId3);
				break;
			case 10:
				Logger.logInfo(TAG, "重命名成功");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				AppUtil.showToastResId(EncyPhotoPackageActivity.this,
						R.string.update_continue);
				reloadPackages();
				break;
			case 11:
				Logger.logDebug(TAG, "还原进度：" + msg.arg1);
				// arg1 is the restore progress. It counts toward the max, which btn_export sets to
				// the number of selected images.
				restoreProgressDialog.setProgress(msg.arg1);
				break;
			case 100:
				busy = false;
				break;
			case 1111:
				Logger.logInfo(TAG, "删除");
				int deleteId = msg.getData().getInt("DeleteId");
				progressDialog.setMessage(getResources().getString(
						R.string.processing));
				progressDialog.show();
				// Deletes selected images rather than a folder. DeleteTask receives the id from
				// the "DeleteId" extra and this handler for its completion messages.
				deleteTask = new DeleteTask(packageService, handler, deleteId);
				new Thread(deleteTask).start();
				break;
			case 2222:
				Logger.logInfo(TAG, "恢复失败");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				restoreProgressDialog.setProgress(0);
				AppUtil.showToastResId(EncyPhotoPackageActivity.this,
						R.string.restore_fail);
				reloadPackages();
				break;
			case 3333:
				Logger.logInfo(TAG, "重命名失败");
				// A failed rename reopens the name dialog in rename mode for the same package id,
				// with an empty name field. No reload is done on this path.
				int packageId2 = msg.getData().getInt("packageId");
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				AppUtil.showToastResId(EncyPhotoPackageActivity.this,
						R.string.save_package_rename_badname);
				showPackageNameDialog(false,
						getString(R.string.save_package_rename), "", packageId2);
				break;
			case 20:
				dismissProgress(EncyPhotoPackageActivity.this,
						progressDialog);
				// Carries the CreatePackageTask outcome: result is 21, 22 or 23, and packageId is
				// 0 when no package row was found.
				int result = msg.getData().getInt("result");
				int packageId4 = msg.getData().getInt("packageId");
				String packageName2 = msg.getData().getString("name");
				handleRenameResult(result, packageId4, packageName2);
				break;
			}
		}
	};

	// 监听是否点击了回退按键
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Attached to restoreProgressDialog, which is not cancelable, so back never closes it
			// directly. A first press only shows a toast. A second press within 2000 ms cancels
			// the running restore and posts 6 to tidy up and reload. Returning false leaves the
			// event unconsumed.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!busy) {
					busy = true;
					AppUtil.showToastResId(EncyPhotoPackageActivity.this,
							R.string.back_tips);
					handler.sendEmptyMessageDelayed(100, 2000);
				} else {
					// With no restore ever started, the second press does nothing, and busy stays
					// set until message 100 clears it.
					if (restoreTask != null) {
						// 判断是否停止还原，若点第二次，则停止
						Logger.logInfo(TAG, "终止恢复操作----------------");
						restoreTask.cancel();
						dismissProgress(EncyPhotoPackageActivity.this,
								restoreProgressDialog);
						handler.sendEmptyMessage(6);
					}
				}
			}
			return false;
		}
	};

	/**
	 * onActivityResult sets this just before onResume runs. onResume then skips one reload,
	 * because the create or rename task triggers its own reload when it finishes.
	 */
	private boolean renamePending = false;

	/**
	 * Tracks the select-all icon state. refreshSelectionUi recomputes it from the adapter's
	 * selection whenever a single item changes.
	 */
	private boolean allSelected = false;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				Logger.logInfo(TAG, "取消-退出编辑模式");
				AppUtil.doNothing(EncyPhotoPackageActivity.this,
						"加密图片文件夹列表编辑页", "取消");
				exitEditMode();
				break;
			case R.id.btn_export:
				// 恢复
				Logger.logInfo(TAG, "恢复");
				AppUtil.doNothing(EncyPhotoPackageActivity.this,
						"加密图片文件夹列表编辑页", "恢复");
				// 需要选择的内容
				selectedImages.clear();
				selectedImages = adapter.getSelectImages();
				Logger.logInfo(TAG, "恢复数目：" + selectedImages.size());
				// Sets the bar's max to the image count so the arg1 values from message 11 fill
				// it. For example, 5 images gives a max of 5, and arg1 = 3 shows 3/5.
				restoreProgressDialog.setMax(selectedImages.size());
				restoreProgressDialog.show();
				restoreTask = new RestoreTask(packageService, handler,
						selectedImages);
				new Thread(restoreTask).start();
				break;
			case R.id.rel_more:
				// The action sheet (layout type 5) starts an export only for confirm_delete_2. Any
				// click on it dismisses the sheet.
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.confirm_delete_2:
							progressDialog.setMessage(getResources().getString(
									R.string.exporting));
							progressDialog.show();
							selectedImages = adapter.getSelectImages();
							exportTask = new ExportTask(packageService,
									handler, selectedImages);
							new Thread(exportTask).start();
							break;
						}
						actionDialog.dismiss();
					}
				};

				ActionDialog.Builder dialogBuilder = new ActionDialog.Builder(
						EncyPhotoPackageActivity.this);
				dialogBuilder.setLayoutType(5);
				dialogBuilder.setClickListener(listener);
				actionDialog = dialogBuilder.build();
				actionDialog.show();
				Logger.logDebug(TAG, "删除");
				AppUtil.doNothing(EncyPhotoPackageActivity.this,
						"加密图片文件夹列表编辑页", "删除");
				break;
			case R.id.ll_edit:
				Logger.logInfo(TAG, "进入编辑模式");
				AppUtil.doNothing(EncyPhotoPackageActivity.this, "加密图片文件夹列表页",
						"编辑");
				enterEditMode();
				break;
			case R.id.ll_add:
				Logger.logInfo(TAG, "添加新文件夹");
				AppUtil.doNothing(EncyPhotoPackageActivity.this, "加密图片文件夹列表页",
						"添加");
				// 新建文件夹
				adapter.clearSelect();
				showPackageNameDialog(true,
						getString(R.string.save_package_new), "", 0);
				break;
			case R.id.iv_select_all:
				// Toggles between selecting and unselecting every loaded folder. It refreshes the
				// list directly rather than through message 4.
				if (!allSelected) {
					AppUtil.doNothing(EncyPhotoPackageActivity.this,
							"加密图片文件夹列表编辑页", "全选");
					selectAllIcon.setImageResource(R.drawable.icon_selected);
					adapter.setAllSetlect(packages);
					adapter.notifyDataSetChanged();
					allSelected = true;
				} else {
					selectAllIcon.setImageResource(R.drawable.icon_unselected);
					adapter.setAllUnselect(packages);
					adapter.notifyDataSetChanged();
					allSelected = false;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 重新读取密码包列表数据，并调整界面
	 */
	private void reloadPackages() {
		// Runs on the database executor. It first makes sure an "image" package exists by creating
		// the default one, then loads the folders. So message 2, the empty case, is sent only if
		// loading still returns nothing.
		PrivateDbManager.getInstance().executeAsync(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				PackageDao dbService = new PackageDao(db);
				// 1、如果没有文件夹，需要新建一个默认文件夹
				boolean hasImagePackage = dbService.hasPackageOfType("image");
				if (!hasImagePackage) {
					dbService.createPackage(
							getString(R.string.default_image_package), "image");
				}
				// 2、获取文件夹，更新界面
				List<ImageBean> loaded = dbService.getImagePackages(EncyPhotoPackageActivity.this);
				if (loaded.size() > 0) {
					handler.obtainMessage(1, loaded).sendToTarget();
				} else {
					handler.obtainMessage(2, loaded).sendToTarget();
				}
			}
		}, true);
	}

	/**
	 * 刷新选择
	 */
	private void refreshSelectionUi() {
		// Badge and colours follow the selection count. For example, with 3 folders, selecting all
		// 3 shows the select-all icon as selected. Selecting 2 shows it unselected with a badge of
		// 2. Selecting 0 greys the buttons and resets the badge to 0.
		Logger.logInfo(TAG, "选中图片，更新底部按钮");
		selectedItems.clear();
		selectedItems = adapter.getSelectItems();
		if (selectedItems.size() > 0) {
			BadgeViewUtil.setBadgeCount(this, selectedItems.size(),
					selectedCountText);
			setBottomButtons(1);
			if (selectedItems.size() == packages.size()) {
				selectAllIcon.setImageResource(R.drawable.icon_selected);
				allSelected = true;
			} else {
				selectAllIcon.setImageResource(R.drawable.icon_unselected);
				allSelected = false;
			}
		} else {
			selectAllIcon.setImageResource(R.drawable.icon_unselected);
			allSelected = false;
			setBottomButtons(0);
		}
	}

	/**
	 * 显示扫描结果
	 */
	private void showScanResult(boolean hasPackage) {
		// Ends every reload. Besides showing the data, it always leaves edit mode, which drops any
		// selection, and it dismisses progressDialog. That is how the "processing"/"creating"
		// dialogs close after their tasks reload.
		Logger.logDebug(TAG, hasPackage ? "scan_ok" : "scan no package");
		adapter.setData(packages);
		Logger.logDebug(TAG, "data notify");
		if (hasPackage) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
		// 底部栏
		setBottomButtons(0);

		// 右上icon
		exitEditMode();
		editModeIcon.setBackgroundResource(hasPackage ? R.drawable.icon_edit
				: R.drawable.icon_edit_grey);
		dismissProgress(EncyPhotoPackageActivity.this,
				progressDialog);
	}

	/**
	 * 根据类型设置底部按钮
	 * 
	 * @param type
	 *            0未设置按钮（灰色），1已设置按钮（蓝色）
	 */
	private void setBottomButtons(int type) {
		// Type 1 colours the bottom bar blue for an active selection. Any other value shows it
		// grey and resets the badge to 0.
		topIcon.setBackgroundResource(type == 1 ? R.drawable.top_icon_blue
				: R.drawable.top_icon_grey);
		bottomIcon.setBackgroundResource(type == 1 ? R.drawable.bottom_icon_blue
				: R.drawable.bottom_icon_grey);

		BadgeViewUtil.setTextColors(this, type, statusTextView, statusText);

		// 选择图片的数量回复0
		if (type == 0) {
			BadgeViewUtil.setBadgeCount(EncyPhotoPackageActivity.this, 0,
					selectedCountText);
		}
	}

	/**
	 * The same extras (newBo, content, changeNameId) are read back from the result intent in
	 * onActivityResult. newBo true means create and false means rename the package with
	 * changeNameId.
	 */
	private void showPackageNameDialog(boolean newBo, String title,
			String strContent, int changeNameId) {
		Intent intent = new Intent(EncyPhotoPackageActivity.this,
				PackageNameDialogActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("newBo", newBo);
		intent.putExtra("content", strContent);
		intent.putExtra("changeNameId", changeNameId);
		startActivityForResult(intent, 1111);
	}

	/**
	 * Sets the shared static scan flags on ScanState before reloading, so any code that reads them
	 * sees that a scan is needed again.
	 */
	private void resetAndReload() {
		// 设置需要扫描标志
		ScanState.needScan = true;
		ScanState.scanCount = 0;
		reloadPackages();
	}

	/**
	 * 重命名
	 */
	class RenamePackageTask extends DatabaseTask {
		private int packageId;
		private String newName;

		public RenamePackageTask(int packageId, String newName) {
			super(true);
			this.packageId = packageId;
			this.newName = newName;
		}

		@Override
		public void run(SQLiteDatabase db) {
			boolean isSuc = packageService.changePackageName(packageId, newName,
					new PackageDao(db));
			Message msg = handler.obtainMessage();
			msg.what = isSuc ? 10 : 3333;
			Bundle bundle = new Bundle();
			bundle.putInt("packageId", packageId);
			bundle.putString("name", newName);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 删除
	 */
	class DeletePackageTask extends DatabaseTask {
		private int packageId;

		public DeletePackageTask(int packageId) {
			super(true);
			this.packageId = packageId;
		}

		@Override
		public void run(SQLiteDatabase db) {
			packageService.deletePackage(packageId, new ImageDao(db), new PackageDao(db));
			handler.sendEmptyMessage(6);
		}
	}

	/**
	 * 新建列表文件夹
	 */
	class CreatePackageTask extends DatabaseTask {
		private String name;

		public CreatePackageTask(String name) {
			super(true);
			this.name = name;
		}

		@Override
		public void run(SQLiteDatabase db) {
			int result = 0;
			PackageDao dbService = new PackageDao(db);
			// 不存在同名的包才创建
			PackageObject existPackage = dbService.findPackage(name, 1);
			if (existPackage == null) {
				PackageObject rPackage = new PackageObject();
				rPackage.setName(name);
				rPackage.setTime(System.currentTimeMillis());
				rPackage.setType("image");
				dbService.insertPackage(rPackage);
				existPackage = dbService.findPackage(name, 1);
				// 创建失败
				if (existPackage == null) {
					result = 21;
				} else {
					// 创建成功
					result = 23;
				}
			} else {
				result = 22;
			}
			Message msg = handler.obtainMessage();
			msg.what = 20;
			Bundle bundle = new Bundle();
			bundle.putInt("result", result);
			bundle.putInt("packageId",
					existPackage != null ? existPackage.getId() : 0);
			bundle.putString("name", name);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Acts on CreatePackageTask's codes. Result 21 reopens the create dialog with the typed name
	 * kept. Result 22 reopens it empty. Result 23 marks the new folder to be opened and reloads,
	 * so message 1 opens the last folder in the list.
	 */
	protected void handleRenameResult(int result, int packageId, String name) {
		switch (result) {
		case 21:// 失败
			AppUtil.showToastResId(EncyPhotoPackageActivity.this,
					R.string.save_package_create_fail);
			showPackageNameDialog(true,
					getString(R.string.save_package_new), name, 0);
			break;
		case 22:// 重名
			AppUtil.showToastResId(EncyPhotoPackageActivity.this,
					R.string.save_package_create_exist);
			showPackageNameDialog(true,
					getString(R.string.save_package_new), "", 0);
			break;
		case 23:// 成功
			AppUtil.showToastResId(EncyPhotoPackageActivity.this,
					R.string.save_package_create_success);
			// 如果是新建,需要直接打开
			openPhotoPending = true;
			resetAndReload();
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so a dismissed dialog starts no task. In that case
		// renamePending stays false and onResume reloads normally.
		if (requestCode == 1111 && resultCode == -1) {
			renamePending = true;
			boolean newBo = data.getBooleanExtra("newBo", true);
			String strContent = data.getStringExtra("content");
			int changeNameId = data.getIntExtra("changeNameId", 0);
			if (newBo) {
				new CreatePackageTask(strContent).start();
				progressDialog.setMessage(getResources()
						.getString(R.string.creating));
				progressDialog.show();
			} else {
				progressDialog.setMessage(getResources()
						.getString(R.string.renaming));
				progressDialog.show();
				new RenamePackageTask(changeNameId, strContent).start();
			}

		}
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// restoreProgressDialog uses a horizontal bar for counted progress. Because it is not
		// cancelable, back on it reaches only keyListener.
		super.onCreate(savedInstanceState);
		// 服务
		packageService = new ImageService(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));
		restoreProgressDialog = new ProgressDialog(this);
		restoreProgressDialog.setMessage(getResources().getString(
				R.string.processing));
		restoreProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		restoreProgressDialog.setCancelable(false);
		restoreProgressDialog.setOnKeyListener(keyListener);
		// 初始化视图
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode, back only leaves edit mode and consumes the key. Otherwise the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			// 如果是编辑模式,则需要全部关闭选中状态
			exitEditMode();
			return true;
		}
		Logger.logInfo(TAG, "按下返回键");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so changes made in PhotoActivity show up. The one exception is
		// the resume right after a name dialog result, whose task reloads by itself.
		super.onResume();
		if (renamePending) {
			renamePending = false;
		} else {
			resetAndReload();
		}
	}

	/**
	 * Greys the edit icon, swaps to the edit bar and starts the adapter in selection mode with
	 * nothing selected.
	 */
	public void enterEditMode() {
		Logger.logInfo(TAG, "进入编辑模式");
		editMode = true;
		// 右上角编辑按钮置灰
		editModeIcon.setBackgroundResource(R.drawable.icon_edit_grey);
		// 进入编辑模式，展示编辑栏
		normalBar.setVisibility(View.GONE);
		editBar.setVisibility(View.VISIBLE);
		// 标题
		setTitleText(getResources().getString(R.string.edit_title));
		// 底部按钮
		setBottomButtons(0);
		showBanner();

		adapter.setEdit(true);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Also called from showScanResult, so each reload returns the list to normal mode with the
	 * selection cleared.
	 */
	public void exitEditMode() {
		Logger.logInfo(TAG, "退出编辑模式");
		editMode = false;
		// 右上角编辑按钮
		editModeIcon.setBackgroundResource(R.drawable.icon_edit);
		// 隐藏底部tips
		hideBanner();
		// 退出编辑模式，展示底部按钮栏
		normalBar.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
		// 标题
		setTitleText(getTitleString());
		// 底部按钮
		setBottomButtons(0);

		adapter.setEdit(false);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ency_photo_package;
	}

	protected String getTitleString() {
		return getResources().getString(R.string.file_photo_title);
	}

	/**
	 * Package-private so the back-button listener and onKeyDown can check it. Only enterEditMode
	 * and exitEditMode change it.
	 */
	boolean editMode = false;

	protected void initViews() {
		Logger.logInfo(TAG, "photo activity");
		setTitleText(getTitleString());
		showBackButtonWith(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (EncyPhotoPackageActivity.this.editMode) {
					exitEditMode();
				} else {
					finish();
				}
			}
		});
		selectAllIcon = (ImageView) findViewById(R.id.iv_select_all);
		selectAllIcon.setOnClickListener(clickListener);
		// 编辑状态的底部
		normalBar = (LinearLayout) findViewById(R.id.bottom_normal);
		normalBar.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview);
		editBar = (LinearLayout) findViewById(R.id.ll_bottom_edit);
		// 选择状态底部
		moreButton = (RelativeLayout) findViewById(R.id.rel_more);
		moreButton.setOnClickListener(clickListener);
		cancelButton = (LinearLayout) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(clickListener);
		statusText = (TextView) findViewById(R.id.center_textview);
		statusTextView = (TextView) findViewById(R.id.center);
		// 默认隐藏底部编辑框
		editBar.setVisibility(View.GONE);
		addButton = (LinearLayout) findViewById(R.id.ll_add);
		titleIcon = (ImageView) findViewById(R.id.iv_title);
		titleIcon.setBackgroundResource(R.drawable.pri_picture);
		// 右上角的编辑按钮
		editButton = (LinearLayout) findViewById(R.id.ll_edit);
		editButton.setOnClickListener(clickListener);
		editModeIcon = (ImageView) findViewById(R.id.iv_menu);
		addButton.setOnClickListener(clickListener);
		// The adapter gets the handler so that selection changes can reach the activity as
		// messages. Its list starts as the empty packages list until the first reload.
		adapter = new EncyGroupAdapter(this, packages, listView, handler, isSelectEnabled());
		listView.setAdapter(adapter);
		Logger.logInfo(TAG, "EncyPhotoPackageActivity initview end");
		topIcon = (ImageView) findViewById(R.id.img_selectnumber);
		selectedCountText = (TextView) findViewById(R.id.textView_num);
		restoreButton = (LinearLayout) findViewById(R.id.btn_export);
		restoreButton.setOnClickListener(clickListener);
		bottomIcon = (ImageView) findViewById(R.id.img_info);
	}

	/**
	 * Returns false here. Being protected, a subclass can override it, and its value is passed to
	 * the adapter only when the adapter is built in initViews.
	 */
	protected boolean isSelectEnabled() {
		return false;
	}

}
