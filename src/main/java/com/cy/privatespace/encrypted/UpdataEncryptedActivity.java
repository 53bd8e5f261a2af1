/*
 * Runs two flows on one screen of three question rows. Saved questions are read from the encrypted
 * table, and the screen then either checks typed answers against them or lets the user choose and
 * save a new set. onCreate loads the rows into stored and fixes forgetMode once. onClick then
 * sends submit to checkAnswers or saveQuestions, and sends question taps to pickQuestion. A
 * correct set of answers hands off to SetPwdActivity, and onActivityResult moves on to
 * LoginActivity when that screen reports success with code 1111.
 */
package com.cy.privatespace.encrypted;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.SetPwdActivity;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.EncryptedBean;
import com.cy.privatespace.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题。配置文件中 "forget"="forget" 且表 encrypted 有记录时为找回模式：回答已设的问题，
 * 全部答对后重置密码（同 IndentCodeActivity）；否则为设置模式：从 WayBackListDialog 选三个问题并填写答案，
 * 存入表 encrypted，问题同时记为 problem1..problem3。
 */
public class UpdataEncryptedActivity extends Activity implements View.OnClickListener {

	/**
	 * Index i means the same row in both arrays and in stored; the size 3 matches the three layout
	 * ids used in onCreate.
	 */
	private TextView[] problemViews = new TextView[3];
	private EditText[] resultEdits = new EditText[3];
	private TextView errorText;
	/**
	 * Saved question and answer pairs in _id order, which is the order saveQuestions inserts them.
	 */
	private List<EncryptedBean> stored = new ArrayList<EncryptedBean>();
	private boolean forgetMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_encrypted);
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				Cursor c = db.rawQuery("select problem, result from encrypted order by _id", null);
				while (c.moveToNext()) {
					stored.add(new EncryptedBean(c.getString(0), c.getString(1)));
				}
				c.close();
			}
		}, false);
		// Forget mode needs both the preference value and at least one saved row; with an empty
		// table the screen falls back to set mode even when the flag is set.
		forgetMode = "forget".equals(PreferenceHelper.getString(this, "forget", "")) && !stored.isEmpty();

		TextView title = (TextView) findViewById(R.id.encrypted_title);
		title.setText(forgetMode ? R.string.encrypted_title_forget : R.string.encrypted_title_set);
		int[] problemIds = {R.id.encrypted_problem1, R.id.encrypted_problem2, R.id.encrypted_problem3};
		int[] resultIds = {R.id.encrypted_result1, R.id.encrypted_result2, R.id.encrypted_result3};
		for (int i = 0; i < 3; i++) {
			problemViews[i] = (TextView) findViewById(problemIds[i]);
			resultEdits[i] = (EditText) findViewById(resultIds[i]);
			// Example: with two saved rows, forget mode shows rows 1 and 2 and hides row 3, while
			// set mode pre-fills rows 1 and 2 and leaves row 3 blank for a new pick.
			if (i < stored.size()) {
				problemViews[i].setText(stored.get(i).getProblem());
			} else if (forgetMode) {
				problemViews[i].setVisibility(View.GONE);
				resultEdits[i].setVisibility(View.GONE);
			}
			// Question rows can be tapped only in set mode, so saved questions cannot be swapped
			// while answering.
			if (!forgetMode) {
				problemViews[i].setOnClickListener(this);
			}
		}
		errorText = (TextView) findViewById(R.id.encrypted_error_text);
		findViewById(R.id.encrypted_submit).setOnClickListener(this);
		findViewById(R.id.encrypted_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.encrypted_submit) {
			if (forgetMode) {
				checkAnswers();
			} else {
				saveQuestions();
			}
		} else if (id == R.id.encrypted_back) {
			finish();
		} else {
			// Any other click is matched by identity against the three question rows to find which
			// row to fill.
			for (int i = 0; i < 3; i++) {
				if (v == problemViews[i]) {
					pickQuestion(i);
				}
			}
		}
	}

	private void pickQuestion(final int index) {
		// The choice is written to the problemN preference as soon as it is picked, before submit,
		// keyed by the 1-based row number.
		WayBackListDialog dialog = new WayBackListDialog();
		dialog.setListener(new WayBackListDialog.OnQuestionSelectedListener() {
			@Override
			public void onQuestionSelected(String question) {
				problemViews[index].setText(question);
				// 已选的问题不再出现在其它行的问题列表中
				PreferenceHelper.putString2(UpdataEncryptedActivity.this, "problem" + (index + 1), question);
			}
		});
		dialog.show(getFragmentManager(), "question");
	}

	private void saveQuestions() {
		final String[] problems = new String[3];
		final String[] results = new String[3];
		// Rows are checked in order, question before answer, and the first blank field stops the
		// save with its own message.
		for (int i = 0; i < 3; i++) {
			problems[i] = problemViews[i].getText().toString().trim();
			results[i] = resultEdits[i].getText().toString().trim();
			if (problems[i].equals("")) {
				showError(getString(R.string.encrypted_choose_problem));
				return;
			}
			if (results[i].equals("")) {
				showError(getString(R.string.encrypted_input_result));
				return;
			}
		}
		// These three comparisons cover every pair of rows, so duplicate questions are refused
		// before anything is written.
		if (problems[0].equals(problems[1]) || problems[0].equals(problems[2]) || problems[1].equals(problems[2])) {
			showError(getString(R.string.encrypted_same_problem));
			return;
		}
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				// The old set is deleted first so the table holds only the new rows, inserted in
				// row order so the _id order read back in onCreate matches the screen.
				db.delete("encrypted", null, null);
				for (int i = 0; i < 3; i++) {
					ContentValues values = new ContentValues();
					values.put("problem", problems[i]);
					values.put("result", results[i]);
					db.insert("encrypted", null, values);
				}
			}
		}, false);
		// The preference copies are rewritten from the final values, because picks stored by
		// pickQuestion may have been replaced before submit.
		for (int i = 0; i < 3; i++) {
			PreferenceHelper.putString2(this, "problem" + (i + 1), problems[i]);
		}
		AppUtil.showToastResId(this, R.string.encrypted_set_success);
		finish();
	}

	private void checkAnswers() {
		// The loop stops at the smaller of the saved row count and three. Answers are trimmed and
		// then compared exactly and case-sensitively, so a saved "Blue" accepts " Blue " but not
		// "blue"; any mismatch shows one shared error without naming the row.
		for (int i = 0; i < stored.size() && i < 3; i++) {
			if (!resultEdits[i].getText().toString().trim().equals(stored.get(i).getResult())) {
				showError(getString(R.string.encrypted_wrong_result));
				return;
			}
		}
		AppUtil.showToastResId(this, R.string.retrieve_password_success);
		Intent intent = new Intent(this, SetPwdActivity.class);
		intent.putExtra("intent_setpwd_sign_bo", true);
		// Request code 1111 is the one onActivityResult waits for.
		startActivityForResult(intent, 1111);
	}

	private void showError(String message) {
		errorText.setText(message);
		errorText.setTextColor(Color.RED);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code, such as backing out of SetPwdActivity with a cancelled
		// result, leaves this screen open.
		super.onActivityResult(requestCode, resultCode, data);
		// 密码重置成功，回到登录页
		if (1111 == requestCode && 1111 == resultCode) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("indentcode_intent_sign", true);
			startActivity(intent);
			finish();
		}
	}
}
