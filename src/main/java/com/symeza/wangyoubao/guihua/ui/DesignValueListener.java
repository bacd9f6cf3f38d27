/*
 * Writes a chosen option into the field of the category held in DesignActivity's static
 * selectedCategory.
 */
package com.symeza.wangyoubao.guihua.ui;

import com.symeza.wangyoubao.app.listener.ResultListener;

final class DesignValueListener implements ResultListener {

	final DesignActivity activity;
	DesignValueListener(DesignActivity a){
		activity = a;
	}

	@Override
	public void onListener(int what, Object result, boolean update) {
		// An empty-string result clears both the text and the hint. Any other result must be an
		// Integer index into that category's option list, and that option's text is shown.
		if (result.equals("")) {
			activity.categoryViews.get(DesignActivity.selectedCategory).setText(
					"");
			activity.categoryViews.get(DesignActivity.selectedCategory).setHint(
					"");
		} else {
			activity.categoryViews.get(DesignActivity.selectedCategory).setText(
					activity.optionGroups.get(DesignActivity.selectedCategory)
							.get((Integer) result).text);
		}
	}
}
