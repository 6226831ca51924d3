/*
 * Fragment policy exception describing a bad container, with the message picked by kind and the
 * container kept in a mutable field.
 */
package app.fragment.strict;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentContainerViolation extends FragmentPolicyViolation {

   /**
    * Stays null when the exception is built through the message-only constructor.
    */
   public ViewGroup container;

   // Kind 1 reports a container that is not a FragmentContainerView, any other kind a <fragment> tag.
   public FragmentContainerViolation(Fragment fragment, ViewGroup container, int kind) {
      super(fragment, kind != 1
         ? "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container
         : containerMessage(fragment, container));
      this.container = container;
   }

   public FragmentContainerViolation(Fragment fragment, String message) {
      super(fragment, message);
   }

   /**
    * Static because it runs inside the super call, before the instance exists. Unlike the other
    * message, it throws on a null container.
    */
   private static String containerMessage(Fragment fragment, ViewGroup container) {
      Intrinsics.checkNotNullParameter(container, "container");
      return "Attempting to add fragment " + fragment + " to container " + container +
         " which is not a FragmentContainerView";
   }

}
