/*
 * Shows a dialog listing two permissions and marks each with a granted or not-granted icon, based
 * on LockUtil checks made in init. A tap on either row dismisses the dialog and calls onClickGo on
 * the listener with tag 1 or 2. The cancel button dismisses and reports onClickCancel. All three
 * actions do nothing unless a listener is set.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy.privatespace.util.LockUtil;
import com.jx.privatespace.R;

/**
 * 自定义权限弹出框
 * 
 */
public class DialogPermission extends BaseDialog {

	private Context mContext;

	public DialogPermission(Context context) {
		super(context);
		this.mContext = context;
	}
	private RelativeLayout openSuspension;
	private RelativeLayout openAppUser;
	private ImageView appUserAllow;
	private ImageView suspensionAllow;


	@Override
	protected void init() {

		findViewById(R.id.btn_cancel).setOnClickListener(v -> {
			if (mOnClickListener != null) {
				dismiss();
				mOnClickListener.onClickCancel();
			}
		});

		openSuspension = findViewById(R.id.open_suspension);
		openAppUser = findViewById(R.id.open_app_user);

		appUserAllow = findViewById(R.id.app_user_allow_icon);
		suspensionAllow = findViewById(R.id.suspension_allow_icon);
		// The usage row shows as granted when stat access is set or isNoOption returns false; only
		// when both checks fail does it show the not-granted icon.
		if ((LockUtil.isStatAccessPermissionSet(mContext)) || (!LockUtil.isNoOption(mContext))) {
			//有权限
			appUserAllow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dialogue_tip_s));
			openAppUser.setClickable(false);
		} else {
			//没权限
			appUserAllow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dialogue_tip_n));
			openAppUser.setClickable(true);
		}


		// Icons are set only in init, so a permission granted while the dialog is open is not
		// reflected until init runs again.
		if (!LockUtil.checkFloatPermission(mContext)) {
			//没权限
			suspensionAllow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dialogue_tip_n));
			openSuspension.setClickable(true);
		} else {
			//有权限
			suspensionAllow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dialogue_tip_s));
			openSuspension.setClickable(false);
		}

		openSuspension.setOnClickListener(v -> {
			if (mOnClickListener != null) {
				dismiss();
				// Tag 1 comes from the row whose icon follows checkFloatPermission; tag 2 below
				// comes from the row whose icon follows the stat-access checks.
				mOnClickListener.onClickGo(1);
			}
		});
		openAppUser.setOnClickListener(v -> {
			if (mOnClickListener != null) {
				dismiss();
				mOnClickListener.onClickGo(2);
			}
		});
	}

	private onClickListener mOnClickListener;

	/** 设置点击监听接口 */
	public void setOnClickListener(onClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	public interface onClickListener {

		/** 取消点击事件回调方法 */
		void onClickCancel();

		/** 去开启事件回调方法 */
		void onClickGo(int tag);

	}


	@Override
	public void show() {
		super.show();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.dialog_permission;
	}

	@Override
	protected AnimatorSet setEnterAnim() {
		return null;
	}

	@Override
	protected AnimatorSet setExitAnim() {
		return null;
	}

	@Override
	protected float setWidthScale() {
		return 0.9f;
	}
}
