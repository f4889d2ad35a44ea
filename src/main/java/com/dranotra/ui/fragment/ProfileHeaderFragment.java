/*
 * Shows a user profile header: name, handle, description, point total, avatar, shop block, and
 * follower, following and saved-list counts, with owner controls or guest follow and message
 * controls. onCreate reads the user from saved state or arguments, decides whether the viewer owns
 * the profile, and queues network requests whose listeners write counts into fields and redraw
 * through displayUser. Clicks open other screens or start follow, unfollow and avatar-change
 * flows, whose results update the same fields and are posted on the event bus. onEvent reacts to
 * bus events by replacing the user or refreshing counts, and all tagged requests are cancelled
 * when the view is destroyed.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.analytic.SSAnalytics;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.event.EventUiType;
import com.dranotra.event.SsUiEvent;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.extensions.NumberExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CountFollowRequest;
import com.dranotra.service.remote.request.CountWishForUserRequest;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.request.UpdateAvatarRequest;
import com.dranotra.service.remote.response.ImageType;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.request.fragment.FollowFragmentRequest;
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest;
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest;
import com.dranotra.ui.request.fragment.SellFragmentRequest;
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest;
import com.dranotra.ui.request.fragment.UserDetailFragmentRequest;
import com.dranotra.ui.request.fragment.cart.PointHistoryFragmentRequest;
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest;
import com.dranotra.ui.widget.EllipsizingTextView;
import com.dranotra.util.AppUtil;
import com.dranotra.util.BitmapUtil;
import com.dranotra.util.LoadOption;
import com.dranotra.util.PreferencesHelper;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import timber.log.Timber;

public class ProfileHeaderFragment extends BaseFragment {

	/**
	 * Set as the tag of every request this class queues, so onDestroyView can cancel them all with
	 * one call; the value is shared by every instance.
	 */
	public static String TAG = "com.dranotra.activity.fragment.ProfileHeaderFragment";

	/**
	 * Request codes passed with navigateTo or startActivityForResult and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_FOLLOWING_RESULT = 1;
	private static final int REQUEST_CODE_FOLLOWER_RESULT = 2;
	private static final int REQUEST_CODE_CHANGE_AVATAR_RESULT = 3;
	private static final int REQUEST_CODE_OPEN_SHOP = 4;

	/**
	 * Bundle keys; each count is written and read back under the same constant, so the values
	 * round-trip unchanged.
	 */
	private static final String SAVED_STATE_USER = "user";
	private static final String SAVED_STATE_FOLLOWING_COUNT = "followerCount";
	private static final String SAVED_STATE_FOLLOWER_COUNT = "followingCount";
	private static final String SAVED_STATE_IMAGE_URI= "imageUri";

	@BindView(R.id.profile_user_following_amount)
	TextView mFollowingAmountText;
	@BindView(R.id.profile_user_follower_amount_text)
	TextView mFollowerAmountText;
	@BindView(R.id.profile_user_follower_text)
	TextView mFollowerText;
	@BindView(R.id.profile_private_message)
	ImageView mPrivateMessage;

	@BindView(R.id.profile_user_avatar)
	ImageView mAvatar;
	@BindView(R.id.profile_user_description)
	EllipsizingTextView mUserDescriptionText;
	@BindView(R.id.profile_user_username)
	TextView mUsernameText;
	@BindView(R.id.profile_user_id_text)
	TextView mUserIdText;

	@BindView(R.id.button_my_point)
	TextView mButtonPoint;
	@BindView(R.id.button_open_shop)
	TextView mButtonOpenshop;
	@BindView(R.id.profile_user_follow_button)
	ToggleButton mFollowButton;

	@BindView(R.id.profile_shop_avatar)
	ImageView mShopAvatar;
	@BindView(R.id.profile_shop_name)
	TextView mShopName;
	@BindView(R.id.profile_shop)
	LinearLayout mShopProfileLayout;
	@BindView(R.id.profile_user_manage_layout)
	LinearLayout mOrderManageLayout;
	@BindView(R.id.profile_user_save_list_label)
	TextView mSaveListAmountText;

	private RequestQueue mRequestQueue;
	private PreferencesHelper mPreferencesHelper;
	private Resources mResources;

	/**
	 * File URI handed to the camera as its output target; it is kept in saved state so the result
	 * handler still knows the file if the fragment is recreated while the camera or picker is
	 * open.
	 */
	private Uri mImageUri;
	private UserModel mUser;
	/**
	 * True when the logged-in user's id equals the shown user's id; it picks owner or guest
	 * controls and the default description.
	 */
	private boolean mIsOwner;
	/**
	 * Both counts use -1 as "not loaded yet", and displayUser only writes a count once it is above
	 * -1, so the "?" placeholder stays until the server answers.
	 */
	private int mFollowerAmount;
	private int mFollowingAmount;
	private int mWishAmount;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
		mPreferencesHelper = PreferencesHelper.getInstance(getContext());
		mResources = getContext().getResources();

		// On recreation the user, counts and pending image URI come from the bundle; on first
		// creation the user must be in the arguments, since mUser.getId() is called below without
		// a null check.
		if (null != savedInstanceState) {
			mUser = savedInstanceState.getParcelable(SAVED_STATE_USER);
			mFollowerAmount = savedInstanceState.getInt(SAVED_STATE_FOLLOWER_COUNT);
			mFollowingAmount = savedInstanceState.getInt(SAVED_STATE_FOLLOWING_COUNT);
			mImageUri = savedInstanceState.getParcelable(SAVED_STATE_IMAGE_URI);
		} else {
			Bundle arguments = getNonEmptyArguments();
			mUser = arguments.getParcelable(UserModel.class.getName());
			mFollowerAmount = mFollowingAmount = -1;
			mImageUri = null;
		}

		// The comparison runs after mUser is set on both paths; PreferencesHelper must return a
		// non-null id here or this call fails.
		mIsOwner = mPreferencesHelper.getUserId().equals(mUser.getId());

		// Only a guest asks whether they already follow this user; the follow button is enabled
		// and set only when that answer arrives without error.
		if (!mIsOwner) {
			IsFollowRequest isFollowRequest = new IsFollowRequest(mUser.getId());
			isFollowRequest.setTag(TAG);
			isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
				@Override
				public void onResponse(SsEvent<Boolean> response) {
					if (!response.isError()) {
						mFollowButton.setEnabled(true);
						mFollowButton.setChecked(response.getMessage());
					}
				}
			});
			mRequestQueue.add(isFollowRequest);

			SSAnalytics.getInstance(getContext()).profileGuestPage(mUser.getId(), mUser.getUsername());
		}

		// These three count requests are queued on every creation, including after restore, so
		// restored counts are refreshed from the server.
		mRequestQueue.add(createCountWish(mUser.getId()));
		mRequestQueue.add(createCountFollowRequest(mUser.getId(), InterestType.FOLLOWER));
		mRequestQueue.add(createCountFollowRequest(mUser.getId(), InterestType.FOLLOWING));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_profile_user_detail, container, false);
		ButterKnife.bind(this, root);

		// Placeholders shown until onStart's displayUser or a count response replaces them with a
		// known count.
		mFollowingAmountText.setText("?");
		mFollowerAmountText.setText("?");

		if (mIsOwner) {
			mOrderManageLayout.setVisibility(View.VISIBLE);
			mPrivateMessage.setVisibility(View.GONE);
			mFollowButton.setVisibility(View.GONE);
		} else {
			mOrderManageLayout.setVisibility(View.GONE);
			mPrivateMessage.setVisibility(View.VISIBLE);
			mFollowButton.setVisibility(View.VISIBLE);
		}

		mUserDescriptionText.setMaxLines(3);
		mUserDescriptionText.setEllipsisText(" ...See More");

		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_STATE_FOLLOWER_COUNT, mFollowerAmount);
		outState.putInt(SAVED_STATE_FOLLOWING_COUNT, mFollowingAmount);
		outState.putParcelable(SAVED_STATE_IMAGE_URI, mImageUri);
		outState.putParcelable(SAVED_STATE_USER, mUser);
	}

	@Override
	public void onStart() {
		super.onStart();
		displayUser(mUser);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling by tag keeps late responses from reaching listeners that write to views
		// unbound by this point.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(TAG);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The following and follower screens return a signed change in the
		// "response.params.updated.count" extra, which is added to the current count; for example
		// 10 following plus a returned -2 shows 8.
		if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_FOLLOWING_RESULT: {
                    int updatedFollowingCount = data.getIntExtra("response.params.updated.count", 0);
                    mFollowingAmount += updatedFollowingCount;
                    mFollowingAmountText.setText(String.valueOf(mFollowingAmount));
                    break;
                }

                case REQUEST_CODE_FOLLOWER_RESULT: {
                    int updatedFollowerCount = data.getIntExtra("response.params.updated.count", 0);
                    mFollowerAmount += updatedFollowerCount;
                    mFollowerAmountText.setText(String.valueOf(mFollowerAmount));
                    setFollowerText(mFollowerAmount);
                    break;
                }

                case REQUEST_CODE_CHANGE_AVATAR_RESULT:
                    onActionResultPhoto(resultCode, data);
                    break;

                default:
                    break;
            }
        }

		// Checked apart from the result code, so the user is reloaded however the sell screen was
		// left; the bus post is queued on the button's message queue and runs after
		// onActivityResult returns.
		if (REQUEST_CODE_OPEN_SHOP == requestCode) {
			mButtonOpenshop.post(new Runnable() {
				@Override
				public void run() {
                    getBus().post(new SsUiEvent(EventUiType.RELOAD_USER, null));
				}
			});
		}
	}

	/**
	 * Only counts above 1 take the plural string, so 0 and 1 both show the singular label.
	 */
	private void setFollowerText(int followerAmount) {
		if (followerAmount > 1) {
			mFollowerText.setText(R.string.followers);
		} else {
			mFollowerText.setText(R.string.follower);
		}
	}

	/**
	 * Redraws every header field from the given user and the current counts; it is called from
	 * onStart, from each count response and after follow, unfollow and avatar changes, so it must
	 * be safe to repeat.
	 */
	private void displayUser(UserModel user) {
		if (user != null) {
            int point = user.getTotalPoint();
			mUsernameText.setText(user.getFullname(false));
			mUserIdText.setText(String.format("@%s", user.getUsername()));
			// The plural form is chosen from the raw point number, while the displayed number goes
			// through the decimal formatter.
			mButtonPoint.setText(mResources.getQuantityString(R.plurals.point_user, point,
					NumberExtensionsKt.toDecimalFormat(Integer.valueOf(point))));

			// An empty description falls back to a different default text for the owner and for a
			// guest.
			if (!TextUtils.isEmpty(user.getDetail())) {
				mUserDescriptionText.setText(user.getDetail());
			} else {
				if (mIsOwner) {
					mUserDescriptionText.setText(R.string.default_description);
				} else {
					mUserDescriptionText.setText(R.string.default_description_on_guest);
				}
			}

			mUserDescriptionText.setClickable(true);
			ImageViewExtensionsKt.loadAvatar(mAvatar, user.getAvatar(), R.dimen.avatar_size_normal);

			if (mFollowerAmount > -1) {
				mFollowerAmountText.setText(String.valueOf(mFollowerAmount));
				setFollowerText(mFollowerAmount);
			}

			if (mFollowingAmount > -1) {
				mFollowingAmountText.setText(String.valueOf(mFollowingAmount));
			}

			displayShop(user.getShop());
		}
	}

	/**
	 * The open-shop button exists only for the owner, so its label is set only then: "my shop"
	 * when a shop exists, otherwise "open shop".
	 */
	private void displayShop(final ShopModel shop) {
		if (mIsOwner) {
			if (shop != null) {
				mButtonOpenshop.setText(R.string.my_shop);
			} else {
				mButtonOpenshop.setText(R.string.shop_open);
			}
		}

		// The shop name, logo and the whole shop block are shown or hidden together, depending on
		// whether the user has a shop.
		if (shop == null) {
			mShopName.setVisibility(View.GONE);
			mShopAvatar.setVisibility(View.GONE);
			mShopProfileLayout.setVisibility(View.GONE);
		} else {
			mShopName.setVisibility(View.VISIBLE);
			mShopAvatar.setVisibility(View.VISIBLE);
			mShopProfileLayout.setVisibility(View.VISIBLE);

			mShopName.setText(getString(R.string.shop_owner, shop.getName()));
			ImageViewExtensionsKt.loadShopLogo(mShopAvatar, shop.getLogo(), R.dimen.shop_logo_size_small);
		}
	}

	@OnClick(R.id.profile_user_following_layout)
	public void onClickFollowing() {
		navigateTo(new FollowFragmentRequest("following", mUser.getId()), REQUEST_CODE_FOLLOWING_RESULT);
	}

	@OnClick(R.id.profile_user_follower_layout)
	public void onClickFollower() {
		navigateTo(new FollowFragmentRequest("followers", mUser.getId()), REQUEST_CODE_FOLLOWER_RESULT);
	}

	@OnClick(R.id.profile_user_description)
	public void onDescriptionClick() {
		navigateTo(new UserDetailFragmentRequest(mUser));
	}

	@OnClick(R.id.profile_private_message)
	public void onMessageClick() {
		navigateTo(new PrivateMessageFragmentRequest(mUser.getId()));
	}

	@OnClick(R.id.profile_shop)
	public void onClickShopProfile() {
		navigateTo(new ShopProfileFragmentRequest(mUser.getId()));
	}

	/**
	 * The owner changes their avatar; a guest opens the avatar in the image viewer, but only when
	 * the user has an avatar set.
	 */
	@OnClick(R.id.profile_user_avatar)
	public void onClickAvatar() {
		if (mIsOwner) {
			chooseAvatarPhoto();
		} else if (!TextUtils.isEmpty(mUser.getAvatar())) {
			navigateTo(new ImageViewerFragmentRequest(mUser.getAvatar()));
		}
	}

	/**
	 * ToggleButton flips its checked state before this click handler runs, so isChecked is the
	 * state the user now wants: checked means follow, unchecked means unfollow.
	 */
	@OnClick(R.id.profile_user_follow_button)
	public void onFollowClick() {
		// Disabled until the response handler re-enables it, so a second tap cannot queue another
		// follow or unfollow while one is pending.
		mFollowButton.setEnabled(false);

		if (mFollowButton.isChecked()) {
			FollowRequest followRequest = new FollowRequest(mUser.getId());
			followRequest.setTag(TAG);
			followRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
				@Override
				public void onResponse(SsEvent<List<String>> response) {
					onDoneFollowUser(response);
				}
			});
            mRequestQueue.add(followRequest);
		} else {
			UnfollowRequest unfollowRequest = new UnfollowRequest(mUser.getId());
			unfollowRequest.setTag(TAG);
			unfollowRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
				@Override
				public void onResponse(SsEvent<List<String>> response) {
					onDoneUnFollowUser(response);
				}
			});
			mRequestQueue.add(unfollowRequest);
		}
	}

	@OnClick(R.id.button_open_shop)
	public void onClickOpenShop() {
		// A user who already has a shop goes to its profile; otherwise the sell flow opens with a
		// request code whose return reloads the user.
		if (mUser.isShop()) {
			navigateTo(new ShopProfileFragmentRequest(mUser.getId()));
		} else {
			navigateTo(new SellFragmentRequest(), REQUEST_CODE_OPEN_SHOP);
		}
	}

	@OnClick(R.id.button_my_purchase)
	public void onClickMyPurchase() {
        navigateTo(new PurchaseHistoryFragmentRequest());
	}

	@OnClick(R.id.button_my_point)
	public void onClickMyCart() {
        navigateTo(new PointHistoryFragmentRequest(mUser.getId()));
	}

	/**
	 * Nothing happens unless external storage is mounted and the target file can be created.
	 */
	private void chooseAvatarPhoto() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String parentPath = AppUtil.getPictureDirectoryPath();
			// An empty file named from the current time is created first so the camera has a file
			// URI to write the photo into.
			File photoFile = new File(parentPath, "IMG_" + AppUtil.getCurrentTime() + ".jpeg");
			boolean isSuccess = true;
			try {
				if (!photoFile.exists()) {
					photoFile.getParentFile().mkdirs();
					photoFile.createNewFile();
				}
			} catch (Exception e) {
				Timber.i("Cannot create file : %s", photoFile.getAbsolutePath());
				isSuccess = false;
			}

			if (isSuccess) {
				mImageUri = Uri.fromFile(photoFile);

				Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

				// Each gallery app found for ACTION_PICK becomes its own labelled entry in the
				// chooser, next to the camera intent the chooser is built around; with no gallery
				// apps the array is empty and only the camera is offered.
				Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				PackageManager packageManager = getActivity().getPackageManager();
				List<ResolveInfo> lstGalleryApp = packageManager
						.queryIntentActivities(intentGallery, 0);
				Intent galleryChooseIntent[] = new Intent[lstGalleryApp.size()];

				for (int i = 0; i < lstGalleryApp.size(); i ++) {
					ResolveInfo resInfo = lstGalleryApp.get(i);
					String packageName = resInfo.activityInfo.packageName;
					String className = resInfo.activityInfo.name;
					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName, className));
					intent.setAction(Intent.ACTION_PICK);
					intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					galleryChooseIntent[i] = new LabeledIntent(intent, packageName, resInfo.labelRes, resInfo.icon);
				}

				Intent choseIntent = Intent.createChooser(intentCamera, "How do you want to select picture from?");
				choseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryChooseIntent);
				startActivityForResult(choseIntent, REQUEST_CODE_CHANGE_AVATAR_RESULT);
			}
		}
	}

	private void onActionResultPhoto(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			try {
				// A gallery pick returns the chosen image's URI in the data. When no result intent
				// or no URI comes back, the file URI handed to the camera through EXTRA_OUTPUT is kept.
				mImageUri = (null == data || null == data.getData()) ? mImageUri : data.getData();
				ContentResolver contentResolver = getActivity().getContentResolver();

				final ImageType imageType = new ImageType("user");
				Bitmap bitmapSource = BitmapUtil.decodeInputStream(contentResolver, mImageUri,
						LoadOption.create(imageType.getHeight(), imageType.getWidth()));

				// Rotate the bitmap to match its stored orientation
				int orientation = BitmapUtil.getOrientation(getActivity().getApplicationContext(), mImageUri);
				Bitmap bitmapRotate = bitmapSource;
				if((orientation == 90) || (orientation == 180) || (orientation == 270) ){
					if(orientation > 180){
						orientation = -90;
					}
					bitmapRotate = BitmapUtil.rotateBitmap(bitmapSource, orientation);
				}

                // The loading indicator is shown before the upload is queued; the listener ends it
                // with showCompleted or showFailure.
                showLoading();

				// The image bytes are taken from the possibly rotated bitmap before the source is
				// recycled below, because bitmapRotate may be that same object.
				ByteArrayInputStream is = new ByteArrayInputStream(BitmapUtil.convertBitmapToByteArray(bitmapRotate, 80));
				UpdateAvatarRequest updateAvatarRequest = new UpdateAvatarRequest(is);
				updateAvatarRequest.setTag(TAG);
				updateAvatarRequest.setListener(new Response.Listener<SsEvent<User>>() {
					@Override
					public void onResponse(SsEvent<User> response) {
						// A non-null user in the response means the upload worked: the new user
						// replaces mUser, is stored in preferences, is posted as UPDATE_USER and
						// is redrawn.
						if (null != response.getMessage()) {
							mUser = new UserModel(response.getMessage());
							mPreferencesHelper.storeUser(mUser);
							getBus().post(new SsUiEvent(EventUiType.UPDATE_USER, mUser));
							displayUser(mUser);
                            showCompleted(R.string.user_avatar_upload_completed);
						} else {
                            showFailure(R.string.error_avatar_fail);
						}
					}
				});
				mRequestQueue.add(updateAvatarRequest);

                if (!bitmapSource.isRecycled()) {
                    bitmapSource.recycle();
                }
            } catch (Exception e) {
				e.printStackTrace();
				showFailure(R.string.error_avatar_fail);
			}
		} else {
			if (null != mImageUri) {
				String imagePath = mImageUri.getPath();
				File temp = new File(imagePath);
				if (temp.exists()) {
					temp.delete();
				}
			}
		}
	}

	/**
	 * The button is re-enabled on success and on error; on error it is unchecked again so it
	 * matches the unchanged follow state.
	 */
	private void onDoneFollowUser(SsEvent<List<String>> event) {
		mFollowButton.setEnabled(true);

		if (!event.isError()) {
            SSAnalytics.getInstance(getContext()).onFollowUser();

            // The count goes up by one locally without asking the server again, and the new total
            // goes out in the UPDATED_SELLER event along with the user id and follow status.
            mFollowerAmountText.setText(String.valueOf(++mFollowerAmount));
            setFollowerText(mFollowerAmount);

            ProfileHolderFragment.UpdatedSeller sellerUpdated = new ProfileHolderFragment.UpdatedSeller();
            sellerUpdated.setSellerId(mUser.getId());
            sellerUpdated.setFollowStatus(true);
            sellerUpdated.setFollowerAmount(mFollowerAmount);
            getBus().post(new SsUiEvent(EventUiType.UPDATED_SELLER, sellerUpdated));
			displayUser(mUser);
		} else {
			ErrorEntity error = event.getError();
			// A session-invalid error code posts a check-login action carrying the server's
			// message; other errors only reset the button.
			if (error != null && ErrorEntity.ERROR_SESSION_INVALID_CODE == error.getCode()) {
				getBus().post(new CheckLoginPlugin.CheckLoginAction(error.getMessage()));
			}
			mFollowButton.setChecked(false);
		}
	}

	/**
	 * Mirrors onDoneFollowUser: success lowers the follower count by one and posts the new state,
	 * while an error sets the button back to checked.
	 */
	private void onDoneUnFollowUser(SsEvent<List<String>> event) {
		mFollowButton.setEnabled(true);

		if (!event.isError()) {
			mFollowerAmountText.setText(String.valueOf(--mFollowerAmount));
			setFollowerText(mFollowerAmount);

            ProfileHolderFragment.UpdatedSeller sellerUpdated = new ProfileHolderFragment.UpdatedSeller();
            sellerUpdated.setSellerId(mUser.getId());
            sellerUpdated.setFollowStatus(false);
            sellerUpdated.setFollowerAmount(mFollowerAmount);
            getBus().post(new SsUiEvent(EventUiType.UPDATED_SELLER, sellerUpdated));
            displayUser(mUser);
		} else {
			ErrorEntity error = event.getError();
			if (error != null && ErrorEntity.ERROR_SESSION_INVALID_CODE == error.getCode()) {
				getBus().post(new CheckLoginPlugin.CheckLoginAction(error.getMessage()));
			}
			mFollowButton.setChecked(true);
		}
	}

	/**
	 * A listener is set only for FOLLOWER or FOLLOWING; any other interest value returns the
	 * request with no listener, so its result is ignored.
	 */
	private CountFollowRequest createCountFollowRequest(String who, InterestType interest) {
		CountFollowRequest request = new CountFollowRequest(who, interest);
		request.setTag(TAG);

		if (InterestType.FOLLOWER == interest) {
			request.setListener(new Response.Listener<SsEvent<Integer>>() {
				@Override
				public void onResponse(SsEvent<Integer> response) {
					if (!response.isError()) {
						// The server count replaces the local value rather than adding to it, and
						// displayUser then shows it because it is no longer -1.
						mFollowerAmount = response.getMessage();
						displayUser(mUser);
					}
				}
			});
		} else {
			if (InterestType.FOLLOWING == interest) {
				request.setListener(new Response.Listener<SsEvent<Integer>>() {
					@Override
					public void onResponse(SsEvent<Integer> response) {
						if (!response.isError()) {
							mFollowingAmount = response.getMessage();
							displayUser(mUser);
						}
					}
				});
			}
		}
		return request;
	}

	/**
	 * Unlike the follow counts, this listener checks isSuccess and redraws only the saved-list
	 * label, not the whole header.
	 */
	private CountWishForUserRequest createCountWish(String userId) {
		CountWishForUserRequest request = new CountWishForUserRequest(userId);
		request.setTag(TAG);
		request.setListener(new Response.Listener<SsEvent<Integer>>() {
			@Override
			public void onResponse(SsEvent<Integer> response) {
				if (response.isSuccess()) {
					mWishAmount = response.getMessage();
					displaySaveListCount(mWishAmount);
				}
			}
		});
		return request;
	}

	private void displaySaveListCount(int count) {
		mSaveListAmountText.setText(getString(R.string.save_list_amount,
				NumberExtensionsKt.toDecimalFormat(Integer.valueOf(count))));
	}

	/**
	 * UPDATE_USER replaces the user and fetches both follow counts again; WISH_STUFF fetches the
	 * saved-list count again; any other event type is ignored.
	 */
	@Subscribe
	public void onEvent(SsUiEvent uiEvent) {
		EventUiType type = uiEvent.getType();
		switch(type) {
			case UPDATE_USER:
				mUser = (UserModel) uiEvent.getMessage();
				displayUser(mUser);

				mRequestQueue.add(createCountFollowRequest(mUser.getId(), InterestType.FOLLOWER));
				mRequestQueue.add(createCountFollowRequest(mUser.getId(), InterestType.FOLLOWING));

				break;

			case WISH_STUFF:
				mRequestQueue.add(createCountWish(mUser.getId()));
				break;

			case UPDATE_WISH_COUNT:
				// The message is a signed change added to the current saved-list count; for
				// example 5 plus -1 shows 4.
				mWishAmount += (int) uiEvent.getMessage();
				displaySaveListCount(mWishAmount);
				break;

		}
	}

}
