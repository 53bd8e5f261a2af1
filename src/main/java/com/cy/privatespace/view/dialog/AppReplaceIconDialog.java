/*
 * Shows a full-screen dialog that puts the app's current icon next to a chosen replacement icon
 * and its label. Callers first set the replacement code with setIconTYpe, the current code with
 * setIconOldTYpe, and the back callback with setMyOnClick, then call show(). show() fills the
 * views from those codes, so each showing uses the latest values. The back view is the only way to
 * close it: it runs the callback and then dismisses.
 */
package com.cy.privatespace.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneRen.R;

/**
 * 伪装应用ICON的view
 */
public class AppReplaceIconDialog extends Dialog {
	
	private Context mContext;
	private MyOnClick myOnClick;
	/**
	 * Both fields use codes 0 to 3 and default to 0. iconTYpe picks the new icon and label, and
	 * mCurrectOldAppIconId picks the current icon.
	 */
	private int iconTYpe,mCurrectOldAppIconId;
	
	private View iv_back,image_replaceicon;
	private ImageView image_old_replaceicon;
	private TextView image_replaceicon_name;
	
	/**
	 * Only this constructor inflates the layout, binds the views and sizes the window, so the
	 * later setters and show() rely on it.
	 */
	public AppReplaceIconDialog(Context context) {
		super(context,R.style.MyDialogStyle);
		mContext = context;
		setContentView(com.jx.privatespace.R.layout.app_replaceicon_layout);
		
		initView();
        initWindowView();
	}

	/**
	 * Neither this constructor nor the next one inflates a layout or binds views, so the view
	 * fields stay null.
	 */
	public AppReplaceIconDialog(Context context, int themeResId){
		super(context,themeResId);
		mContext = context;
	}
	
	protected AppReplaceIconDialog(Context context, boolean cancelable,DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	private void initView(){
		image_replaceicon = (View) findViewById(com.jx.privatespace.R.id.image_replaceicon);
		image_replaceicon_name = (TextView) findViewById(com.jx.privatespace.R.id.image_replaceicon_name);
		image_old_replaceicon = (ImageView) findViewById(com.jx.privatespace.R.id.image_old_replaceicon);
		iv_back = (View) findViewById(com.jx.privatespace.R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss and is not null-checked, so setMyOnClick must
				// be called before the back view can be tapped.
				myOnClick.onClick();
				dismiss();
			}
		});
		// With back-key cancel and outside touches both disabled, the back view is the only way to
		// close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
    private void initWindowView() {
    	Window window = getWindow();
		// Clearing the decor padding lets the MATCH_PARENT size below fill the screen edge to
		// edge.
		window.getDecorView().setPadding(0, 0, 0,0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity= Gravity.CENTER;
		lp.width= WindowManager.LayoutParams.MATCH_PARENT;  
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
    
    public int getIconTYpe() {
		return iconTYpe;
	}

	public void setIconTYpe(int iconTYpe) {
		this.iconTYpe = iconTYpe;
	}
	
	public void setMyOnClick(MyOnClick myOnClick){
		this.myOnClick = myOnClick;
	}
	
	@Override
	public void show() {
		try {
			super.show();
			// Views are filled after super.show(), so setter changes made between showings take
			// effect. Any exception here is printed and swallowed.
			initViewData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initViewData() {
		// A code outside 0 to 3 matches no case, so the icon background and label keep whatever
		// they last held.
		switch (iconTYpe) {
		case 0://私密保险箱
			image_replaceicon.setBackgroundResource(com.ZalmeTec.R.drawable.ic_launcher);
			image_replaceicon_name.setText("私密保险箱");
			break;
		case 1://天气
			image_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_4);
			image_replaceicon_name.setText("天气");
			break;
		case 2://问题与反馈
			image_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_2);
			image_replaceicon_name.setText("问题与反馈");
			break;
		case 3://联系我们
			image_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_3);
			image_replaceicon_name.setText("联系我们");
			break;
		}
		
		
		// Uses the same code-to-drawable mapping as the switch above, but only for the icon, with
		// no label.
		if(mCurrectOldAppIconId == 0){
			image_old_replaceicon.setBackgroundResource(com.ZalmeTec.R.drawable.ic_launcher);
		}else if(mCurrectOldAppIconId == 1){
			image_old_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_4);
		}else if(mCurrectOldAppIconId == 2){
			image_old_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_2);
		}else if(mCurrectOldAppIconId == 3){
			image_old_replaceicon.setBackgroundResource(com.jx.privatespace.R.drawable.replace_app_icon_img_3);
		}
		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public interface MyOnClick{
		void onClick();
	}

	public void setIconOldTYpe(int mCurrectOldAppIconId) {
		this.mCurrectOldAppIconId = mCurrectOldAppIconId;
	}
}
