/*
 * Requests a code on a worker thread by reusing LoginRequestTask.ask with the sec settings, then
 * posts the array to secHandler as message 0. The array is null on IOException.
 */
package cdv.cq.mobilestation.Activity.login;

/** Asks secUrl for a code for the phone; hands the answer's secResponseKeys over. */
class SecRequestTask implements Runnable {

	private final MemberLoginActivity activity;

	SecRequestTask(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.secHandler.obtainMessage(0, LoginRequestTask.ask(activity.secUrl, activity.secKeys,
				activity.secParams, activity.secResponseKeys)).sendToTarget();
	}
}
