/*
 * Drives the SMS vault screens under Robolectric, with the phone's messages and contacts served by
 * SmsContactsProvider. It checks that hiding moves a whole conversation into the private sms
 * table, and that restore or delete later moves each message back to the phone or drops it. The
 * @Before method empties the private tables, registers one contact and writes four messages, so
 * every test starts from the same two conversations. The screens load and write on background
 * threads, so tests poll with waitFor until the main looper has delivered the result. The phone
 * and hidden helpers flatten both stores into "address body type" strings ordered by date, so a
 * whole state compares in one assertEquals.
 */
package com.cy.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cy.privatespace.dao.SmsDao;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.database.SmsDbManager;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.SmsService;
import com.cy.privatespace.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import phone.SmsContactsProvider;

/** 短信：隐藏会话、按联系人/按天查看、恢复/删除（联系人或单条）。手机的短信和联系人由 stubs 的 SmsContactsProvider 提供。 */
@RunWith(RobolectricTestRunner.class)
public class SmsVaultTest {

	/**
	 * Root SMS URI on the phone side; phone and threads query it, and the empty-phone test deletes
	 * through it.
	 */
	private static final Uri SMS_URI = Uri.parse("content://sms/");
	/**
	 * The contact's number is shared by three of the four messages, so they form one conversation
	 * whose row is labelled name(number).
	 */
	private static final String ZHANG = "13800001111";
	private Context app;
	private ContentResolver cr;

