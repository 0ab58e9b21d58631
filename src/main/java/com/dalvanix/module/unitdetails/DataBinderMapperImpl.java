/*
 * Data-binding mapper for this module that binds none of its own layouts and hands all binding off
 * to the mappers returned by collectDependencies.
 */
package com.dalvanix.module.unitdetails;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This array is empty, so get returns 0 for every layout id. As a result the tag check in both
   * getDataBinder overloads never runs, and both always return null.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(layoutIds.get(layoutId) > 0) {
          if(view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
      }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
          if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
          }
      }
    return null;
  }

  // This module maps no layouts of its own.
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapters mapper and the core module's mapper, so the layouts this module does
    // not map can be resolved by them.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.dalvanix.core.DataBinderMapperImpl());
    return result;
  }
}
