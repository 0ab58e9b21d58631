/*
 * Callback for a change at a list position, with an int action code.
 */
package decor;

public interface OnItemChangeListener {

    void onItemChanged(int pos, int action);

}
