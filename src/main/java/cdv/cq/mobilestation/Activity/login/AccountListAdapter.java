/*
 * Shares its state with MemberLoginActivity. It reads savedAccounts, which maps account to
 * password, writes accountKeys, and fills the activity's inputs when a row is tapped. The dropdown
 * is expected to be open in accountPopup when a row is tapped.
 */
package cdv.cq.mobilestation.Activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The saved accounts in the dropdown under the account field; picking one fills the account and
 * its password and closes the dropdown.
 */
class AccountListAdapter extends BaseAdapter implements View.OnClickListener {

	private final MemberLoginActivity activity;

	AccountListAdapter(MemberLoginActivity activity) {
		this.activity = activity;
		// The keys are captured once, in keySet order. Accounts added later appear only after a
		// new adapter is built.
		activity.accountKeys = activity.savedAccounts.keySet().toArray();
	}

	@Override
	public int getCount() {
		return activity.accountKeys.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.accountKeys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		row.setPadding(16, 16, 16, 16);
		row.setText((String) getItem(position));
		// The tag carries the account name, so onClick finds it even on recycled rows.
		row.setTag(getItem(position));
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View row) {
		String account = (String) row.getTag();
		activity.accountInput.setText(account);
		// The password is looked up by the tapped account in the same map.
		activity.passwordInput.setText((String) activity.savedAccounts.get(account));
		activity.accountPopup.dismiss();
		// Nulling accountPopup after dismissing it marks the dropdown as closed for the activity.
		activity.accountPopup = null;
	}
}
