/*
 * Stand-in for the plugin framework's host interface com.game.framework.InterfaceIAP (the
 * framework cannot be had here): the type of a pay plugin.
 */
package com.game.framework;

public interface InterfaceIAP {
}
