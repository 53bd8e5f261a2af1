/*
 * Builds a confirm dialog with a left "no" button, a right "ok" button and an optional close
 * control. The title, button words and message are kept in fields and copied into the views once,
 * when onCreate runs initView. They must therefore be set before the first show(). The style
 * methods setZoomStyle, setCloseBtn, setTitlePadding and setMessage_first work on views that exist
 * only after onCreate, so they must be called after show(). Each button dismisses the dialog and
 * then tells the ConfirmListener.
 */
package com.cy.privatespace.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.util.CommonUtil;
import com.jx.privatespace.R;

/**
 * 弹窗对话框
 */
public class MsgDialog extends Dialog implements android.view.View.OnClickListener {
	private Button btnLeft;
	private Button btnRight;
	private Button btnLeft_zoom;
	private Button btnRight_zoom;
	private TextView titleView;
	private String title;

	/**
	 * These defaults appear unless the setters replace them before onCreate.
	 */
	private String leftWord = "取消";
	private String rightWord = "确定";
	private String MessageWord = "";

	private LinearLayout ll;
	private LinearLayout ll_zoom;

	private TextView message;

	private ConfirmListener listener;

	private Context cn;
	private RelativeLayout mRl;
	private android.widget.RelativeLayout.LayoutParams mLlp;

	private RelativeLayout close;

	/**
	 * The listener is called from every button except the close control, which only dismisses.
	 */
	public MsgDialog(Context context, ConfirmListener listener, int theme) {
		super(context, theme);
		this.listener = listener;
		cn= context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog);
		initView();
	}

	private void initView() {
		ll = (LinearLayout) findViewById(R.id.msg_dialog_ll);
		ll_zoom = (LinearLayout) findViewById(R.id.msg_dialog_ll_zoom);
		
		btnLeft = (Button) findViewById(R.id.msg_dialog_left);
		btnRight = (Button) findViewById(R.id.msg_dialog_right);
		
		btnLeft_zoom = (Button) findViewById(R.id.msg_dialog_left_zoom);
		btnRight_zoom = (Button) findViewById(R.id.msg_dialog_right_zoom);
		
		titleView = (TextView) findViewById(R.id.msg_dialog_title);
		close = (RelativeLayout) findViewById(R.id.msg_dialog_close);
		close.setOnClickListener(this);
		
		mRl = new RelativeLayout(cn);
		mRl.setBackgroundColor(Color.parseColor("#90141416"));
		 mLlp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
				android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
		message = (TextView) findViewById(R.id.msg_dialog_message);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		btnLeft_zoom.setOnClickListener(this);
		btnRight_zoom.setOnClickListener(this);
	
		// These texts are read only here, so calling the setters after the dialog is created does
		// not change what is shown.
		titleView.setText(title);
		btnLeft.setText(leftWord);
		btnRight.setText(rightWord);
		message.setText(MessageWord);
		
		// The normal and zoom rows get the same colours, so switching rows with setZoomStyle keeps
		// the look.
		btnLeft.setTextColor(Color.parseColor("#333333"));
		btnRight.setTextColor(Color.parseColor("#2b8694"));
		
		btnLeft_zoom.setTextColor(Color.parseColor("#333333"));
		btnRight_zoom.setTextColor(Color.parseColor("#2b8694"));
	}
	
	public void setZoomStyle(){
		// The normal row is hidden and the zoom row shown. Both rows are wired to the same no/ok
		// callbacks.
		ll.setVisibility(View.GONE);
		ll_zoom.setVisibility(View.VISIBLE);
	}
	
	public void setCloseBtn(){
		close.setVisibility(View.VISIBLE);
	}
	
	public void setTitlePadding(){
		titleView.setPadding(0, CommonUtil.dp2px(19), 0, 0);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setLeftWord(String leftWord) {
		this.leftWord = leftWord;
	}

	public void setRightWord(String rightWord) {
		this.rightWord = rightWord;
	}

	public void setMessageWord(String messageWord) {
		MessageWord = messageWord;
	}

	public void setMessage_first() {
		// Only makes the message visible. Its text comes from MessageWord at creation.
		message.setVisibility(View.VISIBLE);
	}
	
	// 接口
	public interface ConfirmListener {
		void ok();
		void no();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_dialog_left:
			// In each case the dialog is dismissed first and the listener is called after that.
			dismiss();
			listener.no();
			break;
		case R.id.msg_dialog_left_zoom:
			dismiss();
			listener.no();
			break;
		case R.id.msg_dialog_right:
			dismiss();
			listener.ok();
			break;
		case R.id.msg_dialog_right_zoom:
			dismiss();
			listener.ok();
			break;
		// The close control dismisses without calling either ok() or no().
		case R.id.msg_dialog_close:
			dismiss();
			break;
		default:
			break;
		}
	}
	
}
