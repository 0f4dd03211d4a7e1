/*
 * On each tick it advances the drawable's offset by speed × 0.01, wraps past maxOffset and flags a
 * new turn. It then reschedules the updater about 16 ms later and redraws.
 */
package com.l.comm.widget;

import android.os.SystemClock;

class ProgressTicker implements Runnable {
	final SmoothProgressDrawable drawable;
    ProgressTicker(SmoothProgressDrawable smoothProgressDrawable) {
		this.drawable = smoothProgressDrawable;
	}
	public void run() {
    	drawable.currentOffset += drawable.speed * 0.01f;
        if (drawable.currentOffset >= drawable.maxOffset) {
            drawable.newTurn = true;
            drawable.currentOffset -= drawable.maxOffset;
        }
        drawable.scheduleSelf(drawable.updater,
                SystemClock.uptimeMillis() + 16);
        drawable.invalidateSelf();
    }
}
