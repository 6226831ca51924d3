/*
 * Concrete policy violation that carries only a fragment and a free-form message.
 */
package app.fragment.strict;

import androidx.fragment.app.Fragment;

public final class FragmentGenericViolation extends FragmentPolicyViolation {

   public FragmentGenericViolation(Fragment fragment, String message) {
      super(fragment, message);
   }

}
