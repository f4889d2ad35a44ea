/*
 * Routes activity results to nested fragments by packing each fragment's position chain into the
 * request code. attach must be called before either dispatch method, and detach drops the weakly
 * held activity. startActivityFromFragment encodes the chain with attachCode. onActivityResult
 * decodes it with findTargetFragment against the active fragment lists, then passes the low four
 * bits back through dettachCode. Once the activity is gone, both methods return false.
 */
package com.dranotra.ui.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SupportV4App;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class OnResultFragmentDispatcher {

    public static final String TAG = "OnResultFragmentDispatcher";
    /**
     * Only the low four bits of the caller's request code are kept, so a fragment code of 17 comes
     * back as 1.
     */
    private static final int REQUEST_CODE_MASK = 0xF;
    private static final int REQUEST_CODE_EXT_BITS = 4;

    /**
     * Up to three nesting levels of four bits each: twelve chain bits plus four code bits fit in
     * sixteen bits.
     */
    private static final int CHAIN_MAX_DEPTH = 3;
    private static final int CHAIN_BITS_FOR_INDEX = 4;
    private static final int CHAIN_INDEX_MASK = 0xF;
    private static final int CHAIN_BITS_COUNT = CHAIN_MAX_DEPTH * CHAIN_BITS_FOR_INDEX;
    private static final int[] POW_2 = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096};
    /**
     * Equals 15. Each index is stored as index plus one so that zero can mark the end of the
     * chain, which allows indexes 0 to 14.
     */
    private static final int FRAGMENT_MAX_COUNT = POW_2[CHAIN_BITS_FOR_INDEX] - 1;

    private WeakReference<FragmentActivity> mActivity;

    public void attach(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void detach() {
        mActivity.clear();
    }

    public boolean startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        FragmentActivity activity = mActivity.get();
        if (isDispatchFragmentCode(requestCode) && activity != null) {
            activity.startActivityForResult(intent, attachCode(fragment, requestCode));
            return true;
        }
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = mActivity.get();
        if (isDispatchFragmentCode(requestCode) && activity != null) {
            SparseArray<Fragment> fragments = SupportV4App.activityFragmentsActive(activity);
            Fragment targetFragment = findTargetFragment(fragments, requestCode);
            if (targetFragment == null) {
                return false;
            } else {
                targetFragment.onActivityResult(dettachCode(requestCode), resultCode, data);
                return true;
            }
        } else {
            return false;
        }
    }

    public int attachCode(Fragment fragment, int requestCode) {
        int fragmentsCode = 0;
        int depth = 0;
        do {
            if (depth >= CHAIN_MAX_DEPTH) {
                throw new IllegalStateException("Too deep structure of fragments, max " + CHAIN_MAX_DEPTH);
            }
            int fragmentIndex = SupportV4App.fragmentIndex(fragment);
            if (fragmentIndex < 0) {
                throw new IllegalStateException("Fragment is out of FragmentManager: " + fragment);
            } else if (fragmentIndex >= FRAGMENT_MAX_COUNT) {
                throw new IllegalStateException("Too many fragments inside (max " + FRAGMENT_MAX_COUNT + "): " + fragment.getParentFragment());
            } else {
                // Each step shifts the chain left and adds this level's index plus one, so the
                // outermost fragment ends up in the lowest four bits. Example: a child at index 1
                // inside a top-level fragment at index 2 gives 2, then (2 << 4) + 3 = 35; with
                // request code 5 the result is (35 << 4) + 5 = 565.
                fragmentsCode = (fragmentsCode << CHAIN_BITS_FOR_INDEX) + fragmentIndex + 1;
            }
            fragment = fragment.getParentFragment();
            depth++;
        } while (fragment != null);

        return (fragmentsCode << REQUEST_CODE_EXT_BITS) + (requestCode & REQUEST_CODE_MASK);
    }

    public Fragment findTargetFragment(SparseArray<Fragment> activityFragments, int requestCode) {
        // Decoding starts from the lowest four bits. For 565 the chain is 35: position 2 in the
        // activity's list, then position 1 in that fragment's child list, and then zero ends the
        // walk.
        int fragmentsCode = requestCode >>> REQUEST_CODE_EXT_BITS;
        if (fragmentsCode == 0) {
            return null;
        }
        Fragment targetFragment;

        for (;;) {
            int fragmentPosition = (fragmentsCode & CHAIN_INDEX_MASK) - 1;
            // A missing list or an out-of-range position returns null, which onActivityResult
            // reports as not handled.
            if (activityFragments == null || fragmentPosition < 0 || fragmentPosition >= activityFragments.size()) {
                return null;
            }

            targetFragment = activityFragments.get(fragmentPosition);

            if (targetFragment == null) break;

            activityFragments = SupportV4App.fragmentChildFragmentManagerActive(targetFragment);
            fragmentsCode >>>= CHAIN_BITS_FOR_INDEX;

            if (fragmentsCode == 0)
                break;
        }

        // A null slot inside the active list stops the walk and throws instead of returning null.
        if (targetFragment == null)
            throw new RuntimeException("Activity result fragment chain out of range: 0x" + Integer.toHexString(requestCode));

        return targetFragment;
    }

    public int dettachCode(int requestCode) {
        return requestCode & REQUEST_CODE_MASK;
    }

    public boolean isDispatchFragmentCode(int requestCode) {
        // True only when no bits above the low sixteen are set, so negative codes and codes of
        // 0x10000 or more keep the framework's default handling.
        return (requestCode & ~((1 << (CHAIN_BITS_COUNT + REQUEST_CODE_EXT_BITS)) - 1)) == 0;
    }
}
