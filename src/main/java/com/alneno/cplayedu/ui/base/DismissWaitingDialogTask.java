/*
 * Runnable that closes the waiting dialog of the activity in its field.
 */
package com.alneno.cplayedu.ui.base;

/**
 * WaitingDialog关闭任务
 */
class DismissWaitingDialogTask implements Runnable {

	BaseAppCompatActivity activity;

	@Override
	public void run() {
		activity.dismissWaitingDialog();
	}
}
