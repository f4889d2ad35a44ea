/*
 * Lets an activity ask the user for an image through a system chooser and posts the chosen image
 * on the Otto bus. onCreate builds or restores the primary intent, the extra entries and a
 * timestamped camera output URI; the first allowed type supplies the primary intent. An OPEN
 * MediaAction received on the bus starts the chooser. onActivityResult stores the returned URI in
 * a pending action, and the next onResume delivers it as a MediaResult, first downloading http or
 * https URIs to a local JPEG. The plugin is registered on the bus only from onStart to onStop.
 */
package com.dranotra.ui.activity.plugin.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.gazo.Gazo;
import com.dranotra.service.remote.APIService;
import com.dranotra.ui.base.Plugin;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class MediaPlugin implements Plugin {
    /**
     * Optional extra key on the activity result that carries a text description of the photo; it
     * is copied into the posted MediaResult.
     */
    public static final String PHOTO_DESCRIPTION = "pickedPhotoDescription";
    public static final String PHOTO_PICKED = "pickedPhoto";

    /**
     * Marks chooser results as this plugin's in onActivityResult.
     */
    private static final int REQUEST_CODE_MEDIA = 241;

    /**
     * The keys below are written in onSaveInstanceState and read back under the same names in
     * init.
     */
    private static final String SAVED_MEDIA_TYPE = "saved-media-type";
    private static final String SAVED_IMAGE_URI = "saved-image-uri";
    private static final String SAVED_EXTRAS_INTENT = "saved-extras-intent";
    private static final String SAVED_DEFAULT_INTENT = "saved-default-intent";

    /**
     * The first entry of mTypeAllow; its intent is the chooser's primary target, and init leaves
     * it out of the extras.
     */
    private MediaType mDefaultType;
    /**
     * File the camera entries write to, created on each fresh onCreate; it is also the result when
     * the chooser returns no data URI.
     */
    private Uri mImageUri;
    private List<Intent> mExtraIntents;
    private Intent mDefaultIntent;
    private List<MediaType> mTypeAllow;

    private Bus mBus;
    /**
     * Held weakly so the plugin does not keep a destroyed activity alive; the entry points check
     * isAttachActivity before using it.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Filled by onActivityResult and handled by the next onResume, which then sets it back to
     * NONE.
     */
    private MediaAction mPendingAction;

    public MediaPlugin(Activity activity, MediaType... types) {
        mActivity = new WeakReference<>(activity);
        mBus = SsApplication.BusProvider.getInstance();
        mPendingAction = new MediaAction();
        mExtraIntents = new ArrayList<>();
        // With no types passed, init is skipped, mDefaultType stays null and OPEN actions are
        // ignored.
        mTypeAllow = Arrays.asList(types);
    }

    private static Uri getOutputMediaFileUri() {
        return Uri.fromFile(getMediaFile());
    }

    private static File createPictureDirIfNotExists() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File createDranoTraPictureDirIfNotExists(File publicImageDir) {
        File dir = new File(publicImageDir, "DranoTra");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file under Pictures/DranoTra named IMG_yyyyMMdd_HHmmss.jpg. Two calls within the same
     * second return the same path.
     */
    private static File getMediaFile() {
        File dir = createDranoTraPictureDirIfNotExists(createPictureDirIfNotExists());

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without any allowed type there is nothing to build, so the fields stay unset.
        if (mTypeAllow.size() > 0) {
            init(savedInstanceState);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the same output file and intents if the activity is recreated while the chooser is
        // open.
        outState.putParcelable(SAVED_IMAGE_URI, mImageUri);
        outState.putSerializable(SAVED_MEDIA_TYPE, mDefaultType);
        outState.putParcelable(SAVED_DEFAULT_INTENT, mDefaultIntent);
        // The cast holds because the list is always an ArrayList, either from the constructor or
        // from getParcelableArrayList.
        outState.putParcelableArrayList(SAVED_EXTRAS_INTENT, (ArrayList<? extends Parcelable>) mExtraIntents);
    }

    @Override
    public void onStart() {
        // While unregistered, OPEN actions posted on the bus do not reach this plugin.
        mBus.register(this);
    }

    @Override
    public void onResume() {
        // A result stored by onActivityResult is delivered only once the activity has resumed.
        runPendingActionIfExist();
    }

    @Override
    public void onPostResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {
        mBus.unregister(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAttachActivity())
            return;
        // A returned URI comes from a picking app, or as Gazo output from the Facebook page
        // screen. Without one, the camera is assumed to have written to mImageUri.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_MEDIA == requestCode) {
            // getOutput returns a list of URIs or null; when there is a list, its first URI
            // replaces the data URI.
            List<Uri> picked = Gazo.Companion.getOutput(data);
            if (picked != null)
                data.setData(picked.get(0));
            if (data != null && data.getData() != null) {
                galleryAddPic(data.getData());
                mPendingAction.setMediaUri(data.getData());

                // A description, if present, is added to the pending action and posted along with
                // the image.
                Bundle extras = data.getExtras();
                if (extras != null && extras.containsKey(PHOTO_DESCRIPTION))
                    mPendingAction.setDescription(extras.getString(PHOTO_DESCRIPTION));
            } else {
                galleryAddPic(mImageUri);
                mPendingAction.setMediaUri(mImageUri);
            }
            // OPEN makes the next onResume deliver the URI; a cancelled or unrelated result sets
            // NONE, so nothing is delivered.
            mPendingAction.setAction(Action.OPEN);
        } else {
            mPendingAction.setAction(Action.NONE);
        }
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mImageUri = getOutputMediaFileUri();
            // For example, new MediaPlugin(a, CAMERA, GALLERY, INSTAGRAM) makes camera capture the
            // primary intent and adds the gallery and Instagram entries as extras.
            mDefaultType = mTypeAllow.get(0);
            mDefaultIntent = MediaFactory.getDefaultIntent(mDefaultType, mImageUri);

            // Cleared so a rebuild never stacks entries; types equal to the default are skipped
            // because the primary intent already covers them.
            mExtraIntents.clear();
            for (MediaType type : mTypeAllow) {
                if (!isDefaultType(type))
                    mExtraIntents.addAll(MediaFactory.getExtraIntents(getActivity(), mImageUri, type));
            }
        } else {
            // Restores the saved output URI, so a camera that already wrote to that file is still
            // matched to it.
            mImageUri = savedInstanceState.getParcelable(SAVED_IMAGE_URI);
            mDefaultType = (MediaType) savedInstanceState.getSerializable(SAVED_MEDIA_TYPE);
            mDefaultIntent = savedInstanceState.getParcelable(SAVED_DEFAULT_INTENT);
            mExtraIntents = savedInstanceState.getParcelableArrayList(SAVED_EXTRAS_INTENT);
        }
    }

    private void galleryAddPic(Uri uri) {
        // Asks the media scanner to index the image so that gallery apps show it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private boolean isDefaultType(MediaType type) {
        return mDefaultType.equals(type);
    }

    private boolean isAttachActivity() {
        return mActivity.get() != null;
    }

    private Activity getActivity() {
        return mActivity.get();
    }

    private void performOpenMedia() {
        // The camera output file is on external storage, so the chooser opens only when that
        // storage is mounted; otherwise a toast is shown.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // The default intent is the chooser's primary target, and EXTRA_INITIAL_INTENTS adds
            // the labeled extra entries next to the apps it resolves.
            Intent chooserIntent = Intent.createChooser(mDefaultIntent, "How do you want to photo from?");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    mExtraIntents.toArray(new Intent[mExtraIntents.size()]));
            // The result comes back through the activity's onActivityResult with
            // REQUEST_CODE_MEDIA.
            getActivity().startActivityForResult(chooserIntent, REQUEST_CODE_MEDIA);
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.require_media_mount), Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void runPendingActionIfExist() {
        if (Action.OPEN.equals(mPendingAction.getAction())) {
            Uri mediaUri = mPendingAction.getMediaUri();

            // Remote http or https URIs are downloaded to a local file first; other schemes, such
            // as file or content, are posted as they are.
            String scheme = mediaUri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                downloadUri(mediaUri);
            else
                onMediaResult(mediaUri);
        } else if (Action.ERROR.equals(mPendingAction.getAction())) {
            showTryAgain();
        }
        // Reset after each run so that a later resume does not deliver the same result again.
        mPendingAction.setAction(Action.NONE);
    }

    private void onMediaResult(Uri mediaUri) {
        // Subscribers receive the URI together with whatever description was last stored in the
        // pending action.
        mBus.post(new MediaResult(mediaUri, mPendingAction.getDescription()));
    }

    private void showTryAgain() {
        if (isAttachActivity())
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_again), Toast.LENGTH_LONG).show();
    }

    /**
     * Fetches the image with Volley, scaled to fit within 800 by 800, writes it as an 85-quality
     * JPEG to a new Pictures/DranoTra file and posts that file's URI; a network or write failure
     * dismisses the dialog and shows the retry toast. Does nothing if the activity is gone.
     */
    private void downloadUri(Uri uri) {
        if (isAttachActivity()) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Processing ...");
            progressDialog.show();

            ImageRequest imageRequest = new ImageRequest(uri.toString(), new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap bitmap) {
                    try {
                        File imgFile = getMediaFile();

                        // Closed in finally so the stream is released even if compress or flush
                        // throws; the IOException then reaches the outer catch.
                        OutputStream fOut = new FileOutputStream(imgFile);

                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                            fOut.flush();
                        } finally {
                            fOut.close();
                        }
                        // The dialog is dismissed before the result is posted, so subscribers
                        // start with no progress UI shown.
                        progressDialog.dismiss();
                        onMediaResult(Uri.fromFile(imgFile));
                    } catch (IOException e) {
                        Timber.i(e.getMessage());
                        progressDialog.dismiss();
                        showTryAgain();
                    }
                }
            }, 800, 800, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    showTryAgain();
                }
            });
            // Adds the request to the queue from APIService; both callbacks run after this method
            // has returned.
            APIService.getInstance(getActivity()).add(imageRequest);
        }
    }

    @Subscribe
    public void onAction(MediaAction action) {
        if (!isAttachActivity())
            return;

        if (Action.OPEN.equals(action.getAction()) && mTypeAllow.size() > 0)
            performOpenMedia();
    }

    /**
     * NONE means nothing is pending, OPEN means a URI is waiting to be delivered, and ERROR makes
     * the next resume show the retry toast.
     */
    public enum Action {NONE, OPEN, ERROR}

    /**
     * Holds an action, an image URI and an optional description, and serves as both the command
     * posted on the bus and the result.
     */
    private static class Media {
        protected Action mAction;
        protected Uri mMediaUri;
        protected String mDescription;

        public Action getAction() {
            return mAction;
        }

        public void setAction(Action action) {
            mAction = action;
        }

        public Uri getMediaUri() {
            return mMediaUri;
        }

        public void setMediaUri(Uri mediaUri) {
            mMediaUri = mediaUri;
        }

        public String getDescription() {
            return mDescription;
        }

        public void setDescription(String description) {
            mDescription = description;
        }
    }

    /**
     * Posted on the bus with the final local image URI; its action is never set.
     */
    public static class MediaResult extends Media {
        public MediaResult(Uri image, String description) {
            setMediaUri(image);
            setDescription(description);
        }
    }

    /**
     * Posted on the bus to ask for the chooser, and also used inside the plugin to hold the
     * pending result.
     */
    public static class MediaAction extends Media {
        public MediaAction() {
            mAction = Action.NONE;
        }

        public MediaAction(Action action) {
            mAction = action;
        }
    }
}
