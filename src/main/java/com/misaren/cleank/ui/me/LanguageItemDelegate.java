package com.misaren.cleank.ui.me;

import app.language2.LanguageModel;
import ui.items.adapter.LayoutItemProvider;

/**
 * Item provider of LanguageActivity's list; outer is the screen that FinishActivityAction closes
 * once a language is chosen.
 */
public abstract class LanguageItemDelegate
        extends LayoutItemProvider<LanguageModel, LanguageActivity.LanguageViewHolder> {
    /**
     * Kept for the subclass, which closes this screen once a language is chosen.
     */
    public final LanguageActivity outer;

    public LanguageItemDelegate(LanguageActivity outer) {
        super(LanguageModel.class);
        this.outer = outer;
    }
}
