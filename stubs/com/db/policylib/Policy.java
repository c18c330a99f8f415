package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the privacy-dialog library the app was built with (no registry serves it): a dialog
 * with the given title and text, in which 《用户协议》 and 《隐私政策》 are links in the given colour
 * (appended where the text lacks them), and agree/disagree buttons that tell the listener.
 * An agreement is kept in the app's SharedPreferences: once agreed, no dialog shows again;
 * 不同意 clears it, so the dialog shows at the next start.
 */
public class Policy {

	private static Policy instance;

	public static synchronized Policy getInstance() {
		if (instance == null) {
			instance = new Policy();
		}
		return instance;
	}

	public void showRuleDialog(Activity activity, String title, String text, int colorRes, final RuleListener listener) {
		final SharedPreferences prefs = activity.getSharedPreferences("policy", Context.MODE_PRIVATE);
		if (prefs.getBoolean("agreed", false)) {
			return;
		}
		int color = activity.getResources().getColor(colorRes);
		SpannableStringBuilder message = new SpannableStringBuilder(text);
		link(message, "《用户协议》", color, listener::oneClick);
		link(message, "《隐私政策》", color, listener::twoClick);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setCancelable(false)
				.setPositiveButton("同意并继续", (d, which) -> answer(prefs, listener, true))
				.setNegativeButton("不同意", (d, which) -> answer(prefs, listener, false)).show();
		((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	private static void answer(SharedPreferences prefs, RuleListener listener, boolean agree) {
		prefs.edit().putBoolean("agreed", agree).apply();
		listener.rule(agree);
	}

	private static void link(SpannableStringBuilder text, String name, final int color, final Runnable click) {
		int start = text.toString().indexOf(name);
		if (start < 0) {
			start = text.length();
			text.append(name);
		}
		text.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				click.run();
			}

			@Override
			public void updateDrawState(TextPaint paint) {
				paint.setColor(color);
			}
		}, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public interface RuleListener {
		/** true when the user agreed, false when not. */
		void rule(boolean agree);

		/** 《用户协议》 was tapped. */
		void oneClick();

		/** 《隐私政策》 was tapped. */
		void twoClick();
	}
}
