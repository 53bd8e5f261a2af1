/*
 * Lists the image folders found on the device as a grid and lets the user encrypt a whole folder.
 * onCreate builds the dialogs and views, then a background thread asks ImageService for the
 * folders and builds one ImageBean per folder. The handler, on the main thread, then shows either
 * the grid or the empty text. A long press opens an ActionDialog whose PhotoPackageMenuListener
 * may call encryptImages, which runs an EncryptTask on its own thread; the task reports back
 * through the same handler. When the task ends, onImagesProcessed looks up the target package and
 * moves on to the next screen.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.adapter.GroupAdapter;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.ImageBean;
import com.cy.privatespace.service.ImageService;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.AppUtil;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.state.ScanState;
import com.cy.privatespace.util.task.EncryptTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class PhotoPackageActivity extends RootActivity {
    private static final String PHOTO_PACKAGE_TAG = PhotoPackageActivity.class.getSimpleName();
    private ImageView emptyImage;
    private ListView listView;
    private GridView gridView;
    private TextView emptyText;
    private GroupAdapter groupAdapter;
    private ProgressDialog loadingDialog;
    private ImageService photoService;
    private Context context;
    private ProgressDialog encryptDialog;
    /**
     * Set only by encryptImages; the back-key listener cancels it, and it stays null when no
     * encryption was started.
     */
    EncryptTask encryptTask;
    /**
     * Turns true on the first back press during encryption; the delayed message 100 leaves it as
     * it is, so every later back press takes the cancel branch.
     */
    boolean backPressed;
    /**
     * Maps a folder path to the image paths inside it and is replaced by the loader thread; the
     * long-press dialog looks up a folder's list here by the bean's folder path.
     */
    private HashMap<String, List<String>> folderImages = new HashMap<>();
    /**
     * Holds one bean per folder, in the map's iteration order; grid positions index into this
     * list.
     */
    private List<ImageBean> imageBeans = new ArrayList<>();
    /**
     * Read from the starting intent and passed on to PhotoAddActivity; when true, the end of
     * encryption also finishes the activities of this class through ActivityStack.
     */
    boolean fromNotification = false;
    /**
     * Target package for added images; it defaults to 0 when the intent carries none, goes to
     * EncryptTask, and is looked up again after encryption.
     */
    int packageId;

    /**
     * Created on the main thread, so it runs there. Codes: 1 means folders were found, 2 means
     * none, 3 means encryption was interrupted, 5 means it finished, 11 carries progress in arg1. Code 100 from the
     * back-key listener falls through to default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    emptyText.setVisibility(View.GONE);
                    showBanner();
                    gridView.setVisibility(View.VISIBLE);
                    // The adapter is rebuilt from imageBeans as the loader thread left it, and
                    // only then is the loading dialog closed.
                    groupAdapter = new GroupAdapter(PhotoPackageActivity.this, imageBeans);
                    gridView.setAdapter(groupAdapter);
                    dismissProgress(PhotoPackageActivity.this, loadingDialog);
                    break;
                case 2:
                    emptyText.setVisibility(View.VISIBLE);
                    hideBanner();
                    dismissProgress(PhotoPackageActivity.this, loadingDialog);
                    gridView.setVisibility(View.GONE);
                    break;
                case 3:
                    AppUtil.showToastResId(PhotoPackageActivity.this, R.string.adding_interrupt);
                    // Interrupted and finished encryptions leave through the same path; only the
                    // toast differs.
                    onImagesProcessed();
                    break;
                case 5:
                    onImagesProcessed();
                    break;
                case 11:
                    encryptDialog.setProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the folder scan off the main thread and stores the results in the two fields. Only a
     * message crosses back to the main thread, where code 1 or 2 updates the views. context is set
     * in onCreate before this is called.
     */
    private void loadPackageImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                if (context == null) {
                    return;
                }
                ImageService service = new ImageService(context);
                folderImages = service.getImagePackages();
                // build image beans
                imageBeans = buildImageBeans(folderImages);
                // send message
                if (imageBeans.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Does nothing for an empty list. Otherwise the progress bar's maximum is the image count,
     * which the arg1 of code 11 is read against; for example, 20 images give a maximum of 20.
     */
    final void encryptImages(List<String> imgs) {
        if (imgs.size() > 0) {
            Logger.logInfo(PHOTO_PACKAGE_TAG, "开始处理");
            encryptDialog.setMax(imgs.size());
            encryptDialog.show();
            encryptTask = new EncryptTask(PhotoPackageActivity.this,
                    photoService, handler, imgs, packageId);
            Thread thread = new Thread(encryptTask);
            thread.start();
        }
    }

    private void initViews() {
        setTitleText(getString(R.string.image));
        showBackButton();
        showBanner();
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        listView = (ListView) findViewById(R.id.listView);
        gridView = (GridView) findViewById(R.id.gridView);
        emptyText = (TextView) findViewById(R.id.empty_text);

        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        // An item click opens PhotoAddActivity with that folder's position, the package id and the
        // notification flag.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intentAdd = new Intent(PhotoPackageActivity.this,
                        PhotoAddActivity.class);
                intentAdd.putExtra("position", position);
                intentAdd.putExtra("packageId", packageId);
                intentAdd.putExtra("is_notification_sign_boolean",
                        fromNotification);
                startActivity(intentAdd);
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showItemLongClickDialog(position);
                return true;
            }
        });
    }

    private void onImagesProcessed() {
        // Runs as a PrivateDbManager task after encryption ends or is cancelled. If a package with
        // this id is found and its id is positive, PhotoActivity opens showing it; otherwise
        // EncyPhotoPackageActivity opens.
        PrivateDbManager.getInstance().execute(new DbTask() {

            @Override
            public void run(SQLiteDatabase db) {
                PackageDao packageDao = new PackageDao(db);
                ImageBean imageObj = packageDao.getImageById(packageId);

                Logger.logInfo(PHOTO_PACKAGE_TAG, "图片处理完成");
                dismissProgress(PhotoPackageActivity.this, loadingDialog);
                dismissProgress(PhotoPackageActivity.this, encryptDialog);
                Intent intent = new Intent();
                if (imageObj == null || imageObj.getId() <= 0) {
                    intent.setClass(PhotoPackageActivity.this,
                            EncyPhotoPackageActivity.class);
                } else {
                    intent.setClass(PhotoPackageActivity.this, PhotoActivity.class);
                    intent.putExtra("show_dialog_intent_sign", true);
                    intent.putExtra("PackageObject", imageObj);
                }
                if (fromNotification) {
                    ActivityStack.getInstance().finishActivitiesOf(PhotoPackageActivity.class);
                }
                // CLEAR_TOP together with finish() takes this screen off the back stack before the
                // next one shows.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }, false);

    }

    ActionDialog actionDialog;

    private void showItemLongClickDialog(int position) {
        // position indexes imageBeans. The folder's path list from folderImages goes to the
        // listener, which needs it for the free-count check and for encryptImages. The message
        // names the folder to be encrypted and hidden.
        ActionDialog.Builder builder = new ActionDialog.Builder(context);
        builder.setLayoutType(9);
        String pkgName = imageBeans.get(position).getFolderName();
        final List mList = folderImages.get(imageBeans.get(position)
                .getFolderPath());
        builder.setMessage("加密隐藏'" + pkgName + "'的全部图片");
        PhotoPackageMenuListener menuListener = new PhotoPackageMenuListener(this, mList, position);
        builder.setClickListener(menuListener);
        actionDialog = builder.build();
        actionDialog.show();

    }

    /**
     * build imageobj list
     *
     * @param images all the images found
     * @return a list of imageobj
     */
    private List<ImageBean> buildImageBeans(HashMap<String, List<String>> images) {
        // Each map entry becomes one bean. For example, the key /sdcard/DCIM/Camera with three
        // paths gives the folder name Camera, a count of 3 and the first path as cover. Every list
        // must hold at least one path, since child.get(0) is read for the cover.
        List<ImageBean> objs = new ArrayList<ImageBean>();
        // An empty scan gives an empty list, which makes the loader send message 2.
        if (images.size() == 0) {
            return objs;
        }

        for (Map.Entry<String, List<String>> entry : images.entrySet()) {
            ImageBean io = new ImageBean();
            String parent = entry.getKey();
            List<String> child = entry.getValue();
            io.setFolderPath(parent);
            io.setFolderName(new File(parent).getName());
            io.setImageCounts(child.size());
            io.setTopImagePath(child.get(0));
            objs.add(io);
        }
        return objs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialogs are created before initViews and before the scan starts, because the handler
        // and the key listener both use them. The encrypt dialog cannot be cancelled, so back
        // presses reach keyListener instead.
        super.onCreate(savedInstanceState);
        if (FileUtils.isSupported(this)) {
            finish();
        }

        packageId = getIntent().getIntExtra("packageId", 0);
        fromNotification = getIntent().getBooleanExtra("is_notification_sign_boolean", false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.progress_title));
        encryptDialog = new ProgressDialog(this);
        encryptDialog.setMessage(getResources().getString(R.string.adding_images_));
        encryptDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        encryptDialog.setCancelable(false);
        encryptDialog.setOnKeyListener(keyListener);
        photoService = new ImageService(this);

        initViews();
        context = this;
        // Marks the photo wall as not active; PhotoWallAcitvity sets this flag to true.
        ScanState.inPhotoWall = false;
        loadingDialog.show();
        loadPackageImages();
    }

    /**
     * Back during encryption takes two steps. The first press only warns with a toast. A later
     * press cancels the task, closes the dialog and sends code 3, so the interrupt path runs
     * onImagesProcessed. Only ACTION_DOWN counts, so one press is not handled twice. Returning
     * false leaves the key to the dialog's default handling.
     */
    private android.content.DialogInterface.OnKeyListener keyListener = new android.content.DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (backPressed == false) {
                    backPressed = true;
                    Toast.makeText(PhotoPackageActivity.this,
                            getString(R.string.encry_back_error),
                            Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessageDelayed(100, 2000);
                } else {
                    // second back press stops the running encryption
                    if (encryptTask != null) {
                        Logger.logInfo(PHOTO_PACKAGE_TAG, "终止恢复操作----------------");
                        encryptTask.cancel();
                        dismissProgress(PhotoPackageActivity.this,
                                encryptDialog);
                        handler.sendEmptyMessage(3);
                    }
                }

            }
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is only logged here; the default handling still runs after it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(PHOTO_PACKAGE_TAG, "按下返回键");

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_packages;
    }
}
