/*
 * Settings screen that shows the installed version name, saves two on/off switches, and offers
 * entries for rating, update check, feedback and recommendations. onCreate creates the loading
 * dialog and preferences; initViews then restores the switches before binding their listeners, and
 * loadVersionName fills in the version text. The update check runs CheckUpdateTask in the
 * background, which fetches the server's version string and compares it by exact string equality
 * with the installed one to choose a dialog. The push switch also stops or resumes push delivery
 * right away.
 */
package com.talvedex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.imgs.AsyncLoadTask;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.net.XmlParser;
import com.l.comm.switchbutton.SwitchButton;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.jdom2.JDOMException;

public class Setting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    private LinearLayout gradeLayout;
    private LinearLayout updateLayout;
    private LinearLayout questionLayout;
    private LinearLayout recommendLayout;
    private String currentVersion;
    private TextView versionText;
    private SwitchButton loadImgSwitch;
    private SwitchButton pushSwitch;
    SharedPrefs prefs;
    StringBuffer versionBuffer;
    LoadingDialog loadingHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting);
        
        loadingHelper = new LoadingDialog(this);

        // Preferences are stored under Constants.userInfoKey and must exist before initViews reads
        // the switch states.
        prefs = new SharedPrefs(this,Constants.userInfoKey);

        initViews();
        // Runs after initViews because it writes into versionText, which initViews looks up.
        loadVersionName();
    }

    public void loadVersionName()
    {
        try 
        {
            // currentVersion is kept for the update check; if the lookup throws, it stays null and
            // any fetched version then counts as different.
            currentVersion = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
            versionBuffer = new StringBuffer();
            versionBuffer.append(currentVersion);
            versionText.setText(versionBuffer.toString());

        }
        catch (PackageManager.NameNotFoundException nnfe) 
        {
            nnfe.printStackTrace();
        }
    }
    
    private void initViews(){
        loadImgSwitch = (SwitchButton) findViewById(R.id.load_img);
        pushSwitch = (SwitchButton) findViewById(R.id.push);

        // Both switches default to on when no value has been stored yet.
        loadImgSwitch.setChecked(prefs.getBooleanOrDefault(Constants.loadImgKey, true));
        pushSwitch.setChecked(prefs.getBooleanOrDefault(Constants.pushKey, true));
     
        versionText = (TextView) findViewById(R.id.sp_aboutus_version_tv);
        gradeLayout = (LinearLayout) findViewById(R.id.l_apply_grade);
        updateLayout = (LinearLayout) findViewById(R.id.l_update);
        questionLayout = (LinearLayout) findViewById(R.id.l_question);
        recommendLayout = (LinearLayout) findViewById(R.id.l_apply_recommend);
        
        gradeLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        // Listeners are attached only after setChecked, so restoring the saved states cannot reach
        // onCheckedChanged and rewrite the preferences or toggle push.
        bindListeners();
    }
    
    private void bindListeners() {
        loadImgSwitch.setOnCheckedChangeListener(this);
        pushSwitch.setOnCheckedChangeListener(this);
 
    }
    
    public void onClick(View view){
        switch (view.getId()) {
        case R.id.l_apply_grade:
            Uri uri;
            // The store's own scheme is used when some app can open it; otherwise the web page for
            // the same package id opens in whatever app handles http.
            if(this.isMarketAvailable()) {
                uri = Uri.parse("market://details?id=com.talvedex");
            }else {
                uri = Uri.parse("http://play.google.com/store/apps/details?id=com.talvedex");
            }
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            break;
            
        case R.id.l_update:
            if(!NetworkUtil.isNetworkAvailable(this)){
                Toast.makeText(this, "请检查您的网络连接.", Toast.LENGTH_SHORT).show();
            }else{
                // The task starts before the dialog is shown; showResult dismisses the dialog only
                // if it is showing when the result arrives.
                new CheckUpdateTask().execute(new Void[0]);
                loadingHelper.show();
            }
            break;
            
        case R.id.l_question:
            startActivity(new Intent(Setting.this,FeedbackHome.class)); //进入问题反馈
            break;
            
        case R.id.l_apply_recommend:
            startActivity(new Intent(Setting.this,More.class));
            break;
            
        default:
            break;
        }
    }
    
    private class CheckUpdateTask extends AsyncLoadTask{
        
        @Override
        protected Object doInBackground(Object... params) {
            // Runs off the main thread and returns the server's version string, or null on
            // failure.
            return fetchLatestVersion((Void[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String)result);
        }

        protected String fetchLatestVersion(Void... params){
            
            try {
                return XmlParser.getConfigVersion();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // A failed fetch returns null, which showResult reports as a failed connection.
            return null;
        }

        protected void showResult(String result){
            
            if(loadingHelper.isShowing()){
                loadingHelper.dismiss();
            }
            
            if(result == null){
                Toast.makeText(Setting.this, "网络连接失败.", Toast.LENGTH_SHORT).show();
            }else if(result.equals(currentVersion)){
                showUpdateDialog(false);
            }else{
                showUpdateDialog(true);
            }
            super.onPostExecute(result);
        }
    }
    
    private void showUpdateDialog(boolean hasUpdate){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本检查");
        
        // With an update, the positive button hands off to ApkDownloadListener and the negative
        // one to DismissListener; otherwise a single confirm button uses NoOpClickListener.
        if (hasUpdate) {
            builder.setMessage("检测到新版本,快去更新吧.")
                   .setPositiveButton("更新", new ApkDownloadListener(this))
                   .setNegativeButton("取消", new DismissListener(this));
        } else {
            builder.setMessage("当前已是最新版本.").setPositiveButton("确定", new NoOpClickListener(this));
        }

        builder.create().show();
    }
    
    
    boolean isMarketAvailable() {
        // Probes with a search URI on the store scheme; the query text does not matter, only
        // whether any installed activity resolves it.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=dummy"));
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
        case R.id.load_img:
            // The switch state is saved at once on every change.
            prefs.putBoolean(Constants.loadImgKey, isChecked);
            break;
            
        case R.id.push:
            prefs.putBoolean(Constants.pushKey, isChecked);
            if (isChecked) {
                // Push is resumed only if it is currently stopped, and turning the switch off
                // stops it; both calls use the application context rather than the activity.
                if (JPushInterface.isPushStopped(getApplicationContext())) {
                    JPushInterface.resumePush(getApplicationContext());
                }
            } else {
                JPushInterface.stopPush(getApplicationContext());
            }
            break;
            
        default:
            break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics pause and resume calls are paired with the activity lifecycle.
        StatService.onPause(Setting.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(Setting.this);
    }

}
