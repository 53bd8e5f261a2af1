/*
 * Email screen variant that replaces the bound address. The current value is reloaded from the
 * user table each time the screen resumes, and the submitted address is passed with it to the
 * component host's changeEmail call; success shows a dialog that finishes the activity, failure
 * shows a toast.
 */
package com.cy.privatespace.forgetpwd;

import android.database.sqlite.SQLiteDatabase;

import com.ZalmeTec.task.LoadingTask;
import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.AppUtil;

public class ChangeEmailActivity extends BaseEmailActivity
{
    private String currentEmail;

    /**
     * Reads the stored value through UserDao.getUserId inside a PrivateDbManager task and keeps it
     * in currentEmail for ChangeEmailTask.
     */
    private void loadEmail()
    {
        PrivateDbManager.getInstance().execute(new DbTask()
        {
            @Override
            public void run(SQLiteDatabase database)
            {
                UserDao userTable = new UserDao(database);
                currentEmail = userTable.getUserId();
            }
        }, false);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on each resume keeps currentEmail in step with the database whenever the
        // screen returns to the foreground.
        loadEmail();
    }

    @Override
    protected LoadingTask createTask(String email)
    {
        return new ChangeEmailTask(email);
    }

    @Override
    protected String getTipText()
    {
        return getResources().getString(R.string.new_user_create_email);
    }

    @Override
    protected String getTitleText()
    {
        return getResources().getString(R.string.modify_bind_email);
    }

    private class ChangeEmailTask implements LoadingTask
    {
        private String newEmail;

        @Override
        public boolean run()
        {
            // Fails without calling the host when no current value is known: null, empty or "0"
            // all count as absent.
            if (currentEmail == null || currentEmail.equals(""))
            {
                return false;
            }
            if(currentEmail.equals("0"))
            {
                return false;
            }

            return PrivateSpaceApplication.instance.componentHost.changeEmail(currentEmail,
                    newEmail);
        }

        @Override
        public boolean onSuccess()
        {
            AppUtil.doNothing(ChangeEmailActivity.this, "修改邮箱", "成功");

            // The dialog finishes the activity when dismissed.
            showMessageAndFinish(getString(R.string.modify_email_success));
            return false;
        }

        @Override
        public boolean onFailure()
        {
            // Failure leaves the screen open, so the user can edit the fields and submit again.
            AppUtil.showToastResId(ChangeEmailActivity.this, R.string.modify_failed);
            return false;
        }

        private ChangeEmailTask(String email)
        {
            super();
            this.newEmail = email;
        }

    }
}
