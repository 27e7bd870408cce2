/*
 * Mutable holder for a player's name, volume and mute flag, which default to null, 0 and false
 * until their setters run.
 */
package com.melvinor.lib_screen.d;

/**
 * 文件描述：播放器状态
 */
public class PlayerState {

   private String name;
   private int volume;//当前音量
   private boolean muted;

   public int getVolume() {
      return volume;
   }

   public boolean isMuted() {
      return muted;
   }

   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * No range is enforced, so any int, including a negative one, is stored as given.
    */
   public void setVolume(int volume) {
      this.volume = volume;
   }

}
