/*
 * Applies search screen results. What 1 splits the comma-separated keyword string into hot words,
 * and what 2 replaces the related-account list with the loaded search page. A null keyword or page
 * only dismisses the loading dialog.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    private final SearchMain main;

    SearchHandler(SearchMain main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (main.keyword != null) {
                    String[] strArray = main.keyword.split(",");
                    // selectedIndex is a shared field that serves as the loop index and as each
                    // word's position. For "a,b,c" three words are added at 0, 1 and 2, and the
                    // field ends at 3.
                    main.selectedIndex = 0;
                    while (main.selectedIndex < strArray.length) {
                        main.addHotWord(strArray[main.selectedIndex], main.selectedIndex);
                        main.selectedIndex++;
                    }
                } else {
                    main.loadingDialog.dismiss();
                }
                break;
            case 2:
                if (main.searchPage != null) {
                    main.loadingDialog.dismiss();
                    main.accountAdapter.items.clear();
                    main.accountAdapter.items.addAll(main.searchPage.getRelated());
                    main.accountAdapter.notifyDataSetChanged();
                } else {
                    main.loadingDialog.dismiss();
                }
                break;
        }
    }
}
