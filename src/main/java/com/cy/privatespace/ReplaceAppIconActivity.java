/*
 * Lets the user pick one of four app icons and switch to it. Each choice index maps to a component
 * named "com.cy.privatespace.RecycleActivity" plus that index. Tapping an icon toggles its check
 * image and the confirm button. Confirming passes a VIP check, sometimes a tip dialog, then
 * applyIconChange. That method enables the chosen component, disables the previous one
 * (SplashActivity on the first switch), saves the choice and returns both old and new indexes to
 * the caller.
 */
package com.cy.privatespace;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cy.privatespace.ads.VipPurchaseManager;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ConfigPrefs;
import com.cy.privatespace.view.dialog.TipDialog;
import com.tormetra.publiccode.common.DeviceUtil;
import com.tormetra.publiccode.common.PublicPrefs;

public class ReplaceAppIconActivity extends RootActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_changeappicon;
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.change_app_icon));

        backLayout = (RelativeLayout) findViewById(R.id.rl_title_bg_left);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
    }

    private void initViews() {
        iconLayout0 = (RelativeLayout) findViewById(R.id.rl_btn_theme_one);
        iconLayout1 = (RelativeLayout) findViewById(R.id.rl_btn_theme_two);
        iconLayout2 = (RelativeLayout) findViewById(R.id.rl_btn_theme_three);
        iconLayout3 = (RelativeLayout) findViewById(R.id.rl_btn_theme_four);
        iconLayout0.setOnClickListener(this);
        iconLayout1.setOnClickListener(this);
        iconLayout2.setOnClickListener(this);
        iconLayout3.setOnClickListener(this);

        iconImage0 = (ImageView) findViewById(R.id.btn_theme_one);
        iconImage1 = (ImageView) findViewById(R.id.btn_theme_two);
        iconImage2 = (ImageView) findViewById(R.id.btn_theme_three);
        iconImage3 = (ImageView) findViewById(R.id.btn_theme_four);
        // 放大角标
        String version = ConfigPrefs.getVersionType(this);
        if ("B".equals(version)) {
            int size = DeviceUtil.dip2px(this, 141);
            RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) iconImage0.getLayoutParams();
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iconImage1.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) iconImage2.getLayoutParams();
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) iconImage3.getLayoutParams();

            lp0.width = size;
            lp0.height = size;
            lp1.width = size;
            lp1.height = size;
            lp2.width = size;
            lp2.height = size;
            lp3.width = size;
            lp3.height = size;

            iconImage0.setLayoutParams(lp0);
            iconImage1.setLayoutParams(lp1);
            iconImage2.setLayoutParams(lp2);
            iconImage3.setLayoutParams(lp3);
        }
        // All checks start hidden so that refreshSelection can show only the stored one.
        iconImage0.setVisibility(View.GONE);
        iconImage1.setVisibility(View.GONE);
        iconImage2.setVisibility(View.GONE);
        iconImage3.setVisibility(View.GONE);
        confirmView = (TextView) findViewById(R.id.btn_enter);
        confirmView.setOnClickListener(this);
        // Confirm starts enabled even with the stored icon selected; applyIconChange then just
        // finishes because nothing changed.
        confirmView.setEnabled(true);
        backgroundImage = (ImageView) findViewById(R.id.rl_content_background);
        backgroundImage.setBackgroundResource(R.drawable.bg_changeappicon);

        refreshSelection();
    }

    /**
     * 点击确认修改按钮，处理组件相关的启用设置
     */
    private void applyIconChange() {
        // Marked before the equality check, so it is recorded even when the same icon is
        // confirmed.
        ConfigPrefs.markIconChanged(ReplaceAppIconActivity.this);
        // Same icon as stored: nothing to switch, and no result is set.
        if(selectedIconIndex==ConfigPrefs.getIconItemId(this)) {
            finish();
            return;
        }
        PackageManager pm = getPackageManager();
        // Index 2, for example, gives "com.cy.privatespace.RecycleActivity2".
        String currentIconActivityName = "com.cy.privatespace.RecycleActivity" + selectedIconIndex;
        String oldIconActivityName = "com.cy.privatespace.RecycleActivity" + ConfigPrefs.getIconItemId(this);
        ComponentName component_new = new ComponentName(this, currentIconActivityName);
        ComponentName component_old = new ComponentName(this, oldIconActivityName);
        ComponentName splash_old = new ComponentName(this, "com.cy.privatespace.SplashActivity");
        // Enabling the new component before disabling the old one keeps one of them enabled
        // between the two calls.
        pm.setComponentEnabledSetting(
                component_new, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // Before any replacement the active entry is SplashActivity, so that is what gets
        // disabled. For example, the first switch to 1 disables SplashActivity; a later switch
        // from 1 to 3 disables RecycleActivity1 instead.
        if (!ConfigPrefs.isReplaceAppicon(this)) {
            pm.setComponentEnabledSetting(
                    splash_old,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            pm.setComponentEnabledSetting(
                    component_old,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // These writes come after the branch above, which has to read the flag's value from before
        // this change.
        ConfigPrefs.setIconItemId(this, selectedIconIndex);
        ConfigPrefs.setReplaceAppicon(this, Boolean.valueOf(true));
        // After the switch: it sets the same IsReplaceAppicon flag the switch above reads.
        PublicPrefs.onAppIconChanged(this);
        // Event names carry the index, e.g. "ReplaceAppIconItemID_3".
        AppUtil.trackGameEvent(this, "ReplaceAppIconItemID_" + selectedIconIndex);

        Toast.makeText(this, "即将完成修改", Toast.LENGTH_SHORT).show();

        // The caller receives result code 200 with the old index under "currectOldAppIconId" and
        // the new one under "currectAppIconId".
        Intent data = new Intent();
        data.putExtra("currectOldAppIconId", originalIconIndex);
        data.putExtra("currectAppIconId", selectedIconIndex);
        setResult(200, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_title_bg_left) {
            finish();
        } else if (i == R.id.rl_btn_theme_one) {
            boolean selected = iconImage0.getVisibility() == View.GONE;
            if (selected) {
                iconImage0.setVisibility(View.VISIBLE);
            } else {
                iconImage0.setVisibility(View.GONE);
            }
            iconImage1.setVisibility(View.GONE);
            iconImage2.setVisibility(View.GONE);
            iconImage3.setVisibility(View.GONE);
            selectedIconIndex = 0;
            confirmView.setEnabled(selected);

        } else if (i == R.id.rl_btn_theme_two) {
            boolean selected = iconImage1.getVisibility() == View.GONE;
            if (selected) {
                iconImage1.setVisibility(View.VISIBLE);
            } else {
                iconImage1.setVisibility(View.GONE);
            }
            iconImage0.setVisibility(View.GONE);
            iconImage2.setVisibility(View.GONE);
            iconImage3.setVisibility(View.GONE);
            selectedIconIndex = 1;
            confirmView.setEnabled(selected);

        } else if (i == R.id.rl_btn_theme_three) {
            boolean selected = iconImage2.getVisibility() == View.GONE;
            if (selected) {
                iconImage2.setVisibility(View.VISIBLE);

            } else {
                iconImage2.setVisibility(View.GONE);
            }
            iconImage0.setVisibility(View.GONE);
            iconImage1.setVisibility(View.GONE);
            iconImage3.setVisibility(View.GONE);
            selectedIconIndex = 2;
            confirmView.setEnabled(selected);

        } else if (i == R.id.rl_btn_theme_four) {
            boolean selected = iconImage3.getVisibility() == View.GONE;
            if (selected) {
                iconImage3.setVisibility(View.VISIBLE);
            } else {
                iconImage3.setVisibility(View.GONE);
            }
            iconImage0.setVisibility(View.GONE);
            iconImage1.setVisibility(View.GONE);
            iconImage2.setVisibility(View.GONE);
            selectedIconIndex = 3;
            confirmView.setEnabled(selected);
        } else if (i == R.id.btn_enter) {

            // Nothing happens unless the VIP check completes; onCancel leaves the screen as it is.
            VipPurchaseManager.getInstance().checkVipStatus(this, 4, true, new VipPurchaseManager.ConfirmCallback() {
                @Override
                public void onComplete() {

                    boolean isFirstReplace = ConfigPrefs.isFirstReplaceIcon(ReplaceAppIconActivity.this);
                    String version = ConfigPrefs.getVersionType(ReplaceAppIconActivity.this);
                    // In version "B" after the first replacement, the change is applied only from
                    // the tip dialog's confirm. Otherwise it is applied at once.
                    if (!isFirstReplace && "B".equals(version)) {
                        TipDialog tipDialog = new TipDialog(ReplaceAppIconActivity.this);
                        tipDialog.setIconStyle(originalIconIndex);
                        tipDialog.setContentType(selectedIconIndex);
                        tipDialog.setConfirmListener(new TipDialog.TipDialogListener() {
                            @Override
                            public void onClick() {
                                applyIconChange();
                            }
                        });
                        tipDialog.show();

                        // Written as soon as the dialog is shown, whatever the user then chooses
                        // in it.
                        ConfigPrefs.setIconReplaced(ReplaceAppIconActivity.this, true);
                    } else {
                        applyIconChange();
                    }

                }

                @Override
                public void onCancel() {

                }
            });



        }
    }

    /**
     * 选中当前的app Icon按钮
     */
    private void refreshSelection() {
        selectedIconIndex = ConfigPrefs.getIconItemId(this);
        if (originalIconIndex != selectedIconIndex){
            originalIconIndex = selectedIconIndex;
        }

        if (selectedIconIndex == 0) {
            iconImage0.setVisibility(View.VISIBLE);
        } else if (selectedIconIndex == 1) {
            iconImage1.setVisibility(View.VISIBLE);
        } else if (selectedIconIndex == 2) {
            iconImage2.setVisibility(View.VISIBLE);
        } else if (selectedIconIndex == 3) {
            iconImage3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent onCreate inflates the layout, so the findViewById calls that follow depend on
        // running after it.
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // region ===================== Data ===========================
    private RelativeLayout backLayout;
    private TextView confirmView;
    private RelativeLayout iconLayout0;
    private RelativeLayout iconLayout1;
    private RelativeLayout iconLayout2;
    private RelativeLayout iconLayout3;
    private ImageView iconImage0;
    private ImageView iconImage1;
    private ImageView iconImage2;
    private ImageView iconImage3;
    private ImageView backgroundImage;
    /**
     * Index of the icon currently chosen on screen, from 0 to 3.
     */
    private int selectedIconIndex;
    /**
     * Index stored when the screen opened; passed to the tip dialog and returned as the old icon
     * id.
     */
    private int originalIconIndex;
    // endregion ===================== Data ===========================
}
