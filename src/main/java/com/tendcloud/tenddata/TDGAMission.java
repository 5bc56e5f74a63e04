/*
 * Reports mission start, completion and failure to GameCore and tracks the single mission in
 * progress in currentMissionId and GameSettings. onBegin records the current play time under the
 * mission id through TDGAAccount.setMissionStart. onCompleted and onFailed report the difference
 * as the mission duration and clear the current mission. Every call is dropped when the SDK is not
 * initialized.
 */
package com.tendcloud.tenddata;

import com.tendcloud.tenddata.game.GameConstants;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.GameLog;
import com.tendcloud.tenddata.game.GameSettings;

public final class TDGAMission
{
  /**
   * Read by TDGAAccount.setLevel to tag level-ups. It is "" when no mission is active.
   */
  public static String currentMissionId = "";

  public static void onBegin(String missionId)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAMission.onBegin()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAMission.onBegin()# missionId:" + missionId);
    // A start event always carries an empty cause and a zero duration.
    GameCore.onMissionEvent(missionId, "", TDGAAccount.currentAccount, TDGAMission.MissionStatus.START, 0L, GameConstants.SERVICE);

    GameSettings.setMissionId(missionId);
    if (TDGAAccount.currentAccount != null) {
      // With no account set, no start time is stored, and a later completion or failure reports a
      // duration of 0.
      TDGAAccount.currentAccount.setMissionStart(missionId);
    }

    currentMissionId = missionId;
  }

  public static void onCompleted(String missionId)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAMission.onCompleted()#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAMission.onCompleted()# missionId:" + missionId);
    // The duration is the play time since this mission's recorded start, or 0 when no account is
    // set.
    long duration = TDGAAccount.currentAccount == null ? 0L : TDGAAccount.currentAccount.getMissionDuration(missionId);

    GameCore.onMissionEvent(missionId, "", TDGAAccount.currentAccount, TDGAMission.MissionStatus.COMPLETED, duration, GameConstants.SERVICE);

    currentMissionId = "";
    GameSettings.setMissionId(currentMissionId);
  }

  public static void onFailed(String missionId, String cause)
  {
    if (!GameCore.isInitialized()) {
      GameLog.eForDeveloper("TDGAMission.onFailed#SDK not initialized. ");
      return;
    }

    GameLog.iForDeveloper("TDGAMission.onFailed()# missionId:" + missionId + " cause:" + cause);
    long duration = TDGAAccount.currentAccount == null ? 0L : TDGAAccount.currentAccount.getMissionDuration(missionId);

    GameCore.onMissionEvent(missionId, cause, TDGAAccount.currentAccount, TDGAMission.MissionStatus.FAILED, duration, GameConstants.SERVICE);

    currentMissionId = "";
    GameSettings.setMissionId(currentMissionId);
  }

  public static enum MissionStatus
  {
    START(1), COMPLETED(2), FAILED(3);

    public final int value;

    private MissionStatus(int value) { this.value = value; }


    public int getValue()
    {
      return this.value;
    }
  }
}
