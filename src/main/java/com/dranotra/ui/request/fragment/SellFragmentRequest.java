/*
 * Builds requests for SellItemFragment without an action bar, optionally carrying an existing
 * stuff item in the extras.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.sell.SellItemFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

public class SellFragmentRequest extends Request {
    public SellFragmentRequest() {
        super(SellItemFragment.class);
        setNoActionbar(true);
    }

    public SellFragmentRequest(StuffModel stuff) {
        super(SellItemFragment.class);
        setNoActionbar(true);
        Bundle b = new Bundle();
        // The key is StuffModel's class name; the no-argument form sets no extras.
        b.putParcelable(StuffModel.class.getName(), stuff);
        setExtras(b);
    }
}
