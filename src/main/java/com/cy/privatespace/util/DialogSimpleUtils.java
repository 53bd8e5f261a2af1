/*
 * Builds full-window dialogs for the file, image, video and SMS screens. Each constructor sizes
 * the window through initWindowView. Builder gathers a view type, one shared click listener, a
 * Video and an image edit flag. create() then inflates the layout for that type, wires its buttons
 * and sets it as the content. The setters only store values that create() reads, so they must be
 * called before create(), and each create() call returns a new dialog.
 */
package com.cy.privatespace.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.entity.Video;
import com.dalneRen.R;

public class DialogSimpleUtils extends Dialog {

	public DialogSimpleUtils(Context context) {
		super(context);
		initWindowView();

	}

	public DialogSimpleUtils(Context context, int theme) {
		super(context,theme);
		initWindowView();
	}

	protected DialogSimpleUtils(Context context, boolean cancelable,	DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initWindowView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Runs from every constructor, so the window has no decor padding and fills the screen both
	 * ways. The visible size and placement come from the inflated layout and the dialog style.
	 */
	private void initWindowView(){
		Window window = getWindow();
		View decorView = window.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}
	
	public static class Builder{
		private Context mContext;
		/**
		 * Selects the layout in create(): 1 to 8 inflate a fixed layout, and any other value,
		 * including the default 0, inflates nothing.
		 */
		private int mViewType;

		/**
		 * A view set here is used only when mViewType matches no case; types 1 to 8 replace it
		 * with their own layout.
		 */
		private View contentView;

		public void setImage_edit_type(int image_edit_type) {
			this.image_edit_type = image_edit_type;
		}

		/**
		 * Read only by type 4, where the value 1 hides the rename row.
		 */
		private int image_edit_type;
		/**
		 * One listener is shared by every button that forwards clicks; it receives the clicked
		 * view, so callers tell the buttons apart by that view.
		 */
		private View.OnClickListener mOnClick;

		public void setmOnClick(View.OnClickListener onClick) {
			this.mOnClick = onClick;
		}
		/**
		 * Read only by type 2; null leaves the layout's own texts in place.
		 */
		private Video mVideo;
		private int iconTYpe;

		public void setVideoBean(Video video){
			this.mVideo = video;
		}
		
		public Builder(Context mContext) {
			this.mContext = mContext;
			
		}
		
		public Builder setContentViewType(int type){
			this.mViewType = type;
			return this;
		}
		
		public Builder setContentView(View contentView){
			this.contentView = contentView;
			
			return this;
		}

		public void setIconTYpe(int type){
			this.iconTYpe = type;
		}
		
		public DialogSimpleUtils create(){
			// Final because the anonymous listeners below call dismiss on this same dialog.
			final DialogSimpleUtils dialog = new DialogSimpleUtils(mContext, R.style.MyDialogStyle);

			switch (mViewType){
				case 1:
					//文件编辑菜单
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.file_edit_view, null);
					RelativeLayout file_details = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_file_details);
					RelativeLayout file_restore = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_file_restore);
					RelativeLayout file_delect = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_file_delect);
					RelativeLayout file_cancle = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_file_cancle);
					file_details.setOnClickListener(mOnClick);
					file_restore.setOnClickListener(mOnClick);
					file_delect.setOnClickListener(mOnClick);
					file_cancle.setOnClickListener(mOnClick);
					break;
				case 2:
					//视频文件描述
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.file_description_view, null);

					TextView file_name = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_file_name);
					TextView file_size1 = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_file_size);
					TextView file_size2 = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_file_size2);
					TextView file_time = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_file_time);
					TextView INfinish = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_close_file_dialog);

					if (mVideo!=null){
						// Size goes through FileUtils.formatSize, the second size field shows the
						// duration via VideoUtils.formatDuration, and time goes through
						// FileUtils.formatTimeSecond.
						file_name.setText(mVideo.fileNameFrom);
						file_size1.setText(FileUtils.formatSize(mVideo.size));
						file_size2.setText(VideoUtils.formatDuration(mVideo.duration));
						file_time.setText(FileUtils.formatTimeSecond(mVideo.time));
					}
					INfinish.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					break;
				case 3:
					//文件删除确认
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.file_delect_view, null);
					TextView file_delect_y = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_delect_y);
					TextView file_delect_n = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_delect_n);
					// Yes forwards the click to mOnClick and then dismisses; no only dismisses, so
					// the caller's listener never hears a cancel.
					file_delect_y.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							mOnClick.onClick(view);
							dialog.dismiss();
						}
					});
					file_delect_n.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					break;
				case 4:
					//图片编辑菜单
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.image_edit_view, null);
					RelativeLayout image_details = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_image_details);
					RelativeLayout image_change_name = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_change_name);
					RelativeLayout image_delect = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_image_delect);
					RelativeLayout image_cancle = (RelativeLayout) contentView.findViewById(com.jx.privatespace.R.id.relative_image_cancle);
					image_details.setOnClickListener(mOnClick);
					image_change_name.setOnClickListener(mOnClick);
					image_delect.setOnClickListener(mOnClick);
					image_cancle.setOnClickListener(mOnClick);
					// With type 1 the rename row is hidden, so the menu offers only details,
					// delete and cancel.
					if (image_edit_type==1){
						image_change_name.setVisibility(View.GONE);
					}
					break;
				case 5:
					//图片删除提示
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.image_delect_prompt, null);
					TextView image_delect_y = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_iamge_delect_y);
					TextView image_delect_n = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_iamge_delect_n);
					// Types 5, 6 and 7 hand both buttons to mOnClick and never dismiss the dialog
					// themselves, so the listener has to.
					image_delect_y.setOnClickListener(mOnClick);
					image_delect_n.setOnClickListener(mOnClick);
					break;
				case 6:
					//图片删除确认
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.image_delect_view, null);
					TextView tv_delete_y = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_delete_image_y);
					TextView tv_delete_n = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_delete_image_n);
					tv_delete_y.setOnClickListener(mOnClick);
					tv_delete_n.setOnClickListener(mOnClick);
					break;
				case 7:
					//设置头像
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.image_setting_header_view, null);
					TextView bind = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_setting_header_bind);
					TextView close = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_setting_header_close);
					bind.setOnClickListener(mOnClick);
					close.setOnClickListener(mOnClick);
					break;
				case 8:
					//短信权限提示，不可取消
					contentView = View.inflate(mContext, com.jx.privatespace.R.layout.smsprompt_view, null);
					TextView iv_setting_header_y = (TextView) contentView.findViewById(com.jx.privatespace.R.id.tv_sms_next);
					// Neither back nor an outside touch closes this prompt, which leaves its
					// single button, routed to mOnClick, as the user's only exit.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					iv_setting_header_y.setOnClickListener(mOnClick);
					break;

				default:
					break;
			}
			// contentView is null only for an unmatched type with no view passed to
			// setContentView; the dialog is then returned with no content set.
			if (contentView!=null){
				dialog.setContentView(contentView);
			}

			return dialog;
		}

	}

	
	
	
}
