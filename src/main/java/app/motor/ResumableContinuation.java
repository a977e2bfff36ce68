/*
 * Stores the state of a suspended writeMotorControl call between suspension and resumption,
 * including the writer, the request, a buffer, collections, an iterator and the last result. When
 * resumed, invokeSuspend records the incoming result and re-enters the owner's writeMotorControl.
 * It passes null for the other arguments and itself as the continuation.
 */
package app.motor;

import java.util.Collection;
import java.util.Iterator;

import app.mailbox.MotorControlRequest;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of {@link MotorControlWriter#writeMotorControl}.
 */
public final class ResumableContinuation extends ContinuationImpl {
    public MotorControlWriter writer;
    public MotorControlRequest request;
    public byte[] buffer;
    public Collection collectedItems;
    public Iterator iterator;
    public Collection pendingItems;
    public Object result;
    public int state;
    public final MotorControlWriter owner;

    public ResumableContinuation(MotorControlWriter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the highest bit of state while keeping the lower bits unchanged, then calls
        // writeMotorControl again.
        this.state |= Integer.MIN_VALUE;
        return owner.writeMotorControl(null, null, null, this);
    }
}
