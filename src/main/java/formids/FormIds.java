/*
 * Exposes the contact form's view ids as constants under the names FormBinding uses, so that class
 * refers to these fields rather than to R directly.
 */
package formids;

import com.dalvanix.avl.wintrack.R;

/** Resource ids under the names used by FormBinding (ids of fragment_contact_us). */
public final class FormIds {
    /**
     * Each field copies the matching R.id value, so it follows that id whenever the layout
     * changes.
     */
    public static final int addressInput = R.id.addressInput;
    public static final int addressLayout = R.id.addressLayout;
    public static final int emailInput = R.id.emailInput;
    public static final int emailLayout = R.id.emailLayout;
    public static final int footerLabel = R.id.footerLabel;
    public static final int hintLabel = R.id.hintLabel;
    public static final int nameInput = R.id.nameInput;
    public static final int nameLayout = R.id.nameLayout;
    public static final int notesInput = R.id.notesInput;
    public static final int notesLayout = R.id.notesLayout;
    public static final int phoneInput = R.id.phoneInput;
    public static final int phoneLayout = R.id.phoneLayout;
    public static final int spinner = R.id.spinner;
    public static final int submitButton = R.id.submitButton;
    public static final int subtitleLabel = R.id.subtitleLabel;
    public static final int titleLabel = R.id.titleLabel;
}
