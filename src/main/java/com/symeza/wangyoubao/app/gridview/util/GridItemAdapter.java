package com.symeza.wangyoubao.app.gridview.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.gridview.PagedDataSource;
import com.symeza.wangyoubao.app.gridview.PagedDragDropGrid;
import com.symeza.wangyoubao.util.prefs.AppConfig;

import java.util.List;

/**
 * 网格视图:首页功能项适配器. Four tiles a page in one row. Each tile is tagged under
 * R.id.topgridview with its item id, and a long press starts the grid's drag. A deleted item
 * frees its home slot.
 */
public class GridItemAdapter implements PagedDataSource {

	private static final int COLUMNS = 4;
	/** The home slots, as MainActivity keeps them. */
	private static final String[] SLOTS = {"functionOne", "functionTwo",
			"functionThree", "functionFour", "functionFive"};

	private final Context context;
	private final PagedDragDropGrid grid;
	private List<Item> items;

	public GridItemAdapter(Context context, PagedDragDropGrid grid, List<Item> items) {
		this.context = context;
		this.grid = grid;
		this.items = items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	@Override
	public int pageCount() {
		return (items.size() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public int itemCount(int page) {
		return Math.min(COLUMNS, items.size() - page * COLUMNS);
	}

	@Override
	public View view(int page, int index) {
		Item item = items.get(page * COLUMNS + index);
		LinearLayout tile = new LinearLayout(context);
		tile.setOrientation(LinearLayout.VERTICAL);
		tile.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		icon.setImageResource(item.getImageRes() != 0 ? item.getImageRes() : android.R.drawable.ic_menu_add);
		tile.addView(icon);
		TextView title = new TextView(context);
		title.setText(item.getTitle());
		title.setGravity(Gravity.CENTER);
		tile.addView(title);
		tile.setTag(R.id.topgridview, item.getId());
		tile.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return grid.handleItemLongClick(v);
			}
		});
		return tile;
	}

	@Override
	public int columnCount() {
		return COLUMNS;
	}

	/** Removes the item and frees its slot; the add tile stays. */
	@Override
	public void deleteItem(int page, int index) {
		Item item = items.get(page * COLUMNS + index);
		if (item.getId() < 0) {
			return;
		}
		items.remove(item);
		AppConfig config = new AppConfig(context);
		for (String slot : SLOTS) {
			if (config.getVersionCode(slot) == item.getId()) {
				config.putInt(slot, -1);
			}
		}
		if (items.isEmpty() || items.get(items.size() - 1).getId() >= 0) {
			items.add(new Item("添加控件"));
		}
	}
}
