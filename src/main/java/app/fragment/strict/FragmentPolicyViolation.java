package app.fragment.strict;

import androidx.fragment.app.Fragment;

import s3.N_2;

/**
 * Unchecked, so throwers need no throws clause; records the offending fragment.
 */
public abstract class FragmentPolicyViolation extends RuntimeException {

   public final Fragment fragment;

   public FragmentPolicyViolation(Fragment fragment, String message) {
      super(message);
      N_2.f("fragment", fragment);
      this.fragment = fragment;
   }

}
