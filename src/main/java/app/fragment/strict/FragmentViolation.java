package app.fragment.strict;

import androidx.fragment.app.Fragment;

import s3.N_2;

/**
 * Abstract base for fragment violations; adds no fields beyond FragmentPolicyViolation.
 */
public abstract class FragmentViolation extends FragmentPolicyViolation {

   public FragmentViolation(Fragment fragment, String message) {
      super(fragment, message);
      N_2.f("fragment", fragment);
   }

}
