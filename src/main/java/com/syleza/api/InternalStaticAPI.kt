/*
 * Declares a member-less interface, usable only as a type marker.
 */
package com.syleza.api

interface InternalStaticAPI
