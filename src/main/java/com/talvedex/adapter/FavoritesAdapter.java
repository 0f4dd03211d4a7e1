/*
 * Lists the user's favorites from ChannelBean items and deletes one on request. The delete button
 * leads through a confirmation dialog to a DeleteTask for that row. The task POSTs a form with the
 * item's cid and reads the message attribute of the XML reply. On success, handleResult removes
 * the row from both items and loaded and shows or hides PersonalCenterFragment.favEmptyView. Any
 * other reply shows a failure toast. The loaded list mirrors items through addItems and
 * clearItems, so restoreItems can rebuild the visible list.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.ChannelBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.AsyncLoadTask;
import com.talvedex.net.AppState;
import com.talvedex.net.DateUtil;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.ui.PersonalCenterFragment;
import com.talvedex.view.PressedLightImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class FavoritesAdapter extends ImageListAdapter {
    /**
     * This is sent as the page form field of every delete request; the shown code never changes it
     * from 0.
     */
    int page = 0;

    Context context;

    FavoritesHolder holder;
    Date date;
    String text;
    int pageSize;

    public static boolean debugFlag = false;
    DateFormat df ;

    private SharedPrefs prefs;
    private String userKey;

    StringBuffer buffer;

    public String getText() {
        return text;
    }

    public static class FavoritesHolder {
        public boolean valid = false;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView comment;
        public TextView likeCount;
        public ImageView image;

        public PressedLightImageView deleteButton;
    }

    public FavoritesAdapter(Context context) {
        super(context, R.drawable.ico);
        this.context = context;
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs = new SharedPrefs(context, Constants.userInfoKey);
        userKey = prefs.getString(Constants.userIdKey);
        // Read from stored user info when the adapter is created. The delete request passes its
        // own page size of 10.
        pageSize = prefs.getInt("pagesize");

        buffer = new StringBuffer();
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        // Any non-null convertView is reused; its tag must be a FavoritesHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorites_item, null);
            holder = new FavoritesHolder();
            holder.title = (TextView) convertView.findViewById(R.id.fav_tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.fav_tv_con);
            holder.time = (TextView) convertView.findViewById(R.id.fav_tv_time);
            holder.comment = (TextView) convertView.findViewById(R.id.fav_tv_comment);//评论数量
            holder.likeCount = (TextView) convertView.findViewById(R.id.fav_tv_like);
            holder.image = (ImageView) convertView.findViewById(R.id.fav_img_ico);
            holder.deleteButton = (PressedLightImageView) convertView.findViewById(R.id.delect_btn);
            convertView.setTag(holder);
        } else {
            holder = (FavoritesHolder)convertView.getTag();
        }

        AppState.finishedTasks.add(true);

        // A new listener is attached on each bind, so the delete targets the row's current
        // position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        String time = ((ChannelBean) items.get(position)).getContentAddTime();
        try {
            // A time that fails to parse is only logged, and date keeps the previous row's value.
            date = df.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.time.setText(DateUtil.formatDate(date));
        holder.title.setText(((ChannelBean) items.get(position)).getHaoName());
        // Entities, tabs and line breaks are removed from the title; a null title throws here.
        holder.content.setText(((ChannelBean) items.get(position)).getTitle().replaceAll("&nbsp;|\t|\r|\n",""));
        holder.comment.setText(((ChannelBean) items.get(position)).getCommentCount());
        holder.likeCount.setText(((ChannelBean) items.get(position)).getGoodCount());

        imageLoader.loadImage(((ChannelBean) items.get(position)).getHaoImgSrc(), holder.image);

        return convertView;
    }

    /**
     * The rows as loaded, so that rows taken out before a delete the server refused can be put back.
     */
    private final List loaded = new ArrayList();

    /**
     * Rows must be added through this method, and cleared through clearItems, for loaded to stay
     * in step with items. Otherwise restoreItems would bring back the wrong rows.
     */
    @Override
    public void addItems(List newItems) {
        loaded.addAll(newItems);
        super.addItems(newItems);
    }

    @Override
    public void clearItems() {
        loaded.clear();
        super.clearItems();
    }

    /**
     * Puts back the rows removed before a delete that did not succeed.
     */
    public void restoreItems() {
        // This replaces the visible rows with every loaded row, then redraws. It needs items to be
        // a mutable list.
        items.clear();
        items.addAll(loaded);
        notifyDataSetChanged();
    }

    public class DeleteTask extends AsyncLoadTask {
        String result = "";
        /**
         * Appended to Constants.baseUrl. rt=x is also sent again as a form field.
         */
        String url = "/weixinwen/delcp?rt=x";
        int position;

        public DeleteTask(int position) {
            this.position = position;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return deleteInBackground((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String)o);
        }

        protected String deleteInBackground(String... params) {
            // params[0] is the item's cid, supplied by ConfirmDeleteListener. The page comes from
            // the adapter field, and the page size is fixed at 10.
            result = sendDelete(page, 10,params[0]);
            return result;
        }

        public String sendDelete(int page, int pageSize,String did) {
            // Example: with page 0 and did 42, the UTF-8 form body is rt=x&page=0&m=10&did=42.
            HttpPost httpPost = new HttpPost(Constants.baseUrl + url);

            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("rt", "x"));
            nameValuePairs.add(new BasicNameValuePair("page", page + ""));
            nameValuePairs.add(new BasicNameValuePair("m", pageSize + ""));
            nameValuePairs.add(new BasicNameValuePair("did", did));

            InputStream is;
            try {
                // Without a network, this returns "" and sends no request; handleResult then shows
                // the failure toast.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    return result;
                }
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                int code = httpResponse.getStatusLine().getStatusCode();

                // A failed request returns "", which handleResult shows as a failed delete.
                if (code != HttpStatus.SC_OK) {
                    return result;
                }

                // The whole body is read into a string, then turned back into a stream for the XML
                // parser.
                String str = EntityUtils.toString(httpResponse.getEntity());
                is = HttpFetcher.stringToStream(str);

                Document doc;
                SAXBuilder builder = new SAXBuilder();
                // external entities resolve to nothing
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                doc = builder.build(is);
                Element root = doc.getRootElement();
                // This is null when the root element has no message attribute, and handleResult
                // treats null as a failure.
                result = root.getAttributeValue("message");

            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * 返回取消成功与否
         */
        protected void handleResult(String message) {
            super.onPostExecute(message);
            // Only the exact reply "success" removes the row.
            if (message != null && message.equals("success")) {
                // items.remove returns the removed row, which is then removed from loaded by
                // equality, so both lists stay in step. The position is the index captured when
                // the delete was tapped.
                loaded.remove(items.remove(position));
                EmptyHelper.process("pos:"+position);
                notifyDataSetChanged();
                // Removing the last favorite reveals the empty view.
                // PersonalCenterFragment.favEmptyView must already be set when a delete completes.
                if (items.isEmpty()) {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.VISIBLE);
                }else {
                    PersonalCenterFragment.favEmptyView.setVisibility(View.GONE);
                }
            } else {
                // This covers "", null and any other reply text.
                Toast.makeText(context, "取消失败..", Toast.LENGTH_SHORT).show();
            }

            notifyDataSetChanged();
        }
    }

}
