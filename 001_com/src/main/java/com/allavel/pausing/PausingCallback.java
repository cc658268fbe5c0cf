/*
 * Declares no methods; PausingAdapter keeps one in its listener field.
 */
package com.allavel.pausing;

public interface PausingCallback {
}
