/*
 * Keeps a snapshot of a CircularProgressButton's progress and enabled state, taken when
 * constructed. checkState compares the button against that snapshot and re-applies the value that
 * differs. saveProgress refreshes only the progress part of the snapshot.
 */
package com.symeza.wangyoubao.app.probutton;

/**
 * 状态管理器
 */
class StateManager
{
	/**
	 * 按钮进度
	 */
	private int mProgress;
	/**
	 * 是否可用
	 */
	private boolean mIsEnabled;
	
	/**
	 * 构造方法
	 */
	public StateManager(CircularProgressButton button)
	{
		mIsEnabled = button.isEnabled();
		mProgress = button.getProgress();
	}
	
	/**
	 * 状态监测
	 */
	public void checkState(CircularProgressButton button)
	{
		// Progress is checked first, so when both values differ only progress is re-applied. For
		// example, with a snapshot of 0 and a button at 50, setProgress(50) runs.
		if (button.getProgress() != getProgress())
		{
			button.setProgress(button.getProgress());
		}
		else if (button.isEnabled() != isEnabled())
		{
			button.setEnabled(button.isEnabled());
		}
	}
	
	/**
	 * 获取进度
	 */
	public int getProgress()
	{
		return mProgress;
	}
	
	/**
	 * 是否可用
	 */
	public boolean isEnabled()
	{
		return mIsEnabled;
	}
	
	/**
	 * 保存进度
	 */
	public void saveProgress(CircularProgressButton button)
	{
		mProgress = button.getProgress();
	}
}
