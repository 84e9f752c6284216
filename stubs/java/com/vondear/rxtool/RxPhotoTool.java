// Stand-in for RxTool's RxPhotoTool (com.vondear.rxtool, not served here): opens the camera or the
// album for a result and turns the returned image Uri into a local file path.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class RxPhotoTool {

    /** Request code of the camera capture started by openCameraImage. */
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    /** Request code of the album pick started by openLocalImage. */
    public static final int GET_IMAGE_FROM_PHONE = 5002;

    /**
     * Where the last camera capture writes its photo. The camera's result intent carries no Uri,
     * so callers read this one.
     */
    public static Uri imageUriFromCamera;
    private static File imageFileFromCamera;

    /**
     * Starts the camera; the photo goes to a new file under the app's external Pictures folder,
     * shared through the app's FileProvider (authority: package name + ".fileProvider").
     */
    public static void openCameraImage(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        imageFileFromCamera = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        imageUriFromCamera = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", imageFileFromCamera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /**
     * Starts the album picker; the chosen image comes back as the result intent's data.
     */
    public static void openLocalImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /**
     * A path the image can be read from: a file Uri's own path, the file behind the last camera
     * Uri, and for any other content Uri (album, documents) a copy in the cache folder, since such
     * Uris have no path one can rely on. Null when the image cannot be read.
     */
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        String scheme = imageUri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return imageUri.getPath();
        }
        if (imageUri.equals(imageUriFromCamera) && imageFileFromCamera != null) {
            return imageFileFromCamera.getAbsolutePath();
        }
        File copy = new File(new File(context.getCacheDir(), "images"), "image_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(imageUri);
            if (in == null || !RxFileTool.saveFile(in, copy.getAbsolutePath())) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return copy.getAbsolutePath();
    }
}
