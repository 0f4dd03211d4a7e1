/*
 * Stand-in for ShareSDK's share sheet: it keeps what it is given, and show() offers it in a plain
 * dialog with the custom button, which can be pressed.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String customLabel;
	private View.OnClickListener customListener;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The logo bitmap is dropped here, unlike ShareSDK's OnekeyShare, which shows it as the custom
	 * button's icon; only label and listener are kept.
	 */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		customLabel = label;
		customListener = listener;
	}

	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		Button custom = new Button(context);
		custom.setText(customLabel);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(text + "\n" + titleUrl + (imageUrl == null ? "" : "\n" + imageUrl))
				.setView(custom).create();
		custom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (customListener != null) {
					customListener.onClick(view);
				}
			}
		});
		dialog.show();
	}
}
