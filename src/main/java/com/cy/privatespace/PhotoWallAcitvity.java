/*
 * Shows a list of image paths as a full-screen pager, with an overlay that toggles to show the
 * page count and the reload, slideshow and rotate buttons. The path list arrives as a sticky
 * EventBus event. The main-thread handler builds the adapter, advances the slideshow and shows or
 * hides the overlay. While the slideshow runs, a single-thread scheduler posts one tick every
 * three seconds, and TPhotoView touches call back to toggle the overlay. Each page is tagged with
 * its path so the button actions can find the visible view.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.ImageFileUtil;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.StoragePaths;
import com.cy.privatespace.util.state.ScanState;
import com.cy.privatespace.view.HackyViewPager;
import com.cy.privatespace.view.TPhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoWallAcitvity extends RootActivity{
    /**
     * Created on demand by the play button and set back to null whenever it is shut down.
     */
    private ScheduledExecutorService scheduler;
    private RelativeLayout topLayer;
    private LinearLayout bottomLayer;
    private TextView pageIndicator;
    private HackyViewPager viewPager;
    private ImageView reloadButton;
    private ImageView playButton;
    private ImageView rotateButton;
    private List<String> imagePaths = new ArrayList<String>();
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private PhotoWallAdapter photoAdapter;
    /**
     * Overlay visibility last reported by TPhotoView; message 2 reads it.
     */
    private boolean layerVisible = false;
    /**
     * True when no slideshow runs; the play button uses it to choose between start and stop.
     */
    private boolean slideshowStopped = true;
    /**
     * Index of the page shown; it is set from the intent, from the pager's selection and by
     * slideshow ticks.
     */
    private int currentIndex = 0;
    /**
     * Counts rotate presses modulo 4; the rotation itself works on the current bitmap, not on this
     * count.
     */
    private int rotationCount = 0;
    /**
     * Height of every page; onCreate sets it to the screen width.
     */
    private int viewHeight;

    private Bundle extras;
    private static final String PHOTO_WALL_TAG = PhotoWallAcitvity.class.getSimpleName();

    public void initDisplayOptions() {

        // Images are cached in memory and on disk, decoded as RGB_565 and scaled exactly to the
        // view; the viewer flags are set as well.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ScanState.inPhotoWall = true;
        ScanState.viewerMode = 1;
    }

    public void initScreenSize() {
        // Stores the display's pixel width and height in StoragePaths.pendingCount and runCount.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        StoragePaths.pendingCount = metrics.widthPixels;
        StoragePaths.runCount = metrics.heightPixels;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Runs after the sticky path list has arrived. The adapter is created only
                    // now, so getCount sees the full list, and the pager then jumps to the index
                    // from the intent.
                    pageIndicator.setText((currentIndex + 1) + "/" + imagePaths.size());
                    photoAdapter = new PhotoWallAdapter();
                    viewPager.setAdapter(photoAdapter);
                    viewPager.setCurrentItem(currentIndex);
                    break;
                case 1:
                    // A slideshow tick moves one page forward and stops at the last page. For
                    // example, with 4 images at index 2, the tick shows index 3; since 3 + 1 >= 4,
                    // the scheduler is shut down and the play icon returns.
                    currentIndex++;
                    viewPager.setCurrentItem(currentIndex);
                    try {
                        if ((currentIndex + 1) >= imagePaths.size()) {
                            currentIndex = imagePaths.size() - 1;
                            scheduler.shutdown();
                            scheduler = null;
                            playButton.setImageResource(R.drawable.play);
                            slideshowStopped = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    showLayer2(layerVisible);
                    break;
            }
        }
    };

    /**
     * TPhotoView reports overlay toggles here; the change goes through the handler, so the views
     * change on the main thread.
     */
    private TPhotoView.TouchCallback touchCallback = new TPhotoView.TouchCallback() {

        @Override
        public void onToggleLayer(boolean show) {
            Logger.logDebug(PHOTO_WALL_TAG, "callback showLayer() show" + show);
            layerVisible = show;
            handler.sendEmptyMessage(2);
        }
    };

    public void initViews() {
        findViewById(R.id.photoWallBackButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topLayer = (RelativeLayout) findViewById(R.id.layer1);
        pageIndicator = (TextView) findViewById(R.id.pageIndicator);
        bottomLayer = (LinearLayout) findViewById(R.id.layer2);
        viewPager = (HackyViewPager) findViewById(R.id.imagePager);
        reloadButton = (ImageView) findViewById(R.id.reload);
        playButton = (ImageView) findViewById(R.id.play);
        rotateButton = (ImageView) findViewById(R.id.rotate);
        ButtonClickListener listener = new ButtonClickListener();
        reloadButton.setOnClickListener(listener);
        playButton.setOnClickListener(listener);
        rotateButton.setOnClickListener(listener);
        // Manual swipes and slideshow ticks both end in onPageSelected, which keeps currentIndex
        // and the indicator in step.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                pageIndicator.setText((currentIndex + 1) + "/" + imagePaths.size());
            }
        });
    }

    public void showLayer2(boolean show) {
        Logger.logDebug(PHOTO_WALL_TAG, "showLayer(boolean show)=" + show);
        if (show) {
            topLayer.setVisibility(View.VISIBLE);
            bottomLayer.setVisibility(View.VISIBLE);
        } else {
            topLayer.setVisibility(View.GONE);
            bottomLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the scheduler thread. It lets the handler advance currentIndex and move the
     * pager.
     */
    private class AutoPlayTask implements Runnable {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reload:
                    // Reload decodes the current file again and sets it on the page found by its
                    // path tag.
                    String imagePath = imagePaths.get(currentIndex);
                    TPhotoView iv = (TPhotoView) viewPager.findViewWithTag(imagePath);
                    iv.setImageBitmap(ImageFileUtil.decodeBitmapForSize(imagePath, 1));
                    break;
                case R.id.play:

                    // Pressing play on the last image only shows a toast. Otherwise it either
                    // starts ticks after 1 second and every 3 seconds after that, or stops a
                    // running slideshow.
                    if (scheduler == null) {
                        scheduler = Executors.newSingleThreadScheduledExecutor();
                    }
                    if ((currentIndex + 1) == imagePaths.size()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lastPhoto), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (slideshowStopped) {
                        scheduler.scheduleAtFixedRate(new AutoPlayTask(), 1, 3, TimeUnit.SECONDS);

                        playButton.setImageResource(R.drawable.pause);
                        slideshowStopped = false;
                    } else {
                        scheduler.shutdown();
                        scheduler = null;
                        playButton.setImageResource(R.drawable.play);
                        slideshowStopped = true;
                    }
                    break;
                case R.id.rotate:
                    // For example, 3 becomes 0, and any smaller value goes up by one.
                    rotationCount = ((rotationCount + 1) < 4) ? rotationCount + 1 : 0;
                    String imagePath2 = imagePaths.get(currentIndex);
                    ImageView ivr = (TPhotoView) viewPager.findViewWithTag(imagePath2);
                    // There is nothing to rotate until the page has a drawable.
                    if (ivr.getDrawable() == null) {
                        break;
                    }
                    Bitmap b = ((BitmapDrawable) ivr.getDrawable()).getBitmap();
                    // The bitmap shown is already turned by the presses before: one more quarter turn.
                    Matrix m = new Matrix();
                    m.postRotate(90);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                    ivr.setImageBitmap(b);
                    break;
            }
        }
    }

    /**
     * Creates one TPhotoView per page, full width by viewHeight, and loads the file through
     * ImageLoader with displayOptions.
     */
    public class PhotoWallAdapter extends PagerAdapter {


        public PhotoWallAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The page object is the view added in instantiateItem, so removing it undoes that
            // add.
            ImageView v = (ImageView) object;
            if (v != null)
                container.removeView(v);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TPhotoView iv = new TPhotoView(container.getContext());
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);

            imageLoader.displayImage("file://" + imagePaths.get(position), iv, displayOptions);
            iv.setTouchCallBack(touchCallback);
            // reload and rotate find this page through this path tag with findViewWithTag.
            iv.setTag(imagePaths.get(position));
            return iv;
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logInfo(PHOTO_WALL_TAG, "onConfigurationChanged");
        // Orientation changes are only logged; both cases leave the screen as it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The index is read from the intent extras under the key index, so the extras must be
        // present. register comes before initViews, but the sticky list's message 0 is queued on
        // the handler and runs after onCreate returns, when the views exist.
        super.onCreate(savedInstanceState);
        viewHeight=AppUtil.getScreenWidth(this);
        EventBus.getDefault().register(this);
        Logger.logInfo(PHOTO_WALL_TAG, "从加密图片列表进入到图片墙");
        initScreenSize();
        initDisplayOptions();
        extras = getIntent().getExtras();
        currentIndex = extras.getInt("index");
        imageLoader = ImageLoader.getInstance();
        initViews();

    }


    /**
     * Because the subscription is sticky, a list posted before this activity started is still
     * delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ArrayList<String> pathBeans) {
        imagePaths = pathBeans;
        handler.sendEmptyMessage(0);
    }


    @Override
    protected void onDestroy() {
        // Stops the scheduler and drops queued messages, so no tick or page update reaches views
        // after destroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photowall;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets viewer mode 1 again each time the screen comes back to the front.
        ScanState.viewerMode = 1;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }
}
