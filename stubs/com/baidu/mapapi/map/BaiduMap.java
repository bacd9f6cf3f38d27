// Stand-in for the Baidu map SDK class BaiduMap: keeps the map status and the overlays, and calls the
// listeners when the status changes or the MapView is tapped.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private volatile MapStatus status;
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	private OnMapClickListener clickListener;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	BaiduMap(MapView view, MapStatus status) {
		this.view = view;
		this.status = status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.postInvalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.postInvalidate();
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
		}
		status = update.apply(status);
		view.postInvalidate();
		if (statusListener != null) {
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options instanceof MarkerOptions ? new Marker(this, (MarkerOptions) options)
				: new Overlay(this, options);
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	void remove(Overlay overlay) {
		overlays.remove(overlay);
		view.postInvalidate();
	}

	public void clear() {
		overlays.clear();
		view.postInvalidate();
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	// A tap: the topmost marker within 30 px goes to the marker listener; unless that takes it, the
	// point goes to the click listener.
	void click(float x, float y) {
		Projection projection = getProjection();
		for (int i = overlays.size() - 1; i >= 0 && markerListener != null; i--) {
			Overlay o = overlays.get(i);
			if (o instanceof Marker) {
				Point p = projection.toScreenLocation(((MarkerOptions) o.options).position);
				if (Math.hypot(p.x - x, p.y - y) < 30 && markerListener.onMarkerClick((Marker) o)) {
					return;
				}
			}
		}
		if (clickListener != null) {
			clickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
		}
	}
}
