/*
 * Full-screen activity that shows one QR image in large size. onCreate hides the title bar and the
 * soft keyboard, then reads the image address saved under "img2src" in the user-info prefs. It
 * sets up an ImageLoader with a disk cache folder, a memory cache setting and a placeholder
 * drawable, and only then loads the image into the view. The loader therefore has to be built
 * before initViews, which starts the load. A cancel button gets a CancelClickListener bound to
 * this activity. The pause and resume callbacks report to StatService.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.config.Constants;
import com.talvedex.imgs.ImageCache;
import com.talvedex.imgs.ImageLoader;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

/**
 * 二维码图片大图显示界面
 */
public class TwoCodeHome extends Activity {
	
	private String imgSrc;
	
	private ImageLoader imageLoader;
	
	private PressedDarkImageView cancelButton;
	private ImageView qrImage;
	
	/**
	 * The name of the cache folder passed to ImageCacheConfig.
	 */
	private final String cacheDir = "weixin_images";
	
	 SharedPrefs prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.two_code);
        prefs = new SharedPrefs(TwoCodeHome.this, Constants.userInfoKey);
        imgSrc=prefs.getString("img2src");
       
        initImageLoader();
        initViews();
	
	}
	
	private void initViews(){
		cancelButton=(PressedDarkImageView)findViewById(R.id.two_code_cancel);
		qrImage = (ImageView) findViewById(R.id.two_code);
		// imageLoader must already be set by initImageLoader, because onCreate calls that method
		// first.
		imageLoader.loadImage(imgSrc, qrImage);
		cancelButton.setOnClickListener(new CancelClickListener(TwoCodeHome.this));
	}
	
	
	/**
	 * 缓存图片
	 */
	private void initImageLoader() {
		ImageCache.ImageCacheConfig cacheConfig = new ImageCache.ImageCacheConfig(this, cacheDir);
		cacheConfig.setMemCacheSizePercent(0.25f);
		imageLoader = new ImageLoader(this, 0, 0);
		// The placeholder drawable is shown in the view until the image finishes loading.
		imageLoader.setLoadingImage(R.drawable.peitu_img);
		imageLoader.setCacheConfig(cacheConfig);
	}

	@Override  
    protected void onPause() { 	
	       super.onPause();  
	       StatService.onPause(this);
    } 
	@Override 
	protected void onResume() { 
	       super.onResume();  
	       StatService.onResume(this);
    }

	

}
