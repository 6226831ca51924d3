package app.fragment.strict;

import java.util.LinkedHashMap;
import java.util.Set;

import m4.q_2;

/**
 * Shared DEFAULT instance; policies is a LinkedHashMap, so it keeps insertion order.
 */
public final class FragmentStrictModeConfig {

   public static final FragmentStrictModeConfig DEFAULT = new FragmentStrictModeConfig();
   public final Set allowedViolations = q_2.t;

   public final LinkedHashMap policies = new LinkedHashMap();

}
