/*
 * Shows one of several permission prompts, chosen by the type code passed to the constructor. In
 * onCreate, the code picks which layout block is visible, fills its texts with the app name and
 * wires its buttons. Codes 0 and 3 use the notice block, 1 and 4 the first guide block, 2 and 5
 * the settings guide block, and 6 the privacy block. Any other code changes nothing except hiding
 * the privacy block. Every click dismisses the dialog and then reports onNext, onExit or onCancel
 * to the DissmissListener. show() and dismiss() log and swallow exceptions.
 */
package com.cy.privatespace.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.util.CommonUtil;
import com.dalneRen.R;

/**
 * 请求外部SD卡读写权限
 */
public class RequestPermissionDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	private int type;

	private TextView tvContent;//提示内容
	private Button btCancel;
	private Button btSet;
	private Button btNext;
	private DissmissListener mListener;

	/**
	 * type is fixed here and read only in onCreate. The listener must not be null, because onClick
	 * calls it without a check.
	 */
	public RequestPermissionDialog(Context context, DissmissListener listener, int type) {
		super(context, R.style.dialog);
		mContext = context;
		mListener = listener;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.jx.privatespace.R.layout.dialog_request_permission);

		LinearLayout noticeNLayout = (LinearLayout) findViewById(com.jx.privatespace.R.id.dialog_request_permission_notice_ll);//提示布局
		RelativeLayout rl1Layout = (RelativeLayout) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl1);
		RelativeLayout rl2Layout = (RelativeLayout) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2);
		View privacy_home_view = findViewById(R.id.linear_permission_privacy_home);
		String appName = CommonUtil.getAppName(mContext);

		// The privacy block starts hidden and only type 6 makes it visible again.
		privacy_home_view.setVisibility(View.GONE);
		if (type == 0 || type == 3) {
			//提示
			noticeNLayout.setVisibility(View.VISIBLE);
		    rl1Layout.setVisibility(View.GONE);
		    rl2Layout.setVisibility(View.GONE);

			// tvContent is assigned only on this branch, so setTvContent has an effect only for
			// types 0 and 3, and only after onCreate.
			tvContent = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_content);
			LinearLayout bt_ll = (LinearLayout) findViewById(com.jx.privatespace.R.id.dialog_request_permission_bt);
			btCancel = (Button) findViewById(com.jx.privatespace.R.id.dialog_request_permission_cancel);
			btSet = (Button) findViewById(com.jx.privatespace.R.id.dialog_request_bt_set);
			btNext = (Button) findViewById(com.jx.privatespace.R.id.dialog_request_permission_next);
			View rl = findViewById(com.jx.privatespace.R.id.dialog_request_permission_list_rl);
			
			// All three buttons get listeners even though one branch below hides some of them.
			btCancel.setOnClickListener(this);
			btSet.setOnClickListener(this);
			btNext.setOnClickListener(this);

			// Type 0 shows the single next button and the list area. Type 3 hides both and shows
			// the cancel/set button row.
			if (type == 0) {
				bt_ll.setVisibility(View.GONE);
				btNext.setVisibility(View.VISIBLE);
				rl.setVisibility(View.VISIBLE);
			} else {
				bt_ll.setVisibility(View.VISIBLE);
				btNext.setVisibility(View.GONE);
				rl.setVisibility(View.GONE);
			}
		} else if (type == 1 || type == 4) {
			noticeNLayout.setVisibility(View.GONE);
		    rl1Layout.setVisibility(View.VISIBLE);
		    rl2Layout.setVisibility(View.GONE);

			TextView text1 = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_tv1);
			ImageView image2 = (ImageView) findViewById(R.id.dialog_request_permission_iv2);
			// The app name fills the placeholder of the string resource. Type 4 then replaces the
			// text with a different resource and hides the second image.
			String text = mContext.getString(com.jx.privatespace.R.string.permission_notice_text1, appName);
			image2.setVisibility(View.VISIBLE);
			if(type == 4){
				text = mContext.getString(com.jx.privatespace.R.string.permission_notice_text4, appName);
				image2.setVisibility(View.GONE);
			}
			text1.setText(text);
			
			Button btn_next = (Button) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl1_next1);
			btn_next.setOnClickListener(this);
		} else if (type == 2 || type == 5) {
			//设置导向提示
			noticeNLayout.setVisibility(View.GONE);
		    rl1Layout.setVisibility(View.GONE);
		    rl2Layout.setVisibility(View.VISIBLE);

			TextView topNameTv = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_top_name);
			TextView text2 = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2_tv2);
			TextView text3 = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2_tv3);
			TextView text4 = (TextView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2_tv4);

			topNameTv.setText(appName);
			text2.setText(mContext.getString(com.jx.privatespace.R.string.permission_notice_text2, appName));
			text3.setText(mContext.getString(com.jx.privatespace.R.string.permission_notice_text3, appName));
			// Html.fromHtml renders the font tag, so only the phrase inside it takes the given
			// colour.
			text4.setText(Html.fromHtml("请在 <font color='#2A2A2A'>权限管理</font> 中设置开启"));

			View btn_exit = findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2_ll_exit);
			View btn_set = findViewById(com.jx.privatespace.R.id.dialog_request_permission_rl2_ll_set);
			btn_exit.setOnClickListener(this);
			btn_set.setOnClickListener(this);

			ImageView top_image = (ImageView) findViewById(com.jx.privatespace.R.id.dialog_request_permission_top_iv);
			// Types 2 and 5 share this block and differ only in the top image.
			if(type == 5){
				top_image.setImageResource(com.jx.privatespace.R.drawable.request_permisson_storge_top_two);
			}else{
				top_image.setImageResource(com.jx.privatespace.R.drawable.request_permisson_storge_top);
			}
		} else if (type == 6) {
			privacy_home_view.setVisibility(View.VISIBLE);
		    noticeNLayout.setVisibility(View.GONE);
		    rl1Layout.setVisibility(View.GONE);
		    rl2Layout.setVisibility(View.GONE);

			TextView text2 = (TextView) findViewById(R.id.dialog_request_permission_content2);
			// In onClick, this view's id falls in the group that calls onNext.
			View btn_cancel = findViewById(R.id.dialog_request_permission_rl1_next2);

			text2.setText(mContext.getString(com.jx.privatespace.R.string.permission_notice_text5, appName));
			btn_cancel.setOnClickListener(this);
		}
	}

	public void setTvContent(String str) {
		// Without this check, the call would fail for types other than 0 and 3, or before
		// onCreate. Here it is simply ignored.
		if (tvContent != null) {
			tvContent.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
		// dismiss comes before the switch, so every click closes the dialog, even one whose id
		// matches no case.
		dismiss();
		switch (v.getId()) {
		case com.jx.privatespace.R.id.dialog_request_permission_cancel:
			mListener.onCancel();
			break;
		case com.jx.privatespace.R.id.dialog_request_permission_next:
		// Five ids, spread across the layout blocks, all lead to onNext.
		case com.jx.privatespace.R.id.dialog_request_permission_rl1_next1:
		case R.id.dialog_request_permission_rl1_next2:
		case com.jx.privatespace.R.id.dialog_request_bt_set:
		case com.jx.privatespace.R.id.dialog_request_permission_rl2_ll_set:
			mListener.onNext();
			break;
		case com.jx.privatespace.R.id.dialog_request_permission_rl2_ll_exit:
			mListener.onExit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void show() {
		try {
			// The dialog is shown only if it is not already showing and the Activity is not
			// finishing. The cast requires an Activity context; any other context throws a
			// ClassCastException, which is caught, and nothing is shown.
			if(!isShowing() && mContext!=null && !((Activity) mContext).isFinishing()){
				super.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			// Exceptions from dismissing, such as when the window is already gone, are printed and
			// swallowed.
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onClick makes exactly one of these calls for each recognised button, always after the dialog
	 * has been dismissed.
	 */
	public interface DissmissListener {
		void onNext();//下一步弹回调:前往设置
		void onExit();//退出应用回调
		void onCancel();//按钮回调
	}
}
