/*
 * Lets the user pick messages from the system SMS store and move them into the app's private
 * store. On create it shows a loading dialog and, through SmsDbManager, copies the list returned
 * by smsService.getAllSMS() into a temp table; the handler then shows either the list or the empty
 * layout. Each edit to the search box queries that temp table by keyword and feeds the result to
 * the adapter. Pressing hide saves at once when PasswordUtil reports a user record; otherwise it
 * sends the user to set a password, and the save runs on return. The save thread inserts each
 * selected message, deletes it from the system store and reports progress through the handler,
 * then the screen closes.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.adapter.SmsContactAdapter;
import com.cy.privatespace.dao.SmsDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.SmsDbManager;
import com.cy.privatespace.entity.SMS;
import com.cy.privatespace.service.SmsService;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信添加
 */
public class SmsContactAddActivity extends RootActivity {
	private static final String TAG = SmsContactAddActivity.class.getSimpleName();
	
	private ListView listView;
	private EditText searchEditText;
	
	private LinearLayout contactLayout;
	private RelativeLayout emptyLayout;
	
	/**
	 * Rows the list shows. The loader replaces this list and so does each search, so select-all
	 * and the count check in message 4 work on whatever is currently displayed.
	 */
	private List<SMS> smsList = new ArrayList<SMS>();
	private SmsContactAdapter adapter;
	private SmsService smsService;
	/**
	 * The adapter's selection, taken when saving starts; its size becomes the progress bar
	 * maximum.
	 */
	private List<SMS> selectedSms;
	/**
	 * Set in onTextChanged, which runs before afterTextChanged, so the search task reads the text
	 * just typed.
	 */
	private String searchKeyword = "";
	/**
	 * Guards the focus listener so its branch runs only on the first focus.
	 */
	private boolean hasSearched = false;
	/** 进度条 */
	private ProgressDialog progressDialog;
	/**
	 * Non-cancelable spinner shown from onCreate until message 1 or 2 dismisses it.
	 */
	private ProgressDialog loadingDialog;
	private TextView hideButton;
	private TextView cancelButton;
	private ImageView selectAllButton;
	
