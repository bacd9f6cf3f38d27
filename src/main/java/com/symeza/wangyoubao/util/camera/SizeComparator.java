/*
 * Orders Camera.Size objects by width, smallest first, so 640x480 comes before 1280x720; sizes
 * with equal width compare as 0 whatever their heights.
 */
package com.symeza.wangyoubao.util.camera;

import android.hardware.Camera;

import java.util.Comparator;

public final class SizeComparator implements Comparator{
	final PictureSizePicker picker;
	 
    public SizeComparator(PictureSizePicker picker){
		this.picker = picker;
	}


	@Override
	public final int compare(Object o1, Object o2){
		 Camera.Size a = (Camera.Size) o1;
		 Camera.Size b = (Camera.Size) o2; 
        return ((a.width != b.width) ? (a.width <= b.width) ? -1 : 1 : 0);  
	}
	
}
