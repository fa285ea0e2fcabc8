/*
 * Public Configuration type, declared with no members.
 */
package com.minevel.aideal

class Configuration {

}
