package com.dranotra.ui.widget.fd;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Puts the fragment an {@link AuthenProvider} chooses into a container of a host fragment:
 * {@code FragmentDispatcher.BUILDER.create(provider).container(R.id.x).apply(host)}.
 */
public class FragmentDispatcher {

    public static final Builder BUILDER = new Builder();

    public static class Builder {
        public FragmentDispatcher create(AuthenProvider provider) {
            return new FragmentDispatcher(provider);
        }
    }

    private final AuthenProvider mProvider;
    @IdRes
    private int mContainerId;

    private FragmentDispatcher(AuthenProvider provider) {
        mProvider = provider;
    }

    public FragmentDispatcher container(@IdRes int containerId) {
        mContainerId = containerId;
        return this;
    }

    /**
     * Shows the chosen fragment in the container of the host's child fragments. A fragment of that
     * class already there is kept as it is, so applying again (e.g. on every resume) reloads
     * nothing unless the sign-in state changed.
     */
    public void apply(Fragment host) {
        Class<? extends Fragment> fragmentClass = mProvider.getFragmentClass();
        FragmentManager fragmentManager = host.getChildFragmentManager();
        Fragment current = fragmentManager.findFragmentById(mContainerId);
        if (current != null && current.getClass() == fragmentClass) {
            return;
        }
        Fragment fragment = Fragment.instantiate(host.getContext(), fragmentClass.getName());
        fragmentManager.beginTransaction()
                .replace(mContainerId, fragment)
                .commitAllowingStateLoss();
    }
}
