package com.game.framework;

/**
 * The channel's pay plugin type, which JzyxWrapper.initSDK registers apart from the user plugin.
 */
public class IAPOnlineJzyx implements InterfaceIAP {
}
