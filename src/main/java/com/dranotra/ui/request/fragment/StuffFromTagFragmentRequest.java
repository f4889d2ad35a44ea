/*
 * Builds a request that opens StuffFromTagFragment for a single tag.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.searchbytag.StuffFromTagFragment;
import com.dranotra.ui.request.Request;

public class StuffFromTagFragmentRequest extends Request {
    public StuffFromTagFragmentRequest(String tag) {
        super(StuffFromTagFragment.class);
        Bundle b = new Bundle();
        // The concatenation yields the key 'mRequest.params.tag'.
        b.putString("mRequest.params" + ".tag", tag);
        setExtras(b);
    }
}
