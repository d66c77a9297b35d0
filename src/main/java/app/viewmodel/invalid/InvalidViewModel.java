/*
 * View model that scans for items with a file module and an app module, publishes them as a list
 * of CleanFileWrap, and deletes the selected ones. scanItems must deliver a list before
 * removeInvalidItems has anything to work on. removeInvalidItems deletes selected entries on the
 * io scheduler and, for each successful deletion, posts the wrap to deleteItem through the given
 * handler in 200 ms steps. Every subscription is handed to addDisposable.
 */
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

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class InvalidViewModel
  extends DisposableViewModel
{
  public final MutableLiveData<List<CleanFileWrap>> items = new MutableLiveData<>();
  public final MutableLiveData<CleanFileWrap> deleteItem = new MutableLiveData<>();
  /**
   * Set to true only on the error path of removeInvalidItems, which includes the case where items
   * was never set.
   */
  public final MutableLiveData<Boolean> deleteFinished = new MutableLiveData<>();
  
  public final MutableLiveData<Boolean> getDeleteFinished()
  {
    return this.deleteFinished;
  }
  
  public final MutableLiveData<CleanFileWrap> getDeleteItem()
  {
    return this.deleteItem;
  }
  
  public final MutableLiveData<List<CleanFileWrap>> getItems()
  {
    return this.items;
  }
  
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
    // A null list, for example before scanItems has delivered, becomes an error stream, so the
    // error consumer runs and deleteFinished turns true.
    final List<CleanFileWrap> current = this.items.getValue();
    io.reactivex.disposables.Disposable disposable = (current != null ? Flowable.just(current) : Flowable.<List<CleanFileWrap>>error(new NullPointerException())).map(new io.reactivex.functions.Function()
    {
      @Override
      public Object apply(Object value)
      {
        List<CleanFileWrap> list = (List<CleanFileWrap>) value;
        if (list == null)
        {
          Intrinsics.checkNotNullParameter(value, "it");
          throw null;
        }
        // The counter sits in a Ref so the anonymous function can change it. It counts only
        // successful deletions, so failures leave no gap in the schedule.
        Ref.IntRef delayIndex = new Ref.IntRef();
        delayIndex.element = 0;
        ContentResolver resolver = context.getContentResolver();
        for (CleanFileWrap wrap : list)
        {
          // Only selected wraps are deleted, each through Cleaner with the content resolver; the
          // boolean result is logged.
          if (wrap.selected)
          {
            Cleaner cleaner = Cleaner.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(resolver, "cr");
            boolean deleted = cleaner.deleteItem(resolver, wrap.item);
            Logger.logInfo("InvalidViewModel", deleted);
            // The delay is read before the increment, so three successful deletions post at 0, 200
            // and 400 ms. PostItemRunnable calls LiveData.setValue, which must run on the main
            // thread, so the handler has to be bound to the main looper.
            if (deleted)
            {
              // stagger the removals by 200 ms each
              handler.postDelayed(new PostItemRunnable(wrap, InvalidViewModel.this, resolver, delayIndex), delayIndex.element * 200L);
              delayIndex.element++;
            }
          }
        }
        // Deletion runs on the io scheduler and both consumers run on the main thread; on success,
        // DeleteFinishConsumer only logs.
        return Unit.INSTANCE;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(DeleteFinishConsumer.INSTANCE, new Consumer()
    {
      @Override
      public void accept(Object value)
      {
        Throwable error = (Throwable) value;
        // On any failure, including the null-list case, the view is told deletion finished before
        // the error is logged.
        InvalidViewModel.this.getDeleteFinished().setValue(Boolean.valueOf(true));
        Logger.log("InvalidViewModel", 6, error, new Object[0]);
      }
    });
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    addDisposable(disposable);
  }
  
  public final void scanItems(Context context)
  {
    if (context == null)
    {
      Intrinsics.checkNotNullParameter(context, "context");
      throw null;
    }
    // The scanner is built from the context with a file module and an app module; its stream is
    // composed with a TimeoutTransformer of 1000 before subscribing.
    ScanBuilder scanBuilder = ScanBuilder.Companion.create(context);
    scanBuilder.addMatcher(new FileScanModule());
    scanBuilder.addMatcher(new AppScanModule());
    io.reactivex.disposables.Disposable disposable = scanBuilder.build().compose(new TimeoutTransformer(1000L)).subscribe(new Consumer()
    {
      @Override
      public void accept(Object value)
      {
        ItemCache cache = (ItemCache) value;
        List<CleanFileWrap> list = new ArrayList<>();
        // Flattens the cache: for each type key of itemsByType, every item in that type's list is
        // wrapped, in key order. A null map, key set or list adds nothing.
        ArrayMap itemsByType = cache.itemsByType;
        if (itemsByType != null)
        {
          Iterable<Class<BaseItem>> types = itemsByType.keySet();
          if (types != null)
          {
            for (Class<BaseItem> type : types)
            {
              SimpleArrayMap map = cache.itemsByType;
              if (map != null)
              {
                List<BaseItem> typeItems = (List<BaseItem>) map.get(type);
                if (typeItems != null)
                {
                  for (BaseItem item : typeItems)
                  {
                    list.add(new CleanFileWrap(item, false, 2));
                  }
                }
              }
            }
          }
        }
        // Each emission replaces the previous list; an empty cache publishes an empty list.
        InvalidViewModel.this.getItems().setValue(list);
      }
    }, ErrorLogConsumer.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
    addDisposable(disposable);
  }
}
