package cms;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (stubs/run): starts the stand-in and one launcher activity in Robolectric, the app's
 * host here, the way the launcher does, then prints the texts on its screen and writes a picture of
 * it to target/<activity>.png. Named so that the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		CmsServer.ensureStarted();
		String name = System.getProperty("start.activity", "MainActivity");
		Class<? extends Activity> type = name.equals("MainActivity")
				? Class.forName("cdv.cq.mobilestation.ui.MainActivity").asSubclass(Activity.class)
				: Class.forName("cdv.cq.mobilestation.Activity.navigation." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": the screen");
		print(screen);
		Bitmap picture = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				View over = dialog.getWindow().getDecorView();
				System.out.println("== a dialog over it");
				print(over);
				Canvas canvas = new Canvas(picture);
				canvas.translate((screen.getWidth() - over.getWidth()) / 2f, (screen.getHeight() - over.getHeight()) / 2f);
				over.draw(canvas);
			}
		}
		File file = new File("target/" + name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + file.getAbsolutePath());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
