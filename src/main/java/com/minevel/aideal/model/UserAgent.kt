/*
 * Describes the running device and operating system. Device fixes its type as mobile and takes
 * model and vendor from Build. Environment takes the API level and fixes its name as Android. Each
 * value is read when its object is constructed. Equality and hashing compare these fields, so two
 * instances created on the same device are equal.
 */
package com.minevel.aideal.model

import android.os.Build

class UserAgent {
  val device = Device()
  val environment = Environment()

  class Device {
    val type = "mobile"

    val model: String = Build.MODEL

    val vendor: String = Build.BRAND

    // Compares type, model and vendor; any non-Device argument, null included, yields false.
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      (other as? Device)?.let {
        return type == it.type &&
            model == it.model &&
            vendor == it.vendor
      }
      return false
    }

    override fun hashCode(): Int {
      var result = type.hashCode()
      result = 31 * result + model.hashCode()
      result = 31 * result + vendor.hashCode()
      return result
    }

    override fun toString(): String {
      return "Device(type=$type, model=$model, vendor=$vendor)"
    }
  }

  class Environment {
    // API level of the running system
    val version: String =
        Build.VERSION.SDK_INT.toString()

    val name = "Android"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      (other as? Environment)?.let {
        return version == it.version &&
            name == it.name
      }
      return false
    }

    override fun hashCode(): Int {
      var result = version.hashCode()
      result = 31 * result + name.hashCode()
      return result
    }

    override fun toString(): String {
      return "Environment(version=$version, name=$name)"
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserAgent) return false
    return device == other.device && environment == other.environment
  }

  override fun hashCode(): Int {
    var result = device.hashCode()
    result = 31 * result + environment.hashCode()
    return result
  }

  override fun toString(): String {
    // The environment appears under the label os in this output.
    return "UserAgent(device=$device, os=$environment)"
  }
}
