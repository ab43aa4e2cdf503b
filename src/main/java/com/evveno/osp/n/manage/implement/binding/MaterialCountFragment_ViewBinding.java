/*
 * Finds the required count field in the inflated layout, assigns it to the fragment, and clears it
 * on unbind. unbind throws if it is called a second time, because the first call nulls target.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.osp.n.R;

public class MaterialCountFragment_ViewBinding implements Unbinder {
  private MaterialCountFragment target;


  @UiThread
  public MaterialCountFragment_ViewBinding(MaterialCountFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a NoMenuEditText.
    target.mEtMaterialCount = Utils.findRequiredViewAsType(source, R.id.et_material_count, "field 'mEtMaterialCount'", NoMenuEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMaterialCount = null;

  }
}
