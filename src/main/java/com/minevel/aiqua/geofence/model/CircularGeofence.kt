/*
 * Holds one circular region (id, name, center, radius) and converts it to and from JSON with the
 * same five keys, so a round trip gives an equal object. Equality and hashing use all five fields.
 */
package com.minevel.aiqua.geofence.model

import org.json.JSONObject

class CircularGeofence(
    val id: Int,

    val name: String,

    val latitude: Double,

    val longitude: Double,

    val radius: Int
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        // These keys must stay the same as the ones fromJson reads.
        json.put("id", id)
        json.put("name", name)
        json.put("latitude", latitude)
        json.put("longitude", longitude)
        json.put("radius", radius)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircularGeofence) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // equals, unlike ==, compares boxed Doubles, so NaN matches NaN and 0.0 differs from -0.0,
        // which agrees with Double.hashCode used below.
        if (!latitude.equals(other.latitude)) return false
        if (!longitude.equals(other.longitude)) return false
        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, using the same five fields as
        // equals.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "CircularGeofence(id=$id, name=$name, latitude=$latitude, longitude=$longitude, radius=$radius)"
    }

    internal object CircularGeofenceParser {
        /**
         * getInt and getDouble throw JSONException on a missing key, while getInt truncates a
         * fractional number, so a radius of 12.7 becomes 12.
         */
        fun fromJson(json: JSONObject): CircularGeofence {
            return CircularGeofence(
                id = json.getInt("id"),
                name = json.getString("name"),
                latitude = json.getDouble("latitude"),
                longitude = json.getDouble("longitude"),
                radius = json.getInt("radius")
            )
        }
    }
}
