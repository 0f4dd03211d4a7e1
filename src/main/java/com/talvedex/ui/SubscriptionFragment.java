/*
 * Shows a grid of 18 subscription categories, each built from a fixed icon array and the sub_book
 * string array, and marks the ones the user follows. The followed names are read from prefs as a
 * comma-separated list. The matching items are moved to the front of the list and flagged "issub",
 * and that front block is then sorted back into its original order. Once the adapter is filled,
 * submitSubscriptions writes the followed names back to prefs and starts a new thread to post them
 * to the server. The grid's click and long-click listeners receive this fragment.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talvedex.R;
import com.talvedex.adapter.SubItemAdapter;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.storage.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SubscriptionFragment extends Fragment {

    private GridView gridView;
    /**
     * Holds the same map objects as items in their first order, so indexOf on this list gives each
     * item's original position.
     */
    private List originalItems;

    SubItemAdapter adapter;
    List<Map<String, Object>> items;

    Activity activity;
    private String[] names;
    private int[] icons;
    private String subStr;
    private String userId;
    private String savedSubs;

    SharedPrefs prefs;

    static ArrayList sharedList = new ArrayList();
    private static SubscriptionFragment instance;
    private int screenHeight;

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept because it serves as the context for prefs and for the adapter once
        // the view is created.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static Handler handler = new NoOpHandler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View subscription = inflater.inflate(R.layout.subscription, null);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        EmptyHelper.process("screenHeight:" + screenHeight);

        prefs = new SharedPrefs(activity, Constants.userInfoKey);
        userId = prefs.getStringOrDefault(Constants.userIdKey, "");
        this.gridView = (GridView) subscription.findViewById(R.id.subgrid);

        // 关注列表项与顶部的间距
        if (screenHeight == 1184) {
            // Only a display exactly 1184 pixels tall gets the 12-pixel top padding. Every other
            // height gets none.
            gridView.setPadding(0, 12, 0, 0);
        } else {
            gridView.setPadding(0, 0, 0, 0);
        }
        loadData();

        return subscription;
    }

    private void loadData() {

        // The icons are matched to names by index. The loop below reads indices 0 to 17, so both
        // this array and sub_book need at least 18 entries.
        this.icons = new int[] {R.drawable.sub_news, R.drawable.sub_tech,
                R.drawable.sub_finance, R.drawable.sub_travel,
                R.drawable.sub_fun_hot, R.drawable.sub_eater,
                R.drawable.sub_fashion, R.drawable.sub_saying_health,
                R.drawable.sub_business, R.drawable.sub_sports,
                R.drawable.sub_fun_hot, R.drawable.sub_star,
                R.drawable.sub_life, R.drawable.sub_constellation,
                R.drawable.sub_emotion, R.drawable.sub_saying_health,
                R.drawable.sub_culture, R.drawable.sub_beauty};

        this.names = getResources().getStringArray(R.array.sub_book);

        this.adapter = new SubItemAdapter(activity, screenHeight);
        this.items = new ArrayList();
        this.originalItems = new ArrayList();
        this.savedSubs = prefs.getStringOrDefault(Constants.userSubKey, "");

        for (int i = 0; i < 18; i++) {
            // Each map holds a name, a drawable id under "bg" and an issub flag. The same map
            // object goes into both lists, so a change to issub shows in both.
            Map item = new HashMap();
            item.put("name", names[i]);
            item.put("bg", icons[i]);
            item.put("issub", false);
            items.add(item);
            originalItems.add(item);
        }

        // 处理已关注项并显示在顶端
        if (savedSubs != null && savedSubs != "") {
            // submitSubscriptions writes each name with a trailing comma. String.split drops
            // trailing empty strings, so "C,A," splits into two names.
            String[] subs = savedSubs.split(",");
            for (int a = 0; a < subs.length; a++) {
                // For each saved name, the matching item at index i moves to index a, and the
                // items from a to i-1 shift one place right. Example: with [A,B,C,D] and saved
                // names "C,A", C moves to index 0 to give [C,A,B,D], and A is already at index 1.
                for (int i = 0; i < items.size(); i++) {
                    if (((Map) items.get(i)).get("name").toString()
                            .equals(subs[a])) {
                        Map temp = (Map) items.get(i);
                        for (int j = i; j > a; j--) {
                            items.set(j, (Map) items.get(j - 1));
                        }
                        items.set(a, temp);
                        ((Map) (items.get(a))).put("issub", true);
                    }
                }
            }

            // The count of saved names marks where the followed block ends. In the example,
            // sorting the first 2 items by original position turns [C,A,B,D] into [A,C,B,D].
            int alreadySubNum = subs.length;
            // 对已关注项保持原数据顺序
            items = sortByOriginalOrder(items, alreadySubNum, true);
        }

        // 将排好序的列表项置入adapter
        this.adapter.items.addAll(items);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        submitSubscriptions();

        gridView.setOnItemClickListener(new SubscriptionItemClickListener(this));
        gridView.setOnItemLongClickListener(new SubscriptionLongClickListener(this));
    }

    /**
     * Bubble-sorts a range of the list in place by each item's index in originalItems and returns
     * the same list. The flag selects the range rather than the direction. True sorts indices 0 to
     * mark-1, and false sorts from mark through index 17, the last of the 18 items.
     */
    final List sortByOriginalOrder(List items, int mark, boolean ascending) {
        int a, b;

        if (ascending) {
            for (a = 0; a < mark - 1; a++) {
                for (b = 0; b < mark - 1 - a; b++) {
                    if (originalItems.indexOf(items.get(b)) > originalItems
                            .indexOf(items.get(b + 1))) {
                        Map temp = (Map) items.get(b);
                        items.set(b, (Map) items.get(b + 1));
                        items.set(b + 1, temp);
                    }
                }
            }

            return items;
        } else {
            // Example: with mark 2, the first pass runs b from 2 to 16, comparing each pair up to
            // indices 16 and 17. Each later pass stops one pair earlier.
            for (a = mark; a < 17; a++) {
                for (b = mark; b < 17 - a + mark; b++) {
                    if (originalItems.indexOf(items.get(b)) > originalItems
                            .indexOf(items.get(b + 1))) {
                        Map temp = (Map) items.get(b);
                        items.set(b, (Map) items.get(b + 1));
                        items.set(b + 1, temp);
                    }
                }
            }
            return items;
        }
    }

    // 更新已关注的项
    final void submitSubscriptions() {
        // The string is rebuilt from scratch on each call: every followed name is added with a
        // trailing comma, as in "A,C,". With nothing followed it stays empty.
        subStr = "";
        for (int i = 0; i < items.size(); i++) {
            if (Boolean.parseBoolean(((Map) items.get(i)).get("issub")
                    .toString()))
                subStr += ((Map) items.get(i)).get("name").toString() + ",";
        }

        // The list is saved locally before the upload thread starts, so prefs hold the new list
        // whatever the request's outcome.
        prefs.putString(Constants.userSubKey, subStr);

        String baseUrl = Constants.baseUrl + "/user/adysu";
        HttpPost subUpdateRequest = new HttpPost(baseUrl);
        List reqParams = new ArrayList();
        reqParams.add(new BasicNameValuePair("rt", "x"));
        reqParams.add(new BasicNameValuePair("userid", userId + ""));
        reqParams.add(new BasicNameValuePair("subStr", subStr + ""));
        EmptyHelper.process("上传订阅:" + subStr);
        // The request and its form fields are handed to SubscriptionFetchTask on a new thread, so
        // the network call does not run on the UI thread.
        new Thread(new SubscriptionFetchTask(this, subUpdateRequest, reqParams))
                .start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static SubscriptionFragment getInstance() {
        // Each call creates a new fragment and keeps the most recent one in the static instance
        // field.
        instance = new SubscriptionFragment();
        return instance;
    }
}
