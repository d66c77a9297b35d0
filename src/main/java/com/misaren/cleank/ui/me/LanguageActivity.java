/*
 * Lists a fixed set of ten languages in a RecyclerView and lets the user pick one. An anonymous
 * LanguageItemDelegate binds each row: it shows the name and makes the radio button visible only
 * when the row's Locale equals the saved choice. That saved choice is read once, lazily, through
 * CurrentLocaleGetter. Tapping a row stores its Locale under "key_language", posts a LocaleMarker
 * on RxBus so that listeners such as SettingActivity can rebuild themselves, and then runs a
 * FinishActivityAction. Views come from an id-to-view map that is filled lazily.
 */
package com.misaren.cleank.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misaren.cleank.R;

import app.ads.interstitial.ToolbarActivity;
import app.common.AppPrefs;
import app.common.RxBus;
import app.language.FinishActivityAction;
import app.language2.LanguageModel;
import app.language2.LocaleMarker;
import app.state.ViewIds;
import ui.items.adapter.AdapterBuilder;
import ui.items.adapter.LayoutItemProvider;
import ui.items.adapter.MultiTypeAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LanguageActivity extends ToolbarActivity {
    public static final Launcher launcher = new Launcher();
    public HashMap<Integer, View> viewCache;
    /**
     * The saved locale is read on the first bind and then kept, so a tap that stores a new
     * language does not change what later binds in this instance compare against.
     */
    private final Lazy<Locale> currentSelectedLanguage = LazyKt.lazy(CurrentLocaleGetter.INSTANCE);

    private final LayoutItemProvider<LanguageModel, LanguageViewHolder> languageDelegate =
            new LanguageItemDelegate(this) {
                @Override
                public int getLayoutId() {
                    return R.layout.item_language;
                }

                @Override
                public LanguageViewHolder createHolder(View view) {
                    // Here this refers to the anonymous delegate, not the activity, and each
                    // holder gets its own FinishActivityAction.
                    return new LanguageViewHolder(view, new FinishActivityAction(this));
                }

                @Override
                public void bindItem(LanguageViewHolder holder, LanguageModel data) {
                    // Keeping the model on the holder lets the click listener, set once in the
                    // constructor, know which language the row shows now, even after the holder is
                    // recycled.
                    holder.item = data;
                    holder.tvName.setText(data.displayName);
                    // Objects.equals handles a null saved locale; for example, a saved
                    // Locale.ENGLISH matches only the English row, so only that row shows its
                    // button.
                    boolean selected = Objects.equals(data.getLocale(), getCurrentSelectedLanguage());
                    RadioButton rbSelected = holder.getRbSelected();
                    if (selected) {
                        rbSelected.setVisibility(View.VISIBLE);
                    } else {
                        // GONE also removes the button's space, so unselected rows lay out without
                        // it.
                        rbSelected.setVisibility(View.GONE);
                    }
                }
            };

    private Locale getCurrentSelectedLanguage() {
        return currentSelectedLanguage.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.toolbar);
        setupToolbar(toolbar, getString(R.string.language_select));

        // Names are written in each language's own script, so they read the same whatever the app
        // language is; the two Chinese entries differ only by the country in their Locale.
        LanguageModel[] languages = new LanguageModel[] {
                new LanguageModel("Deutsch", Locale.GERMAN),
                new LanguageModel("English", Locale.ENGLISH),
                new LanguageModel("Français", Locale.FRENCH),
                new LanguageModel("Indonesia", new Locale("in")),
                new LanguageModel("العربية", new Locale("ar")),
                new LanguageModel("বাংলা ভাষার", new Locale("bn")),
                new LanguageModel("한국어", Locale.KOREA),
                new LanguageModel("日本語", Locale.JAPANESE),
                new LanguageModel("中文", Locale.SIMPLIFIED_CHINESE),
                new LanguageModel("中文（繁體）", Locale.TRADITIONAL_CHINESE)
        };
        List<LanguageModel> list = Arrays.asList(languages);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recycler_view);
        AdapterBuilder builder = MultiTypeAdapter.FACTORY.create();
        builder.register(languageDelegate);
        // The raw cast lets the typed list pass to setItems; Arrays.asList gives a fixed-size
        // list, so rows cannot be added or removed through it.
        builder.setItems((List) list);
        recyclerView.setAdapter(new MultiTypeAdapter(builder));

        ((RecyclerView) findCachedViewById(ViewIds.recycler_view))
                .setLayoutManager(new LinearLayoutManager(this, 1, false));
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public LanguageModel item;
        public final TextView tvName;
        public final RadioButton rbSelected;

        public LanguageViewHolder(View view, final Function0<Unit> onSelected) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rbSelected = (RadioButton) view.findViewById(R.id.rb_selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    LanguageModel current = LanguageViewHolder.this.item;
                    // item is null until the first bind, so a tap before then does nothing.
                    if (current != null) {
                        Locale locale = current.locale;
                        // The locale is saved before the marker is posted, so subscribers that
                        // react to the marker already see the new value.
                        AppPrefs.PrefsHolder.instance.putObject("key_language", locale);
                        RxBus.post(new LocaleMarker());
                        onSelected.invoke();
                    }
                }
            });
        }

        public final RadioButton getRbSelected() {
            return rbSelected;
        }
    }

    public static final class Launcher {
        public final void start(Context context) {
            AnkoInternals.internalStartActivity(context, LanguageActivity.class, new Pair[0]);
        }
    }
}
