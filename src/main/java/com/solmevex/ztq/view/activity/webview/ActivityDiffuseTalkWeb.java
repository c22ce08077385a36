/*
 * Shows one interaction article with its comment thread, lets a logged-in user post comments, and
 * shares a screenshot of the page. Creation registers the broadcast receiver and queues a detail
 * request for the intent's id. The receiver matches each arriving data type against the pending
 * request names and renders the detail, which then queues page 1 of comments; each comment page is
 * appended to the list handed to the adapter. A successful post clears that list and reloads page
 * 1, and dragging upward at the bottom of the scroll view fetches the next page.
 */
package com.solmevex.ztq.view.activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataBrocastReceiver;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataDownload;
import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageCache.ImageLoaderConfig;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageConstant;
import com.solmevex.lib.lib_pcs_v3.model.image.ImageFetcher;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityInfo;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListDown.PackCommentListRow;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentListUp;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackCommentPublishUp;
import com.solmevex.lib_ztq_v3.model.net.comment.PackTalkDetailDown;
import com.solmevex.lib_ztq_v3.model.net.comment.PackTalkDetailUp;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareDown;
import com.solmevex.lib_ztq_v3.model.net.share_context.PackShareUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.CommentListAdapter;
import com.solmevex.ztq.control.tool.ScreenshotHelper;
import com.solmevex.ztq.control.tool.share.ShareHelper;
import com.solmevex.ztq.control.tool.youmeng.LoginInformation;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.solmevex.ztq.view.activity.set.login.ActivityLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 播报》互动》详情
 */
public class ActivityDiffuseTalkWeb extends BaseActivity {
	// 获取详情
	private PackTalkDetailUp detailRequest;
	/**
	 * Filled from the data manager when the detail reply arrives; the share button reads its
	 * title, so the title is left out of the share text until then.
	 */
	private PackTalkDetailDown detailResult;

	private ListView listView;

	/**
	 * 图片加载类
	 */
	private ImageFetcher pictureLoader;
	private TextView contentText;
	private TextView titleText;
	private TextView timeText;
	private ImageView imageView;

	private PackShareUp livingRequest;

	/**
	 * 列表适配器
	 */
	private CommentListAdapter adapter;
	/**
	 * 评论列表
	 */
	private List<PackCommentListRow> comments = new ArrayList<PackCommentListRow>();
	/**
	 * 评论列表的返回结果
	 */
	private PackCommentListDown commentListResult;
	/**
	 * 是否可以加载更多
	 */
	private boolean hasMore = true;

	/**
	 * Page number of the last comment request; reset to 1 after a post and incremented before each
	 * load-more request.
	 */
	private int pageIndex = 1;

	/**
	 * Kept as a string and parsed wherever it is compared; a page of exactly 30 rows is taken to
	 * mean more rows may exist.
	 */
	private static final String PAGE_SIZE = "30";

	private ScrollView scrollView;

	private EditText chatInput; // 发送聊天框
	private Button sendButton; // 发送按钮
	/**
	 * True until the first MOVE of a gesture records its start Y in touchStartY; ACTION_UP sets it
	 * back to true.
	 */
	private boolean touchStarted = true;
	private float touchStartY = 0;
	/**
	 * Scroll position at the last finger lift, restored after the share screenshot.
	 */
	private int savedScrollY = 0;

	/**
	 * One request object is reused for every comment page; its name identifies comment-list
	 * replies in the receiver, so id and page are overwritten before each send.
	 */
	private PackCommentListUp commentListRequest = new PackCommentListUp();
	/**
	 * 文章ID
	 */
	private String articleId;

	private LinearLayout talkLayout;

	private LinearLayout cityArgsLayout;

	private RelativeLayout headLayout;

	private ImageButton shareButton;

