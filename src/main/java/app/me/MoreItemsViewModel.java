/*
 * Supplies a fixed list of menu entries, each a string resource id paired with a drawable resource
 * id. MoreItem has value equality over both ids, so two lists built separately compare equal.
 */
package app.me;

import com.misaren.cleank.R;

import app.ads.interstitial.DisposableViewModel;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MoreItemsViewModel extends DisposableViewModel {

    public static final class MoreItem {
        /**
         * A string resource id, not text.
         */
        public int name;
        public int iconRes;

        public MoreItem(int name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        public final int getName() {
            return this.name;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MoreItem) {
                    MoreItem moreItem = (MoreItem) obj;
                    if (this.name == moreItem.name && this.iconRes == moreItem.iconRes) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is name*31 + iconRes, matching equals over the same two fields.
            return (this.name * 31) + this.iconRes;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils.newStringBuilder("MoreItem(name=");
            sb.append(this.name);
            sb.append(", iconRes=");
            sb.append(this.iconRes);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Builds a new mutable list of five items on each call, in the order share, feedback, setting,
     * like us, about.
     */
    public final List<MoreItem> getMoreItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MoreItem(R.string.share, R.drawable.ic_me_share));
        arrayList.add(new MoreItem(R.string.feedback, R.drawable.ic_me_feedback));
        arrayList.add(new MoreItem(R.string.setting, R.drawable.ic_me_setting));
        arrayList.add(new MoreItem(R.string.like_us, R.drawable.ic_twitter));
        arrayList.add(new MoreItem(R.string.about, R.drawable.ic_me_about));
        return arrayList;
    }
}
