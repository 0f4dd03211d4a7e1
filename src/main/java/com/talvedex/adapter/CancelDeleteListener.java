/*
 * Handles the cancel button of the delete confirmation dialog. It only dismisses the dialog, so no
 * delete request is sent.
 */
package com.talvedex.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    CancelDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
