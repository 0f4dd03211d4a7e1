/*
 * Inflates each listed layout in a FragmentActivity and checks that every view id listed for it
 * exists and is an instance of the listed class. layouts() splits each LAYOUTS entry at its first
 * colon into the layout name and its pairs. The parameterized runner passes these to the
 * constructor, so inflatesWithItsViews runs once per entry, named after the layout. type() maps
 * each short type name to a class.
 */
package com.talvedex.res;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import com.talvedex.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

/** Every layout the code inflates, with the views the code looks up in it and the class it casts each to. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {
	/**
	 * Each entry is a layout resource name, a colon, then id=Type pairs separated by single
	 * spaces. The continued lines start with a space so their pairs stay apart once joined; a
	 * doubled space would give an empty pair, and its substring call would throw. An entry with no
	 * pairs, such as footer, only checks that the layout inflates.
	 */
	private static final String[] LAYOUTS = {
		"welcome: li_welcome=LinearLayout",
		"login: tencent=PD weibo=PD seeFirst=PD backbar=RelativeLayout back=PD orline=ImageView",
		"guide: viewpager=ViewPager dot1=ImageView dot2=ImageView dot3=ImageView begin=PD",
		"choose1: news=TextView tech=TextView finance=TextView travel=TextView fun=TextView eater=TextView",
		"choose2: fashion=TextView saying=TextView business=TextView sports=TextView hot=TextView star=TextView",
		"choose3: life=TextView constellation=TextView emotion=TextView health=TextView culture=TextView beauty=TextView",
		"home: home_viewpager=ViewPager home_sentence=ImageView home_novel=ImageView home_music=ImageView"
				+ " img_seek=PD img_seting=PD flipper=ViewFlipper rightflipper=ViewFlipper",
		"subscription: subgrid=GridView",
		"sub_item: subitem=Button add=ImageView itemlayout=FrameLayout",
		"twofragment: list=ListView",
		"recommend_item: main_img_sum=RelativeLayout main_title=TextView main__time=TextView main__comment=TextView"
				+ " main__author=TextView main_img0=ImageView main_img1=ImageView main_img2=ImageView"
				+ " main_img3=ImageView rcmlayout=LinearLayout",
		"threefragment: img_ico=ImageView tv_name=TextView users=RelativeLayout news_btn=ImageView"
				+ " collect_btn=ImageView list=LP line_green=ImageView fav_wu=ImageView news_wu=ImageView",
		"news_item: news_tv_name=TextView l_news=RelativeLayout news_img=TextView news_l_look=TextView",
		"favorites_item: fav_tv_title=TextView fav_tv_con=TextView fav_tv_time=TextView fav_tv_comment=TextView"
				+ " fav_tv_like=TextView fav_img_ico=ImageView delect_btn=PL",
		"footer:",
		"list_home: list_home=LP icon=ImageView name=ImageView",
		"main_item: main_img_sum=RelativeLayout main_title=TextView main__time=TextView main__comment=TextView"
				+ " main__author=TextView main_img0=ImageView main_img1=ImageView main_img2=ImageView main_img3=ImageView",
		"content: webview=WebView rcmd=RelativeLayout essay=ListView pubAccount=GridView back=PD comment=PD"
				+ " onekey=PD scan=PD tv_public=TextView tv_information=TextView collection=ImageView"
				+ " collection2=ImageView good=PL against=PL share=PL good_number=TextView against_number=TextView",
		"grid: icon=PD name=TextView",
		"rcmd_essay: essay_name=TextView",
		"content2: webview=WebView back=PD comment=PD collection=ImageView collection2=ImageView good=PL"
				+ " against=PL share=PL good_number=TextView against_number=TextView",
		"comment_home: comment_back=PD comment_ing=PD comment_list=LP comment_edit=EditText comment_wu=ImageView",
		"newscomment_home: comment_back=PD comment_list=LP comment_wu=ImageView",
		"comment_item: comment_tv_title=TextView comment_tv_time=TextView comment_tv_con=TextView"
				+ " comment_tv_like=TextView comment_bg=LinearLayout comment_img_ico=ImageView",
		"news_home: news_back=PD news_wu=ImageView news_list=LP",
		"favorites_home: fav_wu=ImageView fav_back=PD fav_edit=TextView fav_finsh=TextView fav_list=LP sync=ImageView",
		"wx_public_account: scroll=ScrollView back=PD public_icon=ImageView public_name=TextView"
				+ " public_number=TextView brief=TextView follow=PD new_essay=TextView hot_essay=TextView"
				+ " vPager=ViewPager green_bg=ImageView",
		"new_essay: new_essay_list=ListView circle_ic=ImageView",
		"hot_essay: hot_essay_list=ListView circle_ic=ImageView",
		"essay_item: essay_img_sum=RelativeLayout essay_title=TextView essay__time=TextView essay__comment=TextView"
				+ " essay__author=TextView essay_img0=ImageView essay_img1=ImageView essay_img2=ImageView"
				+ " essay_img3=ImageView circle_ic=ImageView",
		"search: search_layout=RelativeLayout search_return=PD search_ing=PD img_cose=PD search_edit=EditText"
				+ " myviewgroup_view=MyViewGroup pub_accounts=ListView",
		"search_item: bar=ImageView more=ImageView shou=ImageView icon0=ImageView icon1=ImageView icon2=ImageView"
				+ " icon3=ImageView name0=TextView name1=TextView name2=TextView name3=TextView"
				+ " icon0_frame=ImageView icon1_frame=ImageView icon2_frame=ImageView icon3_frame=ImageView"
				+ " pubs=MyGridView",
		"search_details: details_search_return=PD details_search_ing=PD details_img_cose=PD"
				+ " details_search_edit=EditText details_listview=LP",
		"layout_h: search_details_gridView=GridView",
		"search_details_item: details_search_img_ico=ImageView details_search_tvname=TextView",
		"search_details_listview_item: search_details_title=TextView search_details_author=TextView"
				+ " search_details_time=TextView search_details_context=TextView",
		"setting: load_img=SwitchButton push=SwitchButton sp_aboutus_version_tv=TextView l_apply_grade=LinearLayout"
				+ " l_update=LinearLayout l_question=LinearLayout l_apply_recommend=LinearLayout",
		"feedback_home: feedback_edit=EditText feedback_back=PD feedback_send=ImageView feedback_count=TextView",
		"more: more_list=ListView btn_more_return=PD",
		"more_list: recomm_logo=ImageView recomm_name=TextView recomm_intro=TextView",
		"two_code: two_code_cancel=PD two_code=ImageView",
		"account: back=PD user_icon=ImageView user_name=TextView qq=ImageView weibo=ImageView weixin=ImageView logout=PD",
		"dialog_helper: ss_loading_gif=GifView",
	};

	/**
	 * The name pattern {0} labels each run with its first parameter, the layout name.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> layouts() {
		List<Object[]> list = new ArrayList<Object[]>();
		for (String layout : LAYOUTS) {
			// For example, "footer:" becomes {"footer", ""}, and "grid: icon=PD name=TextView"
			// becomes {"grid", "icon=PD name=TextView"}; trim drops the space after the colon.
			list.add(new Object[] { layout.substring(0, layout.indexOf(':')), layout.substring(layout.indexOf(':') + 1).trim() });
		}
		return list;
	}

	private final String layout;
	private final String views;

	/**
	 * The runner calls this once for each array returned by layouts(), keeping the same order.
	 */
	public LayoutsTest(String layout, String views) {
		this.layout = layout;
		this.views = views;
	}

	/**
	 * PD, PL and LP are short names for the pressed-dark and pressed-light image views and
	 * LPullListView. Names not matched here are looked up as android.widget classes, and an
	 * unknown one throws ClassNotFoundException, which fails the test.
	 */
	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
		case "PD":
			return com.talvedex.view.PressedDarkImageView.class;
		case "PL":
			return com.talvedex.view.PressedLightImageView.class;
		case "LP":
			return com.l.comm.widget.LPullListView.class;
		case "ViewPager":
			// ViewPager and WebView are not in android.widget, and the other cases are app or
			// library classes, so none of them can go through the default lookup.
			return android.support.v4.view.ViewPager.class;
		case "MyViewGroup":
			return com.talvedex.view.MyViewGroup.class;
		case "MyGridView":
			return com.talvedex.view.MyGridView.class;
		case "SwitchButton":
			return com.l.comm.switchbutton.SwitchButton.class;
		case "GifView":
			return com.ant.liao.GifView.class;
		case "WebView":
			return android.webkit.WebView.class;
		default:
			return Class.forName("android.widget." + name);
		}
	}

	@Test
	public void inflatesWithItsViews() throws Exception {
		// An activity set up through its lifecycle supplies the context that the inflater uses.
		Activity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		// The resource id is read by reflection from the R.layout field with the layout's name; a
		// misspelt name throws NoSuchFieldException.
		int layoutId = R.layout.class.getField(layout).getInt(null);
		// The null parent means the root's layout params are not applied; only the presence and
		// class of views are checked.
		View root = LayoutInflater.from(activity).inflate(layoutId, null);
		// An empty string needs its own case, because "".split(" ") would give one empty pair and
		// not none.
		for (String view : views.isEmpty() ? new String[0] : views.split(" ")) {
			String id = view.substring(0, view.indexOf('='));
			// The id "list" means the framework's android.R.id.list, not a field of the app's
			// R.id; twofragment and threefragment both use it.
			int viewId = id.equals("list") ? android.R.id.list : R.id.class.getField(id).getInt(null);
			View found = root.findViewById(viewId);
			assertNotNull(layout + " has " + id, found);
			Class<?> expected = type(view.substring(view.indexOf('=') + 1));
			// isInstance also accepts subclasses, so a view whose class derives from the listed
			// one still passes.
			assertTrue(layout + "'s " + id + " is a " + expected.getSimpleName(), expected.isInstance(found));
		}
	}
}
