/*
 * Lists the device folders that contain videos and moves a chosen folder's videos into a private
 * package. A background thread fills packageVideos and videoFiles, then posts a code to the
 * handler, which shows either the grid or the empty text. A long press opens an options dialog
 * whose listener can reach encryptVideos. EncryptTask then moves, transforms and records each file
 * on a database task, reporting progress and completion through the same handler codes. On
 * completion the package is reloaded and VideoActivity opens.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.dao.VideoDao;
import com.cy.privatespace.adapter.GroupVideoAdapter;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;
import com.cy.privatespace.entity.VideoBean;
import com.cy.privatespace.entity.VideoFileBean;
import com.cy.privatespace.entity.VideoSys;
import com.cy.privatespace.service.VideoManager;
import com.cy.privatespace.util.ActionDialog;
import com.cy.privatespace.util.FileCrypto;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.Logger;
import com.cy.privatespace.util.VideoHelper;
import com.cy.privatespace.util.scan.ScanState;
import com.cy.privatespace.util.task.DatabaseTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频文件页
 *
 */
@SuppressLint("HandlerLeak")
public class VideoPackageActivity extends RootActivity {

    private static final String TAG = VideoPackageActivity.class.getSimpleName();

    private GroupVideoAdapter adapter;
    private GridView gridView;
    private ListView listView;
    private TextView emptyText;
    private ImageView emptyImage;

    private Context context;
    /**
     * Maps a folder path to the videos found in it; each load replaces the whole map.
     */
    private HashMap<String, List<VideoSys>> packageVideos = new HashMap<>();
    /**
     * One summary bean per folder, in grid order. It is package-visible so PackageMenuListener can
     * read folder paths by position.
     */
    List<VideoFileBean> videoFiles = new ArrayList<>();
    /**
     * Kept in a field so PackageMenuListener can dismiss it after a tap.
     */
    ActionDialog           popupDialog;
    private ProgressDialog encryptDialog;
    private ProgressDialog loadingDialog;
    /**
     * Target package for imported videos, read from the launching intent; 0 when the extra is
     * absent.
     */
    int                    packageId;

