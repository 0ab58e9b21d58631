/*
 * Rebuilds GoogleMapOptions from a Parcel as that class's Parcelable.Creator. createFromParcel
 * reads a header per entry in a loop bounded by end, routes the value to the local chosen by the
 * case number taken from that header, and passes all nineteen locals to the GoogleMapOptions
 * constructor. newArray lets the framework allocate typed arrays of the same class.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class zzab implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.x(in);
        // Entries absent from the parcel keep these starting values, -1 for every byte local, 0
        // for i and null for the boxed and object locals, and the constructor receives them
        // unchanged.
        byte b = -1;
        byte b2 = -1;
        int i = 0;
        CameraPosition cameraPosition = null;
        byte b3 = -1;
        byte b4 = -1;
        byte b5 = -1;
        byte b6 = -1;
        byte b7 = -1;
        byte b8 = -1;
        byte b9 = -1;
        byte b10 = -1;
        byte b11 = -1;
        byte b12 = -1;
        Float f = null;
        Float f2 = null;
        LatLngBounds bounds = null;
        Integer num = null;
        String str = null;
        // The loop runs only while the parcel position is below end, one header and one value per
        // pass.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.p(in);
            switch (SafeParcelReader.j(header)) {
                case 2:
                    b = SafeParcelReader.l(in, header);
                    break;
                case 3:
                    b2 = SafeParcelReader.l(in, header);
                    break;
                case 4:
                    i = SafeParcelReader.r(in, header);
                    break;
                case 5:
                    cameraPosition = SafeParcelReader.d(in, header, CameraPosition.CREATOR);
                    break;
                case 6:
                    b3 = SafeParcelReader.l(in, header);
                    break;
                case 7:
                    b4 = SafeParcelReader.l(in, header);
                    break;
                case 8:
                    b5 = SafeParcelReader.l(in, header);
                    break;
                case 9:
                    b6 = SafeParcelReader.l(in, header);
                    break;
                case 10:
                    b7 = SafeParcelReader.l(in, header);
                    break;
                case 11:
                    b8 = SafeParcelReader.l(in, header);
                    break;
                case 12:
                    b9 = SafeParcelReader.l(in, header);
                    break;
                case 14:
                    b10 = SafeParcelReader.l(in, header);
                    break;
                case 15:
                    b11 = SafeParcelReader.l(in, header);
                    break;
                case 16:
                    f = SafeParcelReader.o(in, header);
                    break;
                case 17:
                    f2 = SafeParcelReader.o(in, header);
                    break;
                case 18:
                    bounds = SafeParcelReader.d(in, header, LatLngBounds.CREATOR);
                    break;
                case 19:
                    b12 = SafeParcelReader.l(in, header);
                    break;
                case 20:
                    num = SafeParcelReader.s(in, header);
                    break;
                case 21:
                    str = SafeParcelReader.e(in, header);
                    break;
                // Case numbers with no branch, 13 among them, are passed to w together with the
                // header, and the loop continues with the next entry.
                default:
                    SafeParcelReader.w(in, header);
                    break;
            }
        }
        SafeParcelReader.i(in, end);
        // Arguments go in ascending case-number order, 2 through 12 then 14 through 21, which puts
        // b12 from case 19 between bounds and num.
        return new GoogleMapOptions(b, b2, i, cameraPosition, b3, b4, b5, b6, b7, b8, b9, b10, b11, f, f2, bounds, b12, num, str);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only the array is allocated here; its elements start as null.
        return new GoogleMapOptions[size];
    }
}
