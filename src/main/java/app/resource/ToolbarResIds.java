/*
 * One fixed int constant named as a toolbar item id.
 */
package app.resource;

public final class ToolbarResIds {
    public static final int toolbarItem = 2131296403;
}
