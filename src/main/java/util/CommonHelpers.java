package util;

import android.os.Parcel;

/**
 * Parcel layout: a header (magic, then the length of what follows), then numbered fields, each a
 * header of its own (field number, then its length) and its value.
 */
public final class CommonHelpers {
    /** Writes the header with a length to be finished; returns where the body starts. */
    public static int beginHeader(int magic, Parcel parcel) {
        parcel.writeInt(magic);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the body's length into the header that ends at start. */
    public static void finishHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a numbered string field; a null one is written only when writeNull is set. */
    public static void writeString(Parcel parcel, int field, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int start = beginHeader(field, parcel);
        parcel.writeString(value);
        finishHeader(start, parcel);
    }

    /** The callback gets the error as its result. */
    public static void replyError(pigeonapi.ReplyCallback callback, pigeonapi.ChannelError error) {
        callback.invoke(new results.ResultBox(error));
    }
}
