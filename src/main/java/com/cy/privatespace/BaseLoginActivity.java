/*
 * Provides the shared numeric-keypad password screen that concrete login screens extend. onCreate
 * inflates the layout, initViews finds the views, and bindKeypad then wires every key to this
 * activity's onClick plus a touch listener that swaps pressed backgrounds. Key clicks flow into
 * onPasswordInput or onDeleteClick, which rebuild the input text, keep the cursor at the end and
 * toggle whether confirm is clickable. Confirm calls the abstract onPasswordSubmit, where
 * subclasses read getInputText and the userPwd loaded by loadUserInfo, and answer with showTip,
 * resetInput or showShakeError. The vibrator and shake animation are created in onResume, so the
 * feedback helpers depend on it having run.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.encrypted.PreferenceHelper;
import com.cy.privatespace.encrypted.WayBackActivity;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.service.AppLockServiceConnector;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.KeyboardUtils;
import com.cy.privatespace.util.StatisticsAcitvity;

/**
 * 登录基类
 */
public abstract class BaseLoginActivity extends StatisticsAcitvity implements View.OnClickListener {
    /**
     * Underlined link that opens CustomerServiceActivity; it is protected so subclasses can reach
     * it.
     */
    protected TextView customerServiceLink;
    protected TextView forgetView;//忘记密码
    protected View registerView;//注册入口
    protected View loginLinkView;//去登录入口
    protected View loginTipView;//登录提示
    protected View signTipView;//设置密码提示
    /**
     * Stored password as read by loadUserInfo, null when there is no user record;
     * ChangePwdActivity compares it with the encrypted form of the input.
     */
    protected String userPwd;//用户密码
    protected UserInfoObject userInfo;//用户信息
    /**
     * Set by the first back press in handleBackPress and cleared by exitHandler 2000 ms later; a
     * second press while it is true exits the app.
     */
    private boolean exitPressed;//二次退出标记
    private Vibrator vibrator;//震动
    private Animation shakeAnimation;//抖动动画
    /**
     * Only when this is true does onKeyDown route the back key to the double-press exit;
     * subclasses turn it on with setBackKeyEnabled.
     */
    private boolean backKeyEnabled = false;//后退按钮是否可用默认不可用

    private ImageView indicatorView;//密码格式指示器
    private LinearLayout deleteButton;//数字键盘删除键
    private LinearLayout confirmButton;//数字键盘确认键

    private EditText passwordInput;//密码输入框
    protected TextView hintView;//密码输入框输入提示
    protected TextView tipView;//输入提示

    private TextView titleView;//标题
    protected ImageView backButton;//返回按钮
    protected AppLockServiceConnector appLockConnector;//应用锁服务连接
    /**
     * Obtained from PrivateDbManager in onCreate and queried directly by checkWayBackPrompt, so
     * that method must not run before onCreate.
     */
    private SQLiteDatabase database;

    // 数字键盘按键
    private RelativeLayout key0;
    private LinearLayout key1;
    private LinearLayout key2;
    private LinearLayout key3;
    private LinearLayout key4;
    private LinearLayout key5;
    private LinearLayout key6;
    private LinearLayout key7;
    private LinearLayout key8;
    private LinearLayout key9;
    private LinearLayout keyStar;
    /**
     * Never assigned in this class, so it keeps its default 0 and checkWayBackPrompt seeds the
     * stored counter with 1.
     */
    private static int wayBackCount;//wayBack功能

