/*
 * Builds a request that opens SenderFragment with one stuff item, stored in the extras under
 * StuffModel's fully qualified class name as the key.
 */
package com.dranotra.ui.request.fragment;

import android.os.Bundle;

import com.dranotra.ui.fragment.SenderFragment;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.request.Request;

public class SenderFragmentRequest extends Request {
    public SenderFragmentRequest(StuffModel stuff) {
        super(SenderFragment.class);
        Bundle b = new Bundle();
        b.putParcelable(StuffModel.class.getName(), stuff);
        setExtras(b);
    }
}
