package android.support.v4.app;

/**
 * Base of the app's state pager adapters; FragmentStatePagerAdapter as it is in support-fragment
 * 28.0.0.
 */
public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
