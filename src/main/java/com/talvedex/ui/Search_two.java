/*
 * Shows search results for a keyword passed in by the launching intent: a grid of matching
 * accounts in a list header, above a paged list of matching articles. onCreate inflates the
 * header, wires up the views, then starts one background thread per search. searchAccounts and
 * searchArticles do the blocking HTTP POST and SAX parse, and return null on any failure. Every
 * search method overwrites the shared currentPage field with the page it is asked for. The three
 * toolbar buttons all close the screen, and touching empty space hides the keyboard.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.SearchDetailsAdapter;
import com.talvedex.adapter.SearchImageAdapter;
import com.talvedex.bean.ArticleListBean;
import com.talvedex.bean.ColumnListBean;
import com.talvedex.config.Constants;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.view.PressedDarkImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Search_two extends Activity implements TextWatcher, View.OnClickListener {
    
    private View headerView;
    private GridView gridView;
    /**
     * Pull list whose footer loads more rows through SearchLoadMoreListener; its header slot holds
     * headerView with the account grid.
     */
    LPullListView listView;

    private PressedDarkImageView returnButton;
    private PressedDarkImageView searchButton;
    private PressedDarkImageView closeButton;
    private EditText searchEdit;
    
    LoadingDialog progressHelper;
    SearchImageAdapter imageAdapter;
    SearchDetailsAdapter listAdapter;
    ArticleListBean articleResult  = null;
    ColumnListBean accountResult;
    File cacheDir;
    /**
     * Gates the progress dialog in searchArticlesAsync; initViews sets it to true and nothing in
     * this class clears it.
     */
    boolean ready;
    /**
     * Zero until a search runs, so the first account and article requests in onCreate both ask for
     * page 0.
     */
    int currentPage;
    int resultLimit;
    /**
     * Starts empty, but initViews replaces it with the intent's "context" extra before the first
     * searches use it.
     */
    String keyword = "";
    Handler handler = new SearchResultHandler(this);

    // initialize
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_details);
        // Resize lets the list shrink when the keyboard opens, and the hidden state keeps the
        // keyboard closed on entry even though the edit box is filled with text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        // The header and the grid inside it are inflated before initViews, because initViews
        // attaches a click listener to gridView and would otherwise find the field still null.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_h, null);
        gridView = (GridView) headerView.findViewById(R.id.search_details_gridView);
        
        initViews();

        cacheDir = new File(Environment.getExternalStorageDirectory(), "cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        imageAdapter = new SearchImageAdapter(this, cacheDir);
        gridView.setAdapter(imageAdapter);
        
        
        // Accounts are requested 12 per page and articles 10 per page, both from currentPage (0
        // here), with the keyword taken from the intent.
        searchAccountsAsync(currentPage, 12, keyword);
        
        // Adding the header before setAdapter places the account grid as the first row of the
        // article list.
        listView.addHeaderView(headerView);
        listAdapter = new SearchDetailsAdapter(this);
        listView.setAdapter(listAdapter);
        searchArticlesAsync(currentPage, 10, keyword);
        
    }

    private void initViews() {
        progressHelper = new LoadingDialog(this);
        progressHelper.show();
        ready = true;

        returnButton = (PressedDarkImageView) findViewById(R.id.details_search_return);
        searchButton = (PressedDarkImageView) findViewById(R.id.details_search_ing);
        closeButton = (PressedDarkImageView) findViewById(R.id.details_img_cose);
        
        searchEdit = (EditText) findViewById(R.id.details_search_edit);
        listView = (LPullListView) findViewById(R.id.details_listview);
        
        returnButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        searchEdit.addTextChangedListener(this);
        // Pull-down refresh is off and only the footer is enabled, so the list can load further
        // pages but cannot reload the first one.
        listView.setHeaderEnabled(false);
        listView.setFooterEnabled(true);
        listView.setRefreshListener(new SearchLoadMoreListener(this));

        gridView.setOnItemClickListener(new SearchItemClickListener(this));
        listView.setOnItemClickListener(new ContentItemClickListener(this));

        Intent intent = getIntent();
        // The launching intent carries the search keyword under the "context" extra; it is copied
        // into the box and the cursor is placed after its last character.
        keyword = intent.getStringExtra("context");
        searchEdit.setText(keyword);
        searchEdit.setSelection(keyword.length());
    }

   
    
    // 点空白处,关闭输入法
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space closes the keyboard; the return value is true only if the keyboard was actually
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

    }

    // 监听输入框的输入内容
    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * An emptied box asks for a keyword; any other change makes the close button visible.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The box's own text is checked instead of s; both hold the same content after a change.
        if (searchEdit.getText() == null || searchEdit.getText().toString().equals("")) {
            Toast.makeText(Search_two.this, "请输入要搜索的关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        closeButton.setVisibility(View.VISIBLE);

    }
    
    public void onClick(View view){
        // All three buttons, including the search one, just finish the activity.
        switch (view.getId()) {
        case R.id.details_search_return:
            finish();
            break;
        case R.id.details_search_ing:
            finish();
            break;
        case R.id.details_img_cose:
            finish();
            break;
        }
    }
    
    /*
     * search Accounts
     */
    public ColumnListBean searchAccounts(int pageIndex, int pageSize,String keyword){
        
        // Performs blocking network I/O on the calling thread, so it must run off the main thread.
        // It returns null when no network is available, when the status is not 200, or when any
        // request or parse step throws.
        ColumnListBean result = null;
        // Records the requested page in the shared field before the request is even sent.
        currentPage = pageIndex;
        HttpPost httpRequest = new HttpPost(Constants.baseUrl+"weixinhao/shao");    
        
        List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();    
        // The form fields are rt=x, page, m (the page size) and key; string concatenation turns a
        // null keyword into the text null.
        params.add(new BasicNameValuePair("rt", "x")); 
        params.add(new BasicNameValuePair("page",pageIndex+""));  
        params.add(new BasicNameValuePair("m",pageSize+"")); 
        params.add(new BasicNameValuePair("key",keyword+"")); 
        InputStream inputStream = null;
     
        try {
            if(NetworkUtil.isNetworkAvailable(this)){
                httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // The whole body is read into a string first, so the connection manager can be
                    // shut down before parsing starts.
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    inputStream = HttpFetcher.stringToStream(strResult);
                }    
                httpClient.getConnectionManager().shutdown();
            }
        } 
        catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally{
                // Parsing sits in the finally block so it runs whenever a stream was obtained;
                // with no stream, result stays null.
                if(inputStream !=null){
                    try {
                        // The handler gets the argument 10 here (searchArticles passes 7), and the
                        // account page is read with getUserPage.
                        FeedXmlHandler feedHandler = new FeedXmlHandler(10);
                        SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
                
                        sp.parse(inputStream, feedHandler);
                        result = feedHandler.getUserPage();
                
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(inputStream !=null){
                            try {
                                // The inner finally closes the stream whether parsing succeeded or
                                // failed.
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } 
            
        }
        
        return result;
    } 
    
    
    /*
     * search Accounts in background
     */
    public void searchAccountsAsync(final int currentPage, final int pageSize,final String key){
        // The parameter shadows the field, so this. is needed to store the page.
        this.currentPage = currentPage;
        progressHelper.show();
        // Each call starts a new plain thread running SearchTask2 with the activity, page, size
        // and key, so repeated calls can run at the same time.
        new Thread(new SearchTask2(Search_two.this, currentPage,pageSize,key)).start();
    }
    
    /*
     * search Articles
     */
    public ArticleListBean searchArticles(int pageIndex, int pageSize, String keyword){
        // Same request-then-parse flow as searchAccounts, sent to the article endpoint. It returns
        // null when no network is available, on a non-200 status, or on any exception.
        ArticleListBean result = null;
        currentPage = pageIndex;
        HttpPost httpRequest = new HttpPost(Constants.baseUrl+"weixinwen/swen"); 
        List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();    
        params.add(new BasicNameValuePair("rt", "x")); 
        params.add(new BasicNameValuePair("page",pageIndex+""));
        params.add(new BasicNameValuePair("m",pageSize+""));
        params.add(new BasicNameValuePair("key",keyword+""));
        InputStream inputStream = null;
        
        try {
            if(NetworkUtil.isNetworkAvailable(this)){
                httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String strResult = EntityUtils.toString(httpResponse.getEntity());
                    inputStream = HttpFetcher.stringToStream(strResult);
                }
                httpClient.getConnectionManager().shutdown();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(inputStream !=null){
                try {
                    // Argument 7 and getDetailPage select the article result, where searchAccounts
                    // uses 10 and getUserPage.
                    FeedXmlHandler feedHandler = new FeedXmlHandler(7);
                    SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
                    sp.parse(inputStream, feedHandler);
                    result = feedHandler.getDetailPage();
                    
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                     
                }finally {
                    if(inputStream !=null){
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        
        return result;
        
    }
    /*
     *  search Article List
     */
    public void searchArticlesAsync(int currentPage, int pageSize, String keyword){   
        // The page is stored before the thread starts, so the field already holds the new page
        // while the request is in flight.
        this.currentPage = currentPage;
        if (ready)
            progressHelper.show();

        // SearchPageTask runs on a new thread each call, so the UI thread never blocks on the
        // request.
        new Thread(new SearchPageTask(this, currentPage,pageSize,keyword)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The statistics service is told when the screen pauses and resumes so it can time each
        // visit.
        StatService.onPause(Search_two.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(Search_two.this);
    }

}
