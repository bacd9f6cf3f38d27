// Stand-in for the Baidu map SDK class MapView: a plain view that draws the BaiduMap's overlays on a
// blank ground; a tap clicks, a drag moves the centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map;
	private float downX, downY;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		map = new BaiduMap(this, options.mapStatus);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_UP) {
			float dx = e.getX() - downX, dy = e.getY() - downY;
			if (Math.abs(dx) + Math.abs(dy) > 10) {
				Point centre = new Point((int) (getWidth() / 2 - dx), (int) (getHeight() / 2 - dy));
				map.setMapStatus(MapStatusUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(centre)));
			} else {
				map.click(e.getX(), e.getY());
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Projection projection = map.getProjection();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (Overlay overlay : map.overlays) {
			OverlayOptions o = overlay.options;
			if (o instanceof DotOptions) {
				DotOptions d = (DotOptions) o;
				Point p = projection.toScreenLocation(d.center);
				paint.setColor(d.color);
				canvas.drawCircle(p.x, p.y, d.radius, paint);
			} else if (o instanceof MarkerOptions) {
				MarkerOptions m = (MarkerOptions) o;
				Point p = projection.toScreenLocation(m.position);
				Bitmap b = m.icon == null ? null : m.icon.bitmap(getResources());
				if (b != null) {
					canvas.save();
					canvas.rotate(-m.rotate, p.x, p.y);
					canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() / 2f, null);
					canvas.restore();
				}
			} else if (o instanceof TextOptions) {
				TextOptions t = (TextOptions) o;
				Point p = projection.toScreenLocation(t.position);
				paint.setColor(t.fontColor);
				paint.setTextSize(t.fontSize);
				canvas.drawText(t.text, p.x, p.y, paint);
			} else if (o instanceof PolylineOptions) {
				PolylineOptions l = (PolylineOptions) o;
				paint.setColor(l.color);
				paint.setStrokeWidth(l.width);
				for (int i = 1; i < l.points.size(); i++) {
					Point a = projection.toScreenLocation(l.points.get(i - 1));
					Point b = projection.toScreenLocation(l.points.get(i));
					canvas.drawLine(a.x, a.y, b.x, b.y, paint);
				}
			}
		}
		MyLocationData me = map.myLocationData;
		if (map.myLocationEnabled && me != null) {
			Point p = projection.toScreenLocation(new LatLng(me.latitude, me.longitude));
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
	}
}
