/*
 * Provides an abstract class with no members, usable only when extended.
 */
package com.ixtafen.ads;

public abstract class AdTool {
}
