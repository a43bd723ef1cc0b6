/*
 * Models a passkey entry of three strings that can be read from one JSON object, collected from a
 * JSON array into a zzah list, or written to a Parcel as three numbered string fields.
 */
package platform.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzak;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PasskeyCredential extends parcel.SafeParcelableBase {
  public static final Parcelable.Creator<PasskeyCredential> CREATOR = new ParcelCreator(3);
  public final String credentialId;
  public final String name;
  public final String displayName;

  public PasskeyCredential(String credentialId, String name, String displayName) {
    this.credentialId = credentialId;
    this.name = name;
    this.displayName = displayName;
  }

  public static final PasskeyCredential fromJson(JSONObject json) throws JSONException {
    return new PasskeyCredential(
      json.getString("credentialId"), json.getString("name"), json.getString("displayName"));
  }

  /**
   * A null or empty array returns zzah.zzg() without using the builder. Otherwise every element
   * must be an object with all three keys, or getString throws JSONException and no list is
   * returned.
   */
  public static zzah fromJsonArray(JSONArray jsonArray) throws JSONException {
    if (jsonArray != null && jsonArray.length() != 0) {
      zzak builder = zzah.zzf();

      for (int i = 0; i < jsonArray.length(); ++i) {
        JSONObject item = jsonArray.getJSONObject(i);

        builder.zza(
          new PasskeyCredential(item.getString("credentialId"), item.getString("name"), item.getString("displayName")));
      }

      return builder.zza();
    } else {
      return zzah.zzg();
    }
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Each string is written under its own field id, 1 to 3, between beginHeader and finishHeader.
    // finishHeader is given the position that beginHeader returned.
    int headerPosition = util.CommonHelpers.beginHeader(20293, dest);
    util.CommonHelpers.writeString(dest, 1, this.credentialId, false);
    util.CommonHelpers.writeString(dest, 2, this.name, false);
    util.CommonHelpers.writeString(dest, 3, this.displayName, false);
    util.CommonHelpers.finishHeader(headerPosition, dest);
  }
}
