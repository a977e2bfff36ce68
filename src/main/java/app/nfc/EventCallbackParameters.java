/*
 * Carries a capture event for the page, with a URL in value1 and empty strings in value2 through
 * value6. CAPTURE_FACTORY, a CallbackFactory of kind 6, is the route from a URL string to a new
 * instance. The only constructor fixes the name and the last five values, so any two instances
 * differ only in value1.
 */
package app.nfc;

import kotlin.jvm.internal.Intrinsics;

public final class EventCallbackParameters {
    /**
     * Kind 6 casts its argument to String, checks it for null and passes it to the constructor
     * below.
     */
    public static final CallbackFactory CAPTURE_FACTORY = new CallbackFactory(6);
    public final String name;
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    public final String value5;
    public final String value6;

    /**
     * A null URL fails the not-null check before any field is set.
     */
    public EventCallbackParameters(String value1) {
        Intrinsics.checkNotNullParameter(value1, "value1");
        this.name = "capture";
        this.value1 = value1;
        this.value2 = "";
        this.value3 = "";
        this.value4 = "";
        this.value5 = "";
        this.value6 = "";
    }

    @Override
    public final boolean equals(Object obj) {
        // Checks all seven fields. Since six are fixed by the constructor, two instances are equal
        // exactly when value1 matches.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventCallbackParameters)) {
            return false;
        }
        EventCallbackParameters eventCallbackParameters = (EventCallbackParameters) obj;
        if (!Intrinsics.areEqual(this.name, eventCallbackParameters.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value1, eventCallbackParameters.value1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value2, eventCallbackParameters.value2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value3, eventCallbackParameters.value3)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value4, eventCallbackParameters.value4)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value5, eventCallbackParameters.value5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value6, eventCallbackParameters.value6)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the seven hashes with factor 31. With value2 through value6 empty, each
        // contributing 0, the result is (hash of capture times 31 plus hash of value1) times 31 to
        // the fifth power.
        return this.value6.hashCode() + ((this.value5.hashCode() + ((this.value4.hashCode() + ((this.value3.hashCode() + ((this.value2.hashCode() + ((this.value1.hashCode() + (this.name.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("EventCallbackParameters(name=").append(this.name).append(", value1=").append(this.value1)
                .append(", value2=").append(this.value2).append(", value3=").append(this.value3).append(", value4=").append(this.value4)
                .append(", value5=").append(this.value5).append(", value6=").append(this.value6).append(")").toString();
    }
}
