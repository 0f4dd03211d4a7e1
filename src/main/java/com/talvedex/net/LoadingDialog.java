package com.talvedex.net;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ant.liao.GifView;
import com.talvedex.R;

public class LoadingDialog {
	private Dialog dialog;
	private GifView gifView;

	public LoadingDialog(Activity context){
		super();
		dialog=new Dialog(context,R.style.NoTitleDialog);
		dialog.setContentView(R.layout.dialog_helper);
		gifView=(GifView) dialog.findViewById(R.id.ss_loading_gif);
		gifView.setGifImage(R.raw.refresh);
		gifView.setVisibility(View.VISIBLE);
		gifView.showAnimation();
	}
	
	public void show(){
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	public boolean isShowing(){
		return dialog.isShowing();
	}
}
