/*
 * Moves photos into and out of the private encrypted folder while keeping ImageDao records in
 * step. It also reads the system media store to group photos by folder, count recent ones and look
 * up ids. hide and recovery run under this instance's lock and move a file between its original
 * path and a generated name in Constants.ENCRYPT_FOLDER, encrypting or decrypting it on the way.
 * The package methods apply delete or recovery to each image recorded for a package id.
 * getImagePackages also publishes a path-hash to media-id map into the static
 * BitmapDecoder.images.
 */
package com.cy.privatespace.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.dao.ImageDao;
import com.cy.privatespace.dao.PackageDao;
import com.cy.privatespace.entity.Image;
import com.cy.privatespace.util.Constants;
import com.cy.privatespace.util.DecryptUtils;
import com.cy.privatespace.util.EncryptUtils;
import com.cy.privatespace.util.FileNameGenerator;
import com.cy.privatespace.util.FileUtils;
import com.cy.privatespace.util.LogUtils;
import com.cy.privatespace.util.PhotoUtils;
import com.cy.privatespace.util.load.BitmapDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理图片的服务类
 * 
 * 
 */
public class ImageService
{
    private Context context;

    private static final String TAG = "ImageService";
    //检索最小图片范围
    private final static long IMAGE_MIN_SIZE = 1024 * 100;
    public ImageService(Context context)
    {
        this.context = context;
    }

    public void delete(String path, ImageDao imageDao)
    {
        // The record is removed first, then the file at the same path.
        imageDao.deleteByPath(path);
        FileUtils.deleteQuietly(new File(path));
    }

    public void deletePhotos(List<String> selectedPhotos, ImageDao imageDao)
    {
        // Deletes each path in list order through delete and reports no result.
        for (int i = 0; i < selectedPhotos.size(); i++)
        {
            delete(selectedPhotos.get(i), imageDao);
        }
    }