	@Before
	public void phoneWithTwoConversations() {
		app = RuntimeEnvironment.getApplication();
		cr = app.getContentResolver();
		// The provider has to be registered before any insert or query, so that cr resolves the
		// sms and contacts URIs to it.
		Robolectric.buildContentProvider(SmsContactsProvider.class).create(SmsContactsProvider.info());
		ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
		ShadowEnvironment.addExternalDir("sdcard"); // 手机的主存储卷
		// These database singletons outlive a test, so rows written by an earlier test are removed
		// here. Emptying user leaves no password, which the first test needs in order to reach the
		// set-password step.
		SQLiteDatabase db = SmsDbManager.getInstance().getDatabase();
		db.delete("sms", null, null);
		db.delete("smsTemp", null, null);
		PrivateDbManager.getInstance().getDatabase().delete("user", null, null);

		// Only ZHANG gets a contact, so only his rows show a display name; 10086 is shown as its
		// bare number.
		ContentValues contact = new ContentValues();
		contact.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "张三");
		contact.put(ContactsContract.PhoneLookup.NUMBER, ZHANG);
		cr.insert(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, contact);
		// Type 1 is stored through the inbox URI and type 2 through the sent URI (see put).
		// Ordered by date, the messages run: day 1 at 9, day 1 at 10, day 4 at 7 (10086), day 4 at
		// 8.
		put(ZHANG, 1, "周五见", at(1, 9)); // 2024-03-01 星期五
		put(ZHANG, 2, "好的", at(1, 10));
		put(ZHANG, 1, "到了吗", at(4, 8)); // 2024-03-04 星期一
		put("10086", 1, "话费余额", at(4, 7));
	}

	@Test
	public void hideAsksForAPasswordThenMovesTheWholeThreadOutOfThePhone() {
		SmsContactActivity list = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
		// The button press feeds AlertDialog.BUTTON_POSITIVE into the button helper.
		button(AlertDialog.BUTTON_POSITIVE); // 首次使用：添加短信
		SmsContactAddActivity add = openAdd(shadowOf(list).getNextStartedActivity());
		AdapterView<?> rows = add.findViewById(R.id.activity_sms_out_list);
		// Row 0 is the contact's conversation, labelled name(number); row 1 has no contact, so its
		// label is just the number.
		assertEquals("张三(" + ZHANG + ")", text(rows, 0, R.id.importsms_nametv));
		assertEquals("10086", text(rows, 1, R.id.importsms_nametv));

		// Selecting one row puts the selection count into the hide button's label.
		click(rows, 0);
		assertEquals("隐藏(1)", ((TextView) add.findViewById(R.id.select_btn_ok)).getText().toString());
		add.findViewById(R.id.select_btn_ok).performClick();
		button(AlertDialog.BUTTON_NEGATIVE); // 没有密码：去设置
		// The request to set a password carries setpwd=true.
		Intent setPwdIntent = shadowOf(add).getNextStartedActivity();
		assertTrue(setPwdIntent.getBooleanExtra("setpwd", false));
		SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, setPwdIntent).setup().get();
		// The same four keys are entered twice, each time followed by confirm, as a first entry
		// and then a repeat. After the second round, SetPwdActivity finishes.
		for (int i = 0; i < 2; i++) {
			for (int key : new int[] { R.id.key1, R.id.key2, R.id.key3, R.id.key4 }) {
				setPwd.findViewById(key).performClick();
			}
			setPwd.findViewById(R.id.confirm_button).performClick();
		}
		assertTrue(setPwd.isFinishing());
		// Robolectric does not route activity results by itself, so the password screen's result
		// is fed back by hand; the pending hide continues from here.
		shadowOf(add).receiveResult(setPwdIntent, shadowOf(setPwd).getResultCode(), null);

		// The hide runs off the main thread. The add screen finishes with result code 1212 only
		// once it is done.
		waitFor(add::isFinishing);
		assertEquals(1212, shadowOf(add).getResultCode());
		// All three messages of the selected conversation are now private, in date order and with
		// their types kept; only the unselected 10086 message is left on the phone.
		assertEquals(List.of(ZHANG + " 周五见 1", ZHANG + " 好的 2", ZHANG + " 到了吗 1"), hidden());
		assertEquals(List.of("10086 话费余额 1"), phone());
	}

	@Test
	public void hideWithNothingSelectedChangesNothing() {
		// Opening the add screen directly skips the list screen's first-use dialog.
		SmsContactAddActivity add = openAdd(new Intent(app, SmsContactAddActivity.class));
		// A tap goes through touch dispatch, so a view that is not clickable receives no click.
		// performClick would call the listener anyway.
		tap(add.findViewById(R.id.select_btn_ok));
		assertFalse(add.isFinishing());
		// All four messages are still on the phone and nothing is private.
		assertEquals(4, phone().size());
		assertEquals(0, hidden().size());
	}

	@Test
	public void searchKeepsMatchingConversationsAndDropsTheSelection() {
		SmsContactAddActivity add = openAdd(new Intent(app, SmsContactAddActivity.class));
		AdapterView<?> rows = add.findViewById(R.id.activity_sms_out_list);
		TextView hide = add.findViewById(R.id.select_btn_ok);
		// Row 1 is 10086, the conversation without a contact.
		click(rows, 1); // 10086
		assertEquals("隐藏(1)", hide.getText().toString());

		((TextView) add.findViewById(R.id.edt_search)).setText("张");
		idle();
		// Only the conversation whose label contains the typed character stays. The earlier
		// selection is dropped, so the label loses its count and the button stops being clickable.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("张三(" + ZHANG + ")", text(rows, 0, R.id.importsms_nametv));
		assertEquals("隐藏", hide.getText().toString());
		assertFalse(hide.isClickable());
	}

	@Test
	public void emptyPhoneShowsThePromptAndIgnoresTaps() {
		// The phone is emptied before the screen loads, so the load finds no conversations.
		cr.delete(SMS_URI, null, null);
		SmsContactAddActivity add = openAdd(new Intent(app, SmsContactAddActivity.class));
		assertEquals(View.VISIBLE, add.findViewById(R.id.layout_sms_contact_add_empty).getVisibility());
		// Both buttons are tapped rather than clicked, so they only react if they are clickable;
		// the screen stays open.
		tap(add.findViewById(R.id.btn_all_select));
		tap(add.findViewById(R.id.select_btn_ok));
		assertFalse(add.isFinishing());
	}

	@Test
	public void readsNewestMessagePerContactAndOneContactByDay() {
		// hideAll fills the private table directly, without going through the add screen.
		hideAll();
		// With first use marked, the list screen shows the hidden conversations instead of the
		// add-SMS dialog.
		UserPrefs.markFirstSmsContactUsed(app);
		SmsContactActivity list = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
		AdapterView<?> rows = list.findViewById(R.id.contact_list_view);
		// The list is filled by a background load; there is one row per conversation.
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("张三(" + ZHANG + ")", text(rows, 0, R.id.contactName_text));
		// Each row shows its conversation's newest body. For ZHANG that is the message from day 4
		// at 8, not the two from day 1.
		assertEquals("到了吗", text(rows, 0, R.id.contactBody_text));
		assertEquals("话费余额", text(rows, 1, R.id.contactBody_text));

		// The click starts the detail screen; the test builds it from the intent the list started.
		click(rows, 0);
		SmsContactDetailActivity detail = Robolectric
				.buildActivity(SmsContactDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ExpandableListView days = detail.findViewById(R.id.sms_contact_detail_list);
		// ZHANG's messages fall on two days, 1 and 4, so there are two day groups.
		waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("张三(" + ZHANG + ")", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		// Laying out gives every visible item a child view. Positions are flattened: group 0 at 0,
		// its two messages at 1 and 2, group 1 at 3.
		layout(days);
		assertEquals("2024-03-01 星期五", text(days, 0, R.id.group_date));
		// A received message (type 1) fills the _o views and a sent one (type 2) fills the _m
		// views. The sent row hides its received layout, as checked next.
		assertEquals("周五见", text(days, 1, R.id.child_content_txt_o)); // 收到
		assertEquals("好的", text(days, 2, R.id.child_content_txt_m)); // 发出
		assertEquals(View.GONE, days.getChildAt(2).findViewById(R.id.child_lay_o).getVisibility());
		assertEquals("2024-03-04 星期一", text(days, 3, R.id.group_date));
	}

	@Test
	public void restoresOrDeletesOneMessage() {
		hideAll();
		// The detail screen is opened directly with the address and name extras that the list
		// screen would pass.
		Intent intent = new Intent(app, SmsContactDetailActivity.class).putExtra("address", ZHANG).putExtra("name", "张三");
		SmsContactDetailActivity detail = Robolectric.buildActivity(SmsContactDetailActivity.class, intent).setup().get();
		ExpandableListView days = detail.findViewById(R.id.sms_contact_detail_list);
		waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 2);
		layout(days);
		// Position 1 is the first child of day 1, the received message, so its _o layout takes the
		// long press.
		days.getChildAt(1).findViewById(R.id.child_lay_o).performLongClick(); // 周五见
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 恢复
		// Restore moves the message back: the private table drops from four rows to three, and the
		// phone gains that one message.
		waitFor(() -> hidden().size() == 3);
		assertEquals(List.of(ZHANG + " 周五见 1"), phone());

		// Day 1 keeps one child, the sent message. After relayout it sits at position 1, in its _m
		// layout.
		waitFor(() -> days.getExpandableListAdapter().getChildrenCount(0) == 1);
		layout(days);
		days.getChildAt(1).findViewById(R.id.child_lay_m).performLongClick(); // 好的
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除，先确认
		button(AlertDialog.BUTTON_POSITIVE);
		// Deleting the last message of day 1 removes that whole group, leaving one.
		waitFor(() -> days.getExpandableListAdapter().getGroupCount() == 1);
		// Delete drops the message from the private table without writing it back, so the phone
		// still holds only the restored one.
		assertEquals(List.of("10086 话费余额 1", ZHANG + " 到了吗 1"), hidden());
		assertEquals(1, phone().size());
	}

	@Test
	public void restoresOrDeletesAWholeContact() {
		hideAll();
		UserPrefs.markFirstSmsContactUsed(app);
		SmsContactActivity list = Robolectric.buildActivity(SmsContactActivity.class).setup().get();
		AdapterView<?> rows = list.findViewById(R.id.contact_list_view);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		// Row 0 is ZHANG's conversation. longPress calls the listener directly.
		longPress(rows, 0); // 张三
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 恢复
		// A restored contact leaves the list.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		// All three messages come back in date order with their types. They share one thread on
		// the phone, so the conversation stays together.
		assertEquals(List.of(ZHANG + " 周五见 1", ZHANG + " 好的 2", ZHANG + " 到了吗 1"), phone());
		assertEquals(1, threads());
		assertEquals(List.of("10086 话费余额 1"), hidden());

		// With ZHANG restored, 10086 has moved up to row 0.
		longPress(rows, 0); // 10086
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除，先确认
		button(AlertDialog.BUTTON_POSITIVE);
		// Once the last contact is deleted, the list is empty and shows its empty prompt. Nothing
		// stays private, and the phone keeps only the three restored messages.
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.contact_page_empty_prompt).getVisibility());
		assertEquals(0, hidden().size());
		assertEquals(3, phone().size());
	}

	// ---- helpers ----

	private void put(String address, int type, String body, long date) {
		// These four columns are the ones phone and hidden read back.
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("type", type);
		v.put("body", body);
		v.put("date", date);
		cr.insert(Uri.parse(type == 1 ? "content://sms/inbox" : "content://sms/sent"), v);
	}

	/**
	 * Builds an epoch-millisecond time in the default time zone. Clearing first zeroes seconds and
	 * milliseconds, so at(1, 9) is exactly 9:00 on day 1 and repeated calls give the same value.
	 */
	private static long at(int dayOfMarch, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.MARCH, dayOfMarch, hour, 0);
		return c.getTimeInMillis();
	}

	/** 与 SmsSaveThread 相同：每个会话的全部短信写入私密库并从手机删除 */
	private void hideAll() {
		// For each conversation listed, every message of its thread is copied into the private
		// table before it is deleted from the phone.
		SmsService service = new SmsService(app);
		SmsDao dao = new SmsDao(SmsDbManager.getInstance().getDatabase());
		for (SMS conversation : service.getAllSMS()) {
			for (SMS sms : service.getSmsByThreadid(conversation.getThread_id())) {
				dao.insertSms(sms);
				service.deleteSMS(sms);
			}
		}
	}

	private List<String> phone() {
		// Columns are read in the order address, body, type and sorted by date, matching hidden,
		// so the two lists compare entry by entry.
		return rows(cr.query(SMS_URI, new String[] { "address", "body", "type" }, null, null, "date"));
	}

	private List<String> hidden() {
		// Same columns and the same order as phone, read from the private sms table.
		return rows(SmsDbManager.getInstance().getDatabase().rawQuery("select address, body, type from sms order by date", null));
	}

	private int threads() {
		// Counts distinct thread ids, so 1 means every message on the phone shares one thread.
		return rows(cr.query(SMS_URI, new String[] { "distinct thread_id" }, null, null, null)).size();
	}

	/**
	 * Joins each row's columns with single spaces, e.g. "10086 话费余额 1". An empty cursor gives an
	 * empty list. The cursor is closed here.
	 */
	private static List<String> rows(Cursor c) {
		List<String> out = new ArrayList<>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				row.append(' ').append(c.getString(i));
			}
			out.add(row.toString());
		}
		c.close();
		return out;
	}

	private SmsContactAddActivity openAdd(Intent intent) {
		// Waits until the load ends one way or the other: either the empty prompt is shown or the
		// list has an adapter.
		SmsContactAddActivity add = Robolectric.buildActivity(SmsContactAddActivity.class, intent).setup().get();
		waitFor(() -> add.findViewById(R.id.layout_sms_contact_add_empty).getVisibility() == View.VISIBLE
				|| ((AdapterView<?>) add.findViewById(R.id.activity_sms_out_list)).getAdapter() != null);
		// Lays out the list so its rows exist before callers read or click them.
		layout(add.findViewById(R.id.activity_sms_out_list));
		return add;
	}

	private static void button(int which) {
		// Acts on the most recently shown dialog, then runs what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	private static void click(AdapterView<?> list, int position) {
		// Layout comes first so the row view exists when performItemClick looks it up.
		layout(list);
		shadowOf(list).performItemClick(position);
		idle();
	}

	private static void longPress(AdapterView<?> list, int position) {
		layout(list);
		// Calls the listener directly, passing the position as both the position and the id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		idle();
	}

	private static String text(AdapterView<?> list, int position, int id) {
		layout(list);
		// getChildAt counts visible children. The 4000-pixel layout keeps every row of these short
		// lists on screen from the top, so the child index equals the adapter position.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** 手指点按：不可点的控件收不到点击 */
	private static void tap(View v) {
		// Sends a down and an up at the same point, 50 ms apart, which the view reads as a tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	private static void layout(View v) {
		// An exact 480 by 4000 size makes the view lay out all its rows, even without a window.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 4000);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, where background work delivers its results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等后台线程（数据库任务）把结果交回主线程 */
	private static void waitFor(BooleanSupplier done) {
		// Allows up to 300 rounds, each a 10 ms sleep followed by an idle, so about 3 seconds. The
		// closing assertTrue fails the test if the condition still does not hold.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
