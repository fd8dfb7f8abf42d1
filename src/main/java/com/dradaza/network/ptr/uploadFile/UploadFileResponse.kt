/*
 * Holds the result of a file upload and builds it from a flat JSON reply through the nested Gson
 * deserializer. The deserializer reads the success flag and message at the top level, then fills a
 * new PTRAttachment from the id, document_id, media_type, file_id and file_name keys of that same
 * object. Missing or JSON-null keys fall back to defaults rather than failing.
 */
package com.dradaza.network.ptr.uploadFile

import android.net.Uri
import com.dradaza.core.data.ptr.PTRAttachment
import com.dradaza.core.log.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.Serializable
import java.lang.reflect.Type

class UploadFileResponse : Serializable {

    var isSuccess: Boolean = false
    var message: String? = null
    var attachment: PTRAttachment? = null

    class Deserializer : JsonDeserializer<UploadFileResponse> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UploadFileResponse {
            // asJsonObject throws if the reply is not a JSON object, for example an array or a
            // primitive.
            val jsonObject: JsonObject = json.asJsonObject
            Log.d("UPLOAD_RESPO--->", json.toString())
            return UploadFileResponse()
                .apply {
                    // Each key is checked for absence (a null lookup) and for explicit JSON null
                    // before conversion, because calling asBoolean or asString on JsonNull throws.
                    isSuccess = if (jsonObject["is_success"] != null && !jsonObject["is_success"].isJsonNull) jsonObject["is_success"].asBoolean else false
                    message = if (jsonObject["message"] != null && !jsonObject["message"].isJsonNull) jsonObject["message"].asString else ""
                    // An attachment is built even when is_success is false, so a null attachment
                    // cannot be used to detect failure.
                    attachment = PTRAttachment().apply {
                        id = if (jsonObject["id"] != null && !jsonObject["id"].isJsonNull) jsonObject["id"].asString else ""
                        documentId = if (jsonObject["document_id"] != null && !jsonObject["document_id"].isJsonNull) jsonObject["document_id"].asString else ""
                        mediaType = if (jsonObject["media_type"] != null && !jsonObject["media_type"].isJsonNull) jsonObject["media_type"].asString else "image/*"
                        // The server's file_id becomes the attachment url; when it is absent, the
                        // url is the string form of Uri.EMPTY.
                        url = if (jsonObject["file_id"] != null && !jsonObject["file_id"].isJsonNull) jsonObject["file_id"].asString else Uri.EMPTY.toString()
                        // Falls back to documentId, which must be assigned first; for example,
                        // {"document_id":"d7"} with no file_name gives the name d7.
                        name = if (jsonObject["file_name"] != null && !jsonObject["file_name"].isJsonNull) jsonObject["file_name"].asString else documentId
                    }
                }
        }
    }

}
