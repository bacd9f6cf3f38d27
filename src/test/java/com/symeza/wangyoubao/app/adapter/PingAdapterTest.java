package com.symeza.wangyoubao.app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import com.symeza.wangyoubao.app.bean.PingResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ping dialog's results as PingDialog, PingMessageHandler and PingClickListener use them (no ping is sent). */
@RunWith(RobolectricTestRunner.class)
public class PingAdapterTest {
	private static PingResult row(PingAdapter a, int i) {
		return (PingResult) a.getItem(i);
	}

	@Test
	public void stoppingKeepsFinishedRowsAndAveragesTheReachableOnes() {
		PingAdapter a = new PingAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()));
		assertEquals(5, a.getCount());
		a.updateResult(0, 30, true);
		a.updateResult(1, 45, true);
		a.updateResult(2, 300, false);
		a.updateResult(3, -1L, false); // started, no answer yet
		assertEquals("延时:30ms", row(a, 0).getDisplayText());
		assertEquals("很快", row(a, 0).getSpeedLevel());
		assertEquals("失败", row(a, 2).getSpeedLevel());
		assertEquals("正在测试...", row(a, 3).getDisplayText());

		a.resetUnfinished(); // 停止测试
		assertEquals("www.qq.com", row(a, 3).getDisplayText());
		assertEquals("延时:30ms", row(a, 0).getDisplayText());
		assertEquals(37, a.averageDelay()); // what the dialog's OK hands on

		a.loadSites(); // 重新测试
		assertEquals(0, a.averageDelay());
		assertEquals("www.carrier.example", row(a, 0).getDisplayText());
	}
}
