/*
 * Lists SMS conversations held in the app's private store, one row per address. The user can open
 * a conversation, or delete or restore it to the system inbox, either one at a time by long-press
 * or in bulk in edit mode. loadSmsList queries SmsDao through SmsDbManager and posts code 1 (data)
 * or 2 (empty) to the UI-thread handler, which replaces smsList and the adapter data and leaves
 * edit mode. The delete and restore paths fetch each chosen address's messages, hand them to
 * DeleteSmsThread or RestoreSmsThread, and those post codes 7, 11 and 6 back, which reload the
 * list. onResume also asks to become the default SMS app from KitKat on, since only that app may
 * write to the system SMS provider.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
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
import android.provider.Telephony;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.EncySmsContactAdapter;
import com.cy.privatespace.dao.SmsDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.SmsDbManager;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.SmsService;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.UserPrefs;
import com.cy.privatespace.view.DeleteRecoveryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RootActivity, whose inherited helpers (setTitleText, showBackButtonWith, showBanner,
 * hideBanner, dismissProgress) are used throughout; getLayoutId supplies the page layout.
 */
public class SmsContactActivity extends RootActivity {

	/**
	 * log tag
	 */
	private static final String TAG = SmsContactActivity.class.getSimpleName();

	/**
	 * 全选按钮
	 */
	private ImageView selectAllButton;
	/**
	 * 正常模式下的布局
	 */
	private LinearLayout normalLayout;
	/**
	 * 编辑模式下的布局
	 */
	private LinearLayout editLayout;
	/**
	 * 编辑模式下的删除
	 */
	private TextView deleteButton;
	/**
	 * 编辑模式下的取消
	 */
	private TextView cancelButton;
	/**
	 * 编辑模式下的恢复
	 */
	private TextView restoreButton;
	/**
	 * 正常模式下的添加按钮
	 */
	private LinearLayout addLayout;
	/**
	 * 编辑按钮
	 */
	private ImageView editButton;
	/**
	 * 没有数据的布局
	 */
	private LinearLayout emptyLayout;
	/**
	 * 界面元素：列表
	 */
	private ListView listView;
	/**
	 * 列表适配器
	 */
	private EncySmsContactAdapter adapter;

	/**
	 * 顶部图片
	 */
	private ImageView headerImage;
	/**
	 * 编辑模式：底部删除按钮
	 */
	private LinearLayout footerLayout;

	/**
	 * loadingDialog
	 */
	private ProgressDialog loadingDialog;
	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;
	/**
	 * Kept in a field so a later resume can dismiss the previous default-app prompt before
	 * building a new one, and so its own button can close it.
	 */
	private ActionDialog tipDialog;
	/**
	 * Reset to false on every resume; onPause and onStop clear the relogin flag only while it is
	 * true.
	 */
	private boolean isPlaying = false;
	/**
	 * True from onCreate until the first resume that finds the app is not the default SMS app;
	 * that resume opens the system change-default screen directly, and later resumes show
	 * tipDialog instead.
	 */
	private boolean firstResume;
	/**
	 * 定义短信集合
	 */
	private List<SMS> smsList = new ArrayList<SMS>();

	/**
	 * 定义选中列表集合
	 */
	private List<SMS> selectedSmsList = new ArrayList<SMS>();

	/**
	 * 短信服务类
	 */
	private SmsService smsService;

