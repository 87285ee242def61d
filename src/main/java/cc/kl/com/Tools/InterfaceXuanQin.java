package cc.kl.com.Tools;

/**
 * Declares a single no-argument quit callback for implementers.
 */
public interface InterfaceXuanQin {
    public abstract void quit();
}
