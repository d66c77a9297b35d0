/*
 * Wraps one ad object for a multi-type list and picks its view type from the wrapped object's
 * runtime class.
 */
package com.misaren.cleaner.bean;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import kotlin.jvm.internal.Intrinsics;

public final class ADBean implements MultiItemEntity {
    private final Object mData;

    @Override
    public int getItemType() {
        // Checks run in order: NativeExpressADView gives 4, NativeUnifiedADData gives 5, TTFeedAd
        // gives 6 and AdErrPic gives 7. Any other object also gives 4, so an unrecognised class
        // shares the NativeExpressADView type.
        int obj;
        if (this.mData instanceof NativeExpressADView) {
            obj = 4;
        } else {
            if (this.mData instanceof NativeUnifiedADData) {
                obj = 5;
            } else {
                if (this.mData instanceof TTFeedAd) {
                    obj = 6;
                } else {
                    if (this.mData instanceof AdErrPic) {
                        obj = 7;
                    } else {
                        obj = 4;
                    }
                }
            }
        }
        return obj;
    }

    public final Object getData() {
        return this.mData;
    }

    public ADBean(Object data) {
        // Null data is rejected here and the field is final, so getData never returns null.
        Intrinsics.checkNotNullParameter(data, "data");
        this.mData = data;
    }
}
