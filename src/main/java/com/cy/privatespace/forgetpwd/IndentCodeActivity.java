/*
 * Screen for entering a code received by email during password recovery. The expected code and the
 * address arrive as intent extras, and the typed code is compared locally with the expected one; a
 * match opens SetPwdActivity with request code 1111, and a 1111 result from it leads to
 * LoginActivity. The back button, the hardware back key and the no-code link all leave through
 * goToLogin, which starts LoginActivity and finishes this screen. As on the email screens, an
 * error is cleared on the next edit and submit is enabled while the field has text.
 */
package com.cy.privatespace.forgetpwd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.RootActivity;
import com.cy.privatespace.SetPwdActivity;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.Logger;

public class IndentCodeActivity extends RootActivity implements View.OnClickListener, TextWatcher
{
    private static final String TAG = IndentCodeActivity.class.getSimpleName();
    /**
     * Both filled by readIntentExtras before any view is set up.
     */
    private String email;
    private String indentCode;
    private TextView hintText;
    private TextView errorText;
    private EditText codeEdit;
    private TextView submitView;
    /**
     * Tracks the clickable state of submitView so setSubmitEnabled skips repeated updates; starts
     * false to match initViews.
     */
    private boolean submitEnabled;
    private boolean hasError;
    private TextView backView;

    private void clearError()
    {
        errorText.setText(R.string.code_error_tip);
        errorText.setTextColor(getResources().getColor(R.color.black));
        codeEdit.setBackgroundResource(R.drawable.edittext_default);
    }

    private void showLoginLink()
    {
        RelativeLayout loginContainer = (RelativeLayout) findViewById(R.id.no_code_container);

        loginContainer.setVisibility(View.VISIBLE);
        loginContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goToLogin();
            }
        });
    }

    /**
     * Plain string equality with the expected code; a missing code extra makes equals return
     * false, so every input is then rejected.
     */
    private void verifyCode()
    {
        if (!codeEdit.getText().toString().equals(indentCode))
        {
            errorText.setText(R.string.code_error);
            errorText.setTextColor(Color.RED);
            codeEdit.setBackgroundResource(R.drawable.edittext_select);
            hasError = true;
            return;
        }

        AppUtil.showToastResId(this, R.string.retrieve_password_success);

        Intent intent = new Intent(this, SetPwdActivity.class);
        // Passes a true boolean under "intent_setpwd_sign_bo" to SetPwdActivity.
        intent.putExtra("intent_setpwd_sign_bo", true);
        startActivityForResult(intent, 1111);

    }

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
        codeEdit = (EditText) findViewById(R.id.indent_code_edit);
        codeEdit.addTextChangedListener(this);
        hintText = (TextView) findViewById(R.id.email_tip_text2);
        // The email extra must be non-null here, because String.replace rejects a null
        // replacement; it is put in place of the "@@@" marker in the hint text.
        hintText.setText(getResources().getString(R.string.indentcodeactivity_tip).replace(
                "@@@", email));
        errorText = (TextView) findViewById(R.id.indent_code_error_text);
        errorText.setText(R.string.code_error_tip);
        backView = (TextView) findViewById(R.id.back_btn2);
        backView.setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.submit_btn2);
        submitView.setOnClickListener(this);
        submitView.setClickable(false);
        // Fires afterTextChanged, whose setSubmitEnabled(false) is a no-op since submitEnabled is
        // already false.
        codeEdit.setText("");
    }

    private void initTitle()
    {
        TextView title = (TextView) findViewById(R.id.top_title_text2);
        title.setText(R.string.retrieve_by_indent_code);
    }

    private void goToLogin()
    {
        Intent intent_goto_login = new Intent(this, LoginActivity.class);
        intent_goto_login.putExtra("indentcode_intent_sign", true);
        startActivity(intent_goto_login);
        // Finishing here removes this screen, so returning from login does not come back to it.
        finish();
    }

    private void readIntentExtras()
    {
        email = getIntent().getStringExtra("email");
        indentCode = getIntent().getStringExtra("indent_code");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the flag is already in place while the base class sets up.
        ignoreRelogin = true;
        super.onCreate(savedInstanceState);
        // Must come before initViews, which reads email for the hint text.
        readIntentExtras();
        initTitle();
        showLoginLink();
        initViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Runs before the edit is applied, so the red error state is cleared as the first
        // character changes.
        if (hasError)
        {
            clearError();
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
        // Enabled for any non-empty input; length or format is not checked until verifyCode.
        if (codeEdit.getText().toString().equals(""))
        {
            setSubmitEnabled(false);
        }
        else
        {
            setSubmitEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // password was set successfully, return to login
        if (1111 == requestCode && 1111 == resultCode)
            goToLogin();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_btn2:
        {
            goToLogin();
            break;
        }

        case R.id.submit_btn2:
        {
            verifyCode();
            break;
        }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_indentcode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is handled here by going to login, and false is returned instead of passing the
            // key to the superclass.
            Logger.logDebug(TAG, "onKeyDown");
            goToLogin();
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }
}
