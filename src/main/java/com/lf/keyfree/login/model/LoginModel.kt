/*
 * Persists the outcome of a successful login. insertDBToken encrypts the token with a key derived
 * from the installation UUID and writes it to the token database, while updateAccountMsg records
 * the current open-record count, fills the shared user account and sets first-start preferences.
 * All of this writes to global state held on Constant and SPHelper, so the presenter calls
 * insertDBToken first and updateAccountMsg second.
 */
package com.lf.keyfree.login.model

import com.blankj.utilcode.util.ObjectUtils
import com.lf.keyfree.login.contract.LoginContract
import com.milevia.magickey.global.Constant
import com.milevia.magickey.global.Installation
import com.milevia.magickey.global.SysApplication
import com.milevia.magickey.model.Token
import com.milevia.magickey.remake.tools.helpers.SPHelper
import com.milevia.magickey.security.AES
import com.milevia.magickey.tool.util.AppInfoUtil
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.UUID

class LoginModel : LoginContract.Model {

    override fun insertDBToken(token: String?) {
        // Any exception, for example an installation id that is not a valid UUID, is only printed,
        // so the caller is not told that the token was not stored.
        try {
            // ISO-8859-1 maps every byte to one char and back, so the ciphertext survives being
            // kept as a String; a null token gives null bytes.
            val bytes: ByteArray? = token?.toByteArray(Charset.forName("ISO-8859-1"))
            val uuid = UUID.fromString(Installation.id(SysApplication.mContext))
            // The 16-byte key is the UUID's most significant 64 bits followed by its least
            // significant 64 bits, big-endian by ByteBuffer default.
            val bb = ByteBuffer.wrap(ByteArray(16))
            bb.putLong(uuid.mostSignificantBits)
            bb.putLong(uuid.leastSignificantBits)
            val aesBytes: ByteArray = AES().encrypt(bytes, bb.array())
            val ciphertext = String(aesBytes, Charset.forName("ISO-8859-1"))
            Constant.tokenDao.startWritableDatabase(false)
            val tokenModel = Token()
            // Every login writes row id 1.
            tokenModel.set_realid(1)
            tokenModel.set_token(ciphertext)
            Constant.tokenDao.insert(tokenModel)
            Constant.tokenDao.closeDatabase()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateAccountMsg(phone: String, token: String?) {
         updateRecordIndex()
        updateAccountInfo(phone,token)
        uploadSpInfo()
    }

    private fun updateAccountInfo( phone: String,token: String?) {
        // toLong throws NumberFormatException for a phone with non-digits, and nothing here
        // catches it.
        Constant.userAccount.phone = phone.toLong()
        Constant.userAccount.username = phone
        Constant.userAccount.token = token
    }

    private fun updateRecordIndex() {
        //查询最后一条开门记录的index
        Constant.openRecordesDao.startReadableDatabase()
        val lastRecord = Constant.openRecordesDao.queryCount(null,null)
        // The open-record count at login becomes recordStartIndex, the index the comment above
        // treats as the last record.
        Constant.recordStartIndex =  lastRecord
        Constant.openRecordesDao.closeDatabase()
    }

    private fun uploadSpInfo() {
        SPHelper.getSP().put("UploadAppAgent", true)
        val firstStart = SPHelper.getSP().getBoolean("FirstStart",true)
        // Taken only while FirstStart is missing or true; it is then set false, so the version
        // fields are written once.
        if (firstStart) {
            SPHelper.getSP().put("FirstStart", !firstStart)
            val packageInfo = AppInfoUtil.getAppInfo(SysApplication.mContext)
            if (ObjectUtils.isNotEmpty(packageInfo) ) {
                SPHelper.getSP().put("AppVersion", packageInfo.versionName)
                SPHelper.getSP().put("AppBuild", packageInfo.versionCode.toString())
            } else {
                SPHelper.getSP().put("AppVersion", "")
                SPHelper.getSP().put("AppBuild", "")
            }
        }
    }
}
