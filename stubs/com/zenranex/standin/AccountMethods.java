package com.zenranex.standin;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): this area's methods.
 */
class AccountMethods {

    static void register(StandInServer server) {
    }
}
