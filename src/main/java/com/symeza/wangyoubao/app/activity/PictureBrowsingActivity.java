package com.symeza.wangyoubao.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.adapter.GalleryAdapter;
import com.symeza.wangyoubao.app.enums.MyEvents;
import com.symeza.wangyoubao.app.gridview.horizontal.HorizontalListView;
import com.symeza.wangyoubao.view.MarqueeTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 图片浏览界面
 */
public class PictureBrowsingActivity extends BaseActivity implements Runnable
{
	/**所有图片的path/当前图片的bitmap*/
	List<String> pathList; Bitmap currentBitmap = null;
	/**下方小图适配器/大图图片浏览器/主线程Handler*/
	GalleryAdapter adapter; GestureImageView imageView;Handler handler;
	/**下方小图预览/当前下标/标题*/
	private HorizontalListView gallery;private TextView currentPageView;private MarqueeTextView titleView;
	/**图片的url路径/过滤字符*/
	private String urlPath, fileNameFilter; 
	/**大图放大倍数*/
	float zoomScale = (float)1.2;
	/**图片总数/标题栏-右边的删除按钮*/
	private TextView totalPageView; private ImageView deleteIcon;
	/**类型*/
	int sourceType;
	/**小图单击事件*/
	private AdapterView.OnItemClickListener itemClickListener;
	/**首张大图显示后延时执行*/
	Runnable autoNextTask;
	/**imageLoader的配置 */
	private DisplayImageOptions displayOptions;
	/**数据是否发生改变*/
	boolean hasChanged = false;
	
	/**单击展示大图*/
	void showPicture(int index)
	{
		// The selection moves even if the cached file is missing; in that case the title, the
		// bitmap and the index label stay as they were.
		gallery.setSelection(index);/**设置选中项*/
		File file=ImageLoader.getInstance().getDiskCache().get(pathList.get(index));
		if(file!=null){
			// Frees the previous bitmap's pixels before the next one is decoded, so only one large
			// bitmap is held at a time.
			if(currentBitmap!=null)currentBitmap.recycle();
			String[] names=pathList.get(index).split("/");
			titleView.setText(names[names.length-1]);
			currentBitmap = BitmapFactory.decodeFile(file.getPath());
			imageView.setImageBitmap(currentBitmap);
			imageView.setMultiple(zoomScale);
			// The label is 1-based, so index 0 shows "1".
			setCurrentIndex(index + 1); 
		}
	}
	/**刷新小图并展示第一张大图,缓存中没有图片时返回false*/
	boolean showFirstPicture()
	{
		// The thumbnails are refreshed before the cache lookup, so the strip fills even when this
		// method returns false.
		adapter.setPaths(pathList);
		File file=ImageLoader.getInstance().getDiskCache().get(pathList.get(0));
		if(file==null)file=ImageLoader.getInstance().getDiskCache().get(pathList.get(0));//再取一次
		// Returning false leaves the large view and the title unchanged; the handler callback
		// ignores the result.
		if(file==null)return false;
		if(currentBitmap!=null)currentBitmap.recycle();
		String[] names=pathList.get(0).split("/");
		titleView.setText(names[names.length-1]);
		currentBitmap = BitmapFactory.decodeFile(file.getPath());
		imageView.setImageBitmap(currentBitmap);
		// The zoom is applied 666 ms after the first picture is set. The index label is set to 1
		// by the handler callback, not here.
		handler.postDelayed(autoNextTask, 666);
		return true;
	}
	/**设置图片总数*/
	private void setTotalCount(int count){totalPageView.setText(count+"");}
	/**设置当前下标*/
	private void setCurrentIndex(int index){currentPageView.setText(index+"");}
	/**返回/切换删除模式*/
	public void onClickListener(View v) {
		switch (v.getId()) {
		case R.id.page_title_layout:onBackPressed();break;
		case R.id.page_title_layout_detele:
			// The mode is read before it is toggled, so the icon set here matches the new mode: a
			// check mark while editing, the delete icon otherwise.
			if(adapter.isEditMode())deleteIcon.setBackgroundResource(R.drawable.btn_delete);
			else deleteIcon.setBackgroundResource(R.drawable.green_circle_check);
			adapter.setEditMode(!adapter.isEditMode());//切换编辑模式
			break;
		}
	}
	/**刷新回调*/
	class PictureHandlerCallback implements Handler.Callback{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// Message 1 is sent only by run() after at least one path was found; this size
					// check repeats that guard.
					if (pathList.size() > 0)
					{
						setCurrentIndex(1);
						setTotalCount(pathList.size());
						showFirstPicture();//显示第一张图
					}
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	}
	
