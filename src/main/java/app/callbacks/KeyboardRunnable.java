/*
 * A Runnable with two uses chosen by the constructor. The MainActivity form (type 0) runs the
 * activity's network and ads check. The EditText form (type 1) brings up the soft keyboard for
 * that view. When flag is set it first tries a window insets controller; otherwise, or when no
 * controller is found, it falls back to InputMethodManager.showSoftInput.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.quanoro.application.activity.MainActivity;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class KeyboardRunnable
  implements Runnable
{
  public final int type;
  /**
   * KeyEvent.Callback is a common supertype of Activity and View, so one field can hold either
   * target.
   */
  public final KeyEvent.Callback target;
  public final boolean flag;
  
  public KeyboardRunnable(EditText target)
  {
    type = 1;
    this.target = target;
    // With flag false, run skips the insets controller path and calls showSoftInput directly.
    flag = false;
  }
  
  public KeyboardRunnable(boolean flag, MainActivity target)
  {
    type = 0;
    this.flag = flag;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (type)
    {
    case 0: 
    {
      MainActivity activity = (MainActivity)target;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Both values of flag lead to the same call, so the flag does not change what this branch
      // does.
      if (flag) {
        MainActivity.checkNetworkAndAds(activity);
      } else if (!flag) {
        MainActivity.checkNetworkAndAds(activity);
      }
      return;
    }
    default: 
    {
      View view = (View)target;
      if (flag)
      {
        WindowInsetsControllerCompat controller;
        // Before API 30 the controller is built from the activity's window, which needs the view's
        // context unwrapped to an Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
          // Walk up the context wrappers to find the hosting activity's window
          Context context = view.getContext();
          while (true)
          {
            if (context instanceof ContextWrapper)
            {
              if (!(context instanceof Activity))
              {
                // Peels wrapper layers, such as a themed context, until an Activity or a
                // non-wrapper context is reached.
                context = ((ContextWrapper)context).getBaseContext();
                continue;
              }
              Window window = ((Activity)context).getWindow();
              if (window != null)
              {
                controller = new WindowInsetsControllerCompat(window, view);
                break;
              }
            }
            // Reached when the chain ends at a non-wrapper context or the activity has no window;
            // the keyboard then falls back to showSoftInput.
            controller = null;
            break;
          }
        }
        else
        {
          // On API 30 and later the view's own controller is used; a null result also leads to the
          // fallback.
          controller = ViewCompat.getWindowInsetsController(view);
        }
        if (controller != null)
        {
          controller.show(WindowInsetsCompat.Type.ime());
          return;
        }
      }
      Context context = view.getContext();
      // SHOW_IMPLICIT: a show request the user did not explicitly make.
      ContextCompat.getSystemService(context, InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      return;
    }
    }
  }
}
