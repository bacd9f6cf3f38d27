package com.symeza.wangyoubao.gis.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eric.soft.util.cell.CellUtil;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.bean.ColorInfo;
import com.symeza.wangyoubao.app.listener.ProgressListener;
import com.symeza.wangyoubao.dialog.ColorPickerDialog;

import java.util.HashMap;

/**
 * 颜色设置页：参数position 0 LTE、1 TD、2 GSM。位置1-8为电平阀值，11-18为SINR阀值(仅LTE)。
 */
public class ColorFragment extends Fragment implements ProgressListener {
	int networkType;
	HashMap colorMap;
	Handler handler = new Handler(new ColorResultHandler(this));
	View slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8;
	View slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot18;
	/** 按位置取行 */
	private View[] slots;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		networkType = getArguments().getInt("position");
		View view = inflater.inflate(R.layout.wq_color_fragment, container, false);
		slot1 = view.findViewById(R.id.color_slot1);
		slot2 = view.findViewById(R.id.color_slot2);
		slot3 = view.findViewById(R.id.color_slot3);
		slot4 = view.findViewById(R.id.color_slot4);
		slot5 = view.findViewById(R.id.color_slot5);
		slot6 = view.findViewById(R.id.color_slot6);
		slot7 = view.findViewById(R.id.color_slot7);
		slot8 = view.findViewById(R.id.color_slot8);
		slot11 = view.findViewById(R.id.color_slot11);
		slot12 = view.findViewById(R.id.color_slot12);
		slot13 = view.findViewById(R.id.color_slot13);
		slot14 = view.findViewById(R.id.color_slot14);
		slot15 = view.findViewById(R.id.color_slot15);
		slot16 = view.findViewById(R.id.color_slot16);
		slot17 = view.findViewById(R.id.color_slot17);
		slot18 = view.findViewById(R.id.color_slot18);
		slots = new View[] { null, slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, null, null, slot11, slot12,
				slot13, slot14, slot15, slot16, slot17, slot18 };
		((TextView) view.findViewById(R.id.color_title1)).setText(networkType == 0 ? "RSRP" : networkType == 1 ? "PCC" : "RXL");
		view.findViewById(R.id.color_group2).setVisibility(networkType == 0 ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.color_btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ColorApplyThread(ColorFragment.this).start();
			}
		});
		new ColorLoadThread(this).start();
		return view;
	}

	/** 将一行的界面值写入颜色信息 */
	static ColorInfo readSlot(View slot, ColorInfo info) {
		info.setSelect(((CheckBox) slot.findViewById(R.id.color_item_check)).isChecked());
		info.setColorKey(CellUtil.parseIntOrDefault(((EditText) slot.findViewById(R.id.color_item_value)).getText().toString().trim(), info.getColorKey()));
		info.setColorValue(((Integer) slot.findViewById(R.id.color_item_color).getTag()).intValue());
		return info;
	}

	/** 在位置对应的行上显示颜色信息，点颜色块选色 */
	void showSlot(final int position, ColorInfo info) {
		View slot = slots[position];
		((CheckBox) slot.findViewById(R.id.color_item_check)).setChecked(info.isSelect());
		((EditText) slot.findViewById(R.id.color_item_value)).setText(String.valueOf(info.getColorKey()));
		final View color = slot.findViewById(R.id.color_item_color);
		onProgress(position, info.getColorValue());
		color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ColorPickerDialog.getInstance().show(getActivity(), v, ((Integer) v.getTag()).intValue(), position,
						ColorFragment.this);
			}
		});
	}

	/** 选色结果：current为行的位置，total为颜色 */
	@Override
	public void onProgress(int current, int total) {
		View color = slots[current].findViewById(R.id.color_item_color);
		color.setBackgroundColor(total);
		color.setTag(Integer.valueOf(total));
	}
}
