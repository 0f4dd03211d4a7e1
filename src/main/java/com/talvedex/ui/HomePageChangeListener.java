/*
 * Keeps the Home screen's three tabs in step with its ViewPager. On each page selection it records
 * the tab, logs Baidu statistics events, and moves two view flippers and the three tab icons to
 * match. currentPage holds the previously shown page, so each case picks a slide direction from
 * where the user came from and then updates it. Selections outside 0 to 2 only update defaultTab
 * and the statistics.
 */
package com.talvedex.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.baidu.mobstat.StatService;
import com.talvedex.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final Home home;

	HomePageChangeListener(Home home) {
		this.home = home;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// defaultTab is a static field, so the selected tab is kept beyond this Home instance.
		Home.defaultTab = position;
		// Selecting page 1 starts a timer. Any other selection reports the time since the last
		// page 1 start, even when page 1 was not the page left: page 1 chosen at 1000 ms and page
		// 2 at 6000 ms logs 5000.
		if(position == 1){
			home.startTime = System.currentTimeMillis();
			StatService.onEvent(home, "100000", "推荐");
		}else{
			StatService.onEventDuration(home, "100001", "推荐", System.currentTimeMillis()-home.startTime);
		}
		switch (position) {
		case 0:
			home.rightFlipper.setVisibility(View.GONE);
			if (home.currentPage == 1) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_out));
				home.flipper.showPrevious();
			} else if (home.currentPage == 2) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_out));
				// From page 2 the flipper steps forward rather than back, so reaching page 0's
				// view relies on the flipper wrapping from its last child to its first. The
				// right-sliding animation still makes it look like a move back.
				home.flipper.showNext();
			}
			home.currentPage = 0;
			home.sentenceImage.setSelected(true);
			home.novelImage.setSelected(false);
			home.musicImage.setSelected(false);

			break;
		case 1:
			home.rightFlipper.setVisibility(View.VISIBLE);
			if (home.currentPage == 0) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_out));
				home.flipper.showNext();

				// The out animation is cleared so the jump straight to child 0 of the right
				// flipper happens without a fade-out.
				home.rightFlipper.setOutAnimation(null);
				home.rightFlipper.setDisplayedChild(0);
			} else if (home.currentPage == 2) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_right_out));
				home.flipper.showPrevious();

				home.rightFlipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.fade_in));
				home.rightFlipper.setOutAnimation(AnimationUtils
						.loadAnimation(home, R.anim.fade_out));
				// Between pages 1 and 2 the right flipper fades to its next child. Page 1 pairs
				// with child 0 and page 2 with child 1, as the setDisplayedChild calls show.
				home.rightFlipper.showNext();
			}
			home.currentPage = 1;
			home.sentenceImage.setSelected(false);
			home.novelImage.setSelected(true);
			home.musicImage.setSelected(false);

			break;
		case 2:
			home.rightFlipper.setVisibility(View.VISIBLE);
			if (home.currentPage == 1) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_out));
				home.flipper.showNext();

				home.rightFlipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.fade_in));
				home.rightFlipper.setOutAnimation(AnimationUtils
						.loadAnimation(home, R.anim.fade_out));
				home.rightFlipper.showNext();
			} else if (home.currentPage == 0) {
				home.flipper.setInAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_in));
				home.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						home, R.anim.push_left_out));
				// This mirrors the 2-to-0 case: stepping back from the first view relies on the
				// flipper wrapping to its last child.
				home.flipper.showPrevious();
				
				home.rightFlipper.setOutAnimation(null);
				home.rightFlipper.setDisplayedChild(1);

			}
			home.currentPage = 2;
			home.sentenceImage.setSelected(false);
			home.novelImage.setSelected(false);
			home.musicImage.setSelected(true);
			
			break;

		default:
			break;
		}

	}

}
