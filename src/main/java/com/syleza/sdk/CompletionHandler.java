package com.syleza.sdk;

/**
 * Declares no methods and is used only as a type.
 */
public interface CompletionHandler {
}
