package com.solmevex.ztq.mainfragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.util.List;

/**
 * 应用宫格的适配器：每格显示一个 Activity 的图标和名称
 */
public class ApplicationAdapter extends BaseAdapter {

	private Context mContext;
	private List<ResolveInfo> mList;
	private PackageManager mPacManager;

	public ApplicationAdapter(Context context, List<ResolveInfo> list) {
		this.mContext = context;
		this.mList = list;
		this.mPacManager = context.getPackageManager();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_app0, null);
		}
		ResolveInfo info = mList.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.list_item_icon);
		iv.setImageDrawable(info.loadIcon(mPacManager));
		TextView tv = (TextView) convertView.findViewById(R.id.list_item_textview);
		tv.setText(info.loadLabel(mPacManager));
		return convertView;
	}
}
