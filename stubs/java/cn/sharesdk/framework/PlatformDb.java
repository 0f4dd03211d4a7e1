/*
 * Stand-in for ShareSDK's record of the user signed in on a platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String userName;
	String userIcon;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
