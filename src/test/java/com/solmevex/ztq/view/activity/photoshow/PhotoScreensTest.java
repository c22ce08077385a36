package com.solmevex.ztq.view.activity.photoshow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.photo.PackPhotoIndexDown;
import com.solmevex.stubserver.StubServer;
import com.solmevex.ztq.AppRun;
import com.solmevex.ztq.R;
import com.solmevex.ztq.model.CityDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

	private static final String PKG = "com.solmevex.ztq.view.activity.photoshow.";
	private static final String ROW = "{\"item_id\":\"p1\",\"des\":\"晚霞\",\"address\":\"福州\",\"praise\":\"3\",\"isagree\":\"0\","
			+ "\"nick_name\":\"小林\",\"img_path\":\"p1.jpg\",\"thumbnail_path\":\"p1s.jpg\",\"browsenum\":\"9\"}";

	@Before
	public void setUp() throws Exception {
		AppRun.startServer("src/test/resources/store");
		AppRun.v3App();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		CityDB.getInstance().setCurrShowCity("1301", PackAttrCityMain.CityType.CHOICED);
	}

	@After
	public void tearDown() {
		AppRun.stopServer();
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** The wall shows the city's photos from the server; a photo's page sends a comment to the server. */
	@Test
	public void wallOpensPhotoAndCommentReachesServer() throws Exception {
		StubServer server = AppRun.server();
		server.put("gz_scenery_banner", "{\"banner_list\":[]}");
		server.put("gz_scenery_index#1301_1", "{\"scenery_list\":[" + ROW + "]}");
		server.put("gz_scenery_comments_list#p1_1", "{\"comments\":[{\"des\":\"真美\",\"nick_name\":\"阿明\",\"image\":\"\",\"user_id\":\"u2\",\"time\":\"08:00\"}]}");
		server.put("gz_scenery_comments", "{\"result\":\"1\"}");
		Activity wall = AppRun.start(AppRun.screen(PKG + "ActivityPhotoShow"));
		GridView grid = (GridView) wall.findViewById(R.id.gridView);
		// a further page asked for as the grid fills shows the bottom text until its reply
		View more = wall.findViewById(R.id.text_bottom);
		assertTrue(AppRun.until(() -> grid.getCount() == 1 && more.getVisibility() == View.GONE, 5000));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals(PKG + "ActivityPhotoDetailFromPhotoShow", open.getComponent().getClassName());

		Activity detail = AppRun.start(open);
		View page = ((ViewPager) detail.findViewById(R.id.viewpager)).findViewById(0);
		assertEquals("晚霞", ((TextView) page.findViewById(R.id.text_desc)).getText().toString());
		ListView comments = (ListView) page.findViewById(R.id.listview);
		assertTrue(AppRun.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1, 5000));
		((EditText) page.findViewById(R.id.edit_message)).setText("好看");
		page.findViewById(R.id.btn_submit).performClick();
		assertTrue(AppRun.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		StubServer.Kept kept = AppRun.kept("gz_scenery_comments");
		assertTrue(kept.body, kept.body.contains("\"desc\":\"好看\"") && kept.body.contains("\"item_id\":\"p1\""));
	}

	/** A photo taken from the wall is compressed and opened for submission; submitting uploads it with its words. */
	@Test
	public void takenPhotoIsUploadedToServer() throws Exception {
		AppRun.server().put("gz_scenery_banner", "{\"banner_list\":[]}");
		AppRun.server().put("gz_scenery_push", "{\"result\":\"1\"}");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRun.mediaStore();
		Activity wall = AppRun.start(AppRun.screen(PKG + "ActivityPhotoShow"));
		wall.findViewById(R.id.btn_right).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(wall).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(wall).getNextStartedActivity().getAction());
		writeJpeg(new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(wall).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(AppRun.until(() -> shadowOf(wall).peekNextStartedActivity() != null, 5000));
		Intent submitIntent = shadowOf(wall).getNextStartedActivity();
		assertEquals(PKG + "ActivityPhotoSubmit", submitIntent.getComponent().getClassName());

		Activity submit = AppRun.start(submitIntent);
		((EditText) submit.findViewById(R.id.edit_des)).setText("雨后");
		submit.findViewById(R.id.btn_right_text).performClick();
		assertTrue(AppRun.until(submit::isFinishing, 5000));
		StubServer.Kept kept = AppRun.kept("gz_scenery_push");
		assertTrue(kept.body, kept.body.contains("\"des\":\"雨后\"") && kept.body.contains("\"county_id\":\"1301\""));
		assertTrue(kept.files.values().iterator().next().length > 0);
	}

	/** A signed-in user's own photos come from the server; one opens its page. */
	@Test
	public void userCenterListsOwnPhotos() throws Exception {
		Intent intent = AppRun.screen(PKG + "ActivityPhotoUserCenter");
		AppRun.signIn("u1", "小林");
		AppRun.server().put("gz_user_center#u1", "{\"userinfo\":{\"user_id\":\"u1\",\"nick_name\":\"小林\"},\"scenery_list\":[" + ROW + "]}");
		Activity center = AppRun.start(intent);
		assertEquals("小林", ((TextView) center.findViewById(R.id.my_name_tv)).getText().toString());
		ListView list = (ListView) center.findViewById(R.id.listview);
		assertTrue(AppRun.until(() -> list.getCount() == 2, 5000));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(center).getNextStartedActivity();
		Activity detail = AppRun.start(open);
		View page = ((ViewPager) detail.findViewById(R.id.viewpager)).findViewById(0);
		assertEquals("晚霞", ((TextView) page.findViewById(R.id.text_desc)).getText().toString());
	}

	/** At the end of a full first page the user centre asks for page 2 and adds its rows after page 1's, once each. */
	@Test
	public void userCenterLoadsTheNextPage() throws Exception {
		Intent intent = AppRun.screen(PKG + "ActivityPhotoUserCenter");
		AppRun.signIn("u1", "小林");
		AppRun.server().put("gz_user_center#u1", userCenterPage(1, 10));
		Activity center = AppRun.start(intent);
		ListView list = (ListView) center.findViewById(R.id.listview);
		assertTrue(AppRun.until(() -> list.getCount() == 11, 5000));
		AppRun.server().put("gz_user_center#u1", userCenterPage(11, 13));
		list.setSelection(list.getCount() - 1);
		AppRun.idle(100);
		// the list comes to rest at its end
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(AppRun.until(() -> list.getCount() > 11, 5000));
		AppRun.idle(500);
		assertEquals(14, list.getCount());
		for (int i = 1; i < 14; i++) {
			assertEquals("p" + i, ((PackPhotoIndexDown.PackPhotoIndexRow) list.getItemAtPosition(i)).item_id);
		}
		List<StubServer.Kept> kept = AppRun.server().getKept();
		assertTrue(kept.get(kept.size() - 1).body, kept.get(kept.size() - 1).body.contains("\"page\":\"2\""));
	}

	/** The user centre's reply with the photos numbered from to last. */
	private static String userCenterPage(int from, int last) {
		StringBuilder rows = new StringBuilder();
		for (int i = from; i <= last; i++) {
			rows.append(i > from ? "," : "").append(ROW.replace("p1", "p" + i));
		}
		return "{\"userinfo\":{\"user_id\":\"u1\",\"nick_name\":\"小林\"},\"scenery_list\":[" + rows + "]}";
	}
}
