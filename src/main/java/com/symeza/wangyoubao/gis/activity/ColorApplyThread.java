/*
 * Writes the color settings shown in ColorFragment back to the database on a background thread.
 * For each of positions 1-8 and 11-18 that has a ColorInfo in fragment.colorMap, it passes that
 * entry and the matching slot view to ColorFragment.readSlot, then saves the returned object with
 * DatabaseManager.updateObject. After both ranges it posts message 1 to fragment.handler, and
 * ColorResultHandler treats any non-zero what as a save-success toast. fragment.colorMap must
 * already be filled, as ColorLoadThread does, before this runs.
 */
package com.symeza.wangyoubao.gis.activity;

import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.db.DatabaseManager;

// 保存颜色设置
final class ColorApplyThread extends Thread {
     final ColorFragment fragment;

     ColorApplyThread(ColorFragment fragment2) {
        
        fragment = fragment2;
    }

     @Override
     public final void run() {
        // Positions 1-8 pair with slot1..slot8. Each present entry goes through readSlot with
        // its slot, and the result is saved.
        for(int k = 1; k < 9; k++) {
            // k is boxed to an Integer, so the lookup matches the Integer position keys that
            // ColorLoadThread stores. A position with no saved color yields null, is skipped, and
            // has nothing written for it.
            ColorInfo colorinfo = (ColorInfo)fragment.colorMap.get(k);
            if(colorinfo != null) {
                switch(k) {
                    default:
                        break;

                    case 1:
                        colorinfo = ColorFragment.readSlot(fragment.slot1, colorinfo);
                        break;

                    case 2:
                        colorinfo = ColorFragment.readSlot(fragment.slot2, colorinfo);
                        break;

                    case 3:
                        colorinfo = ColorFragment.readSlot(fragment.slot3, colorinfo);
                        break;

                    case 4:
                        colorinfo = ColorFragment.readSlot(fragment.slot4, colorinfo);
                        break;

                    case 5:
                        colorinfo = ColorFragment.readSlot(fragment.slot5, colorinfo);
                        break;

                    case 6:
                        colorinfo = ColorFragment.readSlot(fragment.slot6, colorinfo);
                        break;

                    case 7:
                        colorinfo = ColorFragment.readSlot(fragment.slot7, colorinfo);
                        break;

                    case 8:
                        colorinfo = ColorFragment.readSlot(fragment.slot8, colorinfo);
                        break;
                }
                // Runs once per present position, so three entries in 1-8 give three updates here.
                // The object saved is whatever readSlot returned.
                DatabaseManager.getInstance().updateObject(fragment.getActivity(), colorinfo);
            }
        }

        // Positions 9 and 10 are never visited. The second block of slots is keyed 11-18 and pairs
        // 11 with slot11 through 18 with slot18.
        for(int l = 11; l < 19; l++) {
            ColorInfo colorinfo2 = (ColorInfo)fragment.colorMap.get(l);
            if(colorinfo2 != null) {
                switch(l) {
                    default:
                        break;

                    case 11:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot11, colorinfo2);
                        break;

                    case 12:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot12, colorinfo2);
                        break;

                    case 13:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot13, colorinfo2);
                        break;

                    case 14:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot14, colorinfo2);
                        break;

                    case 15:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot15, colorinfo2);
                        break;

                    case 16:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot16, colorinfo2);
                        break;

                    case 17:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot17, colorinfo2);
                        break;

                    case 18:
                        colorinfo2 = ColorFragment.readSlot(fragment.slot18, colorinfo2);
                        break;
                }
                DatabaseManager.getInstance().updateObject(fragment.getActivity(), colorinfo2);
            }
        }

        // Sent even when no position had an entry and nothing was saved, so the success toast
        // still appears.
        fragment.handler.sendEmptyMessage(1);
    }
}
