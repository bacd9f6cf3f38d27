package com.symeza.wangyoubao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.symeza.wangyoubao.app.activity.LoadingActivity;
import com.symeza.wangyoubao.app.activity.LoginActivity;
import com.symeza.wangyoubao.app.activity.MainActivity;
import com.symeza.wangyoubao.app.activity.PasswdUpdateActivity;
import com.symeza.wangyoubao.app.adapter.MenuItem2;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** The start job: the launcher, the login screen and a login against the server's stand-in, as AppHost runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(new File("target/stub-server-test"));
		AppHost.device();
	}

	@After
	public void stop() {
		AppHost.close();
		server.stop();
	}

	private Activity loginScreen() throws Exception {
		Activity screen = AppHost.next(AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)));
		assertEquals(LoginActivity.class, screen.getClass());
		return screen;
	}

	private static String texts(Activity screen) {
		StringBuilder out = new StringBuilder();
		AppHost.texts(screen.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** The icons of the 优化维护 functions: normal where the user has the permission, "_undo" where not. */
	private static int[] maintenanceIcons(Activity main) {
		main.findViewById(R.id.process_yhwh).performClick();
		ListView list = (ListView) main.findViewById(R.id.main_listview);
		int[] icons = new int[list.getAdapter().getCount()];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = ((MenuItem2) list.getAdapter().getItem(i)).getIconRes();
		}
		return icons;
	}

	@Test
	public void logsInAndShowsTheUsersMenus() throws Exception {
		Activity screen = AppHost.logIn(loginScreen(), "lisi", "654321");
		assertEquals(MainActivity.class, screen.getClass());
		assertTrue(texts(screen).contains("李四"));
		// lisi has 1301 but neither 1303 nor 1304
		assertArrayEquals(new int[] { R.drawable.icon_main_two_jzxh, R.drawable.icon_main_two_xhcs_undo,
				R.drawable.icon_main_two_gcxj_undo }, maintenanceIcons(screen));
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
		Activity screen = AppHost.logIn(loginScreen(), "zhangsan", "wrong");
		assertEquals(LoginActivity.class, screen.getClass());
		assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
		// 忘记密码: the login screen underneath the reset screen is paused, off the event bus
		screen.findViewById(R.id.login_btn_nopasswd).performClick();
		assertEquals(PasswdUpdateActivity.class, AppHost.next(screen).getClass());
		assertFalse(EventBus.getDefault().isRegistered(screen));
	}

	@Test
	public void emptyFieldsShowTheAppsPrompt() throws Exception {
		Activity screen = AppHost.logIn(loginScreen(), "", "");
		assertEquals(LoginActivity.class, screen.getClass());
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		AppHost.logIn(screen, "zhangsan", "");
		assertEquals("请输入密码或验证码", ShadowToast.getTextOfLatestToast());
	}
}
