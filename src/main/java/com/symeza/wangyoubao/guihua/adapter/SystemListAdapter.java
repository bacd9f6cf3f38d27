/*
 * Builds an editable form as a list: row i shows titles[i] and an input box holding items.get(i)
 * under keys[i]. InputWatcher and FocusWatcher write edits back into those maps, so after editing,
 * the caller's own list holds the typed values. titles and keys must each have at least as many
 * entries as items.
 */
package com.symeza.wangyoubao.guihua.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.symeza.wangyoubao.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 列表适配器，每行一个标题和一个输入框
 */
public final class SystemListAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, and only refers to the row being filled right now.
     */
    private ItemHolder holder;    //一个ItemHolder,对应表格中一个单元的布局
    /**
     * Held by reference, not copied, so the watchers' writes reach the caller's list.
     */
    ArrayList<Map<String, String>> items; //每一行对应一个Map
    private Context context;
    String[] keys;  //Key数组
    private String[] titles;    //title数组
    private Map<String, String> currentItem;
    /**
     * Read from the layout when a row is first inflated. It restores the size on recycled rows
     * after rows 0, 1, 7 and 8 were set to 14 scaled units.
     */
    private float defaultLabelSize;    //标题默认字号(px)
    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;  //控件焦点监听
    /**
     * Static, so every adapter instance shares one focused index.
     */
    static int focusedIndex = 0;    //获得焦点的输入框所在位置

    /**
     * 构造函数
     *
     * @param context  - 程序上下文
     * @param allItems 存储每一个Item单元对应的数据类的集合
     * @param titles   标题
     * @param keys     KEY
     */
    public SystemListAdapter(Context context, ArrayList<Map<String, String>> allItems, String[] titles,
                             String[] keys) {
        this.context = context;
        this.items = allItems;
        this.titles = titles;
        this.keys = keys;
        textWatcher = new InputWatcher(this);
        focusListener = new FocusWatcher(this);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //获得一个View(即表格中一行)(获得一个holder布局)
        if (convertView == null) {
            //实例化一个线性布局
            convertView = LayoutInflater.from(((Activity) context)).inflate(R.layout.systematic_listview, null);
            //实例化一个ItemHolder
            holder = new ItemHolder();
            //获取线性布局中的控件
            holder.label = (TextView) convertView.findViewById(R.id.syslistview_textview);
            defaultLabelSize = holder.label.getTextSize();
            holder.input = (EditText) convertView.findViewById(R.id.syslistview_edittext);
            //为线性布局设置tag为holder
            convertView.setTag(holder);
        } else {//不是首次加载时，复用以前的convertView
            // A recycled row may still carry the previous row's tag, size and watcher, and each is
            // reset below before use.
            holder = (ItemHolder) convertView.getTag();
        }
        //获得集合中的一个元素，即一行的数据
        currentItem = this.items.get(position);
        //改变部分行标题的字号
        if (position == 0 || position == 1 || position == 7 || position == 8)
            holder.label.setTextSize(14);
        else
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultLabelSize);
        holder.label.setText(titles[position]);//参数
        // Stored as a string so FocusWatcher can parse it back to the row index.
        holder.input.setTag(position + "");     //输入框所在的位置
        holder.input.setOnFocusChangeListener(focusListener); //焦点监听
        // The watcher is off while the row's saved text is set, so a reused view shows its own row.
        holder.input.removeTextChangedListener(textWatcher);
        // Shows the row's saved value; a row with no value under its key gets null, which empties
        // the box.
        holder.input.setText(currentItem.get(keys[position]));
        holder.input.addTextChangedListener(textWatcher);   //  输入框输入内容监听
        return convertView;
    }
}
