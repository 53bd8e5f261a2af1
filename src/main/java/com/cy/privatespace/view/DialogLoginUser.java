/*
 * Shows a full-window login dialog, anchored to the bottom, where the user enters a phone number
 * and an SMS code; the code is checked against a server and the result goes to a registered
 * listener. Tapping the code button validates the number and posts a signed request for a code.
 * Once that request succeeds, mRunnable runs a countdown on the button, posted on mHandler once
 * per second. Tapping login validates the inputs, posts a signed verification request and, on
 * server code 1, sends a UserInfoRequest before reporting success. dismiss stops the countdown and
 * restores the button, so the next show starts fresh.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.pay.UserInfoRequest;
import com.cy.privatespace.util.CommonUtils;
import com.cy.privatespace.util.Md5Util;
import com.jx.privatespace.R;
import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HttpCallBack;
import com.tormetra.publiccode.util.StatusBarUtil;
import com.tormetra.publiccode.view.PrivacyProtocolDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证码登录弹出框
 * 
 */
public class DialogLoginUser extends BaseDialog implements View.OnClickListener {

	/**
	 * Used for toasts, resources and requests; show and dismiss cast it to Activity, so the dialog
	 * must be built with an Activity context.
	 */
	private Context mContext;

	/**
	 * Seconds left before a new code can be requested; mRunnable decrements it before each display
	 * and resets it to 60 once it passes 0, and dismiss also resets it.
	 */
	private int remainSecond = 60;
	/**
	 * Built without a Looper argument, so it posts to the looper of the thread that constructs the
	 * dialog; mRunnable reschedules itself on it.
	 */
	private Handler mHandler=new Handler();

	public DialogLoginUser(Context context) {
		super(context, R.style.DialogTransparent2);
		this.mContext = context;
	}

	private EditText verifyPhoneNumber;
	private EditText verifyCode;
	private TextView messsageCode;
	private TextView loginClick;
private CheckBox agreeCheckbox;
	private TextView userService;
	private TextView userPolicy;


	@Override
	protected void init() {

		setWindowLocation();

		findViewById(R.id.quit_page).setOnClickListener(this);


		verifyPhoneNumber = findViewById(R.id.verify_phone_number);
		verifyCode = findViewById(R.id.verify_code);
		messsageCode = findViewById(R.id.messsage_code);
		loginClick = findViewById(R.id.login_click);
		agreeCheckbox = findViewById(R.id.agree_service_checkbox);

		userService = findViewById(R.id.user_service);
		userPolicy = findViewById(R.id.user_policy);

		messsageCode.setOnClickListener(this);
		loginClick.setOnClickListener(this);
		userService.setOnClickListener(this);
		userPolicy.setOnClickListener(this);
	}


	/**
	 * The window fills the screen with its content at the bottom, and the animation style set here
	 * gives the open and close motion, since setEnterAnim and setExitAnim return null.
	 */
	private void setWindowLocation() {
		Window window = this.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.MATCH_PARENT;
		window.setAttributes(wl);

		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
	}

