/*
 * Posts a new comment for the article and user held by CommentHome, then sends message 2 to
 * home.handler on every path. The request is a UTF-8 form POST with rt, userid, id and content
 * fields. Parsed reply items go into home.comments only when the status is 200 and parsing
 * succeeds. A non-200 status shows a toast on the UI thread, and any exception is printed and
 * leaves the list empty.
 */
package com.talvedex.ui;

import android.os.Message;
import android.widget.Toast;

import com.talvedex.config.Constants;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class CommentThread extends Thread{

    private final CommentHome home;

    CommentThread(CommentHome home){
        this.home = home;

    }

    @Override
    public void run() {
        String url = Constants.baseUrl+"weixinwen/addcomt";
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("rt", "x"));
        // Appending "" turns each field into a string, and a null field becomes the text "null"
        // rather than failing.
        pairs.add(new BasicNameValuePair("userid", home.userId + ""));
        pairs.add(new BasicNameValuePair("id", home.contentId + ""));
        pairs.add(new BasicNameValuePair("content", home.commentContent + ""));
        InputStream inputStream = null;
        // Left empty unless the server replies, so the handler can tell a failed post.
        home.comments.clear();
        try {
            if(NetworkUtil.isNetworkAvailable(home)){
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, HTTP.UTF_8);
                httpPost.setEntity(entity);
                HttpClient httpClient = new DefaultHttpClient();
                // A new DefaultHttpClient is made for each post, and execute blocks this thread
                // until the response arrives.
                HttpResponse httpResponse = httpClient.execute(httpPost);
                if(httpResponse.getStatusLine().getStatusCode() == 200){
                    HttpEntity httpEntity = httpResponse.getEntity();
                    // The whole body is read into a string first, then wrapped again as a stream
                    // for the SAX parser.
                    String stringResult = EntityUtils.toString(httpEntity);
                    inputStream = HttpFetcher.stringToStream(stringResult);
                    SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
                    // Disable external entities
                    saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser parser = saxParserFactory.newSAXParser();
                    FeedXmlHandler handler = new FeedXmlHandler(8);
                    parser.parse(inputStream, handler);
                    home.comments.addAll(handler.getMessageItems());
                }else{
                    // Toast 只能在主线程显示
                    home.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(home, "网络连接失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This catch also covers parser setup and SAX errors, so every failure falls through
            // to the message below with the list still empty.
            e.printStackTrace();
        } finally{
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent after the stream is closed; the receiver can only tell success by whether
        // home.comments has items.
        Message message = Message.obtain();
        message.what = 2;
        home.handler.sendMessage(message);
    }
}
