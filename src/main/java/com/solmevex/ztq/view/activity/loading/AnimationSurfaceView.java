/*
 * Draws a three-page vertical intro on a SurfaceView from its own thread and opens the next
 * activity when its button is tapped on the last page. surfaceCreated loads bitmaps and
 * coordinates through initData and then starts run, which draws a frame with drawSurface and
 * advances the animations with logic about every 20 ms. Touch events on the UI thread change
 * pageNum and set isMoveUp or isMoveDown. switchScreen, on the drawing thread, then slides
 * distance until it snaps to 0, -screenH or -2 * screenH, and touches are ignored while
 * isScreenMoving is true.
 */
package com.solmevex.ztq.view.activity.loading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import com.solmevex.ztq.R;

/**
 * 创建一个自定义SurfaceView类，实现SurfaceHolder.Callback接口
 */
@SuppressLint("ClickableViewAccessibility")
public class AnimationSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /** 开始Activity的消息 **/
    private final int MSG_START_ACTIVITY = 1;

    /* ------------------------上方向--------------------------- */
    private int arrowDownX;
    /**
     * Arrow on the right-hand mountain, drawn while pageNum is 0 or 1, that is while a next page
     * exists.
     */
    private int arrowDownY;
    /* ------------------------下方向--------------------------- */
    private int arrowUpX;
    /**
     * Arrow on the left-hand mountain, drawn while pageNum is 1 or 2, that is while an earlier
     * page exists.
     */
    private int arrowUpY;
    /* ------------------------热气球--------------------------- */
    private int balloonX;
    /**
     * floatBalloon moves the balloon every frame, and it is drawn outside the page translation, so
     * it stays on screen across pages.
     */
    private int balloonY;
    /* ------------------------体验按钮--------------------------- */
    private int buttonX;
    /**
     * Button position in page space: buttonY is 2.6 screen heights, so the button comes into view
     * only on the last page, and isClicked reduces it modulo the screen size to match that
     * on-screen spot.
     */
    private int buttonY;
    /* ------------------------云层Paint--------------------------- */
    private Paint paintCloud;
    /* ------------------------星星Paint--------------------------- */
    private Paint paintStar;
    /* ------------------------默认Paint--------------------------- */
    private Paint paintDefault;
    /* ------------------------画布canvas--------------------------- */
    private Canvas canvas;
    /* ------------------------云层--------------------------- */
    private int cloudX;
    /**
     * The upper cloud stays at these coordinates; only the lower cloud's x is animated.
     */
    private int cloudY;
    /* ------------------------云层--------------------------- */
    private int cloud02X;
    /**
     * floatCloud moves cloud02X between 0 and three quarters of the width while paintCloud fades
     * the lower cloud in and out.
     */
    private int cloud02Y;
    /* ------------------------飞机坐标--------------------------- */
    private int planeX;
    private int planeY;

    /**
     * Arrows and the button each have two images: the 02 image is drawn while the matching pressed
     * flag is set, the 01 image otherwise, and the 01 sizes are used for placement.
     */
    private Bitmap imageArrowDown01;
    private Bitmap imageArrowDown02;
    private Bitmap imageArrowUp01;
    private Bitmap imageArrowUp02;
    private Bitmap imageBalloon;
    private Bitmap imageButton01;
    private Bitmap imageButton02;
    /* ------------------------上方的云--------------------------- */
    private Bitmap imageCloud;
    /* ------------------------云--------------------------- */
    private Bitmap imageCloud02;
    /* ------------------------第一页--------------------------- */
    private Bitmap imageFirst;
    /* ------------------------第一页坐标--------------------------- */
    private int imageFirstX;
    /**
     * The first page image is placed so its bottom edge meets the screen bottom, and the second
     * page image is drawn directly under it at the same x.
     */
    private int imageFirstY;
    /* ------------------------第四页--------------------------- */
    private Bitmap imageFourth;
    /* ------------------------远处的山--------------------------- */
    private Bitmap imageMountain02;
    /* ------------------------下方的山--------------------------- */
    private Bitmap imageMountainDown;
    /* ------------------------近处的山--------------------------- */
    private Bitmap imageMountainUp;
    /* ------------------------飞机--------------------------- */
    private Bitmap imagePlane01;
    /**
     * Drawn only after the slide to the last page has finished, just right of the button at its
     * on-screen height.
     */
    private Bitmap imagePlane02;
    /* ------------------------第二页--------------------------- */
    private Bitmap imageSecond;
    /* ------------------------一级星光--------------------------- */
    private Bitmap imageStar01;
    private Bitmap imageStar02;
    private Bitmap imageStar03;
    /* ------------------------二级星光--------------------------- */
    private Bitmap imageStarBg01;
    /**
     * Each star group draws its StarBg bitmap with the opaque default paint and its Star bitmap
     * over it with paintStar, so only the top layer pulses.
     */
    private Bitmap imageStarBg02;
    private Bitmap imageStarBg03;
    /* ------------------------第三页--------------------------- */
    private Bitmap imageThird;
    /* ------------------------第三页坐标--------------------------- */
    private int imageThirdX;
    /**
     * The third image's bottom sits at 2 * screenH in page space, so it ends at the screen bottom
     * when distance is -screenH, and the fourth image, drawn below it, fills the top of the screen
     * when distance is -2 * screenH.
     */
    private int imageThirdY;

    // 定义当前界面背景色
    private int colorBg;
    // 创建SurfaceHolder对象
    private SurfaceHolder surfaceHolder;
    // 定义循环标志位
    private boolean flag = false;
    // 定义控制帧率的变量
    private long sleepTime = 20;

    /* -------------------------------------------------变量定义--------------------------------------------------- */
    /** 页面切换时间 */
    private long switchTime = 500;
    /** 移动偏移量 */
    private int distance;

    /** 当前页码 */
    private int pageNum;

    /** 记录滑动的属性。 **/
    private VelocityTracker vt = null;

    /*------------------------------------星星--------------------------------------*/
    /** 星星透明度 */
    private int alphaStar = 0;
    /** 云层透明度 */
    private int alphaCloud = 0;
    /** 星星坐标 */
    private int starX;
    /**
     * Anchor of the first star group; the other two are drawn half a screen to the right, one 10
     * pixels higher and one screenH / 8 higher.
     */
    private int starY;
    /** 远处的山坐标 */
    private int mountain02X;
    /**
     * The distant mountain is scaled to the screen width by enlargeImage and pinned to the bottom
     * edge.
     */
    private int mountain02Y;
    /** 下方的山坐标 */
    private int mountainDwonX;
    /**
     * This mountain's box also serves as the hit area for its arrow in onTouchEvent, in place of
     * the arrow bitmap's own box.
     */
    private int mountainDownY;
    /** 近处的山坐标 */
    private int mountainUpX;
    private int mountainUpY;

    /**
     * 结束位置
     */
    private int endX;

    /**
     * Release point of the last gesture; judgeDir compares it with the press point.
     */
    private int endY;

    /** 是否达到最大透明度 */
    private boolean isMaxAlphaStar = false;
    /** 是否达到最大透明度 */
    private boolean isMaxAlphaCloud = false;
    /** 气球是否达到最大距离 */
    private boolean isBalloonMaxDistance = false;
    /** 气球是否达到最大高度 */
    private boolean isBalloonMaxHeight = false;
    /** 云是否达到最大距离 */
    private boolean isCloudMaxDistance = false;
    /** 是否已经点击 */
    private boolean isUpArrowClicked = false;
    /** 是否已经点击 */
    private boolean isDownArrowClicked = false;
    /** 是否移动状态 */
    private boolean isMoveUp = false;
    /** 是否移动状态 */
    private boolean isMoveDown = false;
    /** 是否按钮已经点击 */
    private boolean isButtonClicked = false;
    /** 是否已经移动状态 */
    private boolean isScreenMoving = false;
    /** 是否为第三页，已经完成 */
    private boolean isOver = false;
    /** 每次移动的距离 */
    private int moveDistance;
    /**
     * 开始滑动的点击坐标
     */
    private int startX;

    /**
     * startX and startY keep the ACTION_DOWN point for the whole gesture; it sets the swipe
     * direction and must lie on the button for a tap to count.
     */
    private int startY;

    /**
     * Latest move position, used to refresh the pressed look of the right arrow and the button
     * while the finger slides.
     */
    private int moveX, moveY;

    /**
     * 屏幕宽度
     */
    private int screenW;
    /**
     * 屏幕高度
     */
    private int screenH;

    /** 默认DIRECTION */
    private final int DIRECTION_DEFUALT = 0;

    /**
     * 左方向
     */
    private final int DIRECTION_LEFT = 1;

    /**
     * 右方向
     */
    private final int DIRECTION_RIGHT = 2;

    /**
     * 上方向 *
     */
    private final int DIRECTION_UP = 3;

    /**
     * 下方向 *
     */
    private final int DIRECTION_DOWN = 4;
    /**
     * Created in the constructor, so its messages are handled on the thread that built the view,
     * not on the drawing thread.
     */
    private Handler mHandler;
    private String TAG = AnimationSurfaceView.class.getName();

    // 创建一个构造方法
    public AnimationSurfaceView(Context context) {
        super(context);
        // Read by initData for resources and colors and by the handler, which casts it to
        // ActivityGuide.
        mContext = context;
        // surfaceView生命周期监听
        surfaceHolder = this.getHolder();
        // surfaceHolder注册一个回调函数
        surfaceHolder.addCallback(this);
        mHandler = getMyHandler();

    }

    /*
         * 当Surface被创建时被调用 (non-Javadoc)
         * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
         * )
         */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 初始化数据
        initData();
        // 设置线程的标志位
        flag = true;
        // 实例化线程
        new Thread(this).start();

    }

    /*
     * 当Surface的状态（大小和格式）发生变化的时候调用
     * (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /*
             * 当Surface被销毁时被调用 (non-Javadoc)
             * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.
             * SurfaceHolder)
             */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 释放图片资源
        imageMountain02.recycle();
        // Clearing flag ends the while loop in run once its current frame is done.
        flag = false;
    }

    @Override
    public void run() {
        // 不断进行绘制
        while (flag) {
            // Frame pacing: if drawing and logic together take 7 ms, the thread sleeps the
            // remaining 13 ms; a frame slower than 20 ms starts the next one at once.
            long start = System.currentTimeMillis();
            drawSurface();
            // logic runs after drawing, so each frame shows the state computed at the end of the
            // previous one.
            logic();
            long end = System.currentTimeMillis();

            long d = end - start;
            try {
                if (d < sleepTime) {
                    Thread.sleep(sleepTime - (end - start));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /** 进行触屏相关操作 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The fields set below are also read on the drawing thread by drawSurface and
        // switchScreen.
        synchronized (event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every branch checks isScreenMoving, so presses during a slide are ignored
                    // and cannot change pageNum mid-animation.
                    if (!isScreenMoving) {
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        // Pressed flags only change which bitmap drawSurface shows; the page
                        // change itself comes from the swipe at ACTION_UP.
                        isUpArrowClicked = isClicked(startX, startY, imageMountainUp, mountainUpX,
                                mountainUpY);
                        isDownArrowClicked = isClicked(startX, startY, imageMountainDown,
                                mountainDwonX, mountainDownY);
                        isButtonClicked = isClicked(startX, startY, imageButton01, buttonX, buttonY);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isScreenMoving) {
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                        isUpArrowClicked = isClicked(startX, startY, imageMountainUp, mountainUpX,
                                mountainUpY);
                        isDownArrowClicked = isClicked(moveX, moveY, imageMountainDown,
                                mountainDwonX, mountainDownY);
                        isButtonClicked = isClicked(moveX, moveY, imageButton01, buttonX, buttonY);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (!isScreenMoving) {
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        // 判断上滑还是下滑
                        isUpArrowClicked = false;
                        isDownArrowClicked = false;
                        isButtonClicked = false;

                        // A downward finger swipe returns DIRECTION_UP and goes back a page, an
                        // upward one goes forward; the bounds keep pageNum in 0..2, so an upward
                        // swipe on page 2 does nothing.
                        int dir = judgeDir(startX, startY, endX, endY);
                        if (dir == DIRECTION_UP) {
                            if (pageNum > 0 && pageNum <= 2) {
                                pageNum--;
                                isMoveUp = true;
                            }
                        } else if (dir == DIRECTION_DOWN) {

                            if (pageNum >= 0 && pageNum < 2) {
                                pageNum++;
                                isMoveDown = true;
                            }
                        }

                        // The start message needs the last page with its slide finished (isOver)
                        // and both the press and the release inside the button's on-screen box, so
                        // a swipe that ends on the button does not count.
                        if (pageNum == 2 && isOver
                                && isClicked(startX, startY, imageButton01, buttonX, buttonY)
                                && isClicked(endX, endY, imageButton01, buttonX, buttonY)) {
                            // msg发布消息
                            Message msg = new Message();
                            // msg发布消息表示
                            msg.what = MSG_START_ACTIVITY;
                            // 发送
                            mHandler.sendMessageDelayed(msg, 100);
                        }

                    }

                    break;

                case MotionEvent.ACTION_OUTSIDE:
                    vt.clear();
                    vt.recycle();
                    break;
                default:
                    break;
            }
            // Returning true for every action keeps this view receiving the rest of each gesture.
            return true;
        }
    }

    private int judgeDir(int startX, int startY, int endX, int endY) {

        // Only vertical travel of more than a tenth of the height counts: with screenH 1920 the
        // move must exceed 192 pixels, and shorter moves, including plain taps, return
        // DIRECTION_DEFUALT.
        if ((endY - startY > 0) && (Math.abs(endY - startY) > screenH / 10)) {
            // 向下滑
            return DIRECTION_UP;

        } else if (endY - startY < 0 && Math.abs(endY - startY) > screenH / 10) {
            // 上滑
            return DIRECTION_DOWN;
        }

        // 返回一个初始化时的值
        return DIRECTION_DEFUALT;
    }

    /** 当前上下文 */
    private Context mContext;

    private Handler getMyHandler() {

        // Handler with a callback binds to the Looper of the thread running this, the constructing
        // thread.
        Handler handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // On the start message the activity is launched through the context and flag is
                // cleared so run stops; the cast requires the context to be an ActivityGuide and
                // throws ClassCastException otherwise.
                switch (msg.what) {
                    case MSG_START_ACTIVITY:
                        // 开启引导页Activity
                        ((ActivityGuide) mContext).startActivity();
                        // 退出线程
                        flag = false;
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        return handler;
    }

    /**
     * 图片资源初始化 *
     */
    private void initData() {
        // 设置背景色
        colorBg = mContext.getResources().getColor(R.color.bg_loading);
        // 获取屏幕宽度
        screenW = this.getWidth();
        // 获取屏幕高度
        screenH = this.getHeight();
        // 每次移动的距离等于（屏幕高度  /  每页移动的次数） 每页移动次数 = 每页切换时间  /  每次移动时间
        moveDistance = (int) Math.ceil((double) screenH / (switchTime / sleepTime));

        // 初始化画布
        canvas = new Canvas();
        // 初始化画笔
        initPaint();
        // 初始化图片
        initImage();
        // 初始化所有坐标
        initAllXY();
    }

    /**
     * 初始化所有画笔 *
     */
    private void initPaint() {
        // 初始化默认画笔
        initPaintDefault();
        // 初始化星星画笔
        initPaintStart();
        // 初始化云画笔
        initPaintCloud();
    }

    /** 初始化默认画笔 */
    private void initPaintDefault() {
        paintDefault = new Paint();
        // 抗锯齿和防抖动
        paintDefault.setAntiAlias(true);
        paintDefault.setFilterBitmap(true);
    };

    /** 初始化星星画笔 */
    private void initPaintStart() {
        // paintStar starts at alphaStar, and changeStarAlpha rewrites its alpha every frame.
        paintStar = new Paint();
        // 设置透明度为
        paintStar.setAlpha(alphaStar);
        paintStar.setAntiAlias(true);
        paintStar.setFilterBitmap(true);

    };

    /** 初始化云画笔 */
    private void initPaintCloud() {
        // paintCloud starts at alphaCloud, and changeCloudAlpha rewrites its alpha every frame.
        paintCloud = new Paint();
        // 设置透明度为
        paintCloud.setAlpha(alphaCloud);
        paintCloud.setAntiAlias(true);
        paintCloud.setFilterBitmap(true);

    };

    /** 初始化图片 */
    private void initImage() {
        /* ------------------------飞机--------------------------- */
        imagePlane01 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_plane01);
        // imagePlane01 is drawn at the top left on every frame; imagePlane02 only appears on the
        // finished last page.
        imagePlane02 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_plane02);
        /* ------------------------上方的云--------------------------- */
        imageCloud = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cloud);
        /* ------------------------云--------------------------- */
        imageCloud02 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cloud02);
        /* ------------------------星星--------------------------- */
        imageStar01 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star01);
        /* ------------------------第一组2级星星--------------------------- */
        imageStarBg01 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star02);
        /* ------------------------第二组星星--------------------------- */
        imageStar02 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star01);
        // The three star groups decode the same two resources into separate bitmaps.
        imageStarBg02 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star02);
        /* ------------------------第三组星星--------------------------- */
        imageStar03 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star01);
        imageStarBg03 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star02);
        /* ------------------------近处的山--------------------------- */
        imageMountainUp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mountain_up);
        /* ------------------------下方的山--------------------------- */
        imageMountainDown = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_mountain_down);
        /* ------------------------下方的远处的山--------------------------- */
        imageMountain02 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mountain02);
        // The decoded mountain is replaced by a copy scaled to the screen width; enlargeImage
        // reads screenW, so initData must set the size before calling initImage.
        imageMountain02 = enlargeImage(imageMountain02);
        /* ------------------------向上的箭头--------------------------- */
        imageArrowUp01 = BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_down01);
        imageArrowUp02 = BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_down02);
        /* ------------------------向下的箭头--------------------------- */
        imageArrowDown01 = BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_up01);
        imageArrowDown02 = BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_up02);
        /* ------------------------热气球--------------------------- */
        imageBalloon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_balloon);
        /* ------------------------第一页--------------------------- */
        imageFirst = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_1);
        /* ------------------------第二页--------------------------- */
        imageSecond = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_2);
        /* ------------------------第三页--------------------------- */
        imageThird = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_3);
        /* ------------------------第四页--------------------------- */
        imageFourth = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_4);
        /* ------------------------点击体验按钮--------------------------- */
        imageButton01 = BitmapFactory.decodeResource(getResources(),
                R.drawable.btn_experience01_welcome);
        imageButton02 = BitmapFactory.decodeResource(getResources(),
                R.drawable.btn_experience02_welcome);
    }

    /** 初始化所有坐标 */
    private void initAllXY() {
        // 第一页
        imageFirstX = screenW / 2 - imageFirst.getWidth() / 2;
        // Bottom-aligned and centered; an image wider than screenW gets a negative x and loses
        // equal parts on both sides.
        imageFirstY = screenH - imageFirst.getHeight();
        // 第三页
        imageThirdX = imageFirstX;
        // The third image's bottom lands at 2 * screenH, one screen below the first image's
        // bottom.
        imageThirdY = screenH * 2 - imageThird.getHeight();

        // 飞机
        planeX = 0;
        planeY = screenH / 16;

        cloudX = screenW / 4;
        cloudY = screenH / 8;

        cloud02X = 0;
        // The lower cloud starts at three quarters of the height, and floatCloud only moves its x.
        cloud02Y = (int) (screenH * 0.75);

        starX = screenW / 8;
        starY = screenH / 4;

        // 近处山坐标
        mountainUpX = 0;
        // Both foreground mountains sit on the bottom edge, one at the left and one at the right.
        mountainUpY = screenH - imageMountainUp.getHeight();

        // 远处山坐标
        mountainDwonX = screenW - imageMountainDown.getWidth();
        mountainDownY = screenH - imageMountainDown.getHeight();

        mountain02X = 0;
        mountain02Y = screenH - imageMountain02.getHeight();

        // 箭头相对于山的方向坐标
        arrowUpX = mountainUpX + imageMountainUp.getWidth() / 2 - imageArrowUp01.getWidth() / 2;
        // Each arrow is centered horizontally on its mountain and starts at the mountain's
        // vertical middle; the right arrow is shifted a further screenW / 16 to the right.
        arrowUpY = mountainUpY + imageMountainUp.getHeight() / 2;

        arrowDownX = mountainDwonX + imageMountainDown.getWidth() / 2
                - imageArrowDown01.getWidth() / 2 + screenW / 16;
        arrowDownY = mountainDownY + imageMountainDown.getHeight() / 2;

        // 气球坐标
        balloonX = imageFirstX - imageBalloon.getWidth() / 2;
        // These starting values equal the lower bounds tested in floatBalloon, so the balloon
        // starts at its left and top limits.
        balloonY = screenH / 8 + imageBalloon.getHeight();
        // 按钮坐标
        buttonX = screenW / 2 - imageButton01.getWidth() / 2;
        // With screenH 1920 the button sits at 4992 in page space, and once distance is -3840 it
        // is drawn at 1152, which is 60 percent of the height.
        buttonY = (int) (screenH * 2.6);
    }

    /**
     * 绘制界面显示的内容 *
     */
    private void drawSurface() {
        // Any exception while drawing skips the rest of the frame, but the finally block still
        // posts the locked canvas if there is one.
        try {
            // 获取Canvas
            if (canvas != null) {
                // 获取Canvas
                canvas = surfaceHolder.lockCanvas();
                // 绘制背景色
                canvas.drawColor(colorBg);
                // 绘制飞机
                canvas.drawBitmap(imagePlane01, planeX, planeY, paintDefault);

                // 绘制上方云层
                canvas.drawBitmap(imageCloud, cloudX, cloudY, paintDefault);
                // 绘制星星二级背景
                canvas.drawBitmap(imageStarBg01, starX, starY, paintDefault);
                // 绘制星星
                canvas.drawBitmap(imageStar01, starX, starY, paintStar);
                // 绘制第二组星星
                canvas.drawBitmap(imageStarBg02, starX + screenW / 2, starY - 10, paintDefault);
                // The second and third groups reuse starX and starY with fixed offsets, so moving
                // the anchor moves all three.
                canvas.drawBitmap(imageStar02, starX + screenW / 2, starY - 10, paintStar);
                // 绘制第三组星星
                canvas.drawBitmap(imageStarBg03, starX + screenW / 2, starY - screenH / 8,
                        paintDefault);
                canvas.drawBitmap(imageStar03, starX + screenW / 2, starY - screenH / 8, paintStar);
                // 绘制山1坐标
                canvas.drawBitmap(imageMountain02, mountain02X, mountain02Y, paintDefault);
                // 绘制云2
                canvas.drawBitmap(imageCloud02, cloud02X, cloud02Y, paintCloud);

                // 绘制上山
                canvas.drawBitmap(imageMountainUp, mountainUpX, mountainUpY, paintDefault);

                // 绘制下山
                canvas.drawBitmap(imageMountainDown, mountainDwonX, mountainDownY, paintDefault);

                // 绘制图片canvas
                canvas.save();
                // The translation by distance (0, -screenH or -2 * screenH when idle) scrolls the
                // four page images together, while everything drawn before save stays fixed.
                canvas.translate(0, distance);
                // 绘制每页第一张
                canvas.drawBitmap(imageFirst, imageFirstX, imageFirstY, paintDefault);
                // 绘制第二页图片
                canvas.drawBitmap(imageSecond, imageFirstX, imageFirstY + imageFirst.getHeight(),
                        paintDefault);
                // 绘制页面3
                canvas.drawBitmap(imageThird, imageThirdX, imageThirdY, paintDefault);
                // 绘制第四页图片
                canvas.drawBitmap(imageFourth, imageThirdX, imageThirdY + imageThird.getHeight(),
                        paintDefault);
                // Restoring before the balloon keeps it outside the scroll.
                canvas.restore();
                // 绘制气球
                canvas.drawBitmap(imageBalloon, balloonX, balloonY, paintDefault);
                // canvas自动移动，移动距离distance
                canvas.save();
                // The button scrolls with the pages, so at distance -2 * screenH it appears at
                // buttonY - 2 * screenH, the same point isClicked gets from buttonY % screenH.
                canvas.translate(0, distance);
                // 绘制按钮
                if (isButtonClicked) {
                    canvas.drawBitmap(imageButton02, buttonX, buttonY, paintDefault);
                } else {
                    canvas.drawBitmap(imageButton01, buttonX, buttonY, paintDefault);
                }
                canvas.restore();

                // 飞机2位置
                if (pageNum == 2 && isOver) {
                    // buttonY % screenH gives the button's on-screen y once the last page has
                    // settled, so the plane lines up beside the button without the translation.
                    canvas.drawBitmap(imagePlane02, buttonX + imageButton01.getWidth(), buttonY
                            % screenH, paintDefault);
                }

                // 绘制向上箭头
                if (pageNum >= 0 && pageNum < 2) {
                    // The right arrow shows while a next page exists (pageNum 0 or 1), the left
                    // arrow while an earlier one exists (1 or 2).
                    if (isDownArrowClicked) {
                        canvas.drawBitmap(imageArrowDown02, arrowDownX, arrowDownY, paintDefault);
                    } else {
                        canvas.drawBitmap(imageArrowDown01, arrowDownX, arrowDownY, paintDefault);
                    }
                }
                // 绘制向下箭头
                if (pageNum > 0 && pageNum <= 2) {
                    if (isUpArrowClicked) {
                        canvas.drawBitmap(imageArrowUp02, arrowUpX, arrowUpY, paintDefault);
                    } else {
                        canvas.drawBitmap(imageArrowUp01, arrowUpX, arrowUpY, paintDefault);
                    }
                }

            }
        } catch (Exception e) {
            return;
        } finally {
            if (canvas != null) {
                // Each successful lockCanvas must be paired with unlockCanvasAndPost, which
                // releases the surface and shows the frame.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

    }

    /**
     * logic模块 *
     */
    private void logic() {
        // 改变星星透明度
        changeStarAlpha();
        // 动态飘动云
        floatCloud();
        // 改变云透明度
        changeCloudAlpha();
        // 漂浮的气球
        floatBalloon();
        // 切换页面
        switchScreen();

    };

    /** 改变星星透明度 */
    private void changeStarAlpha() {
        // Alpha rises by 5 per frame from 0 to exactly 255 in 51 frames, about one second at 20
        // ms, then falls back the same way; the flip test runs after the step, so each limit is
        // reached but never passed.
        if (!isMaxAlphaStar) {
            alphaStar += 5;
        } else {
            alphaStar -= 5;
        }
        if (alphaStar >= 255 || alphaStar <= 0) {
            isMaxAlphaStar = !isMaxAlphaStar;
        }
        paintStar.setAlpha(alphaStar);
    }

    /** 改变云透明度 */
    private void changeCloudAlpha() {
        if (!isMaxAlphaCloud) {
            // A step of 1 makes each full fade in or out take 255 frames, about 5.1 seconds at the
            // target rate.
            alphaCloud += 1;
        } else {
            alphaCloud -= 1;
        }
        if (alphaCloud >= 255 || alphaCloud <= 0) {
            isMaxAlphaCloud = !isMaxAlphaCloud;
        }
        paintCloud.setAlpha(alphaCloud);
    }

    /** 气球浮动 */
    private void floatBalloon() {
        // The x and y bounces run independently: x moves 5 pixels per frame between its start and
        // 0.75 * screenW, and y moves 1 pixel per frame between its start and half the height.
        if (!isBalloonMaxDistance) {
            balloonX += 5;
        } else {
            balloonX -= 5;
        }
        // Steps of 5 may pass 0.75 * screenW by up to 4 pixels before turning, but coming back in
        // equal steps lands exactly on the start value, which flips the direction again.
        if (balloonX >= screenW * 0.75 || balloonX <= imageFirstX - imageBalloon.getWidth() / 2) {
            isBalloonMaxDistance = !isBalloonMaxDistance;
        }
        if (!isBalloonMaxHeight) {
            balloonY += 1;
        } else {
            balloonY -= 1;
        }
        if (balloonY >= screenH / 2 || balloonY <= screenH / 8 + imageBalloon.getHeight()) {
            isBalloonMaxHeight = !isBalloonMaxHeight;
        }
    }

    /** 动态飘动云 */
    private void floatCloud() {
        if (!isCloudMaxDistance) {
            cloud02X += 1;
        } else {
            cloud02X -= 1;
        }
        // Stepping by 1 and flipping on reaching 0 keeps cloud02X from going negative.
        if (cloud02X >= screenW * 0.75 || cloud02X <= 0) {
            isCloudMaxDistance = !isCloudMaxDistance;
        }
    }

    /** 切换页面 */
    private void switchScreen() {
        // onTouchEvent has already changed pageNum, so here it names the target page, and that
        // page's block runs every frame until distance reaches its resting value.
        if (isMoveDown) {
            if (pageNum == 1) {
                // isScreenMoving makes onTouchEvent ignore input until the snap below ends the
                // slide.
                if (!isScreenMoving) {
                    isScreenMoving = true;
                }
                if (distance <= 0 && distance >= -screenH) {
                    // moveDistance is ceil(screenH / (switchTime / sleepTime)) = ceil(screenH /
                    // 25); for screenH 1920 that is 77, so after 25 frames distance is -1925,
                    // outside the range, and the else branch sets it to -1920.
                    distance -= moveDistance;
                } else if (screenH + distance <= moveDistance) {
                    // Snapping removes the overshoot left by the rounded-up step and ends the move
                    // by clearing isMoveDown.
                    distance = -screenH;
                    isScreenMoving = false;
                    isMoveDown = !isMoveDown;
                }
            } else if (pageNum == 2) {
                if (!isScreenMoving) {
                    isScreenMoving = true;
                }
                if (distance <= -screenH && distance >= -screenH * 2) {
                    distance -= moveDistance;
                } else if ((screenH * 2 + distance) <= moveDistance) {
                    distance = -screenH * 2;
                    isScreenMoving = false;
                    // isOver marks the last page as fully in view; it enables the button tap and
                    // the second plane.
                    isOver = true;
                    isMoveDown = !isMoveDown;
                }
            }
        } else if (isMoveUp) {
            if (pageNum == 0) {
                if (!isScreenMoving) {
                    isScreenMoving = true;
                }
                if (distance <= 0 && distance >= -screenH) {
                    // This upward step is the same value as moveDistance, computed inline; from
                    // -1920 in steps of 77, the 25th frame gives 5, which leaves the range and
                    // snaps to 0.
                    distance += Math.ceil((double) screenH / (switchTime / sleepTime));
                } else if (-screenH + distance <= Math.ceil((double) screenH / (switchTime / sleepTime))) {
                    distance = 0;
                    isScreenMoving = false;
                    isMoveUp = !isMoveUp;
                }
            } else if (pageNum == 1) {
                if (!isScreenMoving) {
                    isScreenMoving = true;
                }
                if (distance <= -screenH && distance >= -screenH * 2) {
                    // Leaving the last page clears isOver on the first frame, which hides the
                    // second plane and disables the button tap.
                    isOver = false;
                    distance += Math.ceil((double) screenH / (switchTime / sleepTime));
                } else if (-screenH * 2 + distance <= Math.ceil((double) screenH / (switchTime / sleepTime))) {
                    distance = -screenH;
                    isScreenMoving = false;
                    isMoveUp = !isMoveUp;
                }
            }
        }

    }

    /**
     * 判断当前坐标有没有在控件内
     * @param downX
     * @param downY
     * @return
     */
    private boolean isClicked(int downX, int downY, Bitmap bitmap, int x, int y) {
        // The box includes its right and bottom edges, and the stored x and y are reduced modulo
        // the screen size, so a page-space position such as 2.6 * screenH is tested at 0.6 *
        // screenH, while on-screen positions smaller than the size stay unchanged.
        return downX >= x % screenW && downX <= x % screenW + bitmap.getWidth()
                && downY >= y % screenH && downY <= y % screenH + bitmap.getHeight();
    }

    /**
     * 根据拉伸比例拉伸相应图片 *
     */
    private Bitmap enlargeImage(Bitmap bitmap) {
        // A null bitmap is returned as null.
        if (bitmap == null) {
            return null;
        }

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // One factor for both axes keeps the aspect ratio: a 720 by 300 bitmap on a 1080-wide
        // screen scales by 1.5 to 1080 by 450.
        double scale = screenW / (double) bmpWidth;

        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        // createBitmap with filtering returns a scaled copy; the source bitmap is not recycled
        // here.
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return resizeBmp;

    }
}
