/*
 * Email screen variant that binds an address for the first time. Its task gathers the device id,
 * the value from AppUtil.getPhoneNumber and the channel code, refuses if a user record is already
 * present, and otherwise calls the component host's signEmail; success needs a non-null result
 * that PasswordUtil.existsUser accepts. statusMessage is shared by run and onFailure and holds the
 * text of the failure toast.
 */
package com.cy.privatespace.forgetpwd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ZalmeTec.task.LoadingTask;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.PasswordUtil;
import com.tormetra.publiccode.util.DeviceUtil;

/**
 * 绑定邮箱页面
 */

public class SignEmailActivity extends BaseEmailActivity
{
    /**
     * Written by SignEmailTask.run and read by onFailure.
     */
    private String statusMessage;

    @Override
    protected String getTipText()
    {
        return getResources().getString(R.string.need_email_when_sigin);
    }

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.bind_email);
    }

    @Override
    protected LoadingTask createTask(String email)
    {
        return new SignEmailTask(email, this);
    }

    private void showBindSuccess()
    {
        AppUtil.doNothing(SignEmailActivity.this, "绑定邮箱", "成功");

        new AlertDialog.Builder(this).setMessage(getString(R.string.sign_email_success))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                })
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Result code 1414 is set only when the caller passed
                        // DEVICEPOLICYMANAGER_SIGN as true; either way the activity then finishes.
                        if (getIntent().getBooleanExtra("DEVICEPOLICYMANAGER_SIGN",
                                false))
                        {
                            setResult(1414);
                        }

                        finish();
                    }
                });


    }

    private class SignEmailTask implements LoadingTask
    {
        private String email;
        private String deviceId;
        private String appVersion;
        private String channelCode;
        private Context context;

        @Override
        public boolean run()
        {
            // Reset on every run so a message from an earlier attempt is not shown again; this
            // default covers both a null result and a rejected one.
            statusMessage = getString(R.string.bind_failed);

            deviceId = DeviceUtil.getDeviceId(context);
            appVersion = AppUtil.getPhoneNumber(context);
            channelCode = DeviceUtil.getChannelCode(context);

            // When a user record already exists, the failure toast shows the not-needed text and
            // the host is never called.
            if (PasswordUtil.isUserRecordPresent())
            {
                statusMessage = context.getString(R.string.not_need_sign);
                return false;
            }

            String result = PrivateSpaceApplication.instance.componentHost.signEmail(email,
                    deviceId, appVersion, channelCode);
            if (result == null)
            {
                return false;
            }
            // The host's reply string is handed to PasswordUtil.existsUser, whose answer decides
            // between onSuccess and onFailure.
            return PasswordUtil.existsUser(result);
        }

        @Override
        public boolean onSuccess()
        {
            showBindSuccess();
            return false;
        }

        @Override
        public boolean onFailure()
        {
            // Shows whichever message run left in statusMessage.
            AppUtil.showToast(context, statusMessage);
            return false;
        }

        private SignEmailTask(String email, Context context)
        {
            super();
            this.email = email;
            this.context = context;
        }

    }
}