	@Override
	public void onClick(View v) {
		Map<String, RequestBody> maps;
		MediaType plainText;
		switch (v.getId()) {
			case R.id.login_click: {
				// Checks run in this order and each stops at the first failure with a toast: empty
				// number, length not 11, empty code, unchecked agreement; length is counted after
				// trim, so surrounding spaces do not count.
				if (TextUtils.isEmpty(verifyPhoneNumber.getText().toString().trim())) {
					Toast.makeText(mContext, "手机号不能为空哦！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (verifyPhoneNumber.getText().toString().trim().length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(verifyCode.getText().toString().trim())) {
					Toast.makeText(mContext, "请填写验证码！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (!agreeCheckbox.isChecked()) {
					Toast.makeText(mContext, "请仔细阅读服务协议和隐私政策后勾选同意！", Toast.LENGTH_SHORT).show();
					return;
				}
				maps = new HashMap<>();
				plainText = MediaType.parse("text/plain");
				String phone = verifyPhoneNumber.getText().toString().trim();
				String  code = verifyCode.getText().toString().trim();
				// Epoch milliseconds as a decimal string; the same string is sent as timespan and
				// mixed into the signature, so both must come from this one value.
				String timeStamp=System.currentTimeMillis()+"";
				// The signature is the MD5 hex of phone|code|timestamp|key, with key read from the
				// send_message_key string resource; for phone P, code 1234 and timestamp T it
				// hashes "P|1234|T|key", so changing field order or separators changes every
				// signature.
				String sign = Md5Util.md5Hex(phone + "|" + code + "|" + timeStamp + "|" + mContext.getString(R.string.send_message_key));
				maps.put("code", RequestBody.create(plainText, code));
				maps.put("num", RequestBody.create(plainText, phone));
				maps.put("timespan", RequestBody.create(plainText,  timeStamp));
				maps.put("SIGN", RequestBody.create(plainText, sign));

				RentApi.post(mContext, "https://api.example/privatespace/verifyauthcode", maps ,
						new HttpCallBack() {
							@Override
							public void requestSuccess(String response) {
								Log.e("test", "成功：" + response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									// Only a JSON body whose integer code equals 1 counts as
									// verified; other values show the wrong-code toast, and a body
									// that is not JSON or lacks code lands in the catch.
									if(jsonObject.getInt("code")==1){
										//成功
										final UserInfoRequest request = new UserInfoRequest(mContext);
										request.userCode = CommonUtils.getUserCode(mContext);
										request.mobilePhone = phone;
										request.send(new HttpCallBack() {
											@Override
											public void requestSuccess(String response) {
												Toast.makeText(mContext, "登录成功！", Toast.LENGTH_SHORT).show();
												// Both dismiss and the success callback depend on a
												// registered listener; without one only the toast
												// appears and the dialog stays open.
												if (mOnClickListener != null) {
													dismiss();

													mOnClickListener.onClickLoginSuccess();
												}
											}

											@Override
											public void requestFail(String error) {

				Toast.makeText(mContext, "验证码错误！！！", Toast.LENGTH_SHORT).show();
											}



										});


									}else{
										//失败
										Toast.makeText(mContext, "验证码错误！！！", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									Toast.makeText(mContext, "验证码错误！！！", Toast.LENGTH_SHORT).show();
									e.printStackTrace();


								}
							}

							@Override
							public void requestFail(String error) {
								Log.e("test", "失败：" + error);
								Toast.makeText(mContext, "请检查您的网络，稍后重试", Toast.LENGTH_SHORT).show();
							}
						});
				break;
			}
			case R.id.messsage_code: {
				if (TextUtils.isEmpty(verifyPhoneNumber.getText().toString().trim())) {
					Toast.makeText(mContext, "手机号不能为空哦！", Toast.LENGTH_SHORT).show();
					return;
				}

				if (verifyPhoneNumber.getText().toString().trim().length() != 11) {
					Toast.makeText(mContext, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
					return;
				}

				// The button is made unclickable and relabelled before the request goes out, so
				// repeated taps cannot send a second request while one is pending.
				verifyCode.requestFocus();
				messsageCode.setClickable(false);
				messsageCode.setBackground(mContext.getResources().getDrawable(R.drawable.soild_round16_cdcdcd));
				messsageCode.setText("获取中");

				maps = new HashMap<>();
				plainText = MediaType.parse("text/plain");
				String phoneNumber = verifyPhoneNumber.getText().toString().trim();
					String timeStamp=System.currentTimeMillis()+"";
				// This signature leaves out the code: MD5 hex of phone|timestamp|key.
				String sign = Md5Util.md5Hex(phoneNumber + "|" + timeStamp + "|" + mContext.getString(R.string.send_message_key));
				maps.put("num", RequestBody.create(plainText, phoneNumber));
				maps.put("timespan", RequestBody.create(plainText,  timeStamp));
				maps.put("SIGN", RequestBody.create(plainText, sign));

				RentApi.post(mContext, "https://api.example/privatespace/getauthcode", maps ,
						new HttpCallBack() {
					@Override
					public void requestSuccess(String response) {
						Log.e("test", "成功：" + response);

						// The countdown starts only after the server accepts the request; the
						// first tick runs one second later and shows 59s.
						mHandler.postDelayed(mRunnable, 1000);
					}

					@Override
					public void requestFail(String error) {
						Log.e("test", "失败：" + error);
						Toast.makeText(mContext, "请检查您的网络，稍后重试", Toast.LENGTH_SHORT).show();
						messsageCode.setClickable(true);
						messsageCode.setBackground(mContext.getResources().getDrawable(R.drawable.soild_round16_2daaea));
						messsageCode.setText("获得验证码");
					}
				});

				break;
			}
			case R.id.quit_page:
				// Only with a registered listener does the close button dismiss and report cancel.
				if (mOnClickListener != null) {
					dismiss();
					mOnClickListener.onClickCancel();
				}
				break;

			case R.id.user_policy:
				PrivacyProtocolDialog.skipUserAgreementActivity(mContext, 1);//隐私协议
				break;
			case R.id.user_service:
				PrivacyProtocolDialog.skipUserAgreementActivity(mContext, 2);//服务协议
				break;
			default:
				break;
		}
	}


	// 验证码倒计时，每秒刷新一次按钮文字
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Trace from 60: the first tick makes 59 and shows "59s", ticks continue down to "0s",
			// and the next tick reaches -1, re-enables the button, restores its label and resets
			// to 60.
			remainSecond--;
			if (remainSecond <= -1) {
				messsageCode.setClickable(true);
				remainSecond = 60;
				messsageCode.setBackground(mContext.getResources().getDrawable(R.drawable.soild_round16_2daaea));
				messsageCode.setText("获得验证码");
				// Removes any other pending post of this runnable so nothing restarts the
				// countdown after the reset.
				mHandler.removeCallbacks(mRunnable);
			} else {
				messsageCode.setClickable(false);
				messsageCode.setBackground(mContext.getResources().getDrawable(R.drawable.soild_round16_cdcdcd));
				messsageCode.setText(remainSecond + "s");
				mHandler.postDelayed(mRunnable, 1000);
			}

		}

	};

	/**
	 * Null until setOnClickListener is called; both button paths that close the dialog check it
	 * first.
	 */
	private onClickListener mOnClickListener;

	/** 设置点击监听接口 */
	public void setOnClickListener(onClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * Host callbacks: cancel when the close button is tapped, login success after both requests
	 * succeed.
	 */
	public interface onClickListener {

		/** 取消点击事件回调方法 */
		void onClickCancel();

		/** 登录成功回调方法 */
		void onClickLoginSuccess();
	}


	@Override
	public void show() {
		// The status bar turns white 300 ms after show, posted on a new handler so the change
		// lands after the dialog appears; the cast requires an Activity context.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				StatusBarUtil.setStatusBarColor((Activity) mContext, mContext.getResources().getColor(com.dalneRen.R.color.white), true);
			}
		}, 300);
		super.show();
	}

	@Override
	public void dismiss() {
		// Resetting the countdown and button here gives a later show a ready button even after a
		// mid-countdown dismiss; messsageCode is still null if dismiss runs before init.
		mHandler.removeCallbacks(mRunnable);
		remainSecond = 60;
		if (messsageCode != null) {
			messsageCode.setClickable(true);
			messsageCode.setBackground(mContext.getResources().getDrawable(R.drawable.soild_round16_2daaea));
			messsageCode.setText("获得验证码");
		}
		StatusBarUtil.setStatusBarColor((Activity) mContext, mContext.getResources().getColor(R.color.tv_change_password), true);
		super.dismiss();
	}



	@Override
	protected int getContentViewId() {
		return R.layout.login_user_dialog;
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
