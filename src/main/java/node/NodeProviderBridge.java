package node;

import contract.ActivityDelegate;

public class NodeProviderBridge {
    /**
     * Holds the delegate it was given; nothing is done with it here.
     */
    public final ActivityDelegate delegate;

    public NodeProviderBridge(ActivityDelegate delegate) {
        this.delegate = delegate;
    }
}
