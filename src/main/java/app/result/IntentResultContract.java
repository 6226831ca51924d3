/*
 * Activity-result contract that launches the caller's Intent unchanged and returns the raw result
 * code and data wrapped in an ActivityResult.
 */
package app.result;

import android.content.Intent;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class IntentResultContract extends ActivityResultContract<Intent, ActivityResult> {

   @Override
   public final Intent createIntent(Context context, Intent input) {
      // The input intent is returned as is, not copied; only the context is checked for null.
      Intent intent = input;
      Intrinsics.checkNotNullParameter(context, "context");
      return intent;
   }

   @Override
   public final ActivityResult parseResult(int i, Intent intent) {
      return new ActivityResult(i, intent);
   }

}
