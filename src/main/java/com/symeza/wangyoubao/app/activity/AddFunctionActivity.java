/*
 * Shows a grid of function modules and returns the one the user picks to the calling screen.
 * onCreate reads the saved menu id map from shared preferences and builds one Item per
 * functionName resource entry. It skips any index stored under the five home page function keys.
 * Each item is enabled when its arrID entry is in the saved map, and that flag also picks the
 * active or normal icon. Tapping an enabled item sets result code 101 with the Item as the "data"
 * extra and finishes; tapping a disabled item only shows a toast.
 */
package com.symeza.wangyoubao.app.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.util.SharedPreHandler;
import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.app.PrefKeys;
import com.symeza.wangyoubao.app.adapter.MainTopAdapter;
import com.symeza.wangyoubao.app.config.ConfigLoader;
import com.symeza.wangyoubao.app.gridview.util.Item;
import com.symeza.wangyoubao.util.prefs.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能模块(也就是添加图标)
 */
public class AddFunctionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener
{
	private GridView gridView;
	/**
	 * Holds only the items that were not skipped, so a grid position is not the resource index;
	 * each Item is built with its resource index i.
	 */
	private List<Item> items;
	private HashMap<String, String> savedIds;

	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate ( savedInstanceState );
		setContentView ( R.layout.wq_activity_add_function );
		
		gridView = (GridView) findViewById ( R.id.add_function_gridview );
		gridView.setOnItemClickListener ( this );
		
		TextView title = (TextView) findViewById ( R.id.titlebar )
				.findViewById ( R.id.titleString );
		title.setText ( "功能模块" );
		
		// 主菜单id
		ConfigLoader.getInstance ( );
		// Only the keys of this map matter: an item counts as enabled when its id is present,
		// whatever the stored value.
		savedIds = ConfigLoader.parseIdMap ( SharedPreHandler
				.getShared ( this ).getStringShared (
						PrefKeys.getInstance ( ).getMenuIdKey ( ), "" ) );
		MainTopAdapter adapter = new MainTopAdapter ( this );
		gridView.setAdapter ( adapter );
		
		TypedArray iconActive = this.getResources ( ).obtainTypedArray (
				R.array.functionDrawable );
		TypedArray iconNormal = this.getResources ( ).obtainTypedArray (
				R.array.functionDrawableUndo );
		String[] itemNames = this.getResources ( ).getStringArray (
				R.array.functionName );
		String[] itemIds = this.getResources ( ).getStringArray (
				R.array.arrID );
		items = new ArrayList<Item> ( );
		// 登录用户首页保留至5个，整理时根据该位置判断
		AppConfig config = new AppConfig ( this );
		String[] funs =
		{ "functionOne", "functionTwo", "functionThree", "functionFour",
				"functionFive" };
		// Resource indices already placed on the home page, with negative values skipped. For
		// example, stored positions 0 and 3 drop resource items 0 and 3, so grid position 2 is
		// resource item 4.
		List<Integer> fons = new ArrayList<Integer> ( );
		for ( int i = 0 ; i < funs.length ; i++ )
		{
			int pos = config.getVersionCode ( funs[i] );
			if ( pos < 0 )
				continue;
			fons.add ( Integer.valueOf ( pos ) );
		}
		
		// All resource arrays are read with the same index i, so arrID and both icon arrays need
		// at least as many entries as functionName.
		for ( int i = 0 ; i < itemNames.length ; i++ )
		{
			boolean isConstain = false;
			for ( int j = 0 ; j < fons.size ( ) ; j++ )
			{
				if ( i == fons.get ( j ).intValue ( ) )
				{
					isConstain = true;
					break;
				}
			}
			
			if ( isConstain )
				continue;
			
			boolean val =
					savedIds.get ( itemIds[i] ) != null ? true : false;
			items.add ( new Item ( i, itemNames[i],
					(val ? iconActive.getResourceId ( i, 0 ) : iconNormal
							.getResourceId ( i, 0 )), val ) );
		}
		
		// Recycled only after the loop, because the icon resource ids have already been copied
		// into the items.
		iconActive.recycle ( );
		iconNormal.recycle ( );
		adapter.setItems ( items );
	}

	@Override
	public void onItemClick ( AdapterView<?> parent , View v , int position ,
			long id )
	{
		
		if ( !items.get ( position ).isEnabled ( ) )
		{
			showCenterToast ( "无权限操作！" );
			return;
		}
		Intent intent = new Intent ( );
		intent.putExtra ( "data" , items.get ( position ) );
		AddFunctionActivity.this.setResult ( 101 , intent );
		this.finish ( );
	}

	/**
	 * onTitleListener:(标题栏点击监听).
	 */
	public void onTitleListener ( View view )
	{
		switch ( view.getId ( ) )
		{
			case R.id.titleBar_left:
				this.finish ( );
				break;
			default:
				break;
		}
	}
}
