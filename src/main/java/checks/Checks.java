package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the decompiled Java calls (argument order as called). */
public final class Checks {
    private Checks() {}

    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(String message, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, message);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
