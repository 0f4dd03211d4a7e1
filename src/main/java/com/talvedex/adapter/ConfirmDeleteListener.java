package com.talvedex.adapter;

import android.content.DialogInterface;

import com.talvedex.bean.ChannelBean;
import com.talvedex.net.EmptyHelper;

/**
 * Confirm button handler: starts the server delete for the captured position.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;
    private final int position;

    ConfirmDeleteListener(DeleteClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FavoritesAdapter.DeleteTask task = listener.adapter.new DeleteTask(position);
        EmptyHelper.process("pos:"+position);
        // The bean's cid is sent as the did parameter, the id of the item to delete.
        task.execute(new String[]{((ChannelBean)listener.adapter.items.get(position)).getCid()});
    }
}
