/*
 * Opens another Content screen for the related article tapped in the Content screen's article
 * list, passing that article's id as contentID.
 */
package com.talvedex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContentClickListener implements AdapterView.OnItemClickListener {

    private final Content content;

    ContentClickListener(Content content) {
        this.content = content;

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Intent intent = new Intent(content.getApplication(),
                Content.class);

        // The position indexes articleInfo's items list, the same list ContentHandler gives to
        // essayAdapter, so their order must match.
        intent.putExtra("contentID", content.articleInfo.getItems().get(position)
                .getId());
        if (!content.articleInfo.getItems().get(position).getImgSize().equals("0")) {
            intent.putExtra("imgShare", "");
        } else {
            intent.putExtra("imgShare", "");
        }
        content.startActivity(intent);
    }
}
