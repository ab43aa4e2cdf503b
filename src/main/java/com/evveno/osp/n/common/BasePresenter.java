/*
 * Single hook through which a presenter releases its bound view.
 */
package com.evveno.osp.n.common;

public interface BasePresenter {
  void unbindView();
}
