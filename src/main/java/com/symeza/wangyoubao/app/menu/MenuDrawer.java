package com.symeza.wangyoubao.app.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.symeza.wangyoubao.app.menu.actionbar.ActionBarCompat;

/**
 * Side menu: the menu view lies behind the content view, and the content slides right to show it.
 * The drawer becomes the activity's content view. A horizontal drag on the content opens or
 * closes it, except on views the touch filter keeps and on views that can still scroll back.
 */
public abstract class MenuDrawer extends ViewGroup {

	/** Where the menu lies. */
	public enum Type {
		BEHIND
	}

	/** Drawer states as getDrawerState() gives them. */
	public static final int STATE_CLOSED = 0;
	public static final int STATE_CLOSING = 1;
	public static final int STATE_DRAGGING = 2;
	public static final int STATE_OPENING = 4;
	public static final int STATE_OPEN = 8;

	private final Activity activity;
	final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private int menuWidth;
	private int offset;
	private int state = STATE_CLOSED;
	private TouchFilter touchFilter;
	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging;
	private boolean blocked;
	private ValueAnimator animator;

	MenuDrawer(Activity activity) {
		super(activity);
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		menuWidth = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		menuContainer = new FrameLayout(activity);
		contentContainer = new FrameLayout(activity);
		addView(menuContainer);
		addView(contentContainer);
	}

	/**
	 * Makes a drawer the activity's content view. Only a menu behind the content on the left is
	 * made.
	 */
	public static MenuDrawer attach(Activity activity, Type type, Position position) {
		MenuDrawer drawer = new MenuDrawerCompat(activity);
		activity.setContentView(drawer);
		return drawer;
	}

	public void setContentView(View view) {
		contentContainer.removeAllViews();
		contentContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuView(View view) {
		menuContainer.removeAllViews();
		menuContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows the up indicator in the activity's action bar, where it has one.
	 */
	public void initDrawer() {
		new ActionBarCompat(activity).enableHomeAsUp();
	}

	public void setTouchFilter(TouchFilter filter) {
		this.touchFilter = filter;
	}

	public int getDrawerState() {
		return state;
	}

	public void openMenu() {
		animateTo(menuWidth);
	}

	public void closeMenu() {
		animateTo(0);
	}

	private void animateTo(final int target) {
		if (animator != null) {
			ValueAnimator old = animator;
			animator = null;
			old.cancel();
		}
		if (offset == target) {
			setOffset(target);
			return;
		}
		state = target > offset ? STATE_OPENING : STATE_CLOSING;
		animator = ValueAnimator.ofInt(offset, target);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				offset = (Integer) a.getAnimatedValue();
				contentContainer.setTranslationX(offset);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (animator == a) {
					animator = null;
					setOffset(target);
				}
			}
		});
		animator.start();
	}

	/** Moves the content; out of a drag, also sets the resting state for that place. */
	private void setOffset(int value) {
		offset = Math.max(0, Math.min(menuWidth, value));
		contentContainer.setTranslationX(offset);
		if (!dragging) {
			state = offset == 0 ? STATE_CLOSED : offset == menuWidth ? STATE_OPEN : state;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		menuWidth = width * 4 / 5;
		menuContainer.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		contentContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		menuContainer.layout(0, 0, menuWidth, b - t);
		contentContainer.layout(0, 0, r - l, b - t);
		if (state == STATE_OPEN) {
			setOffset(menuWidth);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			blocked = state == STATE_CLOSED && keepsDrag(findViewAt(contentContainer, (int) downX, (int) downY));
			// A tap on the shifted content of an open drawer closes it.
			return state == STATE_OPEN && downX > offset;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(ev)) {
				setOffset(offset + (int) (ev.getX() - lastX));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (offset > menuWidth / 2) {
					openMenu();
				} else {
					closeMenu();
				}
			} else if (state == STATE_OPEN && ev.getX() > offset) {
				closeMenu();
			}
			return true;
		default:
			return true;
		}
	}

	/** Starts a drag when the move is wide enough and goes the way the drawer can move. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (blocked || Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(dy)) {
			return false;
		}
		if ((state == STATE_CLOSED && dx > 0) || (state == STATE_OPEN && dx < 0)) {
			dragging = true;
			lastX = ev.getX();
			state = STATE_DRAGGING;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	/** True if the view or one of its parents is filtered or can still scroll back left. */
	private boolean keepsDrag(View v) {
		for (; v != null && v != contentContainer; v = (View) v.getParent()) {
			if ((touchFilter != null && touchFilter.isSeekBar(v)) || v.canScrollHorizontally(-1)) {
				return true;
			}
		}
		return false;
	}

	/** The deepest visible view under the point, given in the group's coordinates. */
	private static View findViewAt(ViewGroup group, int x, int y) {
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				if (child instanceof ViewGroup) {
					View inner = findViewAt((ViewGroup) child, x - child.getLeft() + child.getScrollX(),
							y - child.getTop() + child.getScrollY());
					return inner != null ? inner : child;
				}
				return child;
			}
		}
		return null;
	}
}
