/*
 * Builds a request that opens TagFragment, with the tag stored under the bare key 'tag'.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.TagFragment;
import com.dranotra.ui.request.Request;

public class TagFragmentRequest extends Request {
    public TagFragmentRequest(String tag) {
        super(TagFragment.class);
        Bundle b = new Bundle();
        b.putString("tag", tag);
        setExtras(b);
    }
}
