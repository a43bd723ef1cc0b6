/*
 * Rebuilds a PasskeyCredential from a parcel laid out as util.CommonHelpers writes it, and throws
 * for any kind but 3.
 */
package platform.channel;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads back the parcelable of its kind (3: PasskeyCredential) as util.CommonHelpers wrote it. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind != 3) {
            throw new IllegalStateException("No parcelable of kind " + kind);
        }
        in.readInt();
        // The header's magic is discarded; its length counts from the current position, so end
        // marks where the body stops.
        int end = in.readInt() + in.dataPosition();
        String[] fields = new String[4];
        while (in.dataPosition() < end) {
            int field = in.readInt();
            int next = in.readInt() + in.dataPosition();
            // Fields 1 to 3 are read; an unknown one is skipped.
            if (field >= 1 && field <= 3) {
                fields[field] = in.readString();
            }
            // Jumping by the recorded length also passes unread fields.
            in.setDataPosition(next);
        }
        // A field absent from the parcel is passed as null.
        return new PasskeyCredential(fields[1], fields[2], fields[3]);
    }

    @Override
    public Object[] newArray(int size) {
        return new PasskeyCredential[size];
    }
}
