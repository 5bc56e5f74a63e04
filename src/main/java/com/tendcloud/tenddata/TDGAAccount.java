/*
 * Holds the player account that analytics events are attributed to and keeps its profile in a
 * per-account SharedPreferences file. setAccount creates or switches the static currentAccount,
 * reading stored fields through loadAccount and writing them back through saveAccount. Profile
 * setters save the account and then report the change to GameCore. Play time is the stored
 * gameDuration plus the time since lastResumeTime, and level-up and mission durations are
 * differences between that running total and totals saved earlier in the same file. setAccount
 * returns null until the SDK is initialized.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tendcloud.tenddata.game.AppConfig;
import com.tendcloud.tenddata.game.GameConstants;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.GameLog;
import com.tendcloud.tenddata.game.GameSdkState;
import com.tendcloud.tenddata.game.GameSettings;

import java.util.concurrent.atomic.AtomicLong;

public final class TDGAAccount
  implements Cloneable
{
  private static final String ACCOUNT_ID_KEY = "accountId";
  private static final String ACCOUNT_TYPE_KEY = "accountType";
  private static final String ACCOUNT_NAME_KEY = "accountName";
  private static final String USER_LEVEL_KEY = "userLevel";
  private static final String AGE_KEY = "age";
  private static final String GENDER_KEY = "gender";
  private static final String ACCOUNT_FILE_KEY = "account_file";
  private static final String LEVEL_UP_DURATION_KEY = "levelup_duration";
  private static final String GAME_DURATION_KEY = "game_duration";
  private static final String MISSION_DURATION_KEY = "mission_duration";
  private static final int DEFAULT_INT = 0;
  /**
   * Read by TDGAMission and replaced by setAccount. It stays null until setAccount first loads an
   * account.
   */
  public static TDGAAccount currentAccount;
  String accountId = "";
  AccountType accountType = AccountType.ANONYMOUS;
  String accountName = "";
  int level = 0;
  Gender gender = Gender.UNKNOW;
  int age = 0;
  String gameServer = "";

  public long durationBase = 0L;
  /**
   * Play time in milliseconds accumulated up to lastResumeTime. getCurrentGameDuration adds the
   * time elapsed since then.
   */
  public AtomicLong gameDuration = new AtomicLong();

  /**
   * Start of the current timing interval. markResumeTime resets it each time gameDuration is
   * reloaded or brought up to date.
   */
  long lastResumeTime = 0L;

  protected TDGAAccount()
  {
  }

  public static synchronized TDGAAccount setAccount(String accountId)
  {
    if (!GameSdkState.initialized) {
      GameLog.eForDeveloper("TDGAAccount.setAccount()#SDK not initialized. ");
      return null; }
    if (TextUtils.isEmpty(accountId)) {
      GameLog.eForDeveloper("TDGAAccount.setAccount()#accountid is null, please check it.");
      return null;
    }

    GameLog.iForDeveloper("TDGAAccount.setAccount()#accountid:" + accountId);
    TDGAAccount ta = null;

    // getAndSet(true) returns the previous flag, so the stored account is read from preferences
    // only by the first call that finds currentAccount null.
    if ((currentAccount == null) && 
      (!AppConfig.accountInitialized.getAndSet(true))) {
      currentAccount = getTDGAccount(AppConfig.context);
    }

    // There are three cases. If the current account has no id yet, it adopts this id. If the id
    // matches, the account is reused. Otherwise the other account is loaded from its own file and
    // becomes current.
    if (TextUtils.isEmpty(currentAccount.accountId)) {
      currentAccount.accountId = accountId;
      ta = currentAccount;
    }
    else if (accountId.equals(currentAccount.accountId)) {
      ta = currentAccount;
    } else {
      String gameServer = GameSettings.getGameServer(accountId);
      ta = loadAccount(AppConfig.context, accountId, gameServer);

      // The outgoing account's play time is brought up to date and written to its file before the
      // switch, so time already played stays with that account.
      currentAccount.updateGameDuration();
      TDGAAccount.AccountPair accountPair = new TDGAAccount.AccountPair();
      accountPair.oldAccount = currentAccount;
      accountPair.newAccount = ta;
      currentAccount = ta;

      GameCore.onAccountSwitched(ta, GameConstants.SERVICE);
    }
    if (GameSettings.getAccountId().equals("")) {
      GameSettings.setAccountId(accountId);
    }
    // saveAccount writes the profile fields only; game_duration is written by updateGameDuration.
    saveAccount(AppConfig.context, ta);
    GameSettings.setAccountId(accountId);
    return ta;
  }

  public static final TDGAAccount getTDGAccount(Context context)
  {
    String accountId = GameSettings.getAccountId();
    String gameServer = GameSettings.getGameServer(accountId);
    return loadAccount(context, accountId, gameServer);
  }

  final static TDGAAccount loadAccount(Context context, String accountId, String gameServer) {
    SharedPreferences sp = getPreferences(context, accountId, gameServer);
    TDGAAccount ta = new TDGAAccount();
    ta.accountId = accountId;
    ta.gameServer = gameServer;
    if (sp != null) {
      String accountType = AccountType.ANONYMOUS.name();
      // valueOf throws IllegalArgumentException if the stored name is not an enum constant. The
      // defaults apply only when the key is absent.
      ta.accountType = AccountType.valueOf(sp.getString("accountType", accountType));
      ta.accountName = sp.getString("accountName", "");
      ta.level = sp.getInt("userLevel", DEFAULT_INT);
      ta.age = sp.getInt("age", DEFAULT_INT);
      ta.gender = Gender.valueOf(sp.getString("gender", Gender.UNKNOW.name()));

      long duration = sp.getLong("game_duration", 0L);
      // The compare-and-set retries only if another thread changed gameDuration between get and
      // set. On a freshly built object it succeeds at once, so the effect is set(duration).
      do
      {
        long value = ta.gameDuration.get();
        if (ta.gameDuration.compareAndSet(value, duration))
          break;
      }
      while (true);
      // Restarting the interval here means time from before the load is not added again on top of
      // the stored total.
      ta.markResumeTime();
    }
    return ta;
  }

  final static void saveAccount(Context context, TDGAAccount account)
  {
    SharedPreferences sp = getPreferences(context, account.accountId, account.gameServer);
    if (sp != null) {
      SharedPreferences.Editor editor = sp.edit();
      editor.putString("accountId", account.accountId);
      editor.putString("accountType", account.accountType.name());
      editor.putString("accountName", account.accountName);
      editor.putInt("userLevel", account.level);
      editor.putInt("age", account.age);
      editor.putString("gender", account.gender.name());
      // commit writes synchronously on the calling thread.
      editor.commit();
    }
  }

  private final static SharedPreferences getPreferences(Context context, String accountId, String gameServer) {
    StringBuilder stringBuilder = new StringBuilder();
    // The file name is the account id, "|" and "account_file", e.g. "42|account_file". gameServer
    // is not part of the name, so every server of one account shares the same file.
    stringBuilder.append(accountId).append("|").append("account_file");
    return context.getSharedPreferences(stringBuilder.toString(), Context.MODE_PRIVATE);
  }

  public final String getAccountId() {
    return this.accountId;
  }

  public final AccountType getAccountType() {
    return this.accountType;
  }

  public final void setAccountType(AccountType accountType) {
    GameLog.iForDeveloper("TDGAAccount.setAccountType()#accountType:" + accountType);
    this.accountType = accountType;
    saveAndSync();
  }

  public final String getAccountName() {
    return this.accountName;
  }

  public final void setAccountName(String accountName) {
    if (accountName != null) {
      GameLog.iForDeveloper("TDGAAccount.setAccountName()#setAccountName:" + accountName);
    }
    this.accountName = accountName;
    saveAndSync();
  }

  public final int getLevel() {
    return this.level;
  }

  public final void setLevel(int level) {
    // Setting the same level does nothing, so no duplicate level-up is reported.
    if (this.level != level) {
      GameLog.iForDeveloper("TDGAAccount.setLevel()#setLevel:" + level);
      int oldLevel = this.level;
      this.level = level;

      // This reads the previous level-up mark and stores the new one in one step, so the reported
      // duration covers only the time since the last level-up.
      long levelupDuration = getLevelUpDuration();

      saveAccount(AppConfig.context, this);

      // The level-up is tagged with the mission in progress, or "" when none is active.
      String missionId = TDGAMission.currentMissionId;
      GameCore.onLevelUp(this, oldLevel, level, missionId, levelupDuration, GameConstants.SERVICE);
    }
  }

  public final Gender getGender() {
    return this.gender;
  }

  public final void setGender(Gender gender) {
    GameLog.iForDeveloper("TDGAAccount.setGender()#setGender:" + gender);
    this.gender = gender;
    saveAndSync();
  }

  public final int getAge() {
    return this.age;
  }

  public final void setAge(int age) {
    if (this.age != age) {
      GameLog.iForDeveloper("TDGAAccount.setAge()#age:" + age);
      this.age = age;
      saveAndSync();
    }
  }

  public final String getGameServer() {
    return this.gameServer;
  }

  public final void setGameServer(String gameServer) {
    // An empty server or the current server is ignored.
    if ((TextUtils.isEmpty(gameServer)) || (gameServer.equals(this.gameServer))) {
      return;
    }

    GameLog.iForDeveloper("TDGAAccount.setGameServer()#gameServer:" + gameServer);
    // Only a change from one non-empty server to another reports onGameServerChanged; setting the
    // first server just persists it. The clone is taken before the assignment so it keeps the old
    // server.
    if (!TextUtils.isEmpty(this.gameServer)) {// 游戏服不为空
      TDGAAccount oldAccount = (TDGAAccount)clone();
      this.gameServer = gameServer;
      switchGameServer(oldAccount);
    } else {
      this.gameServer = gameServer;
      saveGameServer();
    }
  }

  public final void updateGameDuration()
  {
    GameLog.dForInternal("TDGAAccount.updateGameDuration() called.");
    Context context = TalkingDataGA.getContext();
    if (context == null) {
      GameLog.eForInternal("TalkingDataGA.getContext() == null.");
      return;
    }

    // This folds the elapsed interval into the total. For example, with a stored 60000 ms and a
    // last resume 10000 ms ago, the total becomes 70000, and markResumeTime below restarts the
    // interval so those 10000 ms are not counted twice.
    do {
      long value = this.gameDuration.get();
      long newValue = getCurrentGameDuration();
      if (this.gameDuration.compareAndSet(value, newValue))
        break;
    }
    while (true);

    SharedPreferences sp = getPreferences(context, this.accountId, this.gameServer);
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong("game_duration", this.gameDuration.get());
    editor.commit();

    markResumeTime();
  }

  final void setMissionStart(String missionId) {
    Context context = TalkingDataGA.getContext();
    if (context == null) {
      GameLog.dForInternal("TalkingDataGA.getContext() == null.");
      return;
    }

    long gameDuration = getCurrentGameDuration();
    GameLog.dForInternal("TDGAAccount.setMissionStart() called. missionId=", missionId, "   gameduration=", String.valueOf(gameDuration));

    SharedPreferences sp = getPreferences(context, this.accountId, this.gameServer);
    SharedPreferences.Editor editor = sp.edit();
    // For mission "m1" the key is "mission_duration_m1", holding the total play time at mission
    // start.
    editor.putLong("mission_duration_" + missionId, gameDuration);
    editor.commit();
  }

  final long getMissionDuration(String missionId) {
    GameLog.dForInternal("TDGAAccount.getMissionDuration() called. missionId=" + missionId);
    if (AppConfig.context == null) {
      GameLog.dForInternal("TalkingDataGA.getContext() == null.");
      return 0L;
    }

    long currentGameDuration = getCurrentGameDuration();
    SharedPreferences sp = getPreferences(AppConfig.context, this.accountId, this.gameServer);
    // If no start was stored for this mission, the default 0 makes the result the whole
    // accumulated play time.
    long missionStartDuration = sp.getLong("mission_duration_" + missionId, 0L);

    return currentGameDuration - missionStartDuration;
  }

  final long getCurrentGameDuration()
  {
    long now = System.currentTimeMillis();
    // For example, with gameDuration 5000 and lastResumeTime 2000 ms ago, the result is 7000. The
    // stored value itself does not change.
    return this.gameDuration.get() + now - this.lastResumeTime;
  }

  final void markResumeTime()
  {
    this.lastResumeTime = System.currentTimeMillis();
  }

  /**
   * super.clone copies fields shallowly, so a clone shares the same gameDuration AtomicLong as the
   * original. If cloning fails, the original object itself is returned.
   */
  public Object clone() {
    Object o = this;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException e) {
      System.out.println("Cloning not allowed.");
    }
    return o;
  }

  private final long getLevelUpDuration() {
    GameLog.dForInternal("TDGAAccount.getLevelUpDuration() called.");
    Context context = TalkingDataGA.getContext();
    if (context == null) {
      GameLog.dForInternal("TalkingDataGA.getContext() == null.");
      return 0L;
    }

    long currentGameDuration = getCurrentGameDuration();
    SharedPreferences sp = getPreferences(context, this.accountId, this.gameServer);
    // Holds the total play time at the previous level-up, 0 before the first. For example, a
    // current total of 900000 and a stored 600000 report 300000.
    long lastLevelupDuration = sp.getLong("levelup_duration", 0L);
    SharedPreferences.Editor editor = sp.edit();
    editor.putLong("levelup_duration", currentGameDuration);
    editor.commit();

    return currentGameDuration - lastLevelupDuration;
  }

  private final void saveAndSync()
  {
    // Used by the setters that report onAccountUpdated. setLevel and setGameServer report their
    // own events instead.
    saveAccount(AppConfig.context, this);
    GameCore.onAccountUpdated(this, GameConstants.SERVICE);
  }

  /**
   * oldAccount is a copy taken before the new server was set; newAccount is a snapshot copy with
   * the new server.
   */
  private final void switchGameServer(TDGAAccount oldAccount)
  {
    saveGameServer();

    TDGAAccount.AccountPair accountPair = new TDGAAccount.AccountPair();
    accountPair.oldAccount = oldAccount;
    accountPair.newAccount = ((TDGAAccount)clone());
    GameCore.onGameServerChanged(accountPair, GameConstants.SERVICE);
  }

  private final void saveGameServer()
  {
    // GameSettings keeps the server per account id, which setAccount and getTDGAccount use to look
    // it up again.
    GameSettings.setGameServer(this.accountId, this.gameServer);
    saveAccount(AppConfig.context, this);
  }

  /**
   * Carries the before and after states of an account to GameCore.
   */
  public static class AccountPair
  {
    public TDGAAccount oldAccount;
    public TDGAAccount newAccount;
  }

  public static enum Gender
  {
    /**
     * index returns the explicit code, which here equals the ordinal.
     */
    UNKNOW(0), MALE(1), FEMALE(2);

    private final int code;

    private Gender(int code) { this.code = code; }


    public int index()
    {
      return this.code;
    }
  }

  public static enum AccountType
  {
    /**
     * index returns the explicit code, not the ordinal. TYPE1 has code 11 but ordinal 6.
     */
    ANONYMOUS(0), REGISTERED(1), SINA_WEIBO(2), QQ(3), QQ_WEIBO(4), ND91(5), TYPE1(11), TYPE2(12), TYPE3(13), TYPE4(14), TYPE5(15), TYPE6(16), TYPE7(17), TYPE8(18), TYPE9(19), TYPE10(20);

    private final int code;

    private AccountType(int code) { this.code = code; }


    public int index()
    {
      return this.code;
    }
  }
}
