/*
 * Shared screen logic for typing an email address twice and submitting it, with subclasses
 * supplying the title, the tip text and the background task that acts on the address. Both text
 * fields report to this activity as its TextWatcher, which enables the submit button once either
 * field has text and clears shown errors on the first edit after a failed check. On submit the
 * address is checked for format and for a match, written to the user row of the private database,
 * and then, if a network is available, the subclass task runs through the LoadingTaskRunner. The
 * runner and database are set in onCreate after initViews, whose setText calls fire the watchers
 * but touch neither.
 */
package com.cy.privatespace.forgetpwd;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ZalmeTec.task.LoadingTask;
import com.ZalmeTec.task.LoadingTaskRunner;
import com.cy.privatespace.R;
import com.cy.privatespace.RootActivity;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.PasswordUtil;

public abstract class BaseEmailActivity extends RootActivity implements View.OnClickListener, TextWatcher
{
    private EditText emailEdit;
    private EditText confirmEdit;
    private TextView tipText;
    private TextView emailError;
    private TextView confirmError;
    private TextView backView;
    private TextView submitView;
    /**
     * Mirrors the clickable state of submitView so setSubmitEnabled can skip repeated updates;
     * starts false to match setClickable(false) in initViews.
     */
    private boolean submitEnabled = false;
    /**
     * Set by submit when a check fails; beforeTextChanged reads it to restore the default hints
     * once, on the next edit.
     */
    private boolean hasError;

    private LoadingTaskRunner taskRunner;

    /**
     * Set and reset around the submit() call in onClick; a click is ignored while it is true.
     */
    boolean submitting = false;

    private SQLiteDatabase database;

    /**
     * Resets both fields even when only one failed, so any edit clears every shown error.
     */
    private void clearErrors()
    {
        emailError.setText(getString(R.string.enter_email));
        emailError.setTextColor(getResources().getColor(R.color.black));
        emailEdit.setBackgroundResource(R.drawable.edittext_default);

        confirmError.setText(R.string.retype_email);
        confirmError.setTextColor(getResources().getColor(R.color.black));
        confirmEdit.setBackgroundResource(R.drawable.edittext_default);
    }

    /**
     * Called only with an address that passed both checks and was already written to the database.
     */
    protected abstract LoadingTask createTask(String email);

    protected abstract String getTipText();

    protected abstract String getTitleText();

    /**
     * Checks run in order and only the first failure is shown: an invalid address with a
     * mismatched confirmation marks only the email field.
     */
    private void submit()
    {
        String email = emailEdit.getText().toString();
        String confirmEmail = confirmEdit.getText().toString();
        if (!AppUtil.isValidEmail(email))
        {

            emailError.setText(R.string.fill_right_email);
            emailError.setTextColor(Color.RED);
            emailEdit.setBackgroundResource(R.drawable.edittext_select);
            hasError = true;
            return;
        }
        if (!email.equals(confirmEmail))
        {
            confirmError.setText(R.string.reinput_email);
            confirmError.setTextColor(Color.RED);
            confirmEdit.setBackgroundResource(R.drawable.edittext_select);
            hasError = true;
            return;
        }

        // 保存email
        database.beginTransaction();
        // Updates the user row with _id 1; the write is committed only if setTransactionSuccessful
        // is reached, and an exception is printed while the method still goes on to the network
        // check.
        try
        {
            ContentValues values = new ContentValues();
            values.put("email", email);
            database.update("user", values, "_id=?", new String[]
            { "1" });

            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            database.endTransaction();
        }

        // The email is stored before this check, so it stays saved even when no network is
        // available and the task does not run.
        if (AppUtil.isNetworkAvailable(this))
            taskRunner.execute(this, createTask(email), R.string.appraising);
        else
            AppUtil.showToastResId(this, R.string.no_network);
    }

    /**
     * Changes the button only when the state actually flips, e.g. a second enable call in a row
     * returns at once.
     */
    private void setSubmitEnabled(boolean enabled)
    {
        if (submitEnabled == enabled)
            return;
        submitEnabled = enabled;
        submitView.setClickable(enabled);
        submitView.setBackgroundResource(enabled ? R.drawable.bg_light_red : R.drawable.bg_gray);
    }

    private void initViews()
    {
        emailEdit = (EditText) findViewById(R.id.email_edit);
        emailEdit.addTextChangedListener(this);
        confirmEdit = (EditText) findViewById(R.id.confirm_email_edit);
        confirmEdit.addTextChangedListener(this);

        tipText = (TextView) findViewById(R.id.email_tip_text);
        tipText.setText(getTipText());
        emailError = (TextView) findViewById(R.id.email_error_text);
        emailError.setText(getString(R.string.enter_email));
        confirmError = (TextView) findViewById(R.id.confirm_email_error_text);
        backView = (TextView) findViewById(R.id.back_btn);
        backView.setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.submit_btn);
        submitView.setOnClickListener(this);
        submitView.setClickable(false);
        // Clearing the fields fires afterTextChanged, whose setSubmitEnabled(false) returns early
        // because submitEnabled is already false.
        emailEdit.setText("");
        confirmEdit.setText("");
    }

    private void initTitle()
    {
        TextView title = (TextView) findViewById(R.id.top_title_text2);
        title.setText(getTitleText());
    }

    /**
     * The OK handler is empty; closing the dialog in any way triggers the dismiss listener, which
     * finishes the activity.
     */
    protected void showMessageAndFinish(String message)
    {
        new AlertDialog.Builder(this).setMessage(message)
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
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initTitle();
        showBackButton();
        initViews();
        taskRunner = new LoadingTaskRunner();
        // Set last, after initViews, so both are ready before the user can press submit.
        database = PrivateDbManager.getInstance().getDatabase();

    }

    /**
     * Runs before the edit is applied, so the error hints are restored as the first character
     * changes.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (hasError)
        {

            clearErrors();
            hasError = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Submit stays enabled while either field has text, e.g. email "a" with an empty
        // confirmation is enabled; only both empty disables it.
        if (emailEdit.getText().toString().equals("") && confirmEdit.getText().toString().equals(""))
        {
            setSubmitEnabled(false);
        }
        else
        {
            setSubmitEnabled(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.back_btn:
        {
            // Stores the no-binding state through PasswordUtil before leaving the screen.
            PasswordUtil.saveNoSign(this);
            finish();
            break;
        }

        case R.id.submit_btn:
        {
            if (!submitting)
            {
                submitting = true;
                submit();
                submitting = false;
            }
        }

        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_setemail;
    }

}
