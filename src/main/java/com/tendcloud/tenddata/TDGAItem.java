/*
 * Forwards item purchase and item use events to GameCore. Each method checks
 * GameCore.isInitialized first, so calls made before initialization are only logged and dropped.
 */
package com.tendcloud.tenddata;

import com.tendcloud.tenddata.game.GameConstants;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.GameLog;

public final class TDGAItem
{
  public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAItem.onPurchase()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAItem.onPurchase()# item:" + item + " itemNumber:" + itemNumber + " priceInVirtualCurrency:" + priceInVirtualCurrency);

    // The item name, count and virtual-currency price are passed on as given, with no checks here.
    GameCore.onItemPurchase(item, itemNumber, priceInVirtualCurrency, GameConstants.SERVICE);
  }

  public static void onUse(String item, int itemNumber)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAItem.onUse()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAItem.onUse()# item:" + item + " itemNumber:" + itemNumber);

    GameCore.onItemUse(item, itemNumber, GameConstants.SERVICE);
  }
}
