/*
 * Builds a two-item dialog that offers recovery or deletion and reports the choice to a listener.
 * getDialog sets the items and creates the dialog. Picking recovery calls recoveryOK at once.
 * Picking delete opens a second confirm dialog, and only its positive button calls deleteOK.
 * setListener must be called before any item is tapped, because both paths call the listener
 * directly.
 */
package com.cy.privatespace.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jx.privatespace.R;

public class DeleteRecoveryBuilder extends AlertDialog.Builder{

	private Context context;

	private String[] arrayOption;
	private String message = "";
	private final int DIALOG_RECOVERY = 1;
	private final int DIALOG_DELETE = 2;
	private MAlterBuildItemClickListener listener;

	public DeleteRecoveryBuilder(Context context) {
		super(context);
		this.context = context;
		// The second setTitle replaces the first, so the dialog shows the notice title string.
		setTitle(context.getResources().getString(R.string.common_op))
		.setTitle(context.getResources().getString(R.string.smscontact_add_notice_title));
	}

	/**
	 * This constructor sets no title, unlike the single-argument one.
	 */
	public DeleteRecoveryBuilder(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public void setListener(MAlterBuildItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The items are rebuilt and stored in arrayOption on each call, so every call returns a newly
	 * created dialog with the same two entries.
	 */
	public AlertDialog getDialog() {
		return this.setItems(arrayOption = new String[]{context.getResources().getString(R.string.common_recovery),
                context.getResources().getString(R.string.common_delete) }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped item's index in arrayOption: 0 is recovery, 1 is delete.
				switch (which) {
				case 0:
					listener.recoveryOK();
					break;
				case 1:
					message=context.getResources().getString(R.string.common_delete_ask);
					showDialog(message,DIALOG_DELETE);
					break;
				}

			}
		}).create();
	}


	/**
	 * type decides which listener method the positive button calls; the negative button only
	 * closes this confirm dialog.
	 */
	private void showDialog(String msg, final int type) {
		new AlertDialog.Builder(context)
		.setTitle(null)
		.setMessage(msg)
		.setPositiveButton(context.getResources().getString(R.string.common_delete_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(type==DIALOG_RECOVERY){
					listener.recoveryOK();
				}else if(type == DIALOG_DELETE){
					listener.deleteOK();
				}
			}
		}).setNegativeButton(context.getResources().getString(R.string.common_delete_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}



	public interface MAlterBuildItemClickListener {
		public void recoveryOK();
		public void deleteOK();
	}
}
