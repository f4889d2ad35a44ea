/*
 * Image entry whose data-class equality uses only the Uri, while its selection flag and order stay
 * mutable outside it.
 */
package com.dranotra.gazo.model

import android.net.Uri

data class GazoImageModel(val imageUri: Uri) {

  constructor(imageUrl: String) :this(Uri.parse(imageUrl))


  var isSelected = false
  var selectedOrder = -1
}
