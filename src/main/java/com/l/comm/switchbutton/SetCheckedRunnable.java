/*
 * Holds a button and a target state so that setChecked can run later as a posted callback.
 */
package com.l.comm.switchbutton;

class SetCheckedRunnable implements Runnable {
	final SwitchButton button;
	private final boolean checked;

	SetCheckedRunnable(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}	
}
