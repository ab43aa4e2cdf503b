/*
 * Fragment that only displays the shared empty-view layout.
 */
package com.evveno.osp.n.manage.evaluation.report;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.osp.n.R;

public class ReportEmptyFragment extends BaseFragment {
  @Override
  protected int getLayoutView() {
    return R.layout.view_empty;
  }
}
