/*
 * Serializable source that emits lists of image strings, once initially and then per scrolled
 * page.
 */
package com.dranotra.gazo.helper

import io.reactivex.Observable

import java.io.Serializable

interface GazoExternalImageLoader : Serializable {

  fun loadImage(): Observable<List<String>>

  fun onPageScroll(page: Int = 0): Observable<List<String>>
}
