/*
 * Two fixed int constants named as icon resource ids.
 */
package app.resource;

public final class IconResIds {
    public static final int primaryIcon = 2131230807;
    public static final int secondaryIcon = 2131230808;
}
