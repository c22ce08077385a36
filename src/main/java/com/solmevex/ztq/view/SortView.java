/*
 * A collapsible section. It inflates item_sort, whose handler label toggles a content area between
 * visible and gone, starting open so the first tap closes it. changeStatus flips the state and
 * swaps the handle icon through changeHnalerImage, which also stores the new state, then tells the
 * listener. The default listener shows or hides the content, so a listener given to
 * setChangeListener takes over that job. Views are added to or cleared from the content area, and
 * the two wider constructors also attach the inflated root to a given parent.
 */
package com.solmevex.ztq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs.image.PcsImageMng;
import com.solmevex.ztq.R;

/**
 * 分类显示自定义布局
 * 
 */
public class SortView
{
	private View father;
	/**关闭状态*/
	public final static int STATUS_CLOSE = 1;
	/**开启状态*/
	public final static int STATUS_OPEN = 0;
	/**当前状态*/
	private int status = STATUS_OPEN;
	/**操作监听*/
	private HandlerChangeListener listener;
	
	/**
	 * 构造分类功能
	 *
	 */
	public SortView(final Context context)
	{
		father = (LinearLayout) LinearLayout.inflate(context, R.layout.item_sort, null);
		
		View handler = father.findViewById(R.id.sort_handler_label);
		
		// The default listener applies open and close to this view's own content area.
		listener = new HandlerChangeListener()
		{
			@Override
			public void onOpen()
			{
				open();
			}
			@Override
			public void onClose()
			{
				close();
			}
		};
		
		handler.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeStatus();
			}
		});
	}
	/**
	 * 构造分类功能
	 *
	 */
	public SortView(Context context, ViewGroup viewGroup)
	{
		this(context);
		// Attaches the inflated root without explicit layout params; the next constructor passes
		// them.
		viewGroup.addView(father);
	}
	/**
	 * 构造分类功能
	 *
	 */
	public SortView(Context context, ViewGroup viewGroup, ViewGroup.LayoutParams params)
	{
		this(context);
		viewGroup.addView(father, params);
	}
	
	/**
	 * 取得内容界面
	 * @return
	 */
	public LinearLayout getContentView()
	{
		LinearLayout content = (LinearLayout) father.findViewById(R.id.sort_content);
		return content;
	}
	
	/**
	 * 设置侦听器
	 * @param lisetener
	 */
	public void setChangeListener(HandlerChangeListener lisetener)
	{
		// This replaces the default listener, so the content only opens or closes if the new
		// listener calls open or close. Passing null makes taps change nothing, not even the icon.
		this.listener = lisetener;
	}
	
	/**
	 * 设置标签
	 * @param label
	 */
	public void setHandler(String label, int resID)
	{
		TextView textLabel = (TextView) father.findViewById(R.id.label_text);
		textLabel.setText(label);
		
		ImageView ico = (ImageView) father.findViewById(R.id.label_img);
		// Here the icon is loaded through PcsImageMng by resource ID; the other overload takes a
		// ready bitmap.
		ico.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(resID));
	}
	/**
	 * 设置标签
	 * @param label
	 */
	public void setHandler(String label, Bitmap img)
	{
		TextView textLabel = (TextView) father.findViewById(R.id.label_text);
		textLabel.setText(label);
		
		ImageView ico = (ImageView) father.findViewById(R.id.label_img);
		ico.setImageBitmap(img);
	}

	/**
	 * 开及显示内容
	 */
	public void open()
	{
		father.findViewById(R.id.sort_content).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 关闭显内容
	 */
	public void close()
	{
		father.findViewById(R.id.sort_content).setVisibility(View.GONE);
	}
	
	/**
	 * 打开或关闭
	 */
	public void changeStatus()
	{
		if(listener != null)
		{
			// The local status holds the target state, while the field changes only inside
			// changeHnalerImage. So the icon and stored state are updated before the listener
			// runs.
			int status = (this.status == STATUS_OPEN) ? STATUS_CLOSE : STATUS_OPEN;
			changeHnalerImage(status);
			
			switch(status)
			{
			case STATUS_OPEN:
				listener.onOpen();
				break;
			case STATUS_CLOSE:
				listener.onClose();
				break;
			}
		}
	}
	
	/**
	 * 改变侦听按钮图片
	 * @param status STATUS_CLOSE STATUS_OPEN
	 */
	public void changeHnalerImage(int status)
	{
		// Calling this directly changes the icon and the stored state but not the content's
		// visibility. A value other than the two constants leaves the icon alone but is still
		// stored.
		ImageView handler = (ImageView) father.findViewById(R.id.btn_handler);
		
		switch(status)
		{
		case STATUS_OPEN:
			handler.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.btn_handler_open));
			break;
		case STATUS_CLOSE:
			handler.setImageBitmap(PcsImageMng.getInstance().getImgDrawable(R.drawable.btn_handler_close));
			break;
		}
		this.status = status;
	}
	
	/**
	 * 添加view到内容层
	 * @param view
	 */
	public void addContentItem(View view)
	{
		LinearLayout content = (LinearLayout) father.findViewById(R.id.sort_content);
		content.addView(view);
	}
	
	/**
	 * 清空内容层
	 */
	public void clearContent()
	{
		LinearLayout content = (LinearLayout) father.findViewById(R.id.sort_content);
		content.removeAllViews();
	}
	
	
	/**
	 * 取得侦听区
	 * @return
	 */
	public View getHandlerView()
	{
		return father.findViewById(R.id.sort_handler_label);
	}
	
	/**
	 * 侦听状态改变
	 */
	public interface HandlerChangeListener
	{
		/**
		 * 开启
		 */
		void onOpen();
		/**
		 * 关闭
		 */
		void onClose();
	}
	
}
