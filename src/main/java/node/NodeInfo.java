package node;

/**
 * Has no state or behaviour of its own.
 */
public class NodeInfo {
}
