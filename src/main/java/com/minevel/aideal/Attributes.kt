/*
 * Public Attributes type with an empty nested Builder class.
 */
package com.minevel.aideal

class Attributes {
    class Builder
}