	/**
	 * When the first load finds no conversations, code 2 opens the add screen once and clears this
	 * flag. It is also cleared after a restore (code 6) and by the first-use dialog's button, so a
	 * later empty list does not reopen the add screen.
	 */
	boolean firstAddPrompt = true;

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity, the UI
	 * thread; every view change requested by background work arrives here keyed by msg.what.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 有数据
				Logger.logDebug(TAG, "scan_ok");
				// The list built on the database task replaces the field, so later position
				// lookups in item clicks, long-press and codes 5 and 8 index the same list the
				// adapter shows.
				smsList = (List<SMS>) msg.obj;
				adapter.setData(smsList);
				Logger.logDebug(TAG, "data notify");
				emptyLayout.setVisibility(View.GONE);
				deleteButton
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.style_orange_button));
				restoreButton
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.style_orange_button));
				// Leaving edit mode after every reload keeps no selection from the old list; it
				// also turns editButton clickable and blue.
				exitEditMode();
				dismissProgress(SmsContactActivity.this, loadingDialog);
				break;
			case 2: // 无数据
				Logger.logDebug(TAG, "no message");
				smsList = (List<SMS>) msg.obj;
				adapter.setData(smsList);
				emptyLayout.setVisibility(View.VISIBLE);
				exitEditMode();
				// Must come after exitEditMode, which re-enables editButton; in the other order an
				// empty list would offer an edit mode with nothing to select.
				editButton.setClickable(false);
				editButton.setBackgroundResource(R.drawable.edit_status_gray);
				deleteButton
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.style_orange_button));
				restoreButton
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.style_orange_button));
				dismissProgress(SmsContactActivity.this, loadingDialog);
				// Only the first empty load, when the first-use dialog did not already do so,
				// opens the add screen with request 1212; onActivityResult shows the rate dialog
				// when it returns 1212.
				if (firstAddPrompt) {
					Logger.logInfo(TAG, "直接进入smscontact添加界面");
					Intent intent = new Intent(SmsContactActivity.this,
							SmsContactAddActivity.class);
					startActivityForResult(intent, 1212);
					firstAddPrompt = false;
				}
				break;
			case 3:
				dismissProgress(SmsContactActivity.this, loadingDialog);
				break;

			case 4: // 选择事件处理
				// Selection count drives the buttons: for example, 3 selected of 3 rows ticks
				// select-all and sets allSelected so the next tap clears it, while 2 of 3 leaves
				// it unticked.
				int selectedCount = adapter.getSelectCount();
				if (selectedCount > 0) {
					deleteButton.setClickable(true);
					restoreButton.setClickable(true);
					deleteButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.style_blue_button));
					restoreButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.style_blue_button));
					// The restore button label carries the selected count, reset to 0 in the else
					// branch.
					AppUtil.setTextWithCount(restoreButton,
							getResources().getString(R.string.sms_sync_delete),
							selectedCount);
					if (selectedCount == smsList.size()) {
						selectAllButton
								.setImageResource(R.drawable.chechbox_blue_status);
						allSelected = true;
					} else {
						selectAllButton
								.setImageResource(R.drawable.chechbox_gray_status);
						allSelected = false;
					}
				} else {
					selectAllButton
							.setImageResource(R.drawable.chechbox_gray_status);
					allSelected = false;
					AppUtil.setTextWithCount(restoreButton,
							getResources().getString(R.string.sms_sync_delete),
							0);
					deleteButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.style_orange_button));
					restoreButton
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.style_orange_button));
					deleteButton.setClickable(false);
					restoreButton.setClickable(false);
				}
				break;

			case 6: // 恢复
				// Restore finished: clears the select-all state, closes both dialogs, resets the
				// bar to 0 for its next use, then reloads, which through code 1 or 2 also leaves
				// edit mode.
				allSelected = false;
				dismissProgress(SmsContactActivity.this, loadingDialog);
				progressDialog.setProgress(0);
				dismissProgress(SmsContactActivity.this, progressDialog);
				firstAddPrompt = false;
				loadSmsList();
				Toast.makeText(getApplicationContext(),
						getString(R.string.restore_result_completed),
						Toast.LENGTH_LONG).show();
				break;
			case 11:
				// arg1 is the number of messages written so far (i + 1), measured against the max
				// set to the message count in code 5.
				progressDialog.setProgress(msg.arg1);
				break;
			case 7:
				allSelected = false;
				dismissProgress(SmsContactActivity.this, loadingDialog);
				loadSmsList();
				break;
			case 5: // 短信恢复
					// 显示进度条
				progressDialog.show();
				selectedSmsList.clear();
				// arg1 is the long-pressed row position; the address is read here on the UI thread
				// before the task runs.
				final String address = smsList.get(msg.arg1).getAddress();

				// The task fetches every stored message for that address and hands the list to
				// RestoreSmsThread.
				SmsDbManager.getInstance().execute(new DbTask() {
					@Override
					public void run(SQLiteDatabase db) {
						SmsDao dao = new SmsDao(db);
						selectedSmsList = dao.getSmsByAddress(address);
						progressDialog.setMax(selectedSmsList.size());
						RestoreSmsThread restoreSmsThread = new RestoreSmsThread(
								selectedSmsList);
						restoreSmsThread.start();
					}
				}, false);

				break;
			case 8: // 删除短信
				Logger.logInfo(TAG, "删除");
				// Copied into a final local so the inner task can use it; unlike code 5, the
				// address is looked up inside the task from smsList as it is then.
				final int i = msg.arg1;
				loadingDialog.setMessage(getResources().getString(
						R.string.sms_deleting));
				loadingDialog.show();
				selectedSmsList.clear();
				SmsDbManager.getInstance().execute(new DbTask() {
					@Override
					public void run(SQLiteDatabase db) {
						SmsDao dao = new SmsDao(db);

						String phone = smsList.get(i).getAddress();
						selectedSmsList = dao.getSmsByAddress(phone);
						new DeleteSmsThread(selectedSmsList).start();
					}
				}, false);

				break;

			default:
				break;
			}
		}
	};

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both dialogs are non-cancelable, so the user cannot close them while a worker is still
		// running; the list itself is loaded in onResume, not here.
		super.onCreate(savedInstanceState);
		smsService = new SmsService(this);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getResources().getString(
				R.string.sms_loadingtips));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.sync_msg_restoring));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		firstResume = true;
		initViews();
	}

	@Override
	public int getLayoutId() {
		return R.layout.contact_common_page;
	}

	/**
	 * 初始化各界面元素
	 */
	@SuppressLint("CutPasteId")
	private void initViews() {
		Logger.logInfo(TAG, "smscontact");
		setTitleText(getResources().getString(R.string.securecenter_sms));

		// Back in the title bar leaves edit mode first and only finishes outside it, matching
		// onKeyDown.
		showBackButtonWith(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (editMode) {
					exitEditMode();
				} else {
					finish();
				}
			}
		});
		// 全选
		selectAllButton = (ImageView) findViewById(R.id.btn_select_all);
		selectAllButton.setOnClickListener(clickListener);
		// 编辑
		normalLayout = (LinearLayout) findViewById(R.id.LinearLayout03);
		normalLayout.setVisibility(View.VISIBLE);
		editLayout = (LinearLayout) findViewById(R.id.contact_edit_btns);
		deleteButton = (TextView) findViewById(R.id.contact_delete_button);
		cancelButton = (TextView) findViewById(R.id.contact_cancel_button);
		restoreButton = (TextView) findViewById(R.id.contact_restore_button);
		deleteButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		restoreButton.setOnClickListener(clickListener);
		// 添加
		addLayout = (LinearLayout) findViewById(R.id.contact_add_button);
		addLayout.setOnClickListener(clickListener);

		headerImage = (ImageView) findViewById(R.id.img_header);
		footerLayout = (LinearLayout) findViewById(R.id.btn_delete);
		footerLayout.setOnClickListener(clickListener);
		// 编辑
		editButton = (ImageView) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(clickListener);
		// 空数据提示
		emptyLayout = (LinearLayout) findViewById(R.id.contact_page_empty_prompt);
		listView = (ListView) findViewById(R.id.contact_list_view);
		// The adapter starts with the empty initial list and receives the handler; setData in
		// codes 1 and 2 replaces its data later.
		adapter = new EncySmsContactAdapter(this, smsList, handler);
		listView.setAdapter(adapter);
	}

	/**
	 * 设置默认短信应用
	 * 
	 * @param packageName
	 */
	@SuppressLint("NewApi")
	private void setDefaultSmsPackage(String packageName) {
		Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
		intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
		startActivity(intent);
	}

	/**
	 * Mirrors the select-all checkbox; updated by the select-all tap, code 4 and the completion
	 * codes 6 and 7.
	 */
	private boolean allSelected = false;// 用于判断当前是否为全选状态

	/**
	 * 界面点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.contact_add_button:
				AppUtil.doNothing(SmsContactActivity.this, "短信页", "添加");
				Logger.logInfo(TAG, "添加短信息");
				Intent intent = new Intent(SmsContactActivity.this,
						SmsContactAddActivity.class);
				startActivityForResult(intent, 1212);
				break;
			case R.id.btn_edit:
				AppUtil.doNothing(SmsContactActivity.this, "短信页", "编辑");
				Logger.logDebug(TAG, "编辑短信息--进入编辑模式");
				enterEditMode();
				break;
			case R.id.btn_select_all:
				AppUtil.doNothing(SmsContactActivity.this, "短信编辑页", "全选");
				// Toggles between selecting every row of smsList and clearing all, repainting the
				// list and checkbox each time.
				if (!allSelected) {// 当前未全选时执行全选操作
					selectAllButton
							.setImageResource(R.drawable.chechbox_blue_status);
					adapter.setAllSetlect(smsList);
					adapter.notifyDataSetChanged();
					allSelected = true;
				} else {// 当前已全选时，所有选择框变为未选中状态，并且改变image颜色
					selectAllButton
							.setImageResource(R.drawable.chechbox_gray_status);
					adapter.setAllUnselect();
					adapter.notifyDataSetChanged();
					allSelected = false;
				}
				break;
			case R.id.contact_delete_button:
				AppUtil.doNothing(SmsContactActivity.this, "短信编辑页", "删除");
				Logger.logDebug(TAG, "删除短信息");
				// Bulk delete asks for confirmation first; only the positive button starts the
				// database work.
				new AlertDialog.Builder(SmsContactActivity.this)
						.setTitle(null)
						.setMessage(
								getResources().getString(
										R.string.contact_confirm_delete))
						.setPositiveButton(
								getResources().getString(
										R.string.contact_delete),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										loadingDialog
												.setMessage(getResources()
														.getString(
																R.string.sms_deleting));
										loadingDialog.show();
										SmsDbManager.getInstance().execute(
												new DbTask() {
													@Override
													public void run(
															SQLiteDatabase db) {
														SmsDao dao = new SmsDao(
																db);
														// Selected rows are turned into messages through the
														// adapter using this dao, and that list goes to
														// DeleteSmsThread, which posts 7 when done.
														selectedSmsList = adapter
																.getSyncSelectSmsContacts(dao);
														new DeleteSmsThread(
																selectedSmsList)
																.start();
													}
												}, false);
									}
								})
						.setNegativeButton(
								getResources().getString(R.string.contact_undo),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			case R.id.contact_cancel_button:
				AppUtil.doNothing(SmsContactActivity.this, "短信编辑页", "取消");
				Logger.logDebug(TAG, "退出编辑模式");
				exitEditMode();
				break;
			case R.id.contact_restore_button:
				AppUtil.doNothing(SmsContactActivity.this, "短信编辑页", "恢复");
				loadingDialog.setMessage(getResources().getString(
						R.string.sync_msg_restoring));
				loadingDialog.show();
				// Bulk restore starts without confirmation and shows the spinner loadingDialog
				// rather than the horizontal bar.
				SmsDbManager.getInstance().execute(new DbTask() {
					@Override
					public void run(SQLiteDatabase db) {
						SmsDao dao = new SmsDao(db);

						selectedSmsList = adapter
								.getSyncSelectSmsContacts(dao);
						RestoreSmsThread restoreSmsThread = new RestoreSmsThread(
								selectedSmsList);
						restoreSmsThread.start();
					}
				}, false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 添加页面返回结果处理
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the request code and the result code must be 1212 for the rate dialog to show.
		if ((requestCode == 1212)
				&& (resultCode == 1212)) {
			AppUtil.showRateDialog(this);
		}

	}

	/**
	 * 正常模式 列表点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SMS contact = smsList.get(position);
			Intent i = new Intent();
			i.setClass(SmsContactActivity.this, SmsContactDetailActivity.class);
			i.putExtra("address", contact.getAddress());
			i.putExtra("name", contact.getPerson());
			startActivity(i);
		}
	};

	/**
	 * 编辑模式 列表点击事件
	 */
	AdapterView.OnItemClickListener editItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			EncySmsContactAdapter.ViewHolder holder = (EncySmsContactAdapter.ViewHolder) view.getTag();
			holder.checkView.toggle();
		}
	};

	/**
	 * Read by the title back button and onKeyDown so that back first leaves edit mode.
	 */
	boolean editMode = false;// 用于判断当前是否在编辑模式下

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		// Edit mode disables the edit button, swaps the bottom layouts, and keeps delete and
		// restore unclickable until code 4 reports a selection; long-press is removed so the
		// single-item menu is unavailable.
		Logger.logInfo(TAG, "进入编辑模式");
		editMode = true;

		editButton.setBackgroundResource(R.drawable.edit_status_gray);
		editButton.setClickable(false);

		normalLayout.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		setTitleText(getResources().getString(R.string.securecenter_edit));
		showBanner();

		deleteButton.setClickable(false);
		restoreButton.setClickable(false);

		// 设置顶部全选框为未选择
		selectAllButton.setImageResource(R.drawable.chechbox_gray_status);
		// 按钮显示计数初始化
		AppUtil.setTextWithCount(restoreButton,
				getResources().getString(R.string.sms_sync_delete), 0);

		listView.setOnItemClickListener(editItemClickListener);
		listView.setOnItemLongClickListener(null);
		adapter.setEdit(true);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		// Reverses enterEditMode, reattaches the normal tap and long-press listeners, and clears
		// any selection.
		Logger.logInfo(TAG, "退出编辑模式");
		editMode = false;

		// 恢复功能按钮
		editButton.setClickable(true);
		editButton.setBackgroundResource(R.drawable.edit_status);

		// 恢复编辑界面
		hideBanner();
		selectAllButton.setImageResource(R.drawable.chechbox_gray_status);
		normalLayout.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		setTitleText(getResources().getString(R.string.securecenter_sms));
		// 按钮显示计数初始化
		AppUtil.setTextWithCount(restoreButton,
				getResources().getString(R.string.sms_sync_delete), 0);

		// 更新列表
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		adapter.setEdit(false);
		adapter.clearSelect();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 正常模式 列表项长按菜单对应操作
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@SuppressLint("NewApi")
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
				final int position, long arg3) {

			// Long-press offers delete or restore for one conversation; from SDK 11 the dialog
			// uses the custom style.
			DeleteRecoveryBuilder choiceDialog;
			if (StoragePaths.SDK_VERSION >= 11) {
				choiceDialog = new DeleteRecoveryBuilder(SmsContactActivity.this,
						R.style.CustomDialog);
			} else {
				choiceDialog = new DeleteRecoveryBuilder(SmsContactActivity.this);
			}
			choiceDialog.setListener(new DeleteRecoveryBuilder.MAlterBuildItemClickListener() {
				@Override
				public void deleteOK() {
					// 删除短信
					Message msg = handler.obtainMessage();
					// Posts code 8 with the row position; the handler deletes every message of
					// that address.
					msg.what = 8;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}

				@Override
				public void recoveryOK() {
					// 短信恢复
					Message msg = new Message();
					// Posts code 5 with the row position; the handler restores every message of
					// that address with a progress bar.
					msg.what = 5;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			});
			// 显示菜单对话框
			choiceDialog.getDialog().show();

			// Returning true consumes the long-press so no normal item click follows it.
			return true;
		}
	};

	/**
	 * 加载短信列表
	 */
	public void loadSmsList() {
		// Runs the query off the UI thread; the handler chooses the data or empty branch by list
		// size.
		SmsDbManager.getInstance().executeAsync(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				SmsDao dao = new SmsDao(db);

				// The new list is handed to the UI thread, which sets the field and the adapter
				// through setData in codes 1 and 2.
				List<SMS> list = dao.getLatestSmsByAddress();
				if (list.size() > 0) {
					handler.sendMessage(handler.obtainMessage(1, list));
				} else {
					handler.sendMessage(handler.obtainMessage(2, list));
				}
			}
		}, false);
	}

	/**
	 * Restores each message to the system SMS inbox, then removes it from the private store.
	 * A progress message is posted after each one, and code 6 is posted after all of them.
	 */
	class RestoreSmsThread extends Thread {
		/**
		 * Shadows the activity's smsList; inside this thread it holds the messages to restore, not
		 * the displayed conversations.
		 */
		private List<SMS> smsList;

		public RestoreSmsThread(List<SMS> smsList) {
			this.smsList = smsList;
		}

		@Override
		public void run() {
			// Prepares a Looper for this thread; Looper.loop is never called on it.
			Looper.prepare();
			// Messages are written into the system SMS inbox provider.
			final String inboxUri = "content://sms/inbox";
			SmsDbManager.getInstance().execute(new DbTask() {
				@Override
				public void run(SQLiteDatabase db) {
					SmsDao dao = new SmsDao(db);
					for (int i = 0; i < smsList.size(); i++) {
						synchronized (smsList) {
							smsService.writeSMS(smsList.get(i), inboxUri);
							// The private copy is deleted only after writeSMS returns, so an
							// exception there stops the loop before that message leaves the store.
							dao.deleteHidden(smsList.get(i));
							Message msg = handler.obtainMessage();
							msg.what = 11;
							// For example, 5 messages post code 11 with arg1 1 through 5, then a
							// single code 6.
							msg.arg1 = i + 1;
							handler.sendMessage(msg);
						}

					}
					handler.sendEmptyMessage(6);

				}
			}, true);
		}

	}

	/**
	 * Deletes the whole list from the private store in one dao call, then posts 7 so the handler
	 * closes the spinner and reloads.
	 */
	class DeleteSmsThread extends Thread {
		private List<SMS> smsList;

		public DeleteSmsThread(List<SMS> smsList) {
			this.smsList = smsList;
		}

		@Override
		public void run() {
			SmsDbManager.getInstance().execute(new DbTask() {
				@Override
				public void run(SQLiteDatabase db) {
					SmsDao dao = new SmsDao(db);

					dao.deleteSmsList(smsList);
					handler.sendEmptyMessage(7);

				}
			}, true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the first-use flag is still set, the loading dialog is left as is on pause.
		if (!UserPrefs.isFirstSmsContactUse(this)) {
			dismissProgress(this, loadingDialog);
		}
		if (isPlaying) {
			UserPrefs.clearNeedRelogin(this);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		isPlaying = false;
		// On first use the flag is marked and a dialog offers the add screen; the list is not
		// loaded on that resume. Every later resume reloads, so returning from the add or detail
		// screens refreshes the list.
		if (UserPrefs.isFirstSmsContactUse(this)) {
			UserPrefs.markFirstSmsContactUsed(this);
			new AlertDialog.Builder(this)
					.setMessage(
							getResources().getString(R.string.sms_new_prompt))
					.setPositiveButton(
							getResources().getString(
									R.string.contact_create_new_button),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									firstAddPrompt = false;
									Logger.logInfo(TAG, "直接进入smscontact添加界面");
									Intent intent = new Intent(
											SmsContactActivity.this,
											SmsContactAddActivity.class);
									startActivityForResult(intent,
											1212);
								}
							}).show();
		} else {
			loadSmsList();
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				final String myPackageName = this.getPackageName();
				// Any exception in this block, including one from a null default-package result,
				// is caught and printed.
				if (!Telephony.Sms.getDefaultSmsPackage(this).equals(
						myPackageName)) {
					// The first such resume opens the system change-default screen directly; later
					// ones show a tip dialog whose button does the same.
					if (firstResume) {
						firstResume = false;
						setDefaultSmsPackage(myPackageName);
					} else {
						// Closes a prompt left from an earlier resume so only one is ever on
						// screen.
						if (tipDialog != null && tipDialog.isShowing()) {
							tipDialog.dismiss();
						}

						// 提示设置为默认短信应用
						ActionDialog.Builder builder = new ActionDialog.Builder(
								this);
						builder.setLayoutType(8);
						builder.setClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setDefaultSmsPackage(myPackageName);
								tipDialog.dismiss();
							}
						});
						tipDialog = builder.build();
						tipDialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode leaves edit mode and consumes the key; otherwise the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && editMode) {
			exitEditMode();
			return true;
		} else {
			Logger.logInfo(TAG, "按下返回键");
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Like onPause, clears the relogin flag only while isPlaying is true.
		if (isPlaying) {
			Logger.logDebug(TAG, "是否正在播放：" + isPlaying);
			UserPrefs.clearNeedRelogin(this);
		}
	}
}
