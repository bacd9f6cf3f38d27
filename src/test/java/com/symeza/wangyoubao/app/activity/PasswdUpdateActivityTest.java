package com.symeza.wangyoubao.app.activity;

import static com.symeza.wangyoubao.TestSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.enums.ModeEnum;
import com.symeza.wangyoubao.app.enums.MyEvents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PasswdUpdateActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void start() throws Exception {
		out = System.out;
		System.setOut(new PrintStream(console, true, "UTF-8"));
		server = StubServer.start(tmp.getRoot());
	}

	@After
	public void stop() {
		System.setOut(out);
		server.stop();
		Screens.closeAll();
	}

	private static void type(PasswdUpdateActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void resetsPasswordWithTheSmsCode() throws Exception {
		PasswdUpdateActivity a = Screens.open(PasswdUpdateActivity.class);
		type(a, R.id.passwd_et_user, "lisi");
		a.findViewById(R.id.passwd_btn_code).performClick();
		waitFor(() -> a.countdownTask != null);
		assertFalse(a.codeButton.isClickable());
		waitFor(() -> a.codeButton.getText().toString().endsWith("秒"));
		assertTrue(a.codeButton.getText().toString().matches("1[12][0-9]秒"));
		Matcher m = Pattern.compile("验证码 (\\d{6})").matcher(console.toString("UTF-8"));
		assertTrue(m.find());

		type(a, R.id.passwd_et_code, m.group(1));
		type(a, R.id.passwd_et_passwd, "abc&1=2");
		type(a, R.id.passwd_et_passwd2, "abc&1=2");
		a.findViewById(R.id.passwd_btn_ok).performClick();
		File users = new File(tmp.getRoot(), "users.txt");
		waitFor(() -> new String(Files.readAllBytes(users.toPath())).contains(";lisi;abc&1=2;"));
		assertTrue(new String(Files.readAllBytes(users.toPath())).contains(";lisi;abc&1=2;"));
		// the success dialog's OK closes the screen
		EventBus.getDefault().post(new MyEvents(ModeEnum.MYDIALOG, 0, null, true));
		assertTrue(a.isFinishing());
	}

	@Test
	public void checksTheFieldsBeforeSending() {
		PasswdUpdateActivity a = Screens.open(PasswdUpdateActivity.class);
		a.findViewById(R.id.passwd_btn_code).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入帐号!", ShadowToast.getTextOfLatestToast());
		type(a, R.id.passwd_et_user, "lisi");
		type(a, R.id.passwd_et_code, "123456");
		type(a, R.id.passwd_et_passwd, "a");
		type(a, R.id.passwd_et_passwd2, "b");
		a.findViewById(R.id.passwd_btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码与确认密码不一致!", ShadowToast.getTextOfLatestToast());
	}
}
