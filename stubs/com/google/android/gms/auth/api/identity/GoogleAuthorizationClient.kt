// Stand-in for Google's authorization client (a sign-in service, not rebuilt): it reads the result intent.
package com.google.android.gms.auth.api.identity

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status

class GoogleAuthorizationClient(val context: Context) {
    class Result(val token: String?, val code: String?, val scopes: List<String>)

    /** Token, code and scopes from the intent; a nonzero "status" extra throws ApiException. */
    fun getAuthorizationResultFromIntent(data: Intent?): Result {
        val status = data?.getIntExtra("status", 0) ?: Status.RESULT_INTERNAL_ERROR.statusCode
        if (status != 0) throw ApiException(Status(status, data?.getStringExtra("message")))
        return Result(data!!.getStringExtra("token"), data.getStringExtra("code"), data.getStringArrayListExtra("scopes") ?: emptyList())
    }
}
