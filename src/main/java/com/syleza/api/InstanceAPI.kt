/*
 * Declares an empty interface; it carries no members or behavior.
 */
package com.syleza.api

interface InstanceAPI
