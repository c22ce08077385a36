/*
 * A popup for picking a city. The constructor inflates the layout and starts loadData, which
 * builds the province list and the full city list on a background thread, then posts to mHandler
 * so load_ui wires the views on the thread that created the window. The shared field data is what
 * the grid shows: the province list, one province's cities after a tap, or search results while
 * text is typed, and each switch is followed by notifyDataSetChanged. A city picked from the grid
 * or from the located position reaches the listener through onChoice, and the window closes.
 */
package com.solmevex.ztq.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs.net.main.PcsNetMng;
import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.tools.LocationMrg;
import com.solmevex.lib.lib_ztq.tools.Util;
import com.solmevex.ztq.R;
import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;

/**
 * 弹出输入框切换城市
 * 
 */
public final class SearchWindow extends PopupWindow
{
	private ArrayList<CityInfo> data;
	private ArrayList<CityInfo> province;
	private ArrayList<CityInfo> citys;
	public GridView list = null;
	private Context context;
	private View view;
	private String cityChoice = null;
	private OnChoiceLisetner lisetner;
	private String locationCity;
	private String locationProvince;
	/**
	 * Created along with the window, so load_ui runs on the looper of the constructing thread, not
	 * on the loader thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			load_ui();
		}
	};

	// 窗体关闭时监听事件
	private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener()
	{

		@Override
		public void onDismiss()
		{
			if (data.equals(province))
			{
				// ArrayList equality compares elements, so this branch runs while the province
				// list is showing. Exit is offered only when nothing was picked here and the
				// database has no current city. Dismissing from a city or search list only resets
				// data to the provinces.
				String curCity = ZtqDBMng.getInstance().getWeatherDB().getCurrentCityName();
				// 未选择城市且没有当前城市时，提示退出程序
				if (cityChoice == null && curCity == null)
				{
					exitApp();
				}
			}
			else
			{
				data = province;
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void exitApp()
	{
		// The positive button ends the whole process with System.exit; the negative one just
		// closes the dialog so the user can keep choosing.
		AlertDialog dlg = new AlertDialog.Builder(context).setTitle("提示").setMessage("未选择城市，确定退出程序?").setPositiveButton("确定退出", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				arg0.dismiss();
				// 退出程序
				
				System.exit(0);
			}
		}).setNegativeButton("继续选择", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				arg0.dismiss();
			}
		}).create();
		dlg.show();

	}

	final BaseAdapter mAdapter = new BaseAdapter()
	{
		// One holder is shared across calls and reassigned on every getView, either from a new
		// inflation or from the recycled view's tag.
		ViewHolder holder;

		class ViewHolder
		{
			TextView tv;
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public Object getItem(int position)
		{
			return data.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_1, null);
				holder = new ViewHolder();
				holder.tv = (TextView) convertView.findViewById(R.id.list_item_textview);
				// 5 dp is converted to pixels and used as padding on both sides of each cell's
				// text.
				int w = Util.dip2px(context, 5.0F);
				holder.tv.setPadding(w, 0, w, 0);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv.setText(data.get(position).toString());

			return convertView;
		}
	};

	/**
	 * 构造
	 */
	public SearchWindow(Context mContext)
	{
		super(mContext);

		this.setOnDismissListener(onDismissListener);
		this.context = mContext;

		view = LayoutInflater.from(context).inflate(R.layout.search_float_window, null);

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.PopupAnimation2);

		this.setFocusable(true);