	/**
	 * Resolves the theme's actionBarSize attribute and converts it to pixels with the display
	 * metrics; returns 0 when the theme does not resolve it.
	 */
	public static int getActionBarHeight(Activity act) {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (act.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, act.getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	// 发表评论
	private PackCommentPublishUp postCommentRequest = new PackCommentPublishUp();
	private String title;

	/**
	 * Limits the layout sizing in the receiver to the first comment-list reply.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Stops replies from reaching this activity once it is destroyed.
			PcsDataBrocastReceiver.unregister(this, receiver);
		}
	}

	/**
	 * 接收服务器返回的数据
	 */
	private PcsDataBrocastReceiver receiver = new PcsDataBrocastReceiver() {
		@Override
		public void onDataReceived(String type, String id) {
			// Detail replies are matched by prefix rather than equality, so any type beginning
			// with the request name is handled here.
			if (detailRequest != null && type.startsWith(detailRequest.getName())) {
				dismissProgressDialog();
				detailResult = (PackTalkDetailDown) PcsDataManager.getInstance().getNetPack(type);
				if (detailResult != null) {
					showDetail();
				}
			} else if (livingRequest != null && type.equals(livingRequest.getName())) {
				dismissProgressDialog();
				PackShareDown dataP = (PackShareDown) PcsDataManager.getInstance().getNetPack(type);
				if (dataP != null) {
					Bitmap bitmap = ScreenshotHelper.getInstance().getViewBitmap(scrollView);
					// 分享图片+内容
					ShareHelper.share(ActivityDiffuseTalkWeb.this, dataP.share_content, bitmap);
				}
			} else if (type.equals(commentListRequest.getName())) {
				// On the first page only: if the talk layout plus 320 px is shorter than the
				// screen, it is stretched to screen height minus header, city-args layout and half
				// the action bar, e.g. 1920 - 150 - 200 - 112/2 = 1514 px; then the args layout is
				// shown and the view scrolls to the top.
				if (firstLoad) {
					LinearLayout.LayoutParams resl = (LinearLayout.LayoutParams) talkLayout.getLayoutParams();
					int height = getWindowManager().getDefaultDisplay().getHeight();
					if (talkLayout.getHeight() + 320 < height) {
						resl.height = height - headLayout.getHeight() - cityArgsLayout.getHeight() - getActionBarHeight(ActivityDiffuseTalkWeb.this) / 2;
						talkLayout.setLayoutParams(resl);
					}
					cityArgsLayout.setVisibility(View.VISIBLE);
					scrollView.smoothScrollTo(0, 0);
					firstLoad = false;
				}

				dismissProgressDialog();
				commentListResult = (PackCommentListDown) PcsDataManager.getInstance().getNetPack(type);
				if (commentListResult != null) {
					// Re-enabled on each reply, because the drag listener clears it to block a
					// second request while one is pending.
					hasMore = true;
					comments.addAll(commentListResult.list);
					int pageSize = Integer.parseInt(PAGE_SIZE);
					// A page shorter than 30 rows, e.g. 12, is the last one, so the load-more row
					// is hidden; exactly 30 keeps it shown.
					if (commentListResult.list.size() < pageSize) {
						adapter.setShowLoadMore(false);
					} else {
						adapter.setShowLoadMore(true);
					}
					adapter.notifyDataSetChanged();
				}
			} else if (type.equals(postCommentRequest.getName())) {
				dismissProgressDialog();
				PackCommentPublishDown result = (PackCommentPublishDown) PcsDataManager.getInstance().getNetPack(type);
				if (result != null) {
					// The server signals success with "1"; any other value shows the server's
					// message instead.
					if (result.result.equals("1")) {
						Toast.makeText(ActivityDiffuseTalkWeb.this, "评论成功", Toast.LENGTH_SHORT).show();
						chatInput.setText("");

						// After a successful post the list is emptied and page 1 is refetched, so
						// the new comment appears in server order; pageIndex is reset so a later
						// load-more asks for page 2.
						comments.clear();
						showProgressDialog();
						pageIndex = 1;
						commentListRequest.id = articleId;
						commentListRequest.page = "1";
						// 将数据包发送给服务器
						PcsDataDownload.addDownload(commentListRequest);

					} else {
						Toast.makeText(ActivityDiffuseTalkWeb.this, result.message, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before loadArticleFromIntent queues the detail request, so that reply has a
		// listener when it arrives.
		PcsDataBrocastReceiver.register(this, receiver);
		setContentView(R.layout.activity_diffuse_talk_detail);
		initViews(); // 初始化界面
		// Must follow initViews, since the reply handlers use the views and the adapter.
		loadArticleFromIntent();
		setListeners();
	}

	private void initViews() {
		initImageLoader();
		contentText = (TextView) findViewById(R.id.TextView1);
		titleText = (TextView) findViewById(R.id.text_content_title);
		timeText = (TextView) findViewById(R.id.text_time);
		imageView = (ImageView) findViewById(R.id.item_image);
		scrollView = (ScrollView) findViewById(R.id.mylayout);
		talkLayout = (LinearLayout) findViewById(R.id.lay_talk_web);
		cityArgsLayout = (LinearLayout) findViewById(R.id.lay_city_args);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);

		listView = (ListView) findViewById(R.id.lv_price);
		// Created before any request is queued, because the comment-list handler calls the
		// adapter.
		adapter = new CommentListAdapter(comments, pictureLoader);
		listView.setAdapter(adapter);

		chatInput = (EditText) findViewById(R.id.et_price_chat);
		sendButton = (Button) findViewById(R.id.bt_price_chat);

		shareButton = getRightButton();
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.btn_main_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				chatInput.clearFocus();
				// Share text is the intent title, then the article title in book-title brackets
				// once the detail is loaded, then a cached description.
				String content = "" + title;
				if (detailResult != null) {
					content += "《" + detailResult.title + "》";
				}
				// 关于我们内容
				PackShareUp aboutus = new PackShareUp();
				aboutus.keyword = "ABOUT_GZ_DOWN";
				// Only reads a reply already cached under this keyword's name; nothing is
				// requested here, so with no cached reply the description stays empty.
				PackShareDown dataP = (PackShareDown) PcsDataManager.getInstance().getNetPack(aboutus.getName());
				String description = "";
				if (dataP != null && !TextUtils.isEmpty(dataP.share_content)) {
					description = dataP.share_content;
				}
				if (!TextUtils.isEmpty(description)) {
					content += description;
				}
				// Header and scroll content are captured separately, merged into one bitmap, then
				// decorated before sharing.
				View head = findViewById(R.id.head_layout);
				Bitmap bmHead = ScreenshotHelper.getInstance().getViewBitmap(head);
				Bitmap bmScroll = ScreenshotHelper.getInstance().getViewBitmap(scrollView);
				Bitmap bmAll = ScreenshotHelper.getInstance().mergeBitmaps(bmHead, bmScroll);
				Bitmap bitmap = ScreenshotHelper.getInstance().decorateBitmap(ActivityDiffuseTalkWeb.this, bmAll);
				// 分享图片+内容
				ShareHelper.share(ActivityDiffuseTalkWeb.this, content, bitmap);
				scrollView.scrollTo(0, savedScrollY);
			}
		});
	}

	/**
	 * 图片加载类初始化
	 */
	private void initImageLoader() {
		ImageLoaderConfig config = new ImageLoaderConfig(this);
		pictureLoader = new ImageFetcher(this);
		pictureLoader.addImageCache(
				getSupportFragmentManager(), config);
		pictureLoader.setLoadingImage(R.drawable.img_no_picture); // 设置图片下载期间显示的图片
	}

	private void sendComment() {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 关闭软件盘
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		showProgressDialog();
		postCommentRequest.id = articleId;
		// Callers check hasLogin before calling this, so a user id is expected here.
		postCommentRequest.userId = LoginInformation.getInstance().getUserId();
		postCommentRequest.content = chatInput.getText().toString();
		PcsDataDownload.addDownload(postCommentRequest);// 将数据包发送给服务器
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from login, whatever the result code, the typed comment is posted if login
		// succeeded and the box is not empty, so the user need not tap send again.
		if (LoginInformation.getInstance().hasLogin() && !TextUtils.isEmpty(chatInput.getText().toString())) {
			sendComment();
		}
	}

	private void setListeners() {
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginInformation.getInstance().hasLogin()) {
					if (!TextUtils.isEmpty(chatInput.getText().toString())) {
						sendComment();
					} else {
						Toast.makeText(ActivityDiffuseTalkWeb.this, "您还未填写评论内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					// The login screen is opened for a result; onActivityResult completes the post
					// afterwards.
					startActivityForResult(new Intent(ActivityDiffuseTalkWeb.this, ActivityLogin.class), 0);
				}
			}
		});
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The scroll view's single child; the view is at the bottom when scrollY equals
				// child height minus view height.
				View childAt = scrollView.getChildAt(0);
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (touchStarted) {
						touchStarted = false;
						touchStartY = event.getY();
					}
					if (scrollView.getScrollY() == (childAt.getHeight() - scrollView.getHeight())) {
						// An upward drag of more than 10 px from the gesture start at the bottom
						// asks for the next page, but only when the last page was full and no load
						// is pending.
						if ((touchStartY - event.getY()) > 10) {
							if (commentListResult != null && commentListResult.list.size() == Integer.valueOf(PAGE_SIZE) && hasMore) {
								hasMore = false;
								showProgressDialog();
								loadMoreComments();
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					touchStarted = true;
					savedScrollY = scrollView.getScrollY();
					break;
				default:
					break;
				}
				// Returning false lets the scroll view still handle the touch itself.
				return false;
			}
		});
	}

