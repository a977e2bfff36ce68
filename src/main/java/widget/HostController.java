package widget;

public class HostController {
    /**
     * The host it was given; nothing here calls dispatchUpdate.
     */
    public final Host host;

    public HostController(Host host) {
        this.host = host;
    }

    public interface Host {
        void dispatchUpdate();
    }
}
