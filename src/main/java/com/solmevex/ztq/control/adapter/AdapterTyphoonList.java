/*
 * Lists typhoons by name with a checkbox and tracks the selection in a map from typhoon code to a
 * checked flag. reset sets every code of the current list to unchecked, setItemState changes one
 * code, and both redraw the list; getView reads each box's state from the map. The query methods
 * walk the map in its key order.
 */
package com.solmevex.ztq.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.net.typhoon.PackTyphoonListDown;
import com.solmevex.ztq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AdapterTyphoonList extends BaseAdapter {
    /**
     * 数据
     */
    private List<PackTyphoonListDown.PackTyphoonListRow> mList;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 台风的选中状态map(台风id，台风是否选中)
     */
    private Map<String, Boolean> checkedCodeMap = new TreeMap<>();

    /**
     * reset runs at once so every row's code has a map entry before the first getView.
     */
    public AdapterTyphoonList(Context context, List<?> list) {
        this.mContext = context;
        this.mList = (List<PackTyphoonListDown.PackTyphoonListRow>) list;
        reset();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_typhoon_list, null);
            holder = new Holder();
            holder.tv = (TextView) convertView.findViewById(R.id.text_string);
            holder.cb = (CheckBox) convertView.findViewById(R.id.checkbox);
            // The box is not clickable, so its checked state changes only through setItemState and
            // the map.
            holder.cb.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PackTyphoonListDown.PackTyphoonListRow row = mList
                .get(position);
        // 填充数据
        holder.tv.setText(row.name);
        // 显示checkbox
        holder.cb.setVisibility(View.VISIBLE);
        // The state comes from the map on every bind, so a recycled view shows this row's
        // selection.
        holder.cb.setChecked(checkedCodeMap.get(row.code));
        // Records which typhoon code the row currently shows.
        holder.code = row.code;
        return convertView;
    }

    /**
     * 获取选中项的台风id
     */
    public String getFirstCheckedItemID() {
        // The map is a TreeMap, so "first" means the smallest code in string order, not list
        // order: with "1907" and "1903" both checked this returns "1903". Returns an empty string
        // when none is checked.
        Iterator<String> iterator = checkedCodeMap.keySet().iterator();
        String code = "";
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (checkedCodeMap.get(key)) {
                code = key;
                break;
            }
        }
        return code;
    }

    /**
     * 获取所有选中项的台风id
     */
    public List<String> getAllCheckedItem() {
        // Codes come out in ascending string order.
        List<String> codeList = new ArrayList<>();
        Iterator<String> iterator = checkedCodeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (checkedCodeMap.get(key)) {
                codeList.add(key);
            }
        }
        return codeList;
    }

    /**
     * 获取选中项的数量
     */
    public int getCheckedCount() {
        int count = 0;
        Iterator<String> iterator = checkedCodeMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (checkedCodeMap.get(key)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取台风的选中状态
     */
    public boolean getItemState(String code) {
        return checkedCodeMap.get(code);
    }

    /**
     * 设置数据列表
     */
    public void setData(List<?> list) {
        // Replacing the list also resets all states and redraws through reset.
        mList = (List<PackTyphoonListDown.PackTyphoonListRow>) list;
        reset();
    }

    public class Holder {
        public TextView tv;
        public CheckBox cb;
        public String code;
    }

    /**
     * 重置所有状态
     */
    public void reset() {
        // A null list clears all states; otherwise each code in the list is set to unchecked.
        if (mList == null) {
            checkedCodeMap.clear();
        } else {
            for (PackTyphoonListDown.PackTyphoonListRow row : mList) {
                checkedCodeMap.put(row.code, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置台风的选中状态
     */
    public void setItemState(final String code, final Boolean isCheck) {
        // The list is redrawn right away so the box shows the new state.
        this.checkedCodeMap.put(code, isCheck);
        notifyDataSetChanged();
    }
}
