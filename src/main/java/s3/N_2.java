package s3;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the names the decompiled Java calls (argument order as called). */
public final class N_2 {
    private N_2() {}

    public static void f(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void e(String message, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, message);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void s(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
