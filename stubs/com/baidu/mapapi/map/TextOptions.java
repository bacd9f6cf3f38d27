// Stand-in for the Baidu map SDK class TextOptions: a text at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
	int fontSize;
	int fontColor;
	String text;
	LatLng position;

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	// The stand-in draws text upright.
	public TextOptions rotate(float rotate) {
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
