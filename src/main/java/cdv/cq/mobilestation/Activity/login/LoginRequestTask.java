/*
 * Runs the login request on a worker thread and posts the resulting array to loginHandler as
 * message 0. The array is null when the post fails. ask is shared with SecRequestTask, so both
 * flows turn an XML answer into strings in responseKeys order.
 */
package cdv.cq.mobilestation.Activity.login;

import cdv.cq.mobilestation.tools.NetworkHelper;

import java.io.IOException;
import java.util.Map;

import xml.parse.util.XmlParser;

/** Posts phone, password and code to loginUrl; hands the answer's loginResponseKeys over. */
class LoginRequestTask implements Runnable {

	private final MemberLoginActivity activity;

	LoginRequestTask(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginHandler.obtainMessage(0, ask(activity.loginUrl, activity.loginKeys, activity.loginParams,
				activity.loginResponseKeys)).sendToTarget();
	}

	/** The answer's values of responseKeys, in their order; null when the server can't be had. */
	static String[] ask(String url, String[] keys, String[] params, String[] responseKeys) {
		try {
			Map answer = XmlParser.parse(new NetworkHelper().post(url, keys, params));
			String[] values = new String[responseKeys.length];
			for (int i = 0; i < values.length; i++) {
				// A key missing from the answer leaves null in its slot: responseKeys {status,
				// uid} with an answer holding only status gives {"1", null}.
				values[i] = (String) answer.get(responseKeys[i]);
			}
			return values;
		} catch (IOException e) {
			// Only IOException becomes null, and both response handlers read null as a network
			// failure.
			return null;
		}
	}
}
