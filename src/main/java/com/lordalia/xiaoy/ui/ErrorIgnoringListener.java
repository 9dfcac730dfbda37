/*
 * Error listener whose handler does nothing, so any VolleyError passed in is dropped.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.VolleyError;

final class ErrorIgnoringListener implements com.android.volley.m
{
  @Override
  public final void a(VolleyError paramVolleyError)
  {
  }
}
