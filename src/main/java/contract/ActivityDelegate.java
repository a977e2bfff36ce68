/*
 * Adapts a wrapped object to cancellation and host callbacks: onCancel forwards to it as a
 * CancelTarget and refreshState forwards to it as a HostController, while the no-argument
 * constructor wraps a new NodeProviderBridge around this delegate. The tab lookups and
 * handleIntentResult are defaults that return null or false.
 */
package contract;

import android.os.Bundle;

import node.NodeInfo;
import node.NodeProviderBridge;

import androidx.core.os.CancellationSignal;

import widget.CancelTarget;
import widget.HostController;

public class ActivityDelegate implements CancellationSignal.OnCancelListener {
    public final Object wrapped;

    public ActivityDelegate(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void onCancel() {
        ((CancelTarget) this.wrapped).cancel();
    }

    public boolean handleIntentResult(int uri, int resultCode, Bundle data) {
        return false;
    }

    public ActivityDelegate() {
        this.wrapped = new NodeProviderBridge(this);
    }

    public NodeInfo getTabHeader(int position) {
        return null;
    }

    public NodeInfo getTabContent(int position) {
        return null;
    }

    public void refreshState() {
        ((HostController) this.wrapped).host.dispatchUpdate();
    }
}
