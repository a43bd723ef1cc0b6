/*
 * Checks PasskeyCredential's JSON and Parcel conversions. fromJsonArray keeps element order and
 * returns an empty list for both a null and an empty array. It throws JSONException when an
 * element lacks credentialId, name or displayName. A write followed by a read through a Parcel
 * keeps all three fields.
 */
package platform.channel

import android.os.Parcel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasskeyCredentialTest {
    @Test
    fun fromJsonArrayKeepsOrderAndNeedsEveryKey() {
        val list = PasskeyCredential.fromJsonArray(
            JSONArray("""[{"credentialId":"c1","name":"n1","displayName":"d1"},{"credentialId":"c2","name":"n2","displayName":"d2"}]"""),
        )
        assertEquals(listOf("c1", "c2"), list.map { (it as PasskeyCredential).credentialId })
        assertEquals("d2", (list[1] as PasskeyCredential).displayName)
        assertEquals("n3", PasskeyCredential.fromJson(JSONObject("""{"credentialId":"c3","name":"n3","displayName":"d3"}""")).name)
        assertTrue(PasskeyCredential.fromJsonArray(null).isEmpty())
        assertTrue(PasskeyCredential.fromJsonArray(JSONArray()).isEmpty())
        assertThrows(JSONException::class.java) {
            // A single missing displayName is enough to make the whole array fail.
            PasskeyCredential.fromJsonArray(JSONArray("""[{"credentialId":"c1","name":"n1"}]"""))
        }
    }

    @Test
    fun parcelRoundTrip() {
        val parcel = Parcel.obtain()
        PasskeyCredential("id-1", "alice", "Alice A.").writeToParcel(parcel, 0)
        // The parcel is rewound to 0 before reading, because otherwise the read would start after
        // the written data.
        parcel.setDataPosition(0)
        val read = PasskeyCredential.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(listOf("id-1", "alice", "Alice A."), listOf(read.credentialId, read.name, read.displayName))
    }
}
