/*
 * Page kinds compared by text: equality needs the same runtime class and the same toString, so
 * CUSTOM("sale") equals another CUSTOM("sale") but CUSTOM("cart") never equals CART.
 */
package com.minevel.aideal

sealed class PageType {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return toString() == other.toString()
    }

    override fun hashCode(): Int {
        // Hash combines class and text, matching equals.
        return 31 * javaClass.hashCode() + toString().hashCode()
    }



    class TOP : PageType()
    class SEARCH : PageType()
    class DETAIL_SEARCH : PageType()
    class CATEGORY : PageType()
    class ITEM_GROUP : PageType()
    class ITEM : PageType()
    class REGISTRATION_FORM : PageType()
    class REGISTRATION : PageType()
    class LOGIN : PageType()
    class MYPAGE : PageType()
    object CART : PageType()
    object CART_FORM : PageType()
    object CONVERSION : PageType()

    class CUSTOM(val type: String) : PageType()

    override fun toString(): String {
        return when (this) {
            is CUSTOM -> type
            else -> javaClass.simpleName.lowercase()
        }
    }

    companion object {
        /**
         * Matches each subclass's object instance text: "cart" gives CART, while "flash_sale"
         * falls back to CUSTOM("flash_sale").
         */
        fun parse(typeString: String): PageType {
            val match = PageType::class.sealedSubclasses
                .firstOrNull { it.objectInstance?.toString() == typeString }
            return (match?.objectInstance as PageType?) ?: CUSTOM(typeString)
        }
    }
}
