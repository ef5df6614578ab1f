/*
 * AsyncTask with three modes chosen by kind. Kind 0 writes the activity's cropped bitmap over an
 * existing shot's file. Kind 1 extracts a video frame at the shot's position, scales and rotates
 * it, and saves it under the pictures folder; both then update the thumbnail list and ask the
 * media scanner to index the file. Any other kind, set by the AdQueryLoader constructor, waits
 * briefly for the loader's pending data, builds a query URL from its parameters and loads the
 * result into the loader's WebView. The object field holds the activity or the loader, and each
 * mode casts it accordingly.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

import adloader.AdQueryLoader;

import adquery.QueryParams;

import app.shots.adapter.ShotImageAdapter;

import com.appspelago.videotophotos.R;
import com.appspelago.videotophotos.VideoCaptureActivity;
import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.o8;
import com.google.android.gms.internal.ads.p8;
import com.google.android.gms.internal.ads.xy0;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;
import model.Shot;

import wseemann.media.FFmpegMediaMetadataRetriever;

public final class ShotTask extends AsyncTask {

    /**
     * Kind passed to the MediaScanListener created after a crop is saved.
     */
    public static final int DEFAULT_VALUE = 0;
    public final int kind;
    /**
     * The kind must match what is stored here: kinds 0 and 1 cast it to VideoCaptureActivity,
     * every other kind to AdQueryLoader.
     */
    public final Object object;

    public ShotTask(VideoCaptureActivity activity, int kind) {
        this.kind = kind;
        this.object = activity;
    }

    /**
     * Loader mode; the fixed kind 2 routes both task steps to their default branches.
     */
    public ShotTask(AdQueryLoader loader) {
        this.kind = 2;
        this.object = loader;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Kinds 0 and 1 share the worker step; prepareShot then tells them apart by kind.
        switch (this.kind) {
            case 0:
                return prepareShot((Shot[]) params);
            case 1:
                return prepareShot((Shot[]) params);
            default:{
                AdQueryLoader loader = (AdQueryLoader)this.object;
                // Waits at most one second for the pending data. On interruption, failure or
                // timeout the error is logged and adData keeps its earlier value.
                try {
                    loader.adData = loader.adDataFuture
                        .get(1000, TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException | ExecutionException ioe) {
                    AppLogger.error("", ioe);
                }
                catch (TimeoutException ioe1) {
                    AppLogger.error("", ioe1);
                }

                Uri.Builder urlBuilder = new Uri.Builder();

                urlBuilder.scheme("https://").appendEncodedPath((String)df.d.l());

                QueryParams query = loader.queryParams;

                // The query, publisher id and version go in under fixed parameter names, then each
                // extras entry is appended; extras values must be Strings or the cast fails.
                urlBuilder.appendQueryParameter("query", query.query);
                urlBuilder.appendQueryParameter("pubId", query.pubId);
                urlBuilder.appendQueryParameter("mappver", query.mappVersion);

                Map query1 = (Map) query.extras;

                java.util.Iterator it = query1.keySet().iterator();

                String key;

                // The loop's update clause appends each key's value after the body has read the
                // key.
                for (; it.hasNext(); urlBuilder.appendQueryParameter(key, (String)query1.get(key)))
                {
                    key = (String)it.next();
                }

                // single holds the built URL; when adData is present it is replaced by the result
                // of o8.c.
                Uri single = urlBuilder.build();
                o8 adData = loader.adData;
                // Without data the URL is used as built; if processing the data throws, the error
                // is logged and the unchanged URL is kept.
                if (adData != null) {
                    try
                    {
                        Context context = loader.context;
                        single = o8.c(adData.b.h(context), single);
                    }
                    catch (p8 adDataException)
                    {
                        AppLogger.error("Unable to process ad data", adDataException);
                    }
                }
                // The result is the loader's base URL with the encoded query placed after a "#"
                // fragment marker rather than as a query string.
                return loader.getBaseUrl() + "#" + single.getEncodedQuery();
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.kind) {
            case 0:
                deliverShot((Shot) result);
                break;
            case 1:
                deliverShot((Shot) result);
                break;
            default:{
                String url = (String) result;
                WebView adLoadedBackup = ((AdQueryLoader)this.object).webView;
                // Nothing is loaded when the loader has no WebView or no URL came back.
                if (adLoadedBackup != null && url != null) {
                    adLoadedBackup.loadUrl(url);
                }
                break;
            }
        }
    }

    /**
     * Runs on the background thread. Returns the same Shot with uri set to the written file. For
     * kind 1, uri is null when no frame could be extracted or written.
     */
    public final Shot prepareShot(Shot shot[]) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(shot, "shots");
                // Only the first shot of the array is handled.
                Shot work = shot[0];
                VideoCaptureActivity activity = (VideoCaptureActivity)this.object;
                Bitmap croppedImage = activity.croppedBitmap;
                // Kind 0 writes over the shot's existing file, so the shot must already carry a
                // uri from an earlier kind-1 save.
                Uri fileUri = work.uri;
                SharedPreferences localSettings = activity.prefs;
                Intrinsics.checkNotNull(localSettings);
                String imageQuality = localSettings.getString("image_quality", activity.defaultQuality);
                Intrinsics.checkNotNull(imageQuality);
                // The quality preference is stored as text and parsed here; a non-numeric value
                // makes parseInt throw.
                int imageQualityInt = Integer.parseInt(imageQuality);
                SharedPreferences localSettings2 = activity.prefs;
                Intrinsics.checkNotNull(localSettings2);
                String imageFormat = localSettings2.getString("image_format", activity.defaultFormat);
                Intrinsics.checkNotNull(fileUri);
                String filePath = fileUri.getPath();
                File image = new File(filePath);
                try {
                    FileOutputStream fos = new FileOutputStream(image);
                    if (Intrinsics.areEqual(imageFormat, "jpg")) {
                        Intrinsics.checkNotNull(croppedImage);
                        croppedImage.compress(Bitmap.CompressFormat.JPEG, imageQualityInt, fos);
                    }
                    if (Intrinsics.areEqual(imageFormat, "png")) {
                        Intrinsics.checkNotNull(croppedImage);
                        croppedImage.compress(Bitmap.CompressFormat.PNG, imageQualityInt, fos);
                    }
                    fos.flush();
                    fos.close();
                } catch (IOException io) {
                    // A failed write is only printed; the uri is still set below, so the crop view
                    // reloads whatever is on disk.
                    io.printStackTrace();
                }
                // Rebuilding the uri from the File gives the same path as before, so the thumbnail
                // entry keeps pointing at the same file.
                fileUri = Uri.fromFile(image);
                Intrinsics.checkNotNullExpressionValue(fileUri, "fromFile(image)");
                work.uri = fileUri;
                return work;
            }
            default:{
                Intrinsics.checkNotNullParameter(shot, "shots");
                Shot work = shot[0];
                long shotPosition = work.position;
                VideoCaptureActivity activity = (VideoCaptureActivity)this.object;
                Bitmap shotBitmap = null;
                String filenamePrefix = "";
                SharedPreferences localSettings = activity.prefs;
                Intrinsics.checkNotNull(localSettings);
                // image_size is a scale factor stored as text; for example 0.5 on a 1920 by 1080
                // video requests a 960 by 540 frame.
                String imageScale = localSettings.getString("image_size", activity.defaultSize);
                Intrinsics.checkNotNull(imageScale);
                float shotScale = Float.parseFloat(imageScale);
                FFmpegMediaMetadataRetriever mediaMetadataRetriever =
                        activity.ffmpegRetriever;
                Intrinsics.checkNotNull(mediaMetadataRetriever);
                // The shot position is in milliseconds and the retriever takes microseconds, hence
                // the factor of 1000; 125300 ms asks for the frame at 125300000 microseconds.
                shotBitmap = mediaMetadataRetriever.getScaledFrameAtTime(
                        (shotPosition * 1000),
                        3,
                        (int) (activity.metaWidth * shotScale),
                        (int) (activity.metaHeight * shotScale));
                // No frame at that time leaves the shot without a uri, which deliverShot treats as
                // a failed capture.
                if (shotBitmap == null) {
                    work.uri = null;
                } else {
                    int rotation = activity.rotation;
                    // A rotation of -1 skips this step. Any other value is applied in degrees
                    // through a matrix, and createBitmap returns a new bitmap with the rotated
                    // size; for example a 90 degree turn of 1920 by 1080 gives 1080 by 1920.
                    if (rotation != -1) {
                        Matrix m = new Matrix();
                        m.postRotate(rotation);
                        int bitmapWidth = shotBitmap.getWidth();
                        int bitmapHeight = shotBitmap.getHeight();
                        shotBitmap = Bitmap.createBitmap(
                                shotBitmap, 0, 0,
                                bitmapWidth, bitmapHeight, m, true);
                        Intrinsics.checkNotNullExpressionValue(shotBitmap, "createBitmap(source, 0, \u2026rce.height, matrix, true)");
                    }
                    // The base file name is the shot position in milliseconds; for example 125300
                    // with format jpg gives 125300.jpg.
                    filenamePrefix += shotPosition;

                    // Pictures/<folder>/<videoName> is created once and cached in shotsDir for
                    // later shots.
                    if (activity.shotsDir == null) {
                        String folderName = activity.videoName;
                        String folderPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).toString()
                                + File.separator + activity.getResources().getString(R.string.folder) + File.separator;
                        File shotDir = new File(folderPath, folderName);
                        // mkdirs also returns false when the folder already exists, so the failure
                        // is only logged and the folder is cached either way.
                        boolean success = shotDir.mkdirs();
                        if (!success) {
                            Log.d(activity.logTag, "Failed creating shots directory");
                        }
                        activity.shotsDir = shotDir;
                    }

                    SharedPreferences localSettings1 = activity.prefs;
                    Intrinsics.checkNotNull(localSettings1);
                    String imageQuality = localSettings1.getString("image_quality", activity.defaultQuality);
                    Intrinsics.checkNotNull(imageQuality);
                    int imageQualityInt = Integer.parseInt(imageQuality);
                    SharedPreferences localSettings2 = activity.prefs;
                    Intrinsics.checkNotNull(localSettings2);
                    String imageFormat = localSettings2.getString("image_format", activity.defaultFormat);
                    File targetDirectory = activity.shotsDir;
                    File image = new File(targetDirectory, filenamePrefix + "." + imageFormat);
                    // split the file name into base name and extension for numbering duplicates
                    String name = image.getName();
                    int counter = 1;
                    String baseName;
                    if (name == null) {
                        baseName = null;
                    } else {
                        xy0.m(name);
                        baseName = name.substring(xy0.x(name) + 1);
                        Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String).substring(startIndex)");
                    }
                    if (baseName != null) {
                        xy0.m(baseName);
                        int dotIndex = baseName.lastIndexOf('.');
                        if (xy0.x(baseName) > dotIndex) {
                            dotIndex = -1;
                        }
                        if (dotIndex != -1) {
                            baseName = baseName.substring(0, dotIndex);
                            Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        }
                    }
                    String extension = "";
                    String name2 = image.getName();
                    if (name2 == null) {
                        extension = null;
                    } else {
                        int extensionDot = name2.lastIndexOf('.');
                        if (xy0.x(name2) > extensionDot) {
                            extensionDot = -1;
                        }
                        if (extensionDot != -1) {
                            extension = name2.substring(extensionDot + 1);
                            Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
                        }
                    }
                    // While the target exists, a new name of the form baseName-counter.extension
                    // is tried, with the counter starting at 1 and rising by one per attempt.
                    while (image.exists()) {
                        String imagePath = image.getParent();
                        String filenameAddition = counter + "." + extension;
                        image = new File(imagePath, baseName + "-" + filenameAddition);
                        counter++;
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(image);
                        boolean written = true;
                        // The quality argument matters for JPEG; Android's PNG encoder is lossless
                        // and ignores it.
                        if (Intrinsics.areEqual(imageFormat, "jpg")) {
                            written = shotBitmap.compress(Bitmap.CompressFormat.JPEG, imageQualityInt, fos);
                        }
                        if (Intrinsics.areEqual(imageFormat, "png")) {
                            written = shotBitmap.compress(Bitmap.CompressFormat.PNG, imageQualityInt, fos);
                        }

                        fos.flush();
                        fos.close();
                        // compress reports a failed write, such as a full disk, as false.
                        if (!written) {
                            throw new IOException("Failed writing " + image);
                        }
                    } catch (IOException io) {
                        io.printStackTrace();
                        // A frame that could not be written is not kept: the partial file goes,
                        // and the null uri removes the shot.
                        image.delete();
                        work.uri = null;
                        return work;
                    }

                    Uri shotUri = Uri.fromFile(image);
                    Intrinsics.checkNotNullExpressionValue(shotUri, "fromFile(image)");
                    work.uri = shotUri;
                }
                return work;
            }
        }
    }

    /**
     * Called from onPostExecute on the main thread. A shot without a uri is removed from the
     * thumbnail list; otherwise the list entry is refreshed and the file is handed to the media
     * scanner.
     */
    public final void deliverShot(Shot work) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(work, "shot");
                super.onPostExecute(work);
                Uri fileUri = work.uri;
                if (fileUri == null) {
                    ShotImageAdapter thumbnailAdapter = ((VideoCaptureActivity)this.object).thumbnailAdapter;
                    Intrinsics.checkNotNull(thumbnailAdapter);
                    thumbnailAdapter.removeShot(work);
                } else {
                    // The cached image for this uri is dropped first, because kind 0 rewrote the
                    // same file and Picasso would otherwise show the old pixels.
                    Picasso.with(((VideoCaptureActivity)this.object)).invalidate(fileUri);
                    VideoCaptureActivity activity = (VideoCaptureActivity)this.object;
                    Picasso picasso = Picasso.with(activity);
                    RequestCreator load = picasso.load(fileUri);
                    // fit() sizes the request to the crop view and centerInside keeps the whole
                    // image visible; the callback re-enables the dialog's close button when
                    // loading ends.
                    RequestCreator fitCenter = load.fit().centerInside();
                    ImageView cropMask = activity.cropView;
                    ImageLoadCallback imageLoadCallback = new ImageLoadCallback(activity);
                    fitCenter.into(cropMask, imageLoadCallback);
                    ShotImageAdapter thumbnailAdapter = activity.thumbnailAdapter;
                    Intrinsics.checkNotNull(thumbnailAdapter);
                    ArrayList shots = thumbnailAdapter.shots;
                    // The shot is found by indexOf, which relies on Shot's equals; if it is no
                    // longer in the list, only the redraw happens.
                    int fileIndex = shots.indexOf(work);
                    if (fileIndex != -1) {
                        shots.set(fileIndex, work);
                    }
                    thumbnailAdapter.notifyDataSetChanged();
                    Context fileContext = activity.getApplicationContext();
                    MediaScannerConnection.OnScanCompletedListener fileScannedListener =
                            new MediaScanListener(DEFAULT_VALUE);
                    Intrinsics.checkNotNull(fileUri);
                    String shotPath = fileUri.getPath();
                    // Scanning the file lets the system media index, and so gallery apps, pick up
                    // the new or changed image.
                    MediaScannerConnection.scanFile(
                            fileContext, new String[]{shotPath}, null, fileScannedListener);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(work, "shot");
                super.onPostExecute(work);
                Uri fileUri = work.uri;
                if (fileUri == null) {
                    ShotImageAdapter thumbnailAdapter = ((VideoCaptureActivity)this.object).thumbnailAdapter;
                    Intrinsics.checkNotNull(thumbnailAdapter);
                    thumbnailAdapter.removeShot(work);
                } else {
                    VideoCaptureActivity activity = (VideoCaptureActivity)this.object;
                    ShotImageAdapter thumbnailAdapter = activity.thumbnailAdapter;
                    Intrinsics.checkNotNull(thumbnailAdapter);
                    ArrayList shots = thumbnailAdapter.shots;
                    int fileIndex = shots.indexOf(work);
                    if (fileIndex != -1) {
                        shots.set(fileIndex, work);
                    }
                    thumbnailAdapter.notifyDataSetChanged();
                    Context fileContext = activity.getApplicationContext();
                    // Kind 1 differs from kind 0 only in skipping the crop view reload and in
                    // using scan-listener kind 1.
                    MediaScannerConnection.OnScanCompletedListener fileScannedListener =
                            new MediaScanListener(1);
                    Intrinsics.checkNotNull(fileUri);
                    String shotPath = fileUri.getPath();
                    MediaScannerConnection.scanFile(
                            fileContext, new String[]{shotPath}, null, fileScannedListener);
                }
                break;
            }
        }
    }

}
