/*
 * A generic marker interface with no members, parameterised by a type T.
 */
package com.minevel.aiqua.sdk

interface TypedCallback<T>
