/*
 * Handles a tap on a favorite's delete button by opening a confirmation dialog built on the
 * adapter's context. The confirm button gets a ConfirmDeleteListener carrying this row's position,
 * which starts the delete. The cancel button gets a CancelDeleteListener, which only dismisses the
 * dialog.
 */
package com.talvedex.adapter;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final FavoritesAdapter adapter;
    private final int position;

    DeleteClickListener(FavoritesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("确认删除吗？");

        builder.setPositiveButton("确认",new ConfirmDeleteListener(this, position));
        builder.setNegativeButton("取消",new CancelDeleteListener(this));

        builder.create().show();
    }
}