    /**
     * Order: build the record, move the file into the encrypted folder, encrypt it, add the
     * record, then remove it from the media store. If the move or encryption throws IOException,
     * no record is added and a moved file is moved back. The lock is this instance, so only calls on the same ImageService are
     * serialized.
     */
    public void hide(String photo, int packageId,ImageDao imageDao)
    {
        
        synchronized (this)
        {
            
            BitmapFactory.Options opts = new BitmapFactory.Options(); 
            // Bounds-only decoding fills outWidth and outHeight without loading pixels. It must
            // run before the move, while the readable original is still at photo.
            opts.inJustDecodeBounds = true;
            Image image = new Image();
            File oldFile = new File(photo);
            // The new name is derived from the original's last-modified time, which has to be read
            // before the file moves.
            File newFile = new File(Constants.ENCRYPT_FOLDER + FileNameGenerator.getFileName(oldFile.lastModified()));
            image.fileNameFrom = FileUtils.getFileName(photo);
            image.filePathFrom = photo;
            image.filePathNew = newFile.getAbsolutePath();
            image.fileType = FileUtils.getFileExtension(image.fileNameFrom);
            image.packageId=packageId;
            BitmapFactory.decodeFile(image.filePathFrom, opts);  
            // Stored as width x height text, for example "1920 x 1080".
            image.resolution=String.valueOf(opts.outWidth)+" x "+String.valueOf(opts.outHeight);
            // Size in bytes and modification time come from the original before the move; recovery
            // later passes this time back when restoring.
            image.size=String.valueOf(oldFile.length());
            image.time=String.valueOf(oldFile.lastModified());
            LogUtils.d(TAG, image.toString());
            boolean moved = false;
            try
            {
                FileUtils.moveFile(oldFile, newFile);
                moved = true;
                EncryptUtils.encryptImg(newFile);
                imageDao.insertImage(image);
                // Cleared once the record is stored, so an IOException raised after this point
                // does not move the file away from the path the record holds.
                moved = false;
                LogUtils.e(TAG, "添加数据库记录");
                PhotoUtils.removePhoto(context, photo);

            }
            catch (IOException e)
            {
                e.printStackTrace();
                if (moved)
                {
                    try
                    {
                        FileUtils.moveFile(newFile, oldFile);
                    }
                    catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    public void recovery(String path, ImageDao imageDao)
    {
        // The record is looked up by the encrypted path before taking the lock.
        // DecryptUtils.decryptImg runs on that path even when no record is found. With a record,
        // the file is moved back to filePathFrom with the saved time. Only on a successful move is
        // the record deleted and the media system notified; otherwise a toast reports the failure
        // and the record stays.
        Image image = imageDao.queryByPath(path);
        synchronized (this)
        {
            DecryptUtils.decryptImg(path);
            if (image != null)
            {
                if (FileUtils.moveFileAndScan(path, image.filePathFrom, image.time))
                {
                    imageDao.deleteByPath(path);
                    LogUtils.e(TAG, "删除数据库记录");
                    PhotoUtils.notifyImageSys(context, image.filePathFrom);

                }
                else
                {
                    Toast.makeText(PrivateSpaceApplication.appContext, "\""
                            + image.filePathFrom + "还原失败，请重试", Toast.LENGTH_SHORT).show();
                    Log.e("test", image.filePathFrom + "_还原失败");
                }
            }
        }
    }
    /**
     * 
     * 查找图片包信息
     * @return	以文件夹路径为键、该文件夹下图片路径列表为值的映射
     */
    public HashMap<String, List<String>> getImagePackages()
    {
        HashMap<String, List<String>> folders = new HashMap<String, List<String>>();
        Map<Integer, Long> images = new HashMap<Integer, Long>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (context == null)
        {
            return folders;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null)
        {
            return folders;
        }
        // Only JPEG and PNG rows are returned, newest DATE_TAKEN first, so each folder's list
        // keeps that order.
        Cursor cursor = cr.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + " =? or "
                + MediaStore.Images.Media.MIME_TYPE + " =? ", new String[] { "image/jpeg",
                "image/png" }, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor != null)
        {
            Long imageId;
            String imagePath;

            File imageFile;
            File parentFile;
            while (cursor.moveToNext())
            {
                imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows without a path, or whose path has no parent folder, are skipped.
                if(imagePath==null){
                    continue;
                }
                imageFile = new File(imagePath);
                parentFile = imageFile.getParentFile();
                if(parentFile==null){
                    continue;
                }
                String folderPath = parentFile.getAbsolutePath();
                // Maps the path's hashCode to its media id for BitmapDecoder.
                images.put(imagePath.hashCode(), imageId);
                // Example: /x/a.jpg and /x/b.jpg both end up in the list stored under /x.
                if (!folders.containsKey(folderPath))
                {
                    List<String> list = new ArrayList<String>();
                    list.add(imagePath);
                    folders.put(folderPath, list);
                }
                else
                {
                    folders.get(folderPath).add(imagePath);
                }
            }
            // An empty result leaves the previously published map in place.
            if (images.size() > 0)
            {
                BitmapDecoder.images = images;
            }

            cursor.close();
        }
        return folders;
    }

    public boolean deletePackage(int packageId, ImageDao imageDao, PackageDao packageDao)
    {
        // Image records are deleted before files, and files only if that delete succeeds; a failed
        // delete returns false with files untouched. Package 1 is only emptied and never removed,
        // while any other id is also removed through packageDao. Example: package 3 with two
        // images loses both records, both files, then the package itself.
        List<String> paths = imageDao.queryPathsByPackage(packageId);
        //如果存在图片，删除
        if (paths != null && paths.size() > 0)
        {
            if (imageDao.deleteByPackageId(packageId))
            {
                for (int i = 0; i < paths.size(); i++)
                {
                    FileUtils.deleteQuietly(new File(paths.get(i)));
                }
            }
            else
            {
                return false;
            }
        }
        if (packageId != 1)
        {
            if (!packageDao.deletePackage(packageId))
            {
                return false;
            }
        }
        return true;
    }

    public boolean recoveryPackage(int packageId, ImageDao imageDao)
    {
        // Restores each recorded path through recovery, then returns true only if existsInPackage
        // reports no image left, so any failed restore gives false.
        List<String> paths = imageDao.queryPathsByPackage(packageId);
        if (paths != null && paths.size() > 0)
        {
            for (int i = 0; i < paths.size(); i++)
            {
                recovery(paths.get(i), imageDao);
            }
        }
        return !imageDao.existsInPackage(packageId);
    }

    public boolean changePackageName(int packageId, String packageNewName, PackageDao packageDao)
    {
        // The rename is refused when findPackage(packageNewName, 1) finds a package; otherwise the
        // result of renamePackage is returned.
        if (packageDao.findPackage(packageNewName, 1) != null)
        {
            return false;
        }
        else
        {
            return packageDao.renamePackage(packageId, packageNewName);

        }
    }

    public int getImagesCount(long upTimeStamp)
    {
        int result = 0;
        Cursor cursor = null;
        try
        {
            ContentResolver cr = context.getContentResolver();
            String[] cols = { MediaStore.Images.Media._ID };
            // DATE_ADDED in the media store is in seconds, so the millisecond stamp is divided by
            // 1000; 5000 ms becomes "5". Only JPEG or PNG images larger than IMAGE_MIN_SIZE
            // (102400 bytes) added after that second are counted. The parentheses keep the OR
            // inside the AND.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols,
                    MediaStore.Images.Media.DATE_ADDED + " > ?" + " and "
                            + MediaStore.Images.Media.SIZE + " > ? and ("
                            + MediaStore.Images.Media.MIME_TYPE + " =?" + " or "
                            + MediaStore.Images.Media.MIME_TYPE + " =? "+")", new String[] { upTimeStamp / 1000 + "" ,IMAGE_MIN_SIZE+"", "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_ADDED
                            + " DESC");

            if (cursor != null)
            {
                result = cursor.getCount();

                cursor.close();
            }
        }
        catch (SQLiteException ex)
        {
            // On a SQLiteException the method logs it and returns the count obtained so far, which
            // is 0 if the query itself failed.
            LogUtils.d("SQLiteException in getImagesCountInPhone", ex.getMessage());
        }
        return result;
    }

    /**
     * Finds the media-store _ID of a row whose DATA column equals path exactly. It returns 0 when
     * the cursor is null or no row matches, and the first match's id otherwise.
     */
    public static long getIdByPath(Context context, String path)
    {
        long result = 0;
        Cursor cursor = null;
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        LogUtils.d(TAG, "图片路径：" + path);
        cursor = context.getContentResolver().query(baseUri, null, MediaStore.Images.Media.DATA
                + " =? ", new String[] { path }, null);
        if (cursor == null)
        {
            return result;
        }
        if (cursor.moveToFirst())
        {
            result = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        }
        cursor.close();
        return result;
    }
}
