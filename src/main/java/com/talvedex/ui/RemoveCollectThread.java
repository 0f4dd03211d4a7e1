/*
 * Sends a request to remove one article from a user's collection on a worker thread, then posts
 * message 4 to content.uiHandler on every path. Parsed reply items go into
 * content.removeCollectReplies, and ContentHandler case 4 reads them on the UI thread to show a
 * toast. On no network, no reply or a parse error the list stays empty, and that case then shows
 * nothing. The message is sent only once the stream is closed.
 */
package com.talvedex.ui;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import com.talvedex.config.Constants;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

class RemoveCollectThread extends Thread{

    private final String userId, articleId;
    private final Content content;

    RemoveCollectThread(Content content, String userId, String articleId){
        this.content = content;
        this.userId = userId;
        this.articleId = articleId;

    }

    @Override
    public void run() {
        InputStream inputStream = null;
        // Left empty unless the server replies, so the handler can tell a failed request.
        content.removeCollectReplies.clear();
        try {
            if(NetworkUtil.isNetworkAvailable(content)){
                HttpFetcher fetcher = new HttpFetcher(content);
                StringBuilder urlBuilder = new StringBuilder(Constants.baseUrl);
                // For userId "7" and articleId "42" this builds baseUrl +
                // "/weixinwen/delcp2?rt=x&userid=7&id=42".
                urlBuilder.append("/weixinwen/delcp2").append("?rt=x").append("&userid=")
                        .append(userId).append("&id=").append(articleId);
                inputStream = fetcher.fetchStream(urlBuilder
                        .toString());
                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                // Disable external entities
                saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                SAXParser parser = saxParserFactory.newSAXParser();
                FeedXmlHandler handler = new FeedXmlHandler(
                        8);
                // A null stream is thrown as an IOException so it ends in the shared catch path
                // rather than reaching the parser.
                if (inputStream == null) {
                    throw new IOException("no reply");
                }
                parser.parse(inputStream, handler);

                content.removeCollectReplies.addAll(handler.getMessageItems());
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sent on every path, including failures, so the handler always gets a chance to report
        // the result.
        Message msg = Message.obtain();

        msg.what = 4;
        content.uiHandler.sendMessage(msg);
    }
}
