/*
 * One fixed int constant named as a layout resource id.
 */
package app.resource;

public final class LayoutResIds {
    public static final int contentLayout = 2131492904;
}
