/*
 * Unchecked base exception for fragment policy violations; the message is stored first, and a null
 * fragment then throws.
 */
package app.fragment.strict;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentPolicyViolation extends RuntimeException {

   public final Fragment fragment;

   public FragmentPolicyViolation(Fragment fragment, String message) {
      super(message);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.fragment = fragment;
   }

}
