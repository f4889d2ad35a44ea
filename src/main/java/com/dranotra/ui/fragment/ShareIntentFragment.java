/*
 * Builds a share chooser that lists the installed apps able to handle ACTION_SEND for the
 * requested MIME type, keeps only packages matching a few name substrings, and sends the share
 * text, and optionally a rendered preview image, to the activity the user picks. onCreate reads
 * the arguments and fills two parallel lists of activity names and packages. onCreateView binds
 * the packages to the list and, when image paths were passed, calls loadShareImage to add a
 * preview header. A row tap maps back to the lists and goes to onShareToSocialNetwork, which
 * builds an explicit intent, may snapshot the preview through saveShareImage, and finishes the
 * host activity whether or not the share started.
 */
package com.dranotra.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.adapter.ChooserArrayAdapter;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.TemplateModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.AppUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class ShareIntentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

  public static final String TAG =
      "com.dranotra.ui.activity.ShareCollectionActivity";

  public static final String REQUEST_PARAMS_USER =
      "com.dranotra.ui.activity.ShareCollectionActivity:user";

  public static final String REQUEST_PARAMS_SHARE_IMAGES =
      "com.dranotra.ui.activity.ShareCollectionActivity:share_images";

  public static final String REQUEST_PARAMS_TEXT =
      "com.dranotra.ui.activity.ShareCollectionActivity:text";

  public static final String REQUEST_PARAMS_INTENT_TYPE =
      "com.dranotra.ui.activity.ShareCollectionActivity:intentType";

  private UserModel mUser;

  /**
   * MIME type used both to query matching apps and as the type of the outgoing intent, except for
   * packages containing "facebook.katana", which always get "text/plain".
   */
  private String mIntentType;

  /**
   * Image paths from the arguments; null means a text-only share with no preview header, otherwise
   * the array length picks the preview template.
   */
  private String[] mShareImagePath;

  private String mText;

  /**
   * Set only by loadShareImage, so an image stream is attached only when a preview was built.
   */
  private boolean mIsShareImage;

  /**
   * Name of the stored file for the snapshot, chosen in loadShareImage by whether a user was
   * passed.
   */
  private String mFileName;

  /**
   * Parallel to mPackages: the entry at each index is the activity class of the package at the
   * same index, and the two lists are always added to and removed from together.
   */
  private List<String> mNames;

  private List<String> mPackages;

  private ListView mSocialNetworkListView;

  /**
   * The view drawn into the shared bitmap; assigned only when image paths exist.
   */
  private View mShareImagePreview;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getBaseActivity().getWindow();

    // Let touches outside the window pass through and be reported
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    // Also asks for touches outside the window to be delivered as ACTION_OUTSIDE events.
    window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

    Bundle bundle = getNonEmptyArguments();

    mUser = bundle.getParcelable(REQUEST_PARAMS_USER);
    mShareImagePath = bundle.getStringArray(REQUEST_PARAMS_SHARE_IMAGES);
    mText = bundle.getString(REQUEST_PARAMS_TEXT);
    mIntentType = bundle.getString(REQUEST_PARAMS_INTENT_TYPE);

    mNames = new ArrayList<String>();
    mPackages = new ArrayList<String>();

    PackageManager packageManager = getBaseActivity().getPackageManager();

    Intent sendIntent = new Intent(Intent.ACTION_SEND);

    sendIntent.setType(mIntentType);

    // Flags 0 asks for every activity that can take an ACTION_SEND of this type.
    List<ResolveInfo> resolveInfoList =
        packageManager.queryIntentActivities(sendIntent, 0);

    String packageName;

    // Keep only the supported apps; Instagram is put first
    for (ResolveInfo resolveInfo : resolveInfoList) {

      packageName = resolveInfo.activityInfo.packageName;

      // Matching is by substring, so a package holding "line" or "email" anywhere in its name is
      // kept, and one package can show up once for each of its matching activities.
      if (packageName.contains("facebook.katana") || packageName.contains("line") ||
          packageName.contains("twitter") || packageName.contains("email")) {

        mNames.add(resolveInfo.activityInfo.name);
        mPackages.add(packageName);
      } else if (packageName.contains("instagram")) {
        // Inserting at index 0 in both lists keeps them aligned; if several packages match this
        // branch, the last one found ends up first.
        mNames.add(0, resolveInfo.activityInfo.name);
        mPackages.add(0, packageName);
      }
    }

    // Packages are deduplicated, keeping the first activity of each; a name goes with its
    // package, so onItemClick still pairs names and packages by index.
    Set<String> uniquePackages = new LinkedHashSet<String>();

    // The index advances only when a package is new; a removal shifts the next entry into the same
    // index. For packages [p, q, p]: p kept, q kept, the second p is removed, and the size drops
    // to 2.
    for (int i = 0; i < mPackages.size(); ) {
      if (uniquePackages.add(mPackages.get(i))) {
        i++;
      } else {
        mNames.remove(i);
        mPackages.remove(i);
      }
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.activity_share_collection, container, false);

    mSocialNetworkListView = (ListView) view.findViewById(R.id.share_collection_social_network);

    Button cancelButton =
        (Button) view.findViewById(R.id.share_collection_cancel_button);

    // Runs before setAdapter below, because older platform versions require header views to be
    // added first; mSocialNetworkListView must already be assigned above.
    if (mShareImagePath != null) {
      loadShareImage(mSocialNetworkListView, inflater);
    }

    cancelButton.setOnClickListener(this);

    mSocialNetworkListView.setOnItemClickListener(this);

    // The adapter shows only the package strings; the activity names are read from mNames when a
    // row is tapped.
    ChooserArrayAdapter chooserArrayAdapter =
        new ChooserArrayAdapter(getBaseActivity(), R.layout.share_invite_code_list_row, R.id.title,
            mPackages);

    mSocialNetworkListView.setAdapter(chooserArrayAdapter);

    return view;
  }

  private void loadShareImage(ViewGroup parent, LayoutInflater inflater) {
    View shareImageHolder =
        inflater.inflate(R.layout.share_promoteshop_preview, parent, false);

    mShareImagePreview = shareImageHolder.findViewById(R.id.share_image_preview);

    // Without a user the user row and footer are hidden and a generic file name is used.
    if (mUser == null) {
      mFileName = "dranotra_shared.jpg";

      shareImageHolder.findViewById(R.id.share_user_holder).setVisibility(View.GONE);
      shareImageHolder.findViewById(R.id.share_footer).setVisibility(View.GONE);
    } else {
      mFileName = "promoteshop.jpg";

      TextView usernameView = (TextView) shareImageHolder.findViewById(R.id.share_username);

      usernameView.setText(mUser.getDisplayName());

      ImageView avatarView = (ImageView) shareImageHolder.findViewById(R.id.share_user_avatar);

      ImageViewExtensionsKt.loadUser(avatarView, mUser, R.dimen.avatar_size_small);
    }

    // Templates are keyed by image count, 1 to 3; SparseArray.get returns null for any other
    // count.
    SparseArray<TemplateModel> groupTemplates = new SparseArray<>();

    groupTemplates.put(1, new TemplateModel(
        0, 1,
        R.layout.share_template_1_1, 0
    ));
    groupTemplates.put(2, new TemplateModel(
        0, 2,
        R.layout.share_template_2_1, 0
    ));
    groupTemplates.put(3, new TemplateModel(
        0, 3,
        R.layout.share_template_3_1, 0
    ));

    // Half the screen width in pixels, for example 1080 gives 540, is passed as the template
    // width.
    int screenWidth = AppUtil.getScreenSize(getBaseActivity()).x / 2;

    getBaseActivity().getSupportFragmentManager().beginTransaction()
        .replace(R.id.share_image_holder,
            CollectionTemplateFragment.newInstance(groupTemplates.get(mShareImagePath.length),
                screenWidth, mShareImagePath)).commit();

    // The header takes list position 0, which is why onItemClick subtracts the header count.
    mSocialNetworkListView.addHeaderView(shareImageHolder);
    mIsShareImage = true;
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {

      case R.id.share_collection_cancel_button:

        finishActivity();
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Positions are offset by the header rows, such as the one loadShareImage adds, and header
    // rows are never shared.
    int index = position - mSocialNetworkListView.getHeaderViewsCount();
    if (index >= 0) {
      onShareToSocialNetwork(mPackages.get(index), mNames.get(index));
    }
  }

  /**
   * componentName is the activity class name from ResolveInfo, so the intent goes straight to that
   * activity without a system chooser.
   */
  private void onShareToSocialNetwork(String packageName, String componentName) {
    try {
      Intent shareIntent = new Intent();

      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setComponent(new ComponentName(packageName, componentName));

      shareIntent.putExtra(Intent.EXTRA_TEXT, mText);

      // Packages matching this substring get only the text, even when a preview image exists.
      if (packageName.contains("facebook.katana")) {
        shareIntent.setType("text/plain");
      } else {
        shareIntent.setType(mIntentType);

        if (mIsShareImage) {
          // saveShareImage returns null if rendering or saving failed.
          shareIntent.putExtra(Intent.EXTRA_STREAM, saveShareImage());
        }
      }

      startActivity(shareIntent);
    } catch (Exception e) {
      Timber.i(e, "Share to social network");
    } finally {
      // The host activity closes after every share attempt, whether it succeeded or failed.
      finishActivity();
    }
  }

  private Uri saveShareImage() {
    try {
      // Uses the preview's current laid-out size; a zero width or height makes createBitmap throw,
      // which is caught below.
      Bitmap viewBitmap = Bitmap.createBitmap(mShareImagePreview.getWidth(),
          mShareImagePreview.getHeight(), Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(viewBitmap);

      mShareImagePreview.draw(canvas);

      Uri shareImageUri =
          AppUtil.saveToStorage(getBaseActivity(), viewBitmap, mFileName);

      // The bitmap is only needed to write the file, so it is released once saved.
      if (!viewBitmap.isRecycled()) {
        viewBitmap.recycle();
      }

      return shareImageUri;
    } catch (Exception e) {
      // On any failure the user is alerted and null is returned to the caller.
      alert("Cannot share, Please try again");
    }

    return null;
  }
}
