/*
 * A full-screen Dialog whose body is chosen and wired by the nested Builder. A caller creates a
 * Builder and sets a layout type, plus whatever that layout reads: message, video, music, option
 * flag or click listener. It then calls build, which inflates one layout, hooks its buttons to the
 * listener or to dismiss, and returns the dialog. The constructor sizes the window before any
 * content is set. show and dismiss wrap the base calls so that a failing window operation is
 * printed instead of thrown.
 */
package com.cy.privatespace.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.Music;
import com.cy.privatespace.entity.Video;

public class ActionDialog extends Dialog {

    /**
     * Kept for show, which casts it to Activity to check whether that Activity is finishing.
     */
    private Context context;

    public ActionDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Runs in the constructor, so the window is already full size when build later sets the
        // content view.
        setScreenSate();
    }

    /*** 使窗口内容充满整个屏幕 */
    private void setScreenSate() {
        final Window window = getWindow();
        // dialog内容背景全沾屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Zero decor padding above and MATCH_PARENT width and height below make the layout fill
        // the whole screen. Edits to lp only take effect once written back through setAttributes.
        final WindowManager.LayoutParams lp = window.getAttributes(); // 获取参数
        // 设置dialog内容的位置-居中
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss, for example when the window is no longer attached, are
        // printed and swallowed, so callers never see them.
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        try {
            // Shows only when the dialog is not already showing, the context is set and its
            // Activity is not finishing. A context that is not an Activity throws
            // ClassCastException here; the catch prints it and the dialog stays hidden.
            if (!isShowing() && this.context != null && ((Activity) context).isFinishing() == false) {
                super.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Collects settings and turns them into a dialog in build. Every setter must run before build,
     * since build reads the fields then. The one exception is cases 3 and 13, which read
     * clickListener again when their confirm button is tapped.
     */
    public static class Builder {

        /**
         * Stays set after build, and only a matching case replaces it. build sets it as the
         * content only when it is non-null.
         */
        private View contentView; // 弹窗显示的body的view
        private Context context;
        private String message;
        private View.OnClickListener clickListener;
        /**
         * Selects the switch case in build. The default 0, and any value without a case such as
         * 10, leave the view unset.
         */
        private int layoutType;
        private Video video;
        private Music music;
        /**
         * Read only by case 4, where the value 1 hides the details row.
         */
        private int optionFlag;

        public Builder(Context context) {
            this.context = context;
        }

        public ActionDialog build() {

            // Created first so that the confirm and cancel handlers below can capture it and
            // dismiss it.
            final ActionDialog dialog = new ActionDialog(context, R.style.custom_progress_dialog_2);
            switch (this.layoutType) {
            case 1:// 新建相册
                // All five icons share one listener, which must tell them apart by the clicked
                // view. The dialog is not dismissed here, so the listener decides when to close
                // it.
                contentView = View.inflate(context, R.layout.create_type_dialog, null);
                // 5个图标按钮
                RelativeLayout typeskiing = (RelativeLayout) contentView.findViewById(R.id.type_skiing);
                RelativeLayout typecamera = (RelativeLayout) contentView.findViewById(R.id.type_camera);
                RelativeLayout typeguitar = (RelativeLayout) contentView.findViewById(R.id.type_guitar);
                RelativeLayout typebasketball = (RelativeLayout) contentView.findViewById(R.id.type_basketball);
                RelativeLayout typecoffee = (RelativeLayout) contentView.findViewById(R.id.type_coffee);
                typeskiing.setOnClickListener(clickListener);
                typecamera.setOnClickListener(clickListener);
                typeguitar.setOnClickListener(clickListener);
                typebasketball.setOnClickListener(clickListener);
                typecoffee.setOnClickListener(clickListener);
                break;
            case 2:// 视频详情
                contentView = View.inflate(context, R.layout.detail_item_layout, null);
                TextView item_detail_title = (TextView) contentView.findViewById(R.id.item_detail_title);
                TextView item_detail_size = (TextView) contentView.findViewById(R.id.item_detail_size);
                TextView item_detail_duration = (TextView) contentView.findViewById(R.id.item_detail_duration);
                TextView item_detail_time = (TextView) contentView.findViewById(R.id.item_detail_time);
                TextView item_detail_confirm = (TextView) contentView.findViewById(R.id.item_detail_confirm);
                // Without a video, the text views keep whatever the layout defines. A null
                // duration shows __:__:__, while a non-numeric one makes Long.parseLong throw out
                // of build.
                if (video != null) {
                    item_detail_title.setText(video.fileNameFrom);
                    item_detail_size.setText(FileUtils.formatSizeInMbString(video.size));
                    item_detail_duration.setText(VideoHelper.formatDurationFromString(video.duration));
                    item_detail_time.setText(FileUtils.formatTimeSeconds(video.time));
                }
                // The details dialog closes itself; clickListener is not used in this case.
                item_detail_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case 12:// 音乐详情
                // Same layout and wiring as case 2, filled from the music entry instead.
                contentView = View.inflate(context, R.layout.detail_item_layout, null);
                TextView item_detail_title2 = (TextView) contentView.findViewById(R.id.item_detail_title);
                TextView item_detail_size2 = (TextView) contentView.findViewById(R.id.item_detail_size);
                TextView item_detail_duration2 = (TextView) contentView.findViewById(R.id.item_detail_duration);
                TextView item_detail_time2 = (TextView) contentView.findViewById(R.id.item_detail_time);
                TextView item_detail_confirm2 = (TextView) contentView.findViewById(R.id.item_detail_confirm);
                if (music != null) {
                    item_detail_title2.setText(music.fileNameFrom);
                    item_detail_size2.setText(FileUtils.formatSizeInMbString(music.size));
                    item_detail_duration2.setText(VideoHelper.formatDurationFromString(music.duration));
                    item_detail_time2.setText(FileUtils.formatTimeSeconds(music.time));
                }
                item_detail_confirm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case 3:// 删除确认
                contentView = View.inflate(context, R.layout.delete_confirm_layout, null);
                TextView mConfirm = (TextView) contentView.findViewById(R.id.confirm_delete);
                TextView deleteMessage = (TextView) contentView.findViewById(R.id.delete_message);
                // The layout's own text stays unless a non-empty message was set.
                if (!TextUtils.isEmpty(message)) {
                    deleteMessage.setText(message);
                }
                mConfirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss, so it still sees the dialog showing.
                        // clickListener is read from the builder at tap time and must be set by
                        // then.
                        clickListener.onClick(v);

                        dialog.dismiss();
                    }
                });
                TextView mCancel = (TextView) contentView.findViewById(R.id.confirm_cancel);
                mCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog and never reaches clickListener.
                        dialog.dismiss();
                    }
                });
                break;
            case 4:// 操作菜单
                contentView = View.inflate(context, R.layout.context_menu, null);

                RelativeLayout du = (RelativeLayout) contentView.findViewById(R.id.type_decrypt);
                RelativeLayout dd = (RelativeLayout) contentView.findViewById(R.id.type_details);
                RelativeLayout ss = (RelativeLayout) contentView.findViewById(R.id.type_share);
                RelativeLayout dde = (RelativeLayout) contentView.findViewById(R.id.type_delete);
                du.setOnClickListener(clickListener);
                dd.setOnClickListener(clickListener);
                ss.setOnClickListener(clickListener);
                dde.setOnClickListener(clickListener);

                // Any flag other than 1 leaves all four rows visible.
                if (optionFlag == 1) {
                    dd.setVisibility(View.GONE);
                }
                break;
            case 5:// 删除确认
                contentView = View.inflate(context, R.layout.delete_2_layout, null);
                TextView confirm_delete_2 = (TextView) contentView.findViewById(R.id.confirm_delete_2);
                TextView confirm_cancel_2 = (TextView) contentView.findViewById(R.id.confirm_cancel_2);
                // Neither button dismisses on its own. Both go to clickListener, which tells them
                // apart by view and must close the dialog itself.
                confirm_delete_2.setOnClickListener(clickListener);
                confirm_cancel_2.setOnClickListener(clickListener);
                break;
            case 6:
                // Wired like case 5, but with its own layout and ids.
                contentView = View.inflate(context, R.layout.delete_4_layout, null);
                TextView confirm_delete_4 = (TextView) contentView.findViewById(R.id.confirm_delete_4);
                TextView confirm_cancel_4 = (TextView) contentView.findViewById(R.id.confirm_cancel_4);
                confirm_delete_4.setOnClickListener(clickListener);
                confirm_cancel_4.setOnClickListener(clickListener);
                break;
            case 7:
                // Both options go to clickListener, which must also handle the dismiss.
                contentView = View.inflate(context, R.layout.delete_6_layout, null);
                TextView confirm_delete_6_o = (TextView) contentView.findViewById(R.id.confirm_delete_6_o);
                TextView confirm_delete_6_t = (TextView) contentView.findViewById(R.id.confirm_delete_6_t);
                confirm_delete_6_o.setOnClickListener(clickListener);
                confirm_delete_6_t.setOnClickListener(clickListener);
                break;
            case 8:
                contentView = View.inflate(context, R.layout.delete_8_layout, null);
                TextView delete_undo = (TextView) contentView.findViewById(R.id.delete_undo);
                // Back presses and outside taps cannot close this dialog, so delete_undo, routed
                // through clickListener, is the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                delete_undo.setOnClickListener(clickListener);
                break;
            case 9:
                contentView = View.inflate(context, R.layout.choose_operation_dialog, null);
                RelativeLayout bt_operation_import_static_title = (RelativeLayout) contentView
                        .findViewById(R.id.bt_operation_import_camera);
                RelativeLayout bt_operation_export_fullscreenslideshow_static_title = (RelativeLayout) contentView
                        .findViewById(R.id.bt_operation_export_fullscreenslideshow);
                RelativeLayout bt_operation_export_delete_static_title = (RelativeLayout) contentView
                        .findViewById(R.id.bt_operation_export_delete);
                bt_operation_import_static_title.setOnClickListener(clickListener);
                bt_operation_export_fullscreenslideshow_static_title.setOnClickListener(clickListener);
                bt_operation_export_delete_static_title.setOnClickListener(clickListener);
                // The three operation rows above report to clickListener. The text here is
                // replaced only by a non-empty message.
                TextView operationMessage = (TextView) contentView.findViewById(R.id.operation_message);
                if (!TextUtils.isEmpty(message)) {
                    operationMessage.setText(message);
                }
                break;
            case 11:// 空间不足
                // Reuses the layout of case 5 and swaps its message for the low-space string. Both
                // buttons go to clickListener.
                contentView = View.inflate(context, R.layout.delete_2_layout, null);
                TextView confirmDelete = (TextView) contentView.findViewById(R.id.confirm_delete_2);
                ((TextView) contentView.findViewById(R.id.confirm_delete_message)).setText(
                        context.getResources().getString(R.string.no_free_space_delete_files_title));
                TextView cancel = (TextView) contentView.findViewById(R.id.confirm_cancel_2);

                cancel.setOnClickListener(clickListener);
                confirmDelete.setOnClickListener(clickListener);
                break;
            case 13:
                // The inflated layout must contain confirm_delete and confirm_cancel. They are
                // wired like case 3, but without a message.
                contentView = View.inflate(context, 2131296535, null);
                TextView mConfirm2 = (TextView) contentView.findViewById(R.id.confirm_delete);
                mConfirm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
                TextView mCancel2 = (TextView) contentView.findViewById(R.id.confirm_cancel);
                mCancel2.setOnClickListener(v -> dialog.dismiss());
                break;
            }
            // If layoutType matched no case and no earlier build left a view, the dialog is
            // returned without content.
            if (this.contentView != null) {
                dialog.setContentView(contentView);
            }
            return dialog;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * The only setter that returns the builder, so it is the only one that can be chained.
         */
        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public void setOptionFlag(int operationOptionFlag) {
            this.optionFlag = operationOptionFlag;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public void setVideo(Video video) {
            this.video = video;
        }

        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

    }
}
