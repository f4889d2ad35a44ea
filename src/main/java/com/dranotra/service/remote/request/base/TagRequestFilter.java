/*
 * Volley request filter that matches requests whose tag equals the given string; a request with a
 * null or non-String tag never matches.
 */
package com.dranotra.service.remote.request.base;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 요청에 포함된 태그로 요청을 걸러내기 위한 {@link com.android.volley.RequestQueue.RequestFilter}
 */
@SuppressWarnings("WeakerAccess")
public class TagRequestFilter implements RequestQueue.RequestFilter {

  private String mTag;

  public TagRequestFilter(String tag) {
    mTag = tag;
  }

  @Override
  public boolean apply(@NonNull Request<?> request) {
    return mTag.equals(request.getTag());
  }
}
