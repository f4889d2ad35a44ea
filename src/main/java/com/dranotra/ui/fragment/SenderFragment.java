/*
 * Shows one item, passed in as a Parcelable, with its image and price at the top and, below, the
 * list of message threads from users writing about it. onCreate reads the item and the image size,
 * and onCreateView wires the views and calls loadData, which starts the Glide image load and a
 * Volley request for the threads. When the image arrives, the price label is sized to the drawn
 * image width after the next layout pass. Tapping a thread opens the offer conversation, tapping
 * the image opens the item's detail page, and pending requests are cancelled by tag when the view
 * is destroyed.
 */
package com.dranotra.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dranotra.R;
import com.dranotra.adapter.SenderAdapter;
import com.dranotra.data.entity.GroupMessageEntity;
import com.dranotra.extensions.ImageViewExtensionsKt;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.ListSenderRequest;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.model.GroupMessageModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.fragment.OfferMessageFragmentRequest;
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest;
import com.dranotra.util.AppUtil;
import com.dranotra.util.Compatibility;
import com.dranotra.util.Lists;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

import timber.log.Timber;

/**
 *  All user who sends message to buy Stuff
 */
public class SenderFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Tag for this screen's requests, which are cancelled in onDestroyView.
     */
    public static final String TAG = "com.dranotra.activity.ListSenderActivity";

    private RequestQueue mRequestQueue;
    private SenderAdapter mAdapter;
    private StuffModel mStuff;
    private ImageView mIntro;
    private ImageView mStuffImage;
    private TextView mStuffPrice;
    private ListView mSenderListView;
    private ProgressBar mProgressBar;
    /**
     * Pixel size from sender_list_stuff_image_size, used as both width and height when asking for
     * a fitted image URL.
     */
    private int mStuffSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue = APIService.getInstance(getContext()).getRequestQueue();
        mAdapter = new SenderAdapter(getBaseActivity());
        Bundle args = getNonEmptyArguments();
        // The item must be in the arguments under the StuffModel class name; loadData and both
        // click handlers read it.
        mStuff = args.getParcelable(StuffModel.class.getName());
        mStuffSize = getResources().getDimensionPixelSize(R.dimen.sender_list_stuff_image_size);

    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_sender, container, false);
        mStuffImage = view.findViewById(R.id.sender_stuff_image);
        mStuffPrice = view.findViewById(R.id.sender_stuff_price);

        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        mIntro = (ImageView) view.findViewById(R.id.sender_intro);
        mSenderListView = (ListView) view.findViewById(R.id.sender_list);
        mSenderListView.setAdapter(mAdapter);
        mSenderListView.setOnItemClickListener(this);

        // Turning off hardware acceleration
        mSenderListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mStuffImage.setOnClickListener(this);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending sender list request, so onListSenderEvent does not touch views after
        // they are gone.
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GroupMessageModel message = (GroupMessageModel) mAdapter.getItem(i);
        if (message != null) {
            String userId = PreferencesHelper.getInstance(getContext()).getUserId();
            // The current user's id is passed to getFromUserId, so the third argument depends on
            // who is viewing.
            navigateTo(new OfferMessageFragmentRequest(message.getId(), message.getStuffTarget(), message.getFromUserId(userId)));
        }
    }

    @Override
    public void onClick(View v) {
        navigateTo(new StuffDetailFragmentRequest(mStuff.getId()));
    }

    private void loadData() {
        // The fit size is square, e.g. 120 by 120 when the dimension resolves to 120 px.
        String mainImage = mStuff.getMainImage().getImageFitSize(mStuffSize, mStuffSize);

        ImageViewExtensionsKt.loadStuff(mStuffImage, mainImage, R.dimen.sender_list_stuff_image_size, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves handling of the failure to Glide.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Sizing the price waits for the drawable because it needs the image's intrinsic
                // size; returning false still lets Glide set the image on the view.
                loadStuffPrice(resource);
                return false;
            }
        });

        ListSenderRequest request = new ListSenderRequest(mStuff.getId());
        request.setTag(TAG);
        request.setListener(new Response.Listener<SsEvent<List<GroupMessageEntity>>>() {
            @Override
            public void onResponse(SsEvent<List<GroupMessageEntity>> event) {
                onListSenderEvent(event);
            }
        });
        mRequestQueue.add(request);
    }

    private void loadStuffPrice(final Drawable stuffImage) {
        ViewTreeObserver viewTreeObserver = mStuffImage.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the label is sized once and not on every later
                // layout.
                Compatibility.removeGlobalOnLayoutListener(mStuffImage.getViewTreeObserver(), this);

                float ratio = AppUtil.getScaleRatio(mStuffImage.getMeasuredHeight(), mStuffImage.getMeasuredWidth(),
                        stuffImage.getIntrinsicHeight(), stuffImage.getIntrinsicWidth());
                ViewGroup.LayoutParams viewLayoutParams = mStuffPrice.getLayoutParams();
                // The label width is the image width as scaled into the view: for example, an
                // intrinsic width of 400 with a ratio of 0.5 gives 200 px.
                viewLayoutParams.width = (int) (stuffImage.getIntrinsicWidth() * ratio);
                mStuffPrice.setLayoutParams(viewLayoutParams);
                // The text is set together with the width, so the price appears only after the
                // image has loaded and been laid out.
                mStuffPrice.setText(mStuff.getPriceWithType());
            }
        });
    }

    private void onListSenderEvent(SsEvent<List<GroupMessageEntity>> event) {
        if (event.isSuccess()) {
            List<GroupMessageEntity> messages = event.getMessage();
            // Entities are converted to GroupMessageModel before they reach the adapter.
            mAdapter.addGroupMessages(Lists.transform(messages, new GroupMessageModel.TransformModelFn()));

            mProgressBar.setVisibility(View.INVISIBLE);
            // The intro image is shown only when the request succeeded with no threads.
            if (messages.size() == 0) {
                mIntro.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure only a debug log is written; the progress bar stays visible and the intro
            // stays hidden.
            Timber.d("Can fetch list sender");
        }
    }
}