    /**
     * 初始化数字键盘相关
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindKeypad() {
        // Runs at the end of initViews because it registers listeners on confirmButton and
        // backButton, which initViews must already have found or these calls would throw. A single
        // touch listener serves every key by switching on the view id, so a new key needs a case
        // both there and in onClick.
        KeypadTouchListener keypadTouchListener = new KeypadTouchListener();
        key0 = findViewById(R.id.key0); // 数字0
        key1 = findViewById(R.id.key1); // 数字1
        key2 = findViewById(R.id.key2); // 数字2
        key3 = findViewById(R.id.key3); // 数字3
        key4 = findViewById(R.id.key4); // 数字4
        key5 = findViewById(R.id.key5); // 数字5
        key6 = findViewById(R.id.key6); // 数字6
        key7 = findViewById(R.id.key7); // 数字7
        key8 = findViewById(R.id.key8); // 数字8
        key9 = findViewById(R.id.key9); // 数字9
        keyStar = findViewById(R.id.key_);// 密码格式键
        indicatorView = findViewById(R.id.indicator_view);// 密码格式指示器
        deleteButton = findViewById(R.id.delete_button); // 删除键
        key0.setOnTouchListener(keypadTouchListener);
        key0.setOnClickListener(this);
        key1.setOnTouchListener(keypadTouchListener);
        key1.setOnClickListener(this);
        key2.setOnTouchListener(keypadTouchListener);
        key2.setOnClickListener(this);
        key3.setOnTouchListener(keypadTouchListener);
        key3.setOnClickListener(this);
        key4.setOnTouchListener(keypadTouchListener);
        key4.setOnClickListener(this);
        key5.setOnTouchListener(keypadTouchListener);
        key5.setOnClickListener(this);
        key6.setOnTouchListener(keypadTouchListener);
        key6.setOnClickListener(this);
        key7.setOnTouchListener(keypadTouchListener);
        key7.setOnClickListener(this);
        key8.setOnTouchListener(keypadTouchListener);
        key8.setOnClickListener(this);
        key9.setOnTouchListener(keypadTouchListener);
        key9.setOnClickListener(this);
        keyStar.setOnTouchListener(keypadTouchListener);
        keyStar.setOnClickListener(this);
        // The delete key gets only a click listener, so its background does not change on touch.
        deleteButton.setOnClickListener(this);//删除按钮
        confirmButton.setOnTouchListener(keypadTouchListener);
        confirmButton.setOnClickListener(this);//登录确认按钮
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化视图创建
     */
    private void initViews() {
        hintView = findViewById(R.id.hint);// 密码输入提示
        titleView = findViewById(R.id.title);// 标题
        tipView = findViewById(R.id.tip);// 输入提示
        passwordInput = findViewById(R.id.password_input);// 密码输入框
        // The same 10 dp horizontal padding is reapplied by onPasswordInput, showTip, setHint and
        // showShakeError.
        passwordInput.setPadding(AppUtil.dpToPx(BaseLoginActivity.this, 10), 0,
                AppUtil.dpToPx(BaseLoginActivity.this, 10), 0);
        AppUtil.disableTextSelection(passwordInput);//禁止长按粘贴功能
        passwordInput.setText("");//重置输入框
        KeyboardUtils.hideKeyboard(passwordInput, BaseLoginActivity.this);//隐藏键盘
        // Tracks the input only to swap the indicator image: any non-empty text shows the lit
        // drawable and empty text the normal one; typing, deleting and resetInput all pass through
        // here.
        passwordInput.addTextChangedListener(new TextWatcher() {//输入监听

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etContent = s.toString();
                if (!TextUtils.isEmpty(etContent)) {// 如果文本框不为空
                    indicatorView.setBackgroundResource(etContent.length() > 0 ? R.drawable.light_button_normal
                            : R.drawable.inuput_button_normal);//密码格式指示器更换图片
                } else {
                    indicatorView.setBackgroundResource(R.drawable.inuput_button_normal);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // confirmButton and backButton are looked up here, before bindKeypad runs at the end of
        // this method, because it attaches listeners to both.
        confirmButton = findViewById(R.id.confirm_button);// 确定按钮
        backButton = findViewById(R.id.class_back);// 左上角返回按钮
        confirmButton.setClickable(false);// 一开始设置为false，默认确定按钮不可用
        forgetView = findViewById(R.id.forget_password);
        registerView = findViewById(R.id.register_link);
        loginLinkView = findViewById(R.id.login_link);
        loginTipView = findViewById(R.id.login_tip);
        signTipView = findViewById(R.id.sign_tip);
        customerServiceLink = findViewById(R.id.customer_service_link);//客户服务
        customerServiceLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerServiceLink.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
            Intent toCustomerService = new Intent(BaseLoginActivity.this, CustomerServiceActivity.class);
            startActivity(toCustomerService);
        }
        });
        // 数字按键监听请求
        bindKeypad();
    }

    /**
     * 删除键
     */
    private void onDeleteClick() {
        // Vibrates even when the input is empty; with text, drops the last character and
        // re-renders the rest at the centered typing size.
        vibrate();
        String content = passwordInput.getText().toString();// 输入密码
        // 如果内容为空就不执行退格操作
        if (content.length() > 0) {
            // Example: "1234" becomes "123", rebuilt through buildSpannedText so the characters
            // keep the same span size as when they were typed.
            SpannedString spanned = buildSpannedText(content.substring(0, content.length() - 1));
            passwordInput.setGravity(Gravity.CENTER);
            passwordInput.setTextSize(36.0f);
            passwordInput.setText(spanned);// 重新布局
            // 如果删除后密码少于3位，就把输入密码按键设置为不可用
            if (content.length() <= 3) {
                confirmButton.setClickable(false);
            }
            // content.length() - 1 is the new length, which places the cursor after the last
            // remaining character.
            setCursor(passwordInput, content.length() - 1);
        }
    }

