/*
 * Holds one entry on the download screen: its name, URL, size, status text, button label and
 * whether it is selected.
 */
package com.symeza.wangyoubao.app.activity;

public final class DownloadItem{
	
	private String name;
    private long size;
    private String url;
    /**
     * New items start with the status "完成" and the button label "下载" until the setters change
     * them.
     */
    private String status = "完成";
    boolean selected = true;//是否选中
    private String buttonText = "下载";
    final DownDbActivity activity;
    /**
     * The byte argument is never read. Passing it only picks this constructor, which creates the
     * item unselected instead of selected.
     */
    public DownloadItem(DownDbActivity activity,String name, String url,byte selected) {
        this(activity,name, url);
        this.selected = false;
    }
    public DownloadItem(DownDbActivity activity,String name, String url) {
    	this.activity = activity;
        this.name = name;
        this.url = url;
    }
    public final String getStatus() {
        return status;
    }
    public final void setSize(long size) {
        this.size = size;
    }
    public final void setStatus(String status) {
        this.status = status;
    }
    public final void setSelected(boolean b) {
        this.selected = b;
    }
    public final String getButtonText() {
        return buttonText;
    }
    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    public final long getSize() {
        return size;
    }
    public final String getUrl() {
        return url;
    }
    public final String getName() {
        return name;
    }
    public final boolean isSelected() {
        return selected;
    }
}
