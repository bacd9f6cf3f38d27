// Stand-in for org.xclcharts.c.a.a, the chart renderer's record of a clicked pie slice (obfuscated name).
package org.xclcharts.c.a;

public class a {

	private final int index;

	public a(int index) {
		this.index = index;
	}

	/** The slice's index in the chart's data list. */
	public int f() {
		return index;
	}
}
