/*
 * Lists cities ranked by a chosen air-quality measure and lets the user reverse the order, pick a
 * measure, search for a city or read the measure's explanation. downloadData starts a progress
 * dialog and asks ZtqNetManager for one ranking type. The listener stores the manager's parsed
 * pack, and loadData binds rankList to the list and takes its labels from the dicList entry at
 * dialogSel_position. The activity, its list adapter and the inner MyDialog share several fields:
 * the dialog's constructor writes dialogType, and choices made in it rewrite dialogSel_position,
 * rank_type, order and city_data. Tapping a ranked row or a searched city opens PmTendencyActivity
 * with that city's name.
 */
package com.solmevex.ztq.activity.pm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackAirRankInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackDicListInfo;
import com.solmevex.lib.lib_ztq.pack.ZtqPackRankListInfo;
import com.solmevex.lib.lib_ztq.ui.ZtqToast;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.BaseActivity;
import com.solmevex.ztq.tool.CityInfo;
import com.solmevex.ztq.tool.CityManager;

import java.util.ArrayList;

public class PmRankActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView pm_city, pm_rank_name, pm_rank, pm_bottom;
	private ListView pm_rank_list;
	private ListAdapter adapter;
	/**
	 * true pairs with the green arrow and false with the red one; each tap on the rank header
	 * flips it and reverses rankList.
	 */
	private boolean order = true;
	/**
	 * Chooses what MyDialog lists: 0 is the single explanation text, 1 is the city search and 2 is
	 * the measure choices. Each new dialog sets it, and that dialog's adapter and click handler
	 * read it.
	 */
	private int dialogType = 0;
	private String rank_name;
	/**
	 * citys holds every PM city from CityManager; city_data is what the search dialog lists,
	 * either that same list or a filtered copy built by arrange.
	 */
	private ArrayList<CityInfo> citys;
	private ArrayList<CityInfo> city_data;
	/**
	 * Index into dicList of the current measure; it picks the labels in loadData and the
	 * explanation shown by a type 0 dialog.
	 */
	private int dialogSel_position = 0;
	/**
	 * Row values are colored by bands only while this equals exactly "AQI"; it is replaced by the
	 * rankType of each chosen measure.
	 */
	private String rank_type = "AQI";
	private ZtqPackAirRankInfo packAirRankInfo = null;
	private ArrayList<ZtqPackRankListInfo> rankList;//需要排列的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_rank_list);
		
		pm_rank_list = (ListView) findViewById(R.id.pm_rank_list);
		pm_city = (TextView) findViewById(R.id.pm_city);
		pm_rank = (TextView) findViewById(R.id.pm_rank);
		pm_rank_name = (TextView) findViewById(R.id.pm_rank_name);
		pm_bottom = (TextView) findViewById(R.id.pm_bottom);
		
		pm_city.setOnClickListener(this);
		pm_rank.setOnClickListener(this);
		pm_rank_name.setOnClickListener(this);
		pm_rank_list.setOnItemClickListener(itemListener);
		adapter = new ListAdapter();
		// The first load requests the "aqi" type, and dialogSel_position 0 supplies its labels.
		downloadData("aqi");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		setBackGround(R.drawable.bg_3);
	}

	private void downloadData(String type) {
		startProDialog();
		ZtqNetManager.getInstance().reqAirRankInfo(ztqNetListener, type);
	}

	private void loadData() {
		// The city list is reloaded after every download, which also clears any search filter.
		citys = CityManager.getInstance(getApplicationContext()).getPmCitys();
		city_data = citys;
		// The field points at the pack's own list; a later sort replaces the field with a new
		// reversed list and leaves the pack's list unchanged.
		rankList = packAirRankInfo.rankList;
		pm_rank_list.setAdapter(adapter);
		
		ArrayList<ZtqPackDicListInfo> js = packAirRankInfo.dicList;
		// The labels come from the dicList entry for the current choice, so dicList must hold at
		// least dialogSel_position + 1 entries.
		ZtqPackDicListInfo jsob = js.get(dialogSel_position);
		String des = jsob.des;
		String name = jsob.name;
		String quetions = jsob.questions;
		String sx = jsob.sx;
		changeName(sx, name, des, quetions);
	}
	
	private void changeName(String sx, String name, String des, String quetions) {
		pm_rank_name.setText(name);
		setTitle(name + "--" + getString(R.string.top));
		pm_bottom.setText(quetions.trim());
		
		// The question text acts as a link: tapping it opens a type 0 dialog with the current
		// measure's explanation.
		pm_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialog dialog = new MyDialog(PmRankActivity.this, R.style.myDialogTheme, packAirRankInfo, 0);
				dialog.show();
			}
		});
		
		stopProDialog();
	}

	/**
	 * Maps a numeric string to a color by band: up to 50, then 50–100, 100–150, 150–200, 200–300
	 * and 300–500, each with its own color. Values at or below -1 or above 500 stay transparent.
	 * Example: "120" parses to 120.0, falls in the 100–150 band and returns "#fda40a". Non-numeric
	 * text makes Float.parseFloat throw NumberFormatException.
	 */
	private String checkValue(String val) {
		float y = Float.parseFloat(val);
		String col = "#00000000";
		if(y > -1 && y <= 50) {
			col =  "#65f002";
		} else if(y > 50 && y <= 100) {
			col =  "#fafa1c";
		} else if(y > 100 && y <= 150) {
			col =  "#fda40a";
		} else if(y > 150 && y <= 200) {
			col =  "#ef0802";
		} else if(y > 200 & y <= 300) {
			col =  "#a2005b";
		} else if(y > 300 & y <= 500 ) {
			col =  "#8b0000";
		}
		return col;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.pm_city:
			// The dialogs need the downloaded pack, so taps before the first successful load do
			// nothing.
			if(packAirRankInfo != null) {
				MyDialog dialog = new MyDialog(PmRankActivity.this, R.style.myDialogTheme, packAirRankInfo, 1);
				dialog.show();
			}
			break;
		case R.id.pm_rank:
			if(rankList != null) {
				order = order ? false : true;
				if(order) {
					pm_rank.setBackgroundResource(R.drawable.arrow_green);
				} else {
					pm_rank.setBackgroundResource(R.drawable.arrow_red);
				}
				ArrayList<ZtqPackRankListInfo> list = new ArrayList<ZtqPackRankListInfo>();
				int j = 0;
				// Builds a reversed copy. For [A, B, C], i runs 2, 1, 0 while j runs 0, 1, 2,
				// giving [C, B, A]. Two taps restore the received order.
				for (int i = rankList.size()-1; i >= 0; i--) {
					list.add(j,rankList.get(i));
					j++;
				}
				
				rankList = list;
				// The adapter reads the rankList field on every call, so replacing the field and
				// notifying redraws the list in the new order.
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.pm_rank_name:
			if(packAirRankInfo != null) {
				MyDialog myDialog = new MyDialog(PmRankActivity.this, R.style.myDialogTheme, packAirRankInfo, 2);
				myDialog.show();
			}
			break;

		default:
			break;
		}
	}
	
	ZtqNetListener ztqNetListener = new ZtqNetListener() {
		
		@Override
		public void norResult(int requestID, CustomParams params) {
			switch (requestID) {
			case 10046:
				stopProDialog();
				// loadData then rebinds the list and labels from this fresh pack.
				packAirRankInfo = ZtqNetManager.getInstance().getAirRankInfo();
				loadData();
				break;
			default:
				break;
			}
		}

		@Override
		public void fileResult(int requestID, String filePath) {
		}

		@Override
		public void errResult(int requestID, int errorCode) {
			switch (requestID) {
			// For this screen's request the dialog is closed and a no-network toast is shown
			// whatever the code; other IDs get the generic error toast.
			case 10046:
				stopProDialog();
				Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;
			default:
				ZtqToast.showNetErr(errorCode);
				break;
			}
		}
	};
	
	/**
	 * getCount dereferences rankList, so this adapter is attached only in loadData, after rankList
	 * has been set.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rankList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.pm_rank_list_item, null);
			}
			TextView pm_item__ph = (TextView) convertView.findViewById(R.id.pm_item__ph);
			TextView pm_item_province = (TextView) convertView.findViewById(R.id.pm_item_province);
			TextView pm_item_city = (TextView) convertView.findViewById(R.id.pm_item_city);
			TextView pm_item_value = (TextView) convertView.findViewById(R.id.pm_item_value);
			
			// The int addition runs before the string concatenation, so position 0 shows "1".
			// Numbers stay 1..n after a reverse while the cities move.
			pm_item__ph.setText(position + 1 + "");
			
			//获得每一项数据
			ZtqPackRankListInfo rankListInfo = rankList.get(position);
			pm_item_province.setText(rankListInfo.province);
			pm_item_city.setText(rankListInfo.city);
			pm_item_value.setText(rankListInfo.num);
			// Only the AQI ranking gets band colors; every other measure clears the background to
			// transparent.
			if("AQI".equals(rank_type)) {
				pm_item_value.setBackgroundColor(Color.parseColor(checkValue(rankListInfo.num)));
			} else {
				pm_item_value.setBackgroundColor(Color.parseColor("#00000000"));
			}
			return convertView;
		}
	}
	
	
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(PmRankActivity.this, PmTendencyActivity.class);
			// arg2 is the row position, which indexes the current, possibly reversed, rankList.
			intent.putExtra("city",rankList.get(arg2).city);
			startActivity(intent);
		}
	};
	
	
	/**
	 * One dialog class serves three lists chosen by type. It writes the activity's dialogType, so
	 * the most recently created dialog decides how that shared field is read.
	 */
	class MyDialog extends Dialog {
		private ListView listView;
		private Adapter adapter;
		private ZtqPackAirRankInfo arr;
		
		public MyDialog(Context context, int theme, ZtqPackAirRankInfo pack, int type) {
			super(context, theme);
			setContentView(R.layout.pm_dialog);
			listView = (ListView) findViewById(R.id.pm_dialog_listview);
			ImageButton back = (ImageButton) findViewById(R.id.pm_dialog_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDialog.this.dismiss();
				}
			});
			arr = pack;
			dialogType = type;
			// Only the city search dialog wires up the search box, shows its layout and handles
			// the cancel button.
			if(dialogType == 1) {
				final EditText select = (EditText) findViewById(R.id.pm_city_select);
				select.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable arg0) {
					}
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}
					@Override
					public void onTextChanged(CharSequence cs, int arg1,
							int arg2, int arg3) {
						// Empty text restores the full city list; any other text filters it
						// through arrange.
						if(cs.length() != 0) {
							arrange(cs);
						} else {
							city_data = citys;
							adapter.notifyDataSetChanged();
						}
					}
				});
				
				View layout = findViewById(R.id.pm_city_select_layout);
				layout.setVisibility(View.VISIBLE);
				Button btCancel = (Button) findViewById(R.id.btn_cancel);
				btCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel closes the dialog when the search text is empty; otherwise it
						// only clears the text and restores the full list.
						if(select.getText().toString().equals("")) {
							MyDialog.this.dismiss();
						} else {
							select.setText("");
							city_data = citys;
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
			listView.setVisibility(View.VISIBLE);
			adapter = new Adapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Rows in a type 0 dialog do nothing except close the dialog.
					if(dialogType == 1) {
						CityInfo cityInfo = city_data.get(position);
						String city = cityInfo.getCityName();
						
						Intent intent = new Intent(PmRankActivity.this, PmTendencyActivity.class);
						intent.putExtra("city", city);
						startActivity(intent);
					} else if(dialogType == 2) {
						// only a rank type choice indexes dicList
						dialogSel_position = position;
						ZtqPackDicListInfo ob = arr.dicList.get(position);
						String rankType = ob.rankType;
						rank_type = rankType;
						// A new measure triggers a fresh download and resets the arrow to green,
						// because the new list arrives in received order.
						downloadData(rankType);
						order = true;
						pm_rank.setBackgroundResource(R.drawable.arrow_green);
					}
					MyDialog.this.dismiss();
				}
			});
		}
		
		/**
		 * Pinyin initials and full pinyin are matched case-insensitively, while the city name is
		 * matched as a case-sensitive substring. Matches are inserted at index 0, so if citys is
		 * [X, Y] and both match, city_data becomes [Y, X].
		 */
		public void arrange(CharSequence string) {
			ArrayList<CityInfo> temp = new ArrayList<CityInfo>();
			int arraylength = citys.size();
			for (int i = 0; i < arraylength; i++) {
				CityInfo c = citys.get(i);
				System.out.println(c);
				if (c.getPinYinHeader().toLowerCase().indexOf(
						string.toString().toLowerCase())>-1 ||
						c.getPinyin().toLowerCase().indexOf(
								string.toString().toLowerCase())>-1 ||
								c.getCityName().indexOf(
										string.toString())>-1)
					temp.add(0, c);
			}
			city_data = temp;
			adapter.notifyDataSetChanged();
		}
		
		class Adapter extends BaseAdapter {

			@Override
			public int getCount() {
				// Type 0 always has exactly one row; type 1 treats a null city_data as empty; type
				// 2 lists every dicList entry.
				if(dialogType == 0) {
					return 1;
				} else if(dialogType == 1) {
					return city_data == null? 0 : city_data.size();
				} else {
					return arr.dicList.size();
				}
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null) {
					convertView = View.inflate(getApplicationContext(), R.layout.pm_dialog_item, null);
				}
				TextView tv_province = (TextView) convertView.findViewById(R.id.pm_dialog_item_province);
				TextView tv_city = (TextView) convertView.findViewById(R.id.pm_dialog_item_city);
				ImageView dialog_item_line = (ImageView) convertView.findViewById(R.id.dialog_item_line);
				
				if(dialogType == 1) {
					tv_province.setText(city_data.get(position).getPcity());
					tv_city.setText(city_data.get(position).getCityName());
				} else if(dialogType == 2) {
					ZtqPackDicListInfo dicList = arr.dicList.get(position);
					tv_province.setText(dicList.sx);
					tv_city.setText(dicList.name);
				} else if(dialogType == 0) {
					// The explanation row hides the divider and the province text and shows the
					// des of the current measure, read through the activity's pack rather than
					// arr.
					dialog_item_line.setVisibility(View.GONE);
					tv_city.setText(packAirRankInfo.dicList.get(dialogSel_position).des);
					tv_province.setVisibility(View.GONE);
				}
				return convertView;
			}
		}
	}

}
