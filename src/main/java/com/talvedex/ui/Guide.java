/*
 * Lets the user pick interest tags across three swipeable pages and then submits them. Each of the
 * eighteen tag views toggles its own text in selectedTags and switches between a ring and a filled
 * circle style. The begin button's image shows whether any tag is chosen, and page changes move
 * the highlight among three dots. Begin joins the tags into one comma-terminated string and saves
 * it, together with a version code, to prefs. It then posts the tags and user id on a background
 * GuideFetcher thread, opens Home and finishes.
 */
package com.talvedex.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.ChoosePagerAdapter;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标签选择
 */
public class Guide extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/** 表示当前用户选择的所有标签 **/
	private List selectedTags;
	/**
	 * Tag views; each page contributes six, and they are looked up inside the inflated page views
	 * rather than the activity layout.
	 */
	private TextView newsText, techText, financeText, travelText, funText,
			eaterText, fashionText, sayingText;
	private TextView businessText, sportsText, hotText, starText, lifeText,
			constellationText, emotionText;
	private TextView healthText, cultureText, beautyText;
	
	/**
	 * Assigned only when begin is pressed; it stays 0 if the package lookup fails and nothing set
	 * it before.
	 */
	private int versionCode;
	/** 三个引导页的小圆点 */
	private ImageView firstDot, secondDot, thirdDot;
	/** 开始按钮 */
	private PressedDarkImageView beginButton;
	/**
	 * Inflated from choose1, choose2 and choose3 with no parent, and added to pageViews in that
	 * order, which is the pager's order.
	 */
	private View secondPage, firstPage, thirdPage;
	private ViewPager viewPager;
	private List pageViews;
	private ChoosePagerAdapter pagerAdapter;

	/**
	 * Opened under Constants.userInfoKey; it stores the joined tags and the version code, and
	 * supplies the user id.
	 */
	private SharedPrefs prefs;
	
	ArrayList items = new  ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		initViews();
		// Creating the list after initViews still works, since click callbacks are dispatched on
		// the main thread only after onCreate returns.
		selectedTags = new ArrayList();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageViews = new ArrayList();
		// pageViews is handed to the adapter while still empty and filled below; the
		// notifyDataSetChanged call at the end of this method comes after the three pages are
		// added.
		pagerAdapter = new ChoosePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		firstPage = inflater.inflate(R.layout.choose1, null);
		secondPage = inflater.inflate(R.layout.choose2, null);
		thirdPage = inflater.inflate(R.layout.choose3, null);
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pageViews.add(thirdPage);

		// Tag views belong to each page's own layout, so they are found on that page view; the
		// dots and begin button below come from the activity layout.
		newsText = (TextView) firstPage.findViewById(R.id.news);
		techText = (TextView) firstPage.findViewById(R.id.tech);
		financeText = (TextView) firstPage.findViewById(R.id.finance);
		travelText = (TextView) firstPage.findViewById(R.id.travel);
		funText = (TextView) firstPage.findViewById(R.id.fun);
		eaterText = (TextView) firstPage.findViewById(R.id.eater);

		fashionText = (TextView) secondPage.findViewById(R.id.fashion);
		sayingText = (TextView) secondPage.findViewById(R.id.saying);
		businessText = (TextView) secondPage.findViewById(R.id.business);
		sportsText = (TextView) secondPage.findViewById(R.id.sports);
		hotText = (TextView) secondPage.findViewById(R.id.hot);
		starText = (TextView) secondPage.findViewById(R.id.star);

		lifeText = (TextView) thirdPage.findViewById(R.id.life);
		constellationText = (TextView) thirdPage
				.findViewById(R.id.constellation);
		emotionText = (TextView) thirdPage.findViewById(R.id.emotion);
		healthText = (TextView) thirdPage.findViewById(R.id.health);
		cultureText = (TextView) thirdPage.findViewById(R.id.culture);
		beautyText = (TextView) thirdPage.findViewById(R.id.beauty);

		firstDot = (ImageView) findViewById(R.id.dot1);
		secondDot = (ImageView) findViewById(R.id.dot2);
		thirdDot = (ImageView) findViewById(R.id.dot3);
		beginButton = (PressedDarkImageView) findViewById(R.id.begin);

		// Every tag view and the begin button share this activity as listener, and onClick tells
		// them apart by view id.
		newsText.setOnClickListener(this);
		techText.setOnClickListener(this);
		financeText.setOnClickListener(this);
		travelText.setOnClickListener(this);
		funText.setOnClickListener(this);
		eaterText.setOnClickListener(this);

		fashionText.setOnClickListener(this);
		sayingText.setOnClickListener(this);
		businessText.setOnClickListener(this);
		sportsText.setOnClickListener(this);
		hotText.setOnClickListener(this);
		starText.setOnClickListener(this);

		lifeText.setOnClickListener(this);
		constellationText.setOnClickListener(this);
		emotionText.setOnClickListener(this);
		healthText.setOnClickListener(this);
		cultureText.setOnClickListener(this);
		beautyText.setOnClickListener(this);

		beginButton.setOnClickListener(this);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Scans selectedTags in order and returns true on the first entry identical (==) to text, not
	 * compared with equals; an empty list gives false. onClick uses the result to choose between
	 * removing and adding a tag.
	 */
	public boolean isSelected(String text) {
		for (int i = 0; i < selectedTags.size(); i++) {
			if (selectedTags.get(i) == text) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Both scroll callbacks are required by the listener interface and do nothing; only
	 * onPageSelected changes the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions 0 to 2 each mark their own dot with dot_current and reset the other two; any
		// other position leaves the dots unchanged.
		switch (position) {
		case 0:
			firstDot.setImageResource(R.drawable.dot_current);
			secondDot.setImageResource(R.drawable.dot);
			thirdDot.setImageResource(R.drawable.dot);
			break;
		case 1:
			firstDot.setImageResource(R.drawable.dot);
			secondDot.setImageResource(R.drawable.dot_current);
			thirdDot.setImageResource(R.drawable.dot);
			break;
		case 2:
			firstDot.setImageResource(R.drawable.dot);
			secondDot.setImageResource(R.drawable.dot);
			thirdDot.setImageResource(R.drawable.dot_current);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every tag case follows one pattern. A selected tag goes back to its ring drawable and
		// ring text color and is removed from selectedTags. An unselected tag gets its circle
		// drawable, text color 0xFFFAFAFA, and is appended. Clicking news twice therefore adds its
		// text and then removes it.
		case R.id.news:
			if (isSelected(newsText.getText().toString())) {
				newsText.setBackgroundResource(R.drawable.ring1);
				newsText.setTextColor(0xFFE88448);
				// Removal by index while counting forward means the element that slides into slot
				// i is not compared on that pass.
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(newsText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				newsText.setBackgroundResource(R.drawable.circle1);
				newsText.setTextColor(0xFFFAFAFA);
				selectedTags.add(newsText.getText().toString());
			}

			// The begin image follows the new list size: begin_true for one or more tags,
			// begin_false once the list is empty again.
			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Second style slot: ring2 and circle2 with text color 0xFFD0DA2E, which saying and
		// constellation reuse.
		case R.id.tech:
			if (isSelected(techText.getText().toString())) {
				techText.setBackgroundResource(R.drawable.ring2);
				techText.setTextColor(0xFFD0DA2E);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(techText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				techText.setBackgroundResource(R.drawable.circle2);
				techText.setTextColor(0xFFFAFAFA);
				selectedTags.add(techText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Third style slot: ring3 and circle3 with 0xFFF2457D, which business and emotion reuse.
		case R.id.finance:
			if (isSelected(financeText.getText().toString())) {
				financeText.setBackgroundResource(R.drawable.ring3);
				financeText.setTextColor(0xFFF2457D);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(financeText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				financeText.setBackgroundResource(R.drawable.circle3);
				financeText.setTextColor(0xFFFAFAFA);
				selectedTags.add(financeText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Fourth style slot: ring4 and circle4 with 0xFFB2D250, which sports and health reuse.
		case R.id.travel:
			if (isSelected(travelText.getText().toString())) {
				travelText.setBackgroundResource(R.drawable.ring4);
				travelText.setTextColor(0xFFB2D250);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(travelText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				travelText.setBackgroundResource(R.drawable.circle4);
				travelText.setTextColor(0xFFFAFAFA);
				selectedTags.add(travelText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Fifth style slot: ring5 and circle5 with 0xFFFF7686, which hot and culture reuse.
		case R.id.fun:
			if (isSelected(funText.getText().toString())) {
				funText.setBackgroundResource(R.drawable.ring5);
				funText.setTextColor(0xFFFF7686);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(funText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				funText.setBackgroundResource(R.drawable.circle5);
				funText.setTextColor(0xFFFAFAFA);
				selectedTags.add(funText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Sixth style slot: ring6 and circle6 with 0xFF76C2D6, which star and beauty reuse; this
		// is the last tag on page one.
		case R.id.eater:
			if (isSelected(eaterText.getText().toString())) {
				eaterText.setBackgroundResource(R.drawable.ring6);
				eaterText.setTextColor(0xFF76C2D6);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(eaterText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				eaterText.setBackgroundResource(R.drawable.circle6);
				eaterText.setTextColor(0xFFFAFAFA);
				selectedTags.add(eaterText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Page two starts the style slots over: fashion uses ring1, circle1 and 0xFFE88448, the
		// same as news.
		case R.id.fashion:
			if (isSelected(fashionText.getText().toString())) {
				fashionText.setBackgroundResource(R.drawable.ring1);
				fashionText.setTextColor(0xFFE88448);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(fashionText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				fashionText.setBackgroundResource(R.drawable.circle1);
				fashionText.setTextColor(0xFFFAFAFA);
				selectedTags.add(fashionText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// saying takes the second slot, matching tech.
		case R.id.saying:
			if (isSelected(sayingText.getText().toString())) {
				sayingText.setBackgroundResource(R.drawable.ring2);
				sayingText.setTextColor(0xFFD0DA2E);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(sayingText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				sayingText.setBackgroundResource(R.drawable.circle2);
				sayingText.setTextColor(0xFFFAFAFA);
				selectedTags.add(sayingText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// business takes the third slot, matching finance.
		case R.id.business:
			if (isSelected(businessText.getText().toString())) {
				businessText.setBackgroundResource(R.drawable.ring3);
				businessText.setTextColor(0xFFF2457D);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(businessText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				businessText.setBackgroundResource(R.drawable.circle3);
				businessText.setTextColor(0xFFFAFAFA);
				selectedTags.add(businessText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// sports takes the fourth slot, matching travel.
		case R.id.sports:
			if (isSelected(sportsText.getText().toString())) {
				sportsText.setBackgroundResource(R.drawable.ring4);
				sportsText.setTextColor(0xFFB2D250);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(sportsText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				sportsText.setBackgroundResource(R.drawable.circle4);
				sportsText.setTextColor(0xFFFAFAFA);
				selectedTags.add(sportsText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// hot takes the fifth slot, matching fun; its equals check sits on one line, but the logic
		// is the same.
		case R.id.hot:
			if (isSelected(hotText.getText().toString())) {
				hotText.setBackgroundResource(R.drawable.ring5);
				hotText.setTextColor(0xFFFF7686);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(hotText.getText().toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				hotText.setBackgroundResource(R.drawable.circle5);
				hotText.setTextColor(0xFFFAFAFA);
				selectedTags.add(hotText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// star takes the sixth slot and closes page two.
		case R.id.star:
			if (isSelected(starText.getText().toString())) {
				starText.setBackgroundResource(R.drawable.ring6);
				starText.setTextColor(0xFF76C2D6);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(starText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				starText.setBackgroundResource(R.drawable.circle6);
				starText.setTextColor(0xFFFAFAFA);
				selectedTags.add(starText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Page three restarts at the first slot, like news and fashion.
		case R.id.life:
			if (isSelected(lifeText.getText().toString())) {
				lifeText.setBackgroundResource(R.drawable.ring1);
				lifeText.setTextColor(0xFFE88448);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(lifeText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				lifeText.setBackgroundResource(R.drawable.circle1);
				lifeText.setTextColor(0xFFFAFAFA);
				selectedTags.add(lifeText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// constellation takes the second slot, like tech and saying.
		case R.id.constellation:
			if (isSelected(constellationText.getText().toString())) {
				constellationText.setBackgroundResource(R.drawable.ring2);
				constellationText.setTextColor(0xFFD0DA2E);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(constellationText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				constellationText.setBackgroundResource(R.drawable.circle2);
				constellationText.setTextColor(0xFFFAFAFA);
				selectedTags.add(constellationText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// emotion takes the third slot, like finance and business.
		case R.id.emotion:
			if (isSelected(emotionText.getText().toString())) {
				emotionText.setBackgroundResource(R.drawable.ring3);
				emotionText.setTextColor(0xFFF2457D);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(emotionText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				emotionText.setBackgroundResource(R.drawable.circle3);
				emotionText.setTextColor(0xFFFAFAFA);
				selectedTags.add(emotionText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// health takes the fourth slot, like travel and sports.
		case R.id.health:
			if (isSelected(healthText.getText().toString())) {
				healthText.setBackgroundResource(R.drawable.ring4);
				healthText.setTextColor(0xFFB2D250);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(healthText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				healthText.setBackgroundResource(R.drawable.circle4);
				healthText.setTextColor(0xFFFAFAFA);
				selectedTags.add(healthText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// culture takes the fifth slot, like fun and hot.
		case R.id.culture:
			if (isSelected(cultureText.getText().toString())) {
				cultureText.setBackgroundResource(R.drawable.ring5);
				cultureText.setTextColor(0xFFFF7686);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(cultureText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				cultureText.setBackgroundResource(R.drawable.circle5);
				cultureText.setTextColor(0xFFFAFAFA);
				selectedTags.add(cultureText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// Last tag case: beauty takes the sixth slot, like eater and star.
		case R.id.beauty:
			if (isSelected(beautyText.getText().toString())) {
				beautyText.setBackgroundResource(R.drawable.ring6);
				beautyText.setTextColor(0xFF76C2D6);
				for (int i = 0; i < selectedTags.size(); i++) {
					if (selectedTags.get(i).equals(beautyText.getText()
							.toString())) {
						selectedTags.remove(i);
					}
				}
			} else {
				beautyText.setBackgroundResource(R.drawable.circle6);
				beautyText.setTextColor(0xFFFAFAFA);
				selectedTags.add(beautyText.getText().toString());
			}

			if (selectedTags.size() != 0) {
				beginButton.setImageResource(R.drawable.begin_true);
			} else {
				beginButton.setImageResource(R.drawable.begin_false);
			}
			break;
		// With no tag selected, begin only shows the please_choose toast, and the screen stays
		// open.
		case R.id.begin:
			if (selectedTags.size() == 0) {
				Toast.makeText(this, R.string.please_choose, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Joins tags in selection order, each followed by a comma: tags A then B give
				// "A,B,". The trailing comma is kept in both the saved value and the request.
				String subStr = "";
				for (int i = 0; i < selectedTags.size(); i++)
					subStr += selectedTags.get(i) + ",";
				prefs.putString(Constants.userSubKey, subStr);
				// If no user id is stored, the empty string is used, so the request still goes out
				// with an empty userid.
				String userId = prefs.getStringOrDefault(Constants.userIdKey,
						"");
				// The request goes to Constants.baseUrl plus /user/adysu with form pairs rt,
				// userid and subStr. GuideFetcher runs it on a new thread, so the click handler
				// does not wait for the network.
				HttpPost post = new HttpPost(Constants.baseUrl
						+ "/user/adysu");
				List params = new ArrayList(); 
				params.add(new BasicNameValuePair("rt", "x"));
				params.add(new BasicNameValuePair("userid", userId+""));
				params.add(new BasicNameValuePair("subStr", subStr+""));
				new Thread(new GuideFetcher(this, post ,params)).start();
				try { 
					// Reads versionCode for package com.talvedex. On NameNotFoundException the
					// trace is printed and versionCode keeps its previous value, which is still
					// written to prefs.
					versionCode = this.getPackageManager().getPackageInfo("com.talvedex", 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} 
				//将版本号写入Sp文件
				prefs.putInt(Constants.versionCodeKey, versionCode);

				// Home is opened and this screen finished right after the thread starts, without
				// waiting for the request to complete.
				Intent intent = new Intent(this, Home.class);
				this.startActivity(intent);
				this.finish();
			}
			
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService is paused and resumed in step with the activity lifecycle.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
