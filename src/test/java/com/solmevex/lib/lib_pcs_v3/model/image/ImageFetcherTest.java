package com.solmevex.lib.lib_pcs_v3.model.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFetcherTest {

	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	/** An image the server stand-in serves under file_url shows in the ImageView and stays cached. */
	@Test
	public void showsImageFromFileServer() throws Exception {
		File dir = new File(store.getRoot(), "files/img");
		dir.mkdirs();
		Bitmap served = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		served.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "banner.png"))) {
			served.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppRun.startServer(store.getRoot().getPath());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		final List<String> done = new ArrayList<String>();
		ImageFetcher fetcher = new ImageFetcher(activity);
		fetcher.addListener(new ListenerImageLoad() {
			@Override
			public void done(String key, boolean isSucc) {
				done.add(key + " " + isSucc);
			}
		});
		String url = activity.getString(R.string.file_url) + "img/banner.png";
		fetcher.loadImage(url, view, ImageConstant.ImageShowType.SRC);
		AppRun.until(() -> !done.isEmpty(), 5000);

		assertEquals("[" + url + " true]", done.toString());
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(7, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(3, 2));
		assertNotNull(fetcher.getImageCache().getBitmapFromDiskCache(url));
	}
}
