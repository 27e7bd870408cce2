/*
 * Pairs the transport info and player state shown by a control view as two references that can be
 * replaced independently. Both start null, so readers must handle a session whose setters have not
 * yet run.
 */
package com.melvinor.lib_screen.e;

import com.melvinor.lib_screen.d.PlayerState;
import com.melvinor.lib_screen.d.TransportInfo;

/**
 * 文件描述：控制中心的展示数据管理
 */

public class PlayerSession {

   private TransportInfo transportInfo;
   private PlayerState playerState;

   public TransportInfo getTransportInfo() {
      return transportInfo;
   }

   public PlayerState getPlayerState() {
      return playerState;
   }

   public void setTransportInfo(TransportInfo transportInfo) {
      this.transportInfo = transportInfo;
   }

   public void setPlayerState(PlayerState playerState) {
      this.playerState = playerState;
   }

}
