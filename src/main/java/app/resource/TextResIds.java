/*
 * Three fixed int constants named as text resource ids.
 */
package app.resource;

public final class TextResIds {
    public static final int titleText = 2131886857;
    public static final int bodyText = 2131886858;
    public static final int actionText = 2131886859;
}
