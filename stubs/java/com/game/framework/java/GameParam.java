/* Stand-in for the plugin framework's call parameter com.game.framework.java.GameParam (the framework cannot be had here). */
package com.game.framework.java;

public class GameParam {
}
