/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package ir.cybenia.call_rejection_new;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ir.cybenia.call_rejection_new.permission.C2D_MESSAGE";
    }
}
