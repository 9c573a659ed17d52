/*
 * Password-change model; Gson names currentPassword as oldPassword, but kotlinx ignores that
 * annotation and keeps currentPassword.
 */
package com.cyvirex.blink.dal.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePassword (
    @SerializedName("oldPassword")
    var currentPassword: String,
    var newPassword: String,
    var confirmNewPassword: String
){
    /**
     * The no-arg constructor sets all three fields to empty strings.
     */
    constructor():this("","","")
}
