/*
 * Makes the registration request on a worker thread and returns the result through the activity
 * rather than the message. responseArray is set first and only then is an empty message 1 sent, so
 * RegisterHandler always reads a filled array. An IOException sends 0 and leaves responseArray
 * unchanged. A key missing from the answer leaves null in its slot.
 */
package cdv.cq.mobilestation.Activity.register;

import cdv.cq.mobilestation.tools.NetworkHelper;

import java.io.IOException;
import java.util.Map;

import xml.parse.util.XmlParser;

/** Asks serverUrl for a code for the phone; fills responseArray with the answer's responseKeys. */
class RegisterTask implements Runnable {

	private final MemberRegistrationActivity activity;

	RegisterTask(MemberRegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map answer = XmlParser.parse(new NetworkHelper().post(activity.serverUrl, activity.paramNames,
					activity.paramValues));
			String[] values = new String[activity.responseKeys.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = (String) answer.get(activity.responseKeys[i]);
			}
			activity.responseArray = values;
			activity.registerHandler.sendEmptyMessage(1);
		} catch (IOException e) {
			activity.registerHandler.sendEmptyMessage(0);
		}
	}
}
