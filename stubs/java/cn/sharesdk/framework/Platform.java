/*
 * Stand-in for a ShareSDK sign-in platform. showUser signs a user in at once and answers through the
 * listener's onComplete; the account stays valid until removeAccount.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	/** The avatar URL the signed-in user gets; the host program points it at a served image. */
	public static String userIcon = "";

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean valid;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Completes at once on the caller's thread, where ShareSDK's showUser answers later.
	 */
	public void showUser(String account) {
		db.userId = name + "-user";
		db.userName = name + " user";
		db.userIcon = userIcon;
		valid = true;
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.userName);
		if ("QZone".equals(name)) {
			res.put("figureurl_qq_2", userIcon);
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	public boolean isValid() {
		return valid;
	}

	public void removeAccount() {
		valid = false;
	}
}
