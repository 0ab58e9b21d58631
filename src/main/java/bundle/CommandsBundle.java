/*
 * One node of a title tree that can pass through a Parcel: a leaf carries a value, a branch
 * carries child nodes, and children default to an empty array.
 */
package bundle;

import android.os.Parcel;
import android.os.Parcelable;

/** One row of the unit info tree: a title with either a value or child rows. */
public class CommandsBundle implements Parcelable {
    private String title;
    private String value;
    private CommandsBundle[] children = new CommandsBundle[0];

    public CommandsBundle() {
    }

    public CommandsBundle(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public CommandsBundle(String title, CommandsBundle[] children) {
        this.title = title;
        // value stays null for a branch.
        this.children = children;
    }

    protected CommandsBundle(Parcel in) {
        title = in.readString();
        value = in.readString();
        // Reads in the same order writeToParcel writes (title, value, children); children are read
        // through CREATOR, so nested branches rebuild recursively.
        children = in.createTypedArray(CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public CommandsBundle[] getChildren() {
        return children;
    }

    public void setChildren(CommandsBundle[] children) {
        this.children = children;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        // writeTypedArray writes each child with its own writeToParcel, so the whole subtree
        // travels.
        dest.writeTypedArray(children, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommandsBundle> CREATOR = new Creator<CommandsBundle>() {
        @Override
        public CommandsBundle createFromParcel(Parcel in) {
            return new CommandsBundle(in);
        }

        @Override
        public CommandsBundle[] newArray(int size) {
            return new CommandsBundle[size];
        }
    };
}
