// Stand-in for org.xclcharts.renderer.XEnum, the chart renderer's option values (only those the pie chart uses).
package org.xclcharts.renderer;

public class XEnum {

	public enum SliceLabelStyle {
		INSIDE
	}

	public enum LegendType {
		COLUMN
	}

	public enum HorizontalAlign {
		LEFT, RIGHT
	}

	public enum VerticalAlign {
		TOP, MIDDLE
	}

	public enum Location {
		TOP, BOTTOM
	}
}
