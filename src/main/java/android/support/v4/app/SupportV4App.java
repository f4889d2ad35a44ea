package android.support.v4.app;

import android.util.SparseArray;

/**
 * Reaches package-private fragment state of support-fragment 28.0.0, which is why it lives in this
 * package.
 */
public final class SupportV4App {

    private SupportV4App() {
    }

    public static void activityFragmentsNoteStateNotSaved(FragmentActivity activity) {
        activity.mFragments.noteStateNotSaved();
    }

    public static SparseArray<Fragment> activityFragmentsActive(FragmentActivity activity) {
        return ((FragmentManagerImpl) activity.getSupportFragmentManager()).mActive;
    }

    public static int fragmentIndex(Fragment fragment) {
        return fragment.mIndex;
    }

    /**
     * Null while the fragment has no child fragment manager.
     */
    public static SparseArray<Fragment> fragmentChildFragmentManagerActive(Fragment fragment) {
        return fragment.mChildFragmentManager == null ? null : fragment.mChildFragmentManager.mActive;
    }
}
