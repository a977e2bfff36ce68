package d1;

/**
 * Receives the profile installer's results and diagnostics.
 */
public interface WriteParametersContinuation {
    void onResult(int code, Object data);

    void onDiagnostic();
}
