/*
 * Builds a two-item choice dialog and routes the user's pick to a ChoiceListener. Tapping the
 * first item calls onOptionOne at once. Tapping the second opens a separate OK/Cancel confirmation
 * from showConfirm, and only OK calls onOptionTwo. setListener must be called before the built
 * dialog is used, since both paths call the listener without a null check.
 */
package com.cy.privatespace.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cy.privatespace.R;

public class ChoiceDialog extends AlertDialog.Builder {
    private String[] items;
    private ChoiceListener listener;
    private Context context;
    private String message= "";
    /**
     * Option codes passed to showConfirm; they tell the OK handler which listener method to call.
     */
    private final int firstOption = 1;
    private final int secondOption = 2;

    public ChoiceDialog(Context context) {
        super(context);
        this.context = context;
        // Both calls set the title, so the later one wins and the dialog shows the
        // select_operation string.
        setTitle(context.getResources().getString(R.string.operation_options))
                .setTitle(context.getResources().getString(R.string.select_operation));
    }

    /**
     * Unlike the one-argument constructor, this one sets no title.
     */
    public ChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void showConfirm(String message,int option){
        new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An option other than 1 or 2 only closes the confirmation, with no
                        // callback.
                        if(option ==firstOption){
                            listener.onOptionOne();
                        }else if(option == secondOption){
                            listener.onOptionTwo();
                        }

                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Sets the item list and returns the AlertDialog from create() without showing it.
     */
    public AlertDialog buildDialog() {
        items = new String[] {
                context.getResources().getString(R.string.encryption_folder),
                context.getResources().getString(R.string.unencrypted_folder)
        };

        return setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index in items: 0 is the encryption_folder entry and
                // 1 is the unencrypted_folder entry.
                switch (which) {
                    case 0:
                        listener.onOptionOne();
                        break;

                    case 1:
                        // The second choice asks for confirmation first; message is stored in a
                        // field but only used for this call.
                        message = context.getResources().getString(R.string.sure_add_unencrypte_folder);
                        showConfirm(message,secondOption);
                        break;

                    default:
                        break;
                }
            }
        }).create();
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public interface ChoiceListener {
        void onOptionOne();
        void onOptionTwo();
    }

}
