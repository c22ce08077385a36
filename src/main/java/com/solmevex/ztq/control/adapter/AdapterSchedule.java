/*
 * Shows schedule entries as rows with a name, a delete button and an edit button. setData splits
 * each raw entry on a separator, keeps the entries that split into exactly three parts, and stores
 * the middle part for display beside the raw entry at the same index. Both buttons report the
 * position and the raw entry to their own OnMyItemClickListener.
 */
package com.solmevex.ztq.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterSchedule extends BaseAdapter {
    private final Context context;
    private final OnMyItemClickListener delListener;
    private final OnMyItemClickListener editListener;
    /**
     * Texts shown, one per row; getCount is its size.
     */
    private List<String> noteList;
    /**
     * Raw entries in the same order as noteList; only setData fills it, so the button handlers
     * depend on setData having run.
     */
    private List<String> dataList;

    class Holder {
        TextView itemName;
        ImageView delBtn;
        ImageView editBtn;
    }

    /**
     * flag is a regular expression for String.split, and trailing empty parts are dropped: with
     * "#", "a#meet#b" shows "meet", while "a#meet#" gives two parts and is skipped. Both lists are
     * replaced, and the adapter is not notified here.
     */
    public void setData(List<String> dataListTmp, String flag) {
        noteList = new ArrayList<>();
        dataList = new ArrayList<>();
        for (int i = 0; i < dataListTmp.size(); i++) {
            String[] str = dataListTmp.get(i).split(flag);
            if (str.length == 3) {
                noteList.add(str[1]);
                dataList.add(dataListTmp.get(i));
            }
        }
    }


    /**
     * noteList is kept as given; dataList stays unset until setData.
     */
    public AdapterSchedule(Context context, List<String> noteList, OnMyItemClickListener delListener, OnMyItemClickListener editListener) {
        this.context = context;
        this.noteList = noteList;
        this.delListener = delListener;
        this.editListener = editListener;
    }

    @Override
    public int getCount() {
        return noteList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rlView = view;
        Holder holder;
        if (rlView == null) {
            rlView = LayoutInflater.from(context).inflate(R.layout.schedule_item, null);
            holder = new Holder();
            holder.itemName = rlView.findViewById(R.id.item_name);

            holder.delBtn = rlView.findViewById(R.id.del_iv);
            holder.editBtn = rlView.findViewById(R.id.edit_iv);
            rlView.setTag(holder);
        } else {
            holder = (Holder) rlView.getTag();
        }
        String info = noteList.get(position);
        holder.itemName.setText(info);
        // Listeners are set again on every bind so a recycled row reports its current position.
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delListener.onItemClick(position, dataList.get(position));
            }
        });

        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editListener.onItemClick(position, dataList.get(position));
            }
        });

        return rlView;
    }

    public interface DelBtnOnClick {
        void delOnclick(int position);
    }
}
