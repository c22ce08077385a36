/*
 * Supplies the pages of a full-size photo viewer, one page per photo row, showing the photo, its
 * author, place, time, weather, description, like and view counts, and a comment box.
 * instantiateItem inflates a page, fills it through showDetail and adds it to the pager; the page
 * view itself is the key object, which isViewFromObject compares by identity and destroyItem
 * removes. Clicks on the photo, the submit button and the like controls go to the PhotoDetailClick
 * listener together with their row.
 */
package com.solmevex.ztq.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown.PackPhotoIndexRow;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.inter.PhotoDetailClick;

import java.util.List;

/**
 * 描述：查看大图适配器
 */
public class AdapterPhotoDetailViewPager extends PagerAdapter {

    /**
     * Photo rows in page order; getCount is its size, so the list must not be null.
     */
    private List<PackPhotoIndexRow> imageViews;
    /**
     * May be null, in which case every click is ignored.
     */
    private PhotoDetailClick listener;
    private ImageFetcher imageFetcher;
    private Context context;

    public AdapterPhotoDetailViewPager(Context context, List<PackPhotoIndexRow> imageViews,
                                       PhotoDetailClick listener, ImageFetcher imageFetcher) {
        this.imageViews = imageViews;
        this.listener = listener;
        this.imageFetcher = imageFetcher;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_detail,
                null);
        view.setId(position);
        showDetail(view, imageViews.get(position));

        // The page is added to the container here, as PagerAdapter requires, filling its width and
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, lp);

        return view;
    }

    private void showDetail(final View view, final PackPhotoIndexRow packPhotoIndexRow) {
        TextView nameTv = (TextView) view.findViewById(R.id.text_name);
        TextView addressTv = (TextView) view.findViewById(R.id.text_address);
        TextView timeTv = (TextView) view.findViewById(R.id.text_time);
        TextView condition = (TextView) view.findViewById(R.id.text_condition);
        TextView descTv = (TextView) view.findViewById(R.id.text_desc);
        final TextView praiseTv = (TextView) view.findViewById(R.id.text_praise);
        // praise and browsenum are shown as given, as text.
        praiseTv.setText(packPhotoIndexRow.praise);

        final ImageView praiseIc = (ImageView) view.findViewById(R.id.praise_ic);
        // isagree "0" shows the plain like icon; any other value, including null, shows the red
        // one.
        if ("0".equals(packPhotoIndexRow.isagree)) {
            praiseIc.setImageResource(R.drawable.btn_praise);
        } else {
            praiseIc.setImageResource(R.drawable.img_praise_red);
        }


        TextView browseTv = (TextView) view.findViewById(R.id.text_browse);
        browseTv.setText(packPhotoIndexRow.browsenum);

        nameTv.setText(packPhotoIndexRow.nick_name);
        addressTv.setText(packPhotoIndexRow.address);
        timeTv.setText(packPhotoIndexRow.date_time);
        condition.setText(packPhotoIndexRow.weather);
        descTv.setText(packPhotoIndexRow.des);
        // The thumbnail path is relative and is joined to the base address from resources.
        String url_prev = context.getResources().getString(R.string.file_url);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_photo);

        imageFetcher.loadImage(url_prev + packPhotoIndexRow.thumbnail_path, imageView,
                ImageConstant.ImageShowType.SRC);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(PhotoDetailClick.ComponentType.PHOTOIMAGEVIEW,
                            packPhotoIndexRow);
                }
            }
        });

        // The comment text is read from this page's edit box at click time and trimmed, so a box
        // of only spaces sends an empty string.
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(PhotoDetailClick.ComponentType.COMMIT, packPhotoIndexRow,
                            ((EditText) view.findViewById(R.id.edit_message)).getText().toString()
                                    .trim());
                }
            }
        });

        //点赞
        praiseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isagree is read from the row at click time, so once it is no longer "0" further
                // taps send nothing; the icon image itself is only set when the page is built.
                if ("0".equals(packPhotoIndexRow.isagree)) {
                    if (listener != null) {
                        listener.itemClick(PhotoDetailClick.ComponentType.PRAISE, packPhotoIndexRow);
                    }
                }
            }
        });

        //点赞
        praiseIc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the count: the icon only sends PRAISE while isagree is "0".
                if ("0".equals(packPhotoIndexRow.isagree)) {
                    if (listener != null) {
                        listener.itemClick(PhotoDetailClick.ComponentType.PRAISE, packPhotoIndexRow);
                    }
                }
            }
        });


    }
}
