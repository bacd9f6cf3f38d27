/*
 * Public constant int arrays grouped under view-related names, holding 14, 5, 6, 4, 16 and 2
 * values in declaration order. final fixes each array reference but not its elements. Every user
 * shares the same array, so code that reads them must never write into them.
 */
package com.symeza.wangyoubao;

public final class StyleableIds {

	public static final int[] ColorPickerAttrs = new int[]{
            2130771999, 2130772000, 2130772001, 2130772002
            , 2130772003, 2130772004, 2130772005, 2130772006
            , 2130772007, 2130772008, 2130772009, 2130772010
            , 2130772011, 2130772012
    };
    public static final int[] SVBarAttrs = new int[]{
            2130771994, 2130771995, 2130771996, 2130771997
            , 2130771998
    };
    public static final int[] OpacityBarAttrs = new int[]{
            2130771988, 2130771989, 2130771990, 2130771991
            , 2130771992, 2130771993
    };
    public static final int[] ViewAttrs = new int[]{
            16842976, 16843049, 16843685, 2130771985
    };
    public static final int[] HoloPickerAttrs = new int[]{
            2130771969, 2130771970, 2130771971, 2130771972
            , 2130771973, 2130771974, 2130771975, 2130771976
            , 2130771977, 2130771978, 2130771979, 2130771980
            , 2130771981, 2130771982, 2130771983, 2130771984
    };
    public static final int[] ColorBarAttrs = new int[]{
            2130771986, 2130771987
    };
}
