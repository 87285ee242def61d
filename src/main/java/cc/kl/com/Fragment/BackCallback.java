package cc.kl.com.Fragment;

/**
 * Callback handed to the section views (setr / setCallback); it is an r, so ListBase keeps it in
 * its callback field.
 */
public interface BackCallback extends r {
}
