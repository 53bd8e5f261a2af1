/*
 * Builds the whole lock screen in code: a tip line, a masked input line and a 4x3 grid of buttons
 * tagged with their index 0 to 11. onClick turns the index into an edit of the typed digits. The
 * OK key checks the digits through PrivateDbManager before calling the UnlockListener.
 */
package com.cy.privatespace.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbCondition;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.PasswordUtil;

/**
 * 应用锁的锁屏：盖在加锁应用上的悬浮窗，自带数字键盘（悬浮窗不取焦点，用不了输入法）。
 * 输入的密码与登录页一样按 md5 和 user 表比对，对了回调 onSuccess，错了清空重输。
 */
public class PassWardView extends LinearLayout implements View.OnClickListener {

	private TextView tipView;
	private TextView inputView;
	private final StringBuilder input = new StringBuilder();
	private UnlockListener listener;

	public PassWardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(R.color.applock_overlay_bg));
		// Makes the overlay consume taps on its empty areas instead of letting them reach the app
		// beneath.
		setClickable(true);

		tipView = new TextView(context);
		tipView.setTextColor(0xFFFFFFFF);
		tipView.setTextSize(18);
		tipView.setGravity(Gravity.CENTER);
		addView(tipView);
		inputView = new TextView(context);
		inputView.setTextColor(0xFFFFFFFF);
		inputView.setTextSize(28);
		inputView.setGravity(Gravity.CENTER);
		inputView.setMinHeight(dp(56));
		addView(inputView);

		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				getResources().getString(R.string.applock_key_delete), "0",
				getResources().getString(R.string.applock_key_ok) };
		for (int row = 0; row < 4; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				Button key = new Button(context);
				key.setText(keys[row * 3 + col]);
				// The grid index is read back in onClick: 0 to 8 are digits 1 to 9, 9 is delete,
				// 10 is 0 and 11 is OK.
				key.setTag(row * 3 + col);
				key.setOnClickListener(this);
				line.addView(key, new LayoutParams(dp(88), dp(64)));
			}
			addView(line);
		}
		// Called last, once both text views exist.
		reset();
	}

	private int dp(int dp) {
		// Rounds to the nearest pixel: 56 dp at density 2.75 gives 154.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index == 9) {
			// 删除
			if (input.length() > 0) {
				input.deleteCharAt(input.length() - 1);
			}
		} else if (index == 11) {
			// 确定
			if (checkPassword(input.toString())) {
				if (listener != null) {
					listener.onSuccess();
				}
				// Returns before the display is refreshed, so the typed digits stay until reset()
				// is called.
				return;
			}
			input.setLength(0);
			tipView.setText(R.string.applock_pwd_wrong);
		} else if (input.length() < 15) {
			// Index 10 is the 0 key; every other index maps to index + 1, so tag 4 appends "5".
			input.append(index == 10 ? "0" : String.valueOf(index + 1));
		}
		inputView.setText(mask());
	}

	private String mask() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			sb.append('●');
		}
		return sb.toString();
	}

	private boolean checkPassword(String pwd) {
		// Empty input fails without a database query.
		if (pwd.length() == 0) {
			return false;
		}
		final String md5 = PasswordUtil.encryptPwd(pwd);
		return PrivateDbManager.getInstance().executeForResult(new DbCondition() {
			@Override
			public boolean run(SQLiteDatabase db) {
				// A null hash never matches.
				return md5 != null && md5.equals(new UserDao(db).getPwd());
			}
		});
	}

	public void setListener(UnlockListener listener) {
		this.listener = listener;
	}

	/** 清空输入，恢复提示 */
	public void reset() {
		input.setLength(0);
		inputView.setText("");
		tipView.setText(R.string.login_tip_default);
	}

	public interface UnlockListener {
		void onSuccess();
	}
}
