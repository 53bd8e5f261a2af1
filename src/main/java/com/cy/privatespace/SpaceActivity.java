/*
 * Home screen that builds eight grid tiles, opens the feature screen for a tapped tile, and
 * forwards notification or wake-up intents to an add screen. Tiles are dispatched by their image
 * resource, so reordering the list does not change what each tile opens. routeNotification runs
 * for the launching intent on a fresh start and for each later intent through onNewIntent. The
 * icon screen is started for a result, and a result code of 200 shows a dialog with the new and
 * old icon numbers.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.privatespace.adapter.SpaceGridItem;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.MusicBean;
import com.cy.privatespace.receiver.NotificationReceiver;
import com.cy.privatespace.util.PasswordUtil;
import com.cy.privatespace.view.dialog.AppReplaceIconDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：图片、视频、音乐、短信、应用锁、密码、图标伪装、意见反馈的宫格入口，右上角进入设置。
 * 从通知栏（NOTIFICATION_TYPE）或唤醒弹窗（type：1 图片、2 视频、3 短信）进来时直接打开对应的添加界面。
 */
public class SpaceActivity extends RootActivity {

	private final List<SpaceGridItem> items = new ArrayList<SpaceGridItem>();
	private MusicBean musicPackage;

	@Override
	public int getLayoutId() {
		return R.layout.activity_space;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers on the application object; onDestroy clears the slot only if it still points
		// to this instance.
		PrivateSpaceApplication.getInstance().spaceActivity = this;
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_img, R.string.space_item_img));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_video, R.string.space_item_video));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_music, R.string.space_item_music));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_sms, R.string.space_item_sms));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_lock, R.string.space_item_lock));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_pwd, R.string.space_item_pwd));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_reicon, R.string.space_item_reicon));
		items.add(new SpaceGridItem(R.drawable.selector_space_btn_opinion, R.string.space_item_opinion));

		GridView gridView = (GridView) findViewById(R.id.space_grid);
		gridView.setAdapter(new GridAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openTile(items.get(position).getImgRes());
			}
		});
		findViewById(R.id.space_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SpaceActivity.this, SettingsActivity.class));
			}
		});
		// Skipped when restoring from saved state, so a recreated activity does not open the add
		// screen a second time.
		if (savedInstanceState == null) {
			routeNotification(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest intent before routing it.
		setIntent(intent);
		routeNotification(intent);
	}

	@Override
	protected void onDestroy() {
		if (PrivateSpaceApplication.getInstance().spaceActivity == this) {
			PrivateSpaceApplication.getInstance().spaceActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * Request code for ReplaceAppIconActivity; the same number 200 is also the result code checked
	 * on return.
	 */
	private static final int REQUEST_REPLACE_ICON = 200;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ReplaceAppIconActivity 换了图标时返回 200 和新旧图标序号
		if (requestCode == REQUEST_REPLACE_ICON && resultCode == 200 && data != null) {
			AppReplaceIconDialog dialog = new AppReplaceIconDialog(this);
			// Missing extras fall back to icon number 0.
			dialog.setIconTYpe(data.getIntExtra("currectAppIconId", 0));
			dialog.setIconOldTYpe(data.getIntExtra("currectOldAppIconId", 0));
			dialog.setMyOnClick(new AppReplaceIconDialog.MyOnClick() {
				@Override
				public void onClick() {
				}
			});
			dialog.show();
		}
	}

	private void routeNotification(Intent intent) {
		// A string type from the notification wins; only when it is absent is the integer type
		// mapped, and 0 or any other unlisted value returns without opening anything.
		String type = intent.getStringExtra("NOTIFICATION_TYPE");
		if (type == null) {
			switch (intent.getIntExtra("type", 0)) {
			case 1:
				type = "notice_search_time_img";
				break;
			case 2:
				type = "notice_search_time_video";
				break;
			case 3:
				type = "notice_search_time_sms";
				break;
			default:
				return;
			}
		}
		Class<?> c = NotificationReceiver.getActivityClass(type);
		// When getActivityClass returns null, no screen is opened.
		if (c != null) {
			Intent target = new Intent(this, c);
			// Marks the target as opened from a notification; screens such as PhotoAddActivity
			// read this flag to decide how they finish.
			target.putExtra("is_notification_sign_boolean", true);
			startActivity(target);
		}
	}

	private void openTile(int imgRes) {
		Intent intent = new Intent();
		if (imgRes == R.drawable.selector_space_btn_img) {
			intent.setClass(this, EncyPhotoPackageActivity.class);
		} else if (imgRes == R.drawable.selector_space_btn_video) {
			intent.setClass(this, EncyVideoPackageActivity.class);
		} else if (imgRes == R.drawable.selector_space_btn_music) {
			intent.setClass(this, MusicActivity.class);
			// The music tile passes the single music album, which getMusicPackage creates on
			// demand.
			intent.putExtra("PackageObject", getMusicPackage());
		} else if (imgRes == R.drawable.selector_space_btn_sms) {
			intent.setClass(this, SmsContactActivity.class);
		} else if (imgRes == R.drawable.selector_space_btn_lock) {
			intent.setClass(this, AppLockActivity.class);
		} else if (imgRes == R.drawable.selector_space_btn_pwd) {
			// 还没有密码时先设置密码
			if (PasswordUtil.hasUserRecord()) {
				intent.setClass(this, ChangePwdActivity.class);
			} else {
				intent.setClass(this, SetPwdActivity.class);
				intent.putExtra("setpwd", true);
			}
		} else if (imgRes == R.drawable.selector_space_btn_reicon) {
			// 换好图标后回来提示（onActivityResult）
			intent.setClass(this, ReplaceAppIconActivity.class);
			// Returns early so the shared startActivity below does not start the screen a second
			// time.
			startActivityForResult(intent, REQUEST_REPLACE_ICON);
			return;
		} else if (imgRes == R.drawable.selector_space_btn_opinion) {
			intent.setClass(this, CustomerServiceActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * 音乐只有一个文件夹：最早建的音乐文件夹，没有时建一个 "default"
	 */
	private MusicBean getMusicPackage() {
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				PackageDao packageDao = new PackageDao(db);
				// Creates the package only when none of type music exists, so repeated taps do not
				// add more.
				if (!packageDao.hasPackageOfType("music")) {
					packageDao.createPackage("default", "music");
				}
				musicPackage = packageDao.getMusicById(packageDao.getMusicPackageId());
			}
		}, true);
		return musicPackage;
	}

	/**
	 * Grid adapter over items; it reuses convertView but looks up the image and text views on
	 * every bind, and item ids equal positions.
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SpaceActivity.this).inflate(R.layout.space_gridview_item, parent, false);
			}
			SpaceGridItem item = items.get(position);
			((ImageView) convertView.findViewById(R.id.space_item_img)).setImageResource(item.getImgRes());
			((TextView) convertView.findViewById(R.id.space_item_text)).setText(item.getStringRes());
			return convertView;
		}
	}
}
