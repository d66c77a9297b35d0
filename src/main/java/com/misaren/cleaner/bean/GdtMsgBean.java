/*
 * Wraps a content ad item and picks its list view type from how many images it has.
 */
package com.misaren.cleaner.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.contentad.ContentData;

public class GdtMsgBean implements MultiItemEntity {
    private ContentData contentData;

    public GdtMsgBean(ContentData contentData) {
        this.contentData = contentData;
    }

    public ContentData getContentData() {
        return this.contentData;
    }

    @Override
    public int getItemType() {
        // An empty image list gives 0, one or two images give 1, exactly three give 3, and four or
        // more give 0. contentData must not be null.
        int size = this.contentData.getImages().size();
        if (this.contentData.getImages().isEmpty()) {
            return 0;
        }
        if (size != 1 && size != 2) {
            return size != 3 ? 0 : 3;
        }
        return 1;
    }
}
