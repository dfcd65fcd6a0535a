/*
 * A callback contract with a single no-argument method, refresh, for implementers to act on.
 */
package ir.cybenia.call_rejection_new;

public interface Communication {
    public void refresh();
}