	private void loadArticleFromIntent() {
		showTitleBar(); // 显示标题栏
		Intent intent = getIntent();
		// The id extra is used by the detail, comment-list and post requests.
		articleId = intent.getStringExtra("id");
		title = intent.getStringExtra("title");
		setTitleText(title);

		showProgressDialog();

		// 获取详情
		detailRequest = new PackTalkDetailUp();
		detailRequest.id = articleId;
		// 将数据包发送给服务器
		PcsDataDownload.addDownload(detailRequest);
	}

	private void loadMoreComments() {
		// Incremented before sending, so the first load-more after page 1 requests "2".
		pageIndex++;
		commentListRequest.id = articleId;
		commentListRequest.page = String.valueOf(pageIndex);
		// 将数据包发送给服务器
		PcsDataDownload.addDownload(commentListRequest);
	}

	public void showDetail() {
		
		// The image URL is the file_url resource followed by the detail's image path.
		String url = getString(R.string.file_url)+ detailResult.imagePath; 
				pictureLoader.loadImage(url, imageView, ImageConstant.ImageShowType.SRC);
		
		// 渲染内容
		String content = "";
		if (!TextUtils.isEmpty(detailResult.content)) {
			content = detailResult.content;
		} else {
			content = "暂无数据";
		}
		// \r\n做如下处理
		content = content.replace("\r", "\n\r");
		contentText.setText(content);
		// 渲染标题
		String title = "";
		if (!TextUtils.isEmpty(detailResult.title)) {
			title = detailResult.title;
		}
		titleText.setText(title);
		// 渲染时间
		String time = "";
		if (!TextUtils.isEmpty(detailResult.time)) {
			time = detailResult.time;
		}
		timeText.setText(time);

		// Comments are requested only after the detail is rendered, so the first comment reply
		// measures filled-in detail views when sizing the layout.
		showProgressDialog();
		commentListRequest.id = articleId;
		commentListRequest.page = "1";
		// 将数据包发送给服务器
		PcsDataDownload.addDownload(commentListRequest);
	}

	/**
	 * 请求直播(LIVING)数据
	 */
	private void requestLivingState() {
		showProgressDialog();
		// Without a current city with a non-empty id, no share request is queued.
		PackAttrCityInfo location = CityDB.getInstance().getCurrShowCity();
		if (location != null && !TextUtils.isEmpty(location.id)) {
			livingRequest = new PackShareUp();
			livingRequest.keyword = "LIVING";
			// 将数据包发送给服务器
			PcsDataDownload.addDownload(livingRequest);
		}
	}

}
