/*
 * Binds comment rows from CommentBean items (nickname, time, text, like count and avatar) and lets
 * a signed-in user like a comment. A tap on a row's like count goes through LikeClickListener,
 * which starts a CommentLikeTask for that row's position. The task sends a GET request and reads
 * the root element's message attribute from the XML reply. handleResult then updates that row's
 * count and shows a toast. The holder, date and dateFormat fields are scratch state shared by
 * every row bind.
 */
package com.talvedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.CommentBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.AsyncLoadTask;
import com.talvedex.net.DateUtil;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.HttpFetcher;
import com.talvedex.storage.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CommentAdapter extends ImageListAdapter {

    /**
     * Caches a row's child views in the row's tag. A recycled row is reused only when its valid
     * flag is true.
     */
    public static class CommentHolder {
        public boolean valid = false;
        public TextView title;
        public TextView time;
        public TextView content;
        public TextView likeCount;
        public LinearLayout background;
        public ImageView image;
    }

    Context context;

    /**
     * Holds the holder of the row bound most recently; each call to createItemView overwrites it.
     */
    CommentHolder holder;
    Date date;
    DateFormat dateFormat ;

    public static boolean debugFlag = false;

    SharedPrefs prefs;
    public CommentAdapter(Context context) {
        super(context, R.drawable.ico);
        this.context = context;
        prefs = new SharedPrefs(context, Constants.userInfoKey);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        CommentBean bean = (CommentBean) items.get(position);

        boolean holderValid = false;
        // A recycled row's tag must be a CommentHolder, because the cast here runs before any
        // check.
        if(convertView != null) {
            holderValid = ((CommentHolder) convertView.getTag()).valid;
        }

        // When there is no view to recycle, or its holder is not valid, a fresh comment_item
        // layout is inflated and its views are looked up once.
        if (convertView == null || !holderValid) {
            holder = new CommentHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.comment_tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.comment_tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.comment_tv_con);
            holder.likeCount = (TextView) convertView.findViewById(R.id.comment_tv_like);
            holder.background = (LinearLayout) convertView.findViewById(R.id.comment_bg);
            holder.image = (ImageView) convertView.findViewById(R.id.comment_img_ico);

            convertView.setTag(holder);
        } else {
            holder = (CommentHolder)convertView.getTag();
        }

        // A new listener is attached on every bind, so a recycled view sends the like for its
        // current position rather than the position it was first built for.
        holder.likeCount.setOnClickListener(new LikeClickListener(this, position));

        String time = bean.getAddtime();
        try {
            // If the time does not match yyyy-MM-dd HH:mm:ss, the exception is only logged and
            // date keeps the value from an earlier row.
            date = dateFormat.parse(time);
            EmptyHelper.process("date:"+dateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.time.setText(DateUtil.formatDateTime(date));
        String name = bean.getNickname();
        // Removes "&nbsp;" entities, tabs and line breaks from the nickname; a null nickname
        // throws here.
        name = name.replaceAll("&nbsp;|\t|\r|\n","");

        holder.title.setText(name);
        holder.content.setText(bean.getContent());
        // The like count is held as a string and is set on the label as it is.
        holder.likeCount.setText(bean.getNicecount());

        imageLoader.loadImage(bean.getImgsrc(), holder.image);
        return convertView;
    }

    /**
     * 顶任务
     */
    public class CommentLikeTask extends AsyncLoadTask {
        /**
         * This starts as "" so that every failure path returns "", which handleResult reports as a
         * failed connection.
         */
        String result = "";
        /**
         * This is a relative path appended to Constants.baseUrl. It already carries the ?rt=x
         * query, so every later parameter starts with &.
         */
        String url = "weixinwen/ccomt?rt=x";
        /**
         * The row index captured when the like was tapped. It is used both to find the comment's
         * author and article, and to update that row's count afterwards.
         */
        int position;

        public CommentLikeTask(int position) {
            this.position = position;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The params come from LikeClickListener as a one-element String array holding the
            // comment id.
            return submitLike((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String)o);
        }

        protected String submitLike(String... params) {
            // params[0] is the comment id passed in by LikeClickListener, sent as cid; the other
            // values are the tapped row's author and article, and the signed-in user as sonid.
            CommentBean bean = (CommentBean) items.get(position);
            result = requestLike(bean.getUserid(), bean.getContentid(), prefs.getString(Constants.userIdKey), params[0]);
            return result;
        }

        public String requestLike(String userId,String articleId,String sonId,String commentId) {
            InputStream is = null;
            try {
                HttpFetcher fetcher = new HttpFetcher(context);
                //请求顶的url
                StringBuffer buffer = new StringBuffer();
                // Example: with userId u, articleId a, sonId s and commentId c, the request goes
                // to Constants.baseUrl + weixinwen/ccomt?rt=x&userid=u&id=a&sonid=s&cid=c.
                buffer.append(Constants.baseUrl);
                buffer.append(url);

                buffer.append("&userid=");
                buffer.append(userId);

                buffer.append("&id=");
                buffer.append(articleId);

                buffer.append("&sonid=");
                buffer.append(sonId);

                buffer.append("&cid=");
                buffer.append(commentId);
                is = fetcher.fetchStream(buffer.toString());

                //解析出中间的成功标志表示点顶是否成功
                Document doc;
                SAXBuilder builder = new SAXBuilder();
                // external entities resolve to nothing
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                // Parses the whole reply as XML; only the root element's attribute is read.
                doc = builder.build(is);
                Element root = doc.getRootElement();
                // JDOM returns null here when the root has no message attribute.
                result = root.getAttributeValue("message");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            } finally {
                // Closing happens in finally, so the stream is released after a parse error too.
                // The null check covers a fetch that failed before the stream was assigned.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On an I/O or parse error this is still "", which handleResult reports as a failed
            // connection.
            return result;
        }

        /**
         * 点击顶任务结束后，根据message的值，返回之展示在Toast中
         */
        protected void handleResult(String message) {
            super.onPostExecute(message);
            // Only the exact string "success" counts; "" means no reply came, and null or any other
            // text shows the already-liked message.
            if (message != null && message.equals("success")) {

                // The count is stored as text, so it is parsed, incremented and stored back. For
                // example, "12" becomes "13". A count that is not numeric makes Integer.parseInt
                // throw.
                int num = Integer.parseInt(((CommentBean) items.get(position)).getNicecount());
                ((CommentBean) items.get(position)).setNicecount((num + 1) + "");
                notifyDataSetChanged();
                Toast.makeText(context, "+1..", Toast.LENGTH_SHORT).show();
            } else if ("".equals(message)) {
                Toast.makeText(context, "网络连接失败.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "\u00A0已经顶啦", Toast.LENGTH_SHORT).show();
            }

            notifyDataSetChanged();
        }
    }

}
