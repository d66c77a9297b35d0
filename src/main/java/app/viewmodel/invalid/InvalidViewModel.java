package app.viewmodel.invalid;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;

import app.ads.interstitial.DisposableViewModel;
import app.clean.scan2.Cleaner;
import app.clean.scan2.ScanBuilder;
import app.clean.scan.matcher.AppScanModule;
import app.clean.scan.matcher.FileScanModule;
import app.clean.wrap.CleanFileWrap;
import app.common.Logger;
import app.imaging.TimeoutTransformer;
import app.model2.ItemCache;

import com.misaren.clean.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import k.f.h;
import k.o.o_2;

import n.j_2;
import kotlin.jvm.internal.Intrinsics;
import n.n.c.l_2;

/**
 * Holds the scanned item list, a per-item deletion stream and a completion flag, all exposed as
 * observable holders.
 */
public final class InvalidViewModel
  extends DisposableViewModel
{
  public final o_2<List<CleanFileWrap>> items = new o_2<>();
  public final o_2<CleanFileWrap> deleteItem = new o_2<>();
  public final o_2<Boolean> deleteFinished = new o_2<>();
  
  public final o_2<Boolean> getDeleteFinished()
  {
    return this.deleteFinished;
  }
  
  public final o_2<CleanFileWrap> getDeleteItem()
  {
    return this.deleteItem;
  }
  
  public final o_2<List<CleanFileWrap>> getItems()
  {
    return this.items;
  }
  
  /**
   * Deletes every selected item from the current list off the main thread and announces each
   * success through the handler.
   */
  public final void removeInvalidItems(final Context context, final Handler handler)
  {
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    if (handler == null)
    {
      Intrinsics.checkNotNullParameter(handler, "handler");
      throw null;
    }
    // The list is read once when the chain is built; later changes to items do not affect this
    // run.
    l.b.k.b disposable = l.b.b.a(this.items.a()).b(new l.b.m.c()
    {
      @Override
      public Object apply(Object value)
      {
        List<CleanFileWrap> list = (List<CleanFileWrap>) value;
        if (list == null)
        {
          Intrinsics.checkNotNullParameter(it, "it");
          throw null;
        }
        // Counts successful deletions only, so skipped or failed items leave no gap in the
        // stagger; the third success is posted at 2 * 200 = 400 ms.
        l_2 delayIndex = new l_2();
        delayIndex.b = 0;
        ContentResolver resolver = context.getContentResolver();
        for (CleanFileWrap wrap : list)
        {
          // Unselected items are skipped and stay in the list.
          if (wrap.selected)
          {
            Cleaner cleaner = Cleaner.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(resolver, "cr");
            boolean deleted = cleaner.deleteItem(resolver, wrap.item);
            Logger.logInfo("InvalidViewModel", deleted);
            // Only a true result from the cleaner counts as removed; failures are logged and not
            // announced.
            if (deleted)
            {
              // stagger the removals by 200 ms each
              handler.postDelayed(new PostItemRunnable(wrap, InvalidViewModel.this, resolver, delayIndex), delayIndex.b * 200L);
              delayIndex.b++;
            }
          }
        }
        return j_2.a;
      }
    }).b(l.b.p.a.b()).a(l.b.j.a.a.a()).a(DeleteFinishConsumer.INSTANCE, new l.b.m.b()
    {
      @Override
      public void accept(Object value)
      {
        Throwable error = (Throwable) value;
        // On error the completion flag is still set to true, so observers stop waiting even though
        // some items may not have been deleted.
        InvalidViewModel.this.getDeleteFinished().a(Boolean.valueOf(true));
        Logger.log("InvalidViewModel", 6, error, new Object[0]);
      }
    });
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    // Registered so the chain is disposed together with this view model.
    addDisposable(disposable);
  }
  
  /**
   * Scans for files and apps and publishes every found item as an unselected wrapper.
   */
  public final void scanItems(Context context)
  {
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    ScanBuilder scanBuilder = ScanBuilder.companion.getInstance(context);
    scanBuilder.addMatcher(new FileScanModule());
    scanBuilder.addMatcher(new AppScanModule());
    // The scan result passes through a 1000 ms timeout transformer before reaching the consumer.
    l.b.k.b disposable = scanBuilder.build().a(new TimeoutTransformer(1000L)).a(new l.b.m.b()
    {
      @Override
      public void accept(Object value)
      {
        ItemCache cache = (ItemCache) value;
        List<CleanFileWrap> list = new ArrayList<>();
        k.f.a<Class<BaseItem>, List<BaseItem>> itemsByType = cache.itemsByType;
        // A missing type map or a missing list for a type yields an empty or shorter result rather
        // than an error.
        if (itemsByType != null)
        {
          Iterable<Class<BaseItem>> types = itemsByType.keySet();
          if (types != null)
          {
            for (Class<BaseItem> type : types)
            {
              h map = cache.itemsByType;
              if (map != null)
              {
                List<BaseItem> typeItems = (List<BaseItem>) map.get(type);
                if (typeItems != null)
                {
                  for (BaseItem item : typeItems)
                  {
                    // Every item starts unselected, so a delete run right after a scan removes
                    // nothing until the user selects items.
                    list.add(new CleanFileWrap(item, false, 2));
                  }
                }
              }
            }
          }
        }
        InvalidViewModel.this.getItems().a(list);
      }
    }, ErrorLogConsumer.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    addDisposable(disposable);
  }
}
