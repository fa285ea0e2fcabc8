/*
 * Declares an empty class with no members, state or behaviour.
 */
package jp.co.norvivel.maitama.presentation.util

class Environments