	/**
	 * Created on the main thread with the no-argument constructor, so messages from the loader and
	 * the save thread are handled there. Codes: 1 list loaded, 2 nothing to show, 3 save finished,
	 * 4 selection changed, 11 save progress with the count in arg1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
    {
		@Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            switch(msg.what)
            {
            	// 加载短信成功
                case 1:
                	searchEditText.setVisibility(View.VISIBLE);
                	showBanner();
                	// A freshly built adapter has no selection yet, so hide stays disabled until
                	// message 4 reports a count above zero.
                	hideButton.setClickable(false);
                	hideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray));
                	
                	// A new adapter is built on every load, and this handler is passed to it.
                	adapter = new SmsContactAdapter(SmsContactAddActivity.this, smsList, handler);
                    listView.setAdapter(adapter);
                    selectAllButton.setImageResource(R.drawable.btn_all_selected_dim);
                    emptyLayout.setVisibility(View.GONE);
                    contactLayout.setVisibility(View.VISIBLE);
                    loadingDialog.dismiss();
                    break;
                // 记录为空
                case 2:
                	hideBanner();
                	// 没有会话时，隐藏和全选都不可点
                	hideButton.setClickable(false);
                	selectAllButton.setClickable(false);
                	hideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray));
                	loadingDialog.dismiss();
                	selectAllButton.setImageResource(R.drawable.btn_all_selected_dim);
                	emptyLayout.setVisibility(View.VISIBLE);
                	contactLayout.setVisibility(View.GONE);
                	searchEditText.setVisibility(View.GONE);
                    break;
                // 隐藏短信成功
                case 3:
                	dismissProgress(SmsContactAddActivity.this, loadingDialog);
                	dismissProgress(SmsContactAddActivity.this, progressDialog);
                	// When opened with is_notification_sign_boolean set, the user goes to
                	// SmsContactActivity with CLEAR_TOP, which removes activities stacked above an
                	// existing instance; otherwise the caller receives result code 1212.
                	if (getIntent().getBooleanExtra("is_notification_sign_boolean", false)) {
                		Intent intent = new Intent(SmsContactAddActivity.this, SmsContactActivity.class);
                		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                		startActivity(intent);
                    } else {
                        SmsContactAddActivity.this.setResult(1212);
                    }
                	closeScreen();
                    break;
                // 选中数量变化
                case 4:
                	// Compares the selection count with smsList.size(). For example, 5 of 5
                	// selected lights the select-all icon and sets allSelected; 3 of 5 dims it; 0
                	// disables hide and shows a count of 0.
                	int count = adapter.getSelectCount();
                	if(count > 0)
                	{
                		hideButton.setClickable(true);
                		hideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_green));
                		AppUtil.setTextWithCount(hideButton, getResources().getString(R.string.sms_hide_count), count);
                		
                		if(count == smsList.size())
                		{
                			selectAllButton.setImageResource(R.drawable.btn_all_selected);
                			allSelected = true;
                		}
                		else
            			{
                			selectAllButton.setImageResource(R.drawable.btn_all_selected_dim);
                			allSelected = false;
            			}
                	}
                	else
        			{
            			selectAllButton.setImageResource(R.drawable.btn_all_selected_dim);
            			allSelected = false;
            			AppUtil.setTextWithCount(hideButton, getResources().getString(R.string.sms_hide_count), 0);
            			hideButton.setClickable(false);
                		hideButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray));
        			}
                	break;
                // 隐藏进度
                case 11:
	    			// arg1 is the 1-based number of messages already moved.
	    			progressDialog.setProgress(msg.arg1);
	    			break;
                default:
                    break;
            }
        }
    };
    
    private SearchWatcher searchWatcher = new SearchWatcher();
	/**
	 * onTextChanged stores the text, and afterTextChanged clears the list and calls
	 * searchTempSmsByName on the temp table filled by loadSmsFromDb.
	 */
	class SearchWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			smsList.clear();
			SmsDbManager.getInstance().execute(new DbTask() {

				@Override
				public void run(SQLiteDatabase db) {
					SmsDao smsDao = new SmsDao(db);
					// The query result replaces smsList, so select-all and message 4 then compare
					// against the filtered rows only.
					smsList = smsDao.searchTempSmsByName(searchKeyword);
					if (adapter != null) {
						adapter.setData(smsList);
					}
					// Highlighting is set only when the search found rows.
					if (smsList != null && smsList.size() > 0) {
						adapter.setHightLightStr(searchKeyword);
					}
				}
			}, false);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			searchKeyword = s.toString();
		}

	}
	
	/**
	 * 查询系统短信
	 */
	private void loadSmsFromDb(){
		// Clears the temp table and refills it from the system store before the list is shown, so
		// later searches run against this load's rows. Message 1 or 2 is chosen by whether any
		// messages were found.
		SmsDbManager.getInstance().executeAsync(new DbTask() {
			
			@Override
			public void run(SQLiteDatabase db) {
				SmsDao smsDao = new SmsDao(db);
				smsDao.clearTemp();
				smsList = smsService.getAllSMS();
				smsDao.insertSmsTemps(smsList);
				if(smsList.size() > 0)
	    		{
	    			handler.sendEmptyMessage(1);
	    		}
	    		else
	    		{
	    			handler.sendEmptyMessage(2);
	    		}
			}
		}, true);
	}
	
	/**
     * 保存选中的短信
     */
    private void saveSelectedSms(){
    	// Called from the hide button or after returning from password setup. For example, 4
    	// selected messages give a bar from 0 to 4; message 11 advances it to 4, and then message
    	// 3 closes the screen.
    	progressDialog.show();
    	selectedSms = adapter.getSelectSMS();
    	progressDialog.setMax(selectedSms.size());
    	// The copy runs off the main thread so the handler can redraw the progress bar between
    	// messages.
    	new SmsSaveThread(selectedSms).start();
    }
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		setTitleText(getResources().getString(R.string.sms_add_title));
		showBackButton();
		showBanner();
		
		selectAllButton = (ImageView)findViewById(R.id.btn_all_select);
		selectAllButton.setOnClickListener(clickListener);
		emptyLayout = (RelativeLayout)findViewById(R.id.layout_sms_contact_add_empty);
		contactLayout = (LinearLayout)findViewById(R.id.layout_sms_contact);
		hideButton = (TextView)findViewById(R.id.select_btn_ok);
		cancelButton = (TextView)findViewById(R.id.select_btn_cancel);
		
		hideButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		listView = (ListView)findViewById(R.id.activity_sms_out_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Tapping anywhere on a row toggles that row's checkbox through the ViewHolder
				// stored in the view's tag.
				SmsContactAdapter.ViewHolder holder = (SmsContactAdapter.ViewHolder)view.getTag();
				holder.checkBox.toggle();
			}
		});
		
		searchEditText = (EditText)findViewById(R.id.edt_search);
		searchEditText.addTextChangedListener(searchWatcher);
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !hasSearched) {
					Logger.logInfo("searchEditText", "setOnFocusChangeListener");
					// 只在首次获得焦点时统计一次
					AppUtil.doNothing(SmsContactAddActivity.this, "短信添加页", "搜索");
					hasSearched = true;
				}
				
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reached after the password screen opened from the hide button returns; the save goes
		// ahead only if PasswordUtil now reports a user record.
		if (PasswordUtil.hasUserRecord()) {
			saveSelectedSms();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FileUtils.isSupported(this)) {
			finish();
		}
		smsService = new SmsService(this);
		// Both dialogs are built before initViews and loadSmsFromDb because the handler dismisses
		// loadingDialog and the save uses progressDialog. Neither can be cancelled while work is
		// running.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getResources().getString(R.string.sms_loading));
		loadingDialog.setCancelable(false);
		progressDialog = new ProgressDialog(this);
    	progressDialog.setMessage(getResources().getString(R.string.sms_hidding));
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	progressDialog.setCancelable(false);
		initViews();
		// Shown before the load starts; message 1 or 2 dismisses it.
		loadingDialog.show();
		loadSmsFromDb();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is only logged; the default handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.logInfo(TAG, "按下返回键");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_sms_contact_add;
	}
	
	/**
	 * Tracks what the select-all button shows. The button flips it and message 4 resets it from
	 * the real selection count.
	 */
	private boolean allSelected = false;
	/**
	 * One listener shared by the cancel, hide and select-all buttons, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				case R.id.select_btn_cancel:
					AppUtil.doNothing(SmsContactAddActivity.this, "短信添加页", "取消");
					closeScreen();
					break;
					
				case R.id.select_btn_ok:
					AppUtil.doNothing(SmsContactAddActivity.this, "短信添加页", "隐藏");
					// Hiding needs a user record. Without one, a dialog offers to open
					// SetPwdActivity with setpwd=true, and onActivityResult continues the save
					// afterwards.
					if(PasswordUtil.hasUserRecord())
					{
						saveSelectedSms();
					}
					else
					{
						new AlertDialog.Builder(SmsContactAddActivity.this)
							.setTitle("")
							.setMessage(getResources().getString(R.string.sms_no_password))
							.setPositiveButton(getResources().getString(R.string.sms_cancel), new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}})
							.setNegativeButton(getResources().getString(R.string.sms_set), new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									Intent intent = new Intent(SmsContactAddActivity.this, SetPwdActivity.class);
								    intent.putExtra("setpwd", true);
									startActivityForResult(intent, 1);
								}}).show();
					}
					break;
					
				case R.id.btn_all_select:
					AppUtil.doNothing(SmsContactAddActivity.this, "短信添加页", "全选");
					// Decides by allSelected, not by the adapter's count. Selecting all marks
					// every row in smsList, which after a search holds only the matching rows.
					if(allSelected == false)
					{
						selectAllButton.setImageResource(R.drawable.btn_all_selected);
						adapter.setAllSetlect(smsList);
						adapter.notifyDataSetChanged();
						allSelected = true;
					}
					else
					{
						selectAllButton.setImageResource(R.drawable.btn_all_selected_dim);
						adapter.setAllUnselect();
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
	 * Moves messages in list order inside one SmsDbManager task, posting progress after each one
	 * and message 3 at the end.
	 */
	private class SmsSaveThread extends Thread
    {
    	private List<SMS> selected;
    	
    	public SmsSaveThread(List<SMS> list)
    	{
    		this.selected = list;
    	}
    	@Override
    	public void run() 
    	{
    		SmsDbManager.getInstance().execute(new DbTask() {
				
				@Override
				public void run(SQLiteDatabase db) {
					SmsDao dao = new SmsDao(db);
					SMS item;
					// Each message is inserted privately before it is deleted from the system
					// store. For example, three messages post message 11 with arg1 1, 2 and 3,
					// then message 3.
					for(int i = 0 ; i < selected.size() ; i++)
		    		{
		    			item = selected.get(i);
		    			dao.insertSms(item);
		    			smsService.deleteSMS(item);
		    			Message msg = handler.obtainMessage();
		    			msg.what = 11;
		    			msg.arg1 = i + 1;
		    			handler.sendMessage(msg);
		    		}
		    		
		    		handler.sendEmptyMessage(3);
				}
			}, true);
    	}
    }
}
