/*
 * Carries a unit's header data for the details panel, mostly as strings. Only the eight fields
 * from name to address are written to and read from a Parcel, in a fixed order. plate, driver,
 * type, status, unitId, group and title have getters but no setters and are not parcelled, so a
 * copy rebuilt from a Parcel has them at their defaults.
 */
package bundle;

import android.os.Parcel;
import android.os.Parcelable;

/** Header of the unit details panel: name, icon, speed, connection, last update and address. */
public class UnitBundle implements Parcelable {
    private String name;
    private String iconUrl;
    private String speed;
    private String validConnection;
    private String lastUpdate;
    private String sinceLastUpdate;
    private int accOn;
    private String address;
    // Read by TripTimelineFragment.refreshUnitInfo; nothing fills them yet.
    private String plate;
    private String driver;
    private String type;
    private String status;
    private int unitId;
    private String group;
    private String title;

    public UnitBundle() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a field added to one side only shifts every
     * later value.
     */
    protected UnitBundle(Parcel in) {
        name = in.readString();
        iconUrl = in.readString();
        speed = in.readString();
        validConnection = in.readString();
        lastUpdate = in.readString();
        sinceLastUpdate = in.readString();
        // accOn is the only int among the parcelled fields, read with readInt to match writeInt.
        accOn = in.readInt();
        address = in.readString();
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
    public String getValidConnection() { return validConnection; }
    public void setValidConnection(String validConnection) { this.validConnection = validConnection; }
    public String getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }
    public String getSinceLastUpdate() { return sinceLastUpdate; }
    public void setSinceLastUpdate(String sinceLastUpdate) { this.sinceLastUpdate = sinceLastUpdate; }
    public int getAccOn() { return accOn; }
    public void setAccOn(int accOn) { this.accOn = accOn; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPlate() { return plate; }
    public String getDriver() { return driver; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public int getUnitId() { return unitId; }
    public String getGroup() { return group; }
    public String getTitle() { return title; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(speed);
        dest.writeString(validConnection);
        dest.writeString(lastUpdate);
        dest.writeString(sinceLastUpdate);
        // Written between sinceLastUpdate and address, the same slot the Parcel constructor reads
        // it from.
        dest.writeInt(accOn);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a bundle through the Parcel constructor; newArray only allocates null slots.
     */
    public static final Creator<UnitBundle> CREATOR = new Creator<UnitBundle>() {
        @Override
        public UnitBundle createFromParcel(Parcel in) {
            return new UnitBundle(in);
        }

        @Override
        public UnitBundle[] newArray(int size) {
            return new UnitBundle[size];
        }
    };
}
