/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class is initialized,
 * and publishes it as addSuppressedMethod. That field is null if the runtime's Throwable has no
 * such public method, so code using it must handle null.
 */
package suppression;

import java.lang.reflect.Method;

public abstract class ThrowableSuppressionHelper {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method uniqueMethod = null;

        // Finds addSuppressed(Throwable); stays null when the runtime has none
        for (Method method : methods) {
            boolean matches;
            if (method.getName().equals("addSuppressed")) {
                Class<?>[] paramTypes = method.getParameterTypes();
                // A method with any parameter count other than one yields null here, which never
                // equals Throwable.class, so only the one-argument overload matches.
                Class<?> singleParamType = paramTypes.length == 1 ? paramTypes[0] : null;
                matches = singleParamType == Throwable.class;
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
            if (candidate.getName().equals("getSuppressed")) {
                break;
            }
        }
    }

}
