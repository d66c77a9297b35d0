/*
 * Runnable posted by InvalidViewModel.removeInvalidItems for each deleted wrap. When run, it sets
 * that wrap as the value of its owner's deleteItem LiveData, so it must run on the main thread.
 */
package app.viewmodel.invalid;

import android.content.ContentResolver;

import app.clean.wrap.CleanFileWrap;

import kotlin.jvm.internal.Ref;

public final class PostItemRunnable
  implements Runnable
{
  public final CleanFileWrap item;
  public final InvalidViewModel owner;
  
  public PostItemRunnable(CleanFileWrap item, InvalidViewModel owner, ContentResolver resolver, Ref.IntRef delayIndex)
  {
    this.item = item;
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    this.owner.getDeleteItem().setValue(this.item);
  }
}