    // region Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1 folders found, 2 none found, 3 progress in arg1, 4 not enough
            // storage, 5 import finished.
            switch (msg.what) {
                case 1:
                    emptyText.setVisibility(View.GONE);
                    showBanner();
                    gridView.setVisibility(View.VISIBLE);
                    // A new adapter is built each time because the loader replaces videoFiles
                    // rather than changing it in place.
                    adapter = new GroupVideoAdapter(VideoPackageActivity.this, videoFiles);
                    gridView.setAdapter(adapter);
                    dismissProgress(VideoPackageActivity.this, loadingDialog);
                    break;
                case 2:
                    emptyText.setVisibility(View.VISIBLE);
                    hideBanner();
                    dismissProgress(VideoPackageActivity.this, loadingDialog);
                    gridView.setVisibility(View.GONE);

                    break;
                case 3:
                    // arg1 counts the videos already handled, measured against the max set in
                    // encryptVideos.
                    encryptDialog.setProgress(msg.arg1);
                    break;
                case 4:
                    // Code 4 comes from EncryptTask before any file is moved, so nothing has been
                    // imported when this toast shows.
                    dismissProgress(VideoPackageActivity.this, loadingDialog);
                    dismissProgress(VideoPackageActivity.this, encryptDialog);
                    Toast.makeText(PrivateSpaceApplication.appContext, "存储空间不足, 请清理", Toast.LENGTH_SHORT).show();

                    break;
                case 5:
                    onEncryptComplete();
                    break;
            }

        }
    };


    private void loadVideoFolders() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // If context is null the thread ends without posting, leaving the loading dialog
                // open; onCreate sets context before starting this thread.
                if (context == null) {
                    return;
                }
                packageVideos = new VideoManager(context).getVideoFolders();
                // Built from the map just loaded; two folders give two beans.
                videoFiles = buildFileBeans(packageVideos);

                // Exactly one of codes 1 and 2 is posted, and both dismiss the loading dialog.
                if (videoFiles.size() > 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }

            }
        }).start();

    }

    private class EncryptTask extends DatabaseTask {
        private List<VideoSys> videos;

        public EncryptTask(List<VideoSys> videos) {
            super(true);
            this.videos = videos;
        }

        @Override
        public void run(SQLiteDatabase database) {

            // Totals the declared sizes first. A size that is not a number is logged and counts as
            // zero, so "100", "abc" and "50" total 150.
            long fileSize = 0;
            int size = videos.size();
            for (int i = 0; i < size; i++) {
                try {
                    long length = Long.parseLong(videos.get(i).size);
                    fileSize += length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String sizeText = "fileSize:" + fileSize;

            // If the total exceeds free storage, code 4 is posted and no file is touched.
            if (fileSize > FileUtils.getAvailableStorage()) {
                handler.sendEmptyMessage(4);
                return;
            }
            VideoDao videoDao = new VideoDao(database);
            int progress = 0;
            // Walks from the last video to the first; progress counts handled items, not the
            // index.
            for (int i = size - 1; i >= 0; i--) {
                VideoSys videoSys = videos.get(i);
                videoSys.packageId = packageId;
                // Entries missing either path are skipped but still report progress.
                if (null != videoSys.filePathFrom && null != videoSys.filePathNew) {
                    // Path without its extension, so "/x/a.mp4" gives "/x/a"; it is the base for
                    // the thumbnail.
                    String prefix = videoSys.filePathNew.substring(0, videoSys.filePathNew.lastIndexOf("."));

                    // The thumbnail is made from the source file before it is moved away.
                    VideoHelper.createThumbnailIfMissing(prefix, videoSys.filePathFrom);
                    // The transform, the database insert and the source deletion happen only when
                    // the move succeeds. A failed move leaves the source in place and unrecorded.
                    if (FileUtils.moveFileSafe(videoSys.filePathFrom, videoSys.filePathNew)) {
                        FileCrypto.xorPathLegacy(videoSys.filePathNew);
                        videoDao.insertVideo(videoSys);
                        //删除加密成功的视频文件
                        VideoHelper.deleteVideoFile(VideoPackageActivity.this, videoSys.filePathFrom);
                    }
                }
                // One progress message per item, so the first report carries 0 and the last
                // carries size - 1.
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.arg1 = progress;
                handler.sendMessage(msg);
                progress++;
            }

            // Posted after the loop however many moves failed, which triggers onEncryptComplete.
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 加密视频
     */
    final void encryptVideos(List<VideoSys> videos) {
        // A null list is ignored. An empty list still shows the dialog and ends with code 5.
        if (videos == null) {
            return;
        }

        encryptDialog.show();
        // The max equals the item count, matching the one progress message EncryptTask sends per
        // item.
        encryptDialog.setMax(videos.size());
        new EncryptTask(videos).start();
    }

    // endregion

    // region UI
    private void initViews() {
        setTitleText(getString(R.string.shipin));
        showBackButton();
        showBanner();

        emptyImage = (ImageView) findViewById(R.id.empty_list_file_image);
        listView = (ListView) findViewById(R.id.video_folders_list);
        gridView = (GridView) findViewById(R.id.video_folders_grid);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        emptyImage.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.empty_list_file_text);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap opens VideoAddActivity for the tapped folder, without the video list that
                // the menu path also sends.
                Intent selectFileIntent = new Intent(VideoPackageActivity.this, VideoAddActivity.class);
                selectFileIntent.putExtra("packageId", packageId);
                selectFileIntent.putExtra("keyName", videoFiles.get(position).getFolderPath());
                startActivity(selectFileIntent);
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                showFolderOptions(position);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


    }

    /**
     * 加密完成
     */
    private void onEncryptComplete() {

        // Loads the package bean for packageId on a database task, then closes both dialogs and
        // opens VideoActivity with it.
        PrivateDbManager.getInstance().execute(new DbTask() {
            @Override
            public void run(SQLiteDatabase db) {
                PackageDao packageDao = new PackageDao(db);
                VideoBean bean = packageDao.getVideoById(packageId);

                Logger.logInfo(TAG, "视频处理完成");

                dismissProgress(VideoPackageActivity.this, loadingDialog);
                dismissProgress(VideoPackageActivity.this, encryptDialog);

                Intent viewVideos = new Intent(VideoPackageActivity.this, VideoActivity.class);
                viewVideos.putExtra("PackageObject", bean);
                // CLEAR_TOP reuses an existing VideoActivity in the task by finishing the
                // activities above it, instead of stacking another.
                viewVideos.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(viewVideos);
                closeScreen();
            }
        }, false);


    }

    /**
     * 弹出长按对话框
     */
    private void showFolderOptions(int position) {
        ActionDialog.Builder builder = new ActionDialog.Builder(context);
        builder.setLayoutType(9);
        String folderName = videoFiles.get(position).getFolderName();
        // The lookup by folder path gives the dialog the same list that this grid entry was built
        // from.
        List<VideoSys> videos = packageVideos.get(videoFiles.get(position).getFolderPath());
        builder.setMessage("加密隐藏'" + folderName + "'的全部视频");
        // The listener gets the position so it can read the folder path back from videoFiles.
        builder.setClickListener(new PackageMenuListener(this, videos, position));
        popupDialog = builder.build();
        popupDialog.show();
    }

    // endregion

    private List<VideoFileBean> buildFileBeans(HashMap<String, List<VideoSys>> groupedImages) {
        List<VideoFileBean> videoFiles = new ArrayList<>();
        // An empty map returns an empty list, which makes the loader post code 2.
        if (groupedImages.size() == 0) {
            return videoFiles;
        }
        Iterator<Map.Entry<String, List<VideoSys>>> iter = groupedImages.entrySet().iterator();
        while (iter.hasNext()) {
            VideoFileBean videoFileBean = new VideoFileBean();
            Map.Entry<String, List<VideoSys>> entry = iter.next();
            String key = entry.getKey();
            List<VideoSys> files = entry.getValue();
            videoFileBean.setFolderPath(key);
            // The folder name is the last path segment: "/sdcard/DCIM/Camera" gives "Camera".
            videoFileBean.setFolderName(new File(key).getName());
            videoFileBean.setImageCounts(files.size());
            // The cover is the first video's source path, so each list needs at least one entry.
            // Folder order follows HashMap iteration, which is unspecified.
            videoFileBean.setTopImagePath(files.get(0).filePathFrom);
            videoFiles.add(videoFileBean);
        }
        return videoFiles;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FileUtils.isSupported(this)) {
            finish();
        }

        this.packageId = getIntent().getIntExtra("packageId", 0);

        // Created before loading starts and shown below; handler codes 1, 2 and 4 dismiss it.
        loadingDialog = new ProgressDialog(this);

        loadingDialog.setMessage(getResources().getString(R.string.loading));

        initViews();

        // Assigned before loadVideoFolders because its thread returns early when context is null.
        this.context = this;
        ScanState.inProgress = false;
        loadingDialog.show();

        loadVideoFolders();

        // A non-cancelable horizontal bar, shown only by encryptVideos and closed on code 4 or on
        // completion.
        encryptDialog = new ProgressDialog(this);
        encryptDialog.setMessage(getResources().getString(R.string.parsing));
        encryptDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        encryptDialog.setCancelable(false);
    }

    // region 菜单/返回键处理
    @Override
    public int getLayoutId() {
        return R.layout.video_folders_list;

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logInfo(TAG, "按下返回键");
        }

        // The back key is only logged; default handling continues.
        return super.onKeyDown(keyCode, event);
    }


    // endregion
}
