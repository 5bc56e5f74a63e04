package com.zenranex.standin;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): this area's methods.
 */
class PayMethods {

    static void register(StandInServer server) {
    }
}
