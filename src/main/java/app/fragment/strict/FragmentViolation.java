/*
 * Abstract violation subtype whose constructor repeats the fragment null check that the superclass
 * already performs.
 */
package app.fragment.strict;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentViolation extends FragmentPolicyViolation {

   public FragmentViolation(Fragment fragment, String message) {
      super(fragment, message);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
   }

}
