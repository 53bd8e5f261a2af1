/*
 * Runs the change-password flow as three steps on the shared keypad: verify the old password,
 * enter a new one, then confirm it. isOldPwd and isFirstInput select the step, and each
 * onPasswordSubmit advances or resets them. After an error, flashTip makes the next keystroke
 * replace the red message with that step's normal tip. A matching confirmation is saved through
 * PasswordUtil.updateUser and the user is sent back to SpaceActivity.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.PasswordUtil;

/**
 * 修改用户密码逻辑
 */
public class ChangePwdActivity extends BaseLoginActivity {
    private static final String logTag = ChangePwdActivity.class.getSimpleName();
    private boolean isOldPwd = true;//判断是否是旧匙
    private boolean isFirstInput = false;//判断是否是新密钥第一次输入
    /**
     * Set after a failed step so the next key press restores the blue hint; cleared once shown or
     * when moving on to confirmation.
     */
    private boolean flashTip = false;
    String firstPwd;//初始密钥
    String secondPwd;//重复确认密钥

    /**
     * 需要时先刷新提示再输入
     */
    @Override
    protected void onPasswordInput(String strValues) {
        if (flashTip) {
            showTip(getString(isOldPwd ? R.string.set_old_password_hint : R.string.set_new_password_hint));
            flashTip = false;// 提示已显示，不需要再显示
        }
        super.onPasswordInput(strValues);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitleText(getString(R.string.change_password_title));
        tipView.setText(R.string.set_old_password_hint);// 默认显示输入旧密钥提示
        backButton.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);// 密码输入提示不需要显示
    }

    @Override
    protected void onResume() {
        // loadUserInfo runs on every resume, so userPwd reflects the stored password before the
        // old one is checked.
        super.onResume();
        // 加载数据
        loadUserInfo();
    }

    /**
     * 输入密钥
     */
    @Override
    protected void onPasswordSubmit() {
        if (isOldPwd) {// 是旧密钥
            String userInputOld = getInputText();// 获取用户输入的密钥
            // userPwd holds the stored encrypted form, so the input is encrypted before comparing;
            // a null or empty stored value always counts as wrong.
            if (userPwd != null && !userPwd.equals("") && userPwd.equals(PasswordUtil.encryptPwd(userInputOld))) {
                // 原始密码正确
                isOldPwd = false;// 不再是旧密码
                isFirstInput = true;// 变成新密码首次输入
                // 将输入框置空并提示输入新密码
                resetInput(getString(R.string.set_new_password_hint));
                setHint(getString(R.string.set_password_hint));//密钥格式提示
                return;
            }
            // 输入旧密钥错误
            //清空已有的密钥重新键入
            firstPwd = null;
            secondPwd = null;
            // 显示提示
            showShakeError(getString(R.string.change_password_wrong_old));
            // isOldPwd stays true, so the next submit is still checked as the old password.
            isFirstInput = true;
            // 标记要刷新提示
            flashTip = true;
        } else {// 输入新密钥
            if (isFirstInput) {// 初次输入新密钥
                // The first new entry is stored as typed; the next submit is compared against it.
                Logger.logInfo(logTag, "first input");
                // 将用户输入的密钥赋值给 first pwd
                firstPwd = getInputText();
                // 将输入框置空
                resetInput(getString(R.string.set_confirm_password_hint2));
                // 密码输入提示
                setHint(getString(R.string.set_password_hint));
                isFirstInput = false;
                // 不需要刷新提示
                flashTip = false;
            } else {// 二次确认新密钥输入
                Logger.logInfo(logTag, "second input");
                //获取再次输入的密钥
                secondPwd = getInputText();
                // Example: first 1234, confirm 1234 saves; confirm 1243 clears both and returns to
                // the first new entry without going back to the old-password step.
                if (secondPwd.equals(firstPwd)) { // 两次输入的新密码一致
                    //保存新密钥
                    PasswordUtil.updateUser(secondPwd);
                    Intent intent = new Intent();
                    intent.setClass(this , SpaceActivity.class);
                    // CLEAR_TOP brings an existing SpaceActivity to the front and drops the
                    // screens above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();//修改成功后关闭并返回首页
                    String setNewLockPassword = getString(R.string.change_password_ok);
                    // The toast uses the application context because this activity has already
                    // been finished.
                    Toast.makeText(getApplicationContext(), setNewLockPassword, Toast.LENGTH_LONG).show();

                } else {//两次输入的新密钥不一致
                    firstPwd = null;
                    secondPwd = null;
                    showShakeError(getString(R.string.set_password_wrong_confirm2));
                    isFirstInput = true;
                    flashTip = true;
                }
            }
        }
    }
}
