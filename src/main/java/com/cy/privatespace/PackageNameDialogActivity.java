/*
 * Dialog-style screen that asks for a folder name, prefilled from the "content" extra, and on
 * confirm returns the typed name with the "newBo" and "changeNameId" values it was started with as
 * a RESULT_OK result, after rejecting empty, too-long or unchanged names.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.KeyboardUtils;
import com.cy.privatespace.util.StoragePaths;

public class PackageNameDialogActivity extends BaseNeedReLoginActivity
        implements View.OnClickListener {
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleTextView;
    public EditText nameEditText;

    private String title;
    private String oldContent;
    /**
     * From the "newBo" extra, true when absent, and returned in the result.
     */
    private boolean isNewFolder;
    /**
     * Echoed back in the result unchanged; defaults to 0.
     */
    private int changeNameId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.package_name_dialog_button_cancle:
                AppUtil.doNothing(this, "文件夹命名框", "取消");
                finish();
                break;
            case R.id.package_name_dialog_button_confirm:
                AppUtil.doNothing(this, "文件夹命名框", "确定");
                // Checks run in order: empty, longer than 20 characters, same as oldContent; any
                // failure shows a toast and keeps the dialog open. With oldContent "Music",
                // entering "Music" is rejected, while a null oldContent never matches.
                String content = nameEditText.getText().toString();
                if (content.equals("")) {
                    AppUtil.showToastResId(this, R.string.enter_package_title);
                    return;
                } else if (content.length() > 20) {
                    AppUtil.showToastResId(this, R.string.error_too_long_package_title);
                    return;
                } else if (content.equals(oldContent)) {
                    AppUtil.showToastResId(this, R.string.no_change_package_title);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("content", content);
                intent.putExtra("newBo", isNewFolder);
                intent.putExtra("changeNameId", changeNameId);
                // RESULT_OK is set only here; the cancel button finishes without setting a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists from API level 11, hence the version check; it stops a
        // touch outside the dialog from closing it.
        if (StoragePaths.SDK_VERSION >= 11) {
            setFinishOnTouchOutside(false);
        }

        title = getIntent().getStringExtra("title");
        oldContent = getIntent().getStringExtra("content");
        isNewFolder = getIntent().getBooleanExtra("newBo", true);
        changeNameId = getIntent().getIntExtra("changeNameId", 0);

        setContentView(R.layout.package_name_dialog);

        titleTextView = (TextView) findViewById(R.id.package_name_dialog_title);
        titleTextView.setText(title);

        cancelButton = (Button) findViewById(R.id.package_name_dialog_button_cancle);
        confirmButton = (Button) findViewById(R.id.package_name_dialog_button_confirm);

        nameEditText = (EditText) findViewById(R.id.package_name_dialog_name);
        // Caps typing at 20 characters, the same limit the confirm check enforces.
        nameEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });

        if (oldContent != null) {
            nameEditText.setText(oldContent);
            // Puts the cursor after the prefilled name.
            nameEditText.setSelection(oldContent.length());
        }
        KeyboardUtils.showKeyboard(PackageNameDialogActivity.this, nameEditText);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
