/*
 * Shows a list of strings as rows of icon plus text for a today-weather bar. Only the first entry
 * is parsed: an icon code before a "_ICO_" separator picks a PNG under weather_icon/daytime in the
 * assets, and the part after it becomes the text. Row 1 uses the icon_weather_pay_rain drawable,
 * and every other row, or a first entry without the separator, uses icon_weather_pay_weather.
 */
package com.solmevex.ztq.control.adapter.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.ztq.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 今日天气栏
 */
public class AdapterTodayWeather extends BaseAdapter {

    private Context mContext = null;
    private List<String> listData = new ArrayList<String>();

    public AdapterTodayWeather(Context context, List<String> data) {
        mContext = context;
        listData = data;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_today_weather, null);
            holder.tv = (TextView)convertView.findViewById(R.id.tv);
            holder.iv = (ImageView)convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Defaults to the whole string; only a well-formed first entry replaces it with the text
        // after the separator.
        String weather = listData.get(position);
        Drawable drawable = null;
        if (position == 0) {
            // 数据格式: XX_ICO_天气
            String[] strs = listData.get(position).split("_ICO_");
            // Exactly two parts are needed, e.g. "01_ICO_Sunny" gives asset
            // weather_icon/daytime/w01.png and text "Sunny"; with no separator or with more than
            // one, the full string is shown beside the generic drawable.
            if (strs.length == 2) {
                String ico = strs[0];
                weather = strs[1];
                String path = "weather_icon/daytime/w" + ico + ".png";
                InputStream in = null;
                try {
                    in = mContext.getAssets().open(path);
                    drawable = Drawable.createFromStream(in, "w" + ico + ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                    String defaultPath = "weather_icon/daytime/w00.png";
                    try {
                        in = mContext.getAssets().open(defaultPath);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    drawable = Drawable.createFromStream(in, "w00.png");
                }
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.icon_weather_pay_weather);
            }

        } else if (position == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_weather_pay_rain);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_weather_pay_weather);
        }

        holder.iv.setImageDrawable(drawable);
        holder.tv.setText(weather);
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv;
        public ImageView iv;
    }

}
