/*
 * Builds the request that opens UploadReceiptFragment with the Parceler-wrapped group order stored
 * under "extras-group-order" as its only extra.
 */
package com.dranotra.ui.request.fragment.payment;

import android.os.Bundle;

import com.dranotra.ui.fragment.payment.UploadReceiptFragment;
import com.dranotra.ui.model.GroupOrderModel;
import com.dranotra.ui.request.Request;

import org.parceler.Parcels;

public class UploadReceiptFragmentRequest extends Request {

    public UploadReceiptFragmentRequest(GroupOrderModel group) {
        super(UploadReceiptFragment.class);

        Bundle extras = new Bundle();
        extras.putParcelable("extras-group-order", Parcels.wrap(group));
        this.setExtras(extras);
    }
}
