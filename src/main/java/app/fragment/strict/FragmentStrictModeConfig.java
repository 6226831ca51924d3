/*
 * Holds a shared DEFAULT configuration with no allowed violations and a mutable, insertion-ordered
 * policy map that starts empty.
 */
package app.fragment.strict;

import java.util.LinkedHashMap;
import java.util.Set;

import java.util.Collections;

public final class FragmentStrictModeConfig {

   public static final FragmentStrictModeConfig DEFAULT = new FragmentStrictModeConfig();
   /**
    * Collections.emptySet is immutable, so adding to this set throws
    * UnsupportedOperationException.
    */
   public final Set allowedViolations = Collections.emptySet();

   public final LinkedHashMap policies = new LinkedHashMap();

}