	class PictureItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,int position, long id){
			showPicture(position);
		}
	}
	
	class PictureStartRunnable implements Runnable{
		public void run()
		{
			// Applies the zoomScale of 1.2 to the first picture after the delay; showPicture
			// applies it at once for later pictures.
			imageView.setMultiple(zoomScale);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wq_activity_picture_browsing);
		displayOptions= new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.options_refresh)
		.showImageForEmptyUri(R.drawable.options_images)
		.showImageOnFail(R.drawable.options_wrong)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The list is filled on the worker thread and read on the main thread; posting the handler
		// message after filling puts the reads after the writes.
		pathList = new ArrayList<String>();/**保存图片路径的集合*/
		sourceType = getIntent().getIntExtra("type", 0);
		urlPath=getIntent().getStringExtra("urlPath");
		fileNameFilter=getIntent().getStringExtra("name");
		
		deleteIcon=(ImageView)findViewById(R.id.products_iv_detele);
		imageView = (GestureImageView) findViewById(R.id.products_image);
		gallery = (HorizontalListView) findViewById(R.id.products_gellery);
		imageView.setDoubleClick(true);
		imageView.setTensile(true);
		adapter = new GalleryAdapter(this,displayOptions);
		gallery.bindAdapter(adapter);
		gallery.setOnItemClickListener(itemClickListener = new PictureItemClickListener());
		handler = new Handler(new PictureHandlerCallback());
		autoNextTask = new PictureStartRunnable();
		titleView=(MarqueeTextView) findViewById(R.id.products_title);
		currentPageView = (TextView) findViewById(R.id.page_title_textview_current);
		totalPageView = (TextView) findViewById(R.id.page_title_textview_tatal);
		setTotalCount(0);
		// Without a urlPath no thread starts, the list stays empty and the total shows 0.
		if (urlPath!=null&&urlPath.length()>0)new Thread(this).start();
	}
	
	@Override
	public void onBackPressed(){
		// Result code 101 is returned only when hasChanged is true; otherwise the default back
		// behaviour applies.
		if (hasChanged) {
			setResult(101);
			finish();
		}
		else super.onBackPressed();
	}
	
	public void onEventMainThread(MyEvents events) {
		switch (events.getMode()) {
		case MYDIALOG:
			if (events.isOK()) {
				// The event type carries the index to delete. With 3 pictures, deleting index 2
				// shows index 1, while deleting index 0 shows the new index 0, which was the
				// second picture.
				int index = events.getType();
				String path = pathList.get(index);
				pathList.remove(index);
				adapter.setPaths(pathList);
				if (pathList.size() > 0) {
					if (index != 0) index--;//显示前一张
					showPicture(index);
				}
				else imageView.setImageBitmap(null);
				// The removed path is handed to BitmapRecordSaver, which runs on its own thread
				// after the list and view are updated.
				new BitmapRecordSaver(this, path).start();
				setTotalCount(pathList.size());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause()
	{
		try {
			// Exceptions from unregistering when not registered, or registering twice, are
			// swallowed.
			EventBus.getDefault().unregister(this);
		} catch (Exception ex) {}
		super.onPause();
	}
	@Override
	public void onResume() {
		try {
			EventBus.getDefault().register(this);
		} catch (Exception ex) {}
		super.onResume();
	}
	@Override
	public void run()
	{
		File file=new File(urlPath);
		pathList.clear();
		if(file.isDirectory())
		{
			File[] files=file.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				if(files[i].getName().indexOf(fileNameFilter)!=-1)pathList.add("file://"+files[i].getPath());
			}
		}
		if (pathList != null && pathList.size() > 0)
		{
			handler.sendEmptyMessage(1);
		} 
	}
}
