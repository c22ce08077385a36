package com.solmevex.ztq.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown.PackCommentListRow;
import com.solmevex.ztq.R;

import java.util.List;

/**
 * 评论列表：头像、昵称、时间、内容；还有下一页时最后多一行“加载更多”
 */
public class CommentListAdapter extends BaseAdapter {

	private List<PackCommentListRow> comments;
	private ImageFetcher imageLoader;
	private boolean showLoadMore = false;

	public CommentListAdapter(List<PackCommentListRow> comments, ImageFetcher imageLoader) {
		this.comments = comments;
		this.imageLoader = imageLoader;
	}

	/**
	 * 是否显示“加载更多”行
	 */
	public void setShowLoadMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
	}

	@Override
	public int getCount() {
		return comments.size() + (showLoadMore ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < comments.size() ? comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < comments.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			return convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_more, parent, false);
		}
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
			holder = new Holder();
			holder.head = (ImageView) convertView.findViewById(R.id.image_head);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.time = (TextView) convertView.findViewById(R.id.text_time);
			holder.content = (TextView) convertView.findViewById(R.id.text_comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PackCommentListRow row = comments.get(position);
		holder.name.setText(row.nick_name);
		holder.time.setText(row.time);
		holder.content.setText(row.content);
		holder.head.setImageResource(R.drawable.img_no_picture);
		if (row.head_url.length() > 0) {
			imageLoader.loadImage(parent.getContext().getString(R.string.file_url) + row.head_url, holder.head,
					ImageConstant.ImageShowType.SRC);
		}
		return convertView;
	}

	private class Holder {
		public ImageView head;
		public TextView name;
		public TextView time;
		public TextView content;
	}
}
