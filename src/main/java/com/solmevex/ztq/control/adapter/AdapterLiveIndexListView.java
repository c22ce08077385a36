/*
 * Lists every live index for the city currently shown, each row with an icon, a name and a
 * checkbox, and keeps the user's chosen index ids in a local pack for that city. The constructor
 * reads the cached network pack and the saved selection, then marks each selected row with state
 * "1". getView shows that state, and each checkbox change rewrites and saves the whole selection.
 * The rows' state field is the shared link between loading, display and saving.
 */
package com.solmevex.ztq.control.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.local.PackLocalLiveIndex;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexDown;
import com.solmevex.lib_ztq_v3.model.net.liveindex.PackLiveIndexDown.PackIndexRow;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况指数适配器
 *
 */
public class AdapterLiveIndexListView extends BaseAdapter {
    // 数据源
    private List<PackIndexRow> allLiveIndexList;
    /**
     * Ids of the selected indexes, loaded from or saved to the local pack keyed by the city id;
     * null when no city is shown, or when there is neither a saved pack nor a network list to seed
     * one.
     */
    private List<String> localLiveIndexList;
    private Context mContext;
    private ImageFetcher mImageFetcher;
    /**
     * Base address put in front of each row's icon path; stays empty when the adapter is built
     * without a context.
     */
    private String fileUrl = "";
    private PcsDataManager pdm;
    /**
     * Set by getallLiveIndexList and used afterwards to build the local pack key, so the selection
     * is saved under the city that was shown when the adapter was created.
     */
    private PackAttrCityInfo city;

    public AdapterLiveIndexListView(Context context, ImageFetcher imageFetcher) {
        this.mContext = context;
        this.mImageFetcher = imageFetcher;
        if (mContext != null) {
            this.fileUrl = mContext.getString(R.string.file_url);
        }
        pdm = PcsDataManager.getInstance();
        // The two loads must run in this order: getallLiveIndexList sets city, and
        // getlocalLiveIndexList reads both city and the allLiveIndexList field assigned here.
        allLiveIndexList = getallLiveIndexList();
        localLiveIndexList = getlocalLiveIndexList();
        checkLiveIndex(allLiveIndexList, localLiveIndexList);

    }

    /**
     * 获取所有的实况指数
     */
    private List<PackIndexRow> getallLiveIndexList() {
        // Returns null when no city is shown, the city has no id, or the network cache holds no
        // pack for it; getCount then reports zero rows.
        city = CityDB.getInstance().getCurrShowCity();
        List<PackIndexRow> list = null;
        if (city != null && !TextUtils.isEmpty(city.id)) {
            PackLiveIndexDown pack = (PackLiveIndexDown) pdm.getNetPack("gz_live_index#" + city.id);
            if (pack != null) {
                list = pack.list;
            }
        }
        return list;

    }

    private List<String> getlocalLiveIndexList() {
        List<String> list = null;
        if (city == null) {
            return list;
        }
        // A saved selection wins; otherwise the first four indexes, or fewer if there are fewer,
        // become the default and are saved at once, so later loads find that default.
        PackLocalLiveIndex pack = (PackLocalLiveIndex) pdm
                .getLocalPack("PackLocalLiveIndex#" + city.id);
        if (pack != null) {
            list = pack.list;
        } else {
            // Without a network list there is nothing to seed from, so the result stays null and
            // nothing is saved.
            if (allLiveIndexList != null) {
                pack = new PackLocalLiveIndex();
                // For example, six indexes a to f give a default of a, b, c, d, while a city with
                // only two indexes saves just those two.
                for (int j = 0; j < 4; j++) {
                    if (j < allLiveIndexList.size()) {
                        pack.list.add(allLiveIndexList.get(j).id);
                    }

                }

                pdm.saveLocalData("PackLocalLiveIndex#" + city.id,
                        pack);
                list = pack.list;
            }

        }
        return list;
    }

    /**
     * Marks each row whose id appears in the saved list with state "1"; rows not in the list keep
     * the state the network pack gave them, and saved ids with no matching row are ignored.
     */
    private void checkLiveIndex(List<PackIndexRow> all, List<String> localList) {
        if (all != null && localList != null) {
            for (String id : localList) {

                for (PackIndexRow p : all) {
                    if (id.equals(p.id)) {
                        p.state = "1";
                        break;
                    }
                }

            }
        }
    }

    @Override
    public int getCount() {
        return allLiveIndexList != null ? allLiveIndexList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allLiveIndexList != null ? allLiveIndexList.get(position) : position;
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
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_index_manage, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.content = (TextView) convertView.findViewById(R.id.text_title);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.checkbox.setOnCheckedChangeListener(new MyOnCheckedChangeListener(position));
            holder.line = (ImageView) convertView.findViewById(R.id.image_line);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Only reached when getCount is positive, so the list is not null here.
        PackIndexRow packRow = allLiveIndexList.get(position);
        mImageFetcher.loadImage(fileUrl + packRow.ico2_path,
                holder.icon, ImageConstant.ImageShowType.SRC);
        holder.content.setText(packRow.index_name + "指数");
        // The listener is removed before setChecked so that setting a recycled view's box does not
        // fire the listener bound to its earlier position, which would change that row's state and
        // save the selection.
        holder.checkbox.setOnCheckedChangeListener(null);
        if ("1".equals(packRow.state)) {
            holder.checkbox.setChecked(true);
        } else if ("0".equals(packRow.state)) {
            holder.checkbox.setChecked(false);

        }
        // A fresh listener bound to this position is attached only after the box shows the row's
        // state.
        holder.checkbox.setOnCheckedChangeListener(new MyOnCheckedChangeListener(position));

        return convertView;
    }

    class Holder {
        ImageView icon, line;
        TextView content;
        CheckBox checkbox;
    }

    /**
     * Holds the row position captured when it was attached; each check change updates that row and
     * then saves the whole selection.
     */
    private class MyOnCheckedChangeListener implements
            CompoundButton.OnCheckedChangeListener {
        private int mPosition;

        public MyOnCheckedChangeListener(int p) {
            mPosition = p;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PackIndexRow packRow = allLiveIndexList.get(mPosition);
            if (isChecked) {
                packRow.state = "1";
            } else {
                packRow.state = "0";
            }

            // The selection is rebuilt from scratch in list order, not click order: with rows a
            // checked, b unchecked and c checked it becomes a, c.
            if (localLiveIndexList == null) {
                localLiveIndexList = new ArrayList<>();
            } else {
                localLiveIndexList.clear();
            }

            for (int i = 0; i < allLiveIndexList.size(); i++) {
                PackIndexRow indexRow = allLiveIndexList.get(i);
                if ("1".equals(indexRow.state)) {
                    localLiveIndexList.add(indexRow.id);
                }
            }

            // city is set here because rows, and so listeners, exist only when a city with an id
            // was found. An existing pack is reused, and its list is replaced before saving under
            // the same key.
            PackLocalLiveIndex pack = (PackLocalLiveIndex) pdm
                    .getLocalPack("PackLocalLiveIndex#" + city.id);
            if (pack == null) {
                pack = new PackLocalLiveIndex();
            }

            pack.list = localLiveIndexList;
            pdm.saveLocalData("PackLocalLiveIndex#" + city.id, pack);
        }
    }
}
