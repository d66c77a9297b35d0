/*
 * Maps this module's nine data-binding layouts to their generated binding classes, and names two
 * library mappers as dependencies. getDataBinder turns a layout resource id into a local code from
 * 1 to 9 via layoutCodes, checks that the root view's tag is the expected "layout/<name>_0"
 * string, and only then builds the binding. getLayoutId goes the other way, from tag to resource
 * id, and convertBrIdToString maps binding variable ids to names. Both use static holder classes,
 * so their tables are built the first time either method is called.
 */
package com.misaren.cleaner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misaren.cleaner.databinding.ActivityWifiBindingImpl;
import com.misaren.cleaner.databinding.FragmentAppListBindingImpl;
import com.misaren.cleaner.databinding.FragmentFileDetalBindingImpl;
import com.misaren.cleaner.databinding.FragmentHomeBindingImpl;
import com.misaren.cleaner.databinding.FragmentInfoBindingImpl;
import com.misaren.cleaner.databinding.FragmentInfomationBindingImpl;
import com.misaren.cleaner.databinding.FragmentUtilsBindingImpl;
import com.misaren.cleaner.databinding.ItemWifiErrBindingImpl;
import com.misaren.cleaner.databinding.ItemWifiHearBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local codes that the switch in getDataBinder
   * uses. Codes start at 1 because a missing key reads back as 0.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(9);

  static {
    layoutCodes.put(com.misaren.cleank.R.layout.activity_wifi, 1);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_app_list, 2);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_file_detal, 3);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_home, 4);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_info, 5);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_infomation, 6);
    layoutCodes.put(com.misaren.cleank.R.layout.fragment_utils, 7);
    layoutCodes.put(com.misaren.cleank.R.layout.item_wifi_err, 8);
    layoutCodes.put(com.misaren.cleank.R.layout.item_wifi_hear, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two library mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a layout from outside this module skips
    // the block and the method returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Example: the fragment_home resource id reads back as 4, passes this check, and reaches case
    // 4.
    if(localizedLayoutId > 0) {
      // Every known layout needs a tag, so a view inflated without data binding fails here rather
      // than getting a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the constant means a tag that is not a String simply fails the match
          // and reaches the exception below.
          if ("layout/activity_wifi_0".equals(tag)) {
            return new ActivityWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_app_list_0".equals(tag)) {
            return new FragmentAppListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_file_detal_0".equals(tag)) {
            return new FragmentFileDetalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_detal is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_infomation_0".equals(tag)) {
            return new FragmentInfomationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_infomation is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_utils_0".equals(tag)) {
            return new FragmentUtilsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_utils is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_wifi_err_0".equals(tag)) {
            return new ItemWifiErrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_err is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_wifi_hear_0".equals(tag)) {
            return new ItemWifiHearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wifi_hear is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tag reaches the final null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, which is also the result for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The get triggers LayoutIdHolder's class initialisation, so the map is filled on the first
    // call.
    Integer tmpCode = LayoutIdHolder.layoutIds.get(tag);
    return tmpCode == null ? 0 : tmpCode;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not stored, so every id other than 0 yields null.
    String tmpCode = BrIdHolder.brIds.get(localId);
    return tmpCode;
  }

  private static class BrIdHolder {
    /**
     * Holds one entry: id 0 is named "_all".
     */
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    /**
     * Maps the same nine tags that getDataBinder checks back to their layout resource ids.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(9);

    static {
      layoutIds.put("layout/activity_wifi_0", com.misaren.cleank.R.layout.activity_wifi);
      layoutIds.put("layout/fragment_app_list_0", com.misaren.cleank.R.layout.fragment_app_list);
      layoutIds.put("layout/fragment_file_detal_0", com.misaren.cleank.R.layout.fragment_file_detal);
      layoutIds.put("layout/fragment_home_0", com.misaren.cleank.R.layout.fragment_home);
      layoutIds.put("layout/fragment_info_0", com.misaren.cleank.R.layout.fragment_info);
      layoutIds.put("layout/fragment_infomation_0", com.misaren.cleank.R.layout.fragment_infomation);
      layoutIds.put("layout/fragment_utils_0", com.misaren.cleank.R.layout.fragment_utils);
      layoutIds.put("layout/item_wifi_err_0", com.misaren.cleank.R.layout.item_wifi_err);
      layoutIds.put("layout/item_wifi_hear_0", com.misaren.cleank.R.layout.item_wifi_hear);
    }
  }
}
