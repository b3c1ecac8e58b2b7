package W0;

/**
 * bdautopay's payment listener type.
 */
public interface a_2 {
}
