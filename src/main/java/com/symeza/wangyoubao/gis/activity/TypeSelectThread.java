package com.symeza.wangyoubao.gis.activity;

/**
 * Runs loadTypes off the UI thread, with the index captured at selection time.
 */
final class TypeSelectThread extends Thread {
	private final int position;
	final TypeSelectListener parent;

	TypeSelectThread(final TypeSelectListener parent,final int position) {
		super();
		this.parent=parent;
		this.position=position;
	}

	@Override
	public final void run() {
		parent.parent.activity.loadTypes(position);
	}

}
