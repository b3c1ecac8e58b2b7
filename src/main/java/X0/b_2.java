package X0;

/**
 * Told once when a ModernButton's bar is full.
 */
public interface b_2 {
    void onProgressComplete();
}
