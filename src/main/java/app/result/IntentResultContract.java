package app.result;

import android.content.Intent;

import androidx.activity.n_2;
import androidx.activity.result.ActivityResult;

import A3.c_2;

import s3.N_2;

/**
 * Launches the given Intent unchanged and wraps the returned result code and data in an
 * ActivityResult.
 */
public final class IntentResultContract extends c_2 {

   @Override
   public final Intent l(n_2 context, Object input) {
      Intent intent = (Intent) input;
      N_2.f("context", context);
      return intent;
   }

   @Override
   public final Object K(int i, Intent intent) {
      return new ActivityResult(i, intent);
   }

}
