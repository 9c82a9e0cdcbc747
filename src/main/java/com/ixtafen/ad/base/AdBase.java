/*
 * Empty abstract base type with no state or behavior of its own.
 */
package com.ixtafen.ad.base;

public abstract class AdBase {
}
