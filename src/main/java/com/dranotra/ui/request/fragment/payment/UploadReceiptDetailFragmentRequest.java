/*
 * Builds the request that opens UploadReceiptDetailFragment, passing the group order wrapped by
 * Parceler under the "extras-group-order" key, the same key the upload-receipt request uses.
 */
package com.dranotra.ui.request.fragment.payment;

import android.os.Bundle;

import com.dranotra.ui.fragment.payment.UploadReceiptDetailFragment;
import com.dranotra.ui.model.GroupOrderModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class UploadReceiptDetailFragmentRequest extends Request {

    public UploadReceiptDetailFragmentRequest(GroupOrderModel group) {
        super(UploadReceiptDetailFragment.class);

        Bundle extras = new Bundle();
        extras.putParcelable("extras-group-order", Parcels.wrap(group));
        this.setExtras(extras);
    }
}
