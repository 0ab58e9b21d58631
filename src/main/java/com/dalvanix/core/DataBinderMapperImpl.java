/*
 * Resolves layout ids to data-binding classes for the core module, with the base adapters library
 * mapper as its only dependency. sKeys gets no entries here, so both getDataBinder overloads
 * return null and the tag and BR-id conversions return 0 and null.
 */
package com.dalvanix.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // An absent key yields 0 from SparseIntArray.get, so a view without a tag throws only for
        // ids mapped to a positive value.
        int localizedLayoutId = sKeys.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        // Returns early for null or empty input, so views[0] is not read in that case.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sKeys.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    private static final SparseIntArray sKeys = new SparseIntArray(0);

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
