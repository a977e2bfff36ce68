package suppression;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressionHelper {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method uniqueMethod = null;

        // Finds addSuppressed(Throwable); stays null when the runtime has none
        for (Method method : methods) {
            boolean matches;
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class[] paramTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(paramTypes, "getParameterTypes(...)");
                Class singleParamType = paramTypes.length == 1 ? paramTypes[0] : null;
                matches = Intrinsics.areEqual(singleParamType, Throwable.class);
            } else {
                matches = false;
            }

            if (matches) {
                uniqueMethod = method;
                break;
            }
        }

        addSuppressedMethod = uniqueMethod;

        // Looks for getSuppressed as well; the result is not kept
        for (Method candidate : methods) {
            if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                break;
            }
        }
    }

}
