// Stand-in for org.xclcharts.a.c, one slice of the chart renderer's pie (obfuscated name).
package org.xclcharts.a;

public class c {

	final String key;
	String label;
	double value;
	final int color;
	boolean selected;

	/** key is shown in the legend, label inside the slice; value sets the slice's share. */
	public c(String key, String label, double value, int color) {
		this.key = key;
		this.label = label;
		this.value = value;
		this.color = color;
	}

	public double c() {
		return value;
	}

	public void a(String label) {
		this.label = label;
	}

	public void a(double value) {
		this.value = value;
	}

	/** Whether the slice is selected (drawn pulled out of the pie). */
	public boolean d() {
		return selected;
	}

	public void a(boolean selected) {
		this.selected = selected;
	}
}
