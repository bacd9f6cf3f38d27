package com.symeza.wangyoubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.symeza.wangyoubao.app.activity.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The app's host: starts the server stand-ins, then the app from its launcher activity under Robolectric, as a
 * phone would. Given -Dlogin and -Dpassword it types them into the login screen and presses its button. It prints
 * the visible texts of each screen it reaches and saves a PNG of the last one as target/screen.png.
 * mvn -B test -Dtest=AppHost -Dlogin=NAME -Dpassword=PASSWORD
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	static List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Test
	public void start() throws Exception {
		StubServer.start(new File("target/stub-server"));
		device();
		Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
		screen = next(screen);
		String login = System.getProperty("login");
		if (login != null && screen.findViewById(R.id.login_et_user) != null) {
			screen = logIn(screen, login, System.getProperty("password", ""));
		}
		save(screen, new File("target/screen.png"));
	}

	/** What the phone itself holds: its Android id. */
	public static void device() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	public static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		print(screen.get());
		return screen.get();
	}

	/**
	 * The screen the app moves to from this one within 30 s, or this one once it shows a message. Finished screens
	 * are destroyed, and the screen underneath is paused and stopped, as Android does.
	 */
	public static Activity next(Activity activity) throws Exception {
		return next(activity, ShadowToast.shownToastCount());
	}

	static Activity next(Activity activity, int toasts) throws Exception {
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == toasts; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				for (ActivityController<? extends Activity> screen : screens) {
					if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
						screen.pause().stop().destroy();
					}
				}
				ActivityController<? extends Activity> under = screens.get(screens.size() - 1);
				if (!under.get().isDestroyed()) {
					under.pause().stop();
				}
				return launch(intent);
			}
			Thread.sleep(100);
		}
		print(activity);
		return activity;
	}

	/** Closes the screens still open, as leaving the app would. */
	public static void close() {
		for (ActivityController<? extends Activity> screen : screens) {
			if (!screen.get().isDestroyed()) {
				screen.pause().stop().destroy();
			}
		}
		screens.clear();
	}

	public static Activity logIn(Activity activity, String login, String password) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		((EditText) activity.findViewById(R.id.login_et_user)).setText(login);
		((EditText) activity.findViewById(R.id.login_et_code)).setText(password);
		activity.findViewById(R.id.login_btn_ok).performClick();
		return next(activity, toasts);
	}

	static void print(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		texts(activity.getWindow().getDecorView(), out);
		if (ShadowToast.getTextOfLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		System.out.print(out);
	}

	static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
