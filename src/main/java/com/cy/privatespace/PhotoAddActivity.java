/*
 * Lets the user pick photos from one gallery folder and encrypt them into a private album.
 * onCreate reads the folder index, the target album id and the notification flag. A worker thread
 * then scans the folders and reports message 1 or 2 to handler, and the grid adapter reports
 * selection changes as message 4. Encryption runs on another thread as EncryptTask, with progress
 * handled as message 11 and completion as 5, after which finishProcessing opens the target album
 * or the album list and finishes this screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.adapter.PhotoAdapter;
import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.task.EncryptTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 从系统图库的一个文件夹里挑选图片加密隐藏（文件夹是 PhotoPackageActivity 网格中的第 position 个）
 */
public class PhotoAddActivity extends RootActivity {
	private static final String TAG = PhotoAddActivity.class.getSimpleName();

	private GridView gridView;
	private TextView emptyText;
	private ImageView selectAllView;
	private Button hideButton;
	private ProgressDialog loadingDialog;
	private ProgressDialog encryptDialog;
	private PhotoAdapter adapter;
	private ImageService imageService;
	private EncryptTask encryptTask;
	private List<String> photos = new ArrayList<String>();
	private List<String> selectedPhotos = new ArrayList<String>();
	private boolean allSelected = false;
	private int position;
	private int packageId;
	private boolean fromNotification;

	/**
	 * Created on the main thread, so the scanning thread and the adapter report here by message
	 * code and all view changes happen on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 文件夹里有图片
				// The adapter is built only once loadPhotos has filled photos, so it is null
				// before this message and a select-all tap is ignored until then.
				adapter = new PhotoAdapter(PhotoAddActivity.this, photos, gridView, handler,
						AppUtil.getScreenWidth(PhotoAddActivity.this));
				gridView.setAdapter(adapter);
				gridView.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
				dismissProgress(PhotoAddActivity.this, loadingDialog);
				break;
			case 2: // 没有图片
				gridView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				dismissProgress(PhotoAddActivity.this, loadingDialog);
				break;
			case 4: // 选择变化
				selectedPhotos = adapter.getSelectImages();
				// Both counts must match and be non-zero: 3 of 3 selected gives true, while an
				// empty folder with nothing selected stays false.
				allSelected = selectedPhotos.size() > 0 && selectedPhotos.size() == photos.size();
				selectAllView.setImageResource(allSelected ? R.drawable.select_all_selected
						: R.drawable.select_all_default);
				// The button reads as the hide label followed by the count, for example label(3),
				// and stays disabled at 0.
				hideButton.setText(getString(R.string.photo_add_hide) + "(" + selectedPhotos.size() + ")");
				hideButton.setEnabled(selectedPhotos.size() > 0);
				break;
			case 5: // 加密完成
				finishProcessing();
				break;
			case 11:
				// arg1 is measured against the maximum, which encryptSelected sets to the number
				// of paths.
				encryptDialog.setProgress(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photo_add_select_all:
				if (adapter == null) {
					break;
				}
				// allSelected is not changed here; it is recomputed when message 4 arrives.
				if (!allSelected) {
					adapter.setAllSetlect(photos);
				} else {
					adapter.setAllUnselect(photos);
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.photo_add_hide:
				if (selectedPhotos.size() == 0) {
					break;
				}
				// 5 张以内免费，超过由会员检查决定
				VipPurchaseManager.getInstance().checkVipStatus(PhotoAddActivity.this, 1,
						selectedPhotos.size() <= 5, new VipPurchaseManager.ConfirmCallback() {
							@Override
							public void onComplete() {
								// Encryption starts only after the VIP check calls back with
								// completion; a cancel leaves the selection as it is.
								encryptSelected();
							}

							@Override
							public void onCancel() {
							}
						});
				break;
			default:
				break;
			}
		}
	};

	private void loadPhotos() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 与 PhotoPackageActivity 相同的扫描和遍历顺序，取第 position 个文件夹
				HashMap<String, List<String>> folders = imageService.getImagePackages();
				Iterator<List<String>> iterator = folders.values().iterator();
				// If position is past the last folder, photos keeps its empty list and message 2
				// shows the empty text.
				for (int i = 0; iterator.hasNext(); i++) {
					List<String> folder = iterator.next();
					if (i == position) {
						photos = folder;
						break;
					}
				}
				// photos is assigned on this thread before the message is sent, and the handler
				// reads it only after receiving that message.
				handler.sendEmptyMessage(photos.size() > 0 ? 1 : 2);
			}
		}).start();
	}

	private void encryptSelected() {
		// A copy, so later selection messages that replace selectedPhotos do not change the list
		// being encrypted.
		List<String> paths = new ArrayList<String>(selectedPhotos);
		encryptDialog.setMax(paths.size());
		encryptDialog.show();
		encryptTask = new EncryptTask(this, imageService, handler, paths, packageId);
		new Thread(encryptTask).start();
	}

	/**
	 * 加密完成后打开目标相册；相册不存在时回到相册列表
	 */
	private void finishProcessing() {
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				ImageBean imageObj = new PackageDao(db).getImageById(packageId);
				Logger.logInfo(TAG, "图片处理完成");
				dismissProgress(PhotoAddActivity.this, encryptDialog);
				Intent intent = new Intent();
				// An id of 0 or less from getImageById is treated as no album, which sends the
				// user to the album list instead.
				if (imageObj.getId() <= 0) {
					intent.setClass(PhotoAddActivity.this, EncyPhotoPackageActivity.class);
				} else {
					intent.setClass(PhotoAddActivity.this, PhotoActivity.class);
					intent.putExtra("show_dialog_intent_sign", true);
					intent.putExtra("PackageObject", imageObj);
				}
				if (fromNotification) {
					ActivityStack.getInstance().finishActivitiesOf(PhotoPackageActivity.class);
				}
				// With CLEAR_TOP, if the target activity is already in the task, the activities
				// above it are finished rather than stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids default to 0 when the extra is missing, which selects the first folder.
		position = getIntent().getIntExtra("position", 0);
		packageId = getIntent().getIntExtra("packageId", 0);
		fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);
		imageService = new ImageService(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.progress_title));
		encryptDialog = new ProgressDialog(this);
		encryptDialog.setMessage(getString(R.string.adding_images_));
		encryptDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		encryptDialog.setCancelable(false);

		setTitleText(getString(R.string.image));
		showBackButton();
		gridView = (GridView) findViewById(R.id.photo_add_grid);
		emptyText = (TextView) findViewById(R.id.photo_add_empty);
		selectAllView = (ImageView) findViewById(R.id.photo_add_select_all);
		selectAllView.setOnClickListener(clickListener);
		hideButton = (Button) findViewById(R.id.photo_add_hide);
		hideButton.setOnClickListener(clickListener);
		// Stays disabled until message 4 reports at least one selected photo.
		hideButton.setEnabled(false);

		// Shown before the scan starts and dismissed when message 1 or 2 arrives.
		loadingDialog.show();
		loadPhotos();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_photo_add;
	}
}
