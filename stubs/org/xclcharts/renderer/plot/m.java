// Stand-in for org.xclcharts.renderer.plot.m, the chart renderer's legend (obfuscated name): a column of
// colour squares with the slices' keys, at the right middle of the chart (the only place the app sets).
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class m {

	public boolean show;

	/** Shows the legend. */
	public void a() {
		show = true;
	}

	/** The entries stand in a column, the only layout of this legend. */
	public void a(XEnum.LegendType type) {
	}

	public void a(XEnum.HorizontalAlign align) {
	}

	public void a(XEnum.VerticalAlign align) {
	}

	/** The plain legend has no frame or background to switch off. */
	public void d() {
	}
}
