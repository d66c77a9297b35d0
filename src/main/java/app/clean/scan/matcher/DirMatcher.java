package app.clean.scan.matcher;

import com.misaren.clean.model.BaseItem;

/**
 * Declares no members of its own; it only narrows Matcher to BaseItem subtypes.
 */
public abstract interface DirMatcher<T extends BaseItem> extends Matcher<T> {
}