		loadData();
	}

	public interface OnChoiceLisetner
	{
		void onChoice(String city,String province);
	}
	
	public void setOnChoiceLisetner(OnChoiceLisetner lisetner)
	{
		this.lisetner = lisetner;
	}

	private void loadData()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run() {
				// The extra entry is added first, so it becomes the grid's first cell, ahead of
				// the provinces from CityManager.
				province = new ArrayList<CityInfo>();

				ArrayList<CityInfo> infos = CityManager.getInstance(context).getAllProvince();
				province.add(new CityInfo("DiaoYuDao", "钓鱼岛", ""));
				for (CityInfo cityInfo : infos) {
					province.add(cityInfo);
				}
				citys = CityManager.getInstance(context).getAllCityInfos();
				// The message content is ignored; any message triggers load_ui once both lists are
				// filled.
				mHandler.sendEmptyMessage(0);

			}
		}).start();
	}

	/**
	 * 加载界面
	 */
	public void load_ui()
	{
		// This must run after loadData finishes, because it reads province and the adapter reads
		// data.
		data = province;

		list = (GridView) view.findViewById(R.id.ss_alertlistview);

		final TextView locText = (TextView) view.findViewById(R.id.text_location);
		locText.setText("正在定位......");
		System.out.println("正在定位......");
		final LocationMrg loc = LocationMrg.getInstance();
		final LocationMrg.CallBack locCallBack = new LocationMrg.CallBack()
		{
			@Override
			public void callBack(LocationMrg.LoacationInfo info)
			{
				try
				{
					// 更新ui...
					String city = info.sublocality.replace("县", "");
					// The sublocality with "县" removed is tried first, then the locality. A name
					// is stored, along with its province, only if CityManager knows it. Any
					// exception shows the failure text.
					if(CityManager.getInstance(context).isContainsCity(city))
					{
						locationCity = city;
						locationProvince = info.province;
						System.out.println("定位返回");
						locText.setText("当前位置："+city);
					}
					else
					{
						city = info.locality;
						if(CityManager.getInstance(context).isContainsCity(city))
						{
							locationCity = city;
							locationProvince = info.province;
							locText.setText("当前位置："+city);
						}
						else
						{
							locText.setText("定位失败");
						}
					}
				} catch (Exception e)
				{
                    locText.setText("定位失败");
					e.printStackTrace();
				}			
			}
		};

		locText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the location text picks the located city when one was found. Otherwise
				// it retries only when the text shows a failure, not while locating is still in
				// progress.
				if (CityManager.getInstance(context).isContainsCity(locationCity))
				{
					cityChoice = locationCity;
					onChoice(cityChoice,locationProvince);
					dismiss();
				}
				else
				{
					if (locText.getText().toString().contains("失败"))
					{
						loc.tryGetLoactionInfo(context, locCallBack);
						Toast.makeText(context, "重新定位", Toast.LENGTH_SHORT).show();
						locText.setText("正在定位......");
					}
				}
			}
		});

		// The offline text is set, but location is still requested just below, and its callback
		// may replace this text.
		if (!PcsNetMng.getInstance().isNetWorkStatus())// 不在线
		{
			locText.setText("无网络连接！");
		}
		loc.tryGetLoactionInfo(context, locCallBack);

		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int postion, long id)
			{
				CityInfo pro = data.get(postion);
				// Tapping a province other than 钓鱼岛 drills into its cities and remembers its name.
				// Tapping a city or 钓鱼岛 picks it, and for 钓鱼岛 the province passed is null, so
				// onChoice looks it up.
				if (province.contains(pro) && !pro.getCityName().equals("钓鱼岛"))
				{
					data = CityManager.getInstance(context).getCityByProvinceID(pro.getProvinceID());
					mAdapter.notifyDataSetChanged();
					mCurProvice = pro.getCityName();
				}
				else
				{
					// The picked name is read from the cell text, which is the item's toString.
					cityChoice = (String) ((TextView) view.findViewById(R.id.list_item_textview)).getText();
					onChoice(cityChoice, province.contains(pro) ? null : mCurProvice);
					dismiss();
				}
			}
		});

		final EditText edit = (EditText) view.findViewById(R.id.ss_alertedittext);
		edit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count)
			{
				// Any non-empty text filters the full city list. Clearing the text returns to the
				// provinces and forgets the located province.
				if (cs.length() != 0)
				{
					arrange(cs);
				}
				else
				{
					locationProvince = null;
					data = province;
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void afterTextChanged(Editable arg0)
			{
			}
		});

		Button btCancel = (Button) view.findViewById(R.id.bt_cancel);
		btCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The first press clears the search and returns to the provinces. A press with
				// empty text while the provinces are showing closes the window.
				if (edit.getText().toString().equals("") && data.equals(province))
				{
					dismiss();
				}
				else
				{
					edit.setText("");
					data = province;
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Name of the province whose cities are showing. A search resets it to null, so a pick from
	 * search results gets its province from CityManager in onChoice.
	 */
	private String mCurProvice;

	/**
	 * 按输入内容筛选城市
	 * 
	 * @param string
	 */
	public void arrange(CharSequence string)
	{
		// A city matches when the query occurs in its pinyin header or full pinyin, ignoring case,
		// or in its name exactly as typed.
		ArrayList<CityInfo> temp = new ArrayList<CityInfo>();

		int arraylength = citys.size();
		for (int i = 0; i < arraylength; i++)
		{
			CityInfo c = citys.get(i);
			System.out.println(c);
			if (c.getPinYinHeader().toLowerCase().indexOf(string.toString().toLowerCase()) > -1 || (c.getPinyin().toLowerCase().indexOf(string.toString().toLowerCase())) > -1 || (c.getCityName().indexOf(string.toString())) > -1)
			{
				// Each match is inserted at the front, so results come out in reverse of the citys
				// order: matches A then C show as C, A.
				temp.add(0, c);
			}
		}

		mCurProvice = null;
		data = temp;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 通知选择的城市
	 * 
	 * @param city
	 */
	private void onChoice(String city,String province)
	{
		if (this.lisetner != null)
		{
			// A null or empty province is filled in from CityManager by city name before
			// notifying. With no listener set, nothing happens.
			if(TextUtils.isEmpty(province))
			{
				province = CityManager.getInstance(context).getProvinceName(city);
			}
			lisetner.onChoice(city,province);
		}
	}

}