    /**
     * Any exception from setSelection, such as an index past the end of the text, is swallowed and
     * the cursor stays where it was.
     */
    private void setCursor(EditText editText, int index) {
        if (editText != null) {
            try {
                editText.setSelection(index);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 键盘按下震动
     */
    private void vibrate() {
        // In the Vibrator pattern format this waits 5 ms, vibrates 5 ms, pauses 5 ms and vibrates
        // 10 ms; repeat index -1 plays it once. The vibrator field is set in onResume, so this
        // must not be called before that.
        long[] visited = new long[]{5L, 5L, 5L, 10L};
        vibrator.vibrate(visited, -1);
    }

    /**
     * 触摸按下后拖起时按键背景特效
     */
    private class KeypadTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Maps the touched view back to its field; an id without a case, such as the delete
            // key, is ignored.
            switch (v.getId()) {
                case R.id.key0: // 数字0
                    setKeyBackground(key0, event);
                    break;
                case R.id.key1: // 数字1
                    setKeyBackground(key1, event);
                    break;
                case R.id.key2: // 数字2
                    setKeyBackground(key2, event);
                    break;
                case R.id.key3: // 数字3
                    setKeyBackground(key3, event);
                    break;
                case R.id.key4: // 数字4
                    setKeyBackground(key4, event);
                    break;
                case R.id.key5: // 数字5
                    setKeyBackground(key5, event);
                    break;
                case R.id.key6: // 数字6
                    setKeyBackground(key6, event);
                    break;
                case R.id.key7: // 数字7
                    setKeyBackground(key7, event);
                    break;
                case R.id.key8: // 数字8
                    setKeyBackground(key8, event);
                    break;
                case R.id.key9: // 数字9
                    setKeyBackground(key9, event);
                    break;
                case R.id.key_: // 按键左下角按键
                    setKeyBackground(keyStar, event);
                    break;
                case R.id.confirm_button: // 完成
                    setKeyBackground(confirmButton, event);
                    break;
            }
            // Returning false leaves the event unconsumed, so the key still receives its click and
            // onClick runs; this listener only changes the background.
            return false;
        }
    }

    /**
     * 按下和拿起的状态切换
     *
     * @param view  按键view
     * @param event 触摸事件
     */
    private void setKeyBackground(View view, MotionEvent event) {
        // Only DOWN and UP change the background; other actions, such as MOVE, leave it unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.keypad_bg_pressed);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(R.drawable.keypad_bg_normal);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With backKeyEnabled, the back key goes to handleBackPress and the superclass handler is
        // not called for it; otherwise every key falls through to the default handling.
        if (backKeyEnabled && KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭app操作
     */
    private void handleBackPress() {
        // Two-press exit: the first press only arms exitPressed and shows a toast, and a second
        // press within 2000 ms, before exitHandler clears the flag, leaves for the home screen.
        if (!exitPressed) {
            exitPressed = true;
            Toast.makeText(this, getResources().getString(R.string.ui_lg_msg_exit_app), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // 回到桌面
            try {
                // Launches the home screen; a failure is printed and the exit steps below still
                // run.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Unbinds the app lock service before ActivityStack.exitApp and finish; onDestroy
            // calls unbindAppLockService again, where exceptions from the connector are caught.
            unbindAppLockService();
            ActivityStack.getInstance().exitApp(this);
            finish();
        }
    }

    /**
     * Created on the main thread, so it handles the delayed message there; any message it receives
     * disarms the two-press exit.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPressed = false;
        }
    };

    /**
     * 构建密码输入框显示的内容
     */
    private SpannedString buildSpannedText(String inputName) {
        // Wraps the text in one AbsoluteSizeSpan of 16 over its whole length, with the true flag
        // meaning density-independent pixels; the result is used both for typed text and for the
        // hint in setHint.
        SpannableString spanableString = new SpannableString(inputName);
        spanableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spanableString.length(), 33);
        return new SpannedString(spanableString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and database is read right after
        // for checkWayBackPrompt.
        setContentView(R.layout.activity_login_new_one);
        initViews();//初始化视图
        database = PrivateDbManager.getInstance().getDatabase();
    }

    @Override
    protected void onDestroy() {
        // 注销服务
        unbindAppLockService();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every keypad key, delete, confirm and the top-left back button land here; digits and *
        // append through onPasswordInput, which subclasses may override, and confirm calls the
        // subclass's onPasswordSubmit.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.key0: // 数字0
                onPasswordInput("0");
                break;
            case R.id.key1: // 数字1
                onPasswordInput("1");
                break;
            case R.id.key2: // 数字2
                onPasswordInput("2");
                break;
            case R.id.key3: // 数字3
                onPasswordInput("3");
                break;
            case R.id.key4: // 数字4
                onPasswordInput("4");
                break;
            case R.id.key5: // 数字5
                onPasswordInput("5");
                break;
            case R.id.key6: // 数字6
                onPasswordInput("6");
                break;
            case R.id.key7: // 数字7
                onPasswordInput("7");
                break;
            case R.id.key8: // 数字8
                onPasswordInput("8");
                break;
            case R.id.key9: // 数字9
                onPasswordInput("9");
                break;
            case R.id.key_: // 按键左下角按键
                onPasswordInput("*");
                break;
            case R.id.delete_button: // 删除
                onDeleteClick();
                break;
            case R.id.confirm_button: // 完成(提交事件)
                onPasswordSubmit();
                break;
            case R.id.class_back:// 返回键
                // The top-left back button only finishes this screen, unlike the hardware back key
                // with backKeyEnabled, which exits the app.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created lazily and kept across resumes; vibrate, onStop and showShakeError rely on these
        // being set by now.
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止震动
        vibrator.cancel();
    }

    /**
     * Called when the confirm key is clicked; implementations read getInputText and react with
     * resetInput, showTip or showShakeError.
     */
    protected abstract void onPasswordSubmit();

    /**
     * 数字键输入
     *
     * @param number 输入的字符
     */
    protected void onPasswordInput(String number) {
        // 震动
        vibrate();
        // The length check uses the text before appending, so at most 15 characters are accepted
        // and further keys only vibrate.
        String content = passwordInput.getText().toString();// 获取用户输入
        // 设置密码长度
        int codeLength = content.length();
        if (codeLength < 15) {
            SpannedString strValue = buildSpannedText(content + number);
            passwordInput.setGravity(Gravity.CENTER);
            passwordInput.setTextSize(36.0f);
            passwordInput.setText(strValue);// 重新布局
            // codeLength + 1 is the new length, keeping the cursor at the end.
            setCursor(passwordInput, codeLength + 1);
            // 如果输入密码达到3位，进入登录按键可用
            if (codeLength >= 2) {
                confirmButton.setClickable(true);
                passwordInput.setPadding(AppUtil.dpToPx(BaseLoginActivity.this, 10), 0,
                        AppUtil.dpToPx(BaseLoginActivity.this, 10), 0);
            } else {
                confirmButton.setClickable(false);
            }
        }
    }

    /**
     * 显示提示信息
     */
    protected void showTip(String tip) {
        // Shows a neutral tip in the blue tip color, replacing the red set by showShakeError; the
        // input text is left as it is.
        passwordInput.setPadding(AppUtil.dpToPx(BaseLoginActivity.this, 10), 0,
                AppUtil.dpToPx(BaseLoginActivity.this, 10), 0);
        tipView.setTextColor(getResources().getColor(R.color.tip_blue));
        tipView.setText(tip);
    }

    /**
     * 重新输入提示
     */
    protected void resetInput(String tip) {
        // Clears the input, which the TextWatcher turns into the empty indicator, and stops
        // confirm until three characters are typed again; the tip color is left unchanged.
        passwordInput.setText("");//清空输入框
        tipView.setText(tip);
        confirmButton.setClickable(false);
    }

    /**
     * 设置返回按钮是否可用
     */
    protected void setBackKeyEnabled(boolean enabled) {
        backKeyEnabled = enabled;
    }

    /**
     * 设置输入框提示
     */
    protected void setHint(String hint) {
        if (passwordInput != null) {
            // Switches the empty field to a left-aligned 16 sp hint layout; the next key press
            // resets it to centered 36 sp in onPasswordInput.
            passwordInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            passwordInput.setPadding(AppUtil.dpToPx(BaseLoginActivity.this, 10), 0,
                    AppUtil.dpToPx(BaseLoginActivity.this, 10), 0);
            passwordInput.setTextSize(16.0f);
            passwordInput.setHint(buildSpannedText(hint));
        }
    }

    /**
     * 设置标题
     */
    protected void setTitleText(String title) {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * 登陆抖动效果提示
     */
    protected void showShakeError(String tip) {
        // The color is set before resetInput, which keeps whatever color is current, so the
        // message appears in red; shakeAnimation comes from onResume.
        tipView.setTextColor(Color.RED);//红色警告
        resetInput(tip);
        passwordInput.setPadding(AppUtil.dpToPx(BaseLoginActivity.this, 10), 0,
                AppUtil.dpToPx(BaseLoginActivity.this, 10), 0);
        passwordInput.startAnimation(shakeAnimation);
    }

    /**
     * 获取用户输入
     */
    protected String getInputText() {
        // Returns an empty string rather than null when the field has not been found yet.
        if (passwordInput != null) {
            return passwordInput.getText().toString();
        }
        return "";
    }

    /**
     * 加载用户信息
     */
    protected void loadUserInfo() {
        // Sets userInfo and userPwd from the stored user record through UserDao, with userPwd null
        // when there is no record; the task is handed to PrivateDbManager.execute, so the fields
        // hold their new values only once it has run.
        PrivateDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase database) {
                UserDao userDao = new UserDao(database);
                userInfo = userDao.getUserInfo();
                userPwd = (userInfo != null ? userInfo.getPwd() : null);
            }
        }, false);
    }

    /**
     * 没有用户记录且没有加密文件时，按次数显示WayBacks页面
     */
    protected void checkWayBackPrompt() {
        try {
            // Counts rows in the encrypted table; the cursor is closed in finally even if getCount
            // throws.
            Cursor encryptedCursor = database.rawQuery("select * from encrypted", null);//获取加密文件查询结果
            int encryptedFileCount;
            try {
                encryptedFileCount = encryptedCursor.getCount();//获取加密文件数量
            } finally {
                encryptedCursor.close();
            }
            String savedUserId = null;//用户id
            // Walks every user row and keeps the uer_id of the last one; with no rows savedUserId
            // stays null.
            Cursor userCursor = database.query("user", new String[]{"uer_id"},
                    null, null, null, null, null);//获取用户信息查询结果
            try {
                while (userCursor.moveToNext()) {
                    savedUserId = userCursor.getString(userCursor.getColumnIndex("uer_id"));//获取用户id
                }
            } finally {
                userCursor.close();
            }
            //判断用户id是否存在
            if (savedUserId == null || savedUserId.equals("") || savedUserId.isEmpty()) {
                //判断加密文件是否存在
                if (encryptedFileCount == 0) {
                    // The stored counter is 0 when never written. Trace: 0 shows the page and
                    // stores 1; 1 and 2 only increment; 3 shows it and stores 4; so the page
                    // appears on the 1st, 4th, 7th and later such calls.
                    int everyWayBackNumber = PreferenceHelper.getInt(this, "number", 0);
                    //判断WayBack次数
                    if (everyWayBackNumber == 0) {
                        PreferenceHelper.putInt2(this, "number", wayBackCount + 1);//记录wayBack次数
                        //跳转到wayBacks页面
                        startActivity(new Intent(getApplicationContext(), WayBackActivity.class));
                    } else if (everyWayBackNumber % 3 == 0) {
                        PreferenceHelper.putInt2(this, "number", everyWayBackNumber + 1);
                        //跳转到waybacks页面
                        startActivity(new Intent(getApplicationContext(), WayBackActivity.class));
                    } else {
                        PreferenceHelper.putInt2(this, "number", everyWayBackNumber + 1);
                    }
                }
            }
        } catch (Exception e) {
            // Any database or preference error is printed and ignored, so the prompt is skipped
            // for that call.
            e.printStackTrace();
        }
    }

    /**
     * Replaces appLockConnector with a new connector and binds it; unbindAppLockService later acts
     * on whichever connector is current.
     */
    protected void bindAppLockService() {
        //注册服务
        appLockConnector = new AppLockServiceConnector(this);
        appLockConnector.bind();
    }

    /**
     * 注销服务
     */
    protected void unbindAppLockService() {
        // Does nothing when bind was never called; exceptions from unbind are printed, so
        // onDestroy and handleBackPress can both call this.
        if (appLockConnector != null) {
            try {
                appLockConnector.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
